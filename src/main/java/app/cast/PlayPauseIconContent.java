/*
 * Composable content that draws a 28 dp white Material icon: Pause with the description "Pause TV"
 * when playing is true, and PlayArrow with "Play TV" otherwise. It follows the usual Compose skip
 * protocol based on its changed flags.
 */
package app.cast;

import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.material3.IconKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.Color;
import androidx.compose.ui.unit.Dp;

import androidx.compose.material.icons.Icons;
import androidx.compose.material.icons.filled.PauseKt;
import androidx.compose.material.icons.filled.PlayArrowKt;
import l5.y_2;

public final class PlayPauseIconContent implements a6.e_2 {
    public final boolean playing;

    public PlayPauseIconContent(boolean playing) {
        this.playing = playing;
    }

    @Override // a6.e_2
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        int changed = (Integer) changedArg;
        // Skipping is possible only when the low two flag bits equal 2. Example: changed 2 allows
        // a skip, while 0 or 1 forces the body to run.
        if (!composer.shouldExecute((changed & 3) != 2, changed & 1)) {
            composer.skipToGroupEnd();
        } else {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(652244428, changed, -1, "example.app.cast.ConnectedTvPanel.<anonymous>.<anonymous>.<anonymous> (PulseCastDialog.kt:418)");
            }
            // One flag chooses both the image and its content description, so the two always
            // match.
            boolean playing = this.playing;
            IconKt.Icon_ww6aTOc(playing ? PauseKt.getPause(Icons.Filled.INSTANCE) : PlayArrowKt.getPlayArrow(Icons.Filled.INSTANCE), playing ? "Pause TV" : "Play TV", SizeKt.size_3ABfNKs(Modifier.Companion_2, Dp.constructor_impl(28)), Color.Companion.getWhite_0d7_KjU(), composer, 3456, 0);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        }
        return y_2.a;
    }
}
