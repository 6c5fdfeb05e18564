/*
 * Renders the cast dialog body as one vertical column, picking its content from State values read
 * during composition, so a change to any of them recomposes the body. When isCasting holds true
 * and tvDeviceName holds a name, only the connected TV panel appears, with a disconnect handler
 * built from cast. Otherwise the column shows a notice chosen by isDirectStreamReady, a device
 * header, either a searching indicator or a height-capped device list, and a mirroring row.
 * Handlers and list content are kept in remember and rebuilt only when their keys change. Two
 * vector icons are built once and kept in the static slots of InfoIcon and ArrowRightIcon.
 */
package app.cast

import android.content.Context
import androidx.compose.animation.core.NoArgLambda
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.style.SingleCaptureLambda
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.PathFillType
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.StrokeJoin
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.PathBuilder
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.media3.common.Player
import app.icons2.ArrowRightIcon
import app.icons2.InfoIcon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.CheckCircle
import androidx.compose.material.icons.filled.Tv
import app.ui.theme.AppColors

/**
 * Composable body for the cast dialog (the text of CastDeviceDialog). It shows either
 * the connected TV panel or the picker layout: a stream notice, the device list and a
 * screen-mirroring entry.
 */
@Composable
fun PulseCastDialogContent(
    cast: CastController,
    player: Player?,
    isDirectStreamReady: Boolean,
    devices: State<*>,
    title: String?,
    streamUrl: String?,
    posterUrl: String?,
    onDismiss: () -> Unit,
    context: Context,
    isCasting: State<*>,
    tvDeviceName: State<*>,
    onAction: (() -> Unit)?
) {
    // baseDp is used three times: as the column spacing, as the corner radius of the
    // stream-required notice and as the size of the trailing arrow icon. Changing it moves all
    // three together, for example 16 to 20 makes the arrow 20dp.
    val baseDp = 16f
    // 16dp separates the top-level children: the status panel or notice, the device
    // header, the list or indicator, and the mirroring row.
    Column(
        Modifier.fillMaxWidth(),
        Arrangement.spacedBy(baseDp.dp)
    ) {
        // An unchecked cast: if the State holds null or a non-Boolean value, this throws
        // instead of picking a branch.
        val casting = isCasting.value as Boolean
        // The connected panel needs both an active cast and a non-null TV name. Casting while
        // the name is still null falls through to the device picker.
        if (casting && (tvDeviceName.value as String?) != null) {
            // Already casting: show the connected TV panel
            val tvName = tvDeviceName.value as String? ?: "Smart TV"
            // The callback is rebuilt only when the session instance changes or nothing is
            // stored yet. Otherwise the same object is passed, so the panel does not see a new
            // callback on every recomposition.
            val onDisconnect = remember(cast) {
                // The only input to this remembered object is cast, which matches the single key
                // above, so no other parameter can leave it stale.
                SingleCaptureLambda(
                    cast,
                    7
                )
            }
            // Nothing else is emitted in this branch. The notice, header, device list and
            // mirroring row all sit in the else branch, so a connected session hides the picker
            // entirely.
            connectedTvPanel(
                tvName,
                cast,
                player,
                { onDisconnect.invoke() }
            )
        } else {
            // A ready direct stream shows a short confirmation. Otherwise a notice explains
            // what is needed, with an optional action button.
            if (isDirectStreamReady) {
                // corner feeds both the clip and the border shape. Because clip comes first, a
                // border given a smaller radius than the clip would have its corners cut off, so
                // the two values have to match.
                val corner = 14f
                // Modifiers apply outside-in: background, then a 1dp border at half alpha with
                // 14dp corners, then 12dp padding. The content therefore sits 12dp inside the
                // border.
                val boxModifier = Modifier.fillMaxWidth()
                    .clip(RoundedCornerShape(corner.dp))
                    .background(Color(571521409))
                    .border(1.dp, Color(4279286145L).copy(alpha = 0.5f), RoundedCornerShape(corner.dp))
                    .padding(12.dp)
                // The box places its single column at top-start and does not pass its minimum
                // size down to the child.
                Box(boxModifier) {
                    // Icon and texts sit 8dp apart and are centred vertically in the row.
                    Row(
                        horizontalArrangement = Arrangement.spacedBy(8.dp),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // A null contentDescription makes accessibility services skip this icon,
                        // so the two texts beside it carry the meaning.
                        Icon(
                            Icons.Filled.CheckCircle,
                            null,
                            Modifier.size(18.dp),
                            Color(4279286145L),
                        )
                        // The title and hint stack with no spacing between them. The 8dp gap
                        // applies only between the icon and this column.
                        Column {
                            Text(
                                "Direct Stream Ready for TV", color = Color.White,
                                fontSize = 13.sp, fontWeight = FontWeight.Bold
                            )
                            // The hint uses the secondary theme colour at 11sp, so it reads below
                            // the 13sp bold title.
                            Text(
                                "Select any compatible receiver below to cast immediately.", color = AppColors.textSecondary,
                                fontSize = 11.sp
                            )
                        }
                    }
                }
            } else {
                // accent is read once and used twice: at half alpha for the border and as the
                // button container colour. Both therefore follow the same theme value.
                val accent = AppColors.accent
                // This notice uses 16dp corners and 14dp inner padding, slightly larger than
                // the ready-state notice, with the accent colour at half alpha for the border.
                val boxModifier = Modifier.fillMaxWidth()
                    .clip(RoundedCornerShape(baseDp.dp))
                    .background(Color(863779565))
                    .border(1.dp, accent.copy(alpha = 0.5f), RoundedCornerShape(baseDp.dp))
                    .padding(14.dp)
                Box(boxModifier) {
                    // gap sets both the column spacing between header, description and button and
                    // the spacing between the icon and the title in the header row.
                    val gap = 8f
                    Column(verticalArrangement = Arrangement.spacedBy(gap.dp)) {
                        Row(
                            horizontalArrangement = Arrangement.spacedBy(gap.dp),
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            // Lazily build and cache the "Info" icon
                            var infoIcon = InfoIcon.cached
                            // The icon is built on first use and kept in a static field, so later
                            // compositions reuse the same vector. The path uses a 256 by 256 viewport
                            // drawn at 24dp, so one unit is about 0.094dp. The outer ring runs from 24 to
                            // 232 units (208 units, about 19.5dp) before the 18dp size modifier scales it
                            // again.
                            if (infoIcon == null) {
                                val iconSize = 24.0f
                                // The arguments are the name, the default width and height, then
                                // the viewport width and height. Every path coordinate below is in
                                // these 256 viewport units.
                                val builder = ImageVector.Builder(
                                    "Info",
                                    iconSize.dp, iconSize.dp, 256.0f, 256.0f
                                )
                                // The fill colour here is replaced by the tint passed to Icon, so changing
                                // it does not change what is shown.
                                val color = SolidColor(Color.Black)
                                // The first contour is a full circle of radius 104 centred on
                                // 128,128. A large arc runs from the top point 128,24 round to the
                                // right-hand point 232,128, then a short arc returns to the top.
                                // Both arcs use sweep false, so the contour turns counterclockwise
                                // on screen.
                                val path = PathBuilder().moveTo(128.0f, 24.0f)
                                path.arcTo(104.0f, 104.0f, 0.0f, true, false, 232.0f, 128.0f)
                                path.arcTo(104.11f, 104.11f, 0.0f, false, false, 128.0f, 24.0f)
                                path.close()
                                // The second contour is a circle of radius 88 starting at the
                                // bottom point 128,216. Both of its arcs use sweep true, the
                                // opposite turn to the outer circle, so under NonZero the band
                                // between the circles fills and the middle stays empty.
                                path.moveTo(128.0f, 216.0f)
                                path.arcToRelative(88.0f, 88.0f, 0.0f, true, true, 88.0f, -88.0f)
                                path.arcTo(88.1f, 88.1f, 0.0f, false, true, 128.0f, 216.0f)
                                path.close()
                                // The third contour is the stem of the i, roughly x 120 to 144 and
                                // y 112 to 184, with rounded ends. It lies inside the empty
                                // middle, so it fills on its own whatever its direction.
                                path.moveTo(144.0f, 176.0f)
                                path.arcToRelative(8.0f, 8.0f, 0.0f, false, true, -8.0f, 8.0f)
                                path.arcToRelative(16.0f, 16.0f, 0.0f, false, true, -16.0f, -16.0f)
                                path.lineTo(120.0f, 128.0f)
                                path.arcToRelative(8.0f, 8.0f, 0.0f, false, true, 0.0f, -16.0f)
                                path.arcToRelative(16.0f, 16.0f, 0.0f, false, true, 16.0f, 16.0f)
                                path.verticalLineToRelative(40.0f)
                                path.arcTo(8.0f, 8.0f, 0.0f, false, true, 144.0f, 176.0f)
                                path.close()
                                // The last contour is the dot: a circle of radius 12 centred on
                                // 124,84, drawn as a large arc from 112,84 to 124,96 and a short
                                // arc back.
                                path.moveTo(112.0f, 84.0f)
                                path.arcToRelative(12.0f, 12.0f, 0.0f, true, true, 12.0f, 12.0f)
                                path.arcTo(12.0f, 12.0f, 0.0f, false, true, 112.0f, 84.0f)
                                path.close()
                                // After the nodes come NonZero fill, an empty name, the fill
                                // brush, fill alpha 1 and a null stroke. The remaining stroke
                                // settings have no effect because there is no stroke and its width
                                // is 0.
                                builder.addPath(
                                    path.nodes, PathFillType.NonZero, "",
                                    color, 1.0f, null, 1.0f, 0.0f, StrokeCap.Butt, StrokeJoin.Miter, 4.0f
                                )
                                // The slot is assigned before the Icon call below. Every later
                                // composition then finds it non-null and skips the whole path
                                // build.
                                infoIcon = builder.build()
                                InfoIcon.cached = infoIcon
                            }
                            // The icon is tinted with AppColors.highlight rather than the accent
                            // used for the border, so the two can be themed apart.
                            Icon(
                                infoIcon,
                                null,
                                Modifier.size(18.dp),
                                AppColors.highlight,
                            )
                            Text(
                                "Direct Stream Required for Cast", color = Color.White,
                                fontSize = 13.sp, fontWeight = FontWeight.Bold
                            )
                        }
                        // Only the header row is closed here, not its column, so the description text
                        // and the optional button below are laid out in the column with 8dp spacing,
                        // under the icon-and-title row rather than beside it.
                        Text(
                            "This title currently uses an embedded webpage. Start playback so PulseCinema can auto-capture the direct stream, or enter an authorized .mp4 or .m3u8 link.",
                            color = AppColors.textSecondary, fontSize = 12.sp, lineHeight = 16.sp
                        )
                        // With no onAction the notice is text only: neither the button nor its
                        // remembered handler is created, and the column ends after the
                        // description.
                        if (onAction != null) {
                            // Only the container colour is overridden, so the button's content
                            // colour keeps the default from ButtonDefaults.
                            val colors = ButtonDefaults.buttonColors(containerColor = accent)
                            val shape = RoundedCornerShape(10.dp)
                            // The positional values are 12dp horizontal and 6dp vertical padding,
                            // replacing the default button content padding and giving a compact
                            // button for the 12sp label.
                            val values = PaddingValues(
                                12.dp,
                                6.dp
                            )
                            // align(End) exists only in ColumnScope. It right-aligns the button inside
                            // the notice column while the text above stays start-aligned.
                            val buttonModifier = Modifier.align(Alignment.End)
                            // onDismiss and onAction are compared by equality, so passing an equal
                            // callback does not rebuild the remembered click handler.
                            val onEnterLink = remember(onDismiss, onAction) {
                                // The handler is built from both callbacks, which is why both
                                // appear as keys above.
                                NoArgLambda(6, onDismiss, onAction)
                            }
                            Button(
                                { onEnterLink.invoke() }, buttonModifier, shape = shape, colors = colors, contentPadding = values
                            ) { Text("Enter Direct Link", fontSize = 12.sp) }
                        }
                    }
                }
            }
            // The header appears in both the ready and the required state, directly above either
            // the indicator or the list.
            Text(
                "Available TV & Receiver Devices", color = Color.White, fontSize = 13.sp,
                fontWeight = FontWeight.SemiBold
            )
            // An empty device list shows the searching indicator in place of the list. A value
            // that is not a List throws here.
            if ((devices.value as List<*>).isEmpty()) {
                // The indicator takes the list's place, so the mirroring row moves up while the
                // list is empty.
                searchingDevicesIndicator()
            } else {
                // The list height is capped at 200dp with no minimum. Beyond that it scrolls
                // inside the dialog instead of pushing the mirroring row down.
                val listModifier = Modifier.fillMaxWidth().heightIn(max = 200.dp)
                // The 8dp spacing between device rows counts toward the 200dp height cap.
                val listSpacing = Arrangement.spacedBy(8.dp)
                // The devices State holder itself is the key, compared with equals, not the
                // list it holds. A new list inside the same State does not rebuild the content
                // object.
                // The cached list content is rebuilt only when one of the seven inputs checked
                // above changes. Any value added to DeviceListContent must also join this
                // check, or the list keeps using the old value.
                val listContent = remember(devices, cast, title, isDirectStreamReady, streamUrl, posterUrl, player) {
                    DeviceListContent(devices, cast, title, isDirectStreamReady, streamUrl, posterUrl, player)
                }
                // Because the column is lazy, only device rows inside the visible 200dp window are
                // composed, so a long device list does not compose every row at once.
                LazyColumn(
                    listModifier, verticalArrangement = listSpacing, content = listContent
                )
            }
            // System screen mirroring row
            val rowPadding = 12f
            // textSecondary is read once and used for the mirroring subtitle and the arrow tint,
            // so both follow the same theme value.
            val textSecondary = AppColors.textSecondary
            // The mirroring click handler depends on onDismiss and context. A new context
            // instance rebuilds it even when onDismiss is unchanged.
            val onMirror = remember(onDismiss, context) {
                // Unlike the link handler, this one is built from context instead of onAction, so
                // opening the mirroring path does not depend on onAction being present.
                NoArgLambda(7, onDismiss, context)
            }
            // clickable is applied before the 12dp padding, so the padded area around the
            // content is part of the touch target too.
            val rowModifier = Modifier.fillMaxWidth()
                .clip(RoundedCornerShape(rowPadding.dp))
                .background(AppColors.cardBackground)
                .clickable { onMirror.invoke() }
                .padding(rowPadding.dp)
            // SpaceBetween puts the icon-and-text group at the start and the arrow at the end,
            // whatever the row width.
            Row(rowModifier, Arrangement.SpaceBetween, Alignment.CenterVertically) {
                // The icon and texts sit 10dp apart, slightly wider than the 8dp gaps used in the
                // notices.
                Row(
                    horizontalArrangement = Arrangement.spacedBy(10.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // The TV icon is 20dp in the primary colour, which makes it the largest icon
                    // in the picker layout.
                    Icon(
                        Icons.Filled.Tv,
                        null,
                        Modifier.size(20.dp),
                        AppColors.primary,
                    )
                    Column {
                        Text(
                            "System Screen Cast / Mirroring", color = Color.White,
                            fontSize = 13.sp, fontWeight = FontWeight.Medium
                        )
                        // The subtitle uses 11sp in the secondary colour, matching the hint text
                        // of the ready-state notice.
                        Text(
                            "Mirror phone screen to Roku, Samsung, or LG TV", color = textSecondary,
                            fontSize = 11.sp
                        )
                        // The text column and the inner icon-and-text row end here. The arrow is the
                        // second child of the outer row, which SpaceBetween pushes to the far end.
                    }
                }
                // Lazily build and cache the "ArrowRight" icon
                var arrowIcon = ArrowRightIcon.cached
                // The arrow follows the same pattern as the info icon: it is built once per
                // process and stored in ArrowRightIcon.cached.
                if (arrowIcon == null) {
                    val iconSize = 24.0f
                    // The 256-unit viewport is drawn at the 16dp size given below, so one unit is
                    // 16/256 = 0.0625dp and the 8-unit end caps are about 0.5dp.
                    val builder = ImageVector.Builder(
                        "ArrowRight",
                        iconSize.dp, iconSize.dp, 256.0f, 256.0f
                    )
                    // As with the info icon, this black fill is replaced by the tint passed to
                    // Icon.
                    val color = SolidColor(Color.Black)
                    // This uses the same 256-unit viewport as the info icon: a shaft from x 40 to
                    // 196.69 at y 120..136, with an arrow head meeting at x 221.66.
                    val path = PathBuilder().moveTo(221.66f, 133.66f).lineToRelative(-72.0f, 72.0f)
                    // From the tip the outline runs down-left to the lower barb, 149.66,205.66. An
                    // 8-unit arc caps the barb at 138.34,194.34 before the outline climbs back to
                    // the shaft.
                    path.arcToRelative(8.0f, 8.0f, 0.0f, false, true, -11.32f, -11.32f)
                    path.lineTo(196.69f, 136.0f)
                    path.horizontalLineTo(40.0f)
                    // The tail of the shaft at x 40 is a half circle of radius 8 that joins the
                    // bottom edge at y 136 to the top edge at y 120.
                    path.arcToRelative(8.0f, 8.0f, 0.0f, false, true, 0.0f, -16.0f)
                    path.horizontalLineTo(196.69f)
                    path.lineTo(138.34f, 61.66f)
                    // The upper barb mirrors the lower one. An 8-unit arc caps it between
                    // 138.34,61.66 and 149.66,50.34, then a 72-unit diagonal leads back toward the
                    // tip.
                    path.arcToRelative(8.0f, 8.0f, 0.0f, false, true, 11.32f, -11.32f)
                    path.lineToRelative(72.0f, 72.0f)
                    // A final 8-unit arc rounds the tip from 221.66,122.34 down to the start
                    // point, closing the arrow as a single contour, so fill direction does not
                    // matter.
                    path.arcTo(8.0f, 8.0f, 0.0f, false, true, 221.66f, 133.66f)
                    path.close()
                    builder.addPath(
                        path.nodes, PathFillType.NonZero, "",
                        color, 1.0f, null, 1.0f, 0.0f, StrokeCap.Butt, StrokeJoin.Miter, 4.0f
                    )
                    arrowIcon = builder.build()
                    ArrowRightIcon.cached = arrowIcon
                }
                // The arrow is drawn at 16dp in the secondary text colour, smaller than the 20dp
                // TV icon, so it reads as a trailing hint.
                Icon(
                    arrowIcon,
                    null,
                    Modifier.size(baseDp.dp),
                    textSecondary,
                )
            }
        }
    }
}
