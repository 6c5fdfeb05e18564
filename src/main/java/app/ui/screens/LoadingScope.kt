package app.ui.screens

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import app.cinema.data.HistoryRepository
import app.cinema.data.WatchProgress
import app.tmdb.GenreListLoader
import app.tmdb.TmdbMediaItem
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.withContext

/**
 * The loading flag and seven row states; trendingMovies gets two merged lists and each other state
 * gets one.
 */
class LoadingScope(
    private val loadingState: MutableState<Boolean>,
    private val trendingMovies: MutableState<List<TmdbMediaItem>>,
    private val asianDramas: MutableState<List<TmdbMediaItem>>,
    private val animeRow: MutableState<List<TmdbMediaItem>>,
    private val actionRow: MutableState<List<TmdbMediaItem>>,
    private val sciFiRow: MutableState<List<TmdbMediaItem>>,
    private val horrorRow: MutableState<List<TmdbMediaItem>>,
    private val seriesRow: MutableState<List<TmdbMediaItem>>
) {
    suspend operator fun invoke() {
        loadingState.value = true
        try {
            // Returns only after all eight loads finish; if any one fails, the rest are cancelled
            // and the failure is thrown here.
            coroutineScope {
                // All lists are requested in parallel, each one loaded on the IO dispatcher
                val trendingFirst = async {
                    withContext(Dispatchers.IO, GenreListLoader(2, 6, null) as suspend CoroutineScope.() -> List<TmdbMediaItem>)
                }
                val trendingSecond = async {
                    withContext(Dispatchers.IO, GenreListLoader(2, 4, null) as suspend CoroutineScope.() -> List<TmdbMediaItem>)
                }
                val asianDramasLoad = async {
                    withContext(Dispatchers.IO, GenreListLoader(2, 3, null) as suspend CoroutineScope.() -> List<TmdbMediaItem>)
                }
                val animeLoad = async {
                    withContext(Dispatchers.IO, GenreListLoader(2, 1, null) as suspend CoroutineScope.() -> List<TmdbMediaItem>)
                }
                val actionLoad = async {
                    withContext(Dispatchers.IO, GenreListLoader(2, 0, null) as suspend CoroutineScope.() -> List<TmdbMediaItem>)
                }
                val sciFiLoad = async {
                    withContext(Dispatchers.IO, GenreListLoader(2, 5, null) as suspend CoroutineScope.() -> List<TmdbMediaItem>)
                }
                val horrorLoad = async {
                    withContext(Dispatchers.IO, GenreListLoader(2, 2, null) as suspend CoroutineScope.() -> List<TmdbMediaItem>)
                }
                val seriesLoad = async {
                    withContext(Dispatchers.IO, GenreListLoader(2, 7, null) as suspend CoroutineScope.() -> List<TmdbMediaItem>)
                }
                // The first two lists are merged, keeping the first item for each id
                val combined = trendingFirst.await() + trendingSecond.await()
                trendingMovies.value = combined.distinctBy { it.id }
                // States are written one by one as each await returns, so if a later load fails,
                // the states already written keep their new values.
                asianDramas.value = asianDramasLoad.await()
                animeRow.value = animeLoad.await()
                actionRow.value = actionLoad.await()
                sciFiRow.value = sciFiLoad.await()
                horrorRow.value = horrorLoad.await()
                seriesRow.value = seriesLoad.await()
            }
        } catch (e: Exception) {
            // A failed load leaves the lists as they were; a cancellation goes on to the caller.
            if (e is kotlinx.coroutines.CancellationException) { loadingState.value = false; throw e }
        } catch (e: Throwable) {
            // The rethrow skips the reset below, so the flag is cleared here first.
            loadingState.value = false
            throw e
        }
        loadingState.value = false
    }
}

/**
 * HomeScreen's loads: LoadingScope's TMDB lists, each handed to its row, and Continue Watching from
 * the saved history. HomeScreen has no row of its own for the Asian dramas and anime; they make up
 * its Featured list.
 */
suspend fun loadHomeContent(
    setLoading: (Boolean) -> Unit,
    setContinueWatching: (List<TmdbMediaItem>) -> Unit,
    setTrending: (List<TmdbMediaItem>) -> Unit,
    setHero: (List<TmdbMediaItem>) -> Unit,
    setAction: (List<TmdbMediaItem>) -> Unit,
    setSciFi: (List<TmdbMediaItem>) -> Unit,
    setHorror: (List<TmdbMediaItem>) -> Unit,
    setSeries: (List<TmdbMediaItem>) -> Unit,
) {
    setContinueWatching(HistoryRepository.history.value.map { it.toMediaItem() })
    val loading = mutableStateOf(true)
    val lists = List(7) { mutableStateOf(emptyList<TmdbMediaItem>()) }
    LoadingScope(loading, lists[0], lists[1], lists[2], lists[3], lists[4], lists[5], lists[6])()
    setTrending(lists[0].value)
    setHero((lists[1].value + lists[2].value).distinctBy { it.id })
    setAction(lists[3].value)
    setSciFi(lists[4].value)
    setHorror(lists[5].value)
    setSeries(lists[6].value)
    setLoading(loading.value)
}

/** A history entry as a poster item, as MediaListBuilder builds it: "tv" when isTv is set, else "movie". */
fun WatchProgress.toMediaItem(): TmdbMediaItem =
    TmdbMediaItem(mediaId, title, posterPath = posterPath, mediaType = if (isTv) "tv" else "movie")

/** Watched share of the title: position over duration clamped to 0..1, and 0 without a duration. */
val WatchProgress.fraction: Float
    get() = if (durationMs > 0) (positionMs.toFloat() / durationMs).coerceIn(0f, 1f) else 0f
