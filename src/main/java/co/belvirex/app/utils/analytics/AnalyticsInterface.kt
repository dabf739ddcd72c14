/*
 * Declares the analytics contract the app codes against: a few setup calls that set or clear user
 * and shop data, two property calls, and a long set of log calls, each taking the app's own
 * objects (Shopify Storefront products, variants and collections, settings blocks, checkouts, the
 * cart repository) rather than raw attribute maps. The interface holds no state, so anything an
 * event needs is passed in on each call. Implementations cannot change the declared default
 * values, because Kotlin overrides inherit them. @JvmSuppressWildcards makes generic parameters
 * such as the List<String> in logProductSearch reach Java callers without wildcard types.
 */
package co.belvirex.app.utils.analytics

import android.content.Context
import co.belvirex.app.models.CartAnalyticsParams
import co.belvirex.app.models.cart.CartItem
import co.belvirex.app.models.checkout.Checkout
import co.belvirex.app.models.checkout.CheckoutType
import co.belvirex.app.models.settings.SettingsBlock
import co.belvirex.app.models.settings.SettingsMenu
import co.belvirex.app.utils.repositories.cart.CartRepositoryInterface
import co.belvirex.app.utils.repositories.checkout.CheckoutRepositoryInterface
import co.belvirex.datamodel.models.wishlist.Wishlist
import com.shopify.buy3.Storefront
import com.belvirex.tracker.events.AccountCreateSource
import com.belvirex.tracker.events.CollectionViewSource
import com.belvirex.tracker.events.NotificationType
import com.belvirex.tracker.events.ProductViewSource
import com.belvirex.tracker.events.SearchType
import com.belvirex.tracker.events.WishlistAddType
import com.belvirex.tracker.events.WishlistType

// region - Interface

@JvmSuppressWildcards
interface AnalyticsInterface {
    // region - Setup

    @Suppress("unused")
    fun setShopCurrency(currencyCode: String)

    /**
     * Both identifiers are required and non-null; there is no variant for a user known by only one
     * of them.
     */
    fun setupLoggedInUser(userEmail: String, shopifyUserId: String)

    fun clearUserData()

    // endregion.

    // region - Properties.

    fun setNotificationData(id: String, notificationType: NotificationType)

    /**
     * The return type is nullable, so callers must handle the case where no device id is
     * available.
     */
    fun getDeviceIdFromBelvirexTracker(): String?

    // endregion.

    // region - Tracking.

    fun updateAppLaunchSource()

    /**
     * Takes an Android Context, so it can only be called once a Context exists.
     */
    fun startIntegrations(context: Context)

    fun logLoggedIn()

    fun logLoggedOut()

    fun logSignInSignUp()

    /**
     * collectionId, collectionTitle and source are all nullable, so a product view can be logged
     * without knowing the collection or the source.
     */
    fun logProductViewed(
        product: Storefront.Product,
        collectionId: String?,
        collectionTitle: String?,
        source: ProductViewSource?
    )

    /**
     * The cart repository is passed on every call because the interface keeps no reference to it.
     */
    fun logAddedToCart(
        product: Storefront.Product,
        variant: Storefront.ProductVariant,
        cartAnalyticsParams: CartAnalyticsParams,
        cartRepository: CartRepositoryInterface
    )

    /**
     * Like the other block-driven calls, it takes the SettingsBlock together with the collection
     * that was tapped.
     */
    fun logMultipleCollectionsCirclesCollectionClicked(block: SettingsBlock, collection: Storefront.Collection)

    /**
     * Takes the same parameters as logAddedToCart.
     */
    fun logIncreasedCartItemQuantity(
        product: Storefront.Product,
        variant: Storefront.ProductVariant,
        cartAnalyticsParams: CartAnalyticsParams,
        cartRepository: CartRepositoryInterface
    )

    /**
     * Takes the whole cart repository, whereas logGooglePayProductCheckoutSuccess takes a single
     * CartItem.
     */
    fun logGooglePayCartCheckoutSuccess(
        checkout: Checkout,
        contentIds: CartRepositoryInterface,
        googleTransactionId: String
    )

    fun logGooglePayProductCheckoutSuccess(checkout: Checkout, product: CartItem, googleTransactionId: String)

    /**
     * Unlike the add and increase calls, it takes no CartAnalyticsParams but does take an explicit
     * quantity.
     */
    fun logProductRemoved(
        product: Storefront.Product,
        variant: Storefront.ProductVariant,
        cartRepository: CartRepositoryInterface,
        quantity: Int
    )

    /**
     * variant, wishlistType and wishlist may be null, and the two collection fields default to
     * null, so callers outside a collection can leave them out.
     */
    fun logFavoritedItem(
        product: Storefront.Product,
        variant: Storefront.ProductVariant?,
        wishlistAddType: WishlistAddType,
        wishlistType: WishlistType?,
        wishlist: Wishlist?,
        collectionId: String? = null,
        collectionTitle: String? = null
    )

