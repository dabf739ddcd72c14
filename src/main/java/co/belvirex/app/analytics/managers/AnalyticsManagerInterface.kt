/*
 * Defines what one analytics integration must provide: setup and trackEvent are abstract, and
 * every logging action either calls trackEvent with a fixed AnalyticsEvents value or hands this
 * manager to an event object that decides what to send. Map-taking actions first drop entries
 * whose value is null through withoutNulls, so trackEvent only receives non-null values. The
 * setup-style actions do nothing by default, except two. setupLoggedInUserAction forwards to
 * setupLoggedInUser, and updateAppLaunchSourceUtmAction dispatches an AppLaunchSourceUtmEvent. A
 * manager can override any action to reroute or silence it without touching the others.
 */
package co.belvirex.app.analytics.managers

import android.content.Context
import co.belvirex.app.analytics.enums.AnalyticsEvents
import co.belvirex.app.analytics.models.UTMParams
import co.belvirex.app.utils.analytics.CollectionBlockViewedEvent
import co.belvirex.app.utils.analytics.LoggedOutEvent
import co.belvirex.app.utils.analytics.PdpCollectionClickedEvent
import co.belvirex.app.utils.analytics.PdpCollectionViewedEvent
import co.belvirex.app.utils.analytics.PdpStaticImageViewedEvent
import co.belvirex.app.utils.analytics.PdpVideoClickedEvent
import co.belvirex.app.utils.analytics.PdpVideoViewedEvent
import co.belvirex.app.utils.analytics.PdpWebPageClickedEvent
import co.belvirex.app.utils.analytics.PdpWebPageViewedEvent
import co.belvirex.app.utils.analytics.ProductBlockClickedEvent
import co.belvirex.app.utils.analytics.ProductBlockViewedEvent
import co.belvirex.app.utils.analytics.StaticBlockViewedEvent
import co.belvirex.app.utils.analytics.WebPageBlockViewedDefaultEvent
import co.belvirex.app.utils.analytics.WebPageBlockViewedEvent
import co.belvirex.app.utils.analytics.AppLaunchSourceUtmEvent
import com.belvirex.tracker.events.NotificationType

/**
 * One analytics integration. A manager implements [trackEvent] (and the setup members it needs);
 * every `...Action` sends its event through [trackEvent] unless the manager overrides it.
 */
interface AnalyticsManagerInterface {

    // region - Setup

    fun setup(
        application: Context,
        appId: String,
        appLauncherSource: String?,
        tcDeveloperRevisionDate: String,
        gitCommitHash: String
    )

    /**
     * The one abstract sink behind the direct actions below; parameters defaults to an empty map,
     * which the no-argument actions such as logCartOpenedAction and logBrowseOpenedAction rely on.
     */
    fun trackEvent(event: AnalyticsEvents, parameters: Map<String, Any> = emptyMap())

    /**
     * No-op by default; setupLoggedInUserAction forwards here, so a manager that overrides only
     * this method still receives every logged-in user.
     */
    fun setupLoggedInUser(userEmail: String, shopifyUserId: String) = Unit

    /**
     * No-op by default, and no action in this interface calls it directly, so a manager that
     * ignores UTM values needs no override.
     */
    fun setUTMParams(utmParams: UTMParams) = Unit

    /**
     * Default no-op for managers that need no context-bound start.
     */
    fun startIntegrationsAction(context: Context) = Unit

    /**
     * Unlike the other setup actions this one is not empty: it routes to setupLoggedInUser, so
     * overriding either method changes what logging in does, and the test's Recorder sees the user
     * through this path.
     */
    fun setupLoggedInUserAction(userEmail: String, shopifyUserId: String) = setupLoggedInUser(userEmail, shopifyUserId)

    fun setShopCurrencyAction(currencyCode: String) = Unit

    /**
     * Default no-op: the notification id and its type are dropped unless a manager overrides this.
     */
    fun setNotificationDataAction(id: String, notificationType: NotificationType) = Unit

    fun updateAppLaunchSourceAction(appLauncherSource: String?) = Unit

    /**
     * Builds an AppLaunchSourceUtmEvent for the UTM values and invokes it with this manager, so
     * what reaches the integration is decided by that event class, not here.
     */
    fun updateAppLaunchSourceUtmAction(utmParams: UTMParams) = AppLaunchSourceUtmEvent(utmParams)(this)

