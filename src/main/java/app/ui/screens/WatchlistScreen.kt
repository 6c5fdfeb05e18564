package app.ui.screens

import androidx.compose.animation.core.h_2
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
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
        if (watchlist.value.isEmpty()) {
            EmptyNote("Your watchlist is empty")
        } else {
            LazyVerticalGrid(
                columns = GridCells.Fixed(3),
                modifier = Modifier.fillMaxSize(),
                contentPadding = PaddingValues(start = 20.dp, top = 4.dp, end = 20.dp, bottom = 100.dp),
                verticalArrangement = Arrangement.spacedBy(16.dp),
                horizontalArrangement = Arrangement.spacedBy(12.dp),
                // Poster cells from the saved list, opening the title (h_2 kind 25)
                content = remember(watchlist, onItemClick) { h_2(25, watchlist, onItemClick) } as LazyGridScope.() -> Unit
            )
        }
    }
}
