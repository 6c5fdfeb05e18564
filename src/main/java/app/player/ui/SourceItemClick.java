/*
 * Click handler for one server entry. It marks that entry as selected and, when a URL was
 * captured, starts playback in the decoder at the saved position and clears the URL text field.
 */
package app.player.ui;

import android.content.Context;

import a6.a_2;
import androidx.compose.runtime.MutableIntState;
import androidx.compose.runtime.MutableState;
import app.stream.StreamLauncherKt;
import l5.y_2;

public final class SourceItemClick implements a_2 {
    public final boolean $autoPlay;
    public final Context $context;
    public final int $index;
    public final long $positionMs;
    public final MutableState $urlInput$delegate;
    public final String $url;
    public final MutableIntState $offsetX$delegate;
    public final MutableIntState $offsetY$delegate;
    public final MutableIntState $selectedIndex$delegate;

    public SourceItemClick(int index, String url, Context context, long positionMs, boolean autoPlay, MutableIntState $selectedIndex$delegate, MutableIntState $offsetX$delegate, MutableIntState $offsetY$delegate, MutableState $urlInput$delegate) {
        this.$index = index;
        this.$url = url;
        this.$context = context;
        this.$positionMs = positionMs;
        this.$autoPlay = autoPlay;
        this.$selectedIndex$delegate = $selectedIndex$delegate;
        this.$offsetX$delegate = $offsetX$delegate;
        this.$offsetY$delegate = $offsetY$delegate;
        this.$urlInput$delegate = $urlInput$delegate;
    }

    @Override
    public Object invoke() {
        // The selection is updated even when $url is null, so the pill is highlighted without any
        // playback starting.
        this.$selectedIndex$delegate.setIntValue(this.$index);
        String url = this.$url;
        if (url != null) {
            Context context = this.$context;
            // The offsets are read from their states at click time rather than captured, so the
            // launch uses the latest values.
            int offsetX = this.$offsetX$delegate.getIntValue();
            int offsetY = this.$offsetY$delegate.getIntValue();
            StreamLauncherKt.PlayInDecoder(context, this.$positionMs, this.$autoPlay, offsetX, offsetY, url);
            // The field is cleared only after a launch; with a null URL, the typed text stays in
            // place.
            this.$urlInput$delegate.setValue("");
        }
        return y_2.a;
    }
}
