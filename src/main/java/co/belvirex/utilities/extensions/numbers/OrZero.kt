package co.belvirex.utilities.extensions.numbers

import java.math.BigDecimal

/** Each maps null to zero and keeps every other value. */
fun Int?.orZero(): Int = this ?: 0

fun Long?.orZero(): Long = this ?: 0L

fun Double?.orZero(): Double = this ?: 0.0

/**
 * BigDecimal.ZERO has scale 0, so compareTo, not equals, matches it against 0.00.
 */
fun BigDecimal?.orZero(): BigDecimal = this ?: BigDecimal.ZERO

fun Float?.orZero(): Float = this ?: 0F
