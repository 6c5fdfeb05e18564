/*
 * Detail record mapping snake_case JSON keys to Kotlin properties through @SerialName; every
 * property except id has a default, so only id must be present when decoding.
 */
package app.tmdb

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class TmdbDetails(
    val id: Long,
    val title: String? = null,
    val name: String? = null,
    val overview: String = "",
    @SerialName("poster_path") val posterPath: String? = null,
    @SerialName("backdrop_path") val backdropPath: String? = null,
    @SerialName("vote_average") val voteAverage: Double = 0.0,
    @SerialName("number_of_seasons") val numberOfSeasons: Int? = null,
    @SerialName("number_of_episodes") val numberOfEpisodes: Int? = null,
    val genres: List<TmdbGenre> = emptyList(),
    val seasons: List<SeasonSummary> = emptyList(),
    val runtime: Int? = null,
)
