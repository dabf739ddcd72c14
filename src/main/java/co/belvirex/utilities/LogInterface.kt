package co.belvirex.utilities

/**
 * Interface for generic logging to easily switch between different logging mechanisms
 *
 * @description used to log statements at different levels
 */
@Deprecated(
    message = "Should move to a domain library to remove android dependency",
    replaceWith = ReplaceWith("co.belvirex.<libraryTBD>.<nameOfThisFile>")
)
/**
 * Implementations receive every level; each one decides what is reported, so a level may do
 * nothing at all.
 */
interface LogInterface  {
    fun logError(tag: String, message: String?, throwable: Throwable? = null)
    fun logWarning(tag: String, message: String)
    fun logInfo(tag: String, message: String)
    fun logDebug(tag: String, message: String)
}
