/*
 * Lists the downloads from DownloadManager and renders each one as a card. DownloadsScreen
 * collects the manager's state and, for each entry, hands the list and index to MediaListBuilder
 * with kind 0. That builder remembers the play and delete handlers and calls downloadCard.
 * downloadCard picks its text, progress bar and buttons from the item's status. DeleteDownloadIcon
 * builds the trash vector once and keeps it in TrashIcon for every card after.
 */
package app.ui.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.border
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
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.style.SingleCaptureLambda
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.PathFillType
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.PathBuilder
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.cinema.data.DownloadItem
import app.cinema.data.DownloadManager
import app.cinema.data.DownloadStatus
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.PlayArrow
import app.icons2.TrashIcon
import app.tmdb.TmdbClient
import app.ui.image.RemoteImage
import app.ui.theme.AppColors

/** The Downloads tab: every saved download with its progress, status and error, newest first. */
@Composable
fun DownloadsScreen(modifier: Modifier = Modifier) {
    // Taken here and passed to MediaListBuilder, whose play handler needs it to start the player.
    val context = LocalContext.current
    // Each new list the manager publishes recomposes the screen. The order shown is the list's
    // own, since nothing is sorted here.
    val downloads by DownloadManager.downloads.collectAsState()
    Column(modifier = modifier.fillMaxSize().background(AppColors.background)) {
        TabTitle("Downloads")
        // An empty list shows only the note, with no lazy list at all.
        if (downloads.isEmpty()) {
            EmptyNote("No downloads yet")
        } else {
            // The 140dp bottom padding lets the last card scroll well up from the lower edge.
            // spacedBy puts 12dp between cards only, not before the first.
            LazyColumn(
                modifier = Modifier.fillMaxSize(),
                contentPadding = PaddingValues(start = 20.dp, end = 20.dp, bottom = 140.dp),
                verticalArrangement = Arrangement.spacedBy(12.dp)
            ) {
                // Watch Offline plays the saved file; delete cancels, removes the file and the entry.
                items(downloads.size, key = { downloads[it].id }) { MediaListBuilder(context, downloads, 0)(this, it) }
            }
        }
    }
}

/** One download: poster, title, episode, status with progress or error, Watch Offline once complete, delete. */
@Composable
fun downloadCard(item: DownloadItem, onPlay: () -> Unit, onDelete: () -> Unit) {
    // The same 16dp shape clips the background and draws the border, so both share the rounded
    // corners.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(16.dp))
            .background(AppColors.cardBackground)
            .border(1.dp, AppColors.cardBorder, RoundedCornerShape(16.dp))
            .padding(12.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // A fixed 56 by 84dp frame, a 2:3 shape, whose thumbnail color shows while the poster
        // loads or when there is none.
        Box(Modifier.size(width = 56.dp, height = 84.dp).clip(RoundedCornerShape(10.dp)).background(AppColors.thumbnail)) {
            // A null posterPath leaves the frame empty. Otherwise the image address is imageBase,
            // then w185, then the path.
            item.posterPath?.let { RemoteImage("${TmdbClient.imageBase}w185$it", item.title, Modifier.fillMaxSize(), ContentScale.Crop) }
        }
        Spacer(Modifier.width(12.dp))
        // weight(1f) measures this column after the poster and buttons, so a long title ellipsizes
        // instead of pushing the buttons off the card.
        Column(Modifier.weight(1f)) {
            Text(item.title, color = Color.White, fontSize = 15.sp, fontWeight = FontWeight.Bold, maxLines = 1, overflow = TextOverflow.Ellipsis)
            if (item.isTv) {
                Text("Season ${item.season} • Episode ${item.episode}", color = AppColors.textSecondary, fontSize = 12.sp)
            }
            Spacer(Modifier.height(4.dp))
            // The when is exhaustive over DownloadStatus, so adding a status stops compilation
            // here until it gets a label.
            val status = when (item.status) {
                DownloadStatus.DOWNLOADING -> "Downloading"
                DownloadStatus.COMPLETED -> "Completed"
                DownloadStatus.FAILED -> "Failed"
                DownloadStatus.PAUSED -> "Paused"
                DownloadStatus.CANCELLED -> "Cancelled"
            }
            Text(status, color = if (item.status == DownloadStatus.FAILED) AppColors.error else AppColors.accent, fontSize = 12.sp, fontWeight = FontWeight.SemiBold)
            if (item.status == DownloadStatus.DOWNLOADING) {
                // One value drives both the bar and the percentage below, so the two always agree.
                val fraction = SingleCaptureLambda(item, 13).invoke() as Float
                Spacer(Modifier.height(6.dp))
                LinearProgressIndicator(
                    progress = { fraction },
                    modifier = Modifier.fillMaxWidth().height(4.dp).clip(CircleShape),
                    color = AppColors.accent,
                    trackColor = AppColors.surfaceVariant
                )
                // toInt truncates, so 0.996 shows as 99%, and the text reaches 100% only at a full
                // 1.0.
                Text("${(fraction * 100).toInt()}%", color = AppColors.textSecondary, fontSize = 11.sp)
            }
            // The error text shows for any status except COMPLETED whenever a message exists, so a
            // paused or downloading item can show one too.
            if (item.status != DownloadStatus.COMPLETED && item.errorMessage != null) {
                Text(item.errorMessage, color = AppColors.error, fontSize = 11.sp, maxLines = 2, overflow = TextOverflow.Ellipsis)
            }
        }
        // The play button appears only once the download is COMPLETED, while the delete button
        // below shows for every status.
        if (item.status == DownloadStatus.COMPLETED) {
            IconButton(onClick = onPlay, modifier = Modifier.size(36.dp).clip(CircleShape).background(AppColors.accent)) {
                Icon(Icons.Filled.PlayArrow, "Watch Offline", modifier = Modifier.size(18.dp), tint = Color.White)
            }
        }
        IconButton(onClick = onDelete) {
            DeleteDownloadIcon()
        }
    }
}

