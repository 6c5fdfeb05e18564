/*
 * Draws the player's top bar as one row: back button, title with an optional season and episode
 * line, an optional Next button, optional server chips, a menu button and a more button. Plain
 * flags and callbacks come in through the constructor. Season, episode, episode list, server list,
 * selected server and menu flag are snapshot state shared with the caller. Reading them during
 * composition makes the bar recompose when they change, and the Next button, the chips and the
 * menu button write straight back into that same state.
 */
package app.player.ui

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Button
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.cast.CastController
import app.theme.AppColors
import app.tmdb.StreamSource
import app.tmdb.TmdbEpisode

/**
 * The state holders are read live on every recomposition, while the plain values stay fixed for
 * the lifetime of the instance.
 */
class PlayerHeaderContent(
    val onBack: () -> Unit,
    val isSeries: Boolean,
    val isLoading: Boolean,
    val errorMessage: String?,
    val onMore: () -> Unit,
    val title: String,
    val season: MutableIntState,
    val episode: MutableIntState,
    val episodes: MutableState<List<TmdbEpisode>>,
    val servers: MutableState<List<StreamSource>>,
    val selectedServerIndex: MutableIntState,
    val menuExpanded: MutableState<Boolean>,
    val playerController: CastController
) {
    @Composable
    operator fun invoke(scope: AnimatedVisibilityScope) {
        // The background is applied before statusBarsPadding, so the gradient also covers the
        // status bar area while the controls sit below it; it fades from the given dark color at
        // the top to transparent at the bottom.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .background(
                    Brush.verticalGradient(
                        listOf(Color(0xCC000000), Color.Transparent)
                    )
                )
                .statusBarsPadding()
                .padding(horizontal = 16.dp, vertical = 10.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            IconButton(onClick = onBack, modifier = Modifier.size(38.dp)) {
                PlayerIcons.BackIcon()
            }
            Spacer(Modifier.width(10.dp))
            // Weight 1 gives the title column whatever width the fixed-size buttons leave, so a
            // long title is cut with an ellipsis instead of pushing the controls off screen.
            Column(
                modifier = Modifier.weight(1f),
                horizontalAlignment = Alignment.Start,
                verticalArrangement = Arrangement.Top
            ) {
                Text(
                    text = title,
                    color = Color.White,
                    fontWeight = FontWeight.Bold,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis,
                    fontSize = 15.sp
                )
                if (isSeries) {
                    Text(
                        text = "Season ${season.intValue} • Episode ${episode.intValue}",
                        color = AppColors.textSecondary,
                        fontSize = 11.sp
                    )
                }
            }
            // Offer the next episode only when it is present in the loaded episode list
            if (isSeries && episodes.value.any { it.episodeNumber == episode.intValue + 1 }) {
                // Only the episode number advances and the season stays as it is. For example,
                // episode 3 with episode 4 in the list becomes 4, and the button then shows again
                // only if episode 5 is listed too.
                Button(
                    onClick = { episode.intValue = episode.intValue + 1 },
                    modifier = Modifier.height(32.dp),
                    contentPadding = PaddingValues(horizontal = 10.dp, vertical = 4.dp),
                    colors = ButtonDefaults.buttonColors(containerColor = AppColors.accent.copy(alpha = 0.8f)),
                    shape = RoundedCornerShape(8.dp)
                ) { Text("Next") }
                Spacer(Modifier.width(8.dp))
            }
            // Server chips are hidden while loading, after an error, or when the server list is
            // empty.
            if (!isLoading && errorMessage == null && servers.value.isNotEmpty()) {
                Row(
                    horizontalArrangement = Arrangement.spacedBy(6.dp),
                    verticalAlignment = Alignment.Top
                ) {
                    servers.value.forEachIndexed { idx, _ ->
                        val isSelected = idx == selectedServerIndex.intValue
                        Box(
                            modifier = Modifier
                                .clip(RoundedCornerShape(8.dp))
                                .background(if (isSelected) AppColors.accent else AppColors.surfaceVariant)
                                .clickable { selectedServerIndex.intValue = idx }
                                .padding(horizontal = 8.dp, vertical = 4.dp),
                            contentAlignment = Alignment.TopStart
                        ) {
                            Text(
                                text = "Server ${idx + 1}",
                                color = Color.White,
                                fontSize = 11.sp,
                                fontWeight = if (isSelected) FontWeight.Bold else FontWeight.Normal
                            )
                        }
                    }
                }
                Spacer(Modifier.width(8.dp))
            }
            // This button only ever sets the flag to true, never back to false.
            IconButton(onClick = { menuExpanded.value = true }, modifier = Modifier.size(40.dp)) {
                PlayerMenuContent(playerController)
            }
            IconButton(onClick = onMore, modifier = Modifier.size(38.dp)) {
                PlayerIcons.MoreIcon()
            }
        }
    }
}
