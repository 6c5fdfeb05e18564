/*
 * Handles submitting a manually entered stream URL. The text from the input state is normalized
 * with i6.j.v0 and checked, and then either an error message is set or the decoder is launched
 * with that text at the saved position. A successful launch also records the URL as current and
 * turns the loading flag off.
 */
package app.player.ui;

import android.content.Context;

import a6.a_2;
import androidx.compose.runtime.MutableIntState;
import androidx.compose.runtime.MutableState;
import app.stream.StreamLauncherKt;
import l5.y_2;

public final class SubmitUrlAction implements a_2 {
    public final boolean $autoPlay;
    public final Context $context;
    public final MutableState $currentUrl$delegate;
    public final MutableState $errorMessage$delegate;
    public final MutableState $loading$delegate;
    public final long $positionMs;
    public final MutableState $urlInput$delegate;
    public final MutableIntState $offsetX$delegate;
    public final MutableIntState $offsetY$delegate;

    public SubmitUrlAction(long $positionMs, Context $context, MutableIntState $offsetX$delegate, MutableIntState $offsetY$delegate, MutableState $urlInput$delegate, MutableState $currentUrl$delegate, MutableState $loading$delegate, MutableState $errorMessage$delegate, boolean $autoPlay) {
        this.$context = $context;
        this.$positionMs = $positionMs;
        this.$autoPlay = $autoPlay;
        this.$urlInput$delegate = $urlInput$delegate;
        this.$offsetX$delegate = $offsetX$delegate;
        this.$offsetY$delegate = $offsetY$delegate;
        this.$currentUrl$delegate = $currentUrl$delegate;
        this.$loading$delegate = $loading$delegate;
        this.$errorMessage$delegate = $errorMessage$delegate;
    }

    @Override
    public Object invoke() {
        String rawInput = (String) this.$urlInput$delegate.getValue();
        String input = i6.j.v0(rawInput).toString();
        // A blank input is passed on to the launcher as is; only non-blank, non-playable text is rejected
        if (!i6.j.d0(input) && !StreamLauncherKt.isPlayableUrl(input)) {
            // On rejection, only the error state changes; the current URL, the loading flag and
            // the input text stay as they were.
            this.$errorMessage$delegate.setValue("Please enter a valid direct media URL (.mp4, .m3u8, or .mpd).");
        } else {
            Context context = this.$context;
            // The offsets come from their states at submit time, the same way the server-list
            // click path reads them.
            int offsetX = this.$offsetX$delegate.getIntValue();
            int offsetY = this.$offsetY$delegate.getIntValue();
            StreamLauncherKt.PlayInDecoder(context, this.$positionMs, this.$autoPlay, offsetX, offsetY, input);
            // The normalized text, not the raw input, is stored as the current URL.
            this.$currentUrl$delegate.setValue(input);
            this.$loading$delegate.setValue(Boolean.FALSE);
        }
        return y_2.a;
    }
}
