/*
 * Compose UI for casting: a dialog listing receivers from a CastController, one row per receiver,
 * a searching indicator and a panel for a connected TV. The dialog calls start when it enters
 * composition, and the effect's result is disposed when it leaves or the controller changes. A row
 * tap runs ConnectDeviceAction. For an http(s) URL it builds a Cast load request and hands it to
 * CastController.connect, so the TV only starts playing once a session attaches. The TV panel
 * shows playing when either the controller's remote flag or the local Player says so.
 */
package app.cast

import android.net.Uri
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.media3.common.Player
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Forward10
import androidx.compose.material.icons.filled.Pause
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.material.icons.filled.Replay10
import androidx.compose.material.icons.filled.Tv
import app.ui.theme.AppColors
import com.google.android.gms.cast.MediaInfo
import com.google.android.gms.cast.MediaLoadRequestData
import com.google.android.gms.cast.MediaMetadata
import com.google.android.gms.common.images.WebImage

/**
 * The cast dialog: a title with a close button over [PulseCastDialogContent]. While it is shown the
 * controller discovers receivers and follows the session; leaving stops both.
 */
@Composable
fun CastDeviceDialog(
    title: String?,
    url: String?,
    canCast: Boolean,
    controller: CastController,
    player: Player? = null,
    posterUrl: String? = null,
    onAction: (() -> Unit)? = null,
    onDismiss: () -> Unit
) {
    val context = LocalContext.current
    // collectAsState turns the flow into state, so the dialog content recomposes each time the
    // connection flag changes.
    val isCasting = controller.isConnected.collectAsState()
    // Keyed on the controller. A different controller disposes the old effect before start runs on
    // the new one.
    DisposableEffect(controller) {
        controller.start()
        // The last expression is the effect's result, and Compose calls its dispose when the key
        // changes or the dialog leaves composition.
        CastDisposable(controller, 0)
    }
    // The confirm button is left empty. The close icon and an outside tap or back press all end in
    // the same onDismiss.
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = {},
        title = {
            Row(Modifier.fillMaxWidth(), Arrangement.SpaceBetween, Alignment.CenterVertically) {
                Text("Cast to TV", color = Color.White, fontSize = 18.sp, fontWeight = FontWeight.Bold)
                IconButton(onClick = onDismiss) {
                    Icon(Icons.Filled.Close, "Close", tint = AppColors.mutedIcon)
                }
            }
        },
        text = {
            PulseCastDialogContent(
                controller, player, canCast, controller.devices, title, url, posterUrl, onDismiss, context,
                isCasting, controller.connectedDevice, onAction
            )
        },
        shape = RoundedCornerShape(22.dp),
        containerColor = AppColors.surface
    )
}

/** The TV the app casts to: its name, rewind 10 s, play/pause, forward 30 s and disconnect. */
@Composable
fun connectedTvPanel(name: String, controller: CastController, player: Player?, onDisconnect: () -> Unit) {
    // Keyed on the player, so a new player resets the flag from its current state. A null player
    // starts at false.
    val localPlaying = remember(player) { mutableStateOf(player?.isPlaying == true) }
    // The listener is attached while this panel is composed. The returned result is what Compose
    // disposes when the player changes or the panel leaves.
    DisposableEffect(player) {
        val listener = IsPlayingListener(localPlaying)
        player?.addListener(listener)
        PlayerListenerDisposable(player, listener)
    }
    // Either source is enough: a remote false with a local true still shows the pause icon.
    val playing = controller.isPlaying.value || localPlaying.value
    Column(
        Modifier.fillMaxWidth().clip(RoundedCornerShape(14.dp)).background(AppColors.cardBackground).padding(16.dp),
        Arrangement.spacedBy(10.dp),
        Alignment.CenterHorizontally
    ) {
        Icon(Icons.Filled.Tv, null, Modifier.size(36.dp), AppColors.accent)
        Text("Connected to", color = AppColors.textSecondary, fontSize = 11.sp)
        Text(name, color = Color.White, fontSize = 15.sp, fontWeight = FontWeight.Bold)
        Row(horizontalArrangement = Arrangement.spacedBy(16.dp), verticalAlignment = Alignment.CenterVertically) {
            // A fresh action is built on each tap from the current controller and player. Its last
            // argument, 0 here and 1 on the other seek button, tells the two seek buttons apart.
            IconButton(onClick = { SeekOffsetAction(controller, player, 0).invoke() }) {
                Icon(Icons.Filled.Replay10, "Rewind 10s", Modifier.size(22.dp), Color.White)
            }
            IconButton(
                onClick = { PlayPauseAction(playing, controller, player).invoke() },
                modifier = Modifier.size(52.dp).clip(CircleShape).background(AppColors.accent)
            ) {
                // The icon shows the action a tap would take: pause while playing, play otherwise.
                Icon(
                    if (playing) Icons.Filled.Pause else Icons.Filled.PlayArrow,
                    if (playing) "Pause TV" else "Play TV", Modifier.size(28.dp), Color.White
                )
            }
            IconButton(onClick = { SeekOffsetAction(controller, player, 1).invoke() }) {
                Icon(Icons.Filled.Forward10, "Forward 30s", Modifier.size(22.dp), Color.White)
            }
        }
        // The panel leaves disconnecting entirely to its caller and never touches the controller
        // itself.
        OutlinedButton(onClick = onDisconnect) { Text("Disconnect", color = Color.White) }
    }
}

