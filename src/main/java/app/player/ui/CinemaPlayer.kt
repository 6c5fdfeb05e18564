/*
 * Plays one movie or TV episode through Media3 or through an embedded web player page, picking by
 * priority: a downloaded file larger than 1000 bytes, then a saved direct link, then the selected
 * scraped source. PlayerScreen owns the per-episode state, such as the source list, saved link,
 * detected stream and dialogs. It hands a URI to NativeExoPlayerView or a page address to
 * TurboWebViewPlayer, and both report back through callbacks: the Player through onPlayerReady,
 * and media URLs seen by the page through onStreamDetected. NativeExoPlayerView resumes from and
 * saves to HistoryRepository and releases its players when disposed. The top-level string
 * extensions sort URLs into blockable navigations and media manifests, and formatTime renders
 * positions for the controls.
 */
package app.player.ui

import android.content.Context
import android.content.res.Configuration
import android.graphics.Bitmap
import android.net.Uri
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.scaleIn
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.AspectRatio
import androidx.compose.material.icons.filled.Cast
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.material.icons.filled.Pause
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Slider
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.PathFillType
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.StrokeJoin
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.path
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.compose.ui.zIndex
import androidx.media3.cast.CastPlayer
import androidx.media3.common.C
import androidx.media3.common.DeviceInfo
import androidx.media3.common.MediaItem
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.datasource.DefaultDataSource
import androidx.media3.datasource.DefaultHttpDataSource
import androidx.media3.exoplayer.DefaultLoadControl
import androidx.media3.exoplayer.DefaultRenderersFactory
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.source.DefaultMediaSourceFactory
import androidx.media3.exoplayer.upstream.DefaultAllocator
import androidx.media3.ui.AspectRatioFrameLayout
import androidx.media3.ui.PlayerView
import app.cast.CastController
import app.cast.CastDeviceDialog
import app.cinema.data.HistoryRepository
import app.stream.StreamRepository
import app.tmdb.StreamSource
import app.stream.servers.isBlocked
import app.tmdb.TmdbApi
import app.tmdb.TmdbEpisode
import app.tmdb.TmdbClient
import app.ui.theme.AppColors
import app.stream.isPlayableUrl
import java.io.File
import java.util.Locale
import kotlinx.coroutines.delay

/**
 * Holds the warning icon once it has been built; stays null until WarningCircle is first read.
 */
private var warningCircleIcon: ImageVector? = null

// Warning icon for the error overlay, built once and cached.
private val WarningCircle: ImageVector
    get() {
        // Later reads return the same ImageVector instead of rebuilding the path.
        warningCircleIcon?.let { return it }
        // The viewport is 256 units square and is drawn at 24 dp, so every coordinate below is
        // scaled by 24/256.
        val icon = ImageVector.Builder(
            name = "WarningCircle",
            defaultWidth = 24.dp,
            defaultHeight = 24.dp,
            viewportWidth = 256f,
            viewportHeight = 256f
        ).apply {
            // One filled path holds all four contours. Under the NonZero rule the inner circle
            // winds the opposite way to the outer one, so the area between them fills as a ring
            // and the middle stays hollow. The bar and the dot wind the same way as the inner
            // circle, so they fill again inside the hole.
            path(
                fill = SolidColor(Color(0xFF000000)),
                fillAlpha = 1f,
                stroke = null,
                strokeAlpha = 1f,
                strokeLineWidth = 0f,
                strokeLineCap = StrokeCap.Butt,
                strokeLineJoin = StrokeJoin.Miter,
                strokeLineMiter = 4f,
                pathFillType = PathFillType.NonZero
            ) {
                // Outer circle of radius 104 around the viewport centre (128, 128), drawn as two
                // arcs meeting at the top point.
                moveTo(128f, 24f)
                // The large-arc flag is set, so this arc covers three quarters of the circle: from
                // the top round through the left and bottom to the rightmost point (232, 128).
                arcTo(104f, 104f, 0f, true, false, 232f, 128f)
                // Returns from the rightmost point to the top in the same rotation, which closes
                // the outer contour.
                arcTo(104.11f, 104.11f, 0f, false, false, 128f, 24f)
                close()
                // Inner circle of radius 88 around the same centre, traced from the bottom point.
                moveTo(128f, 216f)
                // The relative move of (+88, -88) reaches the inner circle's rightmost point (216,
                // 128). The sweep flag is set here, unlike the outer arcs, which reverses the
                // winding.
                arcToRelative(88f, 88f, 0f, true, true, 88f, -88f)
                arcTo(88.1f, 88.1f, 0f, false, true, 128f, 216f)
                close()
                // Vertical bar 16 units wide from y 80 to y 136, with ends rounded by radius-8
                // arcs.
                moveTo(120f, 136f)
                lineTo(120f, 80f)
                // This relative arc ends at (136, 80) and caps the top of the bar with a half
                // circle of radius 8.
                arcToRelative(8f, 8f, 0f, false, true, 16f, 0f)
                verticalLineToRelative(56f)
                // The mirror arc returns to (120, 136) and rounds the bottom end, so the bar spans
                // x 120 to 136.
                arcToRelative(8f, 8f, 0f, false, true, -16f, 0f)
                close()
                // Dot of radius 12 centred at (128, 172), below the bar.
                moveTo(140f, 172f)
                // The large arc runs from the dot's rightmost point (140, 172) to its top point
                // (128, 160), covering three quarters of the dot. The next arc closes the rest.
                arcToRelative(12f, 12f, 0f, true, true, -12f, -12f)
                arcTo(12f, 12f, 0f, false, true, 140f, 172f)
                close()
            }
        }.build()
        // Stored so every later read reuses this instance.
        warningCircleIcon = icon
        return icon
    }

/**
 * Opens the device picker for a single URL, telling it whether the URL counts as streamable so it
 * can enable or disable casting.
 */
@Composable
fun CastDialog(title: String?, streamUrl: String, onDismiss: () -> Unit) {
    val context = LocalContext.current
    // Remembered so recomposition does not create a new controller while the dialog is open.
    val castController = remember { CastController(context) }
    CastDeviceDialog(
        title,
        streamUrl,
        isPlayableUrl(streamUrl),
        castController,
        onDismiss = onDismiss
    )
}

/**
 * Plays one URI with Media3 and draws its own Compose controls, loading and error overlays, and
 * double-tap seek. It resumes from watch history, saves progress every 10 seconds and on disposal,
 * and hands the active Player to onPlayerReady.
 */
