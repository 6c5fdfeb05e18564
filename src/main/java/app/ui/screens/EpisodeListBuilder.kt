/*
 * Adds one lazy-list entry per element of the list in valueState. When kind is 0 it uses
 * listItemKey and ListItemCard; any other kind uses rowItemKey and RowItemCard.
 */
package app.ui.screens

import android.content.Context
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.State

class EpisodeListBuilder(
    val valueState: State<List<Any>>,
    val context: Context,
    val kind: Int
) : ValueCallback {
    override fun invoke(scope: LazyListScope) {
        when (kind) {
            0 -> {
                val value = valueState.value
                // Keys must be unique across the list, since Compose lazy lists reject duplicate
                // keys.
                scope.items(
                    items = value,
                    key = { listItemKey(it) }
                ) { entry ->
                    ListItemCard(context, entry)
                }
            }

            else -> {
                val value = valueState.value
                scope.items(
                    items = value,
                    key = { rowItemKey(it) }
                ) { entry ->
                    RowItemCard(context, entry)
                }
            }
        }
    }
}
