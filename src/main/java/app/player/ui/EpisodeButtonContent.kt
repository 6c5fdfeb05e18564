/*
 * Renders one of two bold white text blocks from a shared episode counter, choosing by the kind
 * fixed at construction. Kind 0 uses 14sp text and then adds an 8dp gap below it. Any other kind
 * uses a smaller 11sp label without a spacer. Both read episodeState.intValue during composition,
 * so changing that value recomposes the text.
 */
package app.player.ui

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/* EpisodeButtonContent — kind 0 draws the "Episodes — Season N" header of the
   episode list; any other kind draws the "Next Ep. N" button label. */
class EpisodeButtonContent(
    private val episodeState: MutableIntState,
    private val kind: Int,
) : @Composable (Any) -> Unit {
    @Composable
    override fun invoke(scope: Any) {
        when (kind) {
            0 -> {
                Text(
                    text = PathBuilderFactory.appendNumber(episodeState.intValue, "Episodes — Season "),
                    color = androidx.compose.ui.graphics.Color.White,
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Bold,
                )
                Spacer(Modifier.height(8.dp))
            }
            else -> {
                // Passes the counter plus one, so a stored 4 gives appendNumber the number 5;
                // episodeState itself is left unchanged.
                val episodeText = PathBuilderFactory.appendNumber(
                    episodeState.intValue + 1,
                    "Next Ep. "
                )
                Text(
                    text = episodeText,
                    color = androidx.compose.ui.graphics.Color.White,
                    fontSize = 11.sp,
                    fontWeight = FontWeight.Bold,
                )
            }
        }
    }
}
