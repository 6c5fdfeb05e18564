/*
 * Runs a loop for as long as the receiving scope is active. Every 500 ms it copies the player's
 * position, duration and buffered position into Compose state, and it saves a history entry on
 * each tick once both position and duration are known.
 */
package app.player.ui

import android.content.Context
import androidx.compose.runtime.MutableLongState
import androidx.media3.common.Player
import app.cinema.data.HistoryRepository
import app.cinema.data.WatchProgress
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

/**
 * Polls the player periodically, updates the current, total and buffered positions
 * and stores the watch progress in the history.
 */
suspend fun CoroutineScope.pollPosition(
    player: Player,
    mediaId: Long,
    tmdbTitle: String,
    posterPath: String?,
    isTv: Boolean,
    selectedSeason: Int,
    selectedEpisode: Int,
    context: Context,
    positionState: MutableLongState,
    durationState: MutableLongState,
    currentPositionState: MutableLongState,
) {
    while (isActive) {
        // Waiting first means the first sample arrives 500 ms after start, and the delay also lets
        // cancellation end the loop.
        delay(500) // Poll twice per second
        positionState.longValue = player.currentPosition.coerceAtLeast(0L)
        val dur = player.duration
        // An unknown or zero duration leaves the last known value in place instead of resetting
        // it.
        if (dur > 0 && dur != androidx.media3.common.C.TIME_UNSET) {
            durationState.longValue = dur
        }
        currentPositionState.longValue = player.bufferedPosition.coerceAtLeast(0L)
        if (positionState.longValue > 0 && durationState.longValue > 0) {
            val progress = WatchProgress(
                mediaId = mediaId,
                title = tmdbTitle,
                posterPath = posterPath,
                mediaType = isTv,
                seasonNum = selectedSeason,
                episodeNum = selectedEpisode,
                positionMs = positionState.longValue,
                durationMs = durationState.longValue,
            )
            // This runs on every tick that passes the check, paused or not, so history can be
            // written up to twice per second.
            HistoryRepository.addToHistory(progress, context)
        }
    }
}
