/*
 * Single-argument callback bound to a TextFieldDecoratorModifierNode. The variant picks one of
 * nine targets and sets how the argument is read: a Boolean for 0 and 1, a DragAndDropEvent for 2,
 * 3, 5 and 6, an Offset for 4, a KeyCommand for 7 and a List otherwise.
 */
package androidx.compose.foundation.text.input.internal;

import functions.ValueCallback;

import androidx.compose.foundation.text.KeyCommand;
import androidx.compose.ui.draganddrop.DragAndDropEvent;
import androidx.compose.ui.geometry.Offset;

import java.util.List;

public final class v_2 implements ValueCallback {
    public final /* synthetic */ int a;
    public final /* synthetic */ TextFieldDecoratorModifierNode b;

    public /* synthetic */ v_2(TextFieldDecoratorModifierNode textFieldDecoratorModifierNode, int variant) {
        this.a = variant;
        this.b = textFieldDecoratorModifierNode;
    }

    @Override // functions.ValueCallback
    public final Object invoke(Object obj) {
        switch (this.a) {
            case 0:
                // booleanValue unboxes the argument here, so a null argument throws
                // NullPointerException before the target is called.
                return TextFieldDecoratorModifierNode$startInputSession$1$1.a(this.b, ((Boolean) obj).booleanValue());
            case 1:
                return TextFieldDecoratorModifierNode.u(this.b, ((Boolean) obj).booleanValue());
            case 2:
                // Variants 2, 3, 5 and 6 all take a DragAndDropEvent but call different methods
                // (v, e, n, d), so these variant numbers cannot be swapped.
                return TextFieldDecoratorModifierNode.v(this.b, (DragAndDropEvent) obj);
            case 3:
                return TextFieldDecoratorModifierNode.e(this.b, (DragAndDropEvent) obj);
            case 4:
                return TextFieldDecoratorModifierNode.g(this.b, (Offset) obj);
            case 5:
                return TextFieldDecoratorModifierNode.n(this.b, (DragAndDropEvent) obj);
            case 6:
                return TextFieldDecoratorModifierNode.d(this.b, (DragAndDropEvent) obj);
            case 7:
                return TextFieldDecoratorModifierNode.A(this.b, (KeyCommand) obj);
            default:
                // Reached by variant 8 and by any value outside 0 to 7; the argument must be a
                // List.
                return TextFieldDecoratorModifierNode.w(this.b, (List) obj);
        }
    }
}
