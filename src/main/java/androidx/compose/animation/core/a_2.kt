/*
 * Packs four captured values and an integer selector into one function object, so one class serves
 * two animation callbacks. On invoke, the captures are cast back and, with the call argument,
 * passed to either the Animatable run-animation body or the InfiniteTransition run body.
 */
package androidx.compose.animation.core

import androidx.compose.runtime.MutableState
import kotlin.jvm.internal.a0_2
import kotlin.jvm.internal.z
import kotlinx.coroutines.CoroutineScope

/** Shared one-argument callback; [kind] selects which animation body runs. */
public class a_2(
    public val receiver: Any?,
    public val state: Any?,
    public val block: Any?,
    public val scope: Any?,
    public val kind: Int,
) : a6.c_2<Any?, Any?> {
    /**
     * Any kind other than 0 takes the infinite-transition branch, which expects a Long argument. A
     * capture of the wrong type fails with ClassCastException at its cast.
     */
    override fun invoke(p0: Any?): Any? =
        when (kind) {
            0 -> {
                `Animatable$runAnimation$2`.a(
                    receiver as Animatable<*, *>,
                    state as AnimationState<*, *>,
                    block as a6.c_2<*, *>?,
                    scope as z,
                    p0 as AnimationScope<*, *>,
                )
            }
            else ->
                `InfiniteTransition$run$1$1`.a(
                    receiver as MutableState<*>,
                    state as InfiniteTransition,
                    block as a0_2,
                    scope as CoroutineScope,
                    p0 as Long,
                )
        }
}
