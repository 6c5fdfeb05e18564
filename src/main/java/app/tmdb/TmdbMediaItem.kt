package app.tmdb

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Generic search result item that covers both movies and TV shows.
 */
@Serializable(with = TmdbMediaItemSerializer::class)
data class TmdbMediaItem(
    val id: Long,
    val title: String? = null,
    val name: String? = null,
    val overview: String = "",
    @SerialName("poster_path") val posterPath: String? = null,
    @SerialName("backdrop_path") val backdropPath: String? = null,
    @SerialName("release_date") val releaseDate: String? = null,
    @SerialName("first_air_date") val firstAirDate: String? = null,
    @SerialName("vote_average") val voteAverage: Double = 0.0,
    @SerialName("media_type") val mediaType: String = "movie",
    @SerialName("genre_ids") val genreIds: List<Int> = emptyList(),
    @SerialName("original_language") val originalLanguage: String = "en",
) {
    /**
     * Prefers the movie title, then the TV name. "Untitled" appears only when both are null.
     */
    val displayTitle: String get() = title ?: name ?: "Untitled"
    /**
     * A non-null name marks a TV show even when mediaType keeps its "movie" default.
     */
    val isTvShow: Boolean get() = mediaType == "tv" || name != null
    /**
     * size is placed directly before the path, e.g. "w500" and "/a.jpg" give ".../t/p/w500/a.jpg".
     * Returns null when there is no poster path.
     */
    fun getPosterUrl(size: String): String? =
        posterPath?.let { "${TmdbClient.imageBase}$size$it" }

    /** The positional form the loaders' fixed titles use; the last argument is not read. */
    constructor(id: Long, title: String?, name: String?, overview: String?, posterPath: String?, backdropPath: String?,
                voteAverage: Double, mediaType: String, @Suppress("UNUSED_PARAMETER") mask: Int) :
        this(id, title, name, overview ?: "", posterPath, backdropPath, voteAverage = voteAverage, mediaType = mediaType)

    companion object {
        /** A copy of a TV listing entry marked as TV. */
        @JvmStatic
        fun copy(item: TmdbMediaItem): TmdbMediaItem = item.copy(mediaType = "tv")
    }
}
