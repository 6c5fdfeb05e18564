/*
 * Single-argument callback that captures two ints and an ImeEditCommandScope and applies them to a
 * TextFieldBuffer. The variant picks one of three static functions in ImeEditCommand_androidKt.
 */
package androidx.compose.foundation.text.input.internal;

import functions.ValueCallback;

import androidx.compose.foundation.text.input.TextFieldBuffer;

public final class m_2 implements ValueCallback {
    public final /* synthetic */ int a;
    public final /* synthetic */ int b;
    public final /* synthetic */ int c;
    public final /* synthetic */ ImeEditCommandScope d;

    /**
     * Fixes the variant at 0, so instances built here always call ImeEditCommand_androidKt.e. The
     * scope comes first here but last in the four-argument constructor.
     */
    public /* synthetic */ m_2(ImeEditCommandScope scope, int first, int second) {
        this.a = 0;
        this.d = scope;
        this.b = first;
        this.c = second;
    }

    @Override // functions.ValueCallback
    public final Object invoke(Object obj) {
        switch (this.a) {
            case 0:
                // Arguments go in constructor order, with the buffer last: m_2(scope, 2, 5) calls
                // e(2, 5, scope, buffer).
                return ImeEditCommand_androidKt.e(this.b, this.c, this.d, (TextFieldBuffer) obj);
            case 1:
                return ImeEditCommand_androidKt.d(this.b, this.c, this.d, (TextFieldBuffer) obj);
            default:
                return ImeEditCommand_androidKt.a(this.b, this.c, this.d, (TextFieldBuffer) obj);
        }
    }

    /**
     * Variant 0 selects e, 1 selects d, and any other value selects a.
     */
    public /* synthetic */ m_2(int first, int second, ImeEditCommandScope scope, int variant) {
        this.a = variant;
        this.b = first;
        this.c = second;
        this.d = scope;
    }
}
