/*
 * Describes one TV season by id and season number, with its episode list defaulting to empty,
 * through TmdbSeasonDetailsSerializer. The companion's array keeps the episode list serializer at
 * element index 2.
 */
package app.tmdb

import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.builtins.ListSerializer

@Serializable(with = TmdbSeasonDetailsSerializer::class)
data class TmdbSeasonDetails(
    val id: Long,
    @SerialName("season_number") val seasonNumber: Int,
    val episodes: List<TmdbEpisode> = emptyList(),
) {
    /**
     * Slot 2 alone is filled, matching the episodes element.
     */
    companion object {
        // Element serializers by index, created on first use; null for primitive elements
        val serializers: Array<Lazy<KSerializer<*>>?> = arrayOf(
            null,
            null,
            lazy(LazyThreadSafetyMode.PUBLICATION) { ListSerializer(TmdbEpisode.serializer()) },
        )
    }
}
