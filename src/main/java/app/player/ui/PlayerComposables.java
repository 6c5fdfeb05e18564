/*
 * Holds seventeen composable lambda singletons that are created once, when the class is
 * initialized. Each one wraps a body built from a b_2 or ComposableIconLambda variant number.
 * Callers reuse these shared instances instead of allocating new lambdas on each composition.
 * Every instance gets its own integer key, and all the keys here are distinct. Four of them also
 * have static getters, and the rest are reached through the public fields.
 */
package app.player.ui;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import app.cast.ComposableIconLambda;

public abstract class PlayerComposables {
    /**
     * False as the tracked argument suits these singletons, whose wrapped blocks hold only a
     * constant variant number and are never swapped after creation.
     */
    public static final ComposableLambda lambda1 = ComposableLambdaKt.composableLambdaInstance(-731036820, false, new androidx.compose.foundation.contextmenu.b_2(6));
    public static final ComposableLambda lambda2 = ComposableLambdaKt.composableLambdaInstance(1941081109, false, new androidx.compose.foundation.contextmenu.b_2(11));
    public static final ComposableLambda lambda3 = ComposableLambdaKt.composableLambdaInstance(-1709224450, false, new ComposableIconLambda(13));
    public static final ComposableLambda lambda4 = ComposableLambdaKt.composableLambdaInstance(-1293924808, false, new ComposableIconLambda(3));
    public static final ComposableLambda lambda5 = ComposableLambdaKt.composableLambdaInstance(1865549632, false, new ComposableIconLambda(4));
    public static final ComposableLambda lambda6 = ComposableLambdaKt.composableLambdaInstance(-1358729289, false, new ComposableIconLambda(5));
    public static final ComposableLambda lambda7 = ComposableLambdaKt.composableLambdaInstance(-279512897, false, new ComposableIconLambda(6));
    public static final ComposableLambda lambda8 = ComposableLambdaKt.composableLambdaInstance(-1749378267, false, new ComposableIconLambda(7));
    public static final ComposableLambda lambda9 = ComposableLambdaKt.composableLambdaInstance(-1963901319, false, new androidx.compose.foundation.contextmenu.b_2(7));
    public static final ComposableLambda lambda10 = ComposableLambdaKt.composableLambdaInstance(324320584, false, new androidx.compose.foundation.contextmenu.b_2(8));
    public static final ComposableLambda lambda11 = ComposableLambdaKt.composableLambdaInstance(-214789747, false, new ComposableIconLambda(8));
    public static final ComposableLambda lambda12 = ComposableLambdaKt.composableLambdaInstance(1548867806, false, new ComposableIconLambda(9));
    public static final ComposableLambda lambda13 = ComposableLambdaKt.composableLambdaInstance(577625655, false, new ComposableIconLambda(10));
    public static final ComposableLambda lambda14 = ComposableLambdaKt.composableLambdaInstance(-362751441, false, new ComposableIconLambda(11));
    public static final ComposableLambda lambda15 = ComposableLambdaKt.composableLambdaInstance(-320668082, false, new androidx.compose.foundation.contextmenu.b_2(9));
    public static final ComposableLambda lambda16 = ComposableLambdaKt.composableLambdaInstance(485222631, false, new ComposableIconLambda(12));
    public static final ComposableLambda lambda17 = ComposableLambdaKt.composableLambdaInstance(-1618989350, false, new androidx.compose.foundation.contextmenu.b_2(10));

    /**
     * Getters exist only for lambda6, lambda7, lambda8 and lambda11, and each returns the same
     * instance on every call.
     */
    public static ComposableLambda getLambda6() {
        return lambda6;
    }

    public static ComposableLambda getLambda7() {
        return lambda7;
    }

    public static ComposableLambda getLambda8() {
        return lambda8;
    }

    public static ComposableLambda getLambda11() {
        return lambda11;
    }
}
