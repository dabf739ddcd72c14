package co.belvirex.app.utils.helpers.pdpcountdowntimerhelper

import com.shopify.buy3.Storefront
import java.util.Date

/** A product's launch countdown: the launch date in its countdown metafield and the page's countdown block. */
interface PDPCountdownTimerHelperInterface {
    fun hasCountdownTimerBlock(): Boolean
    /**
     * True only for a readable metafield date later than now.
     */
    fun hasValidFutureMetafieldDate(product: Storefront.Product?): Boolean
    fun getDateFromCountdownTimerMetafield(product: Storefront.Product?): Date?
}
