package app.ui.screens;

import android.content.Context;

import androidx.compose.foundation.lazy.LazyItemScope;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import java.util.List;

import actions.ItemLambda;
import app.ui.components.MovieCards;
import app.cinema.data.DownloadItem;
import app.cinema.data.WatchProgress;
import functions.Action4;
import functions.ClickAction;
import lang.UnitValue;
import app.tmdb.TmdbMediaItem;
import util.MathUtils;

/**
 * Kind 0 renders download cards from a List of DownloadItem. Any other kind renders poster cards
 * with progress from a List of WatchProgress. items must hold the type matching kind, or the cast
 * throws ClassCastException.
 */
public final class MediaListBuilder implements Action4 {
    public final Context context;
    public final List items;
    public final int kind;

    public MediaListBuilder(Context context, List list, int i) {
        this.kind = i;
        this.items = list;
        this.context = context;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3, Object obj4) {
        Object unit;
        switch (this.kind) {
            case 0:
                LazyItemScope lazyItemScope = (LazyItemScope) obj;
                int intValue = ((Number) obj2).intValue();
                Composer composer = (Composer) obj3;
                int intValue2 = ((Number) obj4).intValue();
                if ((intValue2 & 6) == 0) {
                    intValue2 |= composer.changed(lazyItemScope) ? 4 : 2;
                }
                if ((intValue2 & 48) == 0) {
                    intValue2 |= composer.changed(intValue) ? 32 : 16;
                }
                if (composer.shouldExecute((intValue2 & 147) != 146, intValue2 & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(802480018, intValue2, -1, "androidx.compose.foundation.lazy.items.<anonymous> (LazyDsl.kt:178)");
                    }
                    DownloadItem downloadItem = (DownloadItem) this.items.get(intValue);
                    composer.startReplaceGroup(437757226);
                    Context context = this.context;
                    // The open handler is rebuilt when the context instance changes or when
                    // downloadItem differs by equality.
                    boolean zChangedInstance = composer.changedInstance(context) | composer.changed(downloadItem);
                    Object rememberedValue = composer.rememberedValue();
                    if (zChangedInstance || rememberedValue == Composer.Companion.getEmpty()) {
                        rememberedValue = new ItemLambda(1, context, downloadItem);
                        composer.updateRememberedValue(rememberedValue);
                    }
                    ClickAction clickAction = (ClickAction) rememberedValue;
                    // This is a second remembered slot in the same group. Compose matches
                    // remembered values by call order, so these two remember steps must stay in
                    // this sequence.
                    boolean zChanged = composer.changed(downloadItem);
                    Object rememberedValue2 = composer.rememberedValue();
                    if (zChanged || rememberedValue2 == Composer.Companion.getEmpty()) {
                        rememberedValue2 = new RemoveDownloadTask(downloadItem);
                        composer.updateRememberedValue(rememberedValue2);
                    }
                    DownloadsScreenKt.downloadCard(downloadItem, clickAction, (ClickAction) rememberedValue2, composer, 0);
                    composer.endReplaceGroup();
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    composer.skipToGroupEnd();
                }
                unit = UnitValue.INSTANCE;
                break;
            default:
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
                        ComposerKt.traceEventStart(802480018, intValue4, -1, "androidx.compose.foundation.lazy.items.<anonymous> (LazyDsl.kt:178)");
                    }
                    WatchProgress watchProgress = (WatchProgress) this.items.get(intValue3);
                    composer2.startReplaceGroup(676974566);
                    // The item is rebuilt from the progress record on every recomposition. Its
                    // type string is "tv" when isTv is set, otherwise "movie".
                    TmdbMediaItem tmdbMediaItem = new TmdbMediaItem(watchProgress.mediaId, watchProgress.title, null, null, watchProgress.posterPath, null, 0.0d, watchProgress.isTv ? "tv" : "movie", 3564);
                    long j = watchProgress.durationMs;
                    // Position 30000 ms of a 120000 ms duration gives 0.25. A position past the
                    // end clamps to 1, and a duration of 0 or less gives 0 rather than dividing by
                    // zero.
                    float fL = j > 0 ? MathUtils.clamp(((float) watchProgress.positionMs) / ((float) j), 0.0f, 1.0f) : 0.0f;
                    Context context2 = this.context;
                    // The handler is rebuilt when the context instance changes or when
                    // watchProgress differs by equality.
                    boolean zChangedInstance2 = composer2.changedInstance(context2) | composer2.changed(watchProgress);
                    Object rememberedValue3 = composer2.rememberedValue();
                    if (zChangedInstance2 || rememberedValue3 == Composer.Companion.getEmpty()) {
                        rememberedValue3 = new ItemLambda(3, context2, watchProgress);
                        composer2.updateRememberedValue(rememberedValue3);
                    }
                    MovieCards.MoviePosterCard(tmdbMediaItem, (ClickAction) rememberedValue3, null, fL, composer2, 0, 4);
                    composer2.endReplaceGroup();
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    composer2.skipToGroupEnd();
                }
                unit = UnitValue.INSTANCE;
                break;
        }
        return unit;
    }
}
