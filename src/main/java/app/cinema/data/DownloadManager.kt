/*
 * Keeps the list of offline downloads in a StateFlow and stores it as JSON in SharedPreferences.
 * initialize must run first. It opens the preferences once and loads the saved list, marking
 * interrupted downloads as paused and completed downloads that can't be checked as failed.
 * startDownload accepts only HTTPS links whose path ends in .mp4 and adds a DOWNLOADING entry. It
 * then streams the body into a .part file on an IO coroutine, updating byte counts in memory. The
 * file is checked for an MP4 header and a positive duration, renamed and marked COMPLETED. Any
 * exception deletes both files and marks the entry FAILED.
 */
package app.cinema.data

import android.content.Context
import android.content.SharedPreferences
import android.net.Uri
import android.widget.Toast
import app.stream.savedCustomStream
import app.tmdb.TmdbMediaItem
import java.io.File
import java.util.Locale
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.TimeUnit
import java.util.regex.Pattern
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import okhttp3.OkHttpClient
import okhttp3.Request

object DownloadManager {
    private lateinit var prefs: SharedPreferences
    private val json = Json { ignoreUnknownKeys = true }
    /**
     * SupervisorJob stops one failing download from cancelling the scope and the other downloads
     * running in it. Dispatchers.IO suits the blocking network and file calls.
     */
    private val scope = CoroutineScope(Dispatchers.IO + SupervisorJob())
    /**
     * Maps a download id to its running job. startDownload returns early for an id that is already
     * here, and each job removes its own entry in its finally block.
     */
    val activeJobs = ConcurrentHashMap<String, kotlinx.coroutines.Job>()
    /**
     * Guards every read-modify-write of the download list, so a progress update and updateItem
     * can't overwrite each other's change.
     */
    val lock = Any()

    /**
     * The read timeout covers each wait for more bytes, not the whole transfer, so a long download
     * that keeps sending data is not cut off.
     */
    val httpClient = OkHttpClient.Builder()
        .connectTimeout(12, TimeUnit.SECONDS)
        .readTimeout(35, TimeUnit.SECONDS)
        .followRedirects(true)
        .followSslRedirects(true)
        .build()

    private val _downloadsState = MutableStateFlow<List<DownloadItem>>(emptyList())
    val downloads: StateFlow<List<DownloadItem>> = _downloadsState.asStateFlow()
    /**
     * Exposes the same mutable flow that downloads reads. Writes made through it skip the lock and
     * are not stored until saveDownloads runs.
     */
    val downloadsState = _downloadsState

    /** Replaces the item with the given id by [transform]'s result and persists the list. */
    fun updateItem(id: String, transform: (DownloadItem) -> DownloadItem) {
        // transform runs while the lock is held. An id that matches no entry leaves the list
        // unchanged, but it is still saved.
        synchronized(lock) {
            _downloadsState.value = _downloadsState.value.map { item ->
                if (item.id == id) transform(item) else item
            }
            saveDownloads()
        }
    }

    fun initialize(context: Context) {
        // The outer check skips locking after the first call. The inner check stops two threads
        // that both passed the outer check from loading twice. The application context avoids
        // holding on to an Activity.
        if (!::prefs.isInitialized) {
            synchronized(this) {
                if (!::prefs.isInitialized) {
                    prefs = context.applicationContext.getSharedPreferences("pulse_cinema_downloads", Context.MODE_PRIVATE)
                    loadDownloads()
                }
            }
        }
    }

    private fun loadDownloads() {
        val saved = prefs.getString("downloads_json", null)
        if (saved != null) {
            try {
                val loaded: List<DownloadItem> = json.decodeFromString(saved)
                val cleaned = loaded.map { item ->
                    when {
                        // A COMPLETED entry becomes FAILED if it was never verified, or if its
                        // file is gone or no longer has an MP4 header and a positive duration.
                        item.status == DownloadStatus.COMPLETED && (!item.integrityVerified || !hasPlayableDuration(File(item.localFilePath))) ->
                            item.copy(status = DownloadStatus.FAILED, errorMessage = "Legacy or invalid download. Delete and download the authentic video again.")
                        // No job survives a restart of the process, so an entry still marked
                        // DOWNLOADING is shown as PAUSED.
                        item.status == DownloadStatus.DOWNLOADING ->
                            item.copy(status = DownloadStatus.PAUSED, errorMessage = "Download interrupted; retry from the movie page.")
                        else -> item
                    }
                }
                _downloadsState.value = cleaned
                // Writes the changed statuses back so they stay changed.
                saveDownloads()
            } catch (_: Exception) {
                // Unreadable JSON gives an empty list. The stored string stays until the next save
                // replaces it.
                _downloadsState.value = emptyList()
            }
        }
    }

