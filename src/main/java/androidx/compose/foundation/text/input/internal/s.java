/*
 * Single-argument callback that captures a boolean flag and a TextFieldDecoratorModifierNode. It
 * passes flag, node and the cast argument to one of three static node methods and boxes the
 * boolean result.
 */
package androidx.compose.foundation.text.input.internal;

import functions.ValueCallback;

import androidx.compose.ui.autofill.FillableData;
import androidx.compose.ui.text.AnnotatedString;

public final class s implements ValueCallback {
    public final /* synthetic */ int a;
    /**
     * Passed unchanged as the first argument to whichever target the variant selects.
     */
    public final /* synthetic */ boolean b;
    public final /* synthetic */ TextFieldDecoratorModifierNode c;

    public /* synthetic */ s(boolean flag, TextFieldDecoratorModifierNode textFieldDecoratorModifierNode, int variant) {
        this.a = variant;
        this.b = flag;
        this.c = textFieldDecoratorModifierNode;
    }

    @Override // functions.ValueCallback
    public final Object invoke(Object obj) {
        switch (this.a) {
            case 0:
                return Boolean.valueOf(TextFieldDecoratorModifierNode.x(this.b, this.c, (FillableData) obj));
            // Variant 1 and the default both take an AnnotatedString but reach different methods,
            // l and c. Variant 2, or any value other than 0 and 1, lands on c.
            case 1:
                return Boolean.valueOf(TextFieldDecoratorModifierNode.l(this.b, this.c, (AnnotatedString) obj));
            default:
                return Boolean.valueOf(TextFieldDecoratorModifierNode.c(this.b, this.c, (AnnotatedString) obj));
        }
    }
}
