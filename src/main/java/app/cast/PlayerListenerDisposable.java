/*
 * Compose effect cleanup that detaches an IsPlayingListener from a media3 Player when the effect
 * leaves composition, and does nothing when no player was given.
 */
package app.cast;

import androidx.compose.runtime.DisposableEffectResult;
import androidx.media3.common.Player;

public final class PlayerListenerDisposable implements DisposableEffectResult {
    public final Player player;
    public final IsPlayingListener listener;

    public PlayerListenerDisposable(Player player, IsPlayingListener isPlayingListener) {
        this.player = player;
        this.listener = isPlayingListener;
    }

    @Override // androidx.compose.runtime.DisposableEffectResult
    public final void dispose() {
        Player player = this.player;
        if (player != null) {
            player.removeListener(this.listener);
        }
    }
}