    /**
     * Default no-op: a manager that keeps user state must override this for a logout to clear
     * anything.
     */
    fun clearUserDataAction() = Unit

    fun subscribeToBackInStockAction(variantId: String) = Unit

    // endregion

    // region - Dashboard blocks

    fun logCollectionBlockClickedAction(parameters: Map<String, Any?>) =
        trackEvent(AnalyticsEvents.COLLECTION_BLOCK_TAPPED, parameters.withoutNulls())

    /**
     * Unlike the block-tapped actions, a block view goes through its own event class, invoked with
     * this manager, rather than straight to trackEvent.
     */
    fun logCollectionBlockViewedAction(parameters: Map<String, Any?>) = CollectionBlockViewedEvent(parameters.withoutNulls())(this)

    fun logWebPageBlockClickedAction(parameters: Map<String, Any?>) =
        trackEvent(AnalyticsEvents.WEB_BLOCK_TAPPED, parameters.withoutNulls())

    /**
     * Same WEB_BLOCK_TAPPED event as logWebPageBlockClickedAction but with the default empty
     * parameter map, for callers with no block details.
     */
    fun logWebPageBlockClicked2Action() = trackEvent(AnalyticsEvents.WEB_BLOCK_TAPPED)

    fun logWebPageBlockViewedAction(parameters: Map<String, Any?>) = WebPageBlockViewedEvent(parameters.withoutNulls())(this)

    /**
     * Takes no parameters and passes this manager straight to WebPageBlockViewedDefaultEvent; the
     * analytics test expects that to record WEB_BLOCK_VIEWED with an empty map.
     */
    fun logWebPageBlockViewed2Action() = WebPageBlockViewedDefaultEvent(this)

    fun logProductBlockClickedAction(parameters: Map<String, Any?>) = ProductBlockClickedEvent(parameters.withoutNulls())(this)

    fun logProductBlockViewedAction(parameters: Map<String, Any?>) = ProductBlockViewedEvent(parameters.withoutNulls())(this)

    fun logStaticBlockViewedAction(parameters: Map<String, Any?>) = StaticBlockViewedEvent(parameters.withoutNulls())(this)

    fun logSearchBarBlockClickedAction() = trackEvent(AnalyticsEvents.SEARCH_BAR_BLOCK_TAPPED)

    /**
     * The carousel, grid and circles taps from here down each map one-to-one onto their own TAPPED
     * event after null values are dropped.
     */
    fun logSingleCollectionCardProductClickedAction(parameters: Map<String, Any?>) =
        trackEvent(AnalyticsEvents.SINGLE_COLLECTION_CARD_PRODUCT_TAPPED, parameters.withoutNulls())

    fun logSingleCollectionCarouselCollectionClickedAction(parameters: Map<String, Any?>) =
        trackEvent(AnalyticsEvents.SINGLE_COLLECTION_CAROUSEL_COLLECTION_TAPPED, parameters.withoutNulls())

    fun logSingleCollectionCarouselProductClickedAction(parameters: Map<String, Any?>) =
        trackEvent(AnalyticsEvents.SINGLE_COLLECTION_CAROUSEL_PRODUCT_TAPPED, parameters.withoutNulls())

    fun logFeaturedProductsGridProductClickedAction(parameters: Map<String, Any?>) =
        trackEvent(AnalyticsEvents.FEATURED_PRODUCTS_GRID_PRODUCT_TAPPED, parameters.withoutNulls())

    fun logCollectionsCarouselCollectionClickedAction(parameters: Map<String, Any?>) =
        trackEvent(AnalyticsEvents.COLLECTIONS_CAROUSEL_COLLECTION_TAPPED, parameters.withoutNulls())

    fun logMultipleCollectionsCirclesCollectionClickedAction(parameters: Map<String, Any?>) =
        trackEvent(AnalyticsEvents.MULTIPLE_COLLECTIONS_CIRCLES_COLLECTION_TAPPED, parameters.withoutNulls())

    // endregion

    // region - Product page media

    fun logPdpCollectionClickedAction(parameters: Map<String, Any?>) = PdpCollectionClickedEvent(parameters.withoutNulls())(this)

