/*
 * Decides whether a product page can show a launch countdown. The configured PDP blocks must
 * include a countdown block, and the product's countdown metafield must hold a date later than
 * now. Configuration and clock are injected, so a test can fix both.
 */
package co.belvirex.app.utils.helpers.pdpcountdowntimerhelper

import co.belvirex.app.productdetailsmodels.models.blocks.PDPBlock
import co.belvirex.app.utils.BelvirexConfiguration
import co.belvirex.app.utils.BelvirexConfigurationInterface
import co.belvirex.app.utils.extensions.metafieldAlias
import co.belvirex.app.utils.pokos.Metafield
import com.shopify.buy3.Storefront
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/**
 * Reads the launch date (ISO 8601, e.g. 2030-01-31T18:00:00Z) from the product's
 * [COUNTDOWN_TIMER_METAFIELD], which the product must have been fetched with.
 */
class PDPCountdownTimerHelper(
    private val belvirexConfiguration: BelvirexConfigurationInterface = BelvirexConfiguration,
    private val now: () -> Date = { Date() }
) : PDPCountdownTimerHelperInterface {

    override fun hasCountdownTimerBlock(): Boolean =
        belvirexConfiguration.settings?.pdpBlocks.orEmpty().any { it is PDPBlock.CountdownTimer }

    // False when the metafield is missing or unparseable, and when its date is at or before now().
    override fun hasValidFutureMetafieldDate(product: Storefront.Product?): Boolean =
        getDateFromCountdownTimerMetafield(product)?.after(now()) == true

    override fun getDateFromCountdownTimerMetafield(product: Storefront.Product?): Date? {
        val value = product?.withAlias(metafieldAlias(COUNTDOWN_TIMER_METAFIELD))?.metafield?.value ?: return null
        return try {
            // A new formatter is made on each call, and X requires an offset. 2030-01-31T18:00:00Z
            // parses, but 2030-01-31T18:00:00.000Z fails at the dot and returns null.
            SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssX", Locale.US).apply { timeZone = TimeZone.getTimeZone("UTC") }.parse(value)
        } catch (e: ParseException) {
            null
        }
    }

    companion object {
        /**
         * Namespace and key of the metafield read through metafieldAlias.
         */
        val COUNTDOWN_TIMER_METAFIELD = Metafield("belvirex", "countdown_timer")
    }
}
