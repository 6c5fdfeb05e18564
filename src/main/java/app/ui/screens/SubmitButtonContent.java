/*
 * Content of a details-screen section that shows a submit Button in the accent color; its click
 * runs a remembered VideoUrlSubmit built from the captured context, item, and the URL,
 * player-index, loading and error states. Compose calls invoke with a Composer and change bits,
 * and the body is skipped when nothing needs redrawing.
 */
package app.ui.screens;

import android.content.Context;

import androidx.compose.material3.ButtonDefaults;
import androidx.compose.material3.ButtonKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.MutableIntState;
import androidx.compose.runtime.MutableState;

import functions.Action2;
import functions.ClickAction;
import lang.UnitValue;
import app.tmdb.TmdbMediaItem;
import theme.AppColors;

public final class SubmitButtonContent implements Action2 {
    public final Context context;
    public final TmdbMediaItem item;
    public final MutableIntState playerIndex;
    public final MutableState loading;
    public final MutableState errorMessage;
    public final MutableState urlText;

    public SubmitButtonContent(Context context, TmdbMediaItem tmdbMediaItem, MutableState mutableState, MutableIntState mutableIntState, MutableState mutableState2, MutableState mutableState3) {
        this.context = context;
        this.item = tmdbMediaItem;
        this.urlText = mutableState;
        this.playerIndex = mutableIntState;
        this.loading = mutableState2;
        this.errorMessage = mutableState3;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        int intValue = ((Number) obj2).intValue();
        // With no parameters of its own only the low bits matter: (flags & 3) == 2 means nothing
        // changed and no run is forced, so control goes to skipToGroupEnd.
        if (composer.shouldExecute((intValue & 3) != 2, intValue & 1)) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-530466131, intValue, -1, "dev.pulsetune.cinema.ui.screens.DetailsScreen.<anonymous>.<anonymous> (DetailsScreen.kt:398)");
            }
            Context context = this.context;
            TmdbMediaItem tmdbMediaItem = this.item;
            // Only context and item key the remembered handler; the four state holders are
            // captured when it is first built and reused after that.
            boolean z = composer.changedInstance(context) | composer.changedInstance(tmdbMediaItem);
            Object objRememberedValue = composer.rememberedValue();
            if (z || objRememberedValue == Composer.Companion.getEmpty()) {
                objRememberedValue = new VideoUrlSubmit(this.context, tmdbMediaItem, this.urlText, this.playerIndex, this.loading, this.errorMessage);
                composer.updateRememberedValue(objRememberedValue);
            }
            // buttonColors gets the accent as the container color and 0L for the rest, with
            // default mask 14 marking those three colors to use their defaults; footerLambda
            // supplies the button's label.
            ButtonKt.Button((ClickAction) objRememberedValue, null, false, null, ButtonDefaults.INSTANCE.buttonColors_ro_MJ88(AppColors.accent, 0L, 0L, 0L, composer, ButtonDefaults.$stable << 12 | 6, 14), null, null, null, null, ScreenLambdas.footerLambda, composer, 805306368, 494);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
            return UnitValue.INSTANCE;
        }
        composer.skipToGroupEnd();
        return UnitValue.INSTANCE;
    }
}
