/*
 * Holds seven shared composable lambdas for the screens, each created once at class initialization
 * from a fixed key and a ContentLambdas or MangaListItems block chosen by an int argument.
 */
package app.ui.screens;

import androidx.compose.foundation.contextmenu.ContentLambdas;
import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import content.MangaListItems;

public abstract class ScreenLambdas {
    public static final ComposableLambda episodeLambda;
    public static final ComposableLambda footerLambda;
    public static final ComposableLambda headerLambda;
    public static final ComposableLambda subtitleLambda;
    public static final ComposableLambda secondaryLambda;
    public static final ComposableLambda errorLambda;
    public static final ComposableLambda trailingLambda;

    static {
        // The false argument creates each lambda untracked, and since the fields are static final,
        // every composition that uses one gets the same instance.
        headerLambda = ComposableLambdaKt.composableLambdaInstance(901928238, false, new ContentLambdas(13));
        subtitleLambda = ComposableLambdaKt.composableLambdaInstance(1156734382, false, new ContentLambdas(14));
        episodeLambda = ComposableLambdaKt.composableLambdaInstance(1990753857, false, new MangaListItems(14));
        // footerLambda is the label content passed to the submit Button in SubmitButtonContent.
        footerLambda = ComposableLambdaKt.composableLambdaInstance(649819325, false, new ContentLambdas(15));
        secondaryLambda = ComposableLambdaKt.composableLambdaInstance(1474058126, false, new ContentLambdas(16));
        errorLambda = ComposableLambdaKt.composableLambdaInstance(-1476937431, false, new MangaListItems(15));
        trailingLambda = ComposableLambdaKt.composableLambdaInstance(2068044856, false, new MangaListItems(16));
    }
}
