/*
 * Shows a details page for one TMDB movie or TV show and lets the user stream it, watch a finished
 * download or toggle it on the watchlist. DetailsScreen fetches TV details once per item, then the
 * episodes of the picked season, and keeps both in remembered state. It also collects the shared
 * watchlist and download flows, so its buttons follow changes made elsewhere. Taps only flip
 * flags: one draws the player overlay on top of the page, and the other opens a dialog that reads
 * an episode number and starts a download for the current season. EpisodeCard draws one row of the
 * episode list and hands its tap back to DetailsScreen.
 */
package app.ui.screens

import android.widget.Toast
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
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
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.IconButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.tmdb.TmdbApi
import app.tmdb.TmdbClient
import app.tmdb.TmdbDetails
import app.tmdb.TmdbEpisode
import app.tmdb.TmdbMediaItem
import app.cinema.data.DownloadManager
import app.cinema.data.DownloadStatus
import app.cinema.data.HistoryRepository
import app.player.ui.showPlayerScreen
import app.ui.theme.AppColors
import dev.pulsetune.cinema.player.CinemaPlayerActivity
import coil.compose.AsyncImage

/**
 * Builds the whole page for mediaItem as a single Box. The scrolling content sits at the bottom,
 * then the back button, then the player overlay, and last the episode dialog, so each later layer
 * covers the earlier ones. onBack is called only by the back button. The player overlay's own back
 * action just clears watchTrigger, which keeps the user on this page.
 */
