/*
 * Holds a value that has passed every condition so far, and resolve hands that value back.
 */
package app.validation

import validation.Validation

class PassingValidation<out T : Any>(
    private val value: T,
    private val verificationMode: VerificationMode,
    private val errorHandler: ErrorHandler,
) : Validation() {

    override fun <T : Any> resolve(): T? {
        @Suppress("UNCHECKED_CAST")
        return value as? T
    }

    /**
     * A false condition turns the chain into a failing validation that carries this message.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : Any> where(
        message: String,
        condition: (T?) -> Boolean,
    ): Validation =
        if (condition(value as T)) this else
            FailingValidation(value, message, errorHandler, verificationMode)

}
