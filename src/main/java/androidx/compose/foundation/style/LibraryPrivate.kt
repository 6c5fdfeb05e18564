@file:JvmName("LibraryPrivate")

package androidx.compose.foundation.style

/**
 * Stands for a library's private lambda or field ([name]), which nothing outside that library
 * can reach. The library runs its own copy; no app code builds the kinds that lead here.
 */
fun <T> libraryPrivate(name: String, vararg captured: Any?): T =
    throw UnsupportedOperationException("$name is private to its library (${captured.size} captured values)")
