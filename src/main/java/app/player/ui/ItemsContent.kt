/*
 * Acts as one function object whose behaviour is picked by kind. For some kinds it stores the
 * Player it is given into shared state and forwards it to the callback. For the others it treats
 * its argument as a lazy list or grid scope and emits one MovieCard per movie read from that same
 * state. The callback therefore gets either a Player or the tapped Movie, depending on kind. For
 * list and grid kinds, state must already hold a List<Movie> when this is invoked, or the cast
 * throws.
 */
package app.player.ui

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.MutableState
import androidx.media3.common.Player

// Kinds 0-3 publish a ready player, kinds 4-10 fill a row with at most 15 items, any other kind fills a grid.
class ItemsContent(
    private val callback: (Any?) -> Unit,
    private val state: MutableState<Any?>,
    private val kind: Int,
) : (Any?) -> Unit {

    /**
     * This secondary constructor takes state first and only reorders its arguments for the primary
     * constructor.
     */
    constructor(state: MutableState<Any?>, callback: (Any?) -> Unit, kind: Int) : this(callback, state, kind)

    /**
     * Only the List part of each cast is checked at runtime. A list holding other element types
     * fails later, when an item is read as a Movie.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?) {
        when (kind) {
            0 -> {
                // A null argument passes the nullable cast, so null is stored in state and handed
                // to the callback as well.
                val player = p1 as Player?
                state.value = player
                callback(player)
            }
            1 -> {
                val player = p1 as Player?
                state.value = player
                callback(player)
            }
            2 -> {
                val player = p1 as Player?
                state.value = player
                callback(player)
            }
            3 -> {
                val player = p1 as Player?
                state.value = player
                callback(player)
            }
            4 -> {
                val scope = p1 as LazyListScope
                // take(15) caps the row: a 40-movie list shows its first 15, and a 6-movie list
                // shows all 6.
                val list = (state.value as List<Movie>).take(15)
                // Items are keyed by movie id so the lazy row keeps each card's identity across
                // recompositions. Ids must therefore be unique within the shown list.
                scope.items(list, key = { it.id }) { item ->
                    MovieCard(item = item, onClick = { callback(item) })
                }
            }
            5 -> {
                val scope = p1 as LazyListScope
                val list = (state.value as List<Movie>).take(15)
                scope.items(list, key = { it.id }) { item ->
                    MovieCard(item = item, onClick = { callback(item) })
                }
            }
            6 -> {
                val scope = p1 as LazyListScope
                val list = (state.value as List<Movie>).take(15)
                scope.items(list, key = { it.id }) { item ->
                    MovieCard(item = item, onClick = { callback(item) })
                }
            }
            7 -> {
                val scope = p1 as LazyListScope
                val list = (state.value as List<Movie>).take(15)
                scope.items(list, key = { it.id }) { item ->
                    MovieCard(item = item, onClick = { callback(item) })
                }
            }
            8 -> {
                val scope = p1 as LazyListScope
                val list = (state.value as List<Movie>).take(15)
                scope.items(list, key = { it.id }) { item ->
                    MovieCard(item = item, onClick = { callback(item) })
                }
            }
            9 -> {
                val scope = p1 as LazyListScope
                val list = (state.value as List<Movie>).take(15)
                scope.items(list, key = { it.id }) { item ->
                    MovieCard(item = item, onClick = { callback(item) })
                }
            }
            10 -> {
                val scope = p1 as LazyListScope
                val list = (state.value as List<Movie>).take(15)
                scope.items(list, key = { it.id }) { item ->
                    MovieCard(item = item, onClick = { callback(item) })
                }
            }
            else -> {
                // Grid kinds expect a LazyGridScope rather than a LazyListScope and show the whole
                // list with no cap.
                val scope = p1 as LazyGridScope
                val value = state.value as List<Movie>
                scope.items(value, key = { it.id }) { item ->
                    MovieCard(item = item, onClick = { callback(item) })
                }
            }
        }
    }
}
