/*
 * Draws the shared glass-style chips and buttons: a rating badge, a pill that is clickable only
 * when given a handler, a gradient main button and a glass button row. All of them use the pill
 * shape and the colors from AppColors, and the JvmName gives Java callers a single GlassComponents
 * class.
 */
@file:JvmName("GlassComponents")

package app.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.theme.AppColors
import java.util.Locale

/**
 * The radius is far beyond any chip's height. RoundedCornerShape caps each corner at half the
 * shorter side, so every chip gets fully round ends.
 */
private val Pill = RoundedCornerShape(999.dp)

/** "★ 8.4" on a dark glass chip. */
@Composable
fun RatingBadge(vote: Double, modifier: Modifier = Modifier) {
    Box(modifier.clip(Pill).background(Color(0xAA000000)).padding(horizontal = 8.dp, vertical = 4.dp)) {
        // Locale.US keeps the decimal point whatever the device language. With one decimal, 8.36
        // shows as ★ 8.4 and 7.0 shows as ★ 7.0.
        Text("★ " + String.format(Locale.US, "%.1f", vote), color = AppColors.highlight, fontSize = 12.sp, fontWeight = FontWeight.Bold)
    }
}

/** A glass chip; highlighted ones take the accent. Clickable only with an onClick. */
@Composable
fun GlassPill(text: String, modifier: Modifier = Modifier, highlighted: Boolean = false, onClick: (() -> Unit)? = null) {
    // Clip comes first so the background, border and ripple stay inside the pill. clickable sits
    // before padding so the padded area is tappable too, and without onClick no click handling is
    // added.
    Box(
        modifier
            .clip(Pill)
            .background(if (highlighted) AppColors.accent else AppColors.glassSurface)
            .border(1.dp, if (highlighted) AppColors.accent else AppColors.glassBorder, Pill)
            .then(if (onClick != null) Modifier.clickable(onClick = onClick) else Modifier)
            .padding(horizontal = 14.dp, vertical = 7.dp),
        contentAlignment = Alignment.Center
    ) {
        Text(text, color = if (highlighted) Color.Black else Color.White, fontSize = 12.sp, fontWeight = FontWeight.SemiBold)
    }
}

/** The main call to action: white text on the accent gradient. */
@Composable
fun GradientActionButton(text: String, onClick: () -> Unit, modifier: Modifier = Modifier) {
    // The gradient runs left to right from the accent to a fixed end color, whatever the button's
    // width.
    Box(
        modifier
            .clip(Pill)
            .background(Brush.horizontalGradient(listOf(AppColors.accent, Color(0xFF6D28D9))))
            .clickable(onClick = onClick)
            .padding(horizontal = 22.dp, vertical = 12.dp),
        contentAlignment = Alignment.Center
    ) {
        Text(text, color = Color.White, fontSize = 14.sp, fontWeight = FontWeight.Bold)
    }
}

/** A secondary glass button around [content]. */
@Composable
fun GlassButton(onClick: () -> Unit, modifier: Modifier = Modifier, shape: Shape = Pill, content: @Composable RowScope.() -> Unit) {
    // Content runs in RowScope, so callers can use weight and align among icons and text. A custom
    // shape replaces the pill for both the clip and the border.
    Row(
        modifier
            .clip(shape)
            .background(AppColors.glassSurface)
            .border(1.dp, AppColors.glassBorder, shape)
            .clickable(onClick = onClick)
            .padding(horizontal = 18.dp, vertical = 12.dp),
        verticalAlignment = Alignment.CenterVertically,
        content = content
    )
}
