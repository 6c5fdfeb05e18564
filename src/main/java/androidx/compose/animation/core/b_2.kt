package androidx.compose.animation.core

import android.content.Context
import android.content.Intent
import android.provider.Settings
import android.widget.Toast
import androidx.appcompat.app.v_2
import androidx.compose.foundation.lazy.staggeredgrid.LazyStaggeredGridItemProviderKt
import androidx.compose.foundation.lazy.staggeredgrid.LazyStaggeredGridState
import androidx.compose.foundation.text.selection.SelectionManager
import androidx.compose.foundation.text.selection.SelectionManager_androidKt
import androidx.compose.foundation.text.selection.TextFieldSelectionManager
import androidx.compose.foundation.text.selection.TextFieldSelectionManager_androidKt
import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.retain.RetainKt
import androidx.compose.runtime.retain.RetainedValueHolder
import androidx.compose.runtime.retain.RetainedValuesStore
import androidx.compose.runtime.tooling.CompositionErrorContextImpl
import androidx.media3.common.Player
import events.Event
import events.EventSource
import kotlinx.coroutines.channels.Channel
import l5.y_2
import listeners.EventListener
import m5.c0
import o6.g_2
import q6.s0_2
import q6.w_2
import r6.u
import app.tmdb.TmdbMediaItem

/** Shared no-argument callback; [kind] selects which body runs. */
public class b_2(
    public val kind: Int,
    public val get: Any?,
    public val set: Any?,
) : a6.a_2<Any?> {
    /**
     * Each kind reads get and set as different types, so the pair must match the kind; a wrong
     * pairing throws ClassCastException here, not at construction.
     */
    override fun invoke(): Any? =
        when (kind) {
            0 -> AnimateAsStateKt.a(get as Channel<*>, set)
            1 -> LazyStaggeredGridItemProviderKt.a(get as State<*>, set as LazyStaggeredGridState)
            2 ->
                SelectionManager_androidKt.f(
                    get as SelectionManager,
                    set as MutableState<*>,
                )
            3 ->
                TextFieldSelectionManager_androidKt.k(
                    get as TextFieldSelectionManager,
                    set as MutableState<*>,
                )
            4 -> RetainKt.a(get as RetainedValueHolder, set as RetainedValuesStore)
            5 -> CompositionErrorContextImpl.a(get as CompositionErrorContextImpl, set)
            6 -> {
                get as a6.a_2<*>
                val postExecute: a6.a_2<*> = set as a6.a_2<*>
                // get runs before postExecute. If get throws, postExecute never runs.
                get.invoke()
                postExecute.invoke()
                y_2.a
            }

            7 -> {
                get as a6.a_2<*>
                val context = set as Context
                // get always runs first, even when every settings screen below fails to open.
                get.invoke()
                // Fall back to the wireless settings screen, then to a toast
                try {
                    val intent =
                        Intent(Settings.ACTION_CAST_SETTINGS).apply {
                            // NEW_TASK is needed because context may not be an Activity; without
                            // it startActivity throws.
                            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        }
                    context.startActivity(intent)
                } catch (e: Exception) {
                    try {
                        val intent =
                            Intent(Settings.ACTION_WIRELESS_SETTINGS).apply {
                                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                            }
                        context.startActivity(intent)
                    } catch (e2: Exception) {
                        // Reached only when both the cast and the wireless settings intents throw.
                        Toast
                            .makeText(
                                context,
                                "Could not open screen cast settings.",
                                Toast.LENGTH_SHORT,
                            ).show()
                    }
                }
                y_2.a
            }

            8 -> {
                get as MutableState<Any?>
                val isDisabled = set as MutableState<Any?>
                get.value = false
                isDisabled.value = true
                y_2.a
            }

            9 -> {
                get as Player
                val errorMessage = set as MutableState<Any?>
                // The old error is cleared before retrying. prepare must come before play so
                // playback can start.
                errorMessage.value = null
                get.prepare()
                get.play()
                y_2.a
            }

            10 -> {
                get as Player
                val duration = set as MutableLongState
                val currentPos = get.currentPosition
                val forward10Ms = currentPos + 10_000L
                val durationMs = duration.longValue
                // Seeks are capped at the duration. For example, position 95,000 with duration
                // 100,000 gives 105,000, which is capped to 100,000. If the duration is 0, the
                // seek goes to 0.
                val targetPos = if (forward10Ms > durationMs) durationMs else forward10Ms
                get.seekTo(targetPos)
                y_2.a
            }

            11 -> {
                get as EventSource
                val result = set as Event
                (get.listener as EventListener).onEvent(result)
                y_2.a
            }

            12 -> {
                get as Context
                val entity = set as TmdbMediaItem
                v_2.u(
                    get,
                    entity.id,
                    entity.getDisplayTitle(),
                    entity.isTvShow(),
                    0,
                    0,
                    entity.posterPath,
                    176,
                )
                y_2.a
            }

            13 -> {
                get as a6.c_2<TmdbMediaItem, *>
                set as TmdbMediaItem
                get.invoke(set)
                y_2.a
            }

            14 -> {
                get as w_2<*>
                val key = set as String
                val values = get.b as Array<out Enum<*>>
                // The descriptor is sized to the number of enum constants. Each constant name is
                // added in declaration order with the flag false.
                val descriptor: s0_2 = q6.v_2(key, values.size)
                for (value in values) {
                    descriptor.k(value.name, false)
                }
                descriptor
            }

            else -> {
                get as g_2
                set as r6.c_2
                // Maps each alias to its element index. LinkedHashMap keeps aliases in
                // registration order.
                val builder = LinkedHashMap<String, Int>()
                val configuration = set.a
                s6.m_2.m(get, set)
                for (i in 0 until get.e()) {
                    val annotations = get.g(i)

                    // the single annotation of type u supplies the alternative names
                    val aliases =
                        annotations.filterIsInstance<u>().run {
                            // An element with zero annotations of type u, or more than one, is
                            // skipped.
                            if (size == 1) {
                                single()
                            } else {
                                null
                            }
                        }?.names ?: continue

                    // Register each alias; a name that is already taken is rejected
                    for (alias in aliases) {
                        val elementKind = if (get.d() == o6.j.e) "enum value" else "property"
                        // A repeated alias throws. This applies whether it repeats within one
                        // element or across elements, and the message names both elements.
                        if (builder.containsKey(alias)) {
                            throw m6.f_2(
                                buildString {
                                    append("The suggested name '")
                                    append(alias)
                                    append("' for ")
                                    append(elementKind)
                                    append(" ")
                                    append(get.f(i))
                                    append(" is already one of the names for ")
                                    append(elementKind)
                                    append(" ")
                                    append(get.f((c0.K(alias, builder) as Number).toInt()))
                                    append(" in ")
                                    append(get)
                                },
                            )
                        }
                        builder[alias] = i
                    }
                }
                // When no element declares aliases, the shared m5.y_2.a value is returned instead
                // of an empty map.
                builder.takeIf(MutableMap<*, *>::isNotEmpty) ?: m5.y_2.a
            }
        }
}
