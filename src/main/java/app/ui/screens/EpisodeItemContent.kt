package app.ui.screens

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Modifier
import app.tmdb.TmdbMediaItem
import app.ui.components.MoviePosterCard

/**
 * Renders one lazy list or grid item for `kind`; `kind` picks the group key, the action kind and
 * the layout.
 */
class EpisodeItemContent(
    val items: List<TmdbMediaItem>,
    val content: (TmdbMediaItem) -> Unit,
    val kind: Int,
) : (Any, Int, Composer, Int) -> Unit {
    override fun invoke(
        scope: Any,
        index: Int,
        composer: Composer,
        changed: Int,
    ) {
        // Kinds 0..6 are lazy list items, every other kind is a lazy grid item
        val isGridItem = kind !in 0..6
        // Kinds 9 and above share action kind 9.
        val actionKind = if (kind in 0..8) kind else 9
        val groupKey =
            when (kind) {
                0 -> 58112547
                1 -> -829924990
                2 -> -1717962527
                3 -> 1688967232
                4 -> 800929695
                5 -> -87107842
                6 -> -975145379
                7 -> 316166709
                8 -> -66899660
                else -> 1173607146
            }
        // Bits 1-3 carry the scope state: 4 means changed, 2 means unchanged. They are only
        // queried when the caller left them unset.
        var dirty =
            if ((changed and 6) == 0) {
                (if (composer.changed(scope)) 4 else 2) or changed
            } else {
                changed
            }
        // Bits 4-6 carry the index state the same way: 32 means changed, 16 means unchanged.
        if ((changed and 0x30) == 0) {
            dirty = dirty or (if (composer.changed(index)) 32 else 16)
        }
        // The body runs unless dirty & 0x93 is exactly 146. For example, 146 is unchanged scope
        // (2), unchanged index (16) and bit 128 from `changed`.
        if (composer.shouldExecute((dirty and 0x93) != 146, dirty and 1)) {
            if (isTraceInProgress()) {
                if (isGridItem) {
                    traceEventStart(
                        -1117249557,
                        dirty,
                        -1,
                        "androidx.compose.foundation.lazy.grid.items.<anonymous> (LazyGridDsl.kt:539)",
                    )
                } else {
                    traceEventStart(
                        802480018,
                        dirty,
                        -1,
                        "androidx.compose.foundation.lazy.items.<anonymous> (LazyDsl.kt:178)",
                    )
                }
            }
            // `index` must lie within `items`, or this throws.
            val posterItem: TmdbMediaItem = items[index]
            composer.startReplaceGroup(groupKey)
            val onItemClick = content
            // The click action is rebuilt only when the callback or the item instance changes, or
            // when nothing is remembered yet.
            val invalid = composer.changed(onItemClick) or composer.changedInstance(posterItem)
            var action = composer.rememberedValue()
            if (invalid || action === Composer.Empty) {
                action = ItemAction(onItemClick, posterItem, actionKind)
                composer.updateRememberedValue(action)
            }
            @Suppress("UNCHECKED_CAST")
            val onClick = action as () -> Unit
            if (isGridItem) {
                // Grid items fill the cell width. List items pass no modifier.
                MoviePosterCard(posterItem, onClick, Modifier.fillMaxWidth(), null, composer, 384, 8)
            } else {
                MoviePosterCard(posterItem, onClick, null, null, composer, 0, 12)
            }
            // This closes the group opened by `startReplaceGroup` above. Both calls must stay
            // paired.
            composer.endReplaceGroup()
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            composer.skipToGroupEnd()
        }
    }
}
