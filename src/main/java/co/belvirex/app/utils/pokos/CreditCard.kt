package co.belvirex.app.utils.pokos

/**
 * A card the shopper entered or scanned, before it is vaulted; [cardImage] is the brand's drawable.
 */
data class CreditCard(
    val expiryMonth: Int,
    val expiryYear: Int,
    val cvv: String,
    val cardNumber: String,
    val firstName: String? = null,
    val lastName: String? = null,
    val cardImage: Int? = null,
) {
    /** MM/YY, as the card form shows it. */
    val expiryDate: String get() = "%02d/%02d".format(expiryMonth, expiryYear % 100)
}
