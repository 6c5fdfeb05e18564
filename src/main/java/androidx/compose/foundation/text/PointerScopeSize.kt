@file:JvmName("PointerScopeSize")

package androidx.compose.foundation.text

import androidx.compose.ui.input.pointer.PointerInputScope

/** The scope's width in pixels, for Java, which cannot call the mangled size getter. */
fun pointerScopeWidth(scope: PointerInputScope): Int = scope.size.width
