package app.main

import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.hasSetTextAction
import androidx.test.core.app.ActivityScenario
import app.cinema.data.HistoryRepository
import app.tmdb.TmdbMediaItem
import dev.pulsetune.cinema.MainActivity
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.After
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w380dp-h2400dp")
class MainAppTest {
    @get:Rule val rule = createEmptyComposeRule()
    private val server = MockWebServer()
    private lateinit var scenario: ActivityScenario<MainActivity>

    private fun movie(id: Int, title: String, type: String = "movie") =
        if (type == "movie") """{"id":$id,"title":"$title","media_type":"movie","vote_average":7.5}"""
        else """{"id":$id,"name":"$title","media_type":"$type"}"""

    private val lists = mapOf(
        "/trending/movie/week" to listOf(movie(1, "Night Train"), movie(2, "Blue Harbor")),
        "/movie/popular" to listOf(movie(2, "Blue Harbor"), movie(3, "Iron Fist Run")),
        "with_genres=28" to listOf(movie(3, "Iron Fist Run")),
        "with_genres=878" to listOf(movie(4, "Star Drift")),
        "with_genres=27" to listOf(movie(5, "The Hollow")),
        "with_genres=16" to listOf(movie(6, "Sky Blade", "tv")),
        "ko|zh" to listOf(movie(7, "Seoul Nights", "tv")),
        "/trending/tv/week" to listOf(movie(8, "Harbor Lights", "tv")),
    )

    private fun launch(fail: Boolean = false): ActivityScenario<MainActivity> {
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                if (fail) return MockResponse().setResponseCode(500)
                val url = request.requestUrl!!
                val all = lists.values.flatten().distinct() + movie(9, "Harbor Walker", "person")
                val results = if (url.encodedPath.endsWith("/search/multi")) {
                    val q = url.queryParameter("query")!!.lowercase()
                    all.filter { it.lowercase().contains(q) }
                } else lists.entries.firstOrNull { (k, _) -> request.path!!.contains(k) }?.value ?: emptyList()
                return MockResponse().setBody("""{"page":1,"results":[${results.joinToString(",")}],"total_pages":1}""")
            }
        }
        server.start()
        System.setProperty("pulse.tmdb.url", server.url("/3").toString().trimEnd('/'))
        System.setProperty("pulse.tmdb.images", server.url("/img/").toString())
        app.tmdb.TmdbClient.apiKeys = listOf("test")
        scenario = ActivityScenario.launch(MainActivity::class.java)
        return scenario
    }

    @After fun tearDown() { scenario.close(); server.shutdown() }

    private fun waitForText(text: String) =
        rule.waitUntil(10_000) { rule.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty() }

    private fun tab(name: String) = rule.onNodeWithContentDescription(name)

    @Test fun launchShowsNavBarAndHomeRows() {
        launch()
        waitForText("Trending Now")
        for (name in listOf("Home", "Search", "Downloads", "Watchlist")) tab(name).assertExists()
        for (title in listOf("Night Train", "Iron Fist Run", "Star Drift", "The Hollow", "Harbor Lights")) rule.onAllNodesWithText(title).onFirst().assertExists()
    }

    @Test fun posterOpensDetailsAndBackReturnsHome() {
        launch()
        waitForText("The Hollow")
        rule.onNodeWithText("The Hollow").performClick()
        tab("Home").assertDoesNotExist()
        rule.onAllNodesWithText("The Hollow", substring = true).onFirst().assertExists()
        scenario.onActivity { it.onBackPressedDispatcher.onBackPressed() }
        waitForText("Trending Now")
    }

    @Test fun switchingTabsShowsEachTab() {
        launch()
        waitForText("Trending Now")
        tab("Search").performClick()
        rule.onNodeWithText("Search movies, Asian dramas, anime...").assertExists()
        for (name in listOf("Downloads", "Watchlist")) {
            tab(name).performClick()
            rule.onNodeWithText(name).assertExists()
        }
        tab("Home").performClick()
        waitForText("Trending Now")
    }

    @Test fun categoryPillShowsItsGrid() {
        launch()
        waitForText("Trending Now")
        rule.onNodeWithText("Trending").performClick()
        rule.onNodeWithText("Night Train").assertExists()
        rule.onNodeWithText("The Hollow").assertDoesNotExist()
        rule.onNodeWithText("Trending Now").assertDoesNotExist()
    }

    @Test fun tmdbFailureEndsLoadingWithFallbackTitles() {
        launch(fail = true)
        waitForText("Fight Club")
        tab("Home").assertExists()
    }

    @Test fun searchShowsMediaMatchesAndOpensDetails() {
        launch()
        tab("Search").performClick()
        rule.onNode(hasSetTextAction()).performTextInput("harbor")
        waitForText("Harbor Lights")
        rule.onNodeWithText("Blue Harbor").assertExists()
        rule.onNodeWithText("Harbor Walker").assertDoesNotExist()
        rule.onNodeWithText("Harbor Lights").performClick()
        tab("Search").assertDoesNotExist()
    }

    @Test fun searchWithoutMatchShowsEmptyResult() {
        launch()
        tab("Search").performClick()
        rule.onNode(hasSetTextAction()).performTextInput("zzz")
        waitForText("No results for \"zzz\"")
    }

    @Test fun watchlistShowsSavedTitleUntilRemoved() {
        launch()
        tab("Watchlist").performClick()
        HistoryRepository.addToWatchlist(TmdbMediaItem(id = 4242, title = "Saved Film"))
        waitForText("Saved Film")
        HistoryRepository.removeFromWatchlist(4242)
        waitForText("Your watchlist is empty")
    }
}
