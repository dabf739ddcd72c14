package co.belvirex.app.webview.utils.constants

/**
 * Add a payment provider's domain to the list below for its cookies to be allowed.
 */
object DomainConstants {
    /** Payment pages that need their own cookies inside the web checkout. */
    val THIRD_PARTY_COOKIES_DOMAINS_ALLOWED = listOf("paypal.com", "shop.app", "klarna.com", "afterpay.com", "affirm.com", "sezzle.com")
}
