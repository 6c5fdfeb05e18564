/*
 * Three-argument callback that captures a list and a TextStyleBuffer. It unboxes the second and
 * third arguments to ints and passes them, with the first argument unchanged, to one of two static
 * TextStyleBuffer functions.
 */
package androidx.compose.foundation.text.input.internal;

import functions.RowScopeContent;

import java.util.ArrayList;

public final class w_2 implements RowScopeContent {
    public final /* synthetic */ int a;
    public final /* synthetic */ ArrayList b;
    public final /* synthetic */ TextStyleBuffer c;

    public /* synthetic */ w_2(ArrayList arrayList, TextStyleBuffer textStyleBuffer, int variant) {
        this.a = variant;
        this.b = arrayList;
        this.c = textStyleBuffer;
    }

    @Override // functions.RowScopeContent
    public final Object invoke(Object first, Object second, Object third) {
        int variant = this.a;
        // Both unboxings run before the variant check, so a null or non-Integer second or third
        // argument fails for either variant. For example, invoke(x, 3, 7) passes x, 3 and 7 on.
        int firstInt = ((Integer) second).intValue();
        int secondInt = ((Integer) third).intValue();
        // Any non-zero variant calls a; only 0 calls b.
        if (variant != 0) {
            return TextStyleBuffer.a(this.b, this.c, first, firstInt, secondInt);
        }
        return TextStyleBuffer.b(this.b, this.c, first, firstInt, secondInt);
    }
}
