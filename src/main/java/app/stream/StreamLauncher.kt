/*
 * Builds the preference key for a saved direct link, reads that link back, and checks whether an
 * address points straight at a media stream; the store is only read here.
 */
package app.stream

import android.content.Context
import android.net.Uri
import java.util.Locale

// The per-title direct-link store the player reads (prefs "pulse_direct_media_v1", key
// tv_{id}_{season}_{episode} or movie_{id}, as in CinemaPlayerKt), and the rule for a direct
// media address.

private const val DIRECT_MEDIA_PREFS = "pulse_direct_media_v1"

/**
 * Movies ignore season and episode. For example, id 42 as a movie gives movie_42, and as TV with
 * season 1 and episode 3 it gives tv_42_1_3.
 */
private fun directMediaKey(mediaId: Long, isTv: Boolean, season: Int, episode: Int): String =
    if (isTv) "tv_${mediaId}_${season}_$episode" else "movie_$mediaId"

/**
 * True for an http(s) address whose path or query names a direct MP4, HLS (.m3u8) or DASH (.mpd)
 * stream, as the player's stream detection accepts them. Embed pages and blank text are not playable.
 */
fun isPlayableUrl(url: String): Boolean {
    val uri = Uri.parse(url)
    val scheme = uri.scheme?.lowercase(Locale.ROOT)
    // Path and query are joined and lowercased, so an upper-case .M3U8, or an extension that
    // appears only in the query, still matches. A missing scheme, as with blank text, fails the
    // check.
    val path = (uri.path.orEmpty() + "?" + uri.query.orEmpty()).lowercase(Locale.ROOT)
    return (scheme == "http" || scheme == "https") && listOf(".mp4", ".m3u8", ".mpd").any { path.contains(it) }
}

/** The saved direct link of a title or episode, or null. */
fun savedCustomStream(context: Context, mediaId: Long, isTv: Boolean, season: Int, episode: Int): String? =
    context.getSharedPreferences(DIRECT_MEDIA_PREFS, Context.MODE_PRIVATE)
        .getString(directMediaKey(mediaId, isTv, season, episode), null)
