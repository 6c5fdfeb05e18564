/*
 * Item content for a lazy list of episodes: for each index it takes the TmdbEpisode from seasons
 * and shows it as an EpisodeCard whose click opens the player through a remembered
 * OpenPlayerAction. The context, media item and player-index state are captured once at
 * construction and shared by all rows.
 */
package app.ui.screens;

import android.content.Context;

import androidx.compose.foundation.lazy.LazyItemScope;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.MutableIntState;

import java.util.List;

import functions.Action4;
import functions.ClickAction;
import lang.UnitValue;
import app.tmdb.TmdbEpisode;
import app.tmdb.TmdbMediaItem;

public final class SeasonListItems implements Action4 {
    public final Context context;
    public final TmdbMediaItem item;
    public final MutableIntState playerIndex;
    public final List seasons;

    public SeasonListItems(List list, Context context, TmdbMediaItem tmdbMediaItem, MutableIntState mutableIntState) {
        this.seasons = list;
        this.context = context;
        this.item = tmdbMediaItem;
        this.playerIndex = mutableIntState;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3, Object obj4) {
        LazyItemScope lazyItemScope = (LazyItemScope) obj;
        int intValue = ((Number) obj2).intValue();
        Composer composer = (Composer) obj3;
        int intValue2 = ((Number) obj4).intValue();
        // Fills in change bits the caller left unknown: 4 if the scope changed and 2 if not; for
        // the index below, 32 if changed and 16 if not.
        if ((intValue2 & 6) == 0) {
            intValue2 |= composer.changed(lazyItemScope) ? 4 : 2;
        }
        if ((intValue2 & 48) == 0) {
            intValue2 |= composer.changed(intValue) ? 32 : 16;
        }
        // The masked value equals 146 only when scope and index both report unchanged (2 and 16),
        // bit 128 is set and bit 1 is clear; a new index sets 32 instead of 16, so the body runs.
        if (composer.shouldExecute((intValue2 & 147) != 146, intValue2 & 1)) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(802480018, intValue2, -1, "androidx.compose.foundation.lazy.items.<anonymous> (LazyDsl.kt:178)");
            }
            // The index comes from the lazy list and must lie within seasons, or get throws.
            TmdbEpisode tmdbEpisode = (TmdbEpisode) this.seasons.get(intValue);
            composer.startReplaceGroup(-2123560574);
            Context context = this.context;
            boolean zChangedInstance = composer.changedInstance(context);
            TmdbMediaItem tmdbMediaItem = this.item;
            boolean zChangedInstance2 = zChangedInstance | composer.changedInstance(tmdbMediaItem) | composer.changed(tmdbEpisode);
            Object rememberedValue = composer.rememberedValue();
            // The handler is rebuilt when the context, the item instance or the episode changes;
            // playerIndex is not a key because OpenPlayerAction reads it at click time.
            if (zChangedInstance2 || rememberedValue == Composer.Companion.getEmpty()) {
                rememberedValue = new OpenPlayerAction(this.context, tmdbMediaItem, tmdbEpisode, this.playerIndex);
                composer.updateRememberedValue(rememberedValue);
            }
            DetailsScreenKt.EpisodeCard(tmdbEpisode, (ClickAction) rememberedValue, composer, 0);
            composer.endReplaceGroup();
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
            return UnitValue.INSTANCE;
        }
        composer.skipToGroupEnd();
        return UnitValue.INSTANCE;
    }
}
