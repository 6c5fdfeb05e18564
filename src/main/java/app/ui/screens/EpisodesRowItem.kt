/*
 * Emits the episodes section as one lazy-list item: an Episodes heading, then a horizontally
 * scrolling row built from the season index and the shared selected index, with spacing above,
 * between and below.
 */
package app.ui.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.foundation.lazy.LazyItemScope

/**
 * selectedIndex is a shared holder, while seasonIndex is a plain value fixed for this instance.
 */
class EpisodesRowItem(
    val selectedIndex: MutableIntState,
    val seasonIndex: Int
) : RowScopeContent {
    @Composable
    override fun invoke(item: LazyItemScope) {
        Spacer(Modifier.height(24.dp))
        Text(
            text = "Episodes",
            modifier = Modifier.padding(horizontal = 20.dp),
            color = Color.White,
            fontSize = 18.sp,
            fontWeight = FontWeight.Bold
        )
        Spacer(Modifier.height(12.dp))
        // contentPadding rather than padding lines the first card up with the 20 dp heading inset
        // while letting cards scroll to the screen edge.
        LazyRow(
            contentPadding = PaddingValues(horizontal = 20.dp),
            horizontalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            EpisodeRowBuilder(
                seasonIndex = seasonIndex,
                selectedIndex = selectedIndex
            )
        }
        Spacer(Modifier.height(16.dp))
    }
}
