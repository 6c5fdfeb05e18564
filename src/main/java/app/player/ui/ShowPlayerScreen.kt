/*
 * Shows a full-screen black player page: a top row with a back arrow and the title, and under it
 * the web player filling the rest. The arrow and the system back key both run the same onBack, so
 * the caller decides how the page closes. The screen keeps no state of its own.
 */
package app.player.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.components.ModalOverlay

/**
 * The web player for one address over the page that opened it: a back row with the title, then
 * TurboWebViewPlayer. The back button and system back both call onBack.
 */
@Composable
fun showPlayerScreen(title: String?, videoUrl: String, onBack: () -> Unit) {
    // Always visible here, so system back is caught for as long as this screen stays composed, and
    // the caller only has to stop composing it in onBack.
    ModalOverlay(visible = true, onDismiss = onBack)
    // Takes every tap, so nothing under the player reacts while it is shown.
    Column(modifier = Modifier.fillMaxSize().background(Color.Black).clickable(interactionSource = null, indication = null) {}) {
        // statusBarsPadding keeps the back row clear of the status bar when the window draws
        // behind it.
        Row(
            modifier = Modifier.fillMaxWidth().statusBarsPadding().padding(horizontal = 16.dp, vertical = 8.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            IconButton(onClick = onBack, modifier = Modifier.size(36.dp)) {
                Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = null, tint = Color.White)
            }
            Spacer(Modifier.width(8.dp))
            // A null title shows an empty label, and a long title stops at one line with an
            // ellipsis.
            Text(title ?: "", color = Color.White, fontSize = 16.sp, fontWeight = FontWeight.Bold, maxLines = 1, overflow = TextOverflow.Ellipsis)
        }
        // This comes after the Row in the Column, so fillMaxSize takes only the height left under
        // the back row.
        TurboWebViewPlayer(videoUrl, null, {}, {}, {}, Modifier.fillMaxSize())
    }
}
