package app.ui.screens;

import androidx.compose.foundation.lazy.LazyItemScope;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.MutableIntState;
import androidx.compose.runtime.MutableState;

import java.util.List;

import actions.ItemLambda;
import app.ui.components.GlassComponents;
import functions.Action4;
import functions.ClickAction;
import lang.UnitValue;

/**
 * One Action4 serves three lazy lists, chosen by kind. Kind 0 draws season pills from a List of
 * numbers. Kind 1 draws category tabs from a HomeCategory array. Any other kind draws string pills
 * from a List of String. data and selected must match the kind, or the casts throw
 * ClassCastException.
 */
public final class SeasonAndTabListBuilder implements Action4 {
    public final Object data;
    public final MutableState selected;
    public final int kind;

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3, Object obj4) {
        Object unit;
        switch (this.kind) {
            case 0:
                LazyItemScope lazyItemScope = (LazyItemScope) obj;
                int intValue = ((Number) obj2).intValue();
                Composer composer = (Composer) obj3;
                int intValue2 = ((Number) obj4).intValue();
                // Change-mask bits are filled in only when the caller left them unset. 4 or 2
                // records whether the scope changed, and 32 or 16 records whether the index
                // changed.
                if ((intValue2 & 6) == 0) {
                    intValue2 |= composer.changed(lazyItemScope) ? 4 : 2;
                }
                if ((intValue2 & 48) == 0) {
                    intValue2 |= composer.changed(intValue) ? 32 : 16;
                }
                // The body is skipped only when every checked slot reports unchanged (masked value
                // 146). Bit 1 forces it to run.
                if (composer.shouldExecute((intValue2 & 147) != 146, intValue2 & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(802480018, intValue2, -1, "androidx.compose.foundation.lazy.items.<anonymous> (LazyDsl.kt:178)");
                    }
                    int iIntValue = ((Number) ((List) this.data).get(intValue)).intValue();
                    composer.startReplaceGroup(1959974239);
                    // For kind 0, selected must be a MutableIntState.
                    MutableIntState mutableState = (MutableIntState) this.selected;
                    // For season 3 the pill reads "Season 3" and is highlighted when the selected
                    // state holds 3.
                    String str = "Season " + iIntValue;
                    boolean z = iIntValue == mutableState.getIntValue();
                    // The handler is rebuilt only when the season number changes. The state holder
                    // is not compared, so swapping it alone keeps the old handler.
                    boolean zChanged = composer.changed(iIntValue);
                    Object rememberedValue = composer.rememberedValue();
                    if (zChanged || rememberedValue == Composer.Companion.getEmpty()) {
                        rememberedValue = new SeasonSelect(mutableState, iIntValue);
                        composer.updateRememberedValue(rememberedValue);
                    }
                    GlassComponents.GlassPill(str, null, z, (ClickAction) rememberedValue, composer, 0, 2);
                    composer.endReplaceGroup();
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    composer.skipToGroupEnd();
                }
                unit = UnitValue.INSTANCE;
                break;
            case 1:
                LazyItemScope lazyItemScope2 = (LazyItemScope) obj;
                int intValue3 = ((Number) obj2).intValue();
                Composer composer2 = (Composer) obj3;
                int intValue4 = ((Number) obj4).intValue();
                if ((intValue4 & 6) == 0) {
                    intValue4 |= composer2.changed(lazyItemScope2) ? 4 : 2;
                }
                if ((intValue4 & 48) == 0) {
                    intValue4 |= composer2.changed(intValue3) ? 32 : 16;
                }
                if (composer2.shouldExecute((intValue4 & 147) != 146, intValue4 & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-1781742563, intValue4, -1, "androidx.compose.foundation.lazy.items.<anonymous> (LazyDsl.kt:250)");
                    }
                    // For kind 1, data is indexed as an array, not a List.
                    HomeCategory homeCategory = (HomeCategory) ((Object[]) this.data)[intValue3];
                    composer2.startReplaceGroup(429223162);
                    String str2 = homeCategory.title;
                    MutableState mutableState2 = this.selected;
                    // Categories are compared by identity with the selected value.
                    boolean z2 = homeCategory == ((HomeCategory) mutableState2.getValue());
                    // Compared by ordinal, so the handler is rebuilt only when a different
                    // category occupies this slot.
                    boolean zChanged2 = composer2.changed(homeCategory.ordinal());
                    Object rememberedValue2 = composer2.rememberedValue();
                    if (zChanged2 || rememberedValue2 == Composer.Companion.getEmpty()) {
                        rememberedValue2 = new ItemLambda(2, homeCategory, mutableState2);
                        composer2.updateRememberedValue(rememberedValue2);
                    }
                    GlassComponents.GlassPill(str2, null, z2, (ClickAction) rememberedValue2, composer2, 0, 2);
                    composer2.endReplaceGroup();
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    composer2.skipToGroupEnd();
                }
                unit = UnitValue.INSTANCE;
                break;
            default:
                LazyItemScope lazyItemScope3 = (LazyItemScope) obj;
                int intValue5 = ((Number) obj2).intValue();
                Composer composer3 = (Composer) obj3;
                int intValue6 = ((Number) obj4).intValue();
                if ((intValue6 & 6) == 0) {
                    intValue6 |= composer3.changed(lazyItemScope3) ? 4 : 2;
                }
                if ((intValue6 & 48) == 0) {
                    intValue6 |= composer3.changed(intValue5) ? 32 : 16;
                }
                if (composer3.shouldExecute((intValue6 & 147) != 146, intValue6 & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(802480018, intValue6, -1, "androidx.compose.foundation.lazy.items.<anonymous> (LazyDsl.kt:178)");
                    }
                    // For other kinds, data must be a List of String.
                    String str3 = (String) ((List) this.data).get(intValue5);
                    composer3.startReplaceGroup(1259013701);
                    // The handler is rebuilt when the string differs by equality.
                    boolean zChanged3 = composer3.changed(str3);
                    Object rememberedValue3 = composer3.rememberedValue();
                    if (zChanged3 || rememberedValue3 == Composer.Companion.getEmpty()) {
                        rememberedValue3 = new ItemLambda(4, str3, this.selected);
                        composer3.updateRememberedValue(rememberedValue3);
                    }
                    // Unlike kinds 0 and 1, the selected flag is always false, so these pills
                    // never show as selected.
                    GlassComponents.GlassPill(str3, null, false, (ClickAction) rememberedValue3, composer3, 0, 6);
                    composer3.endReplaceGroup();
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    composer3.skipToGroupEnd();
                }
                unit = UnitValue.INSTANCE;
                break;
        }
        return unit;
    }

    public SeasonAndTabListBuilder(Object obj, MutableState mutableState, int i) {
        this.kind = i;
        this.data = obj;
        this.selected = mutableState;
    }
}
