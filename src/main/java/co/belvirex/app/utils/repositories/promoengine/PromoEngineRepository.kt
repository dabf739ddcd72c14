package co.belvirex.app.utils.repositories.promoengine

import co.belvirex.app.models.promobanner.PromoBannerConfig
import co.belvirex.app.utils.enums.IntegrationsValues
import co.belvirex.app.utils.extensions.metafieldAlias
import co.belvirex.app.utils.pokos.Metafield
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.shopify.buy3.Storefront

/**
 * The promo engine integration ("promo-engine").
 */
object PromoEngineRepository {

    val isEnabled: Boolean
        get() = IntegrationsValues.getIntegrationIfEnabled(IntegrationsValues.PROMO_ENGINE) != null

    /** Promo prices are per currency; nothing is cached yet that a currency change invalidates. */
    fun onCurrencyChange() = Unit

    /**
     * The product's promo banner, from its promo metafield (a JSON banner config); null while the
     * integration is off or the product has none.
     */
    fun getPromoConfig(product: Storefront.Product?): PromoBannerConfig? {
        // Checked first, so the metafield is ignored while the integration is off.
        if (!isEnabled) return null
        val json = product?.withAlias(metafieldAlias(PROMO_METAFIELD))?.metafield?.value ?: return null
        // Malformed JSON yields no banner instead of an exception.
        return try { Gson().fromJson(json, PromoBannerConfig::class.java) } catch (e: JsonSyntaxException) { null }
    }

    /**
     * Product queries must request this metafield under the same alias, or getPromoConfig finds
     * nothing.
     */
    val PROMO_METAFIELD = Metafield("belvirex", "promo_banner")
}
