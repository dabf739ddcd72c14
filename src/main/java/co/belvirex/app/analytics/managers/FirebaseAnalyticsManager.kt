/*
 * Forwards the app's analytics events to Firebase Analytics. The public trackEvent maps each
 * AnalyticsEvents value to a Firebase event name. It has FirebasePropertyProvider turn the loose
 * parameter map into a Bundle, then logs both through the private trackEvent(String, Bundle?).
 * setup must run first: until it stores the FirebaseAnalytics instance, every logging and user-id
 * call does nothing, because each goes through the nullable field. The Firebase user id set by
 * setupLoggedInUser stays in effect until a logout event clears it.
 */
package co.belvirex.app.analytics.managers

import android.content.Context
import android.os.Bundle
import co.belvirex.app.analytics.enums.AnalyticsEvents
import co.belvirex.app.analytics.propertyproviders.FirebasePropertyProvider
import com.google.firebase.analytics.FirebaseAnalytics

class FirebaseAnalyticsManager : AnalyticsManagerInterface {

    companion object {
        /**
         * Unlike most names here, which are written inline in each track method, this event name
         * and LOGOUT are kept as constants.
         */
        private const val CUSTOM_EVENT_DISCOUNT_APPLIED = "discount_applied"
        private const val LOGOUT = "logout"
    }

    /**
     * Stays null until setup runs. Every use goes through ?., so calls made earlier are dropped
     * silently instead of throwing.
     */
    private var firebaseAnalytics: FirebaseAnalytics? = null
    /**
     * Lazy, so the provider is created on the first event that builds parameters. Logout,
     * shipping-info and payment-info events never touch it.
     */
    private val propertyProvider by lazy { FirebasePropertyProvider() }

    /**
     * Only the context is used here; appId, the launcher source, the build and the commit hash are
     * ignored by this manager. Taking applicationContext avoids holding on to whatever Activity or
     * Service passed its own context.
     */
    override fun setup(
        context: Context,
        appId: String,
        appLauncherSource: String?,
        externalBuild: String,
        gitCommitHash: String
    ) {
        firebaseAnalytics = FirebaseAnalytics.getInstance(context.applicationContext)
    }

    /**
     * Only the shop user id reaches Firebase, as its user id; the email is not sent.
     */
    override fun setupLoggedInUser(
        userEmail: String,
        shopifyUserId: String
    ) {
        firebaseAnalytics?.setUserId(shopifyUserId)
    }

    override fun trackEvent(
        event: AnalyticsEvents,
        parameters: Map<String, Any>
    ) {
        // Several app events fold into one Firebase event. ADDED_TO_CART and
        // INCREASED_CART_QUANTITY both log add_to_cart, and both checkout versions log
        // begin_checkout. Any value without a branch falls to else and is dropped, so a new
        // AnalyticsEvents value logs nothing here until it gets a branch.
        when (event) {
            // The sign-up, login and logout branches ignore the parameters map entirely.
            AnalyticsEvents.CREATE_ACCOUNT -> trackSignUp()
            AnalyticsEvents.LOGGED_IN -> trackLogin()
            AnalyticsEvents.LOGGED_OUT -> trackLogout()
            AnalyticsEvents.PRODUCT_VIEWED -> trackViewItem(parameters)
            AnalyticsEvents.PRODUCT_SEARCH -> trackViewSearchResults(parameters)
            AnalyticsEvents.ADDED_TO_CART,
            AnalyticsEvents.INCREASED_CART_QUANTITY -> trackAddToCart(parameters)

            AnalyticsEvents.REMOVE_FROM_CART -> trackRemoveFromCart(parameters)
            AnalyticsEvents.FAVORITED_ITEM -> trackAddToWishlist(parameters)
            AnalyticsEvents.CHECKOUT_CREATED, AnalyticsEvents.CHECKOUT_CREATED_V2 -> trackBeginCheckout(
                parameters
            )

            // A completed purchase and a Google Pay tap on either the cart or the product page all
            // log the same purchase event, built from the same parameter builder.
            AnalyticsEvents.PURCHASE_COMPLETED,
            AnalyticsEvents.CART_GOOGLE_PAY_TAPPED,
            AnalyticsEvents.PRODUCT_GOOGLE_PAY_TAPPED -> trackPurchase(parameters)

            AnalyticsEvents.DISCOUNT_APPLIED -> trackDiscountApplied(parameters)
            AnalyticsEvents.ADDED_SHIPPING_INFO -> trackAddShippingInfo()
            AnalyticsEvents.ADDED_PAYMENT_INFO -> trackAddPaymentInfo()
            AnalyticsEvents.COLLECTION_PRODUCT_TAPPED -> trackSelectedItem(parameters)
            AnalyticsEvents.COLLECTION_VIEWED -> trackCollections(parameters)
            // Each promotion kind (collection block, web block, product, PDP image and video) has
            // a viewed and a tapped branch. The pair shares one parameter builder and differs only
            // in the event name, view_promotion or select_promotion.
            AnalyticsEvents.COLLECTION_BLOCK_VIEWED -> trackCollectionPromotionViewed(parameters)
            AnalyticsEvents.COLLECTION_BLOCK_TAPPED -> trackCollectionPromotionTapped(parameters)
            AnalyticsEvents.WEB_BLOCK_VIEWED -> trackWebBlockViewed(parameters)
            AnalyticsEvents.WEB_BLOCK_TAPPED -> trackWebBlockTapped(parameters)
            AnalyticsEvents.PRODUCT_PROMOTION_VIEWED -> trackProductPromotionViewed(parameters)
            AnalyticsEvents.STATIC_PROMOTION_VIEWED -> trackStaticPromotionViewed(parameters)
            AnalyticsEvents.PRODUCT_PROMOTION_TAPPED -> trackProductPromotionTapped(parameters)
            AnalyticsEvents.PDP_IMAGE_COLLECTION_TAPPED -> trackPdpImageCollectionTapped(parameters)
            AnalyticsEvents.PDP_IMAGE_WEBPAGE_TAPPED -> trackPdpImageWebpageTapped(parameters)
            AnalyticsEvents.PDP_IMAGE_COLLECTION_VIEWED -> trackPdpImageCollectionViewed(parameters)
            AnalyticsEvents.PDP_IMAGE_WEBPAGE_VIEWED -> trackPdpImageWebpageViewed(parameters)
            AnalyticsEvents.PDP_IMAGE_STATIC_VIEWED -> trackPdpImageStaticViewed(parameters)
            AnalyticsEvents.PDP_VIDEO_TAPPED -> trackPdpVideoTapped(parameters)
            AnalyticsEvents.PDP_VIDEO_VIEWED -> trackPdpVideoViewed(parameters)
            else -> Unit
        }
    }

