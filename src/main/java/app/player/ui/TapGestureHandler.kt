/*
 * Installs tap detection on the player surface. Double taps go to a handler that gets the gesture
 * scope, the player, and the control, seek and position states. Single taps go to a handler that
 * gets only the last-tap state.
 */
package app.player.ui

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.text.contextmenu.provider.b_2
import androidx.compose.foundation.text.FiveCaptureLambda
import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.input.pointer.PointerInputEventHandler
import androidx.compose.ui.input.pointer.PointerInputScope
import androidx.media3.common.Player

/**
 * Pointer handler that detects double taps and taps on the player surface.
 */
class TapGestureHandler(
    private val player: Player,
    private val controlsVisible: MutableState<Boolean>,
    private val isSeeking: MutableState<Boolean>,
    private val seekPosition: MutableLongState,
    private val lastTap: MutableState<Any?>
) : PointerInputEventHandler {
    override suspend fun PointerInputScope.invoke() {
        // Because a double-tap handler is set, single taps are reported only after the double-tap
        // timeout has passed.
        detectTapGestures(
            onDoubleTap = FiveCaptureLambda(this, player, controlsVisible, isSeeking, seekPosition, 2),
            onTap = b_2(lastTap, 7)
        )
    }
}
