/*
 * Zero-argument action that holds an untyped target and passes it to one of four static methods in
 * the text input classes, chosen by variant.
 */
package androidx.compose.foundation.text.input.internal;

import functions.ClickAction;

public final class h_2 implements ClickAction {
    public final /* synthetic */ int a;
    /**
     * Cast at invoke time to CursorAnchorInfoController for variant 0, InputMethodManagerImpl for
     * 1, LegacyTextInputMethodRequest for 2 and TextLayoutState otherwise. A mismatched object
     * fails only when invoked, not at construction.
     */
    public final /* synthetic */ Object b;

    public /* synthetic */ h_2(Object obj, int variant) {
        this.a = variant;
        this.b = obj;
    }

    @Override // functions.ClickAction
    public final Object invoke() {
        switch (this.a) {
            case 0:
                return CursorAnchorInfoController$startOrStopMonitoring$1.a((CursorAnchorInfoController) this.b);
            case 1:
                return InputMethodManagerImpl.a((InputMethodManagerImpl) this.b);
            case 2:
                return LegacyTextInputMethodRequest.a((LegacyTextInputMethodRequest) this.b);
            default:
                return TextLayoutState.a((TextLayoutState) this.b);
        }
    }
}
