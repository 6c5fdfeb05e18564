/*
 * A serializable record of one download: the media it belongs to, its stream URL and local file,
 * byte progress, status and integrity flag. Reading and writing go through DownloadItemSerializer.
 */
package app.cinema.data

import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable

@Serializable(with = DownloadItemSerializer::class)
data class DownloadItem(
    val id: String,
    val mediaId: Long,
    val title: String,
    val isTv: Boolean = false,
    val season: Int = 1,
    val episode: Int = 1,
    val posterPath: String? = null,
    val backdropPath: String? = null,
    val streamUrl: String,
    val localFilePath: String,
    val totalBytes: Long = 0L,
    val downloadedBytes: Long = 0L,
    val status: DownloadStatus = DownloadStatus.DOWNLOADING,
    val errorMessage: String? = null,
    val integrityVerified: Boolean = false,
    val timestamp: Long = System.currentTimeMillis()
) {
  /**
   * The array holds one slot per constructor parameter, in order, 16 in all. Only slot 12 (status)
   * is filled. The serializer reads it with a non-null assertion, so the slot positions must stay
   * aligned with the descriptor.
   */
  companion object {
    // Only the status element needs a lazily created serializer
    @JvmField
    val childSerializers: Array<Lazy<KSerializer<*>>?> =
        arrayOf<Lazy<KSerializer<*>>?>(
            null,
            null,
            null,
            null,
            null,
            null,
            null,
            null,
            null,
            null,
            null,
            null,
            lazy(LazyThreadSafetyMode.PUBLICATION) { DownloadStatus.serializer() },
            null,
            null,
            null,
        )
  }
}
