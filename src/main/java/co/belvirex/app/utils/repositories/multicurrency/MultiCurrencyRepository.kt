/*
 * Keeps track of the shopper's chosen currency and turns amounts into display strings for it. The
 * choice is stored in preferences, and a validated copy is cached in memory together with the
 * locale derived from it; clear drops both, and init and resetApplication call it. A currency's
 * locale is found by scanning every available locale for that currency, then narrowing by the
 * shop's default country and the device language. Formatters are cached per currency code, while
 * ILS and the listed currency codes skip the formatter and are written as a symbol or code plus a
 * two-decimal amount.
 */
package co.belvirex.app.utils.repositories.multicurrency

import co.belvirex.app.utils.BelvirexConfiguration
import co.belvirex.app.utils.extensions.orFalse
import co.belvirex.app.utils.helpers.PreferencesHelper
import co.belvirex.app.utils.repositories.checkout.CheckoutRepository
import co.belvirex.app.utils.repositories.promoengine.PromoEngineRepository
import java.math.BigDecimal
import java.text.NumberFormat
import java.util.Currency
import java.util.Locale

object MultiCurrencyRepository : MultiCurrencyRepositoryInterface {

    private const val USD = "USD"
    private const val ILS = "ILS"

    // these currencies are shown as currency code plus amount instead of a formatted symbol
    private val ARABIC_CURRENCY_ARRAY = arrayOf(
        "DZD",
        "BHD",
        "XAF",
        "KMF",
        "DJF",
        "EGP",
        "ERN",
        "IQD",
        "JOD",
        "KWD",
        "LBP",
        "LYD",
        "MRO",
        "MAD",
        "OMR",
        "QAR",
        "SAR",
        "SOS",
        "SDG",
        "SYP",
        "TND",
        "AED",
        "YER",
        "PKR",
        "AFN",
        "MRU"
    )

    private var currency: String?
        get() = PreferencesHelper.getInstance().currency
        set(value) {
            // Writing here only updates preferences; selectedCurrency keeps its cached value until
            // clear runs.
            PreferencesHelper.getInstance().currency = value
        }

    private var currencyLocale: Locale? = null

    /**
     * Keyed by currency code and not reset by clear, so a formatter is reused for as long as the
     * object lives.
     */
    private val numberFormatCache: MutableMap<String, NumberFormat> = mutableMapOf()

    private var selectedCurrency: String? = null

    /**
     * Computed on first use and reused, because every locale lookup scans the whole list.
     */
    private val deviceLocales: Array<Locale> by lazy {
        Locale.getAvailableLocales()
    }

    private fun getShopDefaultCountry() = BelvirexConfiguration.shop?.defaultCountryIsoCode ?: "US"

    private fun getShopDefaultCurrency() =
        BelvirexConfiguration.shop?.defaultCurrencyIsoCode ?: USD

    override fun isEnabled() = BelvirexConfiguration.themeOptions?.enableMultiCurrency.orFalse()

    override fun getAvailableCurrencies(): List<String> =
        BelvirexConfiguration.shop?.supportedCurrencyIsoCodes.orEmpty()

    override fun init() {
        clear()
        // When multi-currency is off, any stored choice is overwritten with the shop default.
        if (!isEnabled()) resetCurrencyToDefault()
    }

    override fun getCurrentSelectedCurrency(): String {
        selectedCurrency?.let { return it }
        val storedCurrency = currency?.let {
            // A stored code the shop no longer supports falls back to the default, e.g. stored
            // "CAD" with supported ["USD", "EUR"] gives the shop default; the fallback is cached
            // but not written to preferences.
            if (!getAvailableCurrencies().contains(it)) getShopDefaultCurrency() else it
        } ?: getShopDefaultCurrency()
        selectedCurrency = storedCurrency
        return storedCurrency
    }

    override fun updateSelectedCurrency(currency: String) {
        // Changes the stored value only; callers need init or resetApplication before
        // getCurrentSelectedCurrency returns the new code.
        this.currency = currency
    }

    override fun getCurrentCurrencyLocale(): Locale {
        // The locale is cached alongside selectedCurrency and cleared together with it, so the two
        // stay consistent.
        return currencyLocale ?: getCurrencyCodeLocale(getCurrentSelectedCurrency()).also {
            currencyLocale = it
        }
    }

