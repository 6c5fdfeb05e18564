/*
 * Turns one lazy list or grid slot into a MoviePosterCard for items[index]. Each call works out
 * two things from kind: whether the slot is a list or a grid cell, and which action kind it uses.
 * It then wraps the click callback and the item in a remembered ItemAction, which the card calls
 * on tap.
 */
package app.ui.screens

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import app.tmdb.TmdbMediaItem
import app.ui.components.MoviePosterCard

/**
 * Renders one lazy list or grid item for `kind`; `kind` picks the action kind and
 * the layout.
 */
class PosterItemContent(
    val items: List<TmdbMediaItem>,
    val onItemClick: (TmdbMediaItem) -> Unit,
    val kind: Int,
) {
    @Composable
    operator fun invoke(
        scope: Any,
        index: Int,
    ) {
        // Kinds 0..6 are lazy list items, every other kind is a lazy grid item
        val isGridItem = kind !in 0..6
        // Kinds 9 and above share action kind 9.
        val actionKind = if (kind in 0..8) kind else 9
        // `index` must lie within `items`, or this throws.
        val posterItem: TmdbMediaItem = items[index]
        // The click action is rebuilt only when the callback or the item instance changes, or
        // when nothing is remembered yet.
        @Suppress("UNCHECKED_CAST")
        val onClick = remember(onItemClick, posterItem) { ItemAction(onItemClick, posterItem, actionKind) } as () -> Unit
        // Kind 3 is a list item with action kind 3. Kind 7 is a grid item with its own action kind
        // 7. Kind 12 or -1 is a grid item with action kind 9.
        if (isGridItem) {
            // Grid items fill the cell width. List items pass no modifier.
            MoviePosterCard(posterItem, onClick, Modifier.fillMaxWidth())
        } else {
            MoviePosterCard(posterItem, onClick)
        }
    }
}