    /**
     * The signup builder takes no input, so every sign_up event carries the same provider-built
     * parameters whatever the caller passed.
     */
    private fun trackSignUp() {
        val method = "sign_up"
        val paramsBundle = propertyProvider.buildSignupParam()
        trackEvent(method, paramsBundle)
    }

    private fun trackLogin() {
        val method = "login"
        val paramsBundle = propertyProvider.buildLoginParam()
        trackEvent(method, paramsBundle)
    }

    /**
     * The logout event is logged before the user id is cleared, so it is sent while that user is
     * still set. Events after it go out with no user id until setupLoggedInUser runs again.
     */
    private fun trackLogout() {
        val method = LOGOUT
        trackEvent(eventName = method)
        firebaseAnalytics?.setUserId(null)
    }

    /**
     * Tapped collection blocks log select_promotion. trackCollectionPromotionViewed builds its
     * bundle from the same builder but logs view_promotion, so the two can be told apart only by
     * event name.
     */
    private fun trackCollectionPromotionTapped(parametersMap: Map<String, Any>) {
        val method = "select_promotion"
        val paramsBundle = propertyProvider.buildCollectionBannerParams(parametersMap)
        trackEvent(method, paramsBundle)
    }

    private fun trackWebBlockTapped(parametersMap: Map<String, Any>) {
        val method = "select_promotion"
        val paramsBundle = propertyProvider.buildWebPageBannerParams(parametersMap)
        trackEvent(method, paramsBundle)
    }

    private fun trackProductPromotionTapped(parametersMap: Map<String, Any>) {
        val method = "select_promotion"
        val paramsBundle = propertyProvider.buildProductBannerParams(parametersMap)
        trackEvent(method, paramsBundle)
    }

    private fun trackCollectionPromotionViewed(parametersMap: Map<String, Any>) {
        val method = "view_promotion"
        val paramsBundle = propertyProvider.buildCollectionBannerParams(parametersMap)
        trackEvent(method, paramsBundle)
    }

    private fun trackWebBlockViewed(parametersMap: Map<String, Any>) {
        val method = "view_promotion"
        val paramsBundle = propertyProvider.buildWebPageBannerParams(parametersMap)
        trackEvent(method, paramsBundle)
    }

    private fun trackProductPromotionViewed(parametersMap: Map<String, Any>) {
        val method = "view_promotion"
        val paramsBundle = propertyProvider.buildProductBannerParams(parametersMap)
        trackEvent(method, paramsBundle)
    }

    /**
     * Static banners only have a viewed path; no tapped event in the dispatcher reaches this
     * builder.
     */
    private fun trackStaticPromotionViewed(parametersMap: Map<String, Any>) {
        val method = "view_promotion"
        val paramsBundle = propertyProvider.buildStaticBannerParams(parametersMap)
        trackEvent(method, paramsBundle)
    }

    /**
     * PDP video taps and views both use buildPDPVideoBannerParams; only the event name differs.
     */
    private fun trackPdpVideoTapped(parametersMap: Map<String, Any>) {
        val method = "select_promotion"
        val paramsBundle = propertyProvider.buildPDPVideoBannerParams(parametersMap)
        trackEvent(method, paramsBundle)
    }

    private fun trackPdpImageCollectionTapped(parametersMap: Map<String, Any>) {
        val method = "select_promotion"
        val paramsBundle = propertyProvider.buildPDPCollectionParams(parametersMap)
        trackEvent(method, paramsBundle)
    }