/**
 * The trash icon at 16.dp in the muted tint (ComposableIconLambda kind 18, the delete icon of this
 * screen). The vector is built on first use and cached in TrashIcon.
 */
@Composable
private fun DeleteDownloadIcon() {
    var icon = TrashIcon.icon
    if (icon == null) {
        // Path coordinates are in a 256 by 256 viewport, scaled to whatever size the icon is drawn
        // at.
        val builder = ImageVector.Builder(name = "Trash", defaultWidth = 24.dp, defaultHeight = 24.dp, viewportWidth = 256f, viewportHeight = 256f)
        // Outer outline: the lid bar (x 40 to 216, y 48 to 64), the handle rising to y 16 and
        // the body down to y 224.
        val path = PathBuilder()
        path.moveTo(216f, 48f)
        path.lineTo(176f, 48f)
        path.lineTo(176f, 40f)
        // From (176, 40), a radius-24 arc moving by -24, -24 ends at (152, 16), which is the
        // rounded top-right corner of the handle.
        path.arcToRelative(24f, 24f, 0f, false, false, -24f, -24f)
        path.lineTo(104f, 16f)
        path.arcTo(24f, 24f, 0f, false, false, 80f, 40f)
        path.verticalLineToRelative(8f)
        path.lineTo(40f, 48f)
        // The radius-8 half circle from (40, 48) down to (40, 64) bulges left and forms the
        // rounded left end of the lid.
        path.arcToRelative(8f, 8f, 0f, false, false, 0f, 16f)
        path.horizontalLineToRelative(8f)
        path.lineTo(48f, 208f)
        path.arcToRelative(16f, 16f, 0f, false, false, 16f, 16f)
        path.lineTo(192f, 224f)
        path.arcToRelative(16f, 16f, 0f, false, false, 16f, -16f)
        path.lineTo(208f, 64f)
        path.horizontalLineToRelative(8f)
        path.arcToRelative(8f, 8f, 0f, false, false, 0f, -16f)
        path.close()
        // Inner edge of the handle
        path.moveTo(96f, 40f)
        path.arcToRelative(8f, 8f, 0f, false, true, 8f, -8f)
        path.horizontalLineToRelative(48f)
        path.arcToRelative(8f, 8f, 0f, false, true, 8f, 8f)
        path.verticalLineToRelative(8f)
        path.horizontalLineTo(96f)
        path.close()
        // Inner edge of the body
        path.moveTo(192f, 208f)
        path.lineTo(64f, 208f)
        path.lineTo(64f, 64f)
        path.lineTo(192f, 64f)
        path.close()
        // The two slots, x 96 to 112 and x 144 to 160, from y 104 to 168 with round ends
        path.moveTo(112f, 104f)
        path.verticalLineToRelative(64f)
        path.arcToRelative(8f, 8f, 0f, false, true, -16f, 0f)
        path.lineTo(96f, 104f)
        path.arcToRelative(8f, 8f, 0f, false, true, 16f, 0f)
        path.close()
        path.moveTo(160f, 104f)
        path.verticalLineToRelative(64f)
        path.arcToRelative(8f, 8f, 0f, false, true, -16f, 0f)
        path.lineTo(144f, 104f)
        path.arcToRelative(8f, 8f, 0f, false, true, 16f, 0f)
        path.close()
        // NonZero winding does the cut-outs. The outer outline turns one way and the handle and
        // body edges turn the other, so those areas cancel to empty. Each slot turns the same way
        // as the body edge around it, so the slots come out filled. The black is only a mask
        // color, because Icon applies its tint.
        builder.addPath(pathData = path.nodes, pathFillType = PathFillType.NonZero, fill = SolidColor(Color(0xFF000000)))
        icon = builder.build()
        TrashIcon.icon = icon
    }
    // At 16dp each viewport unit is 1/16dp, so each 16-unit-wide slot is 1dp wide.
    Icon(icon, "Delete Download", modifier = Modifier.size(16.dp), tint = AppColors.mutedIcon)
}
