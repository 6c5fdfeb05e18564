/*
 * Drives CastDeviceDialog in a bare ComponentActivity through the compose rule. StandInTvProvider
 * is installed before each test, so a device named TV can be picked and its connected flag
 * checked. open builds a fresh CastController each time and counts onDismiss calls in dismissed.
 * The tests cover the two stream headers chosen by the URL and canCast, then connecting, play and
 * pause, disconnecting, and the mirroring row.
 */
package app.cast

import android.app.Application
import android.content.ComponentName
import android.provider.Settings
import androidx.activity.ComponentActivity
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.mediarouter.media.MediaRouter
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.ExternalResource
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubs.cast.StandInTvProvider

@RunWith(AndroidJUnit4::class)
@Config(qualifiers = "w411dp-h891dp") // a phone-sized screen: the dialog does not fit Robolectric's default 320x470
class CastDeviceDialogTest {
    private val app: Application = ApplicationProvider.getApplicationContext()
    private val rule = createAndroidComposeRule<ComponentActivity>()
    // The compose rule's host activity is declared by a library manifest, which this build does not merge.
    @get:Rule val rules: RuleChain = RuleChain.outerRule(object : ExternalResource() {
        override fun before() {
            shadowOf(app.packageManager).addActivityIfNotPresent(ComponentName(app, ComponentActivity::class.java))
        }
    }).around(rule)
    private lateinit var tv: StandInTvProvider
    private var dismissed = 0

    @Before fun installTv() { tv = StandInTvProvider.install(app) }
    @After fun resetRouter() = MediaRouter.resetGlobalRouter() // one router per test, as one per process

    private fun open(url: String, canCast: Boolean) {
        val controller = CastController(app)
        rule.setContent { CastDeviceDialog("Big Buck Bunny", url, canCast, controller, onAction = {}, onDismiss = { dismissed++ }) }
    }

    @Test fun pageAddressAsksForDirectStream() {
        // canCast false with a page address shows only the header saying a direct stream is
        // required.
        open("https://vidsrc.example/embed/movie/1", false)
        rule.onNodeWithText("Direct Stream Required for Cast").assertExists()
        rule.onNodeWithText("Direct Stream Ready for TV").assertDoesNotExist()
    }

    @Test fun directStreamIsReady() {
        open("https://127.0.0.1/movie.mp4", true)
        rule.onNodeWithText("Direct Stream Ready for TV").assertExists()
    }

    @Test fun castsToStandInTvThenDisconnects() {
        open("https://127.0.0.1/movie.mp4", true)
        // The TV row may not be there on the first frame, so the test waits for it before
        // clicking.
        rule.waitUntil { rule.onAllNodesWithText("TV").fetchSemanticsNodes().isNotEmpty() }
        rule.onNodeWithText("TV").performClick()
        rule.onNodeWithText("Connected to").assertExists()
        rule.onNodeWithText("TV").assertExists()
        assertTrue(tv.connected)
        // After one tap the play button's description turns to Pause TV, and after the next it
        // turns back, so each press flips the state shown.
        rule.onNodeWithContentDescription("Play TV").performClick()
        rule.onNodeWithContentDescription("Pause TV").performClick()
        rule.onNodeWithContentDescription("Play TV").assertExists()
        // Disconnecting returns the dialog to the device list and leaves the provider unconnected.
        rule.onNodeWithText("Disconnect").performClick()
        rule.onNodeWithText("Available TV & Receiver Devices").assertExists()
        assertFalse(tv.connected)
    }

    @Test fun mirroringRowOpensCastSettings() {
        open("https://vidsrc.example/embed/movie/1", false)
        // The mirroring row must start the system cast settings screen and dismiss the dialog
        // exactly once.
        rule.onNodeWithText("System Screen Cast / Mirroring").performClick()
        assertEquals(Settings.ACTION_CAST_SETTINGS, shadowOf(rule.activity).nextStartedActivity.action)
        assertEquals(1, dismissed)
    }
}
