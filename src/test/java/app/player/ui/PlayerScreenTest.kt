/*
 * Runs CinemaPlayerActivity under Robolectric, starting it the way the app does. open() calls
 * CinemaPlayerActivity.start, takes back the Intent that Robolectric recorded, and launches it
 * through ActivityScenario so that createEmptyComposeRule can reach its Compose content. Each test
 * then checks what the activity exposes: the WebView's address for web sources, or the Media3
 * player's current item for a direct link or a local file. It also checks the texts on screen.
 * Direct links are stored before open() in the pulse_direct_media_v1 preferences under movie_<id>
 * or tv_<id>_<season>_<episode>. Saved progress is read back from HistoryRepository after
 * scenario.close().
 */
package app.player.ui

import android.app.Application
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.webkit.WebResourceRequest
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.doubleClick
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.hasScrollAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performTextReplacement
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import app.cinema.data.HistoryRepository
import app.cinema.data.WatchProgress
import dev.pulsetune.cinema.player.CinemaPlayerActivity
import dev.pulsetune.cinema.stubs.StandIns
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertTrue
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File

@RunWith(RobolectricTestRunner::class)
class PlayerScreenTest {
    /**
     * The empty rule starts no activity of its own; it attaches to whatever Compose content is
     * running, so each test must call open() before touching nodes.
     */
    @get:Rule val rule = createEmptyComposeRule()

    /** Scrolls the list to [text] once it has loaded (the stand-in answers off the main thread). */
    private fun scrollTo(text: String) =
        rule.waitUntil(10_000) { runCatching { rule.onNode(hasScrollAction()).performScrollToNode(hasText(text)) }.isSuccess }

    private val app = ApplicationProvider.getApplicationContext<Application>()
    /**
     * Only open() sets this, so a test that closes the scenario without opening first fails with
     * an uninitialized-property error.
     */
    private lateinit var scenario: ActivityScenario<CinemaPlayerActivity>

    /** Starts the player the way the app does and returns the running activity. */
    private fun open(isTv: Boolean = false, episode: Int = 1, localFile: String? = null, id: Long = 550, title: String = "Fight Club"): CinemaPlayerActivity {
        // The season is always 1 and the poster path is fixed. Robolectric records the started
        // activity instead of running it, which is why the next line reads it back.
        CinemaPlayerActivity.start(app, id, title, isTv, 1, episode, "/p.jpg", localFile)
        val intent: Intent = shadowOf(app).nextStartedActivity
        var activity: CinemaPlayerActivity? = null
        // onActivity runs the block on the main thread before launch returns, so activity is
        // already set when it is read below.
        scenario = ActivityScenario.launch<CinemaPlayerActivity>(intent).onActivity { activity = it }
        rule.waitForIdle()
        return activity!!
    }

    /**
     * Only the URL differs between calls; otherwise every request looks like a plain GET for a
     * sub-resource, not a redirect and without a user gesture.
     */
    private fun request(url: String) = object : WebResourceRequest {
        override fun getUrl() = Uri.parse(url)
        override fun isForMainFrame() = false
        override fun isRedirect() = false
        override fun hasGesture() = false
        override fun getMethod() = "GET"
        override fun getRequestHeaders() = emptyMap<String, String>()
    }

    @Test fun movieShowsFirstWebSourceAndTheSourceList() {
        val activity = open()
        assertEquals("https://vidlink.pro/movie/550", activity.webView!!.url)
        // Exactly two nodes carry the first source's label while the second source's label is
        // present, so the chosen source is shown somewhere besides its own row.
        rule.onAllNodesWithText("Fight Club • Server 1").assertCountEquals(2)
        rule.onNodeWithText("Fight Club • Server 2").assertExists()
    }

    @Test fun choosingAnotherSourceLoadsItsAddress() {
        val activity = open()
        rule.onNodeWithText("Fight Club • Server 3").performClick()
        rule.waitForIdle()
        assertEquals("https://vidsrc.to/embed/movie/550", activity.webView!!.url)
    }

    @Test fun savedDirectLinkPlaysInMedia3() {
        val link = StandIns.filesUrl + "sample.mp4"
        // commit() writes synchronously, so the link is stored before open() starts the activity
        // that reads it.
        app.getSharedPreferences("pulse_direct_media_v1", Context.MODE_PRIVATE).edit().putString("movie_550", link).commit()
        val activity = open()
        assertEquals(link, activity.player!!.currentMediaItem!!.localConfiguration!!.uri.toString())
        rule.onNodeWithText("Direct Media3 Stream").assertExists()
    }

    @Test fun downloadedFilePlaysInMedia3() {
        // 2048 zero bytes are not playable media; the test only checks that the file's URI becomes
        // the item and that the offline label shows.
        val file = File(app.filesDir, "film.mp4").apply { writeBytes(ByteArray(2048)) }
        val activity = open(localFile = file.path)
        assertEquals(Uri.fromFile(file), activity.player!!.currentMediaItem!!.localConfiguration!!.uri)
        rule.onNodeWithText("Offline Download").assertExists()
    }

