/*
 * Checks that watch progress written through addToHistory is read back by loadFromPrefs once
 * memory is cleared. restart uses reflection to null the private prefs and empty the private
 * _history flow.
 */
package app.cinema.data

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import kotlinx.coroutines.flow.MutableStateFlow
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class HistoryRepositoryTest {
    /** As after a new process: nothing loaded yet. */
    @Suppress("UNCHECKED_CAST")
    private fun restart() {
        val type = HistoryRepository::class.java
        type.getDeclaredField("prefs").apply { isAccessible = true }.set(HistoryRepository, null)
        (type.getDeclaredField("_history").apply { isAccessible = true }.get(HistoryRepository) as MutableStateFlow<List<WatchProgress>>).value = emptyList()
    }

    @Test
    fun progressComesBackAfterARestart() {
        val context: Context = ApplicationProvider.getApplicationContext()
        val progress = WatchProgress(7201, "Signal Lost", "/poster-7201.png", null, true, 2, 1, 65_000, 2_700_000, 1_700_000_000_000)
        // The first restart makes addToHistory start from empty, and the second leaves the prefs
        // as the only source loadFromPrefs can read.
        restart()
        HistoryRepository.addToHistory(progress, context)
        restart()
        HistoryRepository.loadFromPrefs(context)
        assertEquals(listOf(progress), HistoryRepository.history.value)
    }
}
