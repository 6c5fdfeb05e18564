/*
 * Draws nothing; while visible is false the handler stands down, and back goes to the next handler
 * or the system.
 */
package app.ui.components

import androidx.activity.compose.BackHandler
import androidx.compose.runtime.Composable

/** While [visible], system back calls [onDismiss] (MainApp: back closes the open title). */
@Composable
fun ModalOverlay(visible: Boolean, onDismiss: () -> Unit) {
    BackHandler(enabled = visible, onBack = onDismiss)
}
