/*
 * Looks up the embed sources of a title by running ServerListCoroutine on the Default dispatcher,
 * so callers can await the lookup from the main thread.
 */
package app.stream

import app.stream.servers.ServerListCoroutine
import app.tmdb.StreamSource
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object StreamRepository {
    /** The five embed sources of a movie or episode (ServerListCoroutine). */
    @Suppress("UNCHECKED_CAST")
    suspend fun findSources(mediaId: Long, title: String, isTv: Boolean, season: Int, episode: Int): List<StreamSource> =
        withContext(Dispatchers.Default, ServerListCoroutine(isTv, mediaId, season, episode, title, null) as suspend CoroutineScope.() -> List<StreamSource>)
}
