/*
 * Draws the header item of a media details screen inside a lazy list: a badge row, the title, an
 * optional genre line, a row of four action buttons and a synopsis. It builds everything from the
 * media item plus the state holders passed in. Reading detailsState and selectedIndex during
 * composition makes the header redraw when details arrive or the selection changes. Each button
 * gets its own click-action object built from those same holders.
 */
package app.ui.screens

import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.cinema.data.DownloadManager
import app.tmdb.TmdbDetails
import app.tmdb.TmdbMediaItem
import app.ui.components.GlassComponents

/**
 * The mutable holders are the same objects handed to the click actions, while offline, hasEpisodes
 * and isFavorite are plain values fixed for this instance.
 */
class DetailsHeaderItem(
    val item: TmdbMediaItem,
    val detailsState: MutableState<TmdbDetails?>,
    val offline: Boolean,
    val context: Context,
    val hasEpisodes: Boolean,
    val selectedIndex: MutableIntState,
    val playState: MutableState<String?>,
    val favoriteState: MutableState<Boolean>,
    val isFavorite: Boolean
) : RowScopeContent {
    @Composable
    override fun invoke(scope: LazyItemScope) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 20.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Row(
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // A rating of zero or below hides the badge, so unrated titles never show 0.0.
                if (item.voteAverage > 0.0) {
                    GlassComponents.RatingBadge(item.voteAverage)
                }
                // First four characters of the date are the year
                val year = (item.releaseDate ?: item.firstAirDate ?: "").take(4)
                // When neither date is set no year pill is shown; a date such as 2019-05-02 shows
                // as 2019.
                if (!year.isBlank()) {
                    GlassComponents.GlassPill(text = year)
                }
                GlassComponents.GlassPill(
                    text = if (item.isTvShow()) "Series" else "Movie"
                )
            }
            Spacer(Modifier.height(12.dp))
            Text(
                text = item.displayTitle,
                color = Color.White,
                fontSize = 26.sp,
                fontWeight = FontWeight.Bold
            )
            // The genre line and its spacer appear only once loaded details carry at least one
            // genre; genres Drama and Crime render as Drama • Crime.
            detailsState.value?.genres?.takeIf { it.isNotEmpty() }?.let { genres ->
                Spacer(Modifier.height(8.dp))
                Text(
                    text = genres.joinToString(" \u2022 ") { it.name },
                    color = AppColors.accent,
                    fontSize = 13.sp,
                    fontWeight = FontWeight.SemiBold
                )
            }
            Spacer(Modifier.height(16.dp))
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(10.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Looks up a finished download for this title, passing the selected index as the
                // season; the lookup reruns on each recomposition of this row, so changing
                // selectedIndex changes which download the watch action receives.
                val downloadItem = DownloadManager.findCompleted(
                    mediaId = item.id,
                    isTv = item.isTvShow(),
                    season = selectedIndex.intValue
                )
                // The label checks offline first, so an offline TV show reads Watch Offline rather
                // than Play Ep. 1; weight gives this button whatever width the three 50 dp buttons
                // leave.
                GlassComponents.GradientActionButton(
                    text = when {
                        offline -> "▶️ Watch Offline"
                        item.isTvShow() -> "Play Ep. 1"
                        else -> "Watch Movie"
                    },
                    onClick = WatchClickAction(
                        context = context,
                        item = item,
                        downloadItem = downloadItem,
                        selectedIndex = selectedIndex
                    ),
                    modifier = Modifier.weight(1.0f)
                )
                // This round button passes offline and hasEpisodes to its icon as selected and
                // highlighted, and its action also receives the playState holder.
                GlassComponents.GlassButton(
                    onClick = FavoriteClickAction(
                        offline = offline,
                        context = context,
                        hasEpisodes = hasEpisodes,
                        item = item,
                        selectedIndex = selectedIndex,
                        playState = playState
                    ),
                    modifier = Modifier.size(50.dp),
                    shape = CircleShape
                ) {
                    DownloadOfflineIcon(selected = offline, highlighted = hasEpisodes)
                }
                GlassComponents.GlassButton(
                    onClick = DownloadClickAction(favoriteState = favoriteState),
                    modifier = Modifier.size(50.dp),
                    shape = CircleShape
                ) {
                    MoreOptionsIcon()
                }
                GlassComponents.GlassButton(
                    onClick = WatchlistClickAction(item = item),
                    modifier = Modifier.size(50.dp),
                    shape = CircleShape
                ) {
                    // The icon follows isFavorite, a value fixed at construction rather than
                    // favoriteState, so it changes only when a new header item is built with a
                    // different value.
                    WatchlistIcon(inWatchlist = isFavorite)
                }
            }
            Spacer(Modifier.height(20.dp))
            Text(
                text = "Synopsis",
                color = Color.White,
                fontSize = 16.sp,
                fontWeight = FontWeight.Bold
            )
            Spacer(Modifier.height(6.dp))
            // Falls back in order: the item's own overview unless blank, then the overview from
            // loaded details, then a fixed placeholder.
            Text(
                text = item.overview.takeIf { !it.isBlank() }
                    ?: detailsState.value?.overview
                    ?: "No synopsis available.",
                color = AppColors.textSecondary,
                fontSize = 14.sp,
                lineHeight = 20.sp
            )
        }
    }
}
