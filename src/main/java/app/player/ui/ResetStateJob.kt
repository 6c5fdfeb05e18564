package app.player.ui

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay

/**
 * Resets a single state flag after 4 seconds delay when both flags are true.
 */
suspend fun resetFirstFlagAfterDelay(
    firstFlag: MutableState<Boolean>,
    secondFlag: MutableState<Boolean>,
) {
    // Both flags are checked only once, at the start. If either is false, the function returns at
    // once and nothing is reset.
    if (firstFlag.value && secondFlag.value) {
        delay(4000)
        firstFlag.value = false
    }
}

/**
 * Resets two state flags simultaneously after 800ms delay when the first state is not null.
 */
suspend fun resetFlagsAfterDelay(
    firstFlag: MutableState<Int?>,
    secondFlag: MutableState<Any?>,
) {
    // After 800 ms both states are cleared together, even if the second one is already null.
    if (firstFlag.value != null) {
        delay(800)
        firstFlag.value = null
        secondFlag.value = null
    }
}
