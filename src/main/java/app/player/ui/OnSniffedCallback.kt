/*
 * Handles each sniffed stream URL. It records the URL as the current stream, flags that a stream
 * exists, and launches playback for the title. Both kind branches run the same steps.
 */
package app.player.ui

import android.content.Context
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import app.stream.launchStream

// Handles a newly detected stream URL; ignored when it equals the current one.
class OnSniffedCallback(
    private val context: Context,
    private val titleId: Long,
    private val isTv: Boolean,
    private val streamUrl: MutableState<String?>,
    private val hasStream: MutableState<Boolean>,
    private val season: MutableIntState,
    private val episode: MutableIntState,
    private val kind: Int,
) : (String) -> Unit {
    override fun invoke(sniffed: String) {
        when (kind) {
            0 -> {
                // The URL is stored before launching. A later report of that same URL then fails
                // this check, so playback is not launched twice for one stream.
                if (streamUrl.value != sniffed) {
                    streamUrl.value = sniffed
                    hasStream.value = true
                    // Season and episode are read from state when the URL arrives, so the launch
                    // uses whatever is selected at that moment, not at construction.
                    val seasonNumber = season.intValue
                    val episodeNumber = episode.intValue
                    launchStream(context, titleId, isTv, seasonNumber, episodeNumber, sniffed)
                }
            }
            else -> {
                if (streamUrl.value != sniffed) {
                    streamUrl.value = sniffed
                    hasStream.value = true
                    val seasonNumber = season.intValue
                    val episodeNumber = episode.intValue
                    launchStream(context, titleId, isTv, seasonNumber, episodeNumber, sniffed)
                }
            }
        }
    }
}
