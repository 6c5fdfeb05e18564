/*
 * Builds the home screen's vertical list by adding items to a LazyListScope: an optional hero, a
 * continue-watching section, then seven horizontal media rows. HomeContent holds the hero item, a
 * Context, the sectionBuilder callback and one state holder per section. Its invoke method adds an
 * item only for sections that currently have something to show. Each row item stacks a
 * SectionHeader, a LazyRow filled by ItemsContent and a spacer, except the last row, which has no
 * spacer.
 */
package app.ui.screens

import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.player.ui.ItemsContent
import app.tmdb.TmdbMediaItem

/**
 * Implements the function type (LazyListScope) -> Unit, so an instance can be passed wherever a
 * lazy list's content lambda is expected.
 */
class HomeContent(
    val hero: TmdbMediaItem?,
    val context: Context,
    val sectionBuilder: (TmdbMediaItem) -> Unit,
    val continueWatching: State<List<*>>,
    val asianDramas: MutableState<List<*>>,
    val trendingMovies: MutableState<List<*>>,
    val animeRow: MutableState<List<*>>,
    val actionRow: MutableState<List<*>>,
    val sciFiRow: MutableState<List<*>>,
    val horrorRow: MutableState<List<*>>,
    val seriesRow: MutableState<List<*>>,
) : (LazyListScope) -> Unit {
    /**
     * Items are added in a fixed order, so the screen always shows the hero first, then continue
     * watching, then the rows in the order written below.
     */
    override fun invoke(scope: LazyListScope) {
        // A null hero adds no item at all. Every item gets its own string key, and these keys must
        // stay distinct because a lazy list rejects duplicate keys.
        if (hero != null) {
            scope.item(
                key = "hero",
                contentType = null,
                content = { HeroSection(hero, context, sectionBuilder) }
            )
        }

        // Each isNotEmpty check reads the state value at the moment invoke runs. An empty list
        // adds no item, rather than a bare header, and the section appears only when invoke runs
        // again after its list has data.
        if (continueWatching.value.isNotEmpty()) {
            // The State holder itself is passed to ContinueWatchingSection, not the list it held
            // when the check above ran.
            scope.item(
                key = "continue_watching",
                contentType = null,
                content = { ContinueWatchingSection(continueWatching, context) }
            )
        }

        if (asianDramas.value.isNotEmpty()) {
            scope.item("asian_dramas") {
                SectionHeader("🔥 Popular Asian Dramas (K-Drama / C-Drama)")
                // remember keyed on sectionBuilder keeps the same ItemsContent across
                // recompositions of this item. A new one is built only when sectionBuilder
                // changes. ItemsContent receives the MutableState holder rather than a snapshot of
                // its list.
                LazyRow(
                    contentPadding = PaddingValues(horizontal = 20.dp),
                    horizontalArrangement = Arrangement.spacedBy(14.dp),
                    content = remember(sectionBuilder) { ItemsContent(asianDramas, sectionBuilder, 6) }
                )
                // This spacer separates the row from the section that follows it.
                Spacer(Modifier.height(28.dp))
            }
        }

        // The rows from here on repeat the same header, LazyRow and spacer layout. They differ
        // only in key, title, state holder and the integer passed to ItemsContent.
        if (trendingMovies.value.isNotEmpty()) {
            scope.item("trending_movies") {
                SectionHeader("🎬 Blockbuster Movies")
                LazyRow(
                    contentPadding = PaddingValues(horizontal = 20.dp),
                    horizontalArrangement = Arrangement.spacedBy(14.dp),
                    content = remember(sectionBuilder) { ItemsContent(trendingMovies, sectionBuilder, 8) }
                )
                Spacer(Modifier.height(28.dp))
            }
        }

        if (animeRow.value.isNotEmpty()) {
            scope.item("anime_row") {
                SectionHeader("⛩️ Trending Anime")
                LazyRow(
                    contentPadding = PaddingValues(horizontal = 20.dp),
                    horizontalArrangement = Arrangement.spacedBy(14.dp),
                    content = remember(sectionBuilder) { ItemsContent(animeRow, sectionBuilder, 5) }
                )
                Spacer(Modifier.height(28.dp))
            }
        }

        if (actionRow.value.isNotEmpty()) {
            scope.item("action_row") {
                SectionHeader("💥 High-Octane Action")
                LazyRow(
                    contentPadding = PaddingValues(horizontal = 20.dp),
                    horizontalArrangement = Arrangement.spacedBy(14.dp),
                    content = remember(sectionBuilder) { ItemsContent(actionRow, sectionBuilder, 10) }
                )
                Spacer(Modifier.height(28.dp))
            }
        }

        if (sciFiRow.value.isNotEmpty()) {
            scope.item("scifi_row") {
                SectionHeader("🛸 Sci-Fi & Fantasy")
                LazyRow(
                    contentPadding = PaddingValues(horizontal = 20.dp),
                    horizontalArrangement = Arrangement.spacedBy(14.dp),
                    content = remember(sectionBuilder) { ItemsContent(sciFiRow, sectionBuilder, 4) }
                )
                Spacer(Modifier.height(28.dp))
            }
        }

        if (horrorRow.value.isNotEmpty()) {
            scope.item("horror_row") {
                SectionHeader("😱 Horror & Suspense")
                LazyRow(
                    contentPadding = PaddingValues(horizontal = 20.dp),
                    horizontalArrangement = Arrangement.spacedBy(14.dp),
                    content = remember(sectionBuilder) { ItemsContent(horrorRow, sectionBuilder, 9) }
                )
                Spacer(Modifier.height(28.dp))
            }
        }

        // As the final section, this row omits the trailing spacer that every other row adds, so
        // nothing is laid out after its LazyRow.
        if (seriesRow.value.isNotEmpty()) {
            scope.item("series_row") {
                SectionHeader("📺 Binge-Worthy TV Series")
                LazyRow(
                    contentPadding = PaddingValues(horizontal = 20.dp),
                    horizontalArrangement = Arrangement.spacedBy(14.dp),
                    content = remember(sectionBuilder) { ItemsContent(seriesRow, sectionBuilder, 7) }
                )
            }
        }
    }
}
