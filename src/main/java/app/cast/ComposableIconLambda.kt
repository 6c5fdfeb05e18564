/*
 * Gathers many small lambda bodies into one Function2 class, and invoke picks one by the index
 * fixed at construction. Indices 0 to 19 are composable bodies. Each casts p1 to a Composer and p2
 * to an Int of change flags, then either skips to the group end or wraps a single Icon or Text
 * call in optional trace events, and returns Unit. Four of these bodies build a vector image on
 * first use and store it in a holder's icon field, so later calls reuse it. Indices 20 to 25 and
 * every other value treat p1 as an accumulator and p2 as a context element, either forwarding to
 * helpers or combining coroutine contexts directly. The file-level suppression lets the code reach
 * declarations that are not normally visible to it, such as CombinedContext.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.cast

import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.unit.dp
import app.icons2.BackIcons
import app.icons2.CornersInIcon
import app.icons2.CornersOutIcon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Forward10
import app.icons2.PictureInPictureIcon
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.material.icons.filled.Replay10
import app.icons2.TmdbResponse
import app.icons2.TrashIcon
import app.pathcorners.PathCaps
import app.paths.PathStarts
import app.pathsteps.PathBars
import app.pathsteps.PathFrames
import app.pathsteps.PathOutlines
import app.pathsteps.PathSegments
import app.theme.AppColors
import dev.pulsetune.cinema.R
import kotlin.coroutines.CombinedContext
import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.CoroutineContextKt
import kotlinx.coroutines.debug.internal.ConcurrentWeakMap
import kotlinx.coroutines.flow.internal.SafeCollector

/**
 * Bodies of several composable and coroutine-context lambdas, selected by [index].
 */
class ComposableIconLambda(val index: Int) : Function2<Any?, Any?, Any?> {

    /**
     * Body for index 18. It draws a trash glyph at 16dp, tinted with AppColors.mutedIcon and
     * labelled "Delete Download" for accessibility. It follows the same skip, trace and
     * Unit-return pattern as the inline cases. On first use it assembles the glyph from path
     * commands in a 256 by 256 viewport, caches it in TrashIcon.icon, and every later call reads
     * it from there.
     */
    private fun deleteDownloadIcon(p1: Any?, p2: Any?): Any {
        // These casts throw ClassCastException if the caller passes anything other than a Composer
        // and a boxed Int; neither invoke nor this method checks the types first.
        val composer = p1 as androidx.compose.runtime.Composer
        val changed = p2 as Int

        // When shouldExecute returns false, skipToGroupEnd keeps the group emitted last time.
        // Nothing below runs, not even the read of the cached icon. The low two bits of changed
        // are compared with 2, and the lowest bit is handed over as a separate argument.
        if (!composer.shouldExecute((changed and 3) != 2, changed and 1)) {
            composer.skipToGroupEnd()
        } else {
            // The trace calls run only while a trace is being recorded. This start must stay
            // paired with the traceEventEnd after the Icon call, because both are guarded by the
            // same check and a lone start or end would unbalance the trace.
            if (androidx.compose.runtime.isTraceInProgress()) {
                // The integer key and the label string identify this body in a composition trace.
                // The changed flags are passed along, so the trace shows what triggered the run.
                androidx.compose.runtime.traceEventStart(
                    -1023045915, changed, -1,
                    "dev.pulsetune.cinema.ui.screens.ComposableSingletons$DownloadsScreenKt.lambda$-1023045915.<anonymous> (DownloadsScreen.kt:328)"
                )
            }
            // The vector is built once and cached in its holder.
            var icon = TrashIcon.icon
            // The first call finds null and builds the vector; any later call skips the whole
            // block. The check and the store below are plain property accesses with no locking
            // around them.
            if (icon == null) {
                // Path coordinates below are in viewport units. With a 256-unit viewport and a
                // 24dp default width, one unit is 24/256 = 0.09375dp. At the 16dp size used below,
                // one unit is 16/256 = 0.0625dp.
                val builder = androidx.compose.ui.graphics.vector.ImageVector.Builder(
                    name = "Trash",
                    defaultWidth = 24.dp,
                    defaultHeight = 24.dp,
                    viewportWidth = 256f,
                    viewportHeight = 256f
                )
                // The first subpath traces the outer outline: handle on top, lid bar below it,
                // body at the bottom. The commands that follow run up to y=40, across the handle
                // top at y=16, down to the lid at y=48, around the body, and back.
                val path = PathStarts.moveLine(216f, 48f, 176f, 48f)
                path.lineTo(176f, 40f)
                // A relative arc with radius 24 and end offset (-24,-24) takes the point from
                // (176,40) to (152,16). This rounds the handle's top-right corner.
                path.arcToRelative(24f, 24f, 0f, false, false, -24f, -24f)
                path.lineTo(104f, 16f)
                // The absolute arc with the same radius ends at (80,40), mirroring the previous
                // corner. The relative vertical line of 8 then reaches y=48, the top of the lid
                // bar.
                path.arcTo(24f, 24f, 0f, false, false, 80f, 40f)
                path.verticalLineToRelative(8f)
                path.lineTo(40f, 48f)
                // An 8-radius arc that moves (0,16) is a half circle from (40,48) to (40,64),
                // giving the lid bar a round left end. The 8-unit step right then lands on the
                // body wall at x=48.
                path.arcToRelative(8f, 8f, 0f, false, false, 0f, 16f)
                path.horizontalLineToRelative(8f)
                // Body walls: down x=48 to y=208, a 16-radius corner to (64,224), along the bottom
                // to (192,224), another corner to (208,208), then up to y=64. The lid bar then
                // resumes at x=216.
                path.lineTo(48f, 208f)
                path.arcToRelative(16f, 16f, 0f, false, false, 16f, 16f)
                path.lineTo(192f, 224f)
                path.arcToRelative(16f, 16f, 0f, false, false, 16f, -16f)
                path.lineTo(208f, 64f)
                path.horizontalLineToRelative(8f)
                // This half circle of offset (0,-16) rounds the lid bar's right end, closing back
                // at the starting height y=48.
                path.arcToRelative(8f, 8f, 0f, false, false, 0f, -16f)
                path.close()
                // Under NonZero fill, an inner subpath leaves a gap only where its winding runs
                // against the outer outline. This one heads right along y=32, while the outer
                // outline ran left along y=16, and its arcs use the opposite sweep flag.
                path.moveTo(96f, 40f)
                // An arc of radius 8 and offset (8,-8) goes from (96,40) to (104,32). The 48-unit
                // run then reaches (152,32), and the next arc lands at (160,40). That leaves a
                // 48-unit opening inside the handle.
                path.arcToRelative(8f, 8f, 0f, false, true, 8f, -8f)
                path.horizontalLineToRelative(48f)
                path.arcToRelative(8f, 8f, 0f, false, true, 8f, 8f)
                PathCaps.verticalHorizontalClose(path, 8f, 96f, 48f)
                // This subpath starts inside the body at (192,208), 16 units in from the outer
                // walls at x=208 and y=224.
                path.moveTo(192f, 208f)
                path.lineTo(64f, 208f)
                PathSegments.lineLineClose(path, 64f, 64f, 192f, 64f)
                // The left slot is a stadium 16 units wide, from x=96 to x=112. Its straight sides
                // run from y=104 to y=168, and the 8-radius arcs with offsets (-16,0) and (16,0)
                // form its round ends.
                path.moveTo(112f, 104f)
                path.verticalLineToRelative(64f)
                path.arcToRelative(8f, 8f, 0f, false, true, -16f, 0f)
                path.lineTo(96f, 104f)
                path.arcToRelative(8f, 8f, 0f, false, true, 16f, 0f)
                // The arcs after this call end at (144,104) and (160,104), so the right slot spans
                // x=144 to x=160. That is the left slot shifted 48 units to the right.
                PathBars.closeMoveVertical(path, 160f, 104f, 64f)
                path.arcToRelative(8f, 8f, 0f, false, true, -16f, 0f)
                path.lineTo(144f, 104f)
                path.arcToRelative(8f, 8f, 0f, false, true, 16f, 0f)
                path.close()
                // All subpaths go into one path with NonZero fill. The black fill is only a source
                // colour, because Icon draws it through the tint passed later.
                builder.addPath(
                    pathData = path.nodes,
                    pathFillType = androidx.compose.ui.graphics.PathFillType.NonZero,
                    name = "",
                    fill = androidx.compose.ui.graphics.SolidColor(
                        androidx.compose.ui.graphics.Color(0xFF000000)
                    ),
                    fillAlpha = 1f,
                    stroke = null,
                    strokeAlpha = 1f,
                    strokeLineWidth = 0f,
                    strokeLineCap = androidx.compose.ui.graphics.StrokeCap.Butt,
                    strokeLineJoin = androidx.compose.ui.graphics.StrokeJoin.Miter,
                    strokeLineMiter = 4f
                )
                // build produces the finished ImageVector. Storing it in TrashIcon.icon is what
                // lets every later call skip the construction above.
                icon = builder.build()
                TrashIcon.icon = icon
            }
            // Shown at 16dp with the muted tint. The string is the content description, not
            // visible text.
            androidx.compose.material3.Icon(
                icon,
                "Delete Download",
                androidx.compose.ui.Modifier.size(16.dp),
                AppColors.mutedIcon,
                composer,
                3504,
                0
            )
            // Ends the trace section opened above, under the same condition.
            if (androidx.compose.runtime.isTraceInProgress()) {
                androidx.compose.runtime.traceEventEnd()
            }
        }
        // Returns Unit whether or not the body was skipped, the value every composable index gives
        // back through invoke.
        return kotlin.Unit
    }

