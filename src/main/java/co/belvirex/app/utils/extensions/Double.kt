/*
 * Double helpers that give a currency string through BigDecimal, and a fallback for null.
 */
package co.belvirex.app.utils.extensions

@Deprecated("Should move to a domain or core library", ReplaceWith("co.belvirex.<libraryTBD>.<nameOfThisFile>"))
inline val Double.asCurrency: String
        get() = this.toBigDecimal().asCurrency()

@Suppress("NOTHING_TO_INLINE")
@Deprecated("Should move to domain library", ReplaceWith("co.belvirex.domain.extensions.<nameOfThisFile>"))
inline fun Double?.orElse(elseValue: Double): Double {
    // Returns the receiver unless it is null, so null.orElse(0.0) gives 0.0.
    return this ?: elseValue
}