    private fun trackPdpImageWebpageTapped(parametersMap: Map<String, Any>) {
        val method = "select_promotion"
        val paramsBundle = propertyProvider.buildPDPWebPageParams(parametersMap)
        trackEvent(method, paramsBundle)
    }

    private fun trackPdpVideoViewed(parametersMap: Map<String, Any>) {
        val method = "view_promotion"
        val paramsBundle = propertyProvider.buildPDPVideoBannerParams(parametersMap)
        trackEvent(method, paramsBundle)
    }

    private fun trackPdpImageCollectionViewed(parametersMap: Map<String, Any>) {
        val method = "view_promotion"
        val paramsBundle = propertyProvider.buildPDPCollectionParams(parametersMap)
        trackEvent(method, paramsBundle)
    }

    private fun trackPdpImageWebpageViewed(parametersMap: Map<String, Any>) {
        val method = "view_promotion"
        val paramsBundle = propertyProvider.buildPDPWebPageParams(parametersMap)
        trackEvent(method, paramsBundle)
    }

    /**
     * The static PDP image, like the static banner, is only ever logged as viewed.
     */
    private fun trackPdpImageStaticViewed(parametersMap: Map<String, Any>) {
        val method = "view_promotion"
        val paramsBundle = propertyProvider.buildPDPStaticImageParams(parametersMap)
        trackEvent(method, paramsBundle)
    }

    private fun trackAddToWishlist(parametersMap: Map<String, Any>) {
        val method = "add_to_wishlist"
        val paramsBundle = propertyProvider.buildAddToWishlistParams(parametersMap)
        trackEvent(method, paramsBundle)
    }

    /**
     * Reached for both a fresh add and a quantity increase, so raising a line from 1 to 3 in two
     * taps logs add_to_cart twice.
     */
    private fun trackAddToCart(parametersMap: Map<String, Any>) {
        val method = "add_to_cart"
        val paramsBundle = propertyProvider.buildAddToCartParams(parametersMap)
        trackEvent(method, paramsBundle)
    }

    private fun trackRemoveFromCart(parametersMap: Map<String, Any>) {
        val method = "remove_from_cart"
        val paramsBundle = propertyProvider.buildRemoveFromCartParams(parametersMap)
        trackEvent(method, paramsBundle)
    }

    private fun trackBeginCheckout(parametersMap: Map<String, Any>) {
        val method = "begin_checkout"
        val paramsBundle = propertyProvider.buildBeginCheckoutParams(parametersMap)
        trackEvent(method, paramsBundle)
    }

    /**
     * Shared by three dispatcher branches: a completed purchase and both Google Pay taps.
     */
    private fun trackPurchase(parametersMap: Map<String, Any>) {
        val method = "purchase"
        val paramsBundle = propertyProvider.buildPurchaseParams(parametersMap)
        trackEvent(method, paramsBundle)
    }

    private fun trackDiscountApplied(parametersMap: Map<String, Any>) {
        // A custom event name, not one of Firebase's recommended e-commerce events.
        val method = CUSTOM_EVENT_DISCOUNT_APPLIED
        val paramsBundle = propertyProvider.buildDiscountAppliedParams(parametersMap)
        trackEvent(method, paramsBundle)
    }

    /**
     * Logs with a null bundle, so the event carries no custom parameters. The same holds for
     * add_payment_info below.
     */
    private fun trackAddShippingInfo() {
        val method = "add_shipping_info"
        trackEvent(method)
    }

    private fun trackAddPaymentInfo() {
        val method = "add_payment_info"
        trackEvent(method)
    }

    private fun trackSelectedItem(parametersMap: Map<String, Any>) {
        val method = "select_item"
        val paramsBundle = propertyProvider.buildSelectItemParams(parametersMap)
        trackEvent(method, paramsBundle)
    }

    /**
     * Viewing a collection is logged as view_item_list, while tapping a product inside one is
     * logged as select_item.
     */
    private fun trackCollections(parametersMap: Map<String, Any>) {
        val method = "view_item_list"
        val paramsBundle = propertyProvider.buildCollectionItemParams(parametersMap)
        trackEvent(method, paramsBundle)
    }

    private fun trackViewItem(parametersMap: Map<String, Any>) {
        val method = "view_item"
        val paramsBundle = propertyProvider.buildViewItemParams(parametersMap)
        trackEvent(method, paramsBundle)
    }

    private fun trackViewSearchResults(parametersMap: Map<String, Any>) {
        val method = "view_search_results"
        val paramsBundle = propertyProvider.buildViewSearchResultsParams(parametersMap)
        trackEvent(method, paramsBundle)
    }

    /**
     * Every method above ends here. paramsBundle defaults to null for events without parameters.
     * Nothing is sent while firebaseAnalytics is null, that is, before setup.
     */
    private fun trackEvent(
        eventName: String,
        paramsBundle: Bundle? = null,
    ) {
        firebaseAnalytics?.logEvent(eventName, paramsBundle)
    }

}
