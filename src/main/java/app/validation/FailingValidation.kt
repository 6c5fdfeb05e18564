/*
 * Represents a check that did not pass. Its error is built when the object is created and then
 * reused, and resolving it reacts according to the verification mode.
 */
package app.validation

import android.util.Log
import app.validation.VerificationMode.LOG
import app.validation.VerificationMode.QUIET
import app.validation.VerificationMode.STRICT
import validation.Validation

/**
 * Validation that has failed. Resolving it throws, logs or does nothing depending on the
 * verification mode, and otherwise returns null.
 */
class FailingValidation(
    private val value: Any,
    private val message: String?,
    errorHandler: ErrorHandler,
    private val verificationMode: VerificationMode,
) : Validation() {

    /**
     * The error is built once at construction, with the top two stack frames removed from its
     * trace.
     */
    private val error: ValidationError = formatMessage(this.value, this.message)
        .let(::ValidationError)
        .also { e ->
            e.setStackTrace(
                e.stackTrace.drop(2).toTypedArray()
            )
        }

    override fun <T : Any> resolve(): T? {
        when (verificationMode) {
            STRICT -> throw error
            LOG -> {
                formatMessage(value, message).also { msg ->
                    Log.d("g", msg)
                }
            }

            QUIET -> {
                /* no action */
            }
        }
        // This is reached in LOG and QUIET modes only, since STRICT throws first.
        return null
    }

    /**
     * Further conditions are ignored, so the message kept is the one from the first condition that
     * failed.
     */
    override fun <T : Any> where(
        message: String,
        condition: (T?) -> Boolean,
    ): Validation = this

}