@Composable
fun NativeExoPlayerView(
    uri: Uri,
    onPlayerReady: (Player) -> Unit,
    mediaId: Long,
    title: String,
    isTv: Boolean,
    season: Int,
    episode: Int,
    posterPath: String?,
    modifier: Modifier
) {
    val context = LocalContext.current
    // Error, buffering and casting flags are keyed on uri so a new source starts clean; the other
    // UI state survives a URI change.
    var errorMessage by remember(uri) { mutableStateOf<String?>(null) }
    // Starts true, so the spinner shows from the first frame until the listener reports a state
    // other than buffering.
    var isBuffering by remember(uri) { mutableStateOf(true) }
    var isCasting by remember(uri) { mutableStateOf(false) }
    // isPlaying, position, duration and bufferedPosition mirror the player. The listener and the
    // 500 ms poll below are the only code that writes them.
    var isPlaying by remember { mutableStateOf(false) }
    var position by remember { mutableLongStateOf(0L) }
    var duration by remember { mutableLongStateOf(0L) }
    var bufferedPosition by remember { mutableLongStateOf(0L) }
    // Controls start hidden, and the first single tap shows them.
    var controlsVisible by remember { mutableStateOf(false) }
    // Index into the fit, zoom and fill cycle shared by the resize button and both PlayerView
    // mappings. The button takes it modulo 3, so it is always 0, 1 or 2.
    var resizeIndex by remember { mutableIntStateOf(0) }
    // Remembered without keys, so a player built for a new source starts at the last chosen speed
    // rather than at 1.0x.
    var playbackSpeed by remember { mutableFloatStateOf(1.0f) }
    var showSpeedDialog by remember { mutableStateOf(false) }
    // Holds the seconds added by the current double-tap burst, and is null while no indicator is
    // shown. seekSide holds "left" or "right" and places the indicator.
    var seekSeconds by remember { mutableStateOf<Int?>(null) }
    var seekSide by remember { mutableStateOf<String?>(null) }
    // Local files and content URIs get a small buffer; network streams a larger one.
    val isFile = uri.scheme == "file" || uri.scheme == "content"

    // The player is rebuilt whenever any key changes. title and posterPath are not keys, so
    // changing them alone keeps the current player. The old instance is released by the
    // DisposableEffect keyed on player.
    val (exoPlayer, castPlayer, player) = remember(uri, mediaId, isTv, season, episode) {
        // A URI with no scheme becomes the empty string, which never equals "https", so such URIs
        // get no cast wrapper.
        val scheme = uri.scheme ?: ""

        // 10 s to connect and 15 s per read. Cross-protocol redirects let an http link hop to
        // https and back.
        val httpFactory = DefaultHttpDataSource.Factory()
            .setUserAgent("ReelView/1.0 (Android; Media3 ExoPlayer)")
            .setConnectTimeoutMs(10_000)
            .setReadTimeoutMs(15_000)
            .setAllowCrossProtocolRedirects(true)

        // DefaultDataSource sends http(s) URIs to the configured HTTP factory and opens file and
        // content URIs itself, so one factory serves both local and network playback.
        val mediaFactory = DefaultMediaSourceFactory(
            DefaultDataSource.Factory(context, httpFactory)
        )

        // Built with the load control chosen by isFile and with decoder fallback on. If the
        // preferred decoder fails to initialise, another decoder that supports the format can be
        // tried.
        val exoPlayer = ExoPlayer.Builder(context)
            .setMediaSourceFactory(mediaFactory)
            .setLoadControl(
                when {
                    // Local media: 2 s minimum and 10 s maximum buffer, 250 ms needed to start and
                    // 500 ms to resume after a rebuffer, plus 15 s kept behind the playhead.
                    isFile -> {
                        // The millisecond thresholds take priority over the allocator's byte
                        // budget. The true flag on the back buffer keeps it from the previous
                        // keyframe, so a short backward seek can decode without fetching the data
                        // again.
                        DefaultLoadControl.Builder()
                            .setAllocator(DefaultAllocator(true, C.DEFAULT_BUFFER_SEGMENT_SIZE))
                            .setBufferDurationsMs(
                                2_000, 10_000, 250, 500
                            )
                            .setPrioritizeTimeOverSizeThresholds(true)
                            .setBackBuffer(15_000, true)
                            .build()
                    }
                    else -> {
                        // Network media: 15 s minimum and 50 s maximum buffer, 1.2 s to start and
                        // 3 s after a rebuffer, plus 20 s kept behind the playhead for quick
                        // backward seeks.
                        DefaultLoadControl.Builder()
                            .setAllocator(DefaultAllocator(true, C.DEFAULT_BUFFER_SEGMENT_SIZE))
                            .setBufferDurationsMs(
                                15_000, 50_000, 1_200, 3_000
                            )
                            .setPrioritizeTimeOverSizeThresholds(true)
                            .setBackBuffer(20_000, true)
                            .build()
                    }
                }
            )
            .setRenderersFactory(DefaultRenderersFactory(context).setEnableDecoderFallback(true))
            .build()

        // Wrap with CastPlayer only when streaming over HTTPS.
        val castPlayer = if (scheme == "https") {
            // If the cast wrapper cannot be built, castPlayer stays null and playback continues on
            // ExoPlayer alone.
            try {
                // setLocalPlayer makes the wrapped ExoPlayer the one that plays while no cast
                // session is active.
                CastPlayer.Builder(context).setLocalPlayer(exoPlayer).build()
            } catch (e: Exception) { null }
        } else null

        // All playback commands go through player; exoPlayer is kept separately only so it can be
        // released.
        val player = castPlayer ?: exoPlayer

        // Set the media type explicitly from the path extension.
        val path = (uri.path ?: "").lowercase(Locale.ROOT)
        val mediaItemBuilder = MediaItem.Builder().setUri(uri)
        when {
            // contains() already covers endsWith(). Order decides ties: a path holding both
            // ".m3u8" and ".mp4" is typed as HLS. Only the path is checked, not the query. With no
            // match the MIME type stays unset and the player infers it.
            path.endsWith(".m3u8") || path.contains(".m3u8") -> mediaItemBuilder.setMimeType("application/x-mpegURL")
            // Example: a path ending in .mpd gets the DASH type. A path holding both ".mpd" and
            // ".mp4" is also typed as DASH, because this branch is checked before the MP4 one.
            path.endsWith(".mpd") || path.contains(".mpd") -> mediaItemBuilder.setMimeType("application/dash+xml")
            path.endsWith(".mp4") || path.contains(".mp4") -> mediaItemBuilder.setMimeType("video/mp4")
        }

        // The item is set on player, the same object that receives every later seek, speed change
        // and prepare.
        player.setMediaItem(mediaItemBuilder.build())

        // Resume from watch history before prepare so playback starts on the saved timestamp.
        val watchProgress = HistoryRepository.history.value.find { p ->
            p.mediaId == mediaId && p.isTv == isTv && (!isTv || (p.season == season && p.episode == episode))
        }
        // Resumes only when the saved position is more than 15 s before the end. Example: duration
        // 3,600,000 ms and position 3,590,000 ms leaves 10 s, so playback starts from 0. A zero
        // position or unknown duration also starts from 0.
        if (watchProgress != null && watchProgress.positionMs > 0L && watchProgress.durationMs > 0L &&
            watchProgress.positionMs < watchProgress.durationMs - 15_000L) {
            player.seekTo(watchProgress.positionMs)
        }

        // A rebuilt player keeps the chosen speed.
        player.setPlaybackSpeed(playbackSpeed)
        // prepare() comes after the seek, so loading begins at the resume point.
        player.prepare()
        // Playback starts as soon as the load control's start threshold is buffered: 250 ms for
        // local media and 1.2 s for network streams.
        player.playWhenReady = true

        // The caller destructures this triple. castPlayer is null unless the https wrapper was
        // built.
        Triple(exoPlayer, castPlayer, player)
    }

    // Keyed on player so each new player gets its own listener that writes into this composable's
    // state.
    val listener = remember(player) {
        object : Player.Listener {
            override fun onPlaybackStateChanged(playbackState: Int) {
                // Any state other than buffering clears the flag, including idle after an error
                // and ended.
                isBuffering = playbackState == Player.STATE_BUFFERING
                if (playbackState == Player.STATE_READY) {
                    // Reaching ready clears an earlier error, so a retry that succeeds removes the
                    // error overlay.
                    errorMessage = null
                    // duration is negative while unknown, so it is clamped to 0, which the slider
                    // and the 10 s save treat as unknown.
                    duration = player.duration.coerceAtLeast(0L)
                }
            }

            override fun onIsPlayingChanged(playing: Boolean) {
                isPlaying = playing
            }

            override fun onPlayerError(error: PlaybackException) {
                isBuffering = false
                // Setting an error also hides the loading overlay, which only shows while
                // errorMessage is null.
                errorMessage = error.message ?: "Playback encountered an issue"
            }

            override fun onDeviceInfoChanged(deviceInfo: DeviceInfo) {
                // Only remote playback counts as casting; local playback types clear the badge.
                isCasting = deviceInfo.playbackType == DeviceInfo.PLAYBACK_TYPE_REMOTE
            }
        }
    }

    // Keyed on player. When the remembered triple is rebuilt, the previous effect's onDispose
    // saves progress and releases the old instances before this block attaches the listener to the
    // new player.
    DisposableEffect(player) {
        player.addListener(listener)
        // Called once per player instance, when the listener is attached.
        onPlayerReady(player)
        onDispose {
            // Reads position and duration while the player is still alive, so this save must stay
            // above the release calls.
            if (player.currentPosition > 0L && player.duration > 0L) HistoryRepository.saveProgress(
                context, mediaId, title, posterPath, isTv, season, episode,
                player.currentPosition, player.duration
            )
            player.removeListener(listener)
            // The cast wrapper is released before the ExoPlayer it wraps.
            castPlayer?.release()
            exoPlayer.release()
        }
    }

    // Polls every 500 ms. Every 20th tick (10 s) saves progress, but only once the duration is
    // known. Changing a key or leaving the composition cancels the loop.
    LaunchedEffect(player, mediaId, season, episode) {
        // The count restarts at 0 whenever a key changes, so the first save after a player or
        // episode change comes 10 s later.
        var ticks = 0
        while (true) {
            // Written on every tick, so the time label and slider stay current after a seek even
            // while paused.
            position = player.currentPosition
            duration = player.duration.coerceAtLeast(0L)
            bufferedPosition = player.bufferedPosition
            ticks++
            if (ticks % 20 == 0 && duration > 0L) {
                // Example: at tick 20, which is 10 s in, with position 125,000 ms and duration
                // 3,600,000 ms, both values are saved. Ticks 21 to 39 save nothing, and tick 40
                // saves again.
                HistoryRepository.saveProgress(
                    context, mediaId, title, posterPath, isTv, season, episode, position, duration
                )
            }
            delay(500)
        }
    }

    // Auto-hide the controls while playing.
    LaunchedEffect(controlsVisible, isPlaying) {
        // Any change to visibility or play state restarts this effect, so pausing or toggling
        // cancels a pending hide. Controls stay up while paused.
        if (controlsVisible && isPlaying) {
            delay(3_000)
            controlsVisible = false
        }
    }

    // Clear the double-tap seek indicator after a short moment.
    LaunchedEffect(seekSeconds) {
        // Each double tap changes seekSeconds and restarts the 600 ms timer, so quick taps add up:
        // two taps show "20s".
        if (seekSeconds != null) {
            delay(600)
            seekSeconds = null
            seekSide = null
        }
    }

    // The gesture detector is keyed on player, so its handlers restart with each new instance and
    // seek the current one. Because a double tap is also being detected, a single tap toggles the
    // controls only after the double-tap window has passed.
    Box(
        modifier = modifier
            .background(Color.Black)
            .pointerInput(player) {
                detectTapGestures(
                    onTap = {
                        controlsVisible = !controlsVisible
                    },
                    onDoubleTap = { offset ->
                        if (offset.x < size.width / 2) {
                            // Backward seeks stop at 0.
                            player.seekTo((player.currentPosition - 10_000L).coerceAtLeast(0L))
                            seekSide = "left"
                        } else {
                            // Forward seeks are clamped to the duration only once it is known.
                            val target = player.currentPosition + 10_000L
                            // Example: at 3,595,000 ms of a 3,600,000 ms title, the target
                            // 3,605,000 is clamped to 3,600,000. While the duration is still 0,
                            // the raw target is passed through unchanged.
                            player.seekTo(if (duration > 0L) target.coerceAtMost(duration) else target)
                            seekSide = "right"
                        }
                        seekSeconds = (seekSeconds ?: 0) + 10
                    }
                )
            }
    ) {
        // The factory runs once per view. The update block reapplies the player and resize mode on
        // recomposition, so the two index-to-mode mappings must match: 0 fit, 1 zoom, 2 fill.
        AndroidView(
            factory = { ctx ->
                PlayerView(ctx).apply {
                    // The first player is attached here. The update block swaps in a new one
                    // whenever the triple is rebuilt.
                    this.player = player
                    // The built-in controller and spinner are off because the Compose overlays
                    // below replace them.
                    useController = false
                    setShowBuffering(PlayerView.SHOW_BUFFERING_NEVER)
                    resizeMode = when (resizeIndex) {
                        1 -> AspectRatioFrameLayout.RESIZE_MODE_ZOOM
                        2 -> AspectRatioFrameLayout.RESIZE_MODE_FILL
                        else -> AspectRatioFrameLayout.RESIZE_MODE_FIT
                    }
                }
            },
            modifier = Modifier.fillMaxSize(),
            update = { view ->
                view.player = player
                view.resizeMode = when (resizeIndex) {
                    1 -> AspectRatioFrameLayout.RESIZE_MODE_ZOOM
                    2 -> AspectRatioFrameLayout.RESIZE_MODE_FILL
                    else -> AspectRatioFrameLayout.RESIZE_MODE_FIT
                }
            }
        )

        // Double-tap seek indicator on the tapped side
        AnimatedVisibility(
            visible = seekSeconds != null,
            modifier = Modifier.align(if (seekSide == "left") Alignment.CenterStart else Alignment.CenterEnd),
            enter = fadeIn(tween(100)) + scaleIn(initialScale = 0.8f),
            exit = fadeOut(tween(200))
        ) {
            // Shows the running total of the burst, for example "30s" after three quick taps. Taps
            // on both sides add to the same total, and the label moves to the side of the latest
            // tap.
            Text(
                text = "${seekSeconds ?: 0}s",
                color = Color.White,
                fontSize = 16.sp,
                fontWeight = FontWeight.Bold,
                modifier = Modifier.padding(32.dp)
            )
        }

        // ─── Compose Loading Overlay ───────────────────────────
        if (isBuffering && errorMessage == null) {
            Box(
                modifier = Modifier.fillMaxSize(),
                contentAlignment = Alignment.Center
            ) {
                CircularProgressIndicator(
                    modifier = Modifier.size(46.dp),
                    color = AppColors.accent,
                    strokeWidth = 3.dp
                )
            }
        }

        // Shown only while playback is on a remote device.
        if (isCasting) {
            // isCasting is keyed on uri, so a new source hides this badge until the next
            // device-info callback reports remote playback.
            Box(
                modifier = Modifier
                    .align(Alignment.TopCenter)
                    .padding(top = 12.dp)
                    .clip(RoundedCornerShape(12.dp))
                    .background(Color(0xDD11111B))
                    .border(1.dp, AppColors.accent, RoundedCornerShape(12.dp))
                    .padding(horizontal = 14.dp, vertical = 8.dp)
            ) {
                Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                    Box(modifier = Modifier.size(8.dp).clip(CircleShape).background(Color(0xFF10B981)))
                    Text("Playing on TV \u2022 Controls synced", color = Color.White, fontSize = 12.sp, fontWeight = FontWeight.Bold)
                }
            }
        }

        AnimatedVisibility(
            visible = controlsVisible,
            modifier = Modifier.fillMaxSize(),
            enter = fadeIn(tween(150)),
            exit = fadeOut(tween(150))
        ) {
            Box(modifier = Modifier.fillMaxSize().background(Color(0x66000000))) {
                // Uses the listener-driven isPlaying flag. While the player is buffering,
                // isPlaying is false, so the button shows play and tapping it calls play().
                IconButton(
                    onClick = { if (isPlaying) player.pause() else player.play() },
                    modifier = Modifier.align(Alignment.Center).size(64.dp)
                ) {
                    Icon(
                        imageVector = if (isPlaying) Icons.Filled.Pause else Icons.Filled.PlayArrow,
                        contentDescription = null,
                        tint = Color.White,
                        modifier = Modifier.size(40.dp)
                    )
                }
                Row(
                    modifier = Modifier
                        .align(Alignment.BottomCenter)
                        .fillMaxWidth()
                        .padding(horizontal = 16.dp, vertical = 12.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Text(formatTime(position), color = Color.White, fontSize = 12.sp)
                    // The value is position divided by duration, clamped to 0..1. For example,
                    // 900,000 of 3,600,000 ms gives 0.25. Each onValueChange seeks straight away,
                    // so a drag issues a series of seeks; 0.5 on 3,600,000 ms seeks to 1,800,000.
                    Slider(
                        value = if (duration > 0L) (position.toFloat() / duration).coerceIn(0f, 1f) else 0f,
                        onValueChange = { fraction -> player.seekTo((fraction * duration).toLong()) },
                        modifier = Modifier.weight(1f).padding(horizontal = 8.dp)
                    )
                    // Shows 00:00 until the duration is known, because unknown durations are
                    // clamped to 0.
                    Text(formatTime(duration), color = Color.White, fontSize = 12.sp)
                    TextButton(onClick = { showSpeedDialog = true }) {
                        // The float is printed as is, so 1.0 shows as "1.0x" and 0.75 as "0.75x".
                        Text("${playbackSpeed}x", color = Color.White, fontSize = 12.sp)
                    }
                    // Cycles fit, zoom, fill and back to fit.
                    IconButton(onClick = { resizeIndex = (resizeIndex + 1) % 3 }) {
                        Icon(Icons.Filled.AspectRatio, contentDescription = null, tint = Color.White)
                    }
                }
            }
        }

        // ─── Speed dialog ─────────────────────────────────────────
        if (showSpeedDialog) {
            // The highlight compares floats exactly. This works because playbackSpeed starts at
            // 1.0f and is only ever set from this list.
            val speeds = listOf(0.5f, 0.75f, 1.0f, 1.25f, 1.5f, 2.0f)
            AlertDialog(
                onDismissRequest = { showSpeedDialog = false },
                confirmButton = {
                    TextButton(onClick = { showSpeedDialog = false }) {
                        Text("Close", color = AppColors.accent)
                    }
                },
                title = { Text("Playback speed", color = Color.White) },
                text = {
                    Column {
                        // Choosing a speed updates both the player and the highlighted label, then
                        // closes the dialog.
                        speeds.forEach { s ->
                            TextButton(onClick = {
                                player.setPlaybackSpeed(s)
                                playbackSpeed = s
                                showSpeedDialog = false
                            }) {
                                Text(
                                    text = "${s}x",
                                    color = if (s == playbackSpeed) AppColors.accent else Color.White
                                )
                            }
                        }
                    }
                },
                shape = RoundedCornerShape(20.dp),
                containerColor = AppColors.surface
            )
        }

        // ─── Error overlay ───────────────────────────────────────
        if (errorMessage != null) {
            // Drawn last inside the Box, so it covers the video, the seek indicator, the spinner
            // and the controls.
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .background(Color(0xF00B0B10))
                    .padding(24.dp),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // WarningCircle builds its vector on first use and then returns the cached
                // instance.
                Icon(
                    imageVector = WarningCircle,
                    contentDescription = null,
                    modifier = Modifier.size(48.dp),
                    tint = AppColors.accent
                )
                Spacer(Modifier.height(12.dp))
                Text(
                    text = errorMessage ?: "Playback encountered an issue",
                    color = Color.White, fontSize = 14.sp, textAlign = TextAlign.Center
                )
                Spacer(Modifier.height(16.dp))
                // Retry first clears the overlay. prepare() then reopens the current media item
                // after the error, and play() sets playWhenReady again. The spinner comes back
                // once the listener reports buffering.
                Button(
                    onClick = {
                        errorMessage = null
                        player.prepare()
                        player.play()
                    },
                    shape = RoundedCornerShape(12.dp),
                    colors = ButtonDefaults.buttonColors(containerColor = AppColors.primary)
                ) { Text("Retry") }
            }
        }
    }
}

