/*
 * Fills a LazyListScope with the rows of a series details screen. Header and info rows come first.
 * For TV shows, a season tab row follows, then either a loading row or one row per episode, chosen
 * by loadingState.
 */
package app.ui.screens

import android.content.Context
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import app.tmdb.TmdbDetails
import app.tmdb.TmdbMediaItem

/**
 * As a (LazyListScope) -> Unit, an instance can be passed directly as LazyColumn content.
 */
class SeriesScreenBuilder(
    val series: TmdbMediaItem,
    val seasonsState: MutableState<TmdbDetails?>,
    val isLoading: Boolean,
    val context: Context,
    val isTablet: Boolean,
    val selectedTab: MutableIntState,
    val episodesState: MutableState<List<TmdbMediaItem>>,
    val seasonsState2: MutableState<Int>,
    val hasEpisodes: Boolean,
    val loadingState: MutableState<Boolean>,
    val episodesList: MutableState<List<TmdbMediaItem>>,
) : (LazyListScope) -> Unit {
    override fun invoke(lazyListscope: LazyListScope) {
        // Fixed keys keep each row's identity stable across recompositions.
        lazyListscope.item(key = "header") {
            SeriesHeaderItem(series)
        }
        lazyListscope.item(key = "info") {
            DetailsHeaderItem(
                series,
                seasonsState,
                isLoading,
                context,
                isTablet,
                selectedTab,
                episodesState,
                seasonsState2,
                hasEpisodes,
            )
        }
        if (series.isTvShow()) {
            val details = seasonsState.value
            // Fall back to a single season while the details are unknown
            val seasonCount = details?.numberOfSeasons ?: 1
            lazyListscope.item(key = "seasons_tabs") {
                EpisodesRowItem(selectedTab, seasonCount)
            }
            // While loadingState is true, no episode rows appear, even if episodesList holds
            // items.
            if (loadingState.value) {
                lazyListscope.item(key = "episodes_loading") {
                    EpisodesLoadingItem()
                }
            } else {
                val items = episodesList.value
                // Rows are keyed by tmdbId, so each episode needs a distinct id.
                lazyListscope.items(items, key = { it.tmdbId }) { episode ->
                    EpisodeListItem(episode, context, series, selectedTab)
                }
            }
        }
    }
}
