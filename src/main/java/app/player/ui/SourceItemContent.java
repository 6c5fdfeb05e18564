/*
 * Renders one row of the server list inside a lazy itemsIndexed call. The row index maps through
 * $sources to a position in the StreamSource list, and that source's serverName labels a
 * GlassPill. A remembered SourceItemClick is reused as the pill's click handler until one of its
 * keyed inputs changes. The pill shows as selected only when its source is the selected index and
 * $selectedUrl is null.
 */
package app.player.ui;

import android.content.Context;

import a6.a_2;
import a6.g_2;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.MutableIntState;
import androidx.compose.runtime.MutableState;
import androidx.compose.foundation.lazy.LazyItemScope;
import app.tmdb.StreamSource;
import app.ui.components.GlassComponents;
import l5.y_2;

import java.util.List;

public final class SourceItemContent implements g_2 {
    public final boolean $autoPlay;
    public final Context $context;
    public final long $positionMs;
    public final String $selectedUrl;
    public final List<Integer> $sources;
    public final MutableState<List<StreamSource>> $sourcesState$delegate;
    public final MutableState $urlInput$delegate;
    public final MutableIntState $offsetX$delegate;
    public final MutableIntState $offsetY$delegate;
    public final MutableIntState $selectedIndex$delegate;

    public SourceItemContent(List<Integer> sources, String selectedUrl, Context context, long positionMs, boolean autoPlay, MutableState $urlInput$delegate, MutableIntState $selectedIndex$delegate, MutableState<List<StreamSource>> $sourcesState$delegate, MutableIntState $offsetX$delegate, MutableIntState $offsetY$delegate) {
        this.$sources = sources;
        this.$selectedUrl = selectedUrl;
        this.$context = context;
        this.$positionMs = positionMs;
        this.$autoPlay = autoPlay;
        this.$urlInput$delegate = $urlInput$delegate;
        this.$selectedIndex$delegate = $selectedIndex$delegate;
        this.$sourcesState$delegate = $sourcesState$delegate;
        this.$offsetX$delegate = $offsetX$delegate;
        this.$offsetY$delegate = $offsetY$delegate;
    }

    @Override
    public Object invoke(Object scopeArg, Object indexArg, Object composerArg, Object changedArg) {
        LazyItemScope $this$itemsIndexed = (LazyItemScope) scopeArg;
        int index = ((Number) indexArg).intValue();
        Composer $composer = (Composer) composerArg;
        int $changed = ((Number) changedArg).intValue();
        int dirty;
        // When the caller leaves the scope's bits open, the composer is asked: 4 marks the scope
        // changed and 2 unchanged. The index gets 32 or 16 in the next slot in the same way.
        if (($changed & 6) == 0) {
            dirty = ($composer.changed($this$itemsIndexed) ? 4 : 2) | $changed;
        } else {
            dirty = $changed;
        }
        if (($changed & 48) == 0) {
            dirty |= $composer.changed(index) ? 32 : 16;
        }
        boolean selected = false;
        // Skipping needs the masked value to equal 146, which is 2 plus 16 plus 128 with the force
        // bit clear. If the index changed, 32 replaces 16, the masked value becomes 130, and the
        // row recomposes.
        if ($composer.shouldExecute((dirty & 147) != 146, dirty & 1)) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(802480018, dirty, -1, "androidx.compose.foundation.lazy.items.<anonymous> (LazyDsl.kt:178)");
            }
            // An index beyond $sources, or a source position beyond the StreamSource list, throws
            // instead of drawing a row.
            int sourceIndex = ((Number) this.$sources.get(index)).intValue();
            // This group must close with endReplaceGroup before the trace ends, which keeps the
            // composer's groups balanced.
            $composer.startReplaceGroup(-1605448025);
            int selectedIndex = this.$selectedIndex$delegate.getIntValue();
            String selectedUrl = this.$selectedUrl;
            if (sourceIndex == selectedIndex && selectedUrl == null) {
                selected = true;
            }
            String serverName = ((StreamSource) ((List) this.$sourcesState$delegate.getValue()).get(sourceIndex)).serverName;
            // The selected index and offset states are left out of the key, because
            // SourceItemClick reads and writes them through the state objects when clicked.
            boolean invalid = $composer.changed(sourceIndex) | $composer.changed(selectedUrl) | $composer.changedInstance(this.$context) | $composer.changed(this.$positionMs) | $composer.changed(this.$autoPlay) | $composer.changed(this.$urlInput$delegate);
            Object remembered = $composer.rememberedValue();
            if (invalid || remembered == Composer.Companion_2.getEmpty()) {
                // The handler receives $selectedUrl as its URL, so a click starts playback only
                // when that value is non-null.
                remembered = new SourceItemClick(sourceIndex, this.$selectedUrl, this.$context, this.$positionMs, this.$autoPlay, this.$selectedIndex$delegate, this.$offsetX$delegate, this.$offsetY$delegate, this.$urlInput$delegate);
                $composer.updateRememberedValue(remembered);
            }
            GlassComponents.GlassPill(serverName, null, selected, (a_2) remembered, $composer, 0, 2);
            $composer.endReplaceGroup();
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            $composer.skipToGroupEnd();
        }
        return y_2.a;
    }
}