/**
 * Hosts playback for one movie or TV episode. It resolves the source (local file, saved direct
 * link or scraped web sources) and lays out either immersive landscape chrome or a portrait page
 * with source and episode lists. It also opens the direct-link and cast dialogs. The season and
 * episode start from the arguments, and tapping an episode re-runs the source search, reloads that
 * episode's saved link and rebuilds the player. Each new Media3 player is stored in activePlayer
 * for the cast dialog and passed to onPlayerChanged.
 */
@Composable
fun PlayerScreen(
    title: String,
    mediaId: Long,
    isTv: Boolean,
    season: Int,
    episode: Int,
    posterPath: String?,
    localFilePath: String?,
    onBack: () -> Unit,
    onRefresh: () -> Unit,
    onMore: () -> Unit,
    onWebViewCreated: (WebView) -> Unit,
    onPlayerChanged: (Player) -> Unit
) {
    val context = LocalContext.current
    val configuration = LocalConfiguration.current
    // Only landscape counts as expanded; it drives the immersive layout and the chrome auto-hide.
    val isExpanded = configuration.orientation == Configuration.ORIENTATION_LANDSCAPE

    // Seeded from the arguments on first composition only. Only the episode list below changes
    // currentEpisodeNum, and currentSeasonNum keeps its seeded value.
    var currentSeasonNum by remember { mutableIntStateOf(season) }
    var currentEpisodeNum by remember { mutableIntStateOf(episode) }
    // Replaced as a whole by each source search, and empty until the first search returns.
    var sources by remember { mutableStateOf<List<StreamSource>>(emptyList()) }
    var selectedSourceIndex by remember { mutableIntStateOf(0) }
    // Starts as scraping unless a local file path was passed in.
    var scraping by remember { mutableStateOf(localFilePath == null) }
    // Each episode or movie has its own saved direct-media link.
    val directUrlKey = if (isTv) "tv_${mediaId}_${currentSeasonNum}_${currentEpisodeNum}" else "movie_$mediaId"
    // Re-read from preferences whenever the episode or title changes, so each episode shows its
    // own saved link.
    var directUrl by remember(currentSeasonNum, mediaId, currentEpisodeNum) {
        // Read synchronously during composition from the same preferences file that the Save
        // button writes and the source rows clear.
        mutableStateOf(
            context.getSharedPreferences("pulse_direct_media_v1", Context.MODE_PRIVATE)
                .getString(directUrlKey, null) ?: ""
        )
    }
    // Reset per episode so a stream found on one episode is not offered for the next.
    var detectedStreamUrl by remember(currentSeasonNum, mediaId, currentEpisodeNum) { mutableStateOf<String?>(null) }
    // Set by the first detected stream and cleared by Use. It is remembered without keys, so
    // unlike detectedStreamUrl it carries over to the next episode.
    var showDetectedBanner by remember { mutableStateOf(false) }
    var showDirectUrlDialog by remember { mutableStateOf(false) }
    var showCastDialog by remember { mutableStateOf(false) }
    // JavaScript queued for the web player. TurboWebViewPlayer runs it and hands back null through
    // the setter passed beside it.
    var webCommand by remember { mutableStateOf<String?>(null) }
    var seasonEpisodes by remember { mutableStateOf<List<TmdbEpisode>>(emptyList()) }
    // Starts true, so the landscape top bar is visible at first until the 4 s timer hides it.
    var showCinemaMenu by remember { mutableStateOf(true) }
    // One controller for the screen's lifetime, shared by every opening of the cast dialog.
    val castController = remember { CastController(context) }
    // The last Media3 player reported by NativeExoPlayerView, passed to the cast dialog. It stays
    // null while only a web source has played.
    var activePlayer by remember { mutableStateOf<Player?>(null) }
    // A local file is used only if it exists and is larger than 1000 bytes; otherwise the screen
    // falls back to streaming.
    val hasFilePlayback = localFilePath != null && File(localFilePath).exists() && File(localFilePath).length() > 1000L

    // Load the episode list when the season changes
    LaunchedEffect(mediaId, currentSeasonNum) {
        if (isTv) {
            // Movies leave the episode list empty.
            seasonEpisodes = TmdbApi.getSeasonEpisodes(mediaId, currentSeasonNum)
        }
    }

    // Find sources when changing episodes / movies
    LaunchedEffect(mediaId, currentSeasonNum, currentEpisodeNum) {
        // With a usable local file no sources are fetched. Otherwise the list is replaced for each
        // episode; selectedSourceIndex is not reset, so reads use getOrNull.
        if (hasFilePlayback) {
            scraping = false
        } else {
            // Drives the spinner over the video area and stays true until findSources returns.
            scraping = true
            sources = StreamRepository.findSources(mediaId, title, isTv, currentSeasonNum, currentEpisodeNum)
            scraping = false
        }
    }

    // Landscape chrome hides itself after a while
    LaunchedEffect(showCinemaMenu, isExpanded) {
        // The landscape top bar hides after 4 s. Toggling it restarts the timer. Portrait chrome
        // never hides.
        if (isExpanded && showCinemaMenu) {
            delay(4_000)
            showCinemaMenu = false
        }
    }

    // Null when there are no sources or the index is past the end of the list.
    val selectedCinemaStream = sources.getOrNull(selectedSourceIndex)
    // Playback priority is local file, then a saved link that passes isPlayableUrl, then the
    // selected web source.
    val savedDirectUrl = if (!hasFilePlayback && isPlayableUrl(directUrl)) directUrl else null
    // Casting prefers the saved link, then a detected stream URL if it is streamable.
    val castUrl = savedDirectUrl ?: detectedStreamUrl?.takeIf { isPlayableUrl(it) }
    // Example: a downloaded file can always be cast. A web source with no saved or detected media
    // URL cannot, although the dialog still opens with the page address as its target.
    val canCast = hasFilePlayback || castUrl != null

    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.Black)
    ) {
        // The banner only offers a detected stream when nothing better is already playing.
        val bannerVisible = showDetectedBanner && detectedStreamUrl != null && savedDirectUrl == null && !hasFilePlayback

        // zIndex 100 keeps the banner above the player and the landscape chrome.
        AnimatedVisibility(
            visible = bannerVisible,
            modifier = Modifier
                .align(Alignment.TopCenter)
                .statusBarsPadding()
                .padding(top = if (isExpanded) 52.dp else 14.dp)
                .padding(horizontal = 16.dp)
                .zIndex(100f),
            enter = slideInVertically(initialOffsetY = { -it }) + fadeIn(),
            exit = slideOutVertically(targetOffsetY = { -it }) + fadeOut()
        ) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .clip(RoundedCornerShape(14.dp))
                    .background(AppColors.surface)
                    .padding(horizontal = 14.dp, vertical = 10.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    "Direct stream found",
                    color = Color.White,
                    fontSize = 13.sp,
                    fontWeight = FontWeight.SemiBold,
                    modifier = Modifier.weight(1f)
                )
                // Sets the link in memory only. Unlike Save in the link dialog, it is not written
                // to preferences.
                TextButton(onClick = {
                    directUrl = detectedStreamUrl ?: ""
                    showDetectedBanner = false
                }) { Text("Use", color = AppColors.accent) }
                // Opens the shared cast dialog. castUrl already falls back to the detected URL
                // when isPlayableUrl accepts it, so the banner's stream becomes the cast target.
                TextButton(onClick = { showCastDialog = true }) { Text("Cast", color = AppColors.accent) }
            }
        }

        // Landscape and portrait each host their own copy of the player choice, so both branches
        // must change together. Rotating moves the player to another place in the composition,
        // which disposes the old player (saving progress) and builds a new one.
        if (isExpanded) {
            // Landscape immersive: full-screen without chrome
            Box(modifier = Modifier.fillMaxSize()) {
                // The first matching branch wins. NativeExoPlayerView rebuilds its player when the
                // URI, mediaId, season or episode changes, so an episode switch restarts playback.
                when {
                    hasFilePlayback -> {
                        // localFilePath!! cannot fail here, because hasFilePlayback already
                        // checked that the path is non-null.
                        NativeExoPlayerView(
                            Uri.fromFile(File(localFilePath!!)),
                            { player -> activePlayer = player; onPlayerChanged(player) },
                            mediaId, title, isTv, currentSeasonNum, currentEpisodeNum, posterPath,
                            Modifier.fillMaxSize()
                        )
                    }
                    // The saved link is parsed as it is stored, since it already passed
                    // isPlayableUrl.
                    savedDirectUrl != null -> {
                        NativeExoPlayerView(
                            Uri.parse(savedDirectUrl),
                            { player -> activePlayer = player; onPlayerChanged(player) },
                            mediaId, title, isTv, currentSeasonNum, currentEpisodeNum, posterPath,
                            Modifier.fillMaxSize()
                        )
                    }
                    selectedCinemaStream != null -> {
                        // Loads the selected source's page. The detection callback keeps only the
                        // first URL per episode, so later sniffed URLs neither replace it nor show
                        // the banner again.
                        TurboWebViewPlayer(
                            selectedCinemaStream.url,
                            webCommand,
                            { webCommand = it },
                            onWebViewCreated,
                            { url ->
                                if (detectedStreamUrl == null) {
                                    detectedStreamUrl = url
                                    showDetectedBanner = true
                                }
                            },
                            Modifier.fillMaxSize()
                        )
                    }
                    else -> {}
                }

                // Drawn over whichever player is present while sources load. With a saved link,
                // the search still runs, so the spinner sits over the Media3 player until it ends.
                if (scraping) {
                    Box(
                        modifier = Modifier.fillMaxSize(),
                        contentAlignment = Alignment.Center
                    ) {
                        CircularProgressIndicator(color = AppColors.highlight)
                    }
                }

                AnimatedVisibility(
                    visible = showCinemaMenu,
                    modifier = Modifier
                        .fillMaxWidth()
                        .align(Alignment.TopCenter),
                    enter = fadeIn(tween(150)),
                    exit = fadeOut(tween(150))
                ) {
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .background(Color(0x99000000))
                            .statusBarsPadding()
                            .padding(horizontal = 16.dp, vertical = 8.dp),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        IconButton(onClick = onBack, modifier = Modifier.size(36.dp)) {
                            Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = null, tint = Color.White)
                        }
                        Spacer(Modifier.width(8.dp))
                        // TV titles carry the season and episode, for example "Title · S1 E3";
                        // movies show the bare title.
                        Text(
                            if (isTv) "$title \u00B7 S$currentSeasonNum E$currentEpisodeNum" else title,
                            color = Color.White,
                            fontSize = 16.sp,
                            fontWeight = FontWeight.Bold,
                            maxLines = 1,
                            overflow = TextOverflow.Ellipsis,
                            modifier = Modifier.weight(1f)
                        )
                        // The source switcher appears only when web sources are in use and there
                        // is more than one. Tapping moves to the next source and wraps to the
                        // first.
                        if (!hasFilePlayback && savedDirectUrl == null && sources.size > 1) {
                            // Example: with three sources, index 2 wraps to 0. The label reads
                            // through getOrNull, so an index left over from a longer list shows
                            // "Streaming".
                            TextButton(onClick = { selectedSourceIndex = (selectedSourceIndex + 1) % sources.size }) {
                                Text(
                                    sources.getOrNull(selectedSourceIndex)?.label ?: "Streaming",
                                    color = Color.White,
                                    fontSize = 12.sp
                                )
                            }
                        }
                        IconButton(onClick = { showCastDialog = true }, modifier = Modifier.size(40.dp)) {
                            Icon(Icons.Filled.Cast, contentDescription = null, tint = Color.White)
                        }
                        IconButton(onClick = onMore, modifier = Modifier.size(36.dp)) {
                            Icon(Icons.Filled.MoreVert, contentDescription = null, tint = Color.White)
                        }
                    }
                }

                // Tapping the top strip toggles the landscape chrome
                Box(
                    modifier = Modifier
                        .align(Alignment.TopCenter)
                        .fillMaxWidth()
                        .height(64.dp)
                        .clickable { showCinemaMenu = !showCinemaMenu }
                )
            }
        } else {
            // Portrait: player in a 16:9 box
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .background(AppColors.background),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                    // Top bar (portrait)
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .statusBarsPadding()
                            .padding(horizontal = 16.dp, vertical = 8.dp),
                        verticalAlignment = Alignment.CenterVertically,
                        horizontalArrangement = Arrangement.Start
                    ) {
                        IconButton(onClick = onBack, modifier = Modifier.size(36.dp)) {
                            Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = null, tint = Color.White)
                        }
                        Spacer(Modifier.width(8.dp))
                        // The portrait bar shows the plain title, while the current episode is
                        // highlighted in the list below.
                        Text(title, color = Color.White, fontSize = 16.sp, fontWeight = FontWeight.Bold, maxLines = 1, overflow = TextOverflow.Ellipsis, modifier = Modifier.weight(1f))
                        IconButton(onClick = { showCastDialog = true }, modifier = Modifier.size(40.dp)) {
                            Icon(Icons.Filled.Cast, contentDescription = null, tint = Color.White)
                        }
                        IconButton(onClick = onMore, modifier = Modifier.size(36.dp)) {
                            Icon(Icons.Filled.MoreVert, contentDescription = null, tint = Color.White)
                        }
                    }

                // Video area 16:9
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .aspectRatio(1.7777778f)
                        .background(Color.Black)
                ) {
                    when {
                        hasFilePlayback -> {
                            NativeExoPlayerView(
                                Uri.fromFile(File(localFilePath!!)),
                                { player -> activePlayer = player; onPlayerChanged(player) },
                                mediaId, title, isTv, currentSeasonNum, currentEpisodeNum, posterPath,
                                Modifier.fillMaxSize()
                            )
                        }
                        savedDirectUrl != null -> {
                            NativeExoPlayerView(
                                Uri.parse(savedDirectUrl),
                                { player -> activePlayer = player; onPlayerChanged(player) },
                                mediaId, title, isTv, currentSeasonNum, currentEpisodeNum, posterPath,
                                Modifier.fillMaxSize()
                            )
                        }
                        selectedCinemaStream != null -> {
                            TurboWebViewPlayer(
                                selectedCinemaStream.url,
                                webCommand,
                                { webCommand = it },
                                onWebViewCreated,
                                { url ->
                                    if (detectedStreamUrl == null) {
                                        detectedStreamUrl = url
                                        showDetectedBanner = true
                                    }
                                },
                                Modifier.fillMaxSize()
                            )
                        }
                        else -> {}
                    }

                    if (scraping) {
                        Box(
                            modifier = Modifier.fillMaxSize(),
                            contentAlignment = Alignment.Center
                        ) {
                            CircularProgressIndicator(color = AppColors.highlight)
                        }
                    }
                }

                // Source status bar
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .background(AppColors.surface)
                        .padding(horizontal = 16.dp, vertical = 10.dp),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Row(
                        horizontalArrangement = Arrangement.spacedBy(8.dp),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // Green for local or direct Media3 playback, highlight colour for a web
                        // source.
                        Box(
                            modifier = Modifier
                                .size(8.dp)
                                .clip(CircleShape)
                                .background(
                                    if (!hasFilePlayback && savedDirectUrl == null) AppColors.highlight
                                    else Color(0xFF10B981)
                                )
                        )
                        // Follows the same priority as the player choice, and a source without a
                        // label shows "Streaming".
                        Text(
                            when {
                                hasFilePlayback -> "Offline Download"
                                savedDirectUrl != null -> "Direct Media3 Stream"
                                selectedCinemaStream != null -> selectedCinemaStream.label ?: "Streaming"
                                else -> "Streaming"
                            },
                            color = Color.White,
                            fontSize = 12.sp,
                            fontWeight = FontWeight.SemiBold
                        )
                    }
                    Row(
                        horizontalArrangement = Arrangement.spacedBy(8.dp),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // Opens the link dialog for the current episode's key. The text changes to
                        // Change link while a playable saved link is in use.
                        TextButton(
                            onClick = { showDirectUrlDialog = true },
                            modifier = Modifier.height(30.dp),
                            contentPadding = PaddingValues(horizontal = 8.dp, vertical = 2.dp)
                        ) {
                            Text(
                                if (savedDirectUrl != null) "Change link" else "Direct link",
                                color = AppColors.accent,
                                fontSize = 12.sp
                            )
                        }
                        IconButton(onClick = onRefresh, modifier = Modifier.size(32.dp)) {
                            Icon(Icons.Filled.Refresh, contentDescription = null, tint = Color.White)
                        }
                    }
                }

                // Source and episode list (portrait)
                LazyColumn(
                    modifier = Modifier.fillMaxSize(),
                    contentPadding = PaddingValues(horizontal = 16.dp, vertical = 12.dp)
                ) {
                    // When a usable file is present, the source list is hidden, since web sources
                    // would never be chosen.
                    if (!hasFilePlayback) {
                        item {
                            Text(
                                "Sources",
                                color = Color.White,
                                fontSize = 14.sp,
                                fontWeight = FontWeight.Bold,
                                modifier = Modifier.padding(bottom = 8.dp)
                            )
                        }
                        // A row counts as selected only while no saved link overrides the web
                        // sources.
                        itemsIndexed(sources) { index, source ->
                            val selected = savedDirectUrl == null && index == selectedSourceIndex
                            Text(
                                text = source.label ?: "Source ${index + 1}",
                                color = if (selected) AppColors.accent else Color.White,
                                fontSize = 13.sp,
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .clickable {
                                        // Also deletes this episode's saved link. The saved link
                                        // takes priority over web sources, so without this the
                                        // chosen source would never play.
                                        selectedSourceIndex = index
                                        if (savedDirectUrl != null) {
                                            context.getSharedPreferences("pulse_direct_media_v1", Context.MODE_PRIVATE)
                                                .edit().remove(directUrlKey).apply()
                                            directUrl = ""
                                        }
                                    }
                                    .padding(vertical = 10.dp)
                            )
                        }
                    }
                    if (isTv) {
                        item {
                            Text(
                                "Season $currentSeasonNum",
                                color = Color.White,
                                fontSize = 14.sp,
                                fontWeight = FontWeight.Bold,
                                modifier = Modifier.padding(top = 12.dp, bottom = 8.dp)
                            )
                        }
                        // Tapping an episode changes currentEpisodeNum, which re-fetches sources,
                        // reloads the saved link and rebuilds the player.
                        itemsIndexed(seasonEpisodes) { _, item ->
                            Text(
                                text = "${item.episodeNumber}. ${item.name ?: ""}",
                                color = if (item.episodeNumber == currentEpisodeNum) AppColors.accent else Color.White,
                                fontSize = 13.sp,
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .clickable { currentEpisodeNum = item.episodeNumber }
                                    .padding(vertical = 10.dp)
                            )
                        }
                    }
                }
            }
        }

        // --- Direct media link dialog --------------------------------------
        if (showDirectUrlDialog) {
            // Remembered inside the dialog branch, so each opening starts from the current link
            // with no error.
            var urlInput by remember { mutableStateOf(directUrl) }
            var urlError by remember { mutableStateOf<String?>(null) }
            AlertDialog(
                onDismissRequest = { showDirectUrlDialog = false },
                confirmButton = {
                    TextButton(onClick = {
                        val url = urlInput.trim()
                        if (url.isNotEmpty() && !url.startsWith("http://") && !url.startsWith("https://")) {
                            // Only non-empty input without an http(s) prefix is rejected, so a
                            // blank field is stored and replaces the episode's link. The prefix
                            // check is case-sensitive, so an upper-case scheme is rejected too.
                            urlError = "Enter an http(s) link"
                        } else {
                            // Written with apply(), so directUrl changes in memory at once while
                            // the file write finishes in the background.
                            context.getSharedPreferences("pulse_direct_media_v1", Context.MODE_PRIVATE)
                                .edit().putString(directUrlKey, url).apply()
                            // Setting directUrl recomposes the player choice. If isPlayableUrl
                            // accepts the link, NativeExoPlayerView replaces the web source.
                            directUrl = url
                            showDirectUrlDialog = false
                        }
                    }) { Text("Save", color = AppColors.accent) }
                },
                dismissButton = {
                    TextButton(onClick = { showDirectUrlDialog = false }) {
                        Text("Cancel", color = Color.White)
                    }
                },
                title = { Text("Direct media link", color = Color.White) },
                text = {
                    Column {
                        OutlinedTextField(
                            value = urlInput,
                            onValueChange = { urlInput = it; urlError = null },
                            singleLine = true,
                            placeholder = { Text("https://") },
                            modifier = Modifier.fillMaxWidth()
                        )
                        urlError?.let { Text(it, color = AppColors.error, fontSize = 12.sp) }
                    }
                },
                shape = RoundedCornerShape(22.dp),
                containerColor = AppColors.surface
            )
        }

        // --- Cast dialog -------------------------------------------------------
        if (showCastDialog) {
            // Cast target priority: the local file path, then the cast URL, then the web source's
            // page URL.
            val castTarget = if (hasFilePlayback) localFilePath else castUrl ?: selectedCinemaStream?.url
            // Poster path appended to the w500 image base URL.
            val posterUrl = if (posterPath != null) "${TmdbClient.imageBase}w500".plus(posterPath) else null
            // Passes a callback that opens the direct-link dialog and one that closes this dialog,
            // along with the shared controller, the last Media3 player and the poster URL.
            CastDeviceDialog(
                title,
                castTarget,
                canCast,
                castController,
                activePlayer,
                posterUrl,
                { showDirectUrlDialog = true },
                { showCastDialog = false }
            )
        }
    }
}

