/*
 * Draws one of two small composables, chosen by the constructor's kind. For 0 it draws a circular
 * seek bubble whose icon and label follow the sign of an Int? offset held in the shared state. For
 * any other kind it draws a search-field decoration: a hint while a String state is empty, then
 * the field passed in as the receiver. The state is read on each call, so the caller must pick a
 * kind that matches the type stored in it.
 */
package app.player.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Forward10
import androidx.compose.material.icons.filled.Replay10
import app.ui.theme.AppColors

/**
 * Shared composable slot: kind 0 draws the seek indicator bubble from an Int? offset state,
 * any other kind draws the search field decoration (hint + inner text field) from a String state.
 */
internal class ComposeSlotLambda(
    private val state: MutableState<*>,
    private val kind: Int
) {
    /**
     * The receiver is ignored for kind 0; for any other kind it must be a composable lambda, or
     * the cast below throws.
     */
    @Composable
    operator fun invoke(receiver: Any) {
        when (kind) {
            0 -> {
                // Seek indicator: replay icon for negative offsets, forward icon otherwise
                val accentColor = AppColors.Accent
                // Modifier order matters here: the first 32.dp padding sits outside the clipped
                // circle as a margin, while the last padding spaces the content inside the border.
                Box(
                    modifier = Modifier
                        .padding(32.dp)
                        .clip(CircleShape)
                        .background(Color(0x88000000))
                        .border(1.dp, accentColor.copy(alpha = 0.6f), CircleShape)
                        .padding(horizontal = 20.dp, vertical = 14.dp),
                    contentAlignment = Alignment.Center
                ) {
                    Row(
                        horizontalArrangement = Arrangement.spacedBy(6.dp),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // A null offset counts as 0; for example, -10 picks Replay10 and 10 picks
                        // Forward10.
                        Icon(
                            if (((state.value as Int?) ?: 0) < 0) Icons.Filled.Replay10 else Icons.Filled.Forward10,
                            contentDescription = null,
                            modifier = Modifier.size(24.dp),
                            tint = accentColor
                        )
                        // The label tests for a strictly positive offset, so 10 yields "+10s" and
                        // -10 yields "-10s".
                        Text(
                            text = "${if (((state.value as Int?) ?: 0) > 0) "+10" else "-10"}s",
                            color = Color.White,
                            fontSize = 16.sp,
                            fontWeight = FontWeight.Bold
                        )
                    }
                }
            }
            else -> {
                // Search field decoration: hint while the query is empty, then the inner text field
                @Suppress("UNCHECKED_CAST")
                val innerTextField = receiver as @Composable () -> Unit
                // The cast assumes the state holds a String; any other value throws
                // ClassCastException here.
                if ((state.value as String).isEmpty()) {
                    Text(
                        text = "Search movies, Asian dramas, anime...",
                        color = AppColors.Hint,
                        fontSize = 14.sp
                    )
                }
                // This is called on every composition, whether or not the hint is shown, so the
                // editable field is always drawn.
                innerTextField()
            }
        }
    }
}
