/*
 * Packs many one-argument callbacks into one class. Each instance stores a kind and two captures.
 * invoke casts the captures and the call argument p0 to the types its kind expects, then runs that
 * body. Most kinds hand all three values to libraryPrivate. The app-level kinds attach a
 * play-state listener to a player, seek a player to a float position, and fill lazy grids or lists
 * from a list of media items. The pairing of kind, captures and argument type is up to the caller,
 * and a mismatch shows up only as a ClassCastException when the callback runs.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER", "UNCHECKED_CAST")

package androidx.compose.animation.core

import android.content.Context
import android.os.Bundle
import android.os.Parcel
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.contextmenu.ContextMenuScope
import androidx.compose.foundation.contextmenu.ContextMenuState
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.foundation.style.StyleOuterNode
import androidx.compose.foundation.style.libraryPrivate
import androidx.compose.foundation.text.contextmenu.builder.TextContextMenuBuilderScope
import androidx.compose.foundation.text.selection.Selection
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.text.selection.SelectionManager
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.composer.gapbuffer.changelist.Operations
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.node.TraversableNode
import androidx.compose.ui.platform.Clipboard
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.font.FontFamilyResolverImpl
import androidx.compose.ui.text.font.TypefaceRequest
import androidx.compose.ui.text.font.TypefaceRequestCache
import androidx.compose.ui.text.font.TypefaceResult
import androidx.compose.ui.text.input.EditCommand
import androidx.compose.ui.text.input.EditProcessor
import androidx.media3.common.Player
import app.cast.IsPlayingListener
import app.cast.ListGetter
import app.cast.PlayerListenerDisposable
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.android.HandlerContext
import app.tmdb.TmdbMediaItem
import app.ui.screens.SeasonAndTabListBuilder
import app.ui.screens.PosterItemContent
import java.util.concurrent.CompletableFuture

/** Shared one-argument callback; [kind] selects which body runs. */
public class OneArgLambda(
    public val kind: Int,
    public val first: Any?,
    public val second: Any?,
) : (Any?) -> Any? {
    /**
     * The argument type depends on kind as well as the stored fields, so callers must pass the
     * type their kind expects.
     */
    override fun invoke(p0: Any?): Any? = when (kind) {
        // In every forwarding kind the two captures come first and p0 last, which is the order
        // libraryPrivate receives them.
        0 -> libraryPrivate("InfiniteTransitionKt.b",
            first as InfiniteTransition,
            second as InfiniteTransition.TransitionAnimationState<*, *>,
            p0 as DisposableEffectScope,
        )
        1 -> libraryPrivate("SuspendAnimationKt.c",
            first as Function2<*, *, *>,
            second as TwoWayConverter<*, *>,
            p0 as AnimationScope<*, *>,
        )
        2 -> libraryPrivate("Transition.b",
            first as CoroutineScope,
            second as Transition<*>,
            p0 as DisposableEffectScope,
        )
        3 -> libraryPrivate("TransitionKt.c",
            first as SeekableTransitionState<*>,
            second as CoroutineScope,
            p0 as DisposableEffectScope,
        )
        4 -> libraryPrivate("TransitionKt.f",
            first as Transition<*>,
            second as Transition<*>,
            p0 as DisposableEffectScope,
        )
        5 -> libraryPrivate("TransitionKt.i",
            first as Transition<*>,
            second as Transition<*>.DeferredAnimation<*, *>,
            p0 as DisposableEffectScope,
        )
        // Unlike its neighbours, this kind passes first with no cast. It also takes p0 as a
        // zero-argument function rather than a scope.
        6 -> libraryPrivate("TransitionKt.b",
            first,
            second as CoroutineScope,
            p0 as Function0<*>,
        )
        7 -> libraryPrivate("TransitionKt.h",
            first as Transition<*>,
            second as Transition<*>.TransitionAnimationState<*, *>,
            p0 as DisposableEffectScope,
        )
        8 ->
            libraryPrivate("ContextMenuAreaKt.c",
                first as Function0<*>,
                second as ContextMenuState,
                p0 as Offset,
            )
        9 -> libraryPrivate("StyleOuterNode.a",
            first,
            second as StyleOuterNode,
            p0 as TraversableNode,
        )
        10 -> libraryPrivate("SelectionContainerKt.l", first as CoroutineScope, second as Clipboard, p0 as AnnotatedString)
        11 -> libraryPrivate("SelectionManager.b",
            first as SelectionManager,
            second as Function1<*, *>,
            p0 as Selection?,
        )
        12 -> libraryPrivate("SelectionManagerKt.b",
            first as SelectionManager,
            second as ContextMenuState,
            p0 as ContextMenuScope,
        )
        13 -> libraryPrivate("SelectionManager_androidKt.h",
            first as SelectionManager,
            second as Context,
            p0 as TextContextMenuBuilderScope,
        )
        // This is the gapbuffer Operations. Kind 15 is the same call on the linkbuffer Operations.
        14 -> libraryPrivate("Operations.a", first as Operations, second as String, p0)

        15 -> libraryPrivate("Operations.a", first as androidx.compose.runtime.composer.linkbuffer.changelist.Operations, second as String, p0)

        // Here p0 must be a boxed Int, unlike the scope, offset or selection arguments of the
        // other kinds.
        16 -> libraryPrivate("SnapshotStateList\$Companion\$CREATOR\$1.a", first as Parcel, second as ClassLoader, p0 as Int)

        17 -> libraryPrivate("FontFamilyResolverImpl.c", first as FontFamilyResolverImpl, second as TypefaceRequest, p0 as Function1<*, *>)

        18 -> libraryPrivate("TypefaceRequestCache.a", first as TypefaceRequestCache, second as TypefaceRequest, p0 as TypefaceResult)

        // One EditCommand is captured as first, and another arrives as p0 at call time.
        19 -> libraryPrivate("EditProcessor.a", first as EditCommand, second as EditProcessor, p0 as EditCommand)

        // Both captures pass through uncast. Only the argument is checked, and it must be a
        // Bundle.
        20 -> libraryPrivate("SerializableSaverKt.a", first, second, p0 as Bundle)
        21 -> {
            first as Player?
            val isPlaying = second as MutableState<Boolean>
            // The listener is built around the isPlaying state, so player callbacks can update it.
            val playerListener =
                IsPlayingListener(
                    isPlaying,
                )
            // The listener is only attached when a player exists. The disposable is returned
            // either way and may hold a null player.
            first?.addListener(playerListener)
            // The disposable keeps the exact listener instance that was added, paired with the
            // same player reference.
            PlayerListenerDisposable(first, playerListener)
        }
        22 -> {
            first as Player
            val position = second as MutableLongState
            first.apply {
                // Float to Long truncates toward zero, so 12345.9f becomes 12345. The state is set
                // before seekTo, so it shows the target at once.
                val seekPos = (p0 as Float).toLong()
                position.longValue = seekPos
                seekTo(seekPos)
            }
            Unit
        }
        23 -> {
            first as List<Any?>
            val onItemClick = second as (TmdbMediaItem) -> Unit
            // Every entry must be a TmdbMediaItem. The casts inside the key and cell lambdas throw
            // only when the grid asks for that index. The key is built from mediaType and id.
            val scope = p0 as LazyGridScope
            // count, key and contentType all read the same list. If the list changes size without
            // recomposing, indices fall out of range.
            scope.items(
                count = first.size,
                key = { (first[it] as TmdbMediaItem).run { mediaType + id } },
                span = null,
                contentType = ListGetter(first, 14),
                itemContent = { PosterItemContent(first as List<TmdbMediaItem>, onItemClick, 7)(this, it) },
            )
            // items only registers entries with the scope, and the cells are composed later by the
            // grid.
            Unit
        }
        // Fills a lazy list from the captured list, and SeasonAndTabListBuilder renders each row.
        24 -> {
            first as List<Any?>
            // The query state is handed unchanged to every row builder.
            val query = second as MutableState<*>
            val scope = p0 as LazyListScope
            // No key is given, so items are identified by position.
            scope.items(
                count = first.size,
                contentType = ListGetter(first, 15),
                itemContent = { SeasonAndTabListBuilder(first, query, 2)(this, it) },
            )
            Unit
        }
        25 -> {
            first as State<List<Any?>?>
            val onItemClick = second as (TmdbMediaItem) -> Unit
            // Here the key is the id alone, unlike kind 23. Ids in this list must therefore be
            // unique, because lazy layouts require distinct keys.
            val scope = p0 as LazyGridScope
            // value is read once and used for every lambda below. A null value throws here.
            val items = first.value as List<Any?>
            // items.size is fixed at this call. If first later holds a different list, this
            // callback must run again to show it.
            scope.items(
                count = items.size,
                key = { (items[it] as TmdbMediaItem).id },
                span = null,
                contentType = ListGetter(items, 17),
                itemContent = { PosterItemContent(items as List<TmdbMediaItem>, onItemClick, 9)(this, it) },
            )
            Unit
        }
        // The Throwable may be null.
        26 -> libraryPrivate("HandlerContext.q",
            first as HandlerContext,
            second as Runnable,
            p0 as Throwable?,
        )
        else ->
            libraryPrivate("FutureKt.b",
                first as CompletableFuture<*>,
                second as Deferred<*>,
                p0 as Throwable?,
            )
    }
}

