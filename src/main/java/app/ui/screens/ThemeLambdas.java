/*
 * Holds one composable lambda, tileLambda, created once at class load with a fixed key and a
 * MangaListItems block.
 */
package app.ui.screens;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import content.MangaListItems;

public abstract class ThemeLambdas {

    public static final ComposableLambda tileLambda;

    static {
        tileLambda = ComposableLambdaKt.composableLambdaInstance(185061322, false, new MangaListItems(19));
    }
}
