/*
 * Shows the current choice as a tappable field that opens a menu of options. Picking one updates
 * the shown text, closes the menu and reports its index. The choice is kept inside the composable,
 * so the caller learns of changes only through the callback.
 */
package app.ui.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.theme.AppColors

/**
 * A dropdown over [options] that shows the chosen one, starting at [initialValue], and reports the
 * index of each choice to [onValueChanged].
 */
@Composable
fun DropdownSelect(options: List<String>, initialValue: String, onValueChanged: (Int) -> Unit) {
    var expanded by remember { mutableStateOf(false) }
    // Keyed on options: a new options list resets the shown text to initialValue, but a new
    // initialValue with the same list does not.
    var selected by remember(options) { mutableStateOf(initialValue) }
    Box {
        Text(
            "$selected  ▾",
            color = Color.White, fontSize = 13.sp, fontWeight = FontWeight.Bold,
            maxLines = 1, overflow = TextOverflow.Ellipsis,
            modifier = Modifier.fillMaxWidth().clip(RoundedCornerShape(12.dp)).background(AppColors.surface)
                .border(1.dp, AppColors.border, RoundedCornerShape(12.dp)).clickable { expanded = true }
                .padding(horizontal = 12.dp, vertical = 10.dp)
        )
        // Tapping outside or pressing back only closes the menu and reports nothing.
        DropdownMenu(expanded = expanded, onDismissRequest = { expanded = false }, containerColor = AppColors.surface) {
            // Indexes follow the order of options. Because matching is by text, duplicate strings
            // are highlighted together, though each still reports its own index.
            options.forEachIndexed { index, option ->
                DropdownMenuItem(
                    text = { Text(option, color = if (option == selected) AppColors.accent else Color.White, fontSize = 13.sp) },
                    onClick = {
                        selected = option
                        expanded = false
                        onValueChanged(index)
                    }
                )
            }
        }
    }
}
