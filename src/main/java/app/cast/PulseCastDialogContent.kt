/*
 * Draws the body of the cast dialog as one full-width column, and the shared cast state decides
 * which of two layouts fills it. While isCasting is true and a TV name is known, the body hands
 * off to CastDialogComponents.connectedTvPanel. Otherwise it shows a stream-status notice card, a
 * section heading, either a device list or a searching indicator, and a clickable screen-mirroring
 * row. Layout nodes are emitted by hand: each Box, Row or Column is opened with startReusableNode
 * and then createNode or useNode, and is closed with endNode, so every opened node must be closed
 * in reverse order. Click handlers and the list content are kept in composer slots and rebuilt
 * only when the values they capture change.
 */
package app.cast

import android.content.Context
import androidx.compose.animation.core.NoArgLambda
import androidx.compose.foundation.BackgroundKt
import androidx.compose.foundation.BorderKt
import androidx.compose.foundation.ClickableKt
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxKt
import androidx.compose.foundation.layout.ColumnKt
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.ColumnScopeInstance
import androidx.compose.foundation.layout.PaddingKt
import androidx.compose.foundation.layout.RowKt
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.foundation.lazy.LazyDslKt
import androidx.compose.foundation.shape.RoundedCornerShapeKt
import androidx.compose.foundation.style.SingleCaptureLambda
import androidx.compose.foundation.text.selection.j
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.ButtonKt
import androidx.compose.material3.IconKt
import androidx.compose.material3.TextKt
import androidx.compose.runtime.ComposablesKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.ComposerKt
import androidx.compose.runtime.State
import androidx.compose.runtime.Updater
import androidx.compose.ui.Alignment
import androidx.compose.ui.ComposedModifierKt
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorKt
import androidx.compose.ui.graphics.PathFillType
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.StrokeJoin
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnitKt
import androidx.media3.common.Player
import app.common.Action2
import app.common.ClickAction
import app.common.ValueCallback
import app.compose.ComposeNodeHelper
import app.icons2.ArrowRightIcon
import app.icons2.InfoIcon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.CheckCircle
import androidx.compose.material.icons.filled.Tv
import app.theme.AppColors
import app.vector.LinePathExtensions
import app.vector.PathBuilderFactory

/**
 * Action2 that holds every value the dialog body reads; invoke receives the Composer and the
 * changed-flags int. The State fields are read with unchecked casts: isCasting must hold a
 * Boolean, tvDeviceName a String or null, and devices a List, or composition throws. Because these
 * States are read during composition, a change in any of them recomposes this body.
 */
