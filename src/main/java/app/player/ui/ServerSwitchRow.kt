/*
 * Renders the server picker as one lazy-list item. It shows a bold title, then a horizontal
 * LazyRow, then spacing below. The row's item content comes from a SeasonResponse built from the
 * constructor values and state holders, and it is remembered across recompositions. The state
 * holders for index, count, scroll, servers and the selected server are shared with that content
 * rather than copied, so it works with the same state the caller holds.
 */
package app.player.ui

import android.content.Context
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/* ServerSwitchRow — "Switch Server" header followed by a horizontal list of
   the available servers. */
class ServerSwitchRow(
    private val positionKey: Long,
    private val context: Context,
    private val indexState: MutableIntState,
    private val countState: MutableIntState,
    private val scrollState: MutableIntState,
    private val servers: MutableState<List<StreamLinkInfo?>>,
    private val selectedServer: MutableState<StreamLinkInfo?>,
    private val serverName: String,
    private val expanded: Boolean,
) : @Composable (LazyItemScope) -> Unit {
    @Composable
    override fun invoke(lazyItemScope: LazyItemScope) {
        Text(
            text = "Switch Server",
            color = androidx.compose.ui.graphics.Color.White,
            fontSize = 14.sp,
            fontWeight = FontWeight.Bold,
        )
        Spacer(Modifier.height(8.dp))
        // SeasonResponse serves as the LazyRow content builder. It is rebuilt only when
        // serverName, context, positionKey, expanded or the servers holder object changes. servers
        // is keyed by its holder, so storing a new list in it does not by itself rebuild the
        // builder.
        val rowContent = remember(serverName, context, positionKey, expanded, servers) {
            SeasonResponse(
                positionKey,
                context,
                indexState,
                countState,
                scrollState,
                selectedServer,
                servers,
                serverName,
                expanded,
            )
        }
        // Items are spaced 8dp apart horizontally.
        LazyRow(
            horizontalArrangement = androidx.compose.foundation.layout.Arrangement.spacedBy(8.dp),
            content = rowContent,
        )
        // The 16dp spacer separates this section from whatever item follows in the enclosing list.
        Spacer(Modifier.height(16.dp))
    }
}
