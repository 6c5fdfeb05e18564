package app.ui.screens

import app.cinema.data.DownloadItem
import app.cinema.data.DownloadManager
import java.io.File

/**
 * Returns a deferred action. Nothing is cancelled, deleted or saved until the returned lambda is
 * invoked.
 */
fun RemoveDownloadTask(item: DownloadItem): () -> Unit {
    return {
        val id = item.id

        // 1. Cancel any active download job
        val job = DownloadManager.activeJobs.remove(id)
        job?.cancel()

        // 2. Delete the downloaded file
        val downloadItem = DownloadManager.downloadsState.value.find { it.id == id }
        if (downloadItem != null) {
            try {
                File(downloadItem.localFilePath).delete()
            } catch (_: Exception) {
                // Ignore file deletion errors
            }
        }

        // 3. Remove from state list and persist the change
        synchronized(DownloadManager.lock) {
            DownloadManager.downloadsState.value =
                DownloadManager.downloadsState.value.filter { it.id != id }
            DownloadManager.saveDownloads()
        }
    }
}