    fun saveDownloads() {
        try {
            // Any exception is swallowed, including the one lateinit throws before initialize, so
            // saving then does nothing. apply writes in the background.
            prefs.edit()?.putString("downloads_json", json.encodeToString(_downloadsState.value))?.apply()
        } catch (_: Exception) {
        }
    }

    /**
     * For TV, only the entry for that season's episode 1 matches. For films the season is ignored.
     * The file must still have an MP4 header, but its duration is not checked here.
     */
    fun findCompleted(mediaId: Long, isTv: Boolean, season: Int): DownloadItem? = _downloadsState.value.firstOrNull {
        it.mediaId == mediaId && it.isTv == isTv && (!isTv || (it.season == season && it.episode == 1)) &&
            it.status == DownloadStatus.COMPLETED && it.integrityVerified && isMp4File(File(it.localFilePath))
    }

    private fun isMp4File(file: File): Boolean {
        // Files under 1024 bytes are rejected. An MP4 starts with a 4-byte box size followed by
        // the box type, so bytes 4 to 7 must read "ftyp".
        if (!file.isFile || file.length() < 1024) return false
        return try {
            java.io.RandomAccessFile(file, "r").use { ra ->
                ra.seek(4)
                val marker = ByteArray(4)
                ra.readFully(marker)
                String(marker, Charsets.UTF_8) == "ftyp"
            }
        } catch (_: Exception) {
            false
        }
    }

    fun hasPlayableDuration(file: File): Boolean {
        // The cheap header check runs before the retriever is created. A missing or non-numeric
        // duration becomes 0 and fails. release in finally frees the retriever even when
        // setDataSource throws.
        if (!isMp4File(file)) return false
        return try {
            val retriever = android.media.MediaMetadataRetriever()
            try {
                retriever.setDataSource(file.absolutePath)
                val durationMs = retriever.extractMetadata(android.media.MediaMetadataRetriever.METADATA_KEY_DURATION)?.toLongOrNull() ?: 0L
                durationMs > 0L
            } finally {
                retriever.release()
            }
        } catch (_: Exception) {
            false
        }
    }

