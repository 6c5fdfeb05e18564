/*
 * Applies one chosen playback speed: the UI speed state and the Player receive the same fixed
 * value, and then the speed menu is hidden.
 */
package app.player.ui;

import androidx.compose.runtime.MutableFloatState;
import androidx.compose.runtime.MutableState;
import androidx.media3.common.Player;

import a6.a_2;
import l5.y_2;

public final class PlaybackSpeedAction implements a_2 {
    public final MutableState $menuVisible$delegate;
    public final MutableFloatState $speedState$delegate;
    public final float $speed;
    public final Player $player;

    public PlaybackSpeedAction(float $speed, Player $player, MutableFloatState $speedState$delegate, MutableState $menuVisible$delegate) {
        this.$speed = $speed;
        this.$player = $player;
        this.$speedState$delegate = $speedState$delegate;
        this.$menuVisible$delegate = $menuVisible$delegate;
    }

    @Override
    public final Object invoke() {
        // The state is written before the player, so the shown speed matches the selection; for a
        // $speed of 1.5f, both the state and the player end at 1.5.
        this.$speedState$delegate.setFloatValue(this.$speed);
        this.$player.setPlaybackSpeed(this.$speed);
        this.$menuVisible$delegate.setValue(false);
        return y_2.a;
    }
}