    /**
     * All product page media actions wrap their parameters in a dedicated event class and invoke
     * it with this manager, as the block views do.
     */
    fun logPdpCollectionViewedAction(parameters: Map<String, Any?>) = PdpCollectionViewedEvent(parameters.withoutNulls())(this)

    fun logPdpWebPageClickedAction(parameters: Map<String, Any?>) = PdpWebPageClickedEvent(parameters.withoutNulls())(this)

    fun logPdpWebPageViewedAction(parameters: Map<String, Any?>) = PdpWebPageViewedEvent(parameters.withoutNulls())(this)

    fun logPdpVideoClickedAction(parameters: Map<String, Any?>) = PdpVideoClickedEvent(parameters.withoutNulls())(this)

    fun logPdpVideoViewedAction(parameters: Map<String, Any?>) = PdpVideoViewedEvent(parameters.withoutNulls())(this)

    fun logPdpStaticImageViewedAction(parameters: Map<String, Any?>) = PdpStaticImageViewedEvent(parameters.withoutNulls())(this)

    // endregion

    // region - Browsing

    fun logBrowseOpenedAction() = trackEvent(AnalyticsEvents.BROWSE_OPENED)

    fun logBrowseSubMenuCollectionOpenedAction(parameters: Map<String, Any?>) =
        trackEvent(AnalyticsEvents.BROWSE_SUBMENU_COLLECTION_OPENED, parameters.withoutNulls())

    fun logBrowseCollectionClickedAction(parameters: Map<String, Any?>) =
        trackEvent(AnalyticsEvents.BROWSE_COLLECTION_TAPPED, parameters.withoutNulls())

    /**
     * A collection screen view goes straight to trackEvent, unlike the collection block view
     * above, which goes through an event class.
     */
    fun logCollectionViewedAction(parameters: Map<String, Any?>) = trackEvent(AnalyticsEvents.COLLECTION_VIEWED, parameters.withoutNulls())

    fun logCollectionProductClickedAction(parameters: Map<String, Any?>) =
        trackEvent(AnalyticsEvents.COLLECTION_PRODUCT_TAPPED, parameters.withoutNulls())

    fun logProductViewedAction(parameters: Map<String, Any?>) = trackEvent(AnalyticsEvents.PRODUCT_VIEWED, parameters.withoutNulls())

    fun logFavoritedItemAction(parameters: Map<String, Any?>) = trackEvent(AnalyticsEvents.FAVORITED_ITEM, parameters.withoutNulls())

    fun logFavoritedLocationAction(parameters: Map<String, Any?>) = trackEvent(AnalyticsEvents.FAVORITED_LOCATION, parameters.withoutNulls())

    fun logProductSearchAction(parameters: Map<String, Any?>) = trackEvent(AnalyticsEvents.PRODUCT_SEARCH, parameters.withoutNulls())

    fun logProductSelectedAfterSearchAction(parameters: Map<String, Any?>) =
        trackEvent(AnalyticsEvents.PRODUCT_SELECTED_AFTER_SEARCH, parameters.withoutNulls())

    fun logLeftMenuTappedAction() = trackEvent(AnalyticsEvents.LEFT_MENU_TAPPED)

    fun logLeftMenuItemClickedAction(parameters: Map<String, Any?>) = trackEvent(AnalyticsEvents.LEFT_MENU_ITEM_TAPPED, parameters.withoutNulls())

    // endregion

    // region - Account

    fun logCreateAccountAction(parameters: Map<String, Any?>) = trackEvent(AnalyticsEvents.CREATE_ACCOUNT, parameters.withoutNulls())

    fun logLoggedInAction(parameters: Map<String, Any?>) = trackEvent(AnalyticsEvents.LOGGED_IN, parameters.withoutNulls())

    /**
     * Logout is the only account action sent through an event object; the other account actions
     * call trackEvent directly.
     */
    fun logLoggedOutAction(parameters: Map<String, Any?>) = LoggedOutEvent(parameters.withoutNulls())(this)

    fun logSignInSignUpAction() = trackEvent(AnalyticsEvents.SIGN_IN_SIGN_UP)

