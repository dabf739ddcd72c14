/*
 * Each subclass only names the kind of failure; the message given becomes the exception's message.
 */
package co.belvirex.app.utils.sealeds.exceptions

/**
 * Failures of asynchronous fetches.
 */
sealed class AsyncException(message: String) : Exception(message) {
    class NullDataException(message: String) : AsyncException(message)
    class FetchFailedException(message: String) : AsyncException(message)
    class PostFailedException(message: String) : AsyncException(message)
}
