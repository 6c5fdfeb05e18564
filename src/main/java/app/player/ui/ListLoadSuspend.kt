/*
 * For a TV title, loads the episodes of the selected season on the IO dispatcher and stores them
 * in state. For other titles the list is left unchanged.
 */
package app.player.ui

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import app.tmdb.SeasonLoader
import app.tmdb.TmdbEpisode
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun ListLoadSuspend(
    isTv: Boolean,
    tvId: Long,
    seasonIndex: MutableIntState,
    episodes: MutableState<List<TmdbEpisode>>,
) {
    if (isTv) {
        // The season is read before switching threads.
        val sn = seasonIndex.intValue
        episodes.value = withContext(Dispatchers.IO) { SeasonLoader(tvId, sn) }
    }
}