/** Shown while discovery has found no receiver yet. */
@Composable
fun searchingDevicesIndicator() {
    Row(
        Modifier.fillMaxWidth().padding(vertical = 12.dp),
        Arrangement.spacedBy(10.dp),
        Alignment.CenterVertically
    ) {
        CircularProgressIndicator(Modifier.size(16.dp), AppColors.accent, strokeWidth = 2.dp)
        Text("Searching for TVs and receivers…", color = AppColors.textSecondary, fontSize = 12.sp)
    }
}

/** One receiver in the list; a tap runs [onClick]. */
@Composable
fun deviceItemRow(device: CastDeviceInfo, onClick: () -> Unit) {
    // The clickable comes after the clip and before the padding, so the padded area takes taps too
    // and the ripple stays inside the rounded corners.
    Row(
        Modifier.fillMaxWidth().clip(RoundedCornerShape(12.dp)).background(AppColors.cardBackground)
            .clickable(onClick = onClick).padding(12.dp),
        Arrangement.spacedBy(10.dp),
        Alignment.CenterVertically
    ) {
        Icon(Icons.Filled.Tv, null, Modifier.size(20.dp), AppColors.accentIcon)
        Column {
            Text(device.name, color = Color.White, fontSize = 13.sp, fontWeight = FontWeight.Medium)
            // A null description skips the second line, leaving only the name.
            device.description?.let { Text(it, color = AppColors.textSecondary, fontSize = 11.sp) }
        }
    }
}

/** The device list's rows; each row's click is a remembered [ConnectDeviceAction]. */
class DeviceListContent(
    val devices: State<*>,
    val controller: CastController,
    val title: String?,
    val canCast: Boolean,
    val url: String?,
    val posterUrl: String?,
    val player: Player?
) : (LazyListScope) -> Unit {
    /**
     * devices is untyped, and its value is cast when the items are built, so it must hold a list
     * of CastDeviceInfo.
     */
    override fun invoke(scope: LazyListScope) {
        @Suppress("UNCHECKED_CAST")
        scope.items(devices.value as List<CastDeviceInfo>) { device ->
            val onClick = remember(controller, device, title, canCast, url, posterUrl, player) {
                ConnectDeviceAction(controller, device, title, canCast, url, posterUrl, player)
            }
            deviceItemRow(device, onClick)
        }
    }
}

/**
 * A device row's click: connects to the TV and, for a direct http(s) stream, has the TV play the
 * title from the local player's position once its session starts, then pauses the local player.
 */
class ConnectDeviceAction(
    val controller: CastController,
    val device: CastDeviceInfo,
    val title: String?,
    val canCast: Boolean,
    val url: String?,
    val posterUrl: String?,
    val player: Player?
) : () -> Unit {
    override fun invoke() {
        val load = if (canCast && url != null && (url.startsWith("http://") || url.startsWith("https://"))) {
            val metadata = MediaMetadata(MediaMetadata.MEDIA_TYPE_MOVIE)
            // A null title is stored as an empty string, so the metadata always has a title key.
            metadata.putString(MediaMetadata.KEY_TITLE, title ?: "")
            if (posterUrl != null) metadata.addImage(WebImage(Uri.parse(posterUrl)))
            val info = MediaInfo.Builder(url)
                .setStreamType(MediaInfo.STREAM_TYPE_BUFFERED)
                .setContentType(if (url.contains(".m3u8")) "application/x-mpegURL" else "video/mp4")
                .setMetadata(metadata)
                .build()
            // The TV starts playing by itself, from the local position in milliseconds, or from 0
            // when there is no player. A local player at 95000 ms sends a start time of 95000.
            MediaLoadRequestData.Builder().setMediaInfo(info).setAutoplay(true)
                .setCurrentTime(player?.currentPosition ?: 0L).build()
        } else null
        controller.connect(device, load)
        // The local player pauses only when a load was built, so connecting without playback
        // leaves it running.
        if (load != null) player?.pause()
    }
}
