/*
 * Holds the app's fixed colours and two gradients as constants that screens read directly. Several
 * names share one value; primary and accentIcon, for example, both equal accent.
 */
package app.ui.theme

import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color

/** The app's one palette: a dark background, one violet accent and light text. */
object AppColors {
    val background = Color(0xFF0B0B10)
    val surface = Color(0xFF16161F)
    val surfaceVariant = Color(0xFF22222E)
    val cardBackground = Color(0xFF1A1A24)
    val placeholderBackground = Color(0xFF2A2A38)
    val thumbnail = Color(0xFF2A2A38)
    val accent = Color(0xFF8B5CF6)
    val primary = accent
    val highlight = Color(0xFFF5C518)
    val error = Color(0xFFEF4444)
    /**
     * In these Long literals the top byte is alpha: 0x66FFFFFF is white at 102/255 opacity, about
     * 40%, and a 0x33 top byte gives about 20%.
     */
    val outline = Color(0x66FFFFFF)
    val border = Color(0x33FFFFFF)
    val cardBorder = Color(0x22FFFFFF)
    val glassSurface = Color(0x33FFFFFF)
    val glassBorder = Color(0x44FFFFFF)
    val muted = Color(0xFF8E8E9A)
    val textSecondary = Color(0xFFB8B8C6)
    val textMuted = Color(0xFF8E8E9A)
    val subtitle = Color(0xFFB8B8C6)
    val seriesBadge = Color(0xFF10B981)
    val selectedIconColor = Color.White
    val unselectedIconColor = Color(0xFF8E8E9A)
    val accentIcon = accent
    val mutedIcon = Color(0xFF8E8E9A)
    /**
     * Runs from top to bottom: transparent, then the background colour at 0xCC alpha, then the
     * solid background.
     */
    val heroScrim = Brush.verticalGradient(listOf(Color.Transparent, Color(0xCC0B0B10), background))
    val progressGradient = Brush.horizontalGradient(listOf(accent, Color(0xFFEC4899)))

    // Capitalised names some files read
    @get:JvmName("getAccentAlias") val Accent = accent
    @get:JvmName("getHighlightAlias") val Highlight = highlight
    @get:JvmName("getCardBackgroundAlias") val CardBackground = cardBackground
    @get:JvmName("getCardBorderAlias") val CardBorder = cardBorder
    val Hint = textMuted
}
