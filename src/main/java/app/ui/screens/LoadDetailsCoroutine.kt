/*
 * Fetches season data on the IO dispatcher while a loading flag stays raised. loadEpisodeBitmap
 * forwards its arguments in one call, turning bitmap presence into a boolean.
 */
package app.ui.screens

import android.graphics.Bitmap
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import app.tmdb.SeasonLoader
import app.tmdb.TmdbMediaItem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun loadSeasons(
    item: TmdbMediaItem,
    state: MutableState<Boolean>,
    seasons: MutableState<List<Any>>,
    seasonIndex: MutableIntState
) {
    // Non-TV items return without touching any state.
    if (item.isTvShow()) {
        state.value = true
        val id = item.id
        // The season is read once, so later changes to seasonIndex do not alter this request.
        val season = seasonIndex.intValue
        seasons.value = withContext(Dispatchers.IO) {
            SeasonLoader(id, season)
        }
        state.value = false
    }
}

suspend fun loadEpisodeBitmap(
    request: x2.i_2,
    loader: n2.h_2,
    config: y2.g_2,
    listener: n2.c_2,
    bitmap: Bitmap?
) = s2.j(request, loader.h, 0, request, config, listener, bitmap != null).b(request)
