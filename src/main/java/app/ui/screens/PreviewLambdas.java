/*
 * Holds two composable lambdas created once when the class is first loaded, each with a fixed key
 * and a MangaListItems block that differs only in its int argument.
 */
package app.ui.screens;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import content.MangaListItems;

public abstract class PreviewLambdas {

    public static final ComposableLambda previewCardLambda;
    public static final ComposableLambda previewRowLambda;

    static {
        previewCardLambda = ComposableLambdaKt.composableLambdaInstance(-50539524, false, new MangaListItems(17));
        previewRowLambda = ComposableLambdaKt.composableLambdaInstance(-1023045915, false, new MangaListItems(18));
    }
}
