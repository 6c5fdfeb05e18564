package app.tmdb

import kotlinx.serialization.Serializable

/**
 * Both id and name are required; decoding fails if either is absent.
 */
@Serializable
data class TmdbGenre(
    val id: Int,
    val name: String,
)
