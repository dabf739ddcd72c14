/*
 * Formats an estimated delivery date given as yyyy-MM-dd into a weekday, month name and day of
 * month. One method builds a localized resource string in the device locale. The other builds a
 * fixed English "day, month dayOfMonth" string. Both parse with SimpleDateFormat, convert to a
 * Joda DateTime through toDateTime, and read text from its properties. A ParseException is logged
 * and yields an empty string.
 */
package co.belvirex.app.utils.helpers

import co.belvirex.app.R
import co.belvirex.app.utils.extensions.toDateTime
import co.belvirex.app.utils.repositories.resourcerepository.ResourceRepository
import co.belvirex.app.utils.repositories.resourcerepository.ResourceRepositoryInterface
import co.belvirex.utilities.LogInterface
import co.belvirex.utilities.Logger
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Locale
import org.joda.time.DateTime

class EstimatedDeliveryDateFormatter(
    private val resourceRepository: ResourceRepositoryInterface = ResourceRepository,
    private val logger: LogInterface = Logger

) {
    /**
     * SimpleDateFormat is lenient by default, so out-of-range fields roll over instead of
     * throwing. Only input whose start does not match the pattern reaches the catch block.
     */
    fun getLocalizedEstimatedDeliveryDate(date: String): String {
        return try {
            val dateFormat = SimpleDateFormat(EDD_DATE_PATTERN_INPUT, Locale.getDefault())
            val parsedDate = dateFormat.parse(date)
            val dateTime = parsedDate?.toDateTime()

            // Each part falls back to an empty string if parsing produced no date. The three parts
            // fill the resource string's placeholders in the order day, month, dayOfMonth.
            val day = (dateTime?.dayOfWeek()).getLocalizedDateTimeProperty()
            val month = (dateTime?.monthOfYear()).getLocalizedDateTimeProperty()
            val dayOfMonth = (dateTime?.dayOfMonth()).getLocalizedDateTimeProperty()

            logger.logDebug(
                Logger.getTAG(this),
                "Formatted EDD: $day, $month $dayOfMonth"
            )
            return resourceRepository.getString(R.string.checkout_order_tracking_delivery, day, month, dayOfMonth)

        } catch (e: ParseException) {
            logger.logError(Logger.getTAG(this), e.message, e)
            ""
        }
    }

    /**
     * Unlike the localized variant, this uses English for both parsing and names. It returns
     * something like "Tuesday, March 5", with no leading zero on the day.
     */
    fun getEnglishFormattedEstimatedDeliveryDate(date: String): String {
        return try {
            val dateFormat = SimpleDateFormat(EDD_DATE_PATTERN_INPUT, Locale.ENGLISH)
            val parsedDate = dateFormat.parse(date)
            val dateTime = parsedDate?.toDateTime()

            val day = (dateTime?.dayOfWeek())?.getAsText(Locale.ENGLISH).orEmpty()
            val month = (dateTime?.monthOfYear())?.getAsText(Locale.ENGLISH).orEmpty()
            val dayOfMonth = (dateTime?.dayOfMonth())?.getAsText(Locale.ENGLISH).orEmpty()

            return "$day, $month $dayOfMonth"

        } catch (e: ParseException) {
            logger.logError(Logger.getTAG(this), e.message, e)
            ""
        }
    }

    /**
     * The null-safe receiver lets the callers pass a possibly missing property without a separate
     * null check.
     */
    private fun DateTime.Property?.getLocalizedDateTimeProperty(): String 
        = this?.getAsText(Locale.getDefault()).orEmpty()

    companion object {
        const val EDD_DATE_PATTERN_INPUT = "yyyy-MM-dd"
    }
}
