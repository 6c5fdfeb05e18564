/*
 * Builds the Search tab, plus the title, grid and note pieces that other tabs share. The query
 * lives in a remembered MutableState that the text field writes and the chip builder also
 * receives. Each change of its value restarts a LaunchedEffect, which trims the text and stores
 * the list from TmdbApi.search in results. results then decides what sits below the chips: nothing
 * while it is null, a note when it is empty, or a poster grid built from the list and onItemClick.
 */
package app.ui.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.animation.core.OneArgLambda
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.player.ui.ComposeSlotLambda
import app.tmdb.TmdbApi
import app.tmdb.TmdbMediaItem
import app.ui.theme.AppColors

/** Suggestion chips: a tap searches the title (the loaders' own fallback titles). */
private val suggestions = listOf("Squid Game", "One Piece", "Demon Slayer", "Inception", "Interstellar")

/**
 * The Search tab: a query field, suggestion chips that fill it, and a 3-column grid of the TMDB
 * matches. A tap opens the title.
 */
@Suppress("UNCHECKED_CAST")
@Composable
fun SearchScreen(modifier: Modifier = Modifier, onItemClick: (TmdbMediaItem) -> Unit) {
    // Kept as the State holder rather than delegated, because the decoration slot and the chip
    // builder take the holder itself.
    val query = remember { mutableStateOf("") }
    // null until a non-blank query has been searched
    var results by remember { mutableStateOf<List<TmdbMediaItem>?>(null) }

    // A new query cancels the search still running for the previous one.
    LaunchedEffect(query.value) {
        // A query of spaces only counts as empty and sets results back to null, which removes the
        // old grid; "  ar " is searched as "ar".
        val text = query.value.trim()
        results = if (text.isEmpty()) null else TmdbApi.search(text)
    }

    Column(modifier = modifier.fillMaxSize().background(AppColors.background)) {
        TabTitle("Search")
        // The modifier order matters. The first padding keeps the pill 20 dp in from the screen
        // edges. Clip, background and border then shape that inset box, and the last padding
        // spaces the text 18 by 12 dp inside the border. A 999 dp corner radius is more than half
        // the height, so the ends come out fully round.
        BasicTextField(
            value = query.value,
            onValueChange = { query.value = it },
            singleLine = true,
            textStyle = TextStyle(color = Color.White, fontSize = 14.sp),
            cursorBrush = SolidColor(AppColors.accent),
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 20.dp)
                .clip(RoundedCornerShape(999.dp))
                .background(AppColors.surfaceVariant)
                .border(1.dp, AppColors.outline, RoundedCornerShape(999.dp))
                .padding(horizontal = 18.dp, vertical = 12.dp),
            // The hint while the query is empty, then the field itself
            decorationBox = { innerTextField -> ComposeSlotLambda(query, 1)(innerTextField) }
        )
        // Chips that set the query (OneArgLambda kind 24)
        LazyRow(
            modifier = Modifier.fillMaxWidth().padding(vertical = 12.dp),
            contentPadding = PaddingValues(horizontal = 20.dp),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            content = remember(query) { OneArgLambda(24, suggestions, query) } as LazyListScope.() -> Unit
        )
        // Copied into a local so the null check smart-casts it for both branches below.
        val found = results
        // An empty list shows the note with the trimmed query. A non-empty list shows the grid,
        // whose content is remembered on the list and the callback, so it is rebuilt only when
        // either one changes.
        if (found != null && found.isEmpty()) {
            EmptyNote("No results for \"${query.value.trim()}\"")
        } else if (found != null) {
            // Poster cells opening the title (OneArgLambda kind 23)
            PosterGrid(remember(found, onItemClick) { OneArgLambda(23, found, onItemClick) } as LazyGridScope.() -> Unit)
        }
    }
}

/** A tab's title line, below the status bar. */
@Composable
internal fun TabTitle(title: String) {
    // statusBarsPadding comes first, so the 12 dp top padding is added below the status bar inset
    // rather than overlapping it.
    Text(
        text = title,
        color = Color.White,
        fontSize = 24.sp,
        fontWeight = FontWeight.Black,
        modifier = Modifier.statusBarsPadding().padding(start = 20.dp, top = 12.dp, end = 20.dp, bottom = 12.dp)
    )
}

/** A tab's 3-column poster grid, below its title. */
@Composable
internal fun PosterGrid(content: LazyGridScope.() -> Unit) {
    // Three equal columns share the width left after the 20 dp side padding. The 100 dp bottom
    // padding lets the last row scroll up clear of the bottom edge.
    LazyVerticalGrid(
        columns = GridCells.Fixed(3),
        modifier = Modifier.fillMaxSize(),
        contentPadding = PaddingValues(start = 20.dp, top = 4.dp, end = 20.dp, bottom = 100.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp),
        horizontalArrangement = Arrangement.spacedBy(12.dp),
        content = content
    )
}

/** The line a tab shows when it has nothing to list. */
@Composable
internal fun EmptyNote(text: String) {
    Text(text = text, color = AppColors.textSecondary, fontSize = 14.sp, modifier = Modifier.padding(horizontal = 20.dp, vertical = 24.dp))
}
