/*
 * When the player is idle and the play control is showing, this waits four seconds and then hides
 * the control.
 */
package app.player.ui

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay

suspend fun HideAfterDelaySuspend(idle: Boolean, playVisible: MutableState<Boolean>) {
    if (idle && playVisible.value) {
        delay(4000)
        playVisible.value = false
    }
}