    /**
     * Picks the first locale for the currency that matches the Shop Default Country and the
     * device language, preferring non-POSIX variants
     */
    override fun getCurrencyCodeLocale(currencyCode: String): Locale {
        val allLocales = getLocalesMatchingCurrencyCode(currencyCode)

        // Keeps locales in the shop's default country whose language equals the device's, e.g.
        // shop country "DE" and device language "de" with EUR keeps de_DE.
        val matchDeviceDefaultLocale = allLocales
            .filter { locale -> locale.country == getShopDefaultCountry() && Locale.getDefault().language == locale.language }
        val prioritizePosixVariant = matchDeviceDefaultLocale.firstOrNull { it.variant != "POSIX" }

        // If nothing matches country and language, fallbackCurrentCurrencyLocale chooses among all
        // locales using this currency.
        return prioritizePosixVariant ?: matchDeviceDefaultLocale.firstOrNull()
        ?: fallbackCurrentCurrencyLocale(allLocales)
    }

    override fun resetApplication() {
        // The cached currency and locale are dropped first, so the calls that follow see the newly
        // stored currency.
        clear()
        CheckoutRepository.clear()
        PromoEngineRepository.onCurrencyChange()
    }

    private fun clear() {
        currencyLocale = null
        selectedCurrency = null
    }

    override fun isSelectedCurrencyCodeUSD() = getCurrentSelectedCurrency() == USD

    override fun isSelectedCurrencyDefault() = getCurrentSelectedCurrency() == getShopDefaultCurrency()

    fun isArabicCurrency(currencyCode: String = getCurrentSelectedCurrency()): Boolean =
        ARABIC_CURRENCY_ARRAY.contains(currencyCode)

    fun getSelectedCurrencyFormatter(): NumberFormat =
        numberFormatForCurrency(getCurrentSelectedCurrency())

    fun formatWithSelectedCurrency(value: BigDecimal): String {
        return formatCurrency(value, getCurrentSelectedCurrency(), getSelectedCurrencyFormatter())
    }

    override fun formatCurrency(
        value: BigDecimal, currencyCode: String,
    ): String {
        return formatCurrency(value, currencyCode, numberFormatForCurrency(currencyCode))
    }

    private fun getCurrencySymbol(currencyCode: String = getCurrentSelectedCurrency()) =
        Currency.getInstance(currencyCode).symbol

    private fun isCurrencyCodeILS(currencyCode: String = getCurrentSelectedCurrency()): Boolean =
        currencyCode == ILS

    /**
     * Get the number format for the currency given: if there isn't, create it
     * and save it in the cache
     */
    private fun numberFormatForCurrency(currencyCode: String): NumberFormat =
        numberFormatCache.getOrPut(currencyCode) {
            (NumberFormat.getCurrencyInstance(getCurrencyCodeLocale(currencyCode))).apply {
                // Inside apply this is the NumberFormat, so its currency is set explicitly,
                // because the chosen locale can be Locale.getDefault() with another currency.
                this.currency = Currency.getInstance(currencyCode)
            }
        }

    private fun formatCurrency(
        value: BigDecimal,
        currencyCode: String,
        formatter: NumberFormat
    ): String {
        // HALF_UP rounding to two decimals: 12.345 in AED becomes "AED 12.35", and in ILS the
        // currency symbol, a space, then 12.35.
        val formattedCurrency = when {
            isCurrencyCodeILS(currencyCode) -> {
                "${getCurrencySymbol(currencyCode)} ${
                    value.setScale(2, BigDecimal.ROUND_HALF_UP)
                }"
            }
            isArabicCurrency(currencyCode) -> {
                "$currencyCode ${value.setScale(2, BigDecimal.ROUND_HALF_UP)}"
            }
            else -> {
                formatter.format(value)
            }
        }

        return formattedCurrency
    }

    private fun fallbackCurrentCurrencyLocale(localesMatchingCurrentCurrency: List<Locale>) =
        localesMatchingCurrentCurrency.firstOrNull {
            try {
                // Prefers a locale whose currency symbol differs from the selected code; the
                // comparison uses the selected currency, not the code being looked up.
                Currency.getInstance(it).symbol != getCurrentSelectedCurrency()
            } catch (exception: IllegalArgumentException) {
                false
            }
        } ?: localesMatchingCurrentCurrency.firstOrNull() ?: Locale.getDefault()

    private fun getLocalesMatchingCurrencyCode(currencyCode: String): List<Locale> {
        return deviceLocales.filter { locale ->
            try {
                // Currency.getInstance throws IllegalArgumentException for locales without a
                // supported country, such as language-only locales, so those are skipped.
                Currency.getInstance(locale).currencyCode == currencyCode
            } catch (exception: IllegalArgumentException) {
                false
            }
        }
    }

    private fun resetCurrencyToDefault() {
        // Stores the shop default currency, or "USD" if the shop defines none.
        updateSelectedCurrency(getShopDefaultCurrency())
    }
}
