/*
 * Fills the player screen's lazy list from Compose state: a server switch row, then, for series,
 * an episodes header and one item per episode. Each row's content is a separate composable object
 * built with the shared selection states, so the rows and this list work from the same holders.
 */
package app.player.ui

import android.content.Context
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.text.font.a_2
import app.cast.ListGetter
import lambdas.ItemKeyLambda

/**
 * Content of the player's lazy column: the server row and, for series, the episode list.
 */
class ServerListContent(
    private val isMovie: Boolean,
    private val isSeries: Boolean,
    private val servers: MutableState<List<ServerDto>>,
    private val title: String,
    private val context: Context,
    private val videoId: Long,
    private val selectedServer: MutableState<ServerDto?>,
    private val positionState: MutableIntState,
    private val selectedSeason: MutableIntState,
    private val selectedEpisode: MutableIntState,
    private val episodes: MutableState<List<EpisodeDto>>,
) : (LazyListScope) -> Unit {

    override fun invoke(scope: LazyListScope) {
        // The server row is skipped for movies and when no servers are loaded, and it appears for
        // anything not flagged as a movie, whether it is a series or not.
        if (!isMovie) {
            if (servers.value.isNotEmpty()) {
                // The fixed key keeps the row's identity stable across recompositions while the
                // list below it changes.
                scope.item(
                    key = "servers",
                    content = composableLambdaInstance(
                        key = 553602249,
                        tracked = true,
                        block = ServerSwitchRowContent(
                            videoId,
                            context,
                            positionState,
                            selectedSeason,
                            selectedEpisode,
                            selectedServer,
                            servers,
                            title,
                            isSeries
                        )
                    ) as @Composable LazyItemScope.() -> Unit
                )
            }
        }
        // isSeries is checked on its own, so a title that is neither a movie nor a series gets the
        // server row but no episodes.
        if (isSeries) {
            if (episodes.value.isNotEmpty()) {
                scope.item(
                    key = "episodes_header",
                    content = composableLambdaInstance(
                        key = 138042098,
                        tracked = true,
                        block = EpisodesHeaderContent(selectedSeason, 0)
                    ) as @Composable LazyItemScope.() -> Unit
                )
                // The list is read once, so the count, keys, content types and item content all
                // index the same snapshot even if the state is replaced in the meantime.
                val episodes = episodes.value
                val keySelector = a_2(10)
                // Example: with 12 episodes, items 0 to 11 are added after the header, and each
                // takes its key and content type from the same list.
                scope.items(
                    count = episodes.size,
                    key = ItemKeyLambda(2, keySelector, episodes),
                    contentType = ListGetter(episodes, 1),
                    itemContent = composableLambdaInstance(
                        key = 802480018,
                        tracked = true,
                        block = EpisodeItemContent(
                            episodes,
                            selectedServer,
                            context,
                            videoId,
                            isSeries,
                            selectedEpisode,
                            selectedSeason
                        )
                    ) as @Composable LazyItemScope.(Int) -> Unit
                )
            }
        }
    }
}
