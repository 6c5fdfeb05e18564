/*
 * Runs DownloadManager against files served under StandIns.filesUrl. The tests cover link lookup,
 * URL rules, a failing fetch, removal mid-transfer and recovery after a restart. Each test starts
 * from restart(), which empties the manager as a new process would. Tests then poll the single
 * download through waitFor, since the transfer runs on its own job in activeJobs.
 */
package app.cinema.data

import android.content.Context
import android.media.MediaMetadataRetriever
import androidx.test.core.app.ApplicationProvider
import app.tmdb.TmdbMediaItem
import app.ui.screens.RemoveDownloadTask
import dev.pulsetune.cinema.stubs.StandIns
import java.io.File
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowMediaMetadataRetriever
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class DownloadManagerTest {
    private val context: Context = ApplicationProvider.getApplicationContext()
    private val movie = TmdbMediaItem(id = 9101, title = "Iron Tide")
    /**
     * Downloads land in PulseCinema under the app's external Movies folder; the getter builds a
     * new File on each read.
     */
    private val folder get() = File(context.getExternalFilesDir(android.os.Environment.DIRECTORY_MOVIES), "PulseCinema")

    @Before
    fun setUp() {
        StandIns.start()
        restart()
        // Robolectric's retriever knows a file's duration only when told.
        for (ext in listOf("part", "mp4")) {
            // File names are the title with spaces turned to underscores, plus the download id, as
            // in Iron_Tide_dl_9101. Both the part file and the final mp4 get a 1000 ms duration.
            ShadowMediaMetadataRetriever.addMetadata(File(folder, "Iron_Tide_dl_9101.$ext").absolutePath, MediaMetadataRetriever.METADATA_KEY_DURATION, "1000")
        }
    }

    /** As after a new process: nothing loaded yet. */
    private fun restart() {
        // prefs is private, so reflection clears it.
        DownloadManager::class.java.getDeclaredField("prefs").apply { isAccessible = true }.set(DownloadManager, null)
        DownloadManager.downloadsState.value = emptyList()
    }

    /** The only download once [done] holds for it (10 s at most). */
    private fun waitFor(done: (DownloadItem) -> Boolean): DownloadItem {
        // 1000 polls 10 ms apart give the 10 s limit. single() throws if the list does not hold
        // exactly one download.
        repeat(1000) {
            val item = DownloadManager.downloads.value.single()
            if (done(item)) return item
            Thread.sleep(10)
        }
        error("download stayed at ${DownloadManager.downloads.value}")
    }

    private fun settled() = waitFor { it.status != DownloadStatus.DOWNLOADING }

    @Test
    fun savedLinkDownloadsToACheckedFile() {
        // The item-based startDownload must find this saved link under movie_9101, since the
        // file's bytes have to match the sample resource.
        context.getSharedPreferences("pulse_direct_media_v1", 0).edit().putString("movie_9101", StandIns.filesUrl + "sample.mp4").commit()
        DownloadManager.startDownload(context, movie, 1, 1)
        val item = settled()
        assertEquals(DownloadStatus.COMPLETED, item.status)
        val expected = javaClass.getResourceAsStream("/sample.mp4")!!.readBytes()
        assertArrayEquals(expected, File(item.localFilePath).readBytes())
    }

    @Test
    fun onlyDirectHttpsMp4IsAccepted() {
        // Plain HTTP and an HLS playlist are both refused with the same toast and never added.
        for (url in listOf(StandIns.filesUrl.replace("https:", "http:") + "sample.mp4", StandIns.filesUrl + "live.m3u8")) {
            DownloadManager.startDownload(context, 9101, "Iron Tide", url, false, 1)
            assertEquals("Offline download needs a direct HTTPS MP4. Embed pages/HLS are not supported.", ShadowToast.getTextOfLatestToast())
        }
        assertTrue(DownloadManager.downloads.value.isEmpty())
    }

    @Test
    fun missingFileEndsFailed() {
        DownloadManager.startDownload(context, 9101, "Iron Tide", StandIns.filesUrl + "missing.mp4", false, 1)
        val item = settled()
        // A 404 for the file ends the download as FAILED, with the status code as its message.
        assertEquals(DownloadStatus.FAILED to "HTTP 404", item.status to item.errorMessage)
    }

    @Test
    fun removingARunningDownloadLeavesNoEntryAndNoFile() {
        // The slow path keeps the transfer running long enough to remove it partway through, once
        // some bytes have arrived.
        DownloadManager.startDownload(context, 9101, "Iron Tide", StandIns.filesUrl + "slow/sample.mp4", false, 1)
        waitFor { it.downloadedBytes > 0 }
        val job = DownloadManager.activeJobs.getValue("dl_9101")
        RemoveDownloadTask(DownloadManager.downloads.value.single())()
        runBlocking { job.join() }
        assertTrue(DownloadManager.downloads.value.isEmpty())
        // Joining the job first makes sure it has stopped. After that, neither the entry nor any
        // part or final file may remain.
        assertEquals(emptyList<String>(), folder.list()!!.toList())
    }

    @Test
    fun interruptedDownloadComesBackPaused() {
        // initialize runs first because restart left prefs null, which saveDownloads needs set.
        DownloadManager.initialize(context)
        val item = DownloadItem(id = "dl_7201_s2e1", mediaId = 7201, title = "Signal Lost", isTv = true, season = 2,
            streamUrl = StandIns.filesUrl + "sample.mp4", localFilePath = File(folder, "Signal_Lost_dl_7201_s2e1.mp4").path,
            totalBytes = 1720, downloadedBytes = 640, timestamp = 1_700_000_000_000)
        DownloadManager.downloadsState.value = listOf(item)
        DownloadManager.saveDownloads()
        restart()
        DownloadManager.initialize(context)
        // Only status and errorMessage change; the 640 of 1720 bytes and every other field come
        // back as saved.
        assertEquals(listOf(item.copy(status = DownloadStatus.PAUSED, errorMessage = "Download interrupted; retry from the movie page.")),
            DownloadManager.downloads.value)
    }
}