/**
 * Loads a web player page. It blocks navigation away from the known player hosts, answers
 * ad-blocked requests with an empty body, and reports media URLs seen in page traffic through
 * onStreamDetected. pendingCommand is run as JavaScript once, then cleared.
 */
@Composable
fun TurboWebViewPlayer(
    url: String,
    pendingCommand: String?,
    onCommandHandled: (String?) -> Unit,
    onWebViewCreated: (WebView) -> Unit,
    onStreamDetected: (String) -> Unit,
    modifier: Modifier
) {
    // Keyed on url so a new page starts loading with no stale error.
    val errorState = remember(url) { mutableStateOf<String?>(null) }
    // Both holders are handed to PlayerWebViewClient, and nothing else in this function writes
    // them.
    val loadingState = remember(url) { mutableStateOf(true) }
    val error by errorState
    val loading by loadingState

    Box(
        modifier = modifier.background(Color.Black)
    ) {
        // A new address builds a new WebView, so a source or episode switch loads its page.
        key(url) {
            // The factory runs once inside each key(url) block. The update block runs after it and
            // again on later recompositions.
            AndroidView(
                factory = { ctx ->
                    WebView(ctx).apply {
                        // Keeps the area black before the page paints its first frame.
                        setBackgroundColor(android.graphics.Color.BLACK)
                        settings.apply {
                            // The player page needs JavaScript and DOM storage. Autoplay is allowed
                            // without a tap, and scripts cannot open new windows.
                            javaScriptEnabled = true
                            domStorageEnabled = true
                            mediaPlaybackRequiresUserGesture = false
                            javaScriptCanOpenWindowsAutomatically = false
                        }
                        // Both the page client and the chrome client receive onStreamDetected.
                        webViewClient = PlayerWebViewClient(errorState, loadingState, onStreamDetected, ctx)
                        webChromeClient = SnifferChromeClient(onStreamDetected)
                        // The host receives the WebView before the first load starts.
                        onWebViewCreated(this)
                        loadUrl(url)
                    }
                },
                modifier = Modifier.fillMaxSize(),
                update = { webView ->
                    if (pendingCommand != null) {
                        // Runs the command once, then clears it through the callback so a later
                        // recomposition does not run it again.
                        webView.evaluateJavascript(pendingCommand, null)
                        // Passing null to the host's setter clears the pending command, so the
                        // next recomposition takes the else branch.
                        onCommandHandled(null)
                    } else if (webView.url == null) {
                        // Reloads only if the view has no page loaded yet.
                        webView.loadUrl(url)
                    }
                }
            )
        }

        if (loading && error == null) {
            CircularProgressIndicator(
                modifier = Modifier.align(Alignment.Center).size(36.dp),
                color = AppColors.accent
            )
        }

        if (error != null) {
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .background(Color(0xEE0B0B10))
                    .padding(18.dp),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Text(
                    text = error ?: "Web player unavailable",
                    color = Color.White,
                    fontSize = 13.sp
                )
                Text(
                    text = "The provider controls buffering and video availability.",
                    color = AppColors.textMuted,
                    fontSize = 12.sp
                )
            }
        }
    }
}

