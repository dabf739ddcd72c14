package co.belvirex.app.utils.repositories.multicurrency

import java.math.BigDecimal
import java.util.Locale

/**
 * Currency selection and formatting driven by the shop configuration and the stored user choice.
 */
interface MultiCurrencyRepositoryInterface {

    fun isEnabled(): Boolean

    fun getAvailableCurrencies(): List<String>

    fun init()

    fun resetApplication()

    /**
     * Returns the selected currency, or the Shop's default currency if none has been
     * selected or it isn't available
     */
    fun getCurrentSelectedCurrency(): String

    fun getCurrentCurrencyLocale(): Locale

    fun getCurrencyCodeLocale(currencyCode: String): Locale

    fun isSelectedCurrencyCodeUSD(): Boolean

    fun isSelectedCurrencyDefault(): Boolean

    /**
     * Only persists the code; cached values refresh after resetApplication or init.
     */
    fun updateSelectedCurrency(currency: String)

    fun formatCurrency(value: BigDecimal, currencyCode: String): String
}