@Composable
fun DetailsScreen(mediaItem: TmdbMediaItem, onBack: () -> Unit, modifier: Modifier = Modifier) {
    // The context is reused for toasts, for loading settings, for starting the player activity and
    // for starting downloads.
    val context = LocalContext.current
    // Runs on every recomposition, before the isCodeSet and isUrlSet checks below read
    // AppSettings.
    AppSettings.load(context)

    // Stays null for movies, because only TV items are fetched. While it is null, the runtime and
    // season parts of the info row and the season picker are not shown, and the header falls back
    // to mediaItem's own image paths.
    var details by remember { mutableStateOf<TmdbDetails?>(null) }
    
    // Starts at season 1 before any details arrive. Changing it restarts the episode fetch,
    // changes the download lookups and changes the season used in the player address and the
    // download dialog.
    var selectedSeason by remember { mutableIntStateOf(1) }
    // Replaced as a whole by each fetch and never appended to.
    var episodeList   by remember { mutableStateOf<List<TmdbEpisode>>(emptyList()) }
    // True only while a season fetch is in flight. During that time the list shows a single
    // placeholder row instead of the episodes.
    var loadingEpisodes by remember { mutableStateOf(false) }
    // The episode the player overlay opens: the last one tapped in the list.
    var episodeNum by remember { mutableIntStateOf(1) }
    // When true, the player overlay is composed. It is set by the movie button and by any episode
    // tap, and cleared by the player's onBack.
    var watchTrigger    by remember { mutableStateOf(false) }
    // When true, the episode-number dialog is composed. It is set only by the main button for TV
    // items, and cleared on confirm, cancel or dismiss.
    var episodeTrigger  by remember { mutableStateOf(false) }

    // Collecting the flow as state makes the page recompose whenever the watchlist changes. That
    // keeps inWatchlist and the watchlist button current.
    val watchlist    by HistoryRepository.watchlist.collectAsState()
    // Matches on id alone. Any entry with the same id counts, whatever its type.
    val inWatchlist   = watchlist.any { it.id == mediaItem.id }

    // Stan pobierania
    val downloads by DownloadManager.downloads.collectAsState()
    // downloads is collected above, so this composable recomposes when the download list changes
    // and this lookup runs again. For movies selectedSeason stays at its initial 1.
    val completedDownload = DownloadManager.findCompleted(mediaItem.id, mediaItem.isTvShow, selectedSeason)
    // Matches the item's id and type. For movies the season clause is skipped by the !isTvShow
    // short-circuit. For TV items the entry must be in selectedSeason and still DOWNLOADING, so a
    // completed or failed entry does not show the progress row.
    val activeDownload    = downloads.any {
        it.mediaId == mediaItem.id && it.isTv == mediaItem.isTvShow &&
        (!mediaItem.isTvShow || it.season == selectedSeason) &&
        it.status == DownloadStatus.DOWNLOADING
    }

    // Keyed on the id, so it runs once per item and is cancelled if the item changes. Movies skip
    // the fetch entirely.
    LaunchedEffect(mediaItem.id) {
        if (mediaItem.isTvShow) details = TmdbApi.getTvDetails(mediaItem.id)
    }

    // Keyed on both details and selectedSeason. It runs once with null details, runs again when the
    // details arrive, and restarts whenever another season is picked. Restarting cancels the
    // earlier fetch, so only the latest season's episodes are stored. For movies it does nothing.
    LaunchedEffect(details, selectedSeason) {
        if (mediaItem.isTvShow) {
            loadingEpisodes = true
            episodeList = TmdbApi.getSeasonEpisodes(mediaItem.id, selectedSeason)
            loadingEpisodes = false
        }
    }

    // Box stacks its children in order. Children declared later are drawn over the LazyColumn.
    Box(modifier = modifier.fillMaxSize().background(AppColors.background)) {

        // The 80 dp bottom padding leaves empty space after the last item, so it can scroll clear
        // of the screen edge.
        LazyColumn(modifier = Modifier.fillMaxSize(), contentPadding = PaddingValues(bottom = 80.dp)) {

            // Header: a 300 dp image with two gradient layers over it.
            item {
                Box(modifier = Modifier.fillMaxWidth().height(300.dp)) {
                    // Paths from details win when they are present. For example, a null
                    // details.backdropPath falls back to mediaItem.backdropPath before
                    // bestBackdrop chooses between the backdrop and the poster.
                    AsyncImage(
                        model = TmdbApi.bestBackdrop(details?.backdropPath ?: mediaItem.backdropPath, details?.posterPath ?: mediaItem.posterPath),
                        contentDescription       = mediaItem.title,
                        modifier                 = Modifier.fillMaxSize(),
                        contentScale             = ContentScale.Crop

                    )
                    // The gradient starts 100 px down. Above that point the image shows unshaded,
                    // and below it the image darkens into the page background.
                    Box(
                        modifier = Modifier.fillMaxSize().background(
                            Brush.verticalGradient(
                                listOf(Color.Transparent, Color(0x66000000), AppColors.background),
                                startY = 100f
                            )
                        )
                    )
                    // A second full-size gradient is laid over the first, and its BottomCenter
                    // alignment places the circle below on the header's lower edge.
                    Box(
                        modifier         = Modifier.fillMaxSize().background(Brush.verticalGradient(listOf(Color.Transparent, AppColors.background))),
                        contentAlignment = Alignment.BottomCenter
                    ) {
                        // A 72 dp surface-coloured circle with a faint white border, centred at
                        // the bottom of the header.
                        Box(modifier = Modifier.size(72.dp).clip(CircleShape).background(AppColors.surface).border(1.dp, Color(0x55FFFFFF), CircleShape))
                    }
                }
            }

    
            // Title, info row, action buttons, overview and the season picker all live in one list
            // item.
            item {
                Column(modifier = Modifier.padding(20.dp)) {

                    Text(mediaItem.displayTitle, color = Color.White, fontSize = 24.sp, fontWeight = FontWeight.ExtraBold)
                    Spacer(Modifier.height(10.dp))

                    // Info row: the rating, then optional year, runtime and season parts, each
                    // preceded by its own bullet separator.
                    Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                        Row(verticalAlignment = Alignment.CenterVertically) {
                            Text("★", color = Color(0xFFFBBF24), fontSize = 13.sp)
                            Spacer(Modifier.width(3.dp))
                            // String.format uses the default locale, so 7.456 is shown as "7.5",
                            // or as "7,5" in locales that use a comma.
                            Text("%.1f".format(mediaItem.voteAverage), color = Color.White, fontSize = 13.sp, fontWeight = FontWeight.Bold)
                        }
                        // Uses releaseDate, falling back to firstAirDate. "2019-05-01" becomes
                        // "2019". If both are null, the result is empty and the year part is
                        // hidden.
                        val yr = (mediaItem.releaseDate ?: mediaItem.firstAirDate)?.take(4).orEmpty()
                        if (yr.isNotEmpty()) { Text("•", color = AppColors.muted, fontSize = 13.sp); Text(yr, color = AppColors.muted, fontSize = 13.sp, fontWeight = FontWeight.ExtraBold) }
                        // Shown only when details carries a runtime, which requires the TV details
                        // fetch to have succeeded.
                        if (details?.runtime != null) { Text("•", color = AppColors.muted, fontSize = 13.sp); Text("${details!!.runtime} min", color = AppColors.muted, fontSize = 13.sp, fontWeight = FontWeight.Bold) }
                        if (details?.seasons != null) {
                            // Specials (season 0) are left out of the season count. For seasons 0,
                            // 1 and 2 with 5, 10 and 8 episodes, this gives 2 seasons.
                            val seasons = details!!.seasons.count { it.seasonNumber != 0 }
                            // The episode sum covers every season, including season 0. The same
                            // example gives 23 episodes.
                            val eps     = details!!.seasons.sumOf { it.episodeCount }
                            Text("•", color = AppColors.muted, fontSize = 13.sp); Text("$seasons sez. · $eps odc.", color = AppColors.muted, fontSize = 13.sp, fontWeight = FontWeight.Bold)
                        }
                    }
                    Spacer(Modifier.height(14.dp))

                    // The main action button. Its label and its action both depend on isTvShow.
                    Button(
                        onClick = {
                            when {
                                // The checks run in order: a missing code is reported before a
                                // missing URL, and only when both are set does the click act.
                                !AppSettings.isCodeSet -> Toast.makeText(context, "Najpierw konfiguracja kodu", Toast.LENGTH_SHORT).show()
                                !AppSettings.isUrlSet -> Toast.makeText(context, "Najpierw konfiguracja serwera dekodującego", Toast.LENGTH_SHORT).show()
                                else -> {
                                    // TV items open the episode-number dialog, and movies open the
                                    // player directly.
                                    if (mediaItem.isTvShow) {
                                        episodeTrigger = true
                                    } else {
                                        watchTrigger = true
                                    }
                                }
                            }
                        },
                        modifier = Modifier.fillMaxWidth().height(50.dp),
                        shape = RoundedCornerShape(14.dp),
                        colors = ButtonDefaults.buttonColors(containerColor = AppColors.thumbnail)
                    ) {
                        Text(
                            if (mediaItem.isTvShow) "▶  Wybierz odcinek" else "▶  Oglądaj",
                            color = Color.White, fontWeight = FontWeight.ExtraBold, fontSize = 15.sp
                        )
                    }
                    Spacer(Modifier.height(10.dp))

                    
                    // findCompleted is given selectedSeason, so for TV items the button reflects
                    // the season currently picked. It launches the separate player activity with
                    // the local file path and with the season and episode stored on the download.
                    if (completedDownload != null) {
                        Button(
                            onClick = { CinemaPlayerActivity.start(context, mediaItem.id, mediaItem.displayTitle, mediaItem.isTvShow, completedDownload.season, completedDownload.episode, mediaItem.posterPath, completedDownload.localFilePath) },
                            modifier = Modifier.fillMaxWidth().height(46.dp),
                            shape = RoundedCornerShape(14.dp),
                            colors = ButtonDefaults.buttonColors(containerColor = Color(0xFF1A3A1A))
                        ) {
                            Text("💾  Obejrzyj pobrane", color = Color(0xFF86EFAC), fontWeight = FontWeight.Bold, fontSize = 14.sp)
                        }
                        Spacer(Modifier.height(8.dp))
                    }

                    
                    // A plain status row with no progress value, shown while a matching download
                    // is running.
                    if (activeDownload) {
                        Row(
                            modifier = Modifier.fillMaxWidth().clip(RoundedCornerShape(12.dp))
                                .background(Color(0x22FFFFFF)).padding(14.dp),
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            Text("Pobieranie...", color = Color.White, fontSize = 13.sp, fontWeight = FontWeight.Bold)
                        }
                        Spacer(Modifier.height(8.dp))
                    }

                    // Watchlist button
                    Button(
                        onClick = {
                            if (inWatchlist) HistoryRepository.removeFromWatchlist(mediaItem.id)
                            else HistoryRepository.addToWatchlist(mediaItem)
                        },
                        modifier = Modifier.fillMaxWidth().height(46.dp),
                        shape = RoundedCornerShape(14.dp),
                        colors = ButtonDefaults.buttonColors(containerColor = if (inWatchlist) AppColors.accent else AppColors.surface),
                        border = androidx.compose.foundation.BorderStroke(1.dp, if (inWatchlist) AppColors.accent else AppColors.border)
                    ) {
                        // The button's colours, border, label and click action all switch on
                        // inWatchlist. Each tap removes the item if it is present and adds it
                        // otherwise.
                        Text(
                            if (inWatchlist) "✓  Na liście do obejrzenia" else "+  Dodaj do listy",
                            color = if (inWatchlist) Color.White else AppColors.muted,
                            fontWeight = FontWeight.ExtraBold, fontSize = 14.sp
                        )
                    }

                    Spacer(Modifier.height(18.dp))
                    // ifBlank also treats a whitespace-only overview as missing.
                    Text(
                        mediaItem.overview.ifBlank { "Brak opisu." },
                        color      = Color(0xFFDDDDDD),
                        fontSize   = 15.sp,
                        lineHeight = 23.sp
                    )

                    // Seasons picker
                    if (mediaItem.isTvShow && details?.seasons != null) {

                       
                        // Season 0 is dropped here too. labels and seasonNums come from the same
                        // filtered list, so the index DropdownSelect reports lines up with both.
                        val seasonsFiltered = details!!.seasons
                            .filter { it.seasonNumber != 0 }
                        // A season with a blank name falls back to a numbered label. For example,
                        // season 3 with 8 episodes gets the label built from "Sezon 3" followed by
                        // its episode count.
                        val labels = seasonsFiltered.map { season ->
                            val name = if (season.name.isNotBlank()) season.name
                                       else "Sezon ${season.seasonNumber}"
                            "$name  (${season.episodeCount} odc.)"
                        }
                        // Holds the season numbers in the same order as labels, so a list index
                        // can be mapped back to a season number.
                        val seasonNums = seasonsFiltered.map { it.seasonNumber }

                        Spacer(Modifier.height(22.dp))
                        Row(
                            modifier          = Modifier.fillMaxWidth(),
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            Text("Odcinki",
                                color = Color.White, fontSize = 17.sp,
                                fontWeight = FontWeight.ExtraBold,
                                modifier = Modifier.weight(1f))
                            // Fixed 160 dp width. The weighted heading takes the rest of the row.
                            Box(modifier = Modifier.width(160.dp)) {
                                // Starts on the first label, or an empty string when there are no
                                // seasons. A reported index beyond seasonNums is ignored by
                                // getOrNull.
                                DropdownSelect(
                                    options       = labels,
                                    initialValue  = labels.firstOrNull() ?: "",
                                    onValueChanged = { idx ->
                                        seasonNums.getOrNull(idx)?.let { selectedSeason = it }
                                    }
                                )
                            }
                        }
                        Spacer(Modifier.height(10.dp))
                    }
                }
            }

            // Episode list
            if (mediaItem.isTvShow) {
                // Only TV items get list rows here. While loading, a single placeholder row stands
                // in for the whole list.
                if (loadingEpisodes) {
                    item { Text("⏳ Ładowanie...", color = AppColors.muted, modifier = Modifier.padding(20.dp)) }
                } else {
                    // Episode ids serve as item keys. They must be unique within the list, because
                    // LazyColumn rejects duplicate keys.
                    items(episodeList, key = { it.id }) { episode ->
                        EpisodeCard(episode = episode, onClick = {
                            when {
                                !AppSettings.isCodeSet -> Toast.makeText(context, "Najpierw konfiguracja kodu", Toast.LENGTH_SHORT).show()
                                !AppSettings.isUrlSet  -> Toast.makeText(context, "Najpierw konfiguracja serwera dekodującego", Toast.LENGTH_SHORT).show()
                                else -> {
                                    // Both writes take effect before the next recomposition. The
                                    // overlay then reads this episode number together with the
                                    // current selectedSeason.
                                    watchTrigger    = true; episodeNum = episode.episodeNumber
                                }
                            }
                        })
                    }
                }
            }
        }

        // Back button
        IconButton(
            onClick  = onBack,
            modifier = Modifier.statusBarsPadding().padding(16.dp).size(44.dp).clip(CircleShape).background(AppColors.surface).border(1.dp, AppColors.border, CircleShape)
        ) { Text(text = "❮" , color = Color.White, fontSize = 14.sp, fontWeight = FontWeight.Black) }

        // Player
        if (watchTrigger) {
            // The player is drawn last in the Box, so it covers the list and the back button until
            // its onBack clears watchTrigger. The address uses selectedSeason as it is at this
            // recomposition.
            showPlayerScreen(
                title    = mediaItem.displayTitle,
                videoUrl = if (mediaItem.isTvShow) "https://vidlink.pro/tv/${mediaItem.id}/$selectedSeason/$episodeNum"
                           else "https://vidlink.pro/movie/${mediaItem.id}",
                onBack   = { watchTrigger = false }
            )
        }

        // Episode picker
        if (episodeTrigger) {
            // This state is remembered inside the if, so it is discarded when the dialog closes,
            // and each new opening starts with empty input and no error.
            var episodeInput by remember { mutableStateOf("") }
            var episodeError by remember { mutableStateOf<String?>(null) }
            // The confirm button reads the typed number and starts a download for selectedSeason,
            // as it stands when the button is pressed.
            AlertDialog(
                onDismissRequest = { episodeTrigger = false },
                confirmButton    = {
                    TextButton(onClick = {
                        val episodeNumber = episodeInput.trim().toIntOrNull()
                        if (episodeNumber == null || episodeNumber < 1) {
                            // Rejects anything that is not a whole number of at least 1. " 3 "
                            // becomes 3 after trimming, while "0", "-2" and "abc" all land here.
                            // Typing again clears the error.
                            episodeError = "Nieprawidłowy numer odcinka"
                        } else {
                            // The dialog closes only after a valid number has been handed to the
                            // download manager.
                            DownloadManager.startDownload(context, mediaItem, selectedSeason, episodeNumber)
                            episodeTrigger = false
                        }
                    }) { Text("Pobierz", color = Color.White, fontWeight = FontWeight.Bold) }
                },
                dismissButton = {
                    TextButton(onClick = { episodeTrigger = false }) { Text("Anuluj", color = AppColors.muted) }
                },
                title = {
                    Text("Wybierz odcinek",
                        color = Color.White, fontWeight = FontWeight.ExtraBold, fontSize = 16.sp,
                        maxLines = 1, overflow = TextOverflow.Ellipsis)
                },
                text = {
                    OutlinedTextField(
                        value         = episodeInput,
                        onValueChange = { episodeInput = it; episodeError = null },
                        isError       = episodeError != null,
                        supportingText = episodeError?.let { error -> { Text(error) } },
                        singleLine    = true
                    )
                },
                shape          = RoundedCornerShape(22.dp),
                containerColor = AppColors.thumbnail
            )
        }
    }

}

