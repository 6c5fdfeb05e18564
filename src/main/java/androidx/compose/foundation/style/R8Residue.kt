@file:JvmName("R8Residue")

package androidx.compose.foundation.style

/**
 * Stands where the minified build called a library's private lambda or field ([name]), which
 * nothing outside that library can reach. The library runs its own copy; no app code builds the
 * kinds that lead here.
 */
fun <T> r8Residue(name: String, vararg captured: Any?): T =
    throw UnsupportedOperationException("$name is private to its library (${captured.size} captured values)")
