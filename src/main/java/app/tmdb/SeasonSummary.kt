/*
 * Holds one season's fields, decoded by TmdbSeasonSummarySerializer; name is just another read of
 * seasonName.
 */
package app.tmdb

import kotlinx.serialization.Serializable

/** One season of a TV title in its details (TMDB `seasons`). */
@Serializable(with = TmdbSeasonSummarySerializer::class)
data class SeasonSummary(
    val seasonId: Long,
    val seasonNumber: Int,
    val seasonName: String,
    val episodeCount: Int,
    val posterPath: String? = null,
) {
    val name: String get() = seasonName
}
