package co.belvirex.app.utils.extensions

import co.belvirex.app.utils.repositories.multicurrency.MultiCurrencyRepository
import java.math.BigDecimal

/** The amount in the shopper's selected currency, e.g. "$12.50". */
fun BigDecimal.asCurrency(): String =
    MultiCurrencyRepository.formatCurrency(this, MultiCurrencyRepository.getCurrentSelectedCurrency())

/**
 * Same as asCurrency().
 */
fun BigDecimal.getAsCurrency(): String = asCurrency()

/**
 * Goes through the Double's string form, so 0.1 becomes exactly 0.1 before formatting.
 */
fun Double.getAsCurrency(): String = toBigDecimal().asCurrency()

/** Compares by value, so 0.00 is zero. */
fun BigDecimal.isZero(): Boolean = signum() == 0

/**
 * Compares by value, so 1.0 isn't greater than 1.00.
 */
fun BigDecimal.isGreaterThan(other: BigDecimal): Boolean = this > other
