/*
 * Holds six Compose lambda instances created once when the class initializes, each built from a
 * fixed integer key, tracking set to false, and a content function object. Callers share these
 * same instances instead of allocating new lambdas on each composition.
 */
package app.cast;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

public abstract class CastLambdas {
    public static final ComposableLambda lambda1;
    public static final ComposableLambda lambda2;
    public static final ComposableLambda lambda3;
    public static final ComposableLambda lambda4;
    public static final ComposableLambda lambda5;
    public static final ComposableLambda lambda6;

    static {
        // Compose uses each integer key to identify the lambda's group, so keys must stay distinct
        // and unchanged; the small integer given to each content constructor picks which variant
        // that lambda uses.
        lambda1 = ComposableLambdaKt.composableLambdaInstance(1282012928, false, new androidx.compose.foundation.contextmenu.b_2(3));
        lambda2 = ComposableLambdaKt.composableLambdaInstance(595635479, false, new ComposableIconLambda(0));
        lambda3 = ComposableLambdaKt.composableLambdaInstance(733785875, false, new androidx.compose.foundation.contextmenu.b_2(4));
        lambda4 = ComposableLambdaKt.composableLambdaInstance(1232241979, false, new androidx.compose.foundation.contextmenu.b_2(5));
        lambda5 = ComposableLambdaKt.composableLambdaInstance(824944227, false, new ComposableIconLambda(1));
        lambda6 = ComposableLambdaKt.composableLambdaInstance(1946663275, false, new ComposableIconLambda(2));
    }
}
