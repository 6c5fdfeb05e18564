/*
 * Zero-argument action bound to a TextFieldDecoratorModifierNode that dispatches on variant to one
 * of fourteen static targets. Variants 0 and 1 go to two nested helper classes, and the rest go to
 * methods of the node class itself. The node is the only argument passed, and the target's result
 * is returned unchanged.
 */
package androidx.compose.foundation.text.input.internal;

import functions.ClickAction;

public final class u implements ClickAction {
    /**
     * Values 0 to 12 select their own cases; 13 and every other value reach the default.
     */
    public final /* synthetic */ int a;
    public final /* synthetic */ TextFieldDecoratorModifierNode b;

    public /* synthetic */ u(TextFieldDecoratorModifierNode textFieldDecoratorModifierNode, int variant) {
        this.a = variant;
        this.b = textFieldDecoratorModifierNode;
    }

    @Override // functions.ClickAction
    public final Object invoke() {
        switch (this.a) {
            case 0:
                return TextFieldDecoratorModifierNode$pointerInputNode$1$1$1$2.a(this.b);
            case 1:
                // Same helper class as variant 0 of v_2, but this calls its zero-argument method b
                // rather than a.
                return TextFieldDecoratorModifierNode$startInputSession$1$1.b(this.b);
            case 2:
                return TextFieldDecoratorModifierNode.j(this.b);
            case 3:
                return TextFieldDecoratorModifierNode.r(this.b);
            case 4:
                return TextFieldDecoratorModifierNode.z(this.b);
            case 5:
                return TextFieldDecoratorModifierNode.a(this.b);
            case 6:
                return TextFieldDecoratorModifierNode.p(this.b);
            case 7:
                return TextFieldDecoratorModifierNode.t(this.b);
            case 8:
                return TextFieldDecoratorModifierNode.m(this.b);
            case 9:
                return TextFieldDecoratorModifierNode.i(this.b);
            case 10:
                return TextFieldDecoratorModifierNode.f(this.b);
            case 11:
                return TextFieldDecoratorModifierNode.s(this.b);
            case 12:
                return TextFieldDecoratorModifierNode.o(this.b);
            default:
                // Reached by variant 13 and by any value outside 0 to 12.
                return TextFieldDecoratorModifierNode.k(this.b);
        }
    }
}