/**
 * Draws one tappable episode row: a fixed thumbnail box on the left, then the numbered title and
 * up to two lines of overview.
 */
@Composable
fun EpisodeCard(episode: TmdbEpisode, onClick: () -> Unit) {
    // Null when the episode has no still. Otherwise "w300" and the still path are appended to the
    // client's image base, so "/a.jpg" becomes the base followed by "w300/a.jpg".
    val thumb = episode.stillPath?.let { "${TmdbClient.imageBase}w300$it" }
    Row(
        modifier          = Modifier.fillMaxWidth().padding(horizontal = 20.dp, vertical = 8.dp).clip(RoundedCornerShape(16.dp)).background(AppColors.surface).border(1.dp, AppColors.border, RoundedCornerShape(16.dp)).clickable(onClick = onClick).padding(12.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The box keeps its size and background colour even when there is no image, so rows line
        // up.
        Box(modifier = Modifier.width(110.dp).height(65.dp).clip(RoundedCornerShape(10.dp)).background(AppColors.thumbnail)) {
            if (thumb != null) AsyncImage(model = thumb,
                contentDescription = episode.name,
                 contentScale = ContentScale.Crop,
                modifier           = Modifier.fillMaxSize()

            )
        }
        Spacer(Modifier.width(14.dp))
        // The weight lets the text column take whatever width the thumbnail and spacer leave over.
        Column(modifier = Modifier.weight(1f), verticalArrangement = Arrangement.Top) {
            Text("${episode.episodeNumber}. ${episode.name}", color = Color.White, fontWeight = FontWeight.Bold, fontSize = 14.sp, maxLines = 1, overflow = TextOverflow.Ellipsis)
            // The spacer and the overview are both skipped for a blank overview, so short rows
            // have no extra gap.
            if (episode.overview.isNotBlank()) {
                Spacer(Modifier.height(4.dp))
                Text(episode.overview, color = AppColors.muted, fontSize = 12.sp, maxLines = 2, overflow = TextOverflow.Ellipsis)
            }
        }
    }
}
