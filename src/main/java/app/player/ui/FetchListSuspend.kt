/*
 * Loads stream links for a title on the IO dispatcher. The fetching flag is true for the length of
 * the call. The rating and year filters are read from state once per call, before the switch to
 * IO.
 */
package app.player.ui

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import app.stream.servers.ServerListCoroutine
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun FetchListSuspend(
    movieMode: Boolean,
    movieId: Long,
    includeAdult: Boolean,
    mediaType: String,
    fetching: MutableState<Boolean>,
    minRating: MutableIntState,
    yearOffset: MutableIntState,
    links: MutableState<List<StreamLink>?>,
) {
    // In movie mode nothing runs, so fetching and links keep their previous values.
    if (movieMode) return
    fetching.value = true
    val rating = minRating.intValue
    val offset = yearOffset.intValue
    links.value = withContext(Dispatchers.IO) {
        ServerListCoroutine(includeAdult, movieId, rating, offset, mediaType)
    }
    fetching.value = false
}
