/*
 * Composes DetailsScreen in a bare ComponentActivity, with TMDB data from the local server, and
 * checks what it shows and where its buttons lead. HistoryRepository is loaded from preferences
 * first, as the app does at start. Watching is gated by the pulse_cinema_settings preferences,
 * which settings() fills. Once they are set, a movie's player is expected as a WebView inside this
 * same activity, found by walking its views. A finished download, by contrast, is expected to
 * start another activity carrying the file path.
 */
package app.ui.screens

import android.webkit.WebView
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.hasScrollAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performTextReplacement
import app.cinema.data.DownloadItem
import app.cinema.data.DownloadManager
import app.cinema.data.DownloadStatus
import app.cinema.data.HistoryRepository
import app.tmdb.TmdbMediaItem
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class DetailsScreenTest {
    @get:Rule val rule = createEmptyComposeRule()

    /** Scrolls the list to [text] once it has loaded (the stand-in answers off the main thread). */
    private fun scrollTo(text: String) =
        rule.waitUntil(10_000) { runCatching { rule.onNode(hasScrollAction()).performScrollToNode(hasText(text)) }.isSuccess }

    private val movie = TmdbMediaItem(id = 550, title = "Fight Club", overview = "An office worker.", releaseDate = "1999-10-15", voteAverage = 8.43)
    private val show = TmdbMediaItem(id = 1399, name = "Game of Thrones", firstAirDate = "2011-04-17", mediaType = "tv")

    private fun open(item: TmdbMediaItem): ComponentActivity =
        Robolectric.buildActivity(ComponentActivity::class.java).setup().get().apply {
            HistoryRepository.loadFromPrefs(this) // as MainActivity does at start
            setContent { DetailsScreen(item, onBack = {}) }
        }

    /**
     * The tests store these two values to pass the gate; commit() makes them readable before the
     * next tap.
     */
    private fun settings(activity: ComponentActivity) = activity.getSharedPreferences("pulse_cinema_settings", 0).edit()
        .putString("code", "1234").putString("decoder_url", "http://127.0.0.1:8089").commit()

    private fun webViews(activity: ComponentActivity): List<WebView> {
        val found = mutableListOf<WebView>()
        // Walks depth-first over the whole decor view, so a WebView nested at any depth is still
        // found.
        fun walk(v: android.view.View) { if (v is WebView) found += v; if (v is android.view.ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i)) }
        walk(activity.window.decorView)
        return found
    }

    @Test fun movieShowsTitleRatingYearAndOverview() {
        open(movie)
        // 8.43 is expected to read as 8.4, and the release date only as its year.
        listOf("Fight Club", "8.4", "1999", "An office worker.").forEach { rule.onNodeWithText(it).assertExists() }
    }

    @Test fun tvTitleListsSeasonsAndTheChosenSeasonsEpisodes() {
        open(TmdbMediaItem(id = 7201, name = "Signal Lost", mediaType = "tv"))
        // Waits for the season and episode summary, which arrives after the asynchronous load; the
        // seasons' 3 and 2 episodes make 5.
        rule.waitUntil(10_000) { rule.onAllNodesWithText("2 sez. · 5 odc.").fetchSemanticsNodes().isNotEmpty() }
        scrollTo("1. Blackout")
        // The closed picker's label ends with ▾, while the menu item for season 2 carries no
        // arrow, so the two texts never match the same node.
        rule.onNodeWithText("Season 1  (3 odc.)  ▾").performScrollTo().performClick()
        rule.onNodeWithText("Season 2  (2 odc.)").performClick()
        scrollTo("1. Uplink")
        scrollTo("2. Handshake")
    }

    @Test fun playIsGatedBySettingsThenOpensThePlayer() {
        val activity = open(movie)
        rule.onNodeWithText("▶  Oglądaj").performClick()
        // Without settings a toast appears and no player is created.
        assertEquals("Najpierw konfiguracja kodu", ShadowToast.getTextOfLatestToast())
        assertTrue(webViews(activity).isEmpty())
        settings(activity)
        rule.onNodeWithText("▶  Oglądaj").performClick()
        rule.waitForIdle()
        // Once the settings are stored, exactly one WebView exists, and it holds the first web
        // source's address.
        assertEquals("https://vidlink.pro/movie/550", webViews(activity).single().url)
    }

    @Test fun watchDownloadedOpensThePlayerOnTheFile() {
        val activity = open(movie)
        val file = java.io.File(activity.filesDir, "Fight_Club_550.mp4").apply { writeBytes(DetailsScreenTest::class.java.getResourceAsStream("/sample.mp4")!!.readBytes()) }
        // The download list is set directly, with a completed and verified item pointing at the
        // real file.
        DownloadManager.downloadsState.value = listOf(DownloadItem(id = "dl_550", mediaId = 550, title = "Fight Club", streamUrl = "https://x/f.mp4",
            localFilePath = file.path, status = DownloadStatus.COMPLETED, integrityVerified = true))
        rule.onNodeWithText("💾  Obejrzyj pobrane").performScrollTo().performClick()
        // Unlike watching online, the downloaded copy opens by starting an activity whose intent
        // carries the file path.
        assertEquals(file.path, shadowOf(activity).nextStartedActivity.getStringExtra("localFilePath"))
        // Cleared because the download list outlives this test.
        DownloadManager.downloadsState.value = emptyList()
    }

    @Test fun episodeDialogRejectsZeroAndText() {
        // Settings are stored first so that the gate lets the episode button open its dialog.
        settings(open(show))
        rule.onNodeWithText("▶  Wybierz odcinek").performClick()
        // Both inputs give the same error and leave the dialog open, so the loop reuses its text
        // field.
        for (input in listOf("0", "abc")) {
            rule.onNode(androidx.compose.ui.test.hasSetTextAction()).performTextReplacement(input)
            rule.onNodeWithText("Pobierz").performClick()
            rule.onNodeWithText("Nieprawidłowy numer odcinka").assertExists()
        }
    }
}
