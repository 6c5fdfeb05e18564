/*
 * Drives the embedded web player. Page lifecycle callbacks write the shared loading and
 * errorMessage states, navigation is checked through shouldBlockNavigation, and network requests
 * are filtered. Requests that AdBlockFilterKt.isBlocked matches get an empty response, and
 * manifest URLs seen in traffic go to onStreamFound. After each page loads, an injected script
 * logs the video element's source with a prefix that SnifferChromeClient parses, which gives a
 * second path to the same callback. Because of this, the callback can receive one URL many times.
 */
package app.player.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.RenderProcessGoneDetail;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.compose.runtime.MutableState;

import kotlin.jvm.functions.Function1;
import app.stream.servers.AdBlockFilterKt;

import java.io.ByteArrayInputStream;

public final class PlayerWebViewClient extends WebViewClient {
    public final MutableState<String> errorMessage;
    public final MutableState<Boolean> loading;
    public final Function1<? super String, kotlin.Unit> onStreamFound;

    public PlayerWebViewClient(MutableState<String> errorMessage, MutableState<Boolean> loading, Function1<? super String, kotlin.Unit> onStreamFound, Context context) {
        this.errorMessage = errorMessage;
        this.loading = loading;
        this.onStreamFound = onStreamFound;
    }

    @Override
    public final void onPageStarted(WebView view, String url, Bitmap favicon) {
        // Clearing the error first means a new load hides any message left over from a failed one.
        this.errorMessage.setValue(null);
        this.loading.setValue(true);
    }

    @Override
    public final void onPageFinished(WebView view, String url) {
        this.loading.setValue(false);
        if (view != null) {
            // The window flag turns a second injection into the same page into a no-op, so only
            // one 1200 ms poll runs per page; blob: and non-http sources are never logged.
            view.evaluateJavascript("(function() {\n    if (window.__pulseObserverInjected) return;\n    window.__pulseObserverInjected = true;\n    function scanVideo() {\n        var v = document.querySelector('video');\n        if (v && v.src && v.src.indexOf('http') === 0 && !v.src.startsWith('blob:')) {\n            console.log('PULSE_SNIFFED_STREAM:' + v.src);\n        }\n    }\n    setInterval(scanVideo, 1200);\n    scanVideo();\n})();", null);
        }
    }

    @Override
    public final void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        if (request != null) {
            // Only main-frame failures reach the user; a failed image or script inside the page
            // leaves both states unchanged.
            if (request.isForMainFrame()) {
                this.loading.setValue(false);
                this.errorMessage.setValue("Player webpage failed to load. Try another source.");
            }
        }
    }

    @Override
    public final void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse response) {
        if (request != null) {
            // A missing response counts as status 200, so it never raises the error; a main-frame
            // 404 shows Stream provider returned HTTP 404.
            if (request.isForMainFrame() && (response != null ? response.getStatusCode() : 200) >= 400) {
                this.loading.setValue(false);
                this.errorMessage.setValue("Stream provider returned HTTP " + (response != null ? response.getStatusCode() : null) + ". Select another source.");
            }
        }
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        if (request != null) {
            Uri uri = request.getUrl();
            if (uri != null) {
                String url = uri.toString();
                if (url != null) {
                    // Returning true keeps the WebView from leaving the known player hosts. Their
                    // URLs load in place.
                    return CinemaPlayerKt.shouldBlockNavigation(url);
                }
            }
        }
        return false;
    }

    /**
     * Handles the String form of the callback; a null URL returns false, and the WebView then
     * loads normally.
     */
    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (url == null) {
            return false;
        }
        return CinemaPlayerKt.shouldBlockNavigation(url);
    }

    @Override
    public final boolean onRenderProcessGone(WebView view, RenderProcessGoneDetail detail) {
        this.loading.setValue(false);
        this.errorMessage.setValue("Web player crashed. Close and reopen the player or change servers.");
        if (view != null) {
            ViewParent parent = view.getParent();
            if (parent instanceof ViewGroup) {
                ((ViewGroup) parent).removeView(view);
            }
            view.destroy();
        }
        // Returning true keeps the app running after the renderer dies. The view is detached and
        // destroyed first, so it must not be used again.
        return true;
    }

    @Override
    public final WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
        if (request != null) {
            Uri uri = request.getUrl();
            if (uri != null) {
                String url = uri.toString();
                if (url != null) {
                    if (AdBlockFilterKt.isBlocked(url)) {
                        // An empty text/plain body completes a blocked request with no content.
                        // This check comes first, so a blocked manifest URL is never reported.
                        return new WebResourceResponse("text/plain", "UTF-8", new ByteArrayInputStream(new byte[0]));
                    }
                    if (CinemaPlayerKt.isMediaManifestUrl(url) && view != null) {
                        // post runs the callback on the view's UI thread, because this method is
                        // called off it; the request itself still loads normally afterwards.
                        view.post(() -> this.onStreamFound.invoke(url));
                    }
                    return super.shouldInterceptRequest(view, request);
                }
            }
        }
        return null;
    }
}
