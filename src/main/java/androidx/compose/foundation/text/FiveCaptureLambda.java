/*
 * A single Function1 class serves as three different callbacks, chosen by kind when it is built.
 * Fields b to f are untyped and are only cast inside invoke, so a capture of the wrong type throws
 * ClassCastException when invoke runs, not when the object is built. Kinds 0 and 1 pass their five
 * captures and the invoke argument to LibraryPrivate.libraryPrivate under a name string, and
 * return its result. Any other kind reads the tap position against the pointer scope's width,
 * which it gets through pointerScopeWidth. It then seeks or toggles a media3 Player and writes two
 * state holders.
 */
package androidx.compose.foundation.text;

import kotlin.jvm.functions.Function1;

import androidx.compose.foundation.style.LibraryPrivate;

import androidx.compose.foundation.text.input.internal.AndroidLegacyPlatformTextInputServiceAdapter;
import androidx.compose.foundation.text.input.internal.CursorAnimationState;
import androidx.compose.foundation.text.input.internal.LegacyTextInputMethodRequest;
import androidx.compose.runtime.LongState;
import androidx.compose.runtime.MutableLongState;
import androidx.compose.runtime.MutableState;
import androidx.compose.ui.geometry.Offset;
import androidx.compose.ui.graphics.Brush;
import androidx.compose.ui.graphics.drawscope.ContentDrawScope;
import androidx.compose.ui.input.pointer.PointerInputScope;
import androidx.compose.ui.text.input.ImeOptions;
import androidx.compose.ui.text.input.OffsetMapping;
import androidx.compose.ui.text.input.TextFieldValue;
import androidx.media3.common.Player;

import kotlin.Unit;

/**
 * Callback holding five captured values. Field kind picks one of three bodies for invoke, and what b
 * to f must hold depends on that choice.
 */
public final class FiveCaptureLambda implements Function1<Object, Unit> {
    /**
     * Set once in a constructor. Only 0 and 1 have their own bodies, so every other value,
     * negative ones included, runs the tap-handling body.
     */
    public final /* synthetic */ int kind;
    /**
     * These five captures are read only by invoke. Which constructor filled them decides which
     * slot holds which argument.
     */
    public final /* synthetic */ Object b;
    public final /* synthetic */ Object c;
    public final /* synthetic */ Object d;
    public final /* synthetic */ Object e;
    public final /* synthetic */ Object f;

    /**
     * Always builds variant 1 with b holding the text field value. Variant 1 must come from this
     * constructor because the other one stores its third argument in b, not its first.
     */
    public FiveCaptureLambda(TextFieldValue textFieldValue, AndroidLegacyPlatformTextInputServiceAdapter adapter, ImeOptions imeOptions, Function1 firstCallback, Function1 secondCallback) {
        this.kind = 1;
        this.b = textFieldValue;
        this.c = adapter;
        this.d = imeOptions;
        this.e = firstCallback;
        this.f = secondCallback;
    }

    @Override
    public final Unit invoke(Object obj) {
        // Kind picks the body on every call. Nothing else selects it, so one instance always runs
        // the same body.
        switch (this.kind) {
            case 0:
                // The casts read c, d, b, e, f, which is exactly the order the second
                // constructor's arguments first to fifth arrived in. The draw scope given to
                // invoke goes last.
                return LibraryPrivate.libraryPrivate("TextFieldCursorKt.a", (CursorAnimationState) this.c, (OffsetMapping) this.d, (TextFieldValue) this.b, (LegacyTextFieldState) this.e, (Brush) this.f, (ContentDrawScope) obj);
            case 1:
                // Here the order is b to f, which matches the first constructor's parameter order.
                // The request passed to invoke is appended last.
                return LibraryPrivate.libraryPrivate("AndroidLegacyPlatformTextInputServiceAdapter.a", (TextFieldValue) this.b, (AndroidLegacyPlatformTextInputServiceAdapter) this.c, (ImeOptions) this.d, (Function1) this.e, (Function1) this.f, (LegacyTextInputMethodRequest) obj);
            default: {
                PointerInputScope pointerScope = (PointerInputScope) this.c;
                Player player = (Player) this.d;
                MutableState seekOffset = (MutableState) this.b;
                MutableState seekSide = (MutableState) this.e;
                // The cast is to MutableLongState, so a read-only LongState stored in f fails
                // here. The value is later read with getLongValue, with no boxing.
                LongState duration = (MutableLongState) this.f;
                // The invoke argument must be an Offset in this body. Only its packed x half is
                // used; y plays no part in the choice.
                Offset offset = (Offset) obj;
                // Width comes from the high 32 bits of the packed size. The tap x is the float
                // whose bits sit in the high 32 bits of the packed offset.
                int width = PointerScopeSize.pointerScopeWidth(pointerScope);
                float tapX = Float.intBitsToFloat((int) (offset.getPackedValue() >> 32));
                // With width 1000, an x below 400 seeks back and an x above 600 seeks forward. Any
                // x from 400 to 600 toggles play and pause.
                float widthF = width;
                // Taps on the left part seek back, on the right part seek forward, in the middle toggle playback.
                if (tapX < 0.4F * widthF) {
                    // Jumps 10000 ms back, clamped at 0. From 4000 ms the target -6000 becomes 0.
                    long position = player.getCurrentPosition() - 10000L;
                    // The player position is read at tap time, so two quick taps compound. From
                    // 25000 ms, two left taps give 15000 and then 5000.
                    player.seekTo(position < 0L ? 0L : position);
                    // The stored offset of -10 or 10 matches the 10000 ms jump. The side string
                    // records which edge was tapped.
                    seekOffset.setValue(-10);
                    seekSide.setValue("left");
                } else if (tapX > widthF * 0.6F) {
                    long position = player.getCurrentPosition() + 10000L;
                    // The forward jump is clamped to the duration held in state, not one read from
                    // the player. At 55000 with a duration of 60000, the target 65000 becomes
                    // 60000.
                    long durationValue = duration.getLongValue();
                    player.seekTo(position > durationValue ? durationValue : position);
                    seekOffset.setValue(10);
                    seekSide.setValue("right");
                } else if (player.isPlaying()) {
                    player.pause();
                } else {
                    player.play();
                }
                // Every path through the default variant returns Unit.INSTANCE.
                return Unit.INSTANCE;
            }
        }
    }

    /**
     * Stores the arguments out of order: first goes to c, second to d and third to b. Variant 0
     * expects cursor state, offset mapping, text field value, legacy state and brush. The default
     * variant expects pointer scope, player, seek offset state, seek side state and duration.
     */
    public /* synthetic */ FiveCaptureLambda(Object first, Object second, Object third, Object fourth, Object fifth, int variant) {
        // The variant number is stored exactly as given. Passing 0 chooses the cursor-related
        // body, and any number other than 0 or 1 chooses the tap body.
        this.kind = variant;
        this.c = first;
        this.d = second;
        this.b = third;
        this.e = fourth;
        this.f = fifth;
    }
}
