/*
 * Launches MainActivity through ActivityScenario under Robolectric and drives the whole app with a
 * compose rule that attaches to it; StandIns.start() runs before each test. Helpers find nav tabs
 * by content description, wait up to 10 s for text that appears after loading, and press back
 * through the activity's dispatcher. The tests walk through Home, details, the cast dialog, each
 * tab, category pills, a failing TMDB, search, the watchlist and a full download.
 */
package app.main

import android.content.Context
import android.media.MediaMetadataRetriever
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import app.cinema.data.DownloadManager
import app.cinema.data.DownloadStatus
import app.tmdb.TmdbMediaItem
import dev.pulsetune.cinema.MainActivity
import dev.pulsetune.cinema.stubs.StandIns
import java.io.File
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowMediaMetadataRetriever

/** MainActivity against the TMDB stand-in: Home, details, the tabs, search, watchlist, downloads. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w380dp-h2400dp")
class MainAppTest {
    /**
     * createEmptyComposeRule sets no content of its own; it finds the activity that launch starts.
     */
    @get:Rule val rule = createEmptyComposeRule()
    private lateinit var scenario: ActivityScenario<MainActivity>

    @Before fun standIns() = StandIns.start()

    @After fun tearDown() = scenario.close()

    private fun launch() { scenario = ActivityScenario.launch(MainActivity::class.java) }

    private fun back() = scenario.onActivity { it.onBackPressedDispatcher.onBackPressed() }

    private fun tab(name: String) = rule.onNodeWithContentDescription(name)

    private fun waitForText(text: String) =
        rule.waitUntil(10_000) { rule.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty() }

    @Test fun launchShowsNavBarAndHomeRows() {
        launch()
        waitForText("Trending Now")
        for (name in listOf("Home", "Search", "Downloads", "Watchlist")) tab(name).assertExists()
        // Index 0 is used because a title can show in more than one row.
        for (text in listOf("Action Movies", "Iron Tide", "Night Run", "Signal Lost")) rule.onAllNodesWithText(text)[0].assertExists()
    }

    @Test fun posterOpensDetailsAndBackReturnsHome() {
        launch()
        waitForText("Signal Lost")
        rule.onAllNodesWithText("Signal Lost")[0].performClick()
        // The nav bar's Home tab is gone on the details page.
        tab("Home").assertDoesNotExist()
        rule.onAllNodesWithText("Signal Lost", substring = true)[0].assertExists()
        back()
        waitForText("Trending Now")
    }

    @Test fun castButtonOpensTheCastDialog() {
        launch()
        waitForText("Trending Now")
        tab("Cast").performClick()
        waitForText("Available TV & Receiver Devices")
    }

    @Test fun switchingTabsShowsEachTab() {
        launch()
        waitForText("Trending Now")
        tab("Search").performClick()
        rule.onNodeWithText("Search movies, Asian dramas, anime...").assertExists()
        for (name in listOf("Downloads", "Watchlist")) {
            tab(name).performClick()
            // onNodeWithText fails unless exactly one node has the text, which here is the tab's
            // title.
            rule.onNodeWithText(name).assertExists()
        }
        tab("Home").performClick()
        waitForText("Trending Now")
    }

    @Test fun categoryPillShowsItsGrid() {
        launch()
        waitForText("Trending Now")
        // Tapping the Trending pill replaces the Home rows with that category's grid, so a
        // row-only title and the Trending Now heading vanish.
        rule.onNodeWithText("Trending").performClick()
        rule.onNodeWithText("The Cellar Door").assertExists()
        rule.onNodeWithText("Signal Lost").assertDoesNotExist()
        rule.onNodeWithText("Trending Now").assertDoesNotExist()
    }

    @Test fun tmdbFailureEndsLoadingWithFallbackTitles() {
        // Every request gets a 500, so loading must still end and show the built-in fallback
        // titles.
        val failing = MockWebServer().apply { dispatcher = object : okhttp3.mockwebserver.Dispatcher() {
            override fun dispatch(request: okhttp3.mockwebserver.RecordedRequest) = MockResponse().setResponseCode(500)
        } }
        failing.start()
        // setProperty returns the previous value, which the finally block puts back so later tests
        // reach the usual server.
        val standIn = System.setProperty("pulse.tmdb.url", failing.url("/3").toString())
        try {
            launch()
            waitForText("Fight Club")
            tab("Home").assertExists()
        } finally {
            System.setProperty("pulse.tmdb.url", standIn)
            failing.shutdown()
        }
    }

    @Test fun searchShowsMediaMatchesOnlyAndOpensDetails() {
        launch()
        tab("Search").performClick()
        // The text field is the only node with a set-text action.
        rule.onNode(hasSetTextAction()).performTextInput("ar")
        waitForText("Red Harbor")
        rule.onNodeWithText("Star Lantern").assertExists()
        // A match that is not a movie or series must stay out of the grid.
        rule.onNodeWithText("Mara Quill").assertDoesNotExist()
        rule.onNodeWithText("Red Harbor").performClick()
        // Opening a result leaves the tab, so the nav bar is gone.
        tab("Search").assertDoesNotExist()
    }

    @Test fun suggestionChipSetsTheQuery() {
        launch()
        tab("Search").performClick()
        rule.onNodeWithText("Inception").performClick()
        // The chip writes its title into the query, and the search returns nothing for it.
        waitForText("No results for \"Inception\"")
    }

    @Test fun titleSavedOnDetailsShowsInWatchlistUntilRemoved() {
        launch()
        waitForText("Signal Lost")
        rule.onAllNodesWithText("Signal Lost")[0].performClick()
        // The details page's add button saves the title; back then returns to the tabs.
        rule.onNodeWithText("Dodaj do listy", substring = true).performClick()
        back()
        tab("Watchlist").performClick()
        rule.onNodeWithText("Signal Lost").performClick()
        // On the second visit the same button shows the on-list state, and tapping it removes the
        // title.
        rule.onNodeWithText("Na liście do obejrzenia", substring = true).performClick()
        back()
        rule.onNodeWithText("Watchlist").assertExists()
        rule.onNodeWithText("Signal Lost").assertDoesNotExist()
    }

    @Test fun completedDownloadShowsPlaysOfflineAndDeletes() {
        val context: Context = ApplicationProvider.getApplicationContext()
        launch()
        val folder = File(context.getExternalFilesDir(android.os.Environment.DIRECTORY_MOVIES), "PulseCinema")
        for (ext in listOf("part", "mp4")) {
            // As in DownloadManagerTest, the retriever needs a duration for both file names.
            ShadowMediaMetadataRetriever.addMetadata(File(folder, "Iron_Tide_dl_9101.$ext").absolutePath, MediaMetadataRetriever.METADATA_KEY_DURATION, "1000")
        }
        // Cleared after launch, so any entries restored at startup cannot break single() below.
        DownloadManager.downloadsState.value = emptyList()
        context.getSharedPreferences("pulse_direct_media_v1", 0).edit().putString("movie_9101", StandIns.filesUrl + "sample.mp4").commit()
        scenario.onActivity { DownloadManager.startDownload(it, TmdbMediaItem(id = 9101, title = "Iron Tide"), 1, 1) }
        rule.waitUntil(10_000) { DownloadManager.downloads.value.firstOrNull()?.status == DownloadStatus.COMPLETED }
        tab("Downloads").performClick()
        rule.onNodeWithText("Completed").assertExists()
        tab("Watch Offline").performClick()
        scenario.onActivity {
            val started = shadowOf(it).nextStartedActivity
            // Watch Offline must start an activity whose localFilePath extra is the completed
            // file's path.
            assertEquals(DownloadManager.downloads.value.single().localFilePath, started.getStringExtra("localFilePath"))
        }
        tab("Delete Download").performClick()
        waitForText("No downloads yet")
    }
}
