/*
 * Looks up the saved resume entry for a chosen episode or movie in private shared preferences and
 * publishes it through shared state, also marking that episode as current.
 */
package app.player.ui

import android.content.Context
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import app.tmdb.TmdbEpisode

class ResumePositionLoader(
    val episode: TmdbEpisode,
    val context: Context,
    val mediaId: Long,
    val isSeries: Boolean,
    val currentEpisode: MutableIntState,
    val currentSeason: MutableIntState,
    val savedPosition: MutableState<String?>
) : () -> Unit {
    override operator fun invoke() {
        currentEpisode.intValue = episode.episodeNumber
        // The season comes from shared state rather than from the episode, so it must already be
        // set. For example, id 42, season 2, episode 5 reads key tv_42_2_5.
        val seasonNum = currentSeason.intValue
        val episodeNum = episode.episodeNumber
        var ctx = context
        // Series entries are keyed per season and episode, movies per id only
        val saved = ctx.getSharedPreferences("pulse_direct_media_v1", 0)
            .getString(if (isSeries) "tv_${mediaId}_${seasonNum}_${episodeNum}" else "movie_${mediaId}", null)
        // A missing entry becomes an empty string, so the state is never null after a call.
        savedPosition.value = saved ?: ""
    }
}
