/*
 * Placement callback that captures a TextFieldCoreModifierNode, an int, a measured Placeable and
 * the MeasureScope. When invoked with a Placeable.PlacementScope, it passes all five values to one
 * of two static placement methods of the node class, chosen by variant.
 */
package androidx.compose.foundation.text.input.internal;

import functions.ValueCallback;

import androidx.compose.ui.layout.MeasureScope;
import androidx.compose.ui.layout.Placeable;

public final class p implements ValueCallback {
    public final /* synthetic */ int a;
    public final /* synthetic */ TextFieldCoreModifierNode b;
    /**
     * Passed through unchanged as the second argument of either target.
     */
    public final /* synthetic */ int c;
    public final /* synthetic */ Placeable d;
    public final /* synthetic */ MeasureScope e;

    public /* synthetic */ p(TextFieldCoreModifierNode textFieldCoreModifierNode, int value, Placeable placeable, MeasureScope measureScope, int variant) {
        this.a = variant;
        this.b = textFieldCoreModifierNode;
        this.c = value;
        this.d = placeable;
        this.e = measureScope;
    }

    @Override // functions.ValueCallback
    public final Object invoke(Object obj) {
        // Any non-zero variant calls c; only 0 calls b. Both get the same arguments in the same
        // order.
        if (this.a != 0) {
            return TextFieldCoreModifierNode.c(this.b, this.c, this.d, this.e, (Placeable.PlacementScope) obj);
        }
        return TextFieldCoreModifierNode.b(this.b, this.c, this.d, this.e, (Placeable.PlacementScope) obj);
    }
}
