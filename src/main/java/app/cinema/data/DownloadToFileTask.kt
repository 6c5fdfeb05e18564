/*
 * Streams one HTTP download into a temporary file, checks it, then moves it onto the target file,
 * reporting progress and outcome to DownloadManager by item id. run handles the whole lifecycle in
 * one pass: response checks, a buffered copy that checks for cancellation on each read, length and
 * playability checks, and the rename. Cancellation marks the item CANCELLED and any other
 * exception marks it FAILED; both delete the temp file. In every case the id is removed from
 * DownloadManager.activeJobs.
 */
package app.cinema.data

import c1.x

import java.io.File
import java.util.concurrent.CancellationException

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ensureActive

import u6.n_2
import u6.u

internal class DownloadToFileTask(
  private val scope: CoroutineScope,
  private val tempFile: File,
  private val url: String,
  private val itemId: String,
  private val targetFile: File,
) {
  suspend fun run() {
    try {
      if (tempFile.exists()) tempFile.delete()
      val request = x(8).apply { n(url); l("GET", null) }.b()
      DownloadManager.httpClient.a(request).e().use { response ->
        check(response.q()) { "Server returned HTTP ${response.d}" }
        check((response.a.b as n_2).a == "https") { "Insecure redirect blocked" }
        // Lowercasing makes the checks case-insensitive, and a missing header passes them all.
        val contentType = u.p("Content-Type", response).orEmpty().lowercase()
        check(
            !(contentType.contains("html") ||
                contentType.contains("mpegurl") ||
                contentType.contains("dash+xml") ||
                contentType.contains("json") ||
                contentType.startsWith("text/"))
        ) { "Server did not return an MP4 video" }
        val body = response.g
        val contentLength = body?.p() ?: -1L
        // An unknown length (-1) passes, but a declared 0 to 1023 bytes is rejected: 512 fails and
        // 1024 passes.
        check(contentLength !in 0..1023L) { "Video response is too small" }
        check(body != null) { "Empty video response" }
        val input = body.s()
        var written = 0L
        var lastPublished = 0L
        input.o().use { source ->
          tempFile.outputStream().use { sink ->
            val buffer = ByteArray(64 * 1024)
            while (true) {
              // On a cancelled scope this throws CancellationException, which the first catch
              // handles.
              scope.ensureActive()
              val count = source.read(buffer)
              if (count == -1) break
              sink.write(buffer, 0, count)
              written += count
              // With a declared length, the copy stops as soon as more bytes arrive than were
              // declared.
              check(contentLength <= 0 || written <= contentLength) {
                "Unexpected response length"
              }
              // Progress is published at most about every 350 ms. totalBytes is -1 here when the
              // length is unknown.
              if (System.currentTimeMillis() - lastPublished > 350) {
                lastPublished = System.currentTimeMillis()
                DownloadManager.updateItem(itemId) { item ->
                  item.copy(totalBytes = contentLength, downloadedBytes = written)
                }
              }
            }
            // Forces the written bytes to disk before the file is checked and renamed.
            sink.fd.sync()
          }
        }
        // A stream that ends short of the declared length is rejected before any rename.
        check(contentLength <= 0 || written == contentLength) { "Truncated download" }
        check(DownloadManager.hasPlayableDuration(tempFile)) { "Downloaded file is not a playable MP4" }
        // The older target is removed first, and a failed delete stops the download before the
        // rename.
        check(!targetFile.exists() || targetFile.delete()) { "Cannot replace older file" }
        check(tempFile.renameTo(targetFile)) { "Cannot finalize download" }
        // Final totals come from the bytes actually written, so an unknown length is replaced by
        // the real size.
        DownloadManager.updateItem(itemId) { item ->
          item.copy(
              totalBytes = written,
              downloadedBytes = written,
              status = DownloadStatus.COMPLETED,
              errorMessage = null,
              integrityVerified = true,
          )
        }
      }
    } catch (cause: CancellationException) {
      // CancellationException extends IllegalStateException, so this catch must precede the
      // general one to record CANCELLED rather than FAILED.
      tempFile.delete()
      DownloadManager.updateItem(itemId) { item -> item.copy(status = DownloadStatus.CANCELLED) }
    } catch (cause: Exception) {
      // Failed checks throw IllegalStateException, whose message becomes errorMessage.
      tempFile.delete()
      DownloadManager.updateItem(itemId) { item ->
        item.copy(status = DownloadStatus.FAILED, errorMessage = cause.message)
      }
    } finally {
      // Runs on success, cancellation and failure, so the id never stays in activeJobs.
      DownloadManager.activeJobs.remove(itemId)
    }
  }
}