    /**
     * collectionViewSource is nullable, so a collection view can be logged without a source.
     */
    fun logCollectionViewed(collection: Storefront.Collection, collectionViewSource: CollectionViewSource?)

    fun logBrowseOpened()

    fun logBrowseSubMenuCollectionOpened(submenuTitle: String)

    fun logBrowseCollectionClicked(collection: Storefront.Collection)

    /**
     * Both arguments are nullable, so an account creation can be logged with no product or source.
     */
    fun logCreateAccount(product: Storefront.Product?, accountCreateSource: AccountCreateSource?)

    fun logCartOpened()

    fun logCartClosed(cartRepository: CartRepositoryInterface)

    fun logAddedPaymentInfo()

    fun logDiscountApplied(cartRepository: CartRepositoryInterface, code: String)

    fun logAddedShippingInfo(address: String)

    /**
     * Takes the finished Checkout, the cart repository and the transaction id together.
     */
    fun logPurchaseCompleted(
        checkout: Checkout,
        cartRepository: CartRepositoryInterface,
        transactionId: String
    )

    /**
     * Gets its data from the two repositories, while logCheckoutCreatedV2 takes a Checkout and a
     * CheckoutType directly.
     */
    fun logCheckoutCreated(
        cartRepository: CartRepositoryInterface,
        checkoutRepository: CheckoutRepositoryInterface
    )

    fun logCheckoutCreatedV2(checkout: Checkout, checkoutType: CheckoutType)

    fun logFirstPurchase(checkout: Checkout)

    /**
     * Both the new store and the old store are nullable strings.
     */
    fun logFavoritedLocation(newStore: String?, oldStore: String?)

    fun logFeaturedProductsGridProductClicked(block: SettingsBlock, product: Storefront.Product)

    fun logCollectionProductClicked(
        product: Storefront.Product,
        collectionId: String?,
        collectionTitle: String?
    )

    fun logLeftMenuTapped()

    fun logLeftMenuItemClicked(settingsMenu: SettingsMenu)

    fun logStaticBlockViewed(block: SettingsBlock)

    fun logCollectionsCarouselCollectionClicked(block: SettingsBlock, collection: Storefront.Collection)

    fun logSingleCollectionCardProductClicked(block: SettingsBlock, product: Storefront.Product)

    fun logSingleCollectionCarouselCollectionClicked(block: SettingsBlock, collection: Storefront.Collection)

    fun logSingleCollectionCarouselProductClicked(block: SettingsBlock, product: Storefront.Product)

    fun logCollectionBlockViewed(block: SettingsBlock, collection: Storefront.Collection)

    fun logCollectionBlockClicked(block: SettingsBlock, collection: Storefront.Collection)

    /**
     * The product and web page block calls take only the block, whereas the collection block calls
     * also take the collection.
     */
    fun logProductBlockViewed(block: SettingsBlock)

    fun logProductBlockClicked(block: SettingsBlock)

    fun logWebPageBlockViewed(block: SettingsBlock)

    fun logWebPageBlockClicked(block: SettingsBlock)

    fun logProductSelectedAfterSearch(product: Storefront.Product, searchType: SearchType)

    fun logSearchBarBlockClicked()

    /**
     * resultCount is the full hit count, which may exceed the size of productIds.
     */
    fun logProductSearch(query: String, resultCount: Int, productIds: List<String>)

    fun logUserEnteredEmailAddress(email: String)

    fun subscribeToBackInStock(variantId: String)

    /**
     * position and blockName are strings that identify which PDP media block produced the event.
     */
    fun logPdpCollectionViewed(
        source: String,
        destination: String,
        productTitle: String,
        position: String,
        blockName: String
    )

    /**
     * Takes the same five strings as logPdpCollectionViewed, with position and blockName meaning
     * what is described there.
     */
    fun logPdpCollectionClicked(
        source: String,
        destination: String,
        productTitle: String,
        position: String,
        blockName: String
    )

    fun logPdpWebPageViewed(
        source: String,
        destination: String,
        productTitle: String,
        position: String,
        blockName: String
    )

    fun logPdpWebPageClicked(
        source: String,
        destination: String,
        productTitle: String,
        position: String,
        blockName: String
    )

    /**
     * Video events take a thumbnail URL and a video URL instead of source and destination, and a
     * viewType instead of blockName.
     */
    fun logPdpVideoViewed(
        videoThumbnailUrl: String,
        videoUrl: String,
        productTitle: String,
        analyticsPosition: String,
        viewType: String
    )

    fun logPdpVideoClicked(
        thumbnailUrl: String,
        videoUrl: String,
        productTitle: String,
        analyticsPosition: String,
        viewType: String
    )

    /**
     * Static images have no link target, so unlike the other PDP media calls there is no
     * destination.
     */
    fun logPdpStaticImageViewed(
        source: String,
        productTitle: String,
        position: String,
        blockName: String
    )

    // endregion.
}

// endregion.