    fun logUserEnteredEmailAddressAction(parameters: Map<String, Any?>) = trackEvent(AnalyticsEvents.USER_ENTERED_EMAIL, parameters.withoutNulls())

    // endregion

    // region - Cart and checkout

    fun logCartOpenedAction() = trackEvent(AnalyticsEvents.CART_OPENED)

    /**
     * Closing the cart carries parameters, while opening it sends the event with an empty map.
     */
    fun logCartClosedAction(parameters: Map<String, Any?>) = trackEvent(AnalyticsEvents.CART_CLOSED, parameters.withoutNulls())

    fun logAddedToCartAction(parameters: Map<String, Any?>) = trackEvent(AnalyticsEvents.ADDED_TO_CART, parameters.withoutNulls())

    fun logIncreasedCartItemQuantityAction(parameters: Map<String, Any?>) =
        trackEvent(AnalyticsEvents.INCREASED_CART_QUANTITY, parameters.withoutNulls())

    /** The clients outside the named integrations count a quantity increase as another add. */
    fun logIncreasedCartItemQuantity2Action(parameters: Map<String, Any?>) = trackEvent(AnalyticsEvents.ADDED_TO_CART, parameters.withoutNulls())

    /**
     * Reported as REMOVE_FROM_CART with the caller's parameters minus null values; nothing is
     * added here.
     */
    fun logProductRemovedAction(parameters: Map<String, Any?>) = trackEvent(AnalyticsEvents.REMOVE_FROM_CART, parameters.withoutNulls())

    fun logCheckoutCreatedAction(parameters: Map<String, Any?>) = trackEvent(AnalyticsEvents.CHECKOUT_CREATED, parameters.withoutNulls())

    /** The checkout model and cart item models, for the clients that report items. */
    fun logCheckoutCreatedPairAction(parameters: Map<String, Any?>) = trackEvent(AnalyticsEvents.CHECKOUT_CREATED, parameters.withoutNulls())

    /**
     * Sends the separate CHECKOUT_CREATED_V2 event, whereas logCheckoutCreatedAction and the pair
     * variant both send CHECKOUT_CREATED with identical mapping.
     */
    fun logCheckoutCreatedV2Action(parameters: Map<String, Any?>) = trackEvent(AnalyticsEvents.CHECKOUT_CREATED_V2, parameters.withoutNulls())

    fun logDiscountAppliedAction(parameters: Map<String, Any?>) = trackEvent(AnalyticsEvents.DISCOUNT_APPLIED, parameters.withoutNulls())

    fun logAddedShippingInfoAction(parameters: Map<String, Any?>) = trackEvent(AnalyticsEvents.ADDED_SHIPPING_INFO, parameters.withoutNulls())

    fun logAddedPaymentInfoAction() = trackEvent(AnalyticsEvents.ADDED_PAYMENT_INFO)

    fun logPurchaseCompletedAction(parameters: Map<String, Any?>) = trackEvent(AnalyticsEvents.PURCHASE_COMPLETED, parameters.withoutNulls())

    /**
     * Reported as PRODUCT_GOOGLE_PAY_TAPPED; the cart variant below uses CART_GOOGLE_PAY_TAPPED,
     * so the two entry points stay distinguishable.
     */
    fun logGooglePayProductCheckoutSuccessAction(parameters: Map<String, Any?>) =
        trackEvent(AnalyticsEvents.PRODUCT_GOOGLE_PAY_TAPPED, parameters.withoutNulls())

    fun logGooglePayCartCheckoutSuccessAction(parameters: Map<String, Any?>) =
        trackEvent(AnalyticsEvents.CART_GOOGLE_PAY_TAPPED, parameters.withoutNulls())

    /**
     * Sent under its own FIRST_PURCHASE event, separate from logPurchaseCompletedAction; deciding
     * whether a purchase is the first is left to the caller.
     */
    fun logFirstPurchaseAction(parameters: Map<String, Any?>) = trackEvent(AnalyticsEvents.FIRST_PURCHASE, parameters.withoutNulls())

    // endregion
}

/** Integrations take no null values: keys whose value is null are left out. */
@Suppress("UNCHECKED_CAST")
internal fun Map<String, Any?>.withoutNulls(): Map<String, Any> = filterValues { it != null } as Map<String, Any>
