/*
 * Single-argument callback bound to a CoreTextFieldSemanticsModifierNode. It passes the node and
 * the cast argument to one of three static node methods, chosen by variant, and boxes their
 * boolean result.
 */
package androidx.compose.foundation.text.input.internal;

import functions.ValueCallback;

import androidx.compose.ui.autofill.FillableData;
import androidx.compose.ui.text.AnnotatedString;

import java.util.List;

public final class f_2 implements ValueCallback {
    public final /* synthetic */ int a;
    public final /* synthetic */ CoreTextFieldSemanticsModifierNode b;

    public /* synthetic */ f_2(CoreTextFieldSemanticsModifierNode coreTextFieldSemanticsModifierNode, int variant) {
        this.a = variant;
        this.b = coreTextFieldSemanticsModifierNode;
    }

    @Override // functions.ValueCallback
    public final Object invoke(Object obj) {
        if (this.a == 1) {
            return Boolean.valueOf(CoreTextFieldSemanticsModifierNode.l(this.b, (List) obj));
        }
        // Variant 1 was handled above, so this branch takes every value other than 0 and 1, such
        // as 2 or -1, and reads the argument as an AnnotatedString.
        if (this.a != 0) {
            return Boolean.valueOf(CoreTextFieldSemanticsModifierNode.d(this.b, (AnnotatedString) obj));
        }
        // Only variant 0 reaches here; the argument must be FillableData.
        return Boolean.valueOf(CoreTextFieldSemanticsModifierNode.e(this.b, (FillableData) obj));
    }
}
