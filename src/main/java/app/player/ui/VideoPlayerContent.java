/*
 * Restart lambda for NativeExoPlayer. It keeps the arguments of the first call and replays them
 * with the Composer that Compose passes when the scope recomposes. The saved changed mask gets bit
 * 0 set before updateChangedFlags, so the replay runs instead of skipping. Unlike the PlayerScreen
 * restart, it has only one mask to carry.
 */
package app.player.ui;

import android.net.Uri;

import a6.c_2;
import a6.e_2;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import l5.y_2;

public final class VideoPlayerContent implements e_2 {
    public final int $$changed;
    public final boolean $autoPlay;
    public final long $durationMs;
    public final int $flags;
    public final int $flags2;
    public final String $label;
    public final Modifier $modifier;
    public final c_2 $onSourceSelected;
    public final Uri $streamUri;
    public final String $title;

    public VideoPlayerContent(Uri streamUri, c_2 onSourceSelected, long durationMs, String title, boolean autoPlay, int flags, int flags2, String label, Modifier modifier, int $changed) {
        this.$streamUri = streamUri;
        this.$onSourceSelected = onSourceSelected;
        this.$durationMs = durationMs;
        this.$title = title;
        this.$autoPlay = autoPlay;
        this.$flags = flags;
        this.$flags2 = flags2;
        this.$label = label;
        this.$modifier = modifier;
        this.$$changed = $changed;
    }

    @Override
    public Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        ((Integer) changedArg).intValue();
        Composer $composer = composer;
        int $force = RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1);
        CinemaPlayerKt.NativeExoPlayer(this.$streamUri, this.$onSourceSelected, this.$durationMs, this.$title, this.$autoPlay, this.$flags, this.$flags2, this.$label, this.$modifier, $composer, $force);
        return y_2.a;
    }
}
