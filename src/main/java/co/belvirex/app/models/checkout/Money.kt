/*
 * Keeps a money amount as text with its currency code, and converts it on each read to a
 * BigDecimal or a formatted string.
 */
package co.belvirex.app.models.checkout

import co.belvirex.app.utils.repositories.multicurrency.MultiCurrencyRepository
import java.io.Serializable
import java.math.BigDecimal

data class Money(
    var amount: String? = null,
    var currencyCode: String? = null,
) : Serializable {
    val amountAsDecimal: BigDecimal?
        get() = amount?.let { BigDecimal(it) }

    val amountAsCurrency: String?
        get() = amount?.let {
            MultiCurrencyRepository.formatCurrency(
                BigDecimal(it),
                currencyCode ?: MultiCurrencyRepository.getCurrentSelectedCurrency()
            )
        }
}