    /**
     * Dispatches on index for each call. Any value outside 0 to 25, including negative ones,
     * reaches the context-combining else branch instead of failing.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {

        // Indices 0 to 19 evaluate to Unit; the remaining branches yield whatever their operation
        // returns.
        return when (index) {

            // Close button content: the close glyph from TmdbResponse.getCloseIcon with
            // AppColors.mutedIcon tint. No modifier is given, so Icon keeps its own default size.
            0 -> {
                val composer = p1 as androidx.compose.runtime.Composer
                val changed = p2 as Int

                if (!composer.shouldExecute((changed and 3) != 2, changed and 1)) {
                    composer.skipToGroupEnd()
                } else {
                    if (androidx.compose.runtime.isTraceInProgress()) {
                        // Same trace bracketing as in deleteDownloadIcon, with a key unique to
                        // this body.
                        androidx.compose.runtime.traceEventStart(
                            595635479, changed, -1,
                            "dev.pulsetune.cinema.cast.ComposableSingletons$PulseCastDialogKt.lambda$595635479.<anonymous> (PulseCastDialog.kt:109)"
                        )
                    }
                    Icon(
                        TmdbResponse.getCloseIcon(),
                        "Close",
                        modifier = null,
                        tint = AppColors.mutedIcon,
                        composer,
                        3120,
                        4
                    )
                    if (androidx.compose.runtime.isTraceInProgress()) {
                        androidx.compose.runtime.traceEventEnd()
                    }
                }
                // Each composable branch ends in Unit, the result invoke hands back to the
                // composition.
                kotlin.Unit
            }

            // Rewind control content: the Replay10 glyph at 22dp in white.
            1 -> {
                val composer = p1 as androidx.compose.runtime.Composer
                val changed = p2 as Int

                if (!composer.shouldExecute((changed and 3) != 2, changed and 1)) {
                    composer.skipToGroupEnd()
                } else {
                    if (androidx.compose.runtime.isTraceInProgress()) {
                        androidx.compose.runtime.traceEventStart(
                            824944227, changed, -1,
                            "dev.pulsetune.cinema.cast.ComposableSingletons$PulseCastDialogKt.lambda$824944227.<anonymous> (PulseCastDialog.kt:399)"
                        )
                    }
                    // Uses the same glyph as index 10, but at 22dp instead of 24dp.
                    Icon(
                        Icons.Filled.Replay10,
                        "Rewind 10s",
                        modifier = androidx.compose.ui.Modifier.size(22.dp),
                        tint = androidx.compose.ui.graphics.Color.White,
                        composer,
                        3504,
                        0
                    )
                    if (androidx.compose.runtime.isTraceInProgress()) {
                        androidx.compose.runtime.traceEventEnd()
                    }
                }
                kotlin.Unit
            }

            // Forward control content: the Forward10 glyph at 22dp in white, matching index 1 in
            // size and tint.
            2 -> {
                val composer = p1 as androidx.compose.runtime.Composer
                val changed = p2 as Int

                if (!composer.shouldExecute((changed and 3) != 2, changed and 1)) {
                    composer.skipToGroupEnd()
                } else {
                    if (androidx.compose.runtime.isTraceInProgress()) {
                        androidx.compose.runtime.traceEventStart(
                            1946663275, changed, -1,
                            "dev.pulsetune.cinema.cast.ComposableSingletons$PulseCastDialogKt.lambda$1946663275.<anonymous> (PulseCastDialog.kt:437)"
                        )
                    }
                    Icon(
                        Icons.Filled.Forward10,
                        "Forward 30s",
                        modifier = androidx.compose.ui.Modifier.size(22.dp),
                        tint = androidx.compose.ui.graphics.Color.White,
                        composer,
                        3504,
                        0
                    )
                    if (androidx.compose.runtime.isTraceInProgress()) {
                        androidx.compose.runtime.traceEventEnd()
                    }
                }
                kotlin.Unit
            }

            // Back control content: the default-sized back glyph from BackIcons in white. Indices
            // 5 and 14 make the identical Icon call under their own trace keys.
            3 -> {
                val composer = p1 as androidx.compose.runtime.Composer
                val changed = p2 as Int

                if (!composer.shouldExecute((changed and 3) != 2, changed and 1)) {
                    composer.skipToGroupEnd()
                } else {
                    if (androidx.compose.runtime.isTraceInProgress()) {
                        androidx.compose.runtime.traceEventStart(
                            -1293924808, changed, -1,
                            "dev.pulsetune.cinema.player.ComposableSingletons$CinemaPlayerActivityKt.lambda$-1293924808.<anonymous> (CinemaPlayerActivity.kt:482)"
                        )
                    }
                    Icon(
                        BackIcons.getBackIcon(),
                        "Back",
                        modifier = null,
                        tint = androidx.compose.ui.graphics.Color.White,
                        composer,
                        3120,
                        4
                    )
                    if (androidx.compose.runtime.isTraceInProgress()) {
                        androidx.compose.runtime.traceEventEnd()
                    }
                }
                kotlin.Unit
            }

            // Exit-fullscreen content: builds the CornersIn vector once into CornersInIcon.icon,
            // then shows it at 20dp in white.
            4 -> {
                val composer = p1 as androidx.compose.runtime.Composer
                val changed = p2 as Int

                if (!composer.shouldExecute((changed and 3) != 2, changed and 1)) {
                    composer.skipToGroupEnd()
                } else {
                    if (androidx.compose.runtime.isTraceInProgress()) {
                        androidx.compose.runtime.traceEventStart(
                            1865549632, changed, -1,
                            "dev.pulsetune.cinema.player.ComposableSingletons$CinemaPlayerActivityKt.lambda$1865549632.<anonymous> (CinemaPlayerActivity.kt:554)"
                        )
                    }
                    // Same lazy-cache check as the trash glyph, but with its own holder, so each
                    // vector is built at most once per holder value.
                    var icon = CornersInIcon.icon
                    if (icon == null) {
                        val builder = androidx.compose.ui.graphics.vector.ImageVector.Builder(
                            name = "CornersIn",
                            defaultWidth = 24.dp,
                            defaultHeight = 24.dp,
                            viewportWidth = 256f,
                            viewportHeight = 256f
                        )
                        // Top-right bracket: a vertical bar at x=152 to 168 down to y=88, joined
                        // to a horizontal bar at y=88 to 104 that reaches x=208, with 8-radius
                        // round ends. The next three subpaths repeat it mirrored into the other
                        // corners.
                        val path = PathStarts.moveLine(152f, 96f, 152f, 48f)
                        path.arcToRelative(8f, 8f, 0f, false, true, 16f, 0f)
                        path.lineTo(168f, 88f)
                        path.horizontalLineToRelative(40f)
                        path.arcToRelative(8f, 8f, 0f, false, true, 0f, 16f)
                        path.lineTo(160f, 104f)
                        path.arcTo(8f, 8f, 0f, false, true, 152f, 96f)
                        PathSegments.closeMoveLine(path, 96f, 152f, 48f, 152f)
                        // Bottom-left bracket: a horizontal bar at y=152 to 168 from x=48, turning
                        // down at x=88 to 104 as far as y=208.
                        path.arcToRelative(8f, 8f, 0f, false, false, 0f, 16f)
                        path.lineTo(88f, 168f)
                        path.verticalLineToRelative(40f)
                        path.arcToRelative(8f, 8f, 0f, false, false, 16f, 0f)
                        path.lineTo(104f, 160f)
                        path.arcTo(8f, 8f, 0f, false, false, 96f, 152f)
                        PathSegments.closeMoveLine(path, 208f, 152f, 160f, 152f)
                        // Bottom-right bracket: down from (152,160) to y=208, then a horizontal
                        // bar at y=152 to 168 out to x=208.
                        path.arcToRelative(8f, 8f, 0f, false, false, -8f, 8f)
                        path.verticalLineToRelative(48f)
                        path.arcToRelative(8f, 8f, 0f, false, false, 16f, 0f)
                        path.lineTo(168f, 168f)
                        path.horizontalLineToRelative(40f)
                        path.arcToRelative(8f, 8f, 0f, false, false, 0f, -16f)
                        path.close()
                        // Top-left bracket: a vertical bar at x=88 to 104 from y=40, and a
                        // horizontal bar at y=88 to 104 from x=48. Each bracket's bend faces the
                        // centre of the viewport, so the brackets point inward.
                        path.moveTo(96f, 40f)
                        path.arcToRelative(8f, 8f, 0f, false, false, -8f, 8f)
                        path.lineTo(88f, 88f)
                        path.lineTo(48f, 88f)
                        path.arcToRelative(8f, 8f, 0f, false, false, 0f, 16f)
                        path.lineTo(96f, 104f)
                        path.arcToRelative(8f, 8f, 0f, false, false, 8f, -8f)
                        path.lineTo(104f, 48f)
                        path.arcTo(8f, 8f, 0f, false, false, 96f, 40f)
                        path.close()
                        builder.addPath(
                            pathData = path.nodes,
                            pathFillType = androidx.compose.ui.graphics.PathFillType.NonZero,
                            name = "",
                            fill = androidx.compose.ui.graphics.SolidColor(
                                androidx.compose.ui.graphics.Color(0xFF000000)
                            ),
                            fillAlpha = 1f,
                            stroke = null,
                            strokeAlpha = 1f,
                            strokeLineWidth = 0f,
                            strokeLineCap = androidx.compose.ui.graphics.StrokeCap.Butt,
                            strokeLineJoin = androidx.compose.ui.graphics.StrokeJoin.Miter,
                            strokeLineMiter = 4f
                        )
                        // After this store, recomposition only reads CornersInIcon.icon.
                        icon = builder.build()
                        CornersInIcon.icon = icon
                    }
                    // Shown at 20dp, the same size and white tint as the fullscreen glyph of index
                    // 6.
                    androidx.compose.material3.Icon(
                        icon,
                        "Exit Fullscreen",
                        androidx.compose.ui.Modifier.size(20.dp),
                        androidx.compose.ui.graphics.Color.White,
                        composer,
                        3504,
                        0
                    )
                    if (androidx.compose.runtime.isTraceInProgress()) {
                        androidx.compose.runtime.traceEventEnd()
                    }
                }
                kotlin.Unit
            }

            // Back control content again, with the same call as index 3 under a separate trace
            // key.
            5 -> {
                val composer = p1 as androidx.compose.runtime.Composer
                val changed = p2 as Int

                if (!composer.shouldExecute((changed and 3) != 2, changed and 1)) {
                    composer.skipToGroupEnd()
                } else {
                    if (androidx.compose.runtime.isTraceInProgress()) {
                        androidx.compose.runtime.traceEventStart(
                            -1358729289, changed, -1,
                            "dev.pulsetune.cinema.player.ComposableSingletons$CinemaPlayerActivityKt.lambda$-1358729289.<anonymous> (CinemaPlayerActivity.kt:584)"
                        )
                    }
                    Icon(
                        BackIcons.getBackIcon(),
                        "Back",
                        modifier = null,
                        tint = androidx.compose.ui.graphics.Color.White,
                        composer,
                        3120,
                        4
                    )
                    if (androidx.compose.runtime.isTraceInProgress()) {
                        androidx.compose.runtime.traceEventEnd()
                    }
                }
                kotlin.Unit
            }

            // Fullscreen content: builds the CornersOut vector once into CornersOutIcon.icon, then
            // shows it at 20dp in white.
            6 -> {
                val composer = p1 as androidx.compose.runtime.Composer
                val changed = p2 as Int

                if (!composer.shouldExecute((changed and 3) != 2, changed and 1)) {
                    composer.skipToGroupEnd()
                } else {
                    if (androidx.compose.runtime.isTraceInProgress()) {
                        androidx.compose.runtime.traceEventStart(
                            -279512897, changed, -1,
                            "dev.pulsetune.cinema.player.ComposableSingletons$CinemaPlayerActivityKt.lambda$-279512897.<anonymous> (CinemaPlayerActivity.kt:609)"
                        )
                    }
                    var icon = CornersOutIcon.icon
                    if (icon == null) {
                        val builder = androidx.compose.ui.graphics.vector.ImageVector.Builder(
                            name = "CornersOut",
                            defaultWidth = 24.dp,
                            defaultHeight = 24.dp,
                            viewportWidth = 256f,
                            viewportHeight = 256f
                        )
                        // Unlike CornersIn, each bracket's round bend sits at the outer corner of
                        // the viewport. The top-right one arcs from (208,40) to (216,48), and its
                        // arms reach down to y=88 and left to x=168.
                        val path = PathStarts.moveLine(216f, 48f, 216f, 88f)
                        path.arcToRelative(8f, 8f, 0f, false, true, -16f, 0f)
                        path.lineTo(200f, 56f)
                        path.lineTo(168f, 56f)
                        path.arcToRelative(8f, 8f, 0f, false, true, 0f, -16f)
                        path.horizontalLineToRelative(40f)
                        path.arcTo(8f, 8f, 0f, false, true, 216f, 48f)
                        PathSegments.closeMoveLine(path, 88f, 200f, 56f, 200f)
                        // Bottom-left bracket: its arm runs from x=88 to x=56 along y=200 to 216,
                        // and a vertical arm runs at x=40 to 56 from y=168 down to the bend near
                        // (48,216).
                        path.lineTo(56f, 168f)
                        path.arcToRelative(8f, 8f, 0f, false, false, -16f, 0f)
                        path.verticalLineToRelative(40f)
                        path.arcToRelative(8f, 8f, 0f, false, false, 8f, 8f)
                        path.lineTo(88f, 216f)
                        path.arcToRelative(8f, 8f, 0f, false, false, 0f, -16f)
                        path.close()
                        // Bottom-right bracket: spans x=168 to 216 and y=160 to 216, with its bend
                        // at (216,208).
                        path.moveTo(208f, 160f)
                        path.arcToRelative(8f, 8f, 0f, false, false, -8f, 8f)
                        path.verticalLineToRelative(32f)
                        path.lineTo(168f, 200f)
                        path.arcToRelative(8f, 8f, 0f, false, false, 0f, 16f)
                        path.horizontalLineToRelative(40f)
                        path.arcToRelative(8f, 8f, 0f, false, false, 8f, -8f)
                        path.lineTo(216f, 168f)
                        path.arcTo(8f, 8f, 0f, false, false, 208f, 160f)
                        PathSegments.closeMoveLine(path, 88f, 40f, 48f, 40f)
                        // Top-left bracket: spans x=40 to 88 and y=40 to 88, with its bend at
                        // (40,48), the viewport's outermost top-left point used.
                        path.arcToRelative(8f, 8f, 0f, false, false, -8f, 8f)
                        path.lineTo(40f, 88f)
                        path.arcToRelative(8f, 8f, 0f, false, false, 16f, 0f)
                        path.lineTo(56f, 56f)
                        path.lineTo(88f, 56f)
                        path.arcToRelative(8f, 8f, 0f, false, false, 0f, -16f)
                        path.close()
                        builder.addPath(
                            pathData = path.nodes,
                            pathFillType = androidx.compose.ui.graphics.PathFillType.NonZero,
                            name = "",
                            fill = androidx.compose.ui.graphics.SolidColor(
                                androidx.compose.ui.graphics.Color(0xFF000000)
                            ),
                            fillAlpha = 1f,
                            stroke = null,
                            strokeAlpha = 1f,
                            strokeLineWidth = 0f,
                            strokeLineCap = androidx.compose.ui.graphics.StrokeCap.Butt,
                            strokeLineJoin = androidx.compose.ui.graphics.StrokeJoin.Miter,
                            strokeLineMiter = 4f
                        )
                        // Cached like the other vectors, so this block runs only while
                        // CornersOutIcon.icon is still null.
                        icon = builder.build()
                        CornersOutIcon.icon = icon
                    }
                    androidx.compose.material3.Icon(
                        icon,
                        "Fullscreen",
                        androidx.compose.ui.Modifier.size(20.dp),
                        androidx.compose.ui.graphics.Color.White,
                        composer,
                        3504,
                        0
                    )
                    if (androidx.compose.runtime.isTraceInProgress()) {
                        androidx.compose.runtime.traceEventEnd()
                    }
                }
                kotlin.Unit
            }

            // Picture-in-picture content: builds the PictureInPicture vector once, then shows it
            // at 18dp in white.
            7 -> {
                val composer = p1 as androidx.compose.runtime.Composer
                val changed = p2 as Int

                if (!composer.shouldExecute((changed and 3) != 2, changed and 1)) {
                    composer.skipToGroupEnd()
                } else {
                    if (androidx.compose.runtime.isTraceInProgress()) {
                        androidx.compose.runtime.traceEventStart(
                            -1749378267, changed, -1,
                            "dev.pulsetune.cinema.player.ComposableSingletons$CinemaPlayerActivityKt.lambda$-1749378267.<anonymous> (CinemaPlayerActivity.kt:711)"
                        )
                    }
                    var icon = PictureInPictureIcon.icon
                    if (icon == null) {
                        val builder = androidx.compose.ui.graphics.vector.ImageVector.Builder(
                            name = "PictureInPicture",
                            defaultWidth = 24.dp,
                            defaultHeight = 24.dp,
                            viewportWidth = 256f,
                            viewportHeight = 256f
                        )
                        // Outer frame: a rectangle from x=24 to 232 and y=48 to 208 with 16-radius
                        // corners, traced by the arcs below.
                        val path = PathStarts.moveHorizontalLine(216f, 48f, 40f)
                        path.arcTo(16f, 16f, 0f, false, false, 24f, 64f)
                        path.verticalLineTo(192f)
                        path.arcToRelative(16f, 16f, 0f, false, false, 16f, 16f)
                        path.horizontalLineTo(216f)
                        path.arcToRelative(16f, 16f, 0f, false, false, 16f, -16f)
                        path.verticalLineTo(64f)
                        path.arcTo(16f, 16f, 0f, false, false, 216f, 48f)
                        // An inner subpath follows, 16 units inside the frame at x=40 and y=64. It
                        // is followed by a horizontal run to x=136 and an 8-radius corner.
                        PathOutlines.closeMoveHorizontalVertical(path, 40f, 64f, 216f, 56f)
                        path.horizontalLineTo(136f)
                        path.arcToRelative(8f, 8f, 0f, false, false, -8f, 8f)
                        PathFrames.verticalHorizontalCloseMove(path, 64f, 40f, 216f, 192f)
                        // The last subpath is the small window, 72 wide and 56 tall, with corners
                        // at (144,136) and (216,192) in the lower right of the frame.
                        path.horizontalLineTo(144f)
                        path.verticalLineTo(136f)
                        path.horizontalLineToRelative(72f)
                        path.verticalLineToRelative(56f)
                        path.close()
                        builder.addPath(
                            pathData = path.nodes,
                            pathFillType = androidx.compose.ui.graphics.PathFillType.NonZero,
                            name = "",
                            fill = androidx.compose.ui.graphics.SolidColor(
                                androidx.compose.ui.graphics.Color(0xFF000000)
                            ),
                            fillAlpha = 1f,
                            stroke = null,
                            strokeAlpha = 1f,
                            strokeLineWidth = 0f,
                            strokeLineCap = androidx.compose.ui.graphics.StrokeCap.Butt,
                            strokeLineJoin = androidx.compose.ui.graphics.StrokeJoin.Miter,
                            strokeLineMiter = 4f
                        )
                        icon = builder.build()
                        PictureInPictureIcon.icon = icon
                    }
                    // Shown at 18dp; "PiP" is the content description.
                    androidx.compose.material3.Icon(
                        icon,
                        "PiP",
                        androidx.compose.ui.Modifier.size(18.dp),
                        androidx.compose.ui.graphics.Color.White,
                        composer,
                        3504,
                        0
                    )
                    if (androidx.compose.runtime.isTraceInProgress()) {
                        androidx.compose.runtime.traceEventEnd()
                    }
                }
                kotlin.Unit
            }

            // Title text for a stream URL field, in bold white.
            8 -> {
                val composer = p1 as androidx.compose.runtime.Composer
                val changed = p2 as Int

                if (!composer.shouldExecute((changed and 3) != 2, changed and 1)) {
                    composer.skipToGroupEnd()
                } else {
                    if (androidx.compose.runtime.isTraceInProgress()) {
                        androidx.compose.runtime.traceEventStart(
                            -214789747, changed, -1,
                            "dev.pulsetune.cinema.player.ComposableSingletons$CinemaPlayerActivityKt.lambda$-214789747.<anonymous> (CinemaPlayerActivity.kt:828)"
                        )
                    }
                    // Same argument layout and trailing integers as indices 12 and 15; only the
                    // string differs.
                    Text(
                        "Direct Media Stream URL", null, androidx.compose.ui.graphics.Color.White,
                        null,
                        0L,
                        null,
                        androidx.compose.ui.text.font.FontWeight.Bold,
                        null,
                        0L,
                        null,
                        null,
                        0L,
                        0,
                        false,
                        0,
                        0,
                        null,
                        null,
                        composer,
                        1573254,
                        0,
                        262074
                    )
                    if (androidx.compose.runtime.isTraceInProgress()) {
                        androidx.compose.runtime.traceEventEnd()
                    }
                }
                kotlin.Unit
            }

            // Text for a URL field. It sets no white colour or bold weight of its own, unlike the
            // titles of indices 8, 12 and 15.
            9 -> {
                val composer = p1 as androidx.compose.runtime.Composer
                val changed = p2 as Int

                if (!composer.shouldExecute((changed and 3) != 2, changed and 1)) {
                    composer.skipToGroupEnd()
                } else {
                    if (androidx.compose.runtime.isTraceInProgress()) {
                        androidx.compose.runtime.traceEventStart(
                            1548867806, changed, -1,
                            "dev.pulsetune.cinema.player.ComposableSingletons$CinemaPlayerActivityKt.lambda$1548867806.<anonymous> (CinemaPlayerActivity.kt:839)"
                        )
                    }
                    // Same argument layout and trailing integers as index 16; only the string
                    // differs.
                    Text(
                        "Direct HTTPS Media URL", null, 0L,
                        null,
                        0L,
                        null,
                        null,
                        null,
                        0L,
                        null,
                        null,
                        0L,
                        0,
                        false,
                        0,
                        0,
                        null,
                        null,
                        composer,
                        6,
                        0,
                        262142
                    )
                    if (androidx.compose.runtime.isTraceInProgress()) {
                        androidx.compose.runtime.traceEventEnd()
                    }
                }
                kotlin.Unit
            }

            // Rewind control content at 24dp in white.
            10 -> {
                val composer = p1 as androidx.compose.runtime.Composer
                val changed = p2 as Int

                if (!composer.shouldExecute((changed and 3) != 2, changed and 1)) {
                    composer.skipToGroupEnd()
                } else {
                    if (androidx.compose.runtime.isTraceInProgress()) {
                        androidx.compose.runtime.traceEventStart(
                            577625655, changed, -1,
                            "dev.pulsetune.cinema.player.ComposableSingletons$CinemaPlayerActivityKt.lambda$577625655.<anonymous> (CinemaPlayerActivity.kt:1232)"
                        )
                    }
                    Icon(
                        Icons.Filled.Replay10,
                        "Rewind 10s",
                        modifier = androidx.compose.ui.Modifier.size(24.dp),
                        tint = androidx.compose.ui.graphics.Color.White,
                        composer,
                        3504,
                        0
                    )
                    if (androidx.compose.runtime.isTraceInProgress()) {
                        androidx.compose.runtime.traceEventEnd()
                    }
                }
                kotlin.Unit
            }

            // Forward control content: Forward10 at 24dp in white, the same size as the rewind
            // glyph of index 10.
            11 -> {
                val composer = p1 as androidx.compose.runtime.Composer
                val changed = p2 as Int

                if (!composer.shouldExecute((changed and 3) != 2, changed and 1)) {
                    composer.skipToGroupEnd()
                } else {
                    if (androidx.compose.runtime.isTraceInProgress()) {
                        androidx.compose.runtime.traceEventStart(
                            -362751441, changed, -1,
                            "dev.pulsetune.cinema.player.ComposableSingletons$CinemaPlayerActivityKt.lambda$-362751441.<anonymous> (CinemaPlayerActivity.kt:1264)"
                        )
                    }
                    Icon(
                        Icons.Filled.Forward10,
                        "Forward 10s",
                        modifier = androidx.compose.ui.Modifier.size(24.dp),
                        tint = androidx.compose.ui.graphics.Color.White,
                        composer,
                        3504,
                        0
                    )
                    if (androidx.compose.runtime.isTraceInProgress()) {
                        androidx.compose.runtime.traceEventEnd()
                    }
                }
                kotlin.Unit
            }

            // Title text "Playback Speed" in bold white.
            12 -> {
                val composer = p1 as androidx.compose.runtime.Composer
                val changed = p2 as Int

                if (!composer.shouldExecute((changed and 3) != 2, changed and 1)) {
                    composer.skipToGroupEnd()
                } else {
                    if (androidx.compose.runtime.isTraceInProgress()) {
                        androidx.compose.runtime.traceEventStart(
                            485222631, changed, -1,
                            "dev.pulsetune.cinema.player.ComposableSingletons$CinemaPlayerActivityKt.lambda$485222631.<anonymous> (CinemaPlayerActivity.kt:1384)"
                        )
                    }
                    Text(
                        "Playback Speed", null,
                        androidx.compose.ui.graphics.Color.White,
                        null,
                        0L,
                        null,
                        androidx.compose.ui.text.font.FontWeight.Bold,
                        null,
                        0L,
                        null,
                        null,
                        0L,
                        0,
                        false,
                        0,
                        0,
                        null,
                        null,
                        composer,
                        1573254,
                        0,
                        262074
                    )
                    if (androidx.compose.runtime.isTraceInProgress()) {
                        androidx.compose.runtime.traceEventEnd()
                    }
                }
                kotlin.Unit
            }

            // Dismiss control content: the same close glyph as index 0, but sized at 14dp.
            13 -> {
                val composer = p1 as androidx.compose.runtime.Composer
                val changed = p2 as Int

                if (!composer.shouldExecute((changed and 3) != 2, changed and 1)) {
                    composer.skipToGroupEnd()
                } else {
                    if (androidx.compose.runtime.isTraceInProgress()) {
                        androidx.compose.runtime.traceEventStart(
                            -1709224450, changed, -1,
                            "dev.pulsetune.cinema.player.ComposableSingletons$CinemaPlayerActivityKt.lambda$-1709224450.<anonymous> (CinemaPlayerActivity.kt:412)"
                        )
                    }
                    // Index 0 passes no modifier, but this call sets 14dp explicitly, so the two
                    // close glyphs render at different sizes.
                    Icon(
                        TmdbResponse.getCloseIcon(),
                        "Dismiss",
                        modifier = androidx.compose.ui.Modifier.size(14.dp),
                        tint = AppColors.mutedIcon,
                        composer,
                        3504,
                        0
                    )
                    if (androidx.compose.runtime.isTraceInProgress()) {
                        androidx.compose.runtime.traceEventEnd()
                    }
                }
                kotlin.Unit
            }

            // Back control content, identical to indices 3 and 5 apart from its trace key.
            14 -> {
                val composer = p1 as androidx.compose.runtime.Composer
                val changed = p2 as Int

                if (!composer.shouldExecute((changed and 3) != 2, changed and 1)) {
                    composer.skipToGroupEnd()
                } else {
                    if (androidx.compose.runtime.isTraceInProgress()) {
                        androidx.compose.runtime.traceEventStart(
                            1990753857, changed, -1,
                            "dev.pulsetune.cinema.ui.screens.ComposableSingletons$DetailsScreenKt.lambda$1990753857.<anonymous> (DetailsScreen.kt:348)"
                        )
                    }
                    Icon(
                        BackIcons.getBackIcon(),
                        "Back",
                        modifier = null,
                        tint = androidx.compose.ui.graphics.Color.White,
                        composer,
                        3120,
                        4
                    )
                    if (androidx.compose.runtime.isTraceInProgress()) {
                        androidx.compose.runtime.traceEventEnd()
                    }
                }
                kotlin.Unit
            }

            // Title text for the offline download section, in bold white.
            15 -> {
                val composer = p1 as androidx.compose.runtime.Composer
                val changed = p2 as Int

                if (!composer.shouldExecute((changed and 3) != 2, changed and 1)) {
                    composer.skipToGroupEnd()
                } else {
                    if (androidx.compose.runtime.isTraceInProgress()) {
                        androidx.compose.runtime.traceEventStart(
                            -1476937431, changed, -1,
                            "dev.pulsetune.cinema.ui.screens.ComposableSingletons$DetailsScreenKt.lambda$-1476937431.<anonymous> (DetailsScreen.kt:376)"
                        )
                    }
                    Text(
                        "Download for Offline Viewing", null,
                        androidx.compose.ui.graphics.Color.White,
                        null,
                        0L,
                        null,
                        androidx.compose.ui.text.font.FontWeight.Bold,
                        null,
                        0L,
                        null,
                        null,
                        0L,
                        0,
                        false,
                        0,
                        0,
                        null,
                        null,
                        composer,
                        1573254,
                        0,
                        262074
                    )
                    if (androidx.compose.runtime.isTraceInProgress()) {
                        androidx.compose.runtime.traceEventEnd()
                    }
                }
                kotlin.Unit
            }

            // Text for the URL entry that shows the expected https form. It is styled like index
            // 9.
            16 -> {
                val composer = p1 as androidx.compose.runtime.Composer
                val changed = p2 as Int

                if (!composer.shouldExecute((changed and 3) != 2, changed and 1)) {
                    composer.skipToGroupEnd()
                } else {
                    if (androidx.compose.runtime.isTraceInProgress()) {
                        androidx.compose.runtime.traceEventStart(
                            2068044856, changed, -1,
                            "dev.pulsetune.cinema.ui.screens.ComposableSingletons$DetailsScreenKt.lambda$2068044856.<anonymous> (DetailsScreen.kt:387)"
                        )
                    }
                    Text(
                        "Direct MP4 URL (https://...)", null, 0L,
                        null,
                        0L,
                        null,
                        null,
                        null,
                        0L,
                        null,
                        null,
                        0L,
                        0,
                        false,
                        0,
                        0,
                        null,
                        null,
                        composer,
                        6,
                        0,
                        262142
                    )
                    if (androidx.compose.runtime.isTraceInProgress()) {
                        androidx.compose.runtime.traceEventEnd()
                    }
                }
                kotlin.Unit
            }

            // Watch-offline control content: the PlayArrow glyph at 18dp in white.
            17 -> {
                val composer = p1 as androidx.compose.runtime.Composer
                val changed = p2 as Int

                if (!composer.shouldExecute((changed and 3) != 2, changed and 1)) {
                    composer.skipToGroupEnd()
                } else {
                    if (androidx.compose.runtime.isTraceInProgress()) {
                        androidx.compose.runtime.traceEventStart(
                            -50539524, changed, -1,
                            "dev.pulsetune.cinema.ui.screens.ComposableSingletons$DownloadsScreenKt.lambda$-50539524.<anonymous> (DownloadsScreen.kt:310)"
                        )
                    }
                    Icon(
                        Icons.Filled.PlayArrow,
                        "Watch Offline",
                        modifier = androidx.compose.ui.Modifier.size(18.dp),
                        tint = androidx.compose.ui.graphics.Color.White,
                        composer,
                        3504,
                        0
                    )
                    if (androidx.compose.runtime.isTraceInProgress()) {
                        androidx.compose.runtime.traceEventEnd()
                    }
                }
                kotlin.Unit
            }

            // Index 18 is the only composable body moved into its own method; it behaves like the
            // inline cases.
            18 -> deleteDownloadIcon(p1, p2)

            // Cast button content. The image comes from the ic_cast drawable resource, resolved
            // through painterResource with the current composer, not from a cached ImageVector.
            19 -> {
                val composer = p1 as androidx.compose.runtime.Composer
                val changed = p2 as Int

                if (!composer.shouldExecute((changed and 3) != 2, changed and 1)) {
                    composer.skipToGroupEnd()
                } else {
                    if (androidx.compose.runtime.isTraceInProgress()) {
                        androidx.compose.runtime.traceEventStart(
                            185061322, changed, -1,
                            "dev.pulsetune.cinema.ui.screens.ComposableSingletons$HomeScreenKt.lambda$185061322.<anonymous> (HomeScreen.kt:177)"
                        )
                    }
                    // Shown at 20dp with AppColors.accentIcon, the only body here using the accent
                    // tint.
                    androidx.compose.material3.Icon(
                        androidx.compose.ui.res.painterResource(
                            R.drawable.ic_cast,
                            composer,
                            0
                        ),
                        "Cast to TV",
                        androidx.compose.ui.Modifier.size(20.dp),
                        AppColors.accentIcon,
                        composer,
                        Painter.`$stable` or 0xdb0,
                        0
                    )
                    if (androidx.compose.runtime.isTraceInProgress()) {
                        androidx.compose.runtime.traceEventEnd()
                    }
                }
                kotlin.Unit
            }

            // Indices 20 to 24 forward straight to helpers. The casts run first and throw
            // ClassCastException on arguments of other types, before any helper is reached.
            20 -> CoroutineContextKt.c(p1 as Boolean, p2 as CoroutineContext.Element)

            21 -> CoroutineContextKt.b(p1 as CoroutineContext, p2 as CoroutineContext.Element)

            // Indices 22 and 23 pass both arguments uncast, so any type checks happen in the
            // callee.
            22 -> ConcurrentWeakMap.a(p1, p2)

            23 -> ConcurrentWeakMap.b(p1, p2)

            // Here p1 is cast to Int, so the accumulator for this index is a number rather than a
            // context or a string.
            24 -> SafeCollector.a(p1 as Int, p2 as CoroutineContext.Element)

            // Shaped as a fold operation: p1 is the text built so far and p2 is the next element.
            25 -> {
                // Joins the elements of a context into a comma-separated list.
                val acc = p1 as String
                val element = p2 as CoroutineContext.Element
                // An empty accumulator starts the list with the element's own text; otherwise a
                // comma and a space go in first. Folding A and then B from "" gives "A", then "A,
                // B".
                if (acc.length == 0) element.toString() else acc + ", " + element
            }

            else -> {
                // Adds an element to a context, keeping the continuation interceptor last.
                val acc = p1 as CoroutineContext
                // Only a single element is added per call; a combined context passed as p2 fails
                // the cast.
                val element = p2 as CoroutineContext.Element
                // Starts as the element alone. This is the result when acc held nothing besides an
                // element with the same key, or was empty.
                var result: CoroutineContext = element
                // Removing the element's key first makes a duplicate key replace the old element
                // instead of adding a second one.
                val removed = acc.minusKey(element.key)
                val empty = EmptyCoroutineContext
                // Compares by reference with the EmptyCoroutineContext singleton to detect an
                // empty remainder.
                if (removed !== empty) {
                    val interceptorKey = ContinuationInterceptor.Key
                    val interceptor = removed.get(interceptorKey)
                    // With no interceptor in the remainder, the element is appended on the right.
                    // If the element is itself an interceptor, the removal above already dropped
                    // any old one, so this branch puts it last as well.
                    if (interceptor == null) {
                        result = CombinedContext(removed, element)
                    } else {
                        // Otherwise the interceptor is pulled out and re-added outermost. Example:
                        // acc = [Job, Dispatcher] and element = Name give left = [Job] and the
                        // result ((Job, Name), Dispatcher).
                        val left = removed.minusKey(interceptorKey)
                        if (left === empty) {
                            // When the interceptor was all that remained, the result is just
                            // (element, interceptor).
                            result = CombinedContext(result, interceptor)
                        } else {
                            result = CombinedContext(CombinedContext(left, element), interceptor)
                        }
                    }
                }
                // In each case the interceptor, if present, ends up as the rightmost part of the
                // returned context.
                result
            }
        }
    }
}
