/*
 * Single-argument callback that captures one untyped object and passes it, with the cast argument,
 * to one of four static functions chosen by variant. The last variant pairs a captured Placeable
 * with a placement scope argument, so it works as a placement block.
 */
package androidx.compose.foundation.text.input.internal;

import functions.ClickAction;
import functions.ValueCallback;

import androidx.compose.ui.draganddrop.DragAndDropEvent;
import androidx.compose.ui.layout.LayoutCoordinates;
import androidx.compose.ui.layout.Placeable;
import androidx.compose.ui.text.input.EditCommand;

public final class o_2 implements ValueCallback {
    public final /* synthetic */ int a;
    /**
     * Cast at invoke time: RecordingInputConnection for 0, TextFieldCoreModifierNode for 1,
     * ClickAction for 2 and Placeable for any other value.
     */
    public final /* synthetic */ Object b;

    public /* synthetic */ o_2(Object obj, int variant) {
        this.a = variant;
        this.b = obj;
    }

    @Override // functions.ValueCallback
    public final Object invoke(Object obj) {
        switch (this.a) {
            case 0:
                return RecordingInputConnection.a((RecordingInputConnection) this.b, (EditCommand) obj);
            case 1:
                return TextFieldCoreModifierNode.a((TextFieldCoreModifierNode) this.b, (LayoutCoordinates) obj);
            case 2:
                return TextFieldDragAndDropNode_androidKt.a((ClickAction) this.b, (DragAndDropEvent) obj);
            default:
                // Here the captured object is the child Placeable, and the argument is the scope
                // it is placed in.
                return TextFieldTextLayoutModifierNode.a((Placeable) this.b, (Placeable.PlacementScope) obj);
        }
    }
}
