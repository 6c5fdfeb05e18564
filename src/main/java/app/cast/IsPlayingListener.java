/*
 * Copies a media3 Player's playing flag into a Compose MutableState, so any UI reading that state
 * recomposes when playback starts or stops.
 */
package app.cast;

import androidx.compose.runtime.MutableState;
import androidx.media3.common.Player;

public final class IsPlayingListener implements Player.Listener {
    public final MutableState isPlayingState;

    public IsPlayingListener(MutableState mutableState) {
        this.isPlayingState = mutableState;
    }

    @Override // androidx.media3.common.Player.Listener
    public final void onIsPlayingChanged(boolean isPlaying) {
        this.isPlayingState.setValue(Boolean.valueOf(isPlaying));
    }
}
