package co.belvirex.app.utils.helpers

import co.belvirex.app.models.promobanner.PromoBannerConfig
import java.math.BigDecimal
import java.math.RoundingMode

/** The price after a promo banner's discount, read from its text ("20% off"). */
object PromoBannerPriceHelper {

    /**
     * One or two digits before a percent sign; only the first match is used.
     */
    private val PERCENT = Regex("(\\d{1,2})\\s*%")

    /** Null without a banner or a percentage in its text. */
    fun getPromoBannerPrice(price: BigDecimal, promoBannerConfig: PromoBannerConfig?): BigDecimal? {
        val percent = promoBannerConfig?.text?.let { PERCENT.find(it) }?.groupValues?.get(1)?.toBigDecimal() ?: return null
        // 19.99 with "20% off" gives 19.99 × 80 / 100 = 15.992, rounded half-up to 15.99.
        return price.multiply(BigDecimal(100).subtract(percent)).divide(BigDecimal(100), 2, RoundingMode.HALF_UP)
    }
}
