package app.validation

import android.util.Log
import androidx.window.extensions.WindowExtensionsProvider
import app.validation.VerificationMode.LOG

/**
 * Utility for querying the vendor API level of the window extensions.
 */
object WindowExtensionUtil {

    /**
     * The current tag used to log in Logcat.
     */
    private val TAG = WindowExtensionUtil::class.simpleName

    /**
     * Gets the vendor API level.
     *
     * @return the vendor API level, or 0 if the window extensions are missing or fail.
     */
    fun getVendorApiLevel(): Int {
        // Every failure path below returns 0, so callers can treat 0 as "no usable extensions" and
        // never need to catch anything themselves.
        return try {
            WindowExtensionsProvider.getWindowExtensions().vendorApiLevel
        } catch (e: NoClassDefFoundError) {
            // Logging happens only in LOG mode. STRICT and QUIET return 0 silently, even though
            // STRICT throws elsewhere.
            if (ValidationSettings.verificationMode == LOG) {
                Log.d(TAG, "Embedding extension version not found")
            }
            0
        } catch (e: UnsupportedOperationException) {
            if (ValidationSettings.verificationMode == LOG) {
                Log.d(TAG, "Stub Extension")
            }
            0
        } catch (e: NullPointerException) {
            if (ValidationSettings.verificationMode == LOG) {
                Log.d(TAG, "Error with Extension implementation")
            }
            0
        }
    }
}
