package co.belvirex.app.utils.enums

/**
 * Whether a checkout is finished in the app's own screens or in the shop's web checkout.
 */
enum class CheckoutNavigation {
    /**
     * The app's own checkout screens.
     */
    NATIVE,
    WEB,
}
