/*
 * Draws the GlassPill at one index of a lazy list, for whichever of three lists kind names. Each
 * branch casts data and selected to the types its kind needs, reads the item at index, and
 * remembers a click handler that writes that item into the shared selected state. Any composable
 * that reads the same state then recomposes, which is how the highlight moves for kinds 0 and 1.
 */
package app.ui.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import app.ui.components.GlassPill

/**
 * One builder serves three lazy lists, chosen by kind. Kind 0 draws season pills from a List of
 * numbers. Kind 1 draws category tabs from a HomeCategory array. Any other kind draws string pills
 * from a List of String. data and selected must match the kind, or the casts throw
 * ClassCastException.
 */
@Suppress("UNCHECKED_CAST")
class SeasonAndTabListBuilder(
    val data: Any,
    val selected: MutableState<*>,
    val kind: Int,
) {
    /**
     * scope is never read. The item comes only from index, which must lie within data or the
     * lookup throws.
     */
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        when (this.kind) {
            0 -> {
                // Going through Number lets the list hold Int or Long values; a Long season is
                // narrowed with toInt.
                val season = ((this.data as List<*>)[index] as Number).toInt()
                // For kind 0, selected must be a MutableIntState.
                val selectedSeason = this.selected as MutableIntState
                // For season 3 the pill reads "Season 3" and is highlighted when the selected
                // state holds 3.
                val text = "Season $season"
                val highlighted = season == selectedSeason.intValue
                // The handler is rebuilt only when the season number changes. The state holder
                // is not compared, so swapping it alone keeps the old handler.
                val onClick = remember(season) { { selectedSeason.intValue = season } }
                GlassPill(text, highlighted = highlighted, onClick = onClick)
            }
            1 -> {
                // For kind 1, data is indexed as an array, not a List.
                val homeCategory = (this.data as Array<*>)[index] as HomeCategory
                val selectedCategory = this.selected as MutableState<HomeCategory>
                // Categories are compared by identity with the selected value.
                val highlighted = homeCategory === selectedCategory.value
                // Compared by ordinal, so the handler is rebuilt only when a different
                // category occupies this slot.
                val onClick = remember(homeCategory.ordinal) { { selectedCategory.value = homeCategory } }
                // The pill's text comes from the category's title field, while its ordinal keys
                // the remembered handler above.
                GlassPill(homeCategory.title, highlighted = highlighted, onClick = onClick)
            }
            else -> {
                // For other kinds, data must be a List of String.
                val label = (this.data as List<*>)[index] as String
                // The handler is rebuilt when the string differs by equality.
                val onClick = remember(label) { { (this.selected as MutableState<String>).value = label } }
                // Unlike kinds 0 and 1, the selected flag is always false, so these pills
                // never show as selected.
                GlassPill(label, onClick = onClick)
            }
        }
    }
}
