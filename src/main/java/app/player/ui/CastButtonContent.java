/*
 * Draws the cast icon for the player screen as a composable body. invoke receives the Composer and
 * a changed mask, and both switch branches emit the same 20 dp icon labelled Cast to TV. The icon
 * is tinted AppColors.Accent while the controller's isConnected state reads true, and white
 * otherwise. The state is collected inside composition, so a change in connection status
 * recomposes this body and swaps the tint. The two variants differ only in the key and label
 * passed to traceEventStart, so one class serves two call sites.
 */
package app.player.ui;

import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.material3.IconKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.SnapshotStateKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.Color;
import androidx.compose.ui.graphics.painter.Painter;
import androidx.compose.ui.res.PainterResources_androidKt;
import androidx.compose.ui.unit.Dp;

import a6.e_2;
import app.cast.CastController;
import app.ui.theme.AppColors;
import dev.pulsetune.cinema.R;
import l5.y_2;

/* compiled from: CinemaPlayerActivity.kt */
public final class CastButtonContent implements e_2 {
    /**
     * Selects the branch in invoke: 0 is one call site, and any other value takes the default
     * branch.
     */
    public final int variant;
    /**
     * Source of the isConnected state, read again on every composition of either branch.
     */
    public final CastController $viewModel;

    public CastButtonContent(CastController castController, int variant) {
        this.variant = variant;
        this.$viewModel = castController;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        switch (this.variant) {
            case 0:
                Composer composer = (Composer) composerArg;
                int changed = (Integer) changedArg;
                // The composer decides from the low two bits of the mask and the force bit whether
                // to run the body; when it declines, skipToGroupEnd keeps the earlier output
                // instead of emitting the icon again.
                if (composer.shouldExecute((changed & 3) != 2, changed & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-1511644192, changed, -1, "dev.pulsetune.cinema.player.PlayerScreen.<anonymous>.<anonymous>.<anonymous>.<anonymous> (CinemaPlayerActivity.kt:600)");
                    }
                    Painter painter = PainterResources_androidKt.painterResource(R.drawable.ic_cast, composer, 0);
                    // Reading the collected value here subscribes this scope, so a flip of
                    // isConnected from false to true recomposes it and the tint moves from white
                    // to the accent colour.
                    long tint = ((Boolean) SnapshotStateKt.collectAsState(this.$viewModel.isConnected, null, composer, 0, 1).getValue()).booleanValue() ? AppColors.Accent : Color.Companion.getWhite_0d7_KjU();
                    IconKt.Icon_ww6aTOc_3(painter, "Cast to TV", SizeKt.size_3ABfNKs(Modifier.Companion_2, Dp.constructor_impl((float) 20)), tint, composer, Painter.$stable | 432, 0);
                    // traceEventEnd runs under the same check as traceEventStart, so trace
                    // sections stay paired.
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    composer.skipToGroupEnd();
                }
                return y_2.a;
            default:
                Composer composer2 = (Composer) composerArg;
                int changed2 = (Integer) changedArg;
                if (composer2.shouldExecute((changed2 & 3) != 2, changed2 & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-686360223, changed2, -1, "dev.pulsetune.cinema.player.PlayerScreen.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous> (CinemaPlayerActivity.kt:545)");
                    }
                    Painter painter2 = PainterResources_androidKt.painterResource(R.drawable.ic_cast, composer2, 0);
                    long tint2 = ((Boolean) SnapshotStateKt.collectAsState(this.$viewModel.isConnected, null, composer2, 0, 1).getValue()).booleanValue() ? AppColors.Accent : Color.Companion.getWhite_0d7_KjU();
                    IconKt.Icon_ww6aTOc_3(painter2, "Cast to TV", SizeKt.size_3ABfNKs(Modifier.Companion_2, Dp.constructor_impl((float) 20)), tint2, composer2, Painter.$stable | 432, 0);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    composer2.skipToGroupEnd();
                }
                return y_2.a;
        }
    }
}
