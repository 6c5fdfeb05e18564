/*
 * Checks three SingleCaptureLambda kinds against real state under Robolectric. Kind 13 computes a
 * download's progress fraction, kind 12 toggles a title on the watchlist and saves it, and kind 14
 * colours an activity's system bars. Each test first loads HistoryRepository from the test
 * context's prefs, and the watchlist is emptied again after each test.
 */
package androidx.compose.foundation.style

import android.app.Activity
import android.graphics.Color
import android.view.View
import androidx.compose.ui.graphics.toArgb
import androidx.core.view.WindowCompat
import androidx.test.core.app.ApplicationProvider
import app.cinema.data.DownloadItem
import app.cinema.data.HistoryRepository
import app.tmdb.TmdbMediaItem
import app.ui.theme.AppColors
import kotlinx.serialization.builtins.ListSerializer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MergedKindsTest {
    private fun ids() = HistoryRepository.watchlist.value.map { it.id }

    @Before
    fun load() = HistoryRepository.loadFromPrefs(ApplicationProvider.getApplicationContext())

    @After
    fun emptyWatchlist() {
        // Written through watchlistState so the next test starts with no ids.
        HistoryRepository.watchlistState.value = emptyList()
    }

    @Test
    fun downloadProgressIsClampedAndZeroForUnknownTotal() {
        fun fraction(done: Long, total: Long) =
            SingleCaptureLambda(DownloadItem("d", 1, "t", streamUrl = "u", localFilePath = "f", totalBytes = total, downloadedBytes = done), 13).invoke()
        // 250 of 1000 bytes gives 0.25. 150 of 100 would be 1.5, so it is clamped to 1. A total of
        // 0 gives 0.
        assertEquals(0.25f, fraction(250, 1000))
        assertEquals(1f, fraction(150, 100))
        assertEquals(0f, fraction(5, 0))
    }

    @Test
    fun watchlistToggleAddsInFrontRemovesByIdAndSaves() {
        SingleCaptureLambda(TmdbMediaItem(1, title = "A"), 12).invoke()
        SingleCaptureLambda(TmdbMediaItem(2, title = "B"), 12).invoke()
        // Toggling id 1 again removes it even though its title differs, so matching is by id. The
        // list goes [1], [2, 1], [2], then [3, 2].
        SingleCaptureLambda(TmdbMediaItem(1, title = "A again"), 12).invoke()
        SingleCaptureLambda(TmdbMediaItem(3, title = "C"), 12).invoke()
        assertEquals(listOf(3L, 2L), ids())
        val saved = HistoryRepository.prefsOrNull!!.getString("watchlist_json", null)!!
        assertEquals(listOf(3L, 2L), HistoryRepository.json.decodeFromString(ListSerializer(TmdbMediaItem.serializer()), saved).map { it.id })
    }

    @Test
    fun addAndRemoveOnlyChangeWhatIsNeeded() {
        HistoryRepository.addToWatchlist(TmdbMediaItem(7, title = "A"))
        // The second add of id 7 leaves a single entry, and removing the absent id 8 changes
        // nothing.
        HistoryRepository.addToWatchlist(TmdbMediaItem(7, title = "A"))
        HistoryRepository.removeFromWatchlist(8)
        assertEquals(listOf(7L), ids())
        HistoryRepository.removeFromWatchlist(7)
        assertEquals(emptyList<Long>(), ids())
    }

    @Test
    fun systemBarKindColoursTheActivityWindow() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val window = activity.window
        val bars = WindowCompat.getInsetsController(window, window.decorView)
        // The bars start light and red, so the asserts can only pass if kind 14 changed them.
        bars.isAppearanceLightStatusBars = true
        window.statusBarColor = Color.RED
        SingleCaptureLambda(View(activity), 14).invoke()
        assertEquals(AppColors.background.toArgb(), window.statusBarColor)
        assertEquals(AppColors.background.toArgb(), window.navigationBarColor)
        assertFalse(bars.isAppearanceLightStatusBars)
    }
}