    @Test fun doubleTapSeeksThePlayerRebuiltForTheNextEpisode() {
        val link = StandIns.filesUrl + "sample.mp4"
        // Both episodes get the same direct link, so each one plays in Media3 rather than in a web
        // page.
        app.getSharedPreferences("pulse_direct_media_v1", Context.MODE_PRIVATE).edit().putString("tv_7202_1_1", link).putString("tv_7202_1_2", link).commit()
        val activity = open(isTv = true, id = 7202, title = "Harbor Lights")
        val view = activity.findViewById<android.view.ViewGroup>(android.R.id.content)!!
        fun find(v: android.view.View): android.view.View? = v.takeIf { it is androidx.media3.ui.PlayerView }
            ?: (v as? android.view.ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }
        fun doubleTapRightHalf() {
            // The PlayerView is looked up on every call, so the second tap lands on whatever
            // PlayerView shows after the episode change.
            val video = find(view)!!
            val at = IntArray(2).also { video.getLocationInWindow(it) }
            val root = IntArray(2).also { view.getChildAt(0).getLocationInWindow(it) }
            // Window coordinates minus the Compose root's offset give root-relative ones, taken at
            // three quarters of the width and half the height. For example, a 1080×600 view at
            // window y 200, with the root at (0, 0), is tapped at (810, 500).
            rule.onRoot().performTouchInput { doubleClick(Offset(at[0] - root[0] + video.width * 0.75f, at[1] - root[1] + video.height / 2f)) }
            rule.waitForIdle()
        }
        val first = activity.player
        doubleTapRightHalf()
        scrollTo("2. Fog Bell")
        rule.onNodeWithText("2. Fog Bell").performClick()
        rule.waitForIdle()
        val player = activity.player!!
        // Changing the episode must build a new player; the later tap then checks that the gesture
        // reaches this new player, not the first one.
        assertNotSame(first, player)
        // The player is paused at 0, so any positive position afterwards can only come from the
        // double tap.
        player.playWhenReady = false
        player.seekTo(0)
        doubleTapRightHalf()
        assertTrue(player.currentPosition > 0)
    }

    @Test fun episodeTapSwitchesTheEpisodeAndItsSources() {
        val activity = open(isTv = true, id = 7201, title = "Signal Lost")
        assertEquals("https://vidlink.pro/tv/7201/1/1", activity.webView!!.url)
        scrollTo("2. Dead Reckoning")
        rule.onNodeWithText("2. Dead Reckoning").performClick()
        // The episode's sources are found off the main thread, so one idle pass may come before them.
        rule.waitUntil(10_000) { rule.waitForIdle(); activity.webView!!.url != "https://vidlink.pro/tv/7201/1/1" }
        assertEquals("https://vidlink.pro/tv/7201/1/2", activity.webView!!.url)
    }

    @Test fun webClientBlocksAdsAndReportsManifests() {
        val activity = open()
        val view = activity.webView!!
        // A request to an ad host gets a non-null response with an empty body, so the WebView
        // loads nothing from it.
        val blocked = view.webViewClient.shouldInterceptRequest(view, request("https://doubleclick.net/ads.js"))
        assertEquals(0, blocked!!.data.available())
        // A manifest request returns null, so the WebView fetches it itself while the page reports
        // that a direct stream was found; waitForIdle lets that text appear.
        assertNull(view.webViewClient.shouldInterceptRequest(view, request("https://cdn.example.com/hls/master.m3u8")))
        rule.waitForIdle()
        rule.onNodeWithText("Direct stream found").assertExists()
    }

    @Test fun progressSavedOnCloseShowsInHistory() {
        // A real MP4 from the test resources is used, since the player must learn a duration
        // before a position can be saved.
        val file = File(app.filesDir, "film.mp4").apply { writeBytes(PlayerScreenTest::class.java.getResourceAsStream("/sample.mp4")!!.readBytes()) }
        val activity = open(localFile = file.path)
        val player = activity.player!!
        val deadline = System.currentTimeMillis() + 10_000
        // Polls for up to 10 s. Media3 reports a negative duration until it knows one, and its
        // callbacks only arrive when the paused main looper is idled.
        while (player.duration <= 0 && System.currentTimeMillis() < deadline) { Thread.sleep(50); shadowOf(android.os.Looper.getMainLooper()).idle() }
        player.playWhenReady = false
        player.seekTo(500)
        // Closing destroys the activity; the test expects 500 ms to reach the history by then, as
        // the newest entry.
        scenario.close()
        val saved = HistoryRepository.history.value.first()
        assertEquals(550L to 500L, saved.mediaId to saved.positionMs)
    }

    @Test fun closingBeforeReadyKeepsTheGoodResumePoint() {
        // An existing entry for id 550 at 60 000 ms: the resume point that must survive.
        HistoryRepository.addToHistory(WatchProgress(550, "Fight Club", null, true, 1, 1, 60_000, 3_600_000), app)
        // MediaFileStandIn answers 404 for e2.mp4, so this episode's player never becomes ready
        // before the close.
        app.getSharedPreferences("pulse_direct_media_v1", Context.MODE_PRIVATE).edit().putString("tv_550_1_2", StandIns.filesUrl + "e2.mp4").commit()
        open(isTv = true, episode = 2)
        scenario.close()
        // Closing without a known position must leave the 60 000 ms entry in place.
        assertEquals(60_000L, HistoryRepository.history.value.first().positionMs)
    }

    @Test fun directLinkDialogRejectsAnAddressWithoutHttp() {
        open()
        rule.onNodeWithText("Direct link").performClick()
        rule.onNode(hasSetTextAction()).performTextReplacement("vidlink.pro/movie/550")
        rule.onNodeWithText("Save").performClick()
        rule.onNodeWithText("Enter an http(s) link").assertExists()
        assertNull(app.getSharedPreferences("pulse_direct_media_v1", Context.MODE_PRIVATE).getString("movie_550", null))
    }
}
