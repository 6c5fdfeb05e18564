/*
 * Draws the home screen: a branded header with a cast button, a row of category pills, and below
 * them either a stack of titled poster rows or a three-column grid for the picked category.
 * HomeScreen keeps each row's list as remembered state and fills the lists once through
 * loadHomeContent, showing only a spinner while the loading flag is set. The first trending title,
 * or else the first continue-watching title, becomes the featured title. HeroSection shows it and
 * CastDialog receives it. MediaRow reads the watch history itself to put progress on posters, and
 * MediaTile fills grid cells.
 */
package app.ui.screens

import android.content.Context
import androidx.compose.animation.core.NoArgLambda
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Cast
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.tmdb.TmdbMediaItem
import app.cinema.data.HistoryRepository
import app.player.ui.CastDialog
import app.ui.components.HeroSpotlightBanner
import app.ui.components.MoviePosterCard
import app.ui.theme.AppColors
import dev.pulsetune.cinema.R

/**
 * onSelectMedia receives taps on row posters, grid tiles and the hero's Details button. The screen
 * keeps no navigation state of its own.
 */
@Composable
fun HomeScreen(
    modifier: Modifier = Modifier,
    onSelectMedia: (TmdbMediaItem) -> Unit
) {
    val context = LocalContext.current
    // The picked pill decides the content area: FOR_YOU shows the stacked rows, and any other
    // value shows the grid for that category.
    var selectedCategory by remember { mutableStateOf(HomeCategory.FOR_YOU) }
    var showCast by remember { mutableStateOf(false) }

    // Each list starts empty and stays empty unless its setter is called, and an empty list hides
    // its row.
    var continueWatching by remember { mutableStateOf<List<TmdbMediaItem>>(emptyList()) }
    var trendingMovies by remember { mutableStateOf<List<TmdbMediaItem>>(emptyList()) }
    // hero is read only by the FEATURED grid. The hero banner takes featured instead.
    var hero by remember { mutableStateOf<List<TmdbMediaItem>>(emptyList()) }
    var actionRow by remember { mutableStateOf<List<TmdbMediaItem>>(emptyList()) }
    var sciFiRow by remember { mutableStateOf<List<TmdbMediaItem>>(emptyList()) }
    var horrorRow by remember { mutableStateOf<List<TmdbMediaItem>>(emptyList()) }
    var seriesRow by remember { mutableStateOf<List<TmdbMediaItem>>(emptyList()) }
    // Starts true so the first frame is the spinner rather than a screen of empty rows.
    var isLoading by remember { mutableStateOf(true) }
    val history by HistoryRepository.history.collectAsState()

    // Loads every home row once and clears the loading flag when done
    LaunchedEffect(Unit) {
        // Each setter writes into remembered state, so every call recomposes the screen. Keying on
        // Unit runs the effect once per entry into composition, not on each recomposition.
        loadHomeContent(
            setLoading = { isLoading = it },
            setContinueWatching = { continueWatching = it },
            setTrending = { trendingMovies = it },
            setHero = { hero = it },
            setAction = { actionRow = it },
            setSciFi = { sciFiRow = it },
            setHorror = { horrorRow = it },
            setSeries = { seriesRow = it }
        )
    }

    // While loading, the header, content and cast dialog are all skipped because of the early
    // return.
    if (isLoading) {
        Box(
            modifier = modifier
                .fillMaxSize()
                .background(AppColors.background),
            contentAlignment = Alignment.Center
        ) {
            CircularProgressIndicator(color = AppColors.accent)
        }
        return
    }

    // Example: trending [A, B] and continue [C] give A. Empty trending and continue [C] give C.
    // Both empty give null, so no hero is drawn and the cast dialog uses its fallbacks.
    val featured: TmdbMediaItem? = trendingMovies.firstOrNull() ?: continueWatching.firstOrNull()

    Column(
        modifier = modifier
            .fillMaxSize()
            .background(AppColors.background),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Header — branding
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .statusBarsPadding()
                .padding(start = 20.dp, top = 12.dp, end = 20.dp, bottom = 4.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.SpaceBetween
        ) {
            Row(
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.spacedBy(10.dp)
            ) {
                Image(
                    painter = painterResource(R.drawable.pulse_cinema_mark),
                    contentDescription = "PulseCinema",
                    modifier = Modifier.size(34.dp),
                    contentScale = ContentScale.Fit
                )
                Column {
                    Row(
                        verticalAlignment = Alignment.CenterVertically,
                        horizontalArrangement = Arrangement.Start
                    ) {
                        Text(
                            text = "PULSE",
                            color = Color.White,
                            fontSize = 18.sp,
                            fontWeight = FontWeight.Black,
                            letterSpacing = 1.sp
                        )
                        Spacer(Modifier.width(3.dp))
                        Text(
                            text = "CINEMA",
                            color = AppColors.accent,
                            fontSize = 18.sp,
                            fontWeight = FontWeight.Black,
                            letterSpacing = 1.sp
                        )
                    }
                    Text(
                        text = "PREMIUM STORIES • CINEMATIC EXPERIENCE",
                        color = AppColors.subtitle,
                        fontSize = 8.5.sp,
                        fontWeight = FontWeight.Bold,
                        letterSpacing = 0.8.sp
                    )
                }
            }
            // Only raises the flag. The dialog itself is drawn after the content column so it can
            // overlay it.
            IconButton(
                onClick = { showCast = true },
                modifier = Modifier
                    .size(40.dp)
                    .clip(CircleShape)
                    .background(AppColors.surfaceVariant)
                    .border(1.dp, AppColors.outline, CircleShape)
            ) {
                Icon(
                    imageVector = Icons.Outlined.Cast,
                    contentDescription = "Cast",
                    tint = Color.White
                )
            }
        }

        // Category selector — horizontal pill row
        LazyRow(
            modifier = Modifier
                .fillMaxWidth()
                .padding(vertical = 8.dp),
            contentPadding = PaddingValues(horizontal = 20.dp),
            horizontalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            // One pill per HomeCategory entry, in declaration order. The selected pill is the one
            // equal to selectedCategory.
            items(HomeCategory.entries) { category ->
                CategoryPill(
                    category = category,
                    selected = selectedCategory == category,
                    onClick = { selectedCategory = category }
                )
            }
        }

        // CONTENT AREA
        if (selectedCategory == HomeCategory.FOR_YOU) {
            // "FOR YOU" — Hero + Category Rows (vertical scrolling sections)
            LazyColumn(
                modifier = Modifier.fillMaxSize(),
                contentPadding = PaddingValues(bottom = 140.dp)
            ) {
                item {
                    // All sections sit in this single item and scroll as one block. The hero
                    // appears only when a featured title exists.
                    featured?.let { HeroSection(it, context, onSelectMedia) }
                    // A row with an empty list is skipped entirely, header and trailing gap
                    // included.
                    if (continueWatching.isNotEmpty()) {
                        MediaRow(
                            title = "Continue Watching",
                            items = continueWatching,
                            showProgress = true,
                            onSelectMedia = onSelectMedia
                        )
                    }
                    if (trendingMovies.isNotEmpty()) {
                        MediaRow(
                            title = "Trending Now",
                            items = trendingMovies,
                            showProgress = false,
                            onSelectMedia = onSelectMedia
                        )
                    }
                    if (actionRow.isNotEmpty()) {
                        MediaRow(
                            title = "Action Movies",
                            items = actionRow,
                            showProgress = false,
                            onSelectMedia = onSelectMedia
                        )
                    }
                    if (sciFiRow.isNotEmpty()) {
                        MediaRow(
                            title = "Sci-Fi",
                            items = sciFiRow,
                            showProgress = false,
                            onSelectMedia = onSelectMedia
                        )
                    }
                    if (horrorRow.isNotEmpty()) {
                        MediaRow(
                            title = "Horror",
                            items = horrorRow,
                            showProgress = false,
                            onSelectMedia = onSelectMedia
                        )
                    }
                    if (seriesRow.isNotEmpty()) {
                        MediaRow(
                            title = "TV Series",
                            items = seriesRow,
                            showProgress = false,
                            onSelectMedia = onSelectMedia
                        )
                    }
                }
            }
        } else {
            // Category-specific grid
            val items: List<TmdbMediaItem> = when (selectedCategory) {
                // Maps the picked category to its list. The else branch gives an empty grid for
                // any entry with no list of its own.
                HomeCategory.TRENDING -> trendingMovies
                HomeCategory.CONTINUE -> continueWatching
                HomeCategory.ACTION -> actionRow
                HomeCategory.SCI_FI -> sciFiRow
                HomeCategory.HORROR -> horrorRow
                HomeCategory.SERIES -> seriesRow
                HomeCategory.FEATURED -> hero
                else -> emptyList()
            }

            // Three fixed columns share the width left after the 20dp side padding and the 12dp
            // gaps.
            LazyVerticalGrid(
                columns = GridCells.Fixed(3),
                modifier = Modifier.fillMaxSize(),
                contentPadding = PaddingValues(start = 20.dp, top = 12.dp, end = 20.dp, bottom = 100.dp),
                verticalArrangement = Arrangement.spacedBy(16.dp),
                horizontalArrangement = Arrangement.spacedBy(12.dp)
            ) {
                items(items) { item ->
                    MediaTile(item) { onSelectMedia(item) }
                }
            }
        }
    }

    // Cast dialog for the featured title
    if (showCast) {
        // Falls back to the brand name when nothing is featured.
        val title = featured?.displayTitle ?: "PulseCinema"
        // Appends the featured id to the movie URL, or a fixed id when featured is null, so the
        // dialog always gets a URL.
        val url = "https://vidlink.pro/movie/" + (featured?.id ?: 550L)
        // The dismiss callback clears showCast, which removes the dialog on the next composition.
        CastDialog(title, url) { showCast = false }
    }
}

