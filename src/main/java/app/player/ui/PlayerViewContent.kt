/*
 * Acts as either the factory or the update lambda for a view host. The mode picks which, and the
 * incoming value is cast to Context or PlayerView; a value of the other type throws
 * ClassCastException.
 */
package app.player.ui

import android.content.Context
import androidx.compose.runtime.MutableIntState
import androidx.media3.common.Player
import androidx.media3.ui.PlayerView

/* PlayerViewContent — mode 0 creates the PlayerView for the AndroidView host;
   any other mode updates an existing PlayerView. */
class PlayerViewContent(
    private val player: Player,
    private val resizeModeState: MutableIntState,
    private val mode: Int,
) : (Any) -> Any {
    override fun invoke(value: Any): Any {
        when (mode) {
            0 -> {
                val context = value as Context
                val pv = PlayerView(context)
                pv.player = player
                // Hides PlayerView's built-in controls.
                pv.useController = false
                pv.resizeMode = resizeModeState.intValue
                pv.setBackgroundColor(android.graphics.Color.BLACK)
                return pv
            }
            else -> {
                val playerView = value as PlayerView
                playerView.player = player
                // Reapplies the resize mode on every update, so a change to resizeModeState
                // reaches a view that already exists.
                playerView.resizeMode = resizeModeState.intValue
                // Returns Unit only to satisfy the (Any) -> Any signature.
                return kotlin.Unit
            }
        }
    }
}
