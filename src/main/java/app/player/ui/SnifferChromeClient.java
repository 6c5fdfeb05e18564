package app.player.ui;

import android.webkit.ConsoleMessage;
import android.webkit.WebChromeClient;

import a6.c_2;

/**
 * Receives stream URLs that the page script injected by PlayerWebViewClient reports through
 * console logging.
 */
public final class SnifferChromeClient extends WebChromeClient {
    public final c_2 $onStreamFound;

    public SnifferChromeClient(c_2 $onStreamFound) {
        this.$onStreamFound = $onStreamFound;
    }

    @Override
    public final boolean onConsoleMessage(ConsoleMessage consoleMessage) {
        String msg = consoleMessage != null ? consoleMessage.message() : null;
        if (msg != null) {
            // This marker must match the prefix that script logs.
            if (i6.q_2.P(msg, "PULSE_SNIFFED_STREAM:", false)) {
                String streamUrl = i6.j.v0(i6.j.i0(msg, "PULSE_SNIFFED_STREAM:")).toString();
                // Only URLs accepted as media manifests are reported. Other logged sources are
                // dropped.
                if (CinemaPlayerKt.isMediaManifestUrl(streamUrl)) {
                    this.$onStreamFound.invoke(streamUrl);
                }
            }
        }
        return super.onConsoleMessage(consoleMessage);
    }
}
