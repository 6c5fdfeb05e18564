package app.ui.screens

import androidx.compose.runtime.MutableState
import app.tmdb.GenreListLoader
import data.TmdbApiKeys
import app.tmdb.TmdbMediaItem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.withContext

/**
 * Holds the loading flag and seven list states; stateA gets two merged lists and each other state
 * gets one.
 */
class LoadingScope(
    private val loadingState: MutableState<Boolean>,
    private val stateA: MutableState<List<TmdbMediaItem>>,
    private val stateB: MutableState<List<TmdbMediaItem>>,
    private val stateC: MutableState<List<TmdbMediaItem>>,
    private val stateD: MutableState<List<TmdbMediaItem>>,
    private val stateE: MutableState<List<TmdbMediaItem>>,
    private val stateF: MutableState<List<TmdbMediaItem>>,
    private val stateG: MutableState<List<TmdbMediaItem>>
) {
    suspend operator fun invoke() {
        loadingState.value = true
        try {
            // Returns only after all eight loads finish; if any one fails, the rest are cancelled
            // and the failure is thrown here.
            coroutineScope {
                // All lists are requested in parallel, each one loaded on the IO dispatcher
                val deferred = async {
                    val keys = TmdbApiKeys.apiKeys
                    withContext(Dispatchers.IO, GenreListLoader(2, 6, null))
                }
                val deferred2 = async {
                    val keys = TmdbApiKeys.apiKeys
                    withContext(Dispatchers.IO, GenreListLoader(2, 4, null))
                }
                val deferred3 = async {
                    val keys = TmdbApiKeys.apiKeys
                    withContext(Dispatchers.IO, GenreListLoader(2, 3, null))
                }
                val deferred4 = async {
                    val keys = TmdbApiKeys.apiKeys
                    withContext(Dispatchers.IO, GenreListLoader(2, 1, null))
                }
                val deferred5 = async {
                    val keys = TmdbApiKeys.apiKeys
                    withContext(Dispatchers.IO, GenreListLoader(2, 0, null))
                }
                val deferred6 = async {
                    val keys = TmdbApiKeys.apiKeys
                    withContext(Dispatchers.IO, GenreListLoader(2, 5, null))
                }
                val deferred7 = async {
                    val keys = TmdbApiKeys.apiKeys
                    withContext(Dispatchers.IO, GenreListLoader(2, 2, null))
                }
                val deferred8 = async {
                    val keys = TmdbApiKeys.apiKeys
                    withContext(Dispatchers.IO, GenreListLoader(2, 7, null))
                }
                val list = deferred.await()
                val list2 = deferred2.await()
                // The first two lists are merged, keeping the first item for each id
                val combined = list + list2
                stateA.value = combined.distinctBy { it.id }
                // States are written one by one as each await returns, so if a later load fails,
                // the states already written keep their new values.
                stateB.value = deferred3.await()
                stateC.value = deferred4.await()
                stateD.value = deferred5.await()
                stateE.value = deferred6.await()
                stateF.value = deferred7.await()
                stateG.value = deferred8.await()
            }
        } catch (e: Exception) {
            // A failed load leaves the lists as they were
        } catch (e: Throwable) {
            // The rethrow skips the reset below, so the flag is cleared here first.
            loadingState.value = false
            throw e
        }
        loadingState.value = false
    }
}