class PulseCastDialogContent(
    val mediaSession: CastController,
    val player: Player,
    val isDirectStreamReady: Boolean,
    val devices: State<*>,
    val deviceName: String?,
    val streamUrl: String?,
    val pageUrl: String?,
    val onDismiss: ClickAction,
    val context: Context,
    val isCasting: State<*>,
    val tvDeviceName: State<*>,
    val onAction: ClickAction?
) : Action2 {
    /**
     * Both arguments arrive untyped: o must be the Composer and o1 the Int changed flags, and any
     * other type throws ClassCastException at the first cast.
     */
    override fun invoke(o: Any?, o1: Any?): Any? {
        val composer = o as Composer
        val intValue = o1 as Int
        // The low two bits of the flags decide whether any work happens. When they equal 2 and the
        // composer allows skipping, the else branch calls skipToGroupEnd and the nodes from the
        // last run stay as they were.
        if (composer.shouldExecute((intValue and 3) != 2, intValue and 1)) {
            if (ComposerKt.isTraceInProgress()) {
                // The trace section opens only when a trace is running, and the matching
                // traceEventEnd after the root node closes it, so the two checks must stay paired.
                ComposerKt.traceEventStart(
                    -35601544,
                    intValue,
                    -1,
                    "dev.pulsetune.cinema.cast.PulseCastDialog.<anonymous> (PulseCastDialog.kt:114)"
                )
            }
            // The bare Modifier companion is the base of every modifier chain below, so each chain
            // starts empty and does not inherit the root's full-width setting.
            val modifierCompanion = Modifier.Companion_2
            val modifier = SizeKt.`fillMaxWidth$default`(
                modifierCompanion,
                0.0f,
                1,
                null
            )
            val arrangement = Arrangement.INSTANCE
            val baseDp = 16f
            // The root column spaces its children 16dp apart. The same 16f value (baseDp) later
            // sets the corner radius of the warning card and the size of the arrow icon.
            val arrangementSpacedBy_0680j_4 =
                arrangement.spacedBy_0680j_4(Dp.constructor_impl(baseDp))
            val alignmentCompanion = Alignment.Companion_2
            val startVertically = alignmentCompanion.getStart()
            val columnMeasurePolicy = ColumnKt.columnMeasurePolicy(
                arrangementSpacedBy_0680j_4,
                startVertically,
                composer,
                6
            )
            // Before a layout node is opened, it needs the current composite key hash, the
            // composition-local map and a materialized modifier. The same three reads are repeated
            // before every Box, Row and Column below.
            val hashCode = java.lang.Long.hashCode(
                ComposablesKt.getCurrentCompositeKeyHashCode(
                    composer,
                    0
                )
            )
            val currentCompositionLocalMap = composer.getCurrentCompositionLocalMap()
            val materializeModifier = ComposedModifierKt.materializeModifier(
                composer,
                modifier
            )
            val companion = ComposeUiNode.Companion_2
            val constructor = companion.getConstructor()
            // Emitting a node with no applier is an error, so invalidApplier is called before any
            // node is started.
            if (composer.getApplier() == null) {
                ComposablesKt.invalidApplier()
            }
            // On first composition a new node is built from the constructor. On recomposition the
            // existing node in the slot is reused. Which path runs depends only on getInserting,
            // so the sequence of opened nodes must stay the same between runs.
            composer.startReusableNode()
            if (composer.getInserting()) {
                composer.createNode(constructor)
            } else {
                composer.useNode()
            }
            val composerConstructor_impl = Updater.constructor_impl(composer)
            // The measure policy and locals are handed to ComposeNodeHelper first. The
            // materialized modifier is then set together with the value that setCompositeKeyHash
            // returns. Each call works on the updater that wraps the same composer that opened the
            // node.
            ComposeNodeHelper.setMeasurePolicy(
                companion,
                composerConstructor_impl,
                columnMeasurePolicy,
                composerConstructor_impl,
                currentCompositionLocalMap
            )
            Updater.set_impl_2(
                composerConstructor_impl,
                materializeModifier,
                ComposeNodeHelper.setCompositeKeyHash(
                    companion,
                    composerConstructor_impl,
                    hashCode,
                    composerConstructor_impl
                )
            )
            // The column scope is kept so that the optional action button can be aligned to the
            // end edge through ColumnScope.align.
            val columnScopeInstance: ColumnScope = ColumnScopeInstance.INSTANCE
            val booleanValue = this.isCasting.getValue() as Boolean
            val cast = this.mediaSession
            val player = this.player
            // The connected layout needs both conditions. If casting is active but no TV name has
            // arrived yet, the body falls through to the device picker.
            if (booleanValue && (tvDeviceName.getValue() as String?) != null) {
                // Already casting: show the connected TV panel
                composer.startReplaceGroup(-1449341309)
                val str = tvDeviceName.getValue() as String? ?: "Smart TV"
                // The handler given to the connected panel captures only the controller. It is
                // rebuilt when a different controller instance arrives, compared by identity. The
                // Empty marker means the slot has never been filled, so the first composition
                // always builds it.
                val changedInstance = composer.changedInstance(cast)
                var o2 = composer.rememberedValue()
                if (changedInstance || o2 === Composer.Companion_2.getEmpty()) {
                    o2 = SingleCaptureLambda(
                        cast,
                        7
                    )
                    composer.updateRememberedValue(o2)
                }
                // The connected panel receives the resolved device name, the controller, the
                // player and the remembered handler.
                CastDialogComponents.connectedTvPanel(
                    str,
                    cast,
                    player,
                    o2 as ClickAction,
                    composer,
                    0
                )
                composer.endReplaceGroup()
            } else {
                composer.startReplaceGroup(-1448657108)
                // These fields are copied into locals, so the remembered lambdas and the list
                // content below capture the values themselves and not this object.
                val isDirectStreamReady = this.isDirectStreamReady
                val onDismiss = this.onDismiss
                // isDirectStreamReady chooses the notice card. True shows a confirmation card with
                // a check icon. False shows a warning card that explains how to obtain a direct
                // stream and may offer an action button.
                if (isDirectStreamReady) {
                    composer.startReplaceGroup(-1448797662)
                    val noticeModifier = SizeKt.`fillMaxWidth$default`(modifierCompanion, 0.0f, 1, null)
                    val corner = 14f
                    // The ready card's chain runs from full width through the shaping call, a
                    // background fill, and a 1dp border in the check color at half alpha with 14dp
                    // rounded corners, and ends with 12dp inner padding. Padding comes last so the
                    // content sits inside both the border and the background.
                    val boxModifier = PaddingKt.padding_3ABfNKs(
                        BorderKt.border_xT4_qwU(
                            BackgroundKt.`background_bw27NRU$default`(
                                j.j(noticeModifier, corner),
                                ColorKt.Color(571521409),
                                null,
                                2,
                                null
                            ),
                            Dp.constructor_impl(1f),
                            Color.`copy_wmQWz5c$default`(ColorKt.Color(4279286145L), 0.5f, 0.0f, 0.0f, 0.0f, 14, null),
                            RoundedCornerShapeKt.RoundedCornerShape_0680j_4(Dp.constructor_impl(corner))
                        ),
                        Dp.constructor_impl(12f)
                    )
                    // The ready card nests three nodes: a Box aligned top-start, then a Row, then
                    // a text column. The three endNode calls after the second Text close them
                    // innermost first.
                    val policy1 = BoxKt.maybeCachedBoxMeasurePolicy(alignmentCompanion.getTopStart(), false)
                    val hashCode1 = java.lang.Long.hashCode(ComposablesKt.getCurrentCompositeKeyHashCode(composer, 0))
                    val localMap1 = composer.getCurrentCompositionLocalMap()
                    val materialized1 = ComposedModifierKt.materializeModifier(composer, boxModifier)
                    val constructor1 = companion.getConstructor()
                    if (composer.getApplier() == null) {
                        ComposablesKt.invalidApplier()
                    }
                    composer.startReusableNode()
                    if (composer.getInserting()) {
                        composer.createNode(constructor1)
                    } else {
                        composer.useNode()
                    }
                    val composer2 = Updater.constructor_impl(composer)
                    ComposeNodeHelper.setMeasurePolicy(companion, composer2, policy1, composer2, localMap1)
                    Updater.set_impl_2(
                        composer2,
                        materialized1,
                        ComposeNodeHelper.setCompositeKeyHash(companion, composer2, hashCode1, composer2)
                    )
                    val centerVertically = alignmentCompanion.getCenterVertically()
                    // Row children sit 8dp apart and are centered vertically, so the 18dp icon
                    // lines up with the middle of the two text lines.
                    val policy2 = RowKt.rowMeasurePolicy(
                        arrangement.spacedBy_0680j_4(Dp.constructor_impl(8f)),
                        centerVertically,
                        composer,
                        54
                    )
                    val hashCode2 = java.lang.Long.hashCode(ComposablesKt.getCurrentCompositeKeyHashCode(composer, 0))
                    val localMap2 = composer.getCurrentCompositionLocalMap()
                    val materialized2 = ComposedModifierKt.materializeModifier(composer, modifierCompanion)
                    val constructor2 = companion.getConstructor()
                    if (composer.getApplier() == null) {
                        ComposablesKt.invalidApplier()
                    }
                    composer.startReusableNode()
                    if (composer.getInserting()) {
                        composer.createNode(constructor2)
                    } else {
                        composer.useNode()
                    }
                    val composer3 = Updater.constructor_impl(composer)
                    ComposeNodeHelper.setMeasurePolicy(companion, composer3, policy2, composer3, localMap2)
                    Updater.set_impl_2(
                        composer3,
                        materialized2,
                        ComposeNodeHelper.setCompositeKeyHash(companion, composer3, hashCode2, composer3)
                    )
                    // The check icon has a null content description, so accessibility services
                    // skip it and the heading text carries the meaning.
                    val vector = Icons.Filled.CheckCircle
                    val tint = ColorKt.Color(4279286145L)
                    IconKt.Icon_ww6aTOc(
                        vector,
                        null,
                        SizeKt.size_3ABfNKs(modifierCompanion, Dp.constructor_impl(18f)),
                        tint,
                        composer,
                        3504,
                        0
                    )
                    // The column uses the default top arrangement, so the heading and the hint
                    // stack with no gap between them.
                    val policy3 = ColumnKt.columnMeasurePolicy(
                        arrangement.getTop(),
                        alignmentCompanion.getStart(),
                        composer,
                        0
                    )
                    val hashCode3 = java.lang.Long.hashCode(ComposablesKt.getCurrentCompositeKeyHashCode(composer, 0))
                    val localMap3 = composer.getCurrentCompositionLocalMap()
                    val materialized3 = ComposedModifierKt.materializeModifier(composer, modifierCompanion)
                    val constructor3 = companion.getConstructor()
                    if (composer.getApplier() == null) {
                        ComposablesKt.invalidApplier()
                    }
                    composer.startReusableNode()
                    if (composer.getInserting()) {
                        composer.createNode(constructor3)
                    } else {
                        composer.useNode()
                    }
                    val composer4 = Updater.constructor_impl(composer)
                    ComposeNodeHelper.setMeasurePolicy(companion, composer4, policy3, composer4, localMap3)
                    Updater.set_impl_2(
                        composer4,
                        materialized3,
                        ComposeNodeHelper.setCompositeKeyHash(companion, composer4, hashCode3, composer4)
                    )
                    // The heading is 13sp bold white. The hint below it is 11sp in the secondary
                    // text color.
                    TextKt.Text_Nvy7gAk(
                        "Direct Stream Ready for TV", null, Color.Companion.getWhite_0d7_KjU(), null,
                        TextUnitKt.getSp(13), null, FontWeight.Companion.getBold(), null, 0L, null, null, 0L, 0,
                        false, 0, 0, null, null, composer, 1597830, 0, 262058
                    )
                    TextKt.Text_Nvy7gAk(
                        "Select any compatible receiver below to cast immediately.", null, AppColors.textSecondary,
                        null, TextUnitKt.getSp(11), null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                        null, composer, 24966, 0, 262122
                    )
                    // These calls close the Column, the Row and the Box, in the reverse of the
                    // order they were opened. Dropping one would leave the section heading and the
                    // list nested inside the card.
                    composer.endNode()
                    composer.endNode()
                    composer.endNode()
                    composer.endReplaceGroup()
                } else {
                    composer.startReplaceGroup(-1446945412)
                    // The warning card uses baseDp (16dp) for its corner radius and 14dp inner
                    // padding. Its border is the accent color at half alpha, applied over a
                    // background fill.
                    val noticeModifier = BackgroundKt.`background_bw27NRU$default`(
                        j.j(SizeKt.`fillMaxWidth$default`(modifierCompanion, 0.0f, 1, null), baseDp),
                        ColorKt.Color(863779565),
                        null,
                        2,
                        null
                    )
                    val borderWidth = Dp.constructor_impl(1f)
                    val accent = AppColors.accent
                    val boxModifier = PaddingKt.padding_3ABfNKs(
                        BorderKt.border_xT4_qwU(
                            noticeModifier,
                            borderWidth,
                            Color.`copy_wmQWz5c$default`(accent, 0.5f, 0.0f, 0.0f, 0.0f, 14, null),
                            RoundedCornerShapeKt.RoundedCornerShape_0680j_4(Dp.constructor_impl(baseDp))
                        ),
                        Dp.constructor_impl(14f)
                    )
                    // The nesting here differs from the ready card: Box, then Column, then Row.
                    // The heading Row is closed early, so the long explanation and the button sit
                    // below it as children of the column.
                    val policy1 = BoxKt.maybeCachedBoxMeasurePolicy(alignmentCompanion.getTopStart(), false)
                    val hashCode1 = java.lang.Long.hashCode(ComposablesKt.getCurrentCompositeKeyHashCode(composer, 0))
                    val localMap1 = composer.getCurrentCompositionLocalMap()
                    val materialized1 = ComposedModifierKt.materializeModifier(composer, boxModifier)
                    val constructor1 = companion.getConstructor()
                    if (composer.getApplier() == null) {
                        ComposablesKt.invalidApplier()
                    }
                    composer.startReusableNode()
                    if (composer.getInserting()) {
                        composer.createNode(constructor1)
                    } else {
                        composer.useNode()
                    }
                    val composer2 = Updater.constructor_impl(composer)
                    ComposeNodeHelper.setMeasurePolicy(companion, composer2, policy1, composer2, localMap1)
                    Updater.set_impl_2(
                        composer2,
                        materialized1,
                        ComposeNodeHelper.setCompositeKeyHash(companion, composer2, hashCode1, composer2)
                    )
                    val gap = 8f
                    // The same 8dp gap spaces the column (heading row, explanation, button) and
                    // the row (icon and heading).
                    val policy2 = ColumnKt.columnMeasurePolicy(
                        arrangement.spacedBy_0680j_4(Dp.constructor_impl(gap)),
                        alignmentCompanion.getStart(),
                        composer,
                        6
                    )
                    val hashCode2 = java.lang.Long.hashCode(ComposablesKt.getCurrentCompositeKeyHashCode(composer, 0))
                    val localMap2 = composer.getCurrentCompositionLocalMap()
                    val materialized2 = ComposedModifierKt.materializeModifier(composer, modifierCompanion)
                    val constructor2 = companion.getConstructor()
                    if (composer.getApplier() == null) {
                        ComposablesKt.invalidApplier()
                    }
                    composer.startReusableNode()
                    if (composer.getInserting()) {
                        composer.createNode(constructor2)
                    } else {
                        composer.useNode()
                    }
                    val composer3 = Updater.constructor_impl(composer)
                    ComposeNodeHelper.setMeasurePolicy(companion, composer3, policy2, composer3, localMap2)
                    Updater.set_impl_2(
                        composer3,
                        materialized2,
                        ComposeNodeHelper.setCompositeKeyHash(companion, composer3, hashCode2, composer3)
                    )
                    val centerVertically = alignmentCompanion.getCenterVertically()
                    val policy3 = RowKt.rowMeasurePolicy(
                        arrangement.spacedBy_0680j_4(Dp.constructor_impl(gap)),
                        centerVertically,
                        composer,
                        54
                    )
                    val hashCode3 = java.lang.Long.hashCode(ComposablesKt.getCurrentCompositeKeyHashCode(composer, 0))
                    val localMap3 = composer.getCurrentCompositionLocalMap()
                    val materialized3 = ComposedModifierKt.materializeModifier(composer, modifierCompanion)
                    val constructor3 = companion.getConstructor()
                    if (composer.getApplier() == null) {
                        ComposablesKt.invalidApplier()
                    }
                    composer.startReusableNode()
                    if (composer.getInserting()) {
                        composer.createNode(constructor3)
                    } else {
                        composer.useNode()
                    }
                    val composer4 = Updater.constructor_impl(composer)
                    ComposeNodeHelper.setMeasurePolicy(companion, composer4, policy3, composer4, localMap3)
                    Updater.set_impl_2(
                        composer4,
                        materialized3,
                        ComposeNodeHelper.setCompositeKeyHash(companion, composer4, hashCode3, composer4)
                    )
                    // Lazily build and cache the "Info" icon
                    var infoIcon = InfoIcon.cached
                    // InfoIcon.cached outlives this composition. After the first build, later
                    // compositions reuse the stored vector instead of rebuilding the path. The
                    // builder draws a 256×256 viewport at 24dp, so every path coordinate is scaled
                    // by 24/256.
                    if (infoIcon == null) {
                        val iconSize = 24.0f
                        val builder = ImageVector.Builder(
                            "Info",
                            Dp.constructor_impl(iconSize), Dp.constructor_impl(iconSize), 256.0f, 256.0f, 0L, 0,
                            false, 224, null
                        )
                        // The path is filled with a fixed solid color. Icon applies the highlight
                        // tint as a color filter at draw time, so this fill color never shows on
                        // screen.
                        val color = SolidColor(ColorKt.Color(4278190080L), null)
                        val butt_KaPHkGw = StrokeCap.Companion.getButt_KaPHkGw()
                        val miter_LxFBmk8 = StrokeJoin.Companion.getMiter_LxFBmk8()
                        val nonZero_Rg_k1Os = PathFillType.Companion.getNonZero_Rg_k1Os()
                        val path = PathBuilderFactory.startAt(128.0f, 24.0f)
                        path.arcTo(104.0f, 104.0f, 0.0f, true, false, 232.0f, 128.0f)
                        path.arcTo(104.11f, 104.11f, 0.0f, false, false, 128.0f, 24.0f)
                        path.close()
                        path.moveTo(128.0f, 216.0f)
                        path.arcToRelative(88.0f, 88.0f, 0.0f, true, true, 88.0f, -88.0f)
                        path.arcTo(88.1f, 88.1f, 0.0f, false, true, 128.0f, 216.0f)
                        path.close()
                        path.moveTo(144.0f, 176.0f)
                        path.arcToRelative(8.0f, 8.0f, 0.0f, false, true, -8.0f, 8.0f)
                        path.arcToRelative(16.0f, 16.0f, 0.0f, false, true, -16.0f, -16.0f)
                        path.lineTo(120.0f, 128.0f)
                        path.arcToRelative(8.0f, 8.0f, 0.0f, false, true, 0.0f, -16.0f)
                        path.arcToRelative(16.0f, 16.0f, 0.0f, false, true, 16.0f, 16.0f)
                        path.verticalLineToRelative(40.0f)
                        path.arcTo(8.0f, 8.0f, 0.0f, false, true, 144.0f, 176.0f)
                        path.close()
                        path.moveTo(112.0f, 84.0f)
                        path.arcToRelative(12.0f, 12.0f, 0.0f, true, true, 12.0f, 12.0f)
                        path.arcTo(12.0f, 12.0f, 0.0f, false, true, 112.0f, 84.0f)
                        path.close()
                        // The path is added with nonzero fill and full fill alpha. No stroke brush
                        // is given, so only the fill is drawn and the cap, join and miter values
                        // have no visible effect.
                        ImageVector.Builder.`addPath_oIyEayM$default`(
                            builder, path.getNodes(), nonZero_Rg_k1Os, "",
                            color, 1.0f, null, 1.0f, 0.0f, butt_KaPHkGw, miter_LxFBmk8, 4.0f, 0.0f, 0.0f, 0.0f,
                            14336, null
                        )
                        infoIcon = builder.build()
                        InfoIcon.cached = infoIcon
                    }
                    val highlight = AppColors.highlight
                    IconKt.Icon_ww6aTOc(
                        infoIcon,
                        null,
                        SizeKt.size_3ABfNKs(modifierCompanion, Dp.constructor_impl(18f)),
                        highlight,
                        composer,
                        3504,
                        0
                    )
                    // The heading text is a child of the Row, so it sits to the right of the info
                    // icon.
                    TextKt.Text_Nvy7gAk(
                        "Direct Stream Required for Cast", null, Color.Companion.getWhite_0d7_KjU(),
                        null, TextUnitKt.getSp(13), null, FontWeight.Companion.getBold(), null, 0L, null, null, 0L,
                        0, false, 0, 0, null, null, composer, 1597830, 0, 262058
                    )
                    // This endNode closes the heading Row. The explanation text and the optional
                    // button that follow are children of the warning column.
                    composer.endNode()
                    // The line height is fixed at 16sp, so the wrapped multi-line explanation
                    // keeps an even spacing between lines.
                    TextKt.Text_Nvy7gAk(
                        "This title currently uses an embedded webpage. Start playback so PulseCinema can auto-capture the direct stream, or enter an authorized .mp4 or .m3u8 link.",
                        null, AppColors.textSecondary, null, TextUnitKt.getSp(12), null, null, null, 0L, null, null,
                        TextUnitKt.getSp(16), 0, false, 0, 0, null, null, composer, 24966, 48, 260074
                    )
                    val onAction = this.onAction
                    // The button appears only when an action handler is supplied. The empty
                    // replace group in the else branch keeps the group layout consistent when
                    // onAction switches between null and non-null.
                    if (onAction != null) {
                        composer.startReplaceGroup(1967823937)
                        // The button container takes the accent color, and every other button
                        // color keeps the Material default.
                        val colors = ButtonDefaults.INSTANCE.buttonColors_ro_MJ88(
                            accent, 0L, 0L, 0L, composer,
                            ButtonDefaults.`$stable` shl 12 or 6, 14
                        )
                        val shape = RoundedCornerShapeKt.RoundedCornerShape_0680j_4(Dp.constructor_impl(10f))
                        val values = PaddingKt.PaddingValues_YgX7TsA(
                            Dp.constructor_impl(12f),
                            Dp.constructor_impl(6f)
                        )
                        // align(End) comes from ColumnScope and pushes the button to the right
                        // edge of the warning column, while the text stays start-aligned.
                        val buttonModifier = with(columnScopeInstance) {
                            modifierCompanion.align(alignmentCompanion.getEnd())
                        }
                        // The click lambda captures both onDismiss and onAction. It is recreated
                        // when either reference changes, so the button does not go on calling a
                        // handler from an earlier composition.
                        val changed = composer.changed(onDismiss) or composer.changed(onAction)
                        var o2 = composer.rememberedValue()
                        if (changed || o2 === Composer.Companion_2.getEmpty()) {
                            o2 = NoArgLambda(6, onDismiss, onAction)
                            composer.updateRememberedValue(o2)
                        }
                        // The button's label comes from the shared
                        // CastDialogLambdas.actionButtonContent. The 10dp corners and 12dp by 6dp
                        // content padding keep the button compact.
                        ButtonKt.Button(
                            o2 as ClickAction, buttonModifier, false, shape, colors, null, null, values, null,
                            CastDialogLambdas.actionButtonContent, composer, 817889280, 356
                        )
                        composer.endReplaceGroup()
                    } else {
                        composer.startReplaceGroup(1968629348)
                        composer.endReplaceGroup()
                    }
                    // These two calls close the warning Column and then its Box. The heading Row
                    // was already closed above.
                    composer.endNode()
                    composer.endNode()
                    composer.endReplaceGroup()
                }
                // Both notice variants continue from here with the same picker layout: a section
                // heading, the device list or searching indicator, and the mirroring row.
                val colorCompanion = Color.Companion
                val white_0d7_KjU = colorCompanion.getWhite_0d7_KjU()
                val sp = TextUnitKt.getSp(13)
                val fontWeightCompanion = FontWeight.Companion
                TextKt.Text_Nvy7gAk(
                    "Available TV & Receiver Devices", null, white_0d7_KjU, null, sp, null,
                    fontWeightCompanion.getSemiBold(), null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer,
                    1597830, 0, 262058
                )
                val devices = this.devices
                // An empty list shows the searching indicator instead of a LazyColumn, so an empty
                // lazy list is never composed.
                if ((devices.getValue() as List<*>).isEmpty()) {
                    composer.startReplaceGroup(-1443633248)
                    CastDialogComponents.searchingDevicesIndicator(composer, 0)
                    composer.endReplaceGroup()
                } else {
                    composer.startReplaceGroup(-1443462965)
                    // The height is capped at 200dp with no minimum, so a long device list scrolls
                    // within that height and a short one takes only the space it needs.
                    val listModifier = SizeKt.`heightIn_VpY3zN4$default`(
                        SizeKt.`fillMaxWidth$default`(modifierCompanion, 0.0f, 1, null),
                        0.0f,
                        Dp.constructor_impl(200f),
                        1,
                        null
                    )
                    val listSpacing = arrangement.spacedBy_0680j_4(Dp.constructor_impl(8f))
                    // The list content captures seven values. The remembered instance is replaced
                    // when any of them changes: equals is used for the State, name, flag and URLs,
                    // and identity for the controller and player. For example, a new streamUrl
                    // string fails the equals check and rebuilds the content, so the device rows
                    // work with the new link.
                    val changed = composer.changed(devices) or composer.changedInstance(cast)
                    val deviceName = this.deviceName
                    val changed1 = changed or composer.changed(deviceName) or composer.changed(isDirectStreamReady)
                    val streamUrl = this.streamUrl
                    val changed2 = changed1 or composer.changed(streamUrl)
                    val pageUrl = this.pageUrl
                    val changed3 = changed2 or composer.changed(pageUrl) or composer.changedInstance(player)
                    var o2 = composer.rememberedValue()
                    if (changed3 || o2 === Composer.Companion_2.getEmpty()) {
                        o2 = DeviceListContent(devices, cast, deviceName, isDirectStreamReady, streamUrl, pageUrl, player)
                        composer.updateRememberedValue(o2)
                    }
                    // DeviceListContent is passed as the LazyColumn's content callback, and the
                    // list arrangement spaces its items 8dp apart.
                    LazyDslKt.LazyColumn(
                        listModifier, null, null, false, listSpacing, null, null, false, null, o2 as ValueCallback,
                        composer, 24582, 494
                    )
                    composer.endReplaceGroup()
                }
                // System screen mirroring row
                val mirrorModifier = SizeKt.`fillMaxWidth$default`(modifierCompanion, 0.0f, 1, null)
                // The 12f value is used twice: by the shaping call on the row background and as
                // the row's inner padding.
                val rowPadding = 12f
                val mirrorBackground = BackgroundKt.`background_bw27NRU$default`(
                    j.j(mirrorModifier, rowPadding),
                    AppColors.cardBackground,
                    null,
                    2,
                    null
                )
                // The mirroring row's handler captures onDismiss and the context. It is rebuilt
                // when onDismiss changes or a different Context instance arrives.
                val changed = composer.changed(onDismiss)
                val context = this.context
                val changedAll = changed or composer.changedInstance(context)
                var o2 = composer.rememberedValue()
                if (changedAll || o2 === Composer.Companion_2.getEmpty()) {
                    o2 = NoArgLambda(7, onDismiss, context)
                    composer.updateRememberedValue(o2)
                }
                // clickable is applied before the padding, so the tappable area covers the whole
                // padded row, including its background.
                val rowModifier = PaddingKt.padding_3ABfNKs(
                    ClickableKt.`clickable_oSLSa3U$default`(
                        mirrorBackground, false,
                        null, null, null, o2 as ClickAction, 15, null
                    ),
                    Dp.constructor_impl(rowPadding)
                )
                val centerVertically = alignmentCompanion.getCenterVertically()
                // SpaceBetween puts the icon-and-text group at the start of the row and the arrow
                // at the far end, however long the texts are.
                val policy1 = RowKt.rowMeasurePolicy(
                    arrangement.getSpaceBetween(),
                    centerVertically,
                    composer,
                    54
                )
                val hashCode1 = java.lang.Long.hashCode(ComposablesKt.getCurrentCompositeKeyHashCode(composer, 0))
                val localMap1 = composer.getCurrentCompositionLocalMap()
                val materialized1 = ComposedModifierKt.materializeModifier(composer, rowModifier)
                val constructor1 = companion.getConstructor()
                if (composer.getApplier() == null) {
                    ComposablesKt.invalidApplier()
                }
                composer.startReusableNode()
                if (composer.getInserting()) {
                    composer.createNode(constructor1)
                } else {
                    composer.useNode()
                }
                val composer2 = Updater.constructor_impl(composer)
                ComposeNodeHelper.setMeasurePolicy(companion, composer2, policy1, composer2, localMap1)
                Updater.set_impl_2(
                    composer2,
                    materialized1,
                    ComposeNodeHelper.setCompositeKeyHash(companion, composer2, hashCode1, composer2)
                )
                val centerVertically1 = alignmentCompanion.getCenterVertically()
                val policy2 = RowKt.rowMeasurePolicy(
                    arrangement.spacedBy_0680j_4(Dp.constructor_impl(10f)),
                    centerVertically1,
                    composer,
                    54
                )
                val hashCode2 = java.lang.Long.hashCode(ComposablesKt.getCurrentCompositeKeyHashCode(composer, 0))
                val localMap2 = composer.getCurrentCompositionLocalMap()
                val materialized2 = ComposedModifierKt.materializeModifier(composer, modifierCompanion)
                val constructor2 = companion.getConstructor()
                if (composer.getApplier() == null) {
                    ComposablesKt.invalidApplier()
                }
                composer.startReusableNode()
                if (composer.getInserting()) {
                    composer.createNode(constructor2)
                } else {
                    composer.useNode()
                }
                val composer3 = Updater.constructor_impl(composer)
                ComposeNodeHelper.setMeasurePolicy(companion, composer3, policy2, composer3, localMap2)
                Updater.set_impl_2(
                    composer3,
                    materialized2,
                    ComposeNodeHelper.setCompositeKeyHash(companion, composer3, hashCode2, composer3)
                )
                // The TV icon is 20dp in the primary color, a little larger than the 18dp icons in
                // the notice cards.
                val vector = Icons.Filled.Tv
                val primary = AppColors.primary
                IconKt.Icon_ww6aTOc(
                    vector,
                    null,
                    SizeKt.size_3ABfNKs(modifierCompanion, Dp.constructor_impl(20f)),
                    primary,
                    composer,
                    3504,
                    0
                )
                val policy3 = ColumnKt.columnMeasurePolicy(
                    arrangement.getTop(),
                    alignmentCompanion.getStart(),
                    composer,
                    0
                )
                val hashCode3 = java.lang.Long.hashCode(ComposablesKt.getCurrentCompositeKeyHashCode(composer, 0))
                val localMap3 = composer.getCurrentCompositionLocalMap()
                val materialized3 = ComposedModifierKt.materializeModifier(composer, modifierCompanion)
                val constructor3 = companion.getConstructor()
                if (composer.getApplier() == null) {
                    ComposablesKt.invalidApplier()
                }
                composer.startReusableNode()
                if (composer.getInserting()) {
                    composer.createNode(constructor3)
                } else {
                    composer.useNode()
                }
                val composer4 = Updater.constructor_impl(composer)
                ComposeNodeHelper.setMeasurePolicy(companion, composer4, policy3, composer4, localMap3)
                Updater.set_impl_2(
                    composer4,
                    materialized3,
                    ComposeNodeHelper.setCompositeKeyHash(companion, composer4, hashCode3, composer4)
                )
                // The title uses medium weight, which sets it apart from the bold headings in the
                // notice cards.
                TextKt.Text_Nvy7gAk(
                    "System Screen Cast / Mirroring", null, colorCompanion.getWhite_0d7_KjU(), null,
                    TextUnitKt.getSp(13), null, fontWeightCompanion.getMedium(), null, 0L, null, null, 0L, 0, false,
                    0, 0, null, null, composer, 1597830, 0, 262058
                )
                val textSecondary = AppColors.textSecondary
                TextKt.Text_Nvy7gAk(
                    "Mirror phone screen to Roku, Samsung, or LG TV", null, textSecondary, null,
                    TextUnitKt.getSp(11), null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null,
                    composer, 24966, 0, 262122
                )
                // These calls close the text column and the inner row. The arrow that follows
                // becomes the second child of the outer SpaceBetween row.
                composer.endNode()
                composer.endNode()
                // Lazily build and cache the "ArrowRight" icon
                var arrowIcon = ArrowRightIcon.cached
                // The arrow is cached the same way through ArrowRightIcon.cached and uses the same
                // 256-unit viewport at 24dp. Icon later tints it with textSecondary, so the built
                // fill color stays hidden.
                if (arrowIcon == null) {
                    val iconSize = 24.0f
                    val builder = ImageVector.Builder(
                        "ArrowRight",
                        Dp.constructor_impl(iconSize), Dp.constructor_impl(iconSize), 256.0f, 256.0f, 0L, 0,
                        false, 224, null
                    )
                    val color = SolidColor(ColorKt.Color(4278190080L), null)
                    val butt_KaPHkGw = StrokeCap.Companion.getButt_KaPHkGw()
                    val miter_LxFBmk8 = StrokeJoin.Companion.getMiter_LxFBmk8()
                    val nonZero_Rg_k1Os = PathFillType.Companion.getNonZero_Rg_k1Os()
                    val path = LinePathExtensions.startWithLine(221.66f, 133.66f, -72.0f, 72.0f)
                    path.arcToRelative(8.0f, 8.0f, 0.0f, false, true, -11.32f, -11.32f)
                    path.lineTo(196.69f, 136.0f)
                    path.horizontalLineTo(40.0f)
                    path.arcToRelative(8.0f, 8.0f, 0.0f, false, true, 0.0f, -16.0f)
                    path.horizontalLineTo(196.69f)
                    path.lineTo(138.34f, 61.66f)
                    path.arcToRelative(8.0f, 8.0f, 0.0f, false, true, 11.32f, -11.32f)
                    path.lineToRelative(72.0f, 72.0f)
                    path.arcTo(8.0f, 8.0f, 0.0f, false, true, 221.66f, 133.66f)
                    path.close()
                    ImageVector.Builder.`addPath_oIyEayM$default`(
                        builder, path.getNodes(), nonZero_Rg_k1Os, "",
                        color, 1.0f, null, 1.0f, 0.0f, butt_KaPHkGw, miter_LxFBmk8, 4.0f, 0.0f, 0.0f, 0.0f, 14336,
                        null
                    )
                    arrowIcon = builder.build()
                    ArrowRightIcon.cached = arrowIcon
                }
                // The arrow is drawn at baseDp (16dp), smaller than the TV icon, in the secondary
                // text color.
                IconKt.Icon_ww6aTOc(
                    arrowIcon,
                    null,
                    SizeKt.size_3ABfNKs(modifierCompanion, Dp.constructor_impl(baseDp)),
                    textSecondary,
                    composer,
                    3504,
                    0
                )
                // This closes the outer mirroring row. The replace group that follows ends the
                // picker branch.
                composer.endNode()
                composer.endReplaceGroup()
            }
            // This closes the root column opened at the top. Both branches reach it, and every
            // node opened inside them has to be closed before it.
            composer.endNode()
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd()
            }
        } else {
            // Skipping keeps the earlier output, and none of the State fields are read on this
            // path.
            composer.skipToGroupEnd()
        }
        // Action2 needs a return value, and the body returns Unit on both paths.
        return Unit
    }
}
