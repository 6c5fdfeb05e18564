package app.player.ui

import android.webkit.WebView
import androidx.media3.common.Player
import dev.pulsetune.cinema.player.CinemaPlayerActivity

/**
 * Stores the WebView (kind 0) or the Player (any other kind) it receives in the activity.
 */
class ActivityBinding(
    private val activity: CinemaPlayerActivity,
    private val kind: Int
) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        if (kind == 0) {
            // Kind 0 casts without allowing null, so a null value throws here. Other kinds accept
            // null and clear the player.
            activity.webView = value as WebView
        } else {
            activity.player = value as Player?
        }
    }
}
