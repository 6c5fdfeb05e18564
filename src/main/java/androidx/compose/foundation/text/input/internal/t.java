/*
 * Zero-argument action bound to a TextFieldDecoratorModifierNode and an int; the variant picks
 * which of two static node methods receives both.
 */
package androidx.compose.foundation.text.input.internal;

import functions.ClickAction;

public final class t implements ClickAction {
    public final /* synthetic */ int a;
    public final /* synthetic */ TextFieldDecoratorModifierNode b;
    public final /* synthetic */ int c;

    public /* synthetic */ t(TextFieldDecoratorModifierNode textFieldDecoratorModifierNode, int value, int variant) {
        this.a = variant;
        this.b = textFieldDecoratorModifierNode;
        this.c = value;
    }

    @Override // functions.ClickAction
    public final Object invoke() {
        // Any non-zero variant calls y; only 0 calls q. Both receive the same node and int.
        if (this.a != 0) {
            return TextFieldDecoratorModifierNode.y(this.b, this.c);
        }
        return TextFieldDecoratorModifierNode.q(this.b, this.c);
    }
}
