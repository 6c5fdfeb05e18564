/*
 * Renders one lazy-list row for either the downloads list or the watch-progress list. Each call
 * reads the item at index, remembers click handlers that start CinemaPlayerActivity, and hands
 * them to downloadCard or MoviePosterCard. Download rows pass their local file path to the player,
 * while progress rows start it without one.
 */
package app.ui.screens

import android.content.Context
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import app.cinema.data.DownloadItem
import app.cinema.data.WatchProgress
import app.ui.components.MoviePosterCard
import dev.pulsetune.cinema.player.CinemaPlayerActivity

/**
 * Kind 0 renders download cards from a List of DownloadItem. Any other kind renders poster cards
 * with progress from a List of WatchProgress. items must hold the type matching kind, or the cast
 * throws ClassCastException.
 */
class MediaListBuilder(
    val context: Context,
    val items: List<*>,
    val kind: Int,
) {
    /**
     * The operator form lets the caller write MediaListBuilder(context, list, kind)(scope, index)
     * inside a lazy item.
     */
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        when (this.kind) {
            0 -> {
                // index must lie within items; an out-of-range value throws before anything is
                // drawn.
                val downloadItem = this.items[index] as DownloadItem
                // The open handler is rebuilt when the context instance changes or when
                // downloadItem differs by equality.
                val onPlay = remember(context, downloadItem) {
                    { CinemaPlayerActivity.start(context, downloadItem.mediaId, downloadItem.title, downloadItem.isTv, downloadItem.season, downloadItem.episode, downloadItem.posterPath, localFilePath = downloadItem.localFilePath) }
                }
                // This is a second remembered slot in the same group. Compose matches
                // remembered values by call order, so these two remember steps must stay in
                // this sequence.
                val onDelete = remember(downloadItem) { RemoveDownloadTask(downloadItem) }
                // Delete goes through a RemoveDownloadTask built once per item value, and
                // downloadCard shows play only for completed items.
                downloadCard(downloadItem, onPlay, onDelete)
            }
            else -> {
                val watchProgress = this.items[index] as WatchProgress
                // The item is rebuilt from the progress record on every recomposition. Its
                // type string is "tv" when isTv is set, otherwise "movie".
                val tmdbMediaItem = watchProgress.toMediaItem()
                // Position 30000 ms of a 120000 ms duration gives 0.25. A position past the
                // end clamps to 1, and a duration of 0 or less gives 0 rather than dividing by
                // zero.
                val progress = watchProgress.fraction
                // The handler is rebuilt when the context instance changes or when
                // watchProgress differs by equality.
                val onClick = remember(context, watchProgress) {
                    { watchProgress.run { CinemaPlayerActivity.start(context, mediaId, title, isTv, season, episode, posterPath) } }
                }
                // The poster card gets the clamped fraction as its playback progress and the
                // remembered handler as its tap action.
                MoviePosterCard(tmdbMediaItem, onClick, playbackProgress = progress)
            }
        }
    }
}
