package co.belvirex.app.models.sailthru.marketing

import java.util.Locale

/** Whether a shopper's country counts as opted out of marketing email until they opt in. */
data class EmailMarketingStatus(val countryCode: String, val status: Boolean)

object EmailMarketingValidator {

    /** Countries whose law asks for consent before marketing email (EU/EEA, UK, Switzerland, Canada). */
    private val optInCountries = setOf(
        "AT", "BE", "BG", "HR", "CY", "CZ", "DK", "EE", "FI", "FR", "DE", "GR", "HU", "IE", "IT", "LV", "LT",
        "LU", "MT", "NL", "PL", "PT", "RO", "SK", "SI", "ES", "SE", "IS", "LI", "NO", "GB", "CH", "CA"
    )

    /**
     * Case is ignored: "de" and "DE" both give code "DE" with status true. Any code not in the
     * list gives false.
     */
    fun getEmailMarketingStatus(countryCode: String): EmailMarketingStatus {
        val code = countryCode.uppercase(Locale.ROOT)
        return EmailMarketingStatus(code, code in optInCountries)
    }
}