// True when a web-view navigation should be blocked: anything that is not http(s),
// and http(s) links that match none of the known player hosts.
fun String.shouldBlockNavigation(): Boolean {
    // Example: an https URL whose path contains "embed" is allowed. Any URL with a non-http scheme
    // is blocked.
    val lowerStr = lowercase(Locale.ROOT)
    if (lowerStr.startsWith("http://") || lowerStr.startsWith("https://")) {
        // Matched as substrings of the whole lowercased URL, including path and query, not just
        // the host.
        val knownHosts = listOf(
            "vidlink", "autoembed", "vidsrc", "multiembed", "2embed", "embed",
            "stream", "cloud", "m3u8", "mp4", "googlevideo", "hls", "tmdb", "bunnycdn", "workers.dev"
        )
        // Broad terms such as "embed", "stream" and "cloud" count as matches, and so does a match
        // anywhere in the query string.
        if (knownHosts.any { lowerStr.contains(it) }) return false
    }
    return true
}

/**
 * True for an http(s) URL that is not ad-blocked and whose path or query names an HLS, DASH or MP4
 * resource. Images, styles, scripts, pages, subtitles, fonts and .ts/.m4s segments return false.
 */
fun String.isMediaManifestUrl(): Boolean {
    val lowerStr = lowercase(Locale.ROOT)
    // isBlocked receives the original-case string, while the checks below use lowerStr.
    if ((lowerStr.startsWith("http://") || lowerStr.startsWith("https://")) && !isBlocked(this)) {
        val disallowedExt = listOf(
            ".png", ".jpg", ".jpeg", ".gif", ".webp", ".svg", ".ico",
            ".css", ".js", ".html", ".htm", ".json", ".vtt", ".srt",
            ".woff", ".woff2", ".ttf"
        )
        // Checked only at the very end of the string, so a query after the extension skips this
        // filter.
        if (disallowedExt.any { lowerStr.endsWith(it) }) return false

        // Media segments are not manifests.
        if (!lowerStr.endsWith(".ts") && !lowerStr.contains(".ts?") &&
            !lowerStr.endsWith(".m4s") && !lowerStr.contains(".m4s?")) {
            // A parse failure counts as "not a manifest".
            val uri = try { Uri.parse(this) } catch (e: Exception) { return false }
            // Path and query are lowercased separately, because they come from a fresh parse of
            // the original string.
            val path = uri.path?.lowercase(Locale.ROOT) ?: ""
            val query = uri.query?.lowercase(Locale.ROOT) ?: ""

            // The extension may appear anywhere in the path or the query, e.g. as a query
            // parameter value.
            if (path.contains(".m3u8") || query.contains(".m3u8") ||
                path.contains(".mp4") || query.contains(".mp4") ||
                path.contains(".mpd") || query.contains(".mpd")) {
                // Example: a path ending in /master.m3u8 returns true. So does a page path whose
                // query is file=video.mp4, since the query is searched too.
                return true
            }
        }
    }
    return false
}

/**
 * Formats milliseconds as m:ss with two-digit fields, adding hours only when non-zero. Examples:
 * 65,000 ms gives "01:05"; 3,725,000 ms gives "1:02:05"; negative input gives "00:00".
 */
fun formatTime(ms: Long): String {
    // Integer division drops the leftover milliseconds: 1,999 ms shows as 1 s.
    val totalSeconds = (ms / 1000).coerceAtLeast(0)
    // Trace for 3,725,000 ms: totalSeconds is 3725, hours is 1, minutes is (3725 % 3600) / 60 = 2
    // and seconds is 5.
    val hours = totalSeconds / 3600
    val minutes = (totalSeconds % 3600) / 60
    val seconds = totalSeconds % 60
    // Locale.US keeps ASCII digits whatever the device locale. Hours are not padded, so 36,000,000
    // ms gives "10:00:00".
    return if (hours > 0) String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds)
    else String.format(Locale.US, "%02d:%02d", minutes, seconds)
}
