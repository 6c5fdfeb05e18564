/*
 * Holds one page of results together with its page number and total page count, read and written
 * through TmdbResponseSerializer. The companion keeps element serializers in the same index order
 * as that serializer's descriptor, and the serializer reads them from there.
 */
package app.tmdb

import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.builtins.ListSerializer

// ---------------------------------------------------------------------------
// TMDB public response wrappers
// ---------------------------------------------------------------------------

@Serializable(with = TmdbResponseSerializer::class)
data class TmdbResponse(
    val page: Int = 1,
    @JvmField val results: List<TmdbMediaItem> = emptyList(),
    @SerialName("total_pages") val totalPages: Int = 1,
) {
    /**
     * The array's slots match the descriptor elements page, results and total_pages. Only slot 1
     * is non-null, so serializer code may use !! on that slot alone. PUBLICATION mode may run the
     * initializer more than once under contention, but only one result is kept.
     */
    companion object {
        // Element serializers by index, created on first use; null for primitive elements
        val serializers: Array<Lazy<KSerializer<*>>?> = arrayOf(
            null,
            lazy(LazyThreadSafetyMode.PUBLICATION) { ListSerializer(TmdbMediaItemSerializer) },
            null,
        )
    }
}
