/*
 * Restarts the PlayerScreen composable when Compose recomposes its scope. The object captures
 * every argument from the first call, and invoke replays them with the new Composer. The two
 * changed masks saved at that call are passed through updateChangedFlags. The first mask gets bit
 * 0 set, so the replay is forced to run rather than skip.
 */
package app.player.ui;

import a6.a_2;
import a6.c_2;
import a6.e_2;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import l5.y_2;

public final class PlayerScreenContent implements e_2 {
    public final int $$changed;
    public final int $$changed1;
    public final int $count;
    public final boolean $enabled;
    public final int $index;
    public final a_2 $onBack;
    public final a_2 $onCast;
    public final a_2 $onPlayPause;
    public final c_2 $onSourceSelected;
    public final c_2 $onStreamFound;
    public final long $startPositionMs;
    public final String $subtitle;
    public final String $title;
    public final String $url;

    public PlayerScreenContent(String url, long startPositionMs, boolean enabled, int index, int count, String subtitle, String title, a_2 onBack, a_2 onCast, a_2 onPlayPause, c_2 onStreamFound, c_2 onSourceSelected, int $changed, int $changed1) {
        this.$url = url;
        this.$startPositionMs = startPositionMs;
        this.$enabled = enabled;
        this.$index = index;
        this.$count = count;
        this.$subtitle = subtitle;
        this.$title = title;
        this.$onBack = onBack;
        this.$onCast = onCast;
        this.$onPlayPause = onPlayPause;
        this.$onStreamFound = onStreamFound;
        this.$onSourceSelected = onSourceSelected;
        this.$$changed = $changed;
        this.$$changed1 = $changed1;
    }

    @Override
    public Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        ((Integer) changedArg).intValue();
        Composer $composer = composer;
        int $force = RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1);
        int $changed1 = RecomposeScopeImplKt.updateChangedFlags(this.$$changed1);
        // Arguments go back in the order the constructor took them, which differs from the field
        // order. Swapping two values of the same type, such as $index and $count or $title and
        // $subtitle, would still compile.
        CinemaPlayerKt.PlayerScreen(this.$url, this.$startPositionMs, this.$enabled, this.$index, this.$count, this.$subtitle, this.$title, this.$onBack, this.$onCast, this.$onPlayPause, this.$onStreamFound, this.$onSourceSelected, $composer, $force, $changed1);
        return y_2.a;
    }
}
