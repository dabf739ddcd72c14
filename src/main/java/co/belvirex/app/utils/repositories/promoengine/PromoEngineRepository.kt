package co.belvirex.app.utils.repositories.promoengine

import co.belvirex.app.utils.enums.IntegrationsValues

/**
 * The promo engine integration ("promo-engine").
 */
object PromoEngineRepository {

    val isEnabled: Boolean
        get() = IntegrationsValues.getIntegrationIfEnabled(IntegrationsValues.PROMO_ENGINE) != null

    /** Promo prices are per currency; nothing is cached yet that a currency change invalidates. */
    fun onCurrencyChange() = Unit
}
