/*
 * Records where playback stopped for a title or episode, stored as JSON in the watch history. The
 * second constructor takes the same values in order without backdropPath, leaving it null and
 * stamping the current time.
 */
package app.cinema.data

import kotlinx.serialization.Serializable

/**
 * The defaults let saved JSON that lacks these fields still decode.
 */
@Serializable
data class WatchProgress(
    val mediaId: Long,
    val title: String,
    val posterPath: String? = null,
    val backdropPath: String? = null,
    val isTv: Boolean = false,
    val season: Int = 1,
    val episode: Int = 1,
    val positionMs: Long = 0,
    val durationMs: Long = 0,
    val lastWatchedTimestamp: Long = System.currentTimeMillis()
) {
    // Positional overload without backdropPath.
    constructor(
        mediaId: Long,
        title: String,
        posterPath: String?,
        isTv: Boolean,
        season: Int,
        episode: Int,
        positionMs: Long,
        durationMs: Long
    ) : this(
        mediaId = mediaId,
        title = title,
        posterPath = posterPath,
        backdropPath = null,
        isTv = isTv,
        season = season,
        episode = episode,
        positionMs = positionMs,
        durationMs = durationMs,
        lastWatchedTimestamp = System.currentTimeMillis()
    )
}
