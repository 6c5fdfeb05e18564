/*
 * Moves TMDB work off the main thread. The details and season loaders run as suspend blocks on the
 * IO dispatcher, and search calls TmdbClient.fetch there directly.
 */
package app.tmdb

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.net.URLEncoder

/** Suspend entry points over the TMDB loaders. */
object TmdbApi {
    suspend fun getDetails(id: Long, isTv: Boolean): TmdbDetails? =
        withContext(Dispatchers.IO, MediaDetailsLoader(id, isTv, null) as suspend CoroutineScope.() -> TmdbDetails?)

    suspend fun getTvDetails(id: Long): TmdbDetails? = getDetails(id, true)

    /**
     * Runs SeasonLoader for one season number on IO and returns its episode list.
     */
    @Suppress("UNCHECKED_CAST")
    suspend fun getSeasonEpisodes(id: Long, season: Int): List<TmdbEpisode> =
        withContext(Dispatchers.IO, SeasonLoader(id, season, null) as suspend CoroutineScope.() -> List<TmdbEpisode>)

    /** TMDB `search/multi` for [query]; people are left out (TmdbMediaItem covers movies and TV shows). Empty on failure. */
    suspend fun search(query: String): List<TmdbMediaItem> = withContext(Dispatchers.IO) {
        // The extra query starts with & because fetch appends it after the key. URLEncoder escapes
        // & and = and turns spaces into +, so user text cannot add parameters.
        TmdbClient.fetch("/search/multi", "&query=" + URLEncoder.encode(query, "UTF-8"))?.results.orEmpty()
            .filter { it.mediaType == "movie" || it.mediaType == "tv" }
    }

    /** The backdrop in full size as the hero banner shows it, else the poster; null without either. */
    fun bestBackdrop(backdropPath: String?, posterPath: String?): String? =
        backdropPath?.let { "${TmdbClient.imageBase}original$it" } ?: posterPath?.let { "${TmdbClient.imageBase}original$it" }
}
