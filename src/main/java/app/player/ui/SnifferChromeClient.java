/*
 * Reads the page's console output and passes any URL logged with the PULSE_SNIFFED_STREAM: prefix
 * to onStreamFound, the other half of the script that PlayerWebViewClient injects.
 */
package app.player.ui;

import android.webkit.ConsoleMessage;
import android.webkit.WebChromeClient;

import kotlin.jvm.functions.Function1;
import kotlin.text.StringsKt;

public final class SnifferChromeClient extends WebChromeClient {
    public final Function1<? super String, kotlin.Unit> onStreamFound;

    public SnifferChromeClient(Function1<? super String, kotlin.Unit> onStreamFound) {
        this.onStreamFound = onStreamFound;
    }

    @Override
    public final boolean onConsoleMessage(ConsoleMessage consoleMessage) {
        String msg = consoleMessage != null ? consoleMessage.message() : null;
        if (msg != null) {
            if (StringsKt.startsWith(msg, "PULSE_SNIFFED_STREAM:", false)) {
                String streamUrl = StringsKt.trim(StringsKt.substringAfter(msg, "PULSE_SNIFFED_STREAM:", msg)).toString();
                // Only URLs that isMediaManifestUrl accepts are passed on; any other logged source
                // is dropped, and every matching log line fires the callback again.
                if (CinemaPlayerKt.isMediaManifestUrl(streamUrl)) {
                    this.onStreamFound.invoke(streamUrl);
                }
            }
        }
        return super.onConsoleMessage(consoleMessage);
    }
}
