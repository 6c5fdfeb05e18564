/*
 * Runs the TMDB loaders and client against TmdbStandIn, the local server that StandIns.start()
 * sets up, using its accepted key.
 */
package app.tmdb

import dev.pulsetune.cinema.stubs.StandIns
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class TmdbLoadersTest {
    @Before
    fun setUp() {
        StandIns.start()
        // The key list is reset before each test because failingKeyIsSkippedForTheNext leaves a
        // two-key list behind.
        TmdbClient.apiKeys = listOf(StandIns.KEY)
    }

    @Suppress("UNCHECKED_CAST")
    private fun row(variant: Int) = runBlocking {
        // GenreListLoader is itself a suspend block with a CoroutineScope receiver; the cast lets
        // withContext run it on the IO dispatcher.
        withContext(Dispatchers.IO, GenreListLoader(2, variant, null) as suspend CoroutineScope.() -> List<TmdbMediaItem>)
    }.map { it.displayTitle }

    @Test
    fun homeRowsHoldTheirGenreAndLanguage() {
        assertEquals(listOf("Iron Tide", "Red Harbor", "Night Run"), row(0))
        assertEquals(listOf("Harbor Lights", "Jade River Chronicles"), row(3))
    }

    @Test
    fun unknownIdGivesNoDetails() = runBlocking {
        assertNull(TmdbApi.getDetails(424242, false))
    }

    @Test
    fun failingKeyIsSkippedForTheNext() {
        // The server answers 401 to an empty api_key, so the client must move on to the second key
        // to get any results.
        TmdbClient.apiKeys = listOf("", StandIns.KEY)
        assertEquals("Iron Tide", TmdbClient.fetch("/movie/popular", "")!!.results.first().displayTitle)
    }
}