    fun startDownload(
        context: Context,
        mediaId: Long,
        title: String,
        streamUrl: String,
        isTv: Boolean,
        season: Int,
        posterPath: String? = null,
        backdropPath: String? = null,
    ) {
        initialize(context)

        val parsed = Uri.parse(streamUrl)
        val lowerPath = parsed.path.orEmpty().lowercase(Locale.ROOT)
        if (parsed.scheme != "https" || !lowerPath.endsWith(".mp4")) {
            Toast.makeText(context, "Offline download needs a direct HTTPS MP4. Embed pages/HLS are not supported.", Toast.LENGTH_LONG).show()
            return
        }

        // Offline mode is strictly one episode per series.
        val id = if (isTv) "dl_${mediaId}_s${season}e1" else "dl_${mediaId}"
        // Only a verified completed copy stops the call here. A FAILED or PAUSED entry with the
        // same id is replaced further down.
        val existing = findCompleted(mediaId, isTv, season)
        if (existing != null) {
            Toast.makeText(context, "Already downloaded", Toast.LENGTH_SHORT).show()
            return
        }
        if (activeJobs.containsKey(id)) return

        // getExternalFilesDir returns null when external storage is unavailable, so internal
        // storage is used instead.
        val downloadsDir = context.getExternalFilesDir(android.os.Environment.DIRECTORY_MOVIES)
            ?: context.filesDir
        val folder = File(downloadsDir, "PulseCinema")
        if (!folder.exists() && !folder.mkdirs()) {
            Toast.makeText(context, "Could not create download folder", Toast.LENGTH_LONG).show()
            return
        }

        // Every character other than letters, digits, dots and hyphens becomes "_", then the
        // result is cut to 30 characters. "Spider-Man: No Way" becomes "Spider-Man__No_Way". The
        // id suffix keeps file names distinct when cleaned titles collide.
        val cleanTitle = Pattern.compile("[^a-zA-Z0-9.-]").matcher(title).replaceAll("_").take(30)
        val targetFileName = "${cleanTitle}_$id.mp4"
        val targetFile = File(folder, targetFileName)
        // Bytes go to the .part file, so a file with the .mp4 name only appears after validation.
        val tmpFileName = "${cleanTitle}_$id.part"
        val tmpFile = File(folder, tmpFileName)

        synchronized(lock) {
            val newItem = DownloadItem(
                id = id,
                mediaId = mediaId,
                title = title,
                isTv = isTv,
                season = season,
                episode = 1,
                posterPath = posterPath,
                backdropPath = backdropPath,
                streamUrl = streamUrl,
                localFilePath = targetFile.absolutePath,
                totalBytes = 0,
                downloadedBytes = 0,
                status = DownloadStatus.DOWNLOADING,
                integrityVerified = false,
            )
            // The new entry goes first, and any earlier entry with the same id is dropped, so a
            // retry replaces the old record instead of adding a second one.
            _downloadsState.value = listOf(newItem) + _downloadsState.value.filterNot { it.id == id }
            saveDownloads()
        }

        Toast.makeText(context, "Downloading $title", Toast.LENGTH_SHORT).show()

        // LAZY start lets the job be stored in activeJobs before it runs. Without it, a quick
        // failure could run the finally's remove before the put and leave a stale entry.
        val job = scope.launch(start = CoroutineStart.LAZY) {
            try {
                val request = Request.Builder()
                    .url(streamUrl)
                    .header("User-Agent", "Mozilla/5.0 (Android 14; Mobile)")
                    .header("Accept", "video/mp4,video/*;q=0.9,*/*;q=0.5")
                    .build()
                httpClient.newCall(request).execute().use { response ->
                    if (response.code !in 200..299) {
                        throw Exception("HTTP ${response.code}")
                    }

                    val body = response.body ?: throw Exception("Empty response body")
                    // contentLength is -1 when the server sends no length, and that value is shown
                    // as totalBytes during progress.
                    val total = body.contentLength()
                    var downloaded = 0L

                    body.byteStream().use { input ->
                        tmpFile.outputStream().buffered().use { outputStream ->
                            val buffer = ByteArray(1024 * 64) // 64KB buffer
                            while (true) {
                                // Cancelling throws CancellationException, which is an Exception.
                                // The catch below therefore deletes the files and marks the entry
                                // FAILED.
                                ensureActive()
                                val n = input.read(buffer, 0, buffer.size)
                                if (n == -1) break
                                if (n > 0) {
                                    outputStream.write(buffer, 0, n)
                                    downloaded += n

                                    // Progress update in-memory only
                                    synchronized(lock) {
                                        // A new list is assigned, so StateFlow sees a different
                                        // value and emits the new byte count.
                                        val itemsList = _downloadsState.value.toMutableList()
                                        itemsList.replaceAll { item ->
                                            if (item.id == id) {
                                                item.copy(
                                                    downloadedBytes = downloaded,
                                                    totalBytes = total
                                                )
                                            } else item
                                        }
                                        _downloadsState.value = itemsList
                                    }
                                }
                            }
                            outputStream.flush()
                        }
                    }
                    // Validating before the rename means a truncated file or a non-video response
                    // never gets the .mp4 name.
                    if (!tmpFile.exists() || tmpFile.length() < 1024L || !hasPlayableDuration(tmpFile)) {
                        throw Exception("Downloaded file is not a valid playable MP4")
                    }
                    if (!tmpFile.renameTo(targetFile)) {
                        throw Exception("Could not finalize MP4 file")
                    }
                    // If the job is cancelled after the rename, the catch still deletes the final
                    // file.
                    ensureActive()
                    // The file is checked again at its final path before it is marked completed.
                    if (!isMp4File(targetFile) || !hasPlayableDuration(targetFile)) {
                        targetFile.delete()
                        throw Exception("Finalized file failed MP4 validation")
                    }

                    // Mark completion
                    updateItem(id) { item ->
                        item.copy(
                            status = DownloadStatus.COMPLETED,
                            downloadedBytes = downloaded,
                            totalBytes = downloaded.takeIf { value -> value > 0L } ?: total,
                            integrityVerified = true,
                            episode = 1,
                        )
                    }
                }
            } catch (e: Exception) {
                // Both paths are deleted, since the failure may come before or after the rename.
                tmpFile.delete()
                targetFile.delete()

                updateItem(id) { item ->
                    item.copy(
                        status = DownloadStatus.FAILED,
                        errorMessage = e.message ?: "Download failed",
                    )
                }
            } finally {
                // Runs on success, failure and cancellation, so the same id can be started again.
                activeJobs.remove(id)
            }
        }

        activeJobs[id] = job
        job.start()
    }

    /** Downloads the direct link saved for that title or episode (VideoUrlSubmit saves it before downloading). */
    fun startDownload(context: Context, mediaItem: TmdbMediaItem, season: Int, episode: Int) {
        // A missing saved link becomes an empty URL, which the HTTPS check rejects with a toast.
        // episode only selects the saved link, and the download itself is always recorded as
        // episode 1.
        val url = savedCustomStream(context, mediaItem.id, mediaItem.isTvShow, season, episode).orEmpty()
        startDownload(context, mediaItem.id, mediaItem.displayTitle, url, mediaItem.isTvShow, season, mediaItem.posterPath, mediaItem.backdropPath)
    }

}
