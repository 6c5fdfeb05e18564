/*
 * Zero-argument action bound to one CoreTextFieldSemanticsModifierNode. The variant fixed at
 * construction picks which of eight static methods of that node class receives the node when
 * invoke runs. Both fields are final, so an instance forwards to the same target every time.
 */
package androidx.compose.foundation.text.input.internal;

import functions.ClickAction;

public final class e_2 implements ClickAction {
    public final /* synthetic */ int a;
    /**
     * Passed as the only argument to whichever static method the variant selects.
     */
    public final /* synthetic */ CoreTextFieldSemanticsModifierNode b;

    public /* synthetic */ e_2(CoreTextFieldSemanticsModifierNode coreTextFieldSemanticsModifierNode, int variant) {
        this.a = variant;
        this.b = coreTextFieldSemanticsModifierNode;
    }

    @Override // functions.ClickAction
    public final Object invoke() {
        switch (this.a) {
            case 0:
                return CoreTextFieldSemanticsModifierNode.g(this.b);
            case 1:
                return CoreTextFieldSemanticsModifierNode.a(this.b);
            case 2:
                return CoreTextFieldSemanticsModifierNode.j(this.b);
            case 3:
                return CoreTextFieldSemanticsModifierNode.h(this.b);
            case 4:
                return CoreTextFieldSemanticsModifierNode.m(this.b);
            case 5:
                return CoreTextFieldSemanticsModifierNode.i(this.b);
            case 6:
                return CoreTextFieldSemanticsModifierNode.f(this.b);
            default:
                // Reached by variant 7 and by any value outside 0 to 6.
                return CoreTextFieldSemanticsModifierNode.k(this.b);
        }
    }
}
