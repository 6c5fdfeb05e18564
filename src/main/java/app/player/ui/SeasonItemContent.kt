/*
 * Draws one tappable episode tile inside a lazy list, indexed into a fixed list of episodes. A
 * tile counts as current when its episode number equals currentEpisode.intValue; that one choice
 * drives the background, border, number colour, title weight and trailing icon together. Tapping a
 * tile invokes a remembered ResumePositionLoader that receives the episode, the shared state
 * holders and the constructor values.
 */
package app.player.ui

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.PlayArrow
import app.tmdb.TmdbEpisode

/* SeasonItemContent — one row of the episode list: episode number, title and,
   for the episode that is playing, a highlighted frame and a play icon. */
class SeasonItemContent(
    private val items: List<TmdbEpisode>,
    private val selectedSeason: MutableState<String?>,
    private val context: Context,
    private val seasonId: Long,
    private val isPlaying: Boolean,
    private val currentEpisode: MutableIntState,
    private val lastWatched: MutableIntState,
) : @Composable (LazyItemScope, Int) -> Unit {
    @Composable
    override fun invoke(lazyItemScope: LazyItemScope, index: Int) {
        // The index comes from the lazy list and must lie within items, or get throws
        // IndexOutOfBoundsException.
        val episode = items.get(index)
        // Compares the episode number, not the list position. With currentEpisode 3, the tile at
        // index 0 whose episodeNumber is 3 is current.
        val isCurrent = (episode.episodeNumber == currentEpisode.intValue)

        // Highlight at 40% alpha lets the row beneath show through the current tile.
        val bg = if (isCurrent) {
            AppColors.Highlight.copy(alpha = 0.4f)
        } else {
            AppColors.CardBackground
        }

        val borderColor = if (isCurrent) {
            AppColors.Accent
        } else {
            AppColors.CardBorder
        }

        // The 4dp vertical padding sits outside the clip and background, so it appears as a
        // transparent gap between tiles.
        val columnModifier = androidx.compose.ui.Modifier.fillMaxWidth().padding(vertical = 4.dp)
        // Modifier order matters here. clip comes before background so the fill is rounded,
        // clickable comes after border so the whole framed tile responds to taps, and the final
        // 12dp padding only insets the content.
        val rowModifier = columnModifier
            .clip(androidx.compose.foundation.shape.RoundedCornerShape(12.dp))
            .background(bg)
            .border(1.dp, borderColor, androidx.compose.foundation.shape.RoundedCornerShape(12.dp))
            .clickable(onClick = remember(episode, selectedSeason, context, seasonId, isPlaying) {
                ResumePositionLoader(
                    episode = episode,
                    context = context,
                    mediaId = seasonId,
                    isSeries = isPlaying,
                    currentEpisode = currentEpisode,
                    currentSeason = lastWatched,
                    savedPosition = selectedSeason,
                )
            })
            .padding(12.dp)

        Row(
            modifier = rowModifier,
            horizontalArrangement = androidx.compose.foundation.layout.Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Groups number and title with a 10dp gap; the outer SpaceBetween row pushes this
            // group left and the icon right.
            Row(
                modifier = androidx.compose.ui.Modifier,
                horizontalArrangement = androidx.compose.foundation.layout.Arrangement.spacedBy(10.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Text(
                    text = episode.episodeNumber.toString(),
                    color = if (isCurrent) AppColors.Accent else androidx.compose.ui.graphics.Color.White,
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Bold,
                )
                Column(
                    verticalArrangement = androidx.compose.foundation.layout.Arrangement.Top,
                    horizontalAlignment = Alignment.Start,
                ) {
                    // Long titles are cut to one line with an ellipsis, so every tile keeps the
                    // same height.
                    Text(
                        text = episode.name,
                        color = androidx.compose.ui.graphics.Color.White,
                        fontSize = 13.sp,
                        fontWeight = if (isCurrent) FontWeight.Bold else FontWeight.Normal,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                    )
                }
            }
            // Only the current tile gets a trailing icon; other tiles leave the right side empty.
            if (isCurrent) {
                Icon(
                    imageVector = Icons.Filled.PlayArrow,
                    contentDescription = "Playing",
                    modifier = androidx.compose.ui.Modifier.size(16.dp),
                    tint = AppColors.Accent,
                )
            }
        }
    }
}
