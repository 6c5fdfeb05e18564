/*
 * Composable cards that show a media item: a fixed-width poster tile for rows and lists, and a
 * full-width 440dp hero banner. Both read the same fields of the item (title, rating, series flag)
 * and build on shared pieces such as RemoteImage, RatingBadge and the AppColors palette. The
 * caller supplies the click callbacks and, for posters, an optional watch progress; neither card
 * holds state of its own.
 */
package app.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.tmdb.TmdbApi
import app.tmdb.TmdbMediaItem
import app.ui.image.RemoteImage
import app.ui.theme.AppColors

/**
 * The whole 135dp column is clickable, so a tap on the poster, title or year calls onClick. A null
 * or zero playbackProgress shows no progress bar.
 */
@Composable
fun MoviePosterCard(
    item: TmdbMediaItem,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    playbackProgress: Float? = null
) {
    Column(
        modifier = modifier
            .width(135.dp)
            .clickable(onClick = onClick),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Modifier order matters: shadow comes before clip so the shadow is not clipped away, clip
        // comes before background so the fill gets rounded corners, and border is drawn last over
        // the edge. The Box stacks its children in declaration order, so badges and the progress
        // bar draw over the image.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(200.dp)
                .shadow(12.dp, RoundedCornerShape(18.dp))
                .clip(RoundedCornerShape(18.dp))
                .background(AppColors.cardBackground)
                .border(1.dp, AppColors.cardBorder, RoundedCornerShape(18.dp))
        ) {
            // When this returns null, a placeholder with the title in up to two lines is shown
            // instead of an image.
            val posterUrl = item.getPosterUrl("w500")
            if (posterUrl != null) {
                RemoteImage(
                    posterUrl,
                    item.displayTitle,
                    Modifier.fillMaxSize(),
                    ContentScale.Crop
                )
            } else {
                Box(Modifier.fillMaxSize().background(AppColors.placeholderBackground), contentAlignment = Alignment.Center) {
                    Text(item.displayTitle, color = AppColors.textSecondary, fontSize = 12.sp, maxLines = 2, modifier = Modifier.padding(8.dp))
                }
            }
            
            // The badge sits in the top-left corner, while the rating goes top-right, so the two
            // never overlap.
            if (item.isTvShow) {
                Box(
                    Modifier
                        .align(Alignment.TopStart)
                        .padding(8.dp)
                        .clip(RoundedCornerShape(6.dp))
                        .background(AppColors.seriesBadge.copy(alpha = 0.85f))
                        .padding(horizontal = 6.dp, vertical = 2.dp)
                ) {
                    Text("SERIES", color = Color.White, fontSize = 9.sp, fontWeight = FontWeight.Bold)
                }
            }

            // A rating of zero or less hides the badge.
            if (item.voteAverage > 0) {
                RatingBadge(item.voteAverage, modifier = Modifier.align(Alignment.TopEnd).padding(8.dp))
            }
            
            // Watch progress bar along the bottom edge of the poster
            if (playbackProgress != null && playbackProgress > 0f) {
                // playbackProgress is used as a width fraction of the bar under a dim track. For
                // example, 0.4 fills 40% of the 135dp width, about 54dp.
                Box(Modifier.align(Alignment.BottomCenter).fillMaxWidth().height(4.dp).background(Color(0x66000000))) {
                    Box(Modifier.fillMaxWidth(playbackProgress).fillMaxHeight().background(AppColors.progressGradient))
                }
            }
        }
        Spacer(modifier = Modifier.height(8.dp))
        Text(item.displayTitle, color = Color.White, fontSize = 13.sp, fontWeight = FontWeight.SemiBold, maxLines = 1, overflow = TextOverflow.Ellipsis)
        // The release date is tried first, then the first air date, then an empty string, and the
        // first four characters are kept. For example, "2019-05-01" gives "2019", and a missing
        // date gives "", which the check below hides.
        val year = (item.releaseDate ?: item.firstAirDate ?: "").take(4)
        if (!year.isBlank()) {
            Text(year, color = AppColors.textSecondary, fontSize = 11.sp, fontWeight = FontWeight.Normal)
        }
    }
}

/**
 * Layers are drawn from back to front: the backdrop, then the scrim, then the text and buttons
 * pinned to the bottom-left.
 */
@Composable
fun HeroSpotlightBanner(
    item: TmdbMediaItem,
    onWatchClick: () -> Unit,
    onDetailsClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    Box(modifier = modifier.fillMaxWidth().height(440.dp)) {
        // The URL is built from the backdrop and poster paths. When it is null, no image is drawn
        // and only the scrim fills the banner.
        val bgUrl = TmdbApi.bestBackdrop(item.backdropPath, item.posterPath)
        if (bgUrl != null) {
            RemoteImage(bgUrl, item.displayTitle, Modifier.fillMaxSize(), ContentScale.Crop)
        }
        
        // Scrim over the backdrop so the text below stays readable
        Box(Modifier.fillMaxSize().background(AppColors.heroScrim))

        Column(
            modifier = Modifier.align(Alignment.BottomStart).fillMaxWidth().padding(horizontal = 20.dp, vertical = 20.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                if (item.voteAverage > 0) RatingBadge(item.voteAverage)
                // The label depends only on isTvShow, so every non-series item is labelled
                // "Trending Movie".
                GlassPill(if (item.isTvShow) "Featured Series" else "Trending Movie", highlighted = true)
            }
            Spacer(modifier = Modifier.height(10.dp))
            Text(item.displayTitle, color = Color.White, fontSize = 28.sp, fontWeight = FontWeight.ExtraBold, maxLines = 2, overflow = TextOverflow.Ellipsis)
            // A blank overview drops both the text and its spacer, so the gap above the buttons
            // stays the same.
            if (!item.overview.isBlank()) {
                Spacer(modifier = Modifier.height(8.dp))
                Text(item.overview, color = AppColors.textSecondary, fontSize = 13.sp, lineHeight = 18.sp, maxLines = 2, overflow = TextOverflow.Ellipsis)
            }
            Spacer(modifier = Modifier.height(16.dp))
            Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(12.dp)) {
                // Each button calls its own callback: Watch Now calls onWatchClick and Details
                // calls onDetailsClick.
                GradientActionButton("Watch Now", onWatchClick)
                GlassButton(onClick = onDetailsClick) {
                    Text("Details", color = Color.White)
                }
            }
        }
    }
}
