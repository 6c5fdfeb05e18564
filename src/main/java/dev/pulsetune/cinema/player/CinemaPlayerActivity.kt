/*
 * Hosts PlayerScreen in an activity of its own. start packs the title's details into intent
 * extras, and onCreate reads them back by the same keys, so the two sides must change together.
 * The WebView and player callbacks go to ActivityBinding objects that hold this activity.
 * onRefresh reloads whatever webView holds and does nothing while it is null.
 */
package dev.pulsetune.cinema.player

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.webkit.WebView
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.media3.common.Player
import app.player.ui.ActivityBinding
import app.player.ui.PlayerScreen

/** The player page for one movie or episode (PlayerScreen), opened with [start]. */
class CinemaPlayerActivity : ComponentActivity() {
    var webView: WebView? = null
    var player: Player? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            // Missing extras fall back to an empty title, media id 0, season 1, episode 1, and
            // null poster and local file paths.
            PlayerScreen(
                title = intent.getStringExtra("title") ?: "",
                mediaId = intent.getLongExtra("mediaId", 0L),
                isTv = intent.getBooleanExtra("isTv", false),
                season = intent.getIntExtra("season", 1),
                episode = intent.getIntExtra("episode", 1),
                posterPath = intent.getStringExtra("posterPath"),
                localFilePath = intent.getStringExtra("localFilePath"),
                onBack = { finish() },
                onRefresh = { webView?.reload() },
                onMore = {},
                onWebViewCreated = ActivityBinding(this, 0),
                onPlayerChanged = ActivityBinding(this, 1)
            )
        }
    }

    companion object {
        @JvmStatic
        @JvmOverloads
        fun start(context: Context, mediaId: Long, title: String, isTv: Boolean, season: Int = 1, episode: Int = 1, posterPath: String?, localFilePath: String? = null) {
            val intent = Intent(context, CinemaPlayerActivity::class.java)
                .putExtra("mediaId", mediaId)
                .putExtra("title", title)
                .putExtra("isTv", isTv)
                .putExtra("season", season)
                .putExtra("episode", episode)
                .putExtra("posterPath", posterPath)
                .putExtra("localFilePath", localFilePath)
            // Android needs FLAG_ACTIVITY_NEW_TASK to start an activity from a context that is not
            // an activity, such as the application. Started from an activity, the player joins
            // that activity's task.
            if (context !is android.app.Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }
    }
}
