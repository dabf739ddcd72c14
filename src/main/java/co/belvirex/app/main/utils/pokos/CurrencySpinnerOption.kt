/*
 * Pairs a currency code with its display symbol for a currency spinner option.
 */
package co.belvirex.app.main.utils.pokos

data class CurrencySpinnerOption(
    val currencyCode: String,
    val currencySymbol: String
)
