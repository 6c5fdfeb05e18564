/*
 * Mirrors player callbacks into Compose state holders: the live flag, the playing flag, the
 * buffering flag, the duration and a user-facing error message. The listener only writes these
 * states; the player it holds is read just to fetch the duration once playback reaches state 3.
 */
package app.player.ui

import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState
import androidx.media3.common.DeviceInfo
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player

/**
 * Listens to player playback stats, stream changes, and render state callbacks
 * to maintain synchronized UI elements.
 */
class PlayerStateListener(
    private val errorMessage: MutableState<String?>,
    private val isBuffering: MutableState<Boolean>,
    private val player: Player,
    private val durationState: MutableLongState,
    private val isPlaying: MutableState<Boolean>,
    private val isLive: MutableState<Boolean>
) : Player.Listener {
    override fun onDeviceInfoChanged(deviceInfo: DeviceInfo) {
        // isLive is true only when the reported playback type equals 1, and goes back to false for
        // any other type.
        isLive.value = deviceInfo.playbackType == 1
    }

    override fun onIsPlayingChanged(playing: Boolean) {
        isPlaying.value = playing
    }

    override fun onPlaybackStateChanged(playbackState: Int) {
        isBuffering.value = playbackState == 2
        if (playbackState == 3) {
            // The player's duration can be negative while it is still unknown, so it is clamped to
            // 0 before the UI sees it.
            durationState.longValue = player.duration.coerceAtLeast(0L)
        }
    }

    override fun onPlayerError(error: PlaybackException) {
        val msg = when (error.errorCode) {
            2001, 2002 -> {
                "Network connection failed or stream timed out. Check your connection and retry."
            }
            4003 -> {
                "Video decoder failed. Your device might lack hardware support for this profile."
            }
            else -> {
                "Playback error: " + error.errorCodeName
            }
        }
        errorMessage.value = msg
        // An error also clears the buffering flag, so the state never reports buffering and an
        // error at the same time.
        isBuffering.value = false
    }
}
