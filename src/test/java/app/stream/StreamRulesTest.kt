package app.stream

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import app.stream.servers.isBlocked
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class StreamRulesTest {
    @Test
    fun playableUrlsAreDirectHttpMedia() {
        for (url in listOf("https://cdn.example/v/film.mp4", "http://cdn.example/live/index.m3u8?token=1", "https://cdn.example/dash/main.mpd")) {
            assertTrue(url, isPlayableUrl(url))
        }
        for (url in listOf("", "https://vidlink.pro/movie/9101", "ftp://cdn.example/film.mp4", "https://cdn.example/page?file=film.mp4")) {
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
            assertFalse(url, isBlocked(url))
        }
    }

    @Test
    fun directLinkIsSavedUnderThePlayersKey() {
        val context: Context = ApplicationProvider.getApplicationContext()
        val prefs = context.getSharedPreferences("pulse_direct_media_v1", Context.MODE_PRIVATE)
        saveCustomStream(context, 7201, true, 2, 3, "https://cdn.example/s2e3.mp4")
        launchStream(context, 9101, false, 1, 1, "https://cdn.example/film.m3u8")
        assertEquals("https://cdn.example/s2e3.mp4", prefs.getString("tv_7201_2_3", null))
        assertEquals("https://cdn.example/film.m3u8", prefs.getString("movie_9101", null))
        saveCustomStream(context, 7201, true, 2, 3, " ")
        assertNull(prefs.getString("tv_7201_2_3", null))
    }
}
