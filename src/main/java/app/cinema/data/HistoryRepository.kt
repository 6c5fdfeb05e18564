package app.cinema.data

import android.content.Context
import android.content.SharedPreferences
import androidx.compose.foundation.style.SingleCaptureLambda
import app.tmdb.TmdbMediaItem
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

/**
 * Keeps watch progress and the watchlist in memory as StateFlows, loaded once from
 * SharedPreferences.
 */
object HistoryRepository {
    private lateinit var prefs: SharedPreferences
    val json = Json { ignoreUnknownKeys = true }

    // 1. Watch Progress
    private val _history = MutableStateFlow<List<WatchProgress>>(emptyList())
    val history: StateFlow<List<WatchProgress>> = _history.asStateFlow()

    // 2. Watchlist (Saved content)
    private val _watchlist = MutableStateFlow<List<TmdbMediaItem>>(emptyList())
    val watchlist: StateFlow<List<TmdbMediaItem>> = _watchlist.asStateFlow()
    val watchlistState: MutableStateFlow<List<TmdbMediaItem>> get() = _watchlist

    /** The preferences once [loadFromPrefs] has run, else null. */
    val prefsOrNull: SharedPreferences? get() = if (::prefs.isInitialized) prefs else null

    /** Adds [item] at the front unless its id is already listed; saved like every toggle. */
    fun addToWatchlist(item: TmdbMediaItem) {
        if (_watchlist.value.none { it.id == item.id }) SingleCaptureLambda(item, 12).invoke()
    }

    /** Removes the title with [id] if it is listed. */
    fun removeFromWatchlist(id: Long) {
        _watchlist.value.firstOrNull { it.id == id }?.let { SingleCaptureLambda(it, 12).invoke() }
    }

    /**
     * Only the first call loads, and there is no locking. Blank or unreadable JSON leaves that
     * list empty.
     */
    fun loadFromPrefs(context: Context) {
        if (!::prefs.isInitialized) {
            prefs = context.applicationContext.getSharedPreferences("pulse_cinema_history", Context.MODE_PRIVATE)
            
            // Load History
            val savedHistory = prefs.getString("history_json", null)
            if (!savedHistory.isNullOrBlank()) {
                try {
                    val list: List<WatchProgress> = json.decodeFromString(savedHistory)
                    _history.value = list
                } catch (_: Exception) {}
            }

            // Load Watchlist
            val savedWatchlist = prefs.getString("watchlist_json", null)
            if (!savedWatchlist.isNullOrBlank()) {
                try {
                    val list: List<TmdbMediaItem> = json.decodeFromString(savedWatchlist)
                    _watchlist.value = list
                } catch (_: Exception) {}
            }
        }
    }

    /**
     * Before loading, a call without a context records nothing. The list holds one entry per
     * mediaId, so episodes of one series replace each other. Newest is first, and it is capped at
     * 20, so a new id drops the oldest entry.
     */
    fun addToHistory(progress: WatchProgress, context: Context? = null) {
        if (!::prefs.isInitialized && context != null) {
            loadFromPrefs(context)
        }
        if (::prefs.isInitialized) {
            val current = _history.value.toMutableList()
            
            // Filter out duplicate item
            current.removeAll { it.mediaId == progress.mediaId }
            
            // Add item at the front (most recent)
            current.add(0, progress)
            
            // Trim list to 20 items
            val trimmed = current.take(20)
            _history.value = trimmed
            
            // Save to shared preferences
            try {
                // Only the history key is written; the watchlist is not saved here.
                prefs.edit()
                    .putString("history_json", json.encodeToString(trimmed))
                    .apply()
            } catch (_: Exception) {}
        }
    }

    /** The player's progress save for a title (and episode): a WatchProgress put first in the history. */
    fun saveProgress(context: Context, mediaId: Long, title: String, posterPath: String?, isTv: Boolean, season: Int, episode: Int, positionMs: Long, durationMs: Long) {
        addToHistory(WatchProgress(mediaId, title, posterPath, isTv, season, episode, positionMs, durationMs), context)
    }

}
