package co.belvirex.app.utils.repositories.promoengine

/**
 * The promo engine integration. So far only the hook the currency switch calls.
 */
object PromoEngineRepository {

    /** Promo prices are per currency; nothing is cached yet that a currency change invalidates. */
    fun onCurrencyChange() = Unit
}
