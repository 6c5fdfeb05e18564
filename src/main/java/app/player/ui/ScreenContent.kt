/*
 * Renders a hint, a multi-line text field bound to url, and an error line under the field whenever
 * message is set. The two kinds differ only in the hint text and the field label.
 */
package app.player.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.theme.AppColors

// URL entry form; kind 0 is the player's stream form, any other kind the offline download form.
@Composable
fun ScreenContent(
    url: MutableState<String>,
    message: MutableState<String?>,
    kind: Int,
) {
    when (kind) {
        0 -> Column(verticalArrangement = Arrangement.spacedBy(12.dp)) {
            Text(
                "Enter an authorized public HTTPS .mp4, .m3u8 (HLS), or .mpd (DASH) URL to enable high-speed Media3 playback, double-tap seek, and Google Cast.",
                color = AppColors.textSecondary,
                fontSize = 13.sp,
            )
            // Every edit writes the new text to url and sets message to null. An earlier error
            // line therefore disappears as soon as the user changes the URL.
            OutlinedTextField(
                value = url.value,
                onValueChange = { url.value = it; message.value = null },
                modifier = Modifier.fillMaxWidth(),
                singleLine = false,
                maxLines = 3,
                label = { Text("Stream URL") },
            )
            // The error text is shown only while message is non-null, and the !! on the next line
            // relies on that check.
            if (message.value != null) {
                Text(message.value!!, color = AppColors.error, fontSize = 12.sp)
            }
        }
        else -> Column(verticalArrangement = Arrangement.spacedBy(12.dp)) {
            Text(
                "Offline downloads require an authorized direct HTTPS .mp4 video URL. Webpage player links cannot be downloaded as video files.",
                color = AppColors.textSecondary,
                fontSize = 13.sp,
            )
            // Like the stream form, editing clears message, so the error line below is dropped on
            // the first change.
            OutlinedTextField(
                value = url.value,
                onValueChange = { url.value = it; message.value = null },
                modifier = Modifier.fillMaxWidth(),
                singleLine = false,
                maxLines = 3,
                label = { Text("Video URL") },
            )
            // Same rule as the stream form: the error shows only for a non-null message, which the
            // !! depends on.
            if (message.value != null) {
                Text(message.value!!, color = AppColors.error, fontSize = 12.sp)
            }
        }
    }
}
