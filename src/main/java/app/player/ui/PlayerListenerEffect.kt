/*
 * Adapts a player listener to Compose's DisposableEffect contract. On entry it registers the
 * listener, then hands the player to onAttached. It returns a PlayerListenerDisposer carrying
 * every constructor value, and Compose calls its dispose when the effect leaves composition or its
 * keys change.
 */
package app.player.ui

import android.content.Context
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.media3.cast.CastPlayer
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer

/* PlayerListenerEffect — DisposableEffect body that attaches the listener to
   the player and returns the matching disposal. */
class PlayerListenerEffect(
    private val width: Int,
    private val height: Int,
    private val resumePosition: Long,
    private val onAttached: (Player) -> Unit,
    private val context: Context,
    private val castPlayer: CastPlayer,
    private val player: Player,
    private val exoPlayer: ExoPlayer?,
    private val listener: PlayerStateListener,
    private val title: String,
    private val subtitle: String,
    private val playWhenReady: Boolean,
) : (DisposableEffectScope) -> DisposableEffectResult {
    override fun invoke(effectScope: DisposableEffectScope): DisposableEffectResult {
        // The listener is added before onAttached runs, so events raised while onAttached works on
        // the player already reach it.
        player.addListener(listener)
        onAttached(player)
        return PlayerListenerDisposer(
            width, height, resumePosition, onAttached,
            context, castPlayer, player, exoPlayer, listener,
            title, subtitle, playWhenReady,
        )
    }
}
