/*
 * Wraps one of eight single-argument static functions of the text input code in one callback
 * class, chosen by a variant number fixed at construction. invoke casts its argument to the type
 * that the chosen target takes and returns the target's result unchanged. An argument of the wrong
 * type for the variant fails with ClassCastException only when invoke runs.
 */
package androidx.compose.foundation.text.input.internal;

import functions.ValueCallback;

import android.view.View;

import androidx.compose.foundation.text.input.TextFieldBuffer;
import androidx.compose.foundation.text.input.internal.selection.SelectionMovementDeletionContext;
import androidx.compose.ui.text.input.ImeAction;

import java.util.List;

public final class a_2 implements ValueCallback {
    /**
     * Variants 0 to 6 select their own case; 7 and any other value, including negatives, fall to
     * the default.
     */
    public final /* synthetic */ int a;

    public /* synthetic */ a_2(int variant) {
        this.a = variant;
    }

    @Override // functions.ValueCallback
    public final Object invoke(Object obj) {
        switch (this.a) {
            case 0:
                return AndroidLegacyPlatformTextInputServiceAdapter$startInput$2$1$1.a((Long) obj);
            case 1:
                return AndroidTextInputSession_androidKt$platformSpecificTextInputSession$3$2$1.a((Long) obj);
            case 2:
                return ComposeInputMethodManager_androidKt.a((View) obj);
            case 3:
                return ImeEditCommand_androidKt.g((TextFieldBuffer) obj);
            case 4:
                return LegacyTextInputMethodRequest.c((List) obj);
            case 5:
                return LegacyTextInputMethodRequest.b((ImeAction) obj);
            case 6:
                return TextFieldKeyEventHandler.b((SelectionMovementDeletionContext) obj);
            default:
                // Reached by variant 7 and by any unmatched value, so variant 12 also calls
                // TextFieldKeyEventHandler.a.
                return TextFieldKeyEventHandler.a((SelectionMovementDeletionContext) obj);
        }
    }
}