/**
 * A capsule toggle. It fills with the accent colour and uses black bold text when selected, and a
 * muted fill with white medium text otherwise.
 */
@Composable
private fun CategoryPill(
    category: HomeCategory,
    selected: Boolean,
    onClick: () -> Unit
) {
    // clip comes before background so the fill follows the rounded shape. clickable comes before
    // padding so the padded area is also tappable.
    Box(
        modifier = Modifier
            .clip(RoundedCornerShape(999.dp))
            .background(if (selected) AppColors.accent else AppColors.surfaceVariant)
            .border(
                BorderStroke(1.dp, if (selected) AppColors.outline else AppColors.background),
                RoundedCornerShape(999.dp)
            )
            .clickable { onClick() }
            .padding(horizontal = 16.dp, vertical = 10.dp),
        contentAlignment = Alignment.Center
    ) {
        Text(
            text = category.label,
            color = if (selected) Color.Black else Color.White.copy(alpha = 0.9f),
            fontSize = 13.sp,
            fontWeight = if (selected) FontWeight.Bold else FontWeight.Medium
        )
    }
}

/**
 * The 20dp side padding matches the rows' content padding, so each title lines up with its row's
 * first poster.
 */
@Composable
fun SectionHeader(title: String) {
    Text(
        text = title,
        color = Color.White,
        fontSize = 17.sp,
        fontWeight = FontWeight.Bold,
        modifier = Modifier.padding(start = 20.dp, end = 20.dp, bottom = 12.dp)
    )
}

