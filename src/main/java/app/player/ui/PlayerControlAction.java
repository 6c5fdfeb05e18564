/*
 * Player button handlers: variant 0 jumps back ten seconds, and any other variant toggles between
 * playing and paused.
 */
package app.player.ui;

import androidx.media3.common.Player;

import a6.a_2;
import l5.y_2;

public final class PlayerControlAction implements a_2 {
    public final int variant;
    public final Player $player;

    public PlayerControlAction(Player $player, int variant) {
        this.variant = variant;
        this.$player = $player;
    }

    @Override
    public final Object invoke() {
        switch (this.variant) {
            case 0:
                // The target is clamped at zero. At 4000 ms the difference is -6000, so the seek
                // goes to 0; at 25000 ms it goes to 15000.
                long safeTargetMs = this.$player.getCurrentPosition() - 10000;
                this.$player.seekTo(safeTargetMs >= 0 ? safeTargetMs : 0);
                break;
            default:
                final Player player = this.$player;
                if (player.isPlaying()) {
                    player.pause();
                } else {
                    player.play();
                }
                break;
        }
        return y_2.a;
    }
}
