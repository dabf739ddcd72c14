/*
 * Maps each addressable screen to its activity class path relative to one fixed base package, and
 * turns an entry into an explicit ACTION_VIEW intent. The companion holds that base package.
 * getIntentFor joins the base package with the entry's suffix to form the class name, while the
 * caller's packageName only picks the app that owns the component. Nothing here checks that the
 * class exists.
 */
package co.belvirex.utilities.enums

import android.content.Intent

/**
 * All addressable activities
 */
enum class AddressableActivities(private val className: String) {
    /**
     * Every suffix begins with a dot and is case-sensitive, since it is appended to the base
     * package with no separator; for example ".storeLocator.modules" must keep its capital L.
     */
    ADD_FAVORITE_TO_CART_ACTIVITY(".cart.modules.addfavoritetocart.AddFavoriteToCartActivity"),
    BILLING_ADDRESS_ACTIVITY(".address.modules.billing.BillingAddressActivity"),
    CART_ACTIVITY(".cart.modules.cart.CartActivity"),
    CHECKOUT_ACTIVITY(".checkout.modules.checkout.CheckoutActivity"),
    CHECKOUT_CHALLENGE_ACTIVITY(".webview.checkoutchallenge.SecurePaymentChallengeActivity"),
    COLLECTION_ACTIVITY(".collection.modules.collection.CollectionActivity"),
    CONFIRMATION_ACTIVITY(".checkout.modules.confirmation.ConfirmationActivity"),
    CREATE_SUBSCRIPTION_ADDRESS_ACTIVITY(".address.modules.subscription.create.CreateSubscriptionAddressActivity"),
    EDIT_SUBSCRIPTION_ADDRESS_ACTIVITY(".address.modules.subscription.edit.EditSubscriptionAddressActivity"),
    FULL_IMAGE_ACTIVITY(".productdetails.modules.fullimage.FullImageActivity"),
    FULL_IMAGE_SHARED_ACTIVITY(".productdetails.modules.fullimage.FullImageSharedActivity"),
    MAIN_ACTIVITY(".main.main.MainActivity"),
    MY_LOYALTY_REWARDS_ACTIVITY(".loyalty.modules.myrewards.MyRewardsActivity"),
    MY_ORDERS_ACTIVITY(".order.MyOrdersActivity"),
    ONBOARDING_ACTIVITY(".onboarding.OnboardingActivity"),
    PHOTO_SEARCH_RESULTS_ACTIVITY(".search.modules.photosearch.PhotoSearchResultsActivity"),
    PRODUCT_DESCRIPTION_ACTIVITY(".productdetails.modules.description.ProductDescriptionActivity"),
    PRODUCT_DETAILS_ACTIVITY(".productdetails.modules.details.ProductDetailsActivity"),
    REFERRAL_ACTIVITY(".referral.ReferralActivity"),
    REVIEWS_ACTIVITY(".productdetails.modules.reviews.ReviewsActivity"),
    REVIEW_ORDER_ACTIVITY(".checkout.modules.revieworder.ReviewOrderActivity"),
    SEARCH_ACTIVITY(".search.modules.search.SearchActivity"),
    SHIPPING_ADDRESS_ACTIVITY(".address.modules.shipping.ShippingAddressActivity"),
    SPLASH_ACTIVITY(".modules.splash.SplashActivity"),
    STORE_LOCATOR_ACTIVITY(".storeLocator.modules.StoreLocatorActivity"),
    SUBSCRIPTIONS_ACTIVITY(".subscriptions.modules.subscriptions.SubscriptionsActivity"),
    UGC_ACTIVITY(".ugc.ui.UGCActivity"),
    USER_AUTHENTICATION_ACTIVITY(".account.modules.userauthentication.UserAuthenticationActivity"),
    VIDEO_PLAYER_ACTIVITY(".productdetails.modules.videoplayer.VideoPlayerActivity"),
    WEBVIEW_ACTIVITY(".webview.WebViewActivity"),
    WEB_CHECKOUT_ACTIVITY(".webview.webcheckout.WebCheckoutActivity"),
    WISHLISTS_ACTIVITY(".wishlists.WishlistsActivity"),
    WRITE_REVIEW_ACTIVITY(".productdetails.modules.writereview.WriteReviewActivity"),
    YOUTUBE_PLAYER_ACTIVITY(".productdetails.modules.videoplayer.YoutubePlayerActivity");

    /**
     * This will return a `intent`.
     *
     * @param packageName The package name of the currently installed [Activity] to configure the [Intent].
     *
     * @return The [Intent].
     */
    fun getIntentFor(packageName: String): Intent {
        // For MAIN_ACTIVITY and packageName "co.belvirex.app", the component becomes package
        // "co.belvirex.app" with class "co.belvirex.app.main.main.MainActivity". A wrong suffix
        // surfaces only when the intent is started, as ActivityNotFoundException.
        return Intent(Intent.ACTION_VIEW).setClassName(
            packageName,
            "$defaultPackageName$className"
        )
    }

    companion object {
        /**
         * Fixed base for every class name, independent of the packageName passed to getIntentFor.
         */
        const val defaultPackageName: String = "co.belvirex.app"
    }
}
