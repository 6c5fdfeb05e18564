/*
 * Shows the Watchlist tab from HistoryRepository.watchlist, collected as Compose state so that a
 * change to the saved list recomposes the tab. An empty list shows a note. Otherwise the tab shows
 * a grid whose content is remembered on the State holder and the callback, not on the list value.
 */
package app.ui.screens

import androidx.compose.animation.core.OneArgLambda
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import app.cinema.data.HistoryRepository
import app.tmdb.TmdbMediaItem
import app.ui.theme.AppColors

/** The Watchlist tab: the saved titles, newest first, as a 3-column grid. A tap opens the title. */
@Suppress("UNCHECKED_CAST")
@Composable
fun WatchlistScreen(modifier: Modifier = Modifier, onItemClick: (TmdbMediaItem) -> Unit) {
    val watchlist = HistoryRepository.watchlist.collectAsState()
    Column(modifier = modifier.fillMaxSize().background(AppColors.background)) {
        TabTitle("Watchlist")
        // The list is read through watchlist.value here, so this check runs again on every change.
        if (watchlist.value.isEmpty()) {
            EmptyNote("Your watchlist is empty")
        } else {
            // Poster cells from the saved list, opening the title (OneArgLambda kind 25)
            PosterGrid(remember(watchlist, onItemClick) { OneArgLambda(25, watchlist, onItemClick) } as LazyGridScope.() -> Unit)
        }
    }
}
