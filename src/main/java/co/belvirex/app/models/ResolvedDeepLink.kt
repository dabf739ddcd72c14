package co.belvirex.app.models

/** What a link that opened the app points at. */
sealed class ResolvedDeepLink {
    /** An AppsFlyer OneLink; its target arrives later through AppsFlyer's deep link callback. */
    object AppsFlyerOneLink : ResolvedDeepLink()

    object Home : ResolvedDeepLink()

    /**
     * Both ids are kept as the link carried them and may be null.
     */
    data class Product(val id: String?, val variantId: String?) : ResolvedDeepLink()

    /**
     * The id may be null, as for Product.
     */
    data class Collection(val id: String?) : ResolvedDeepLink()

    /** A store page to show in the web view. */
    data class Url(val deepLink: String) : ResolvedDeepLink()
}