/** The featured title: HeroSpotlightBanner, whose Watch opens the player and Details opens the title. */
@Composable
fun HeroSection(item: TmdbMediaItem, context: Context, onSelect: (TmdbMediaItem) -> Unit) {
    // Each handler builds a NoArgLambda from a number, a target and the item and invokes it at
    // once. Watch passes context as the target, and Details passes onSelect.
    HeroSpotlightBanner(
        item,
        onWatchClick = { NoArgLambda(12, context, item).invoke() },
        onDetailsClick = { NoArgLambda(13, onSelect, item).invoke() }
    )
}

/** One titled row of at most 15 posters, laid out as HomeContent's rows; showProgress adds each title's watched share. */
@Composable
fun MediaRow(title: String, items: List<TmdbMediaItem>, showProgress: Boolean, onSelectMedia: (TmdbMediaItem) -> Unit) {
    // Collecting here lets progress refresh whenever the history changes, without the caller
    // passing it in.
    val history by HistoryRepository.history.collectAsState()
    SectionHeader(title)
    LazyRow(
        contentPadding = PaddingValues(horizontal = 20.dp),
        horizontalArrangement = Arrangement.spacedBy(14.dp)
    ) {
        // Only the first 15 items are shown. Keys are the item ids, so ids must be unique within
        // those 15, because LazyRow rejects duplicate keys.
        items(items.take(15), key = { it.id }) { item ->
            val progress = if (showProgress) history.firstOrNull { it.mediaId == item.id }?.fraction else null
            MoviePosterCard(item, onClick = { onSelectMedia(item) }, playbackProgress = progress)
        }
    }
    // Fixed gap that separates this row from the next section header.
    Spacer(Modifier.height(28.dp))
}

/** A grid cell: the poster card filling its column. */
@Composable
fun MediaTile(item: TmdbMediaItem, onClick: () -> Unit) {
    // fillMaxWidth stretches the card across its grid column instead of using the card's own
    // width.
    MoviePosterCard(item, onClick, Modifier.fillMaxWidth())
}
