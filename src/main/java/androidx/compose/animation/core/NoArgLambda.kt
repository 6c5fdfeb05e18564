/*
 * Packs many zero-argument callbacks into one class. The constructor stores an integer kind and
 * two untyped captures. invoke switches on kind, casts both captures to the types that branch
 * expects, and runs its body. Nothing checks the pairing of kind and captures until invoke runs,
 * so whoever builds an instance owns that match. Several kinds forward the pair to libraryPrivate.
 * The others send to a channel, drive a media player, open system settings, start the player
 * screen, call an item callback, or build serialization data: an enum descriptor, or a map from
 * alternative JSON names to element indices.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")

package androidx.compose.animation.core

import android.content.Context
import android.content.Intent
import android.provider.Settings
import android.widget.Toast
import dev.pulsetune.cinema.player.CinemaPlayerActivity
import androidx.compose.foundation.style.libraryPrivate
import androidx.compose.foundation.lazy.staggeredgrid.LazyStaggeredGridState
import androidx.compose.foundation.text.selection.SelectionManager
import kotlinx.serialization.internal.EnumDescriptor
import androidx.compose.foundation.text.selection.TextFieldSelectionManager
import kotlinx.serialization.internal.EnumSerializer
import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import androidx.compose.runtime.retain.RetainedValueHolder
import androidx.compose.runtime.retain.RetainedValuesStore
import androidx.compose.runtime.tooling.CompositionErrorContextImpl
import androidx.media3.common.Player
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.SerialKind
import kotlinx.coroutines.channels.Channel
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonNames
import kotlinx.serialization.json.internal.JsonException
import kotlinx.serialization.json.internal.namingStrategy
import app.tmdb.TmdbMediaItem

/** Shared no-argument callback; [kind] selects which body runs. */
public class NoArgLambda(
    public val kind: Int,
    public val first: Any?,
    public val second: Any?,
) : () -> Any? {
    /**
     * Each kind reads first and second as different types, so the pair must match the kind; a wrong
     * pairing throws ClassCastException here, not at construction.
     */
    override fun invoke(): Any? =
        when (kind) {
            // trySend never suspends. Its ChannelResult, which is a success or a failure when the
            // channel is full or closed, is handed back to the caller instead of being thrown.
            0 -> (first as Channel<Any?>).trySend(second)
            1 -> libraryPrivate("LazyStaggeredGridItemProviderKt.a", first as State<*>, second as LazyStaggeredGridState)
            2 ->
                libraryPrivate("SelectionManager_androidKt.f",
                    first as SelectionManager,
                    second as MutableState<*>,
                )
            3 ->
                libraryPrivate("TextFieldSelectionManager_androidKt.k",
                    first as TextFieldSelectionManager,
                    second as MutableState<*>,
                )
            4 -> libraryPrivate("RetainKt.a", first as RetainedValueHolder<*>, second as RetainedValuesStore)
            5 -> libraryPrivate("CompositionErrorContextImpl.a", first as CompositionErrorContextImpl, second)
            6 -> {
                first as () -> Any?
                val postExecute = second as () -> Any?
                // first runs before postExecute. If first throws, postExecute never runs.
                first.invoke()
                postExecute.invoke()
                // Unit is returned rather than the result of postExecute, so callers get nothing
                // from either lambda.
                Unit
            }

            7 -> {
                first as () -> Any?
                val context = second as Context
                // first is always invoked, even when every settings screen below fails to open.
                first.invoke()
                // Fall back to the wireless settings screen, then to a toast
                try {
                    val intent =
                        Intent(Settings.ACTION_CAST_SETTINGS).apply {
                            // NEW_TASK is needed because context may not be an Activity; without
                            // it startActivity throws.
                            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        }
                    // When no screen handles the cast settings action, startActivity throws
                    // ActivityNotFoundException, and control moves to the wireless settings
                    // attempt.
                    context.startActivity(intent)
                } catch (e: Exception) {
                    try {
                        val intent =
                            Intent(Settings.ACTION_WIRELESS_SETTINGS).apply {
                                // This intent needs the same flag for the same reason as the first
                                // one, because context is still possibly not an Activity.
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
                Unit
            }

            8 -> {
                // Both casts are unchecked generics, so a state that holds a non-Boolean type
                // accepts these Boolean writes and fails only later, when the value is read as its
                // own type.
                first as MutableState<Any?>
                val isDisabled = second as MutableState<Any?>
                // first is cleared before isDisabled is set, and both writes happen in the same
                // call.
                first.value = false
                isDisabled.value = true
                Unit
            }

            9 -> {
                first as Player
                val errorMessage = second as MutableState<Any?>
                // The old error is cleared before retrying. prepare must come before play so
                // playback can start.
                errorMessage.value = null
                first.prepare()
                first.play()
                Unit
            }

            10 -> {
                first as Player
                val duration = second as MutableLongState
                // currentPosition is in milliseconds, so 10_000L moves ten seconds ahead. There is
                // no lower clamp, because the step only goes forward.
                val forward10Ms = first.currentPosition + 10_000L
                val durationMs = duration.longValue
                // Seeks are capped at the duration. For example, position 95,000 with duration
                // 100,000 gives 105,000, which is capped to 100,000. If the duration is 0, the
                // seek goes to 0.
                val targetPos = if (forward10Ms > durationMs) durationMs else forward10Ms
                first.seekTo(targetPos)
                Unit
            }

            11 -> {
                // Both captures are passed through with no casts.
                libraryPrivate("EventSource.listener.onEvent", first, second)
            }

            12 -> {
                first as Context
                val entity = second as TmdbMediaItem
                // The context and four fields of the captured item are handed over. Only
                // posterPath is passed by name, so the first four arguments depend on their order.
                CinemaPlayerActivity.start(
                    first,
                    entity.id,
                    entity.displayTitle,
                    entity.isTvShow,
                    posterPath = entity.posterPath,
                )
                Unit
            }

            13 -> {
                first as (TmdbMediaItem) -> Any?
                second as TmdbMediaItem
                // The item callback's own result is dropped, and the branch returns Unit.
                first.invoke(second)
                Unit
            }

            14 -> {
                first as EnumSerializer<*>
                val key = second as String
                // values holds the enum constants from the serializer, in declaration order. Their
                // count fixes the descriptor size below.
                val values: Array<out Enum<*>> = libraryPrivate("EnumSerializer.values", first)
                // The descriptor is sized to the number of enum constants. Each constant name is
                // added in declaration order with the flag false.
                val descriptor: PluginGeneratedSerialDescriptor = EnumDescriptor(key, values.size)
                // If two constants share a name, addElement receives the duplicate as it stands,
                // because nothing here filters names.
                for (value in values) {
                    descriptor.addElement(value.name, false)
                }
                descriptor
            }

            else -> {
                first as SerialDescriptor
                second as Json
                // Maps each alias to its element index. LinkedHashMap keeps aliases in
                // registration order.
                val builder = LinkedHashMap<String, Int>()
                // The strategy's result is not used here. The loop below reads only the declared
                // element names and annotations.
                first.namingStrategy(second)
                // For example, element 0 with JsonNames("a", "b") and element 1 with
                // JsonNames("c") give {a=0, b=0, c=1}. If element 1 also listed "a", the message
                // would name element 1 and then element 0.
                for (i in 0 until first.elementsCount) {
                    val annotations = first.getElementAnnotations(i)

                    // the single JsonNames annotation supplies the alternative names
                    val aliases =
                        annotations.filterIsInstance<JsonNames>().run {
                            // An element with zero JsonNames annotations, or more than one, is
                            // skipped.
                            if (size == 1) {
                                single()
                            } else {
                                null
                            }
                        }?.names ?: continue

                    // Register each alias; a name that is already taken is rejected
                    for (alias in aliases) {
                        // The wording is "enum value" for enum descriptors and "property" for
                        // anything else. It depends only on the descriptor, not on the alias.
                        val elementKind = if (first.kind == SerialKind.ENUM) "enum value" else "property"
                        // A repeated alias throws. This applies whether it repeats within one
                        // element or across elements, and the message names both elements.
                        if (builder.containsKey(alias)) {
                            throw JsonException(
                                buildString {
                                    append("The suggested name '")
                                    append(alias)
                                    append("' for ")
                                    append(elementKind)
                                    append(" ")
                                    append(first.getElementName(i))
                                    append(" is already one of the names for ")
                                    append(elementKind)
                                    append(" ")
                                    append(first.getElementName(builder.getValue(alias)))
                                    append(" in ")
                                    append(first)
                                },
                            )
                        }
                        // The index is stored only after the duplicate check, so the first element
                        // to claim an alias keeps it.
                        builder[alias] = i
                    }
                }
                // When no element declares aliases, the shared emptyMap() is returned instead of
                // the empty builder.
                builder.takeIf(MutableMap<*, *>::isNotEmpty) ?: emptyMap<String, Int>()
            }
        }
}
