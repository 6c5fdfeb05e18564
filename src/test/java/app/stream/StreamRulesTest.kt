/*
 * Checks the two URL rules of app.stream: which addresses count as directly playable media, and
 * which hosts are blocked as ads.
 */
package app.stream

import app.stream.servers.isBlocked
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class StreamRulesTest {
    @Test
    fun playableUrlsAreDirectHttpMedia() {
        // Going by these cases, playable means an http or https address whose path, or a query
        // value, ends in .mp4, .m3u8 or .mpd.
        for (url in listOf("https://cdn.example/v/film.mp4", "http://cdn.example/live/index.m3u8?token=1", "https://cdn.example/dash/main.mpd", "https://cdn.example/play?file=a.m3u8")) {
            assertTrue(url, isPlayableUrl(url))
        }
        for (url in listOf("", "https://vidlink.pro/movie/9101", "ftp://cdn.example/film.mp4", "https://cdn.example/page?file=film")) {
            assertFalse(url, isPlayableUrl(url))
        }
    }

    @Test
    fun adHostsAndTheirSubdomainsAreBlocked() {
        assertTrue(isBlocked("https://securepubads.g.doubleclick.net/gampad/ads"))
        assertTrue(isBlocked("https://popads.net/pop.js"))
        for (url in listOf("https://api.themoviedb.org/3/movie/1", "https://vidlink.pro/movie/1", "https://player.autoembed.cc/embed/movie/1",
                "https://vidsrc.to/embed/movie/1", "https://multiembed.mov/?video_id=1&tmdb=1", "https://www.2embed.cc/embed/1",
                "https://cdn.example/live/index.m3u8", "https://notdoubleclick.net/a")) {
            // The last address ends in a blocked host's letters with no dot before them, so
            // matching must go by whole host labels, not by suffix text.
            assertFalse(url, isBlocked(url))
        }
    }
}
