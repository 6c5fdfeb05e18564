/*
 * Holds five captured values in shared fields and sends invoke to one of two bodies; the
 * constructor that ran records which one in kind. Kind 0 passes the captures and a Long argument
 * to the suspend-animation callback. Kind 1 passes a rect, generic outline, brush, stroke width
 * and path, plus a DrawScope, to the border drawing routine. A field's real type depends on kind,
 * so invoke casts each one back.
 */
package androidx.compose.animation.core

import androidx.compose.foundation.border.BorderLogic
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Outline
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.drawscope.DrawScope
import kotlin.jvm.internal.d0

/** Shared one-argument callback; the constructor used decides [kind]. */
public class l_2 : a6.c_2<Any?, Any?> {
    /**
     * Only the two constructors set this, to 0 or 1; invoke treats any nonzero value as the border
     * branch.
     */
    public val kind: Int
    public val strokeWidth: Float
    public val target: Any?
    public val outline: Any?
    public val brush: Any?
    public val path: Any?

    public constructor(
        glowAlphaHz: d0,
        strokeWidth: Float,
        glowFrequencyHz: Animation<*, *>,
        rotationSpeed: AnimationState<*, *>,
        ringSize: a6.c_2<*, *>,
    ) {
        kind = 0
        // Each argument is stored by position, in the order the kind-0 branch of invoke reads the
        // fields, whatever the field names suggest.
        this.target = glowAlphaHz
        this.strokeWidth = strokeWidth
        this.outline = glowFrequencyHz
        this.brush = rotationSpeed
        this.path = ringSize
    }

    public constructor(
        target: Rect,
        outline: Outline.Generic,
        brush: Brush,
        strokeWidth: Float,
        path: Path,
    ) {
        kind = 1
        this.target = target
        this.outline = outline
        this.brush = brush
        this.strokeWidth = strokeWidth
        this.path = path
    }

    override fun invoke(p0: Any?): Any? =
        when (kind) {
            0 ->
                SuspendAnimationKt.a(
                    target as d0,
                    strokeWidth,
                    outline as Animation<*, *>,
                    brush as AnimationState<*, *>,
                    path as a6.c_2<*, *>,
                    p0 as Long,
                )
            else ->
                BorderLogic.c(
                    target as Rect,
                    outline as Outline.Generic,
                    brush as Brush,
                    strokeWidth,
                    path as Path,
                    p0 as DrawScope,
                )
        }
}
