package co.belvirex.utilities

import com.bugsnag.android.Bugsnag

/**
 * Helper class to handle logging events.
 */
@Deprecated(
    message = "Should move to a domain or core library to remove android dependency",
    replaceWith = ReplaceWith("co.belvirex.<libraryTBD>.<nameOfThisFile>")
)
object Logger : LogInterface {
    private const val LOG_TAG_DELIMITER = "_"
    private const val MAX_LOG_TAG_LENGTH = 23

    /**
     * Gets the tag for the logs.
     *
     * @receiver Object at the calling location.
     * @return Proper tag for the receiver's class.
     */
    val Any.TAG: String
        get() {
            // The class name is prefixed with "Logger_", which uses 7 of the 23 allowed characters
            // before the class name.
            val clazzTag = "Logger$LOG_TAG_DELIMITER${this.javaClass.simpleName}"

            // Ensure tag falls under Android's character limit.
            return if (clazzTag.length > MAX_LOG_TAG_LENGTH) {
                // Characters past 23 are dropped, so "Logger_ProductDetailsActivity" becomes
                // "Logger_ProductDetailsAc".
                clazzTag.substring(0, MAX_LOG_TAG_LENGTH)
            } else {
                clazzTag
            }
        }

    /** [TAG] in the call form `Logger.getTAG(x)` most callers use. */
    @JvmName("getTagOf")
    fun getTAG(any: Any): String = any.TAG

    override fun logError(tag: String, message: String?, throwable: Throwable?) {
        // A null message is rendered as the text "null" in the breadcrumb.
        Bugsnag.leaveBreadcrumb("$tag: $message")

        throwable?.let {
            // Only errors with a throwable raise a Bugsnag report; without one, just a breadcrumb
            // is left.
            Bugsnag.notify(it)
        }
    }

    override fun logWarning(tag: String, message: String) {
        Bugsnag.leaveBreadcrumb("$tag: $message")
    }

    override fun logInfo(tag: String, message: String) {
        Bugsnag.leaveBreadcrumb("$tag: $message")
    }

    // Debug messages are not reported.
    override fun logDebug(tag: String, message: String) {
    }
}
