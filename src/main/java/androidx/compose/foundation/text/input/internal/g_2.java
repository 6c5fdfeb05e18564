/*
 * Three-argument callback that passes two Integers and a Boolean, together with the captured node,
 * to one of two static node methods, and boxes the boolean result.
 */
package androidx.compose.foundation.text.input.internal;

import functions.RowScopeContent;

import androidx.compose.ui.node.DelegatingNode;

public final class g_2 implements RowScopeContent {
    public final /* synthetic */ int a;
    /**
     * Typed as DelegatingNode and cast at invoke time. The node's concrete class must match the
     * variant, or invoke throws ClassCastException.
     */
    public final /* synthetic */ DelegatingNode b;

    public /* synthetic */ g_2(DelegatingNode delegatingNode, int variant) {
        this.a = variant;
        this.b = delegatingNode;
    }

    @Override // functions.RowScopeContent
    public final Object invoke(Object first, Object second, Object third) {
        // Any non-zero variant targets TextFieldDecoratorModifierNode; only 0 targets
        // CoreTextFieldSemanticsModifierNode.
        if (this.a != 0) {
            return Boolean.valueOf(TextFieldDecoratorModifierNode.h((TextFieldDecoratorModifierNode) this.b, (Integer) first, (Integer) second, (Boolean) third));
        }
        return Boolean.valueOf(CoreTextFieldSemanticsModifierNode.c((CoreTextFieldSemanticsModifierNode) this.b, (Integer) first, (Integer) second, (Boolean) third));
    }
}
