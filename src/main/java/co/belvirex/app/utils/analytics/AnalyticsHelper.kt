/*
 * Fans app analytics events out to a list of analytics managers built from the enabled
 * integrations plus an optional in-house tracker. On construction the lazily built client list is
 * created and each client is set up with the app id, launch source and build identifiers. After
 * that, each public log method builds a string-keyed parameter map from Shopify models, cart,
 * checkout and settings data. It then hands the map either to every client or to one of two groups
 * split by client type. The private builders at the bottom share key names such as "Product ID"
 * and "Currency Code" and are layered with apply and putAll, so a later put replaces an earlier
 * value under the same key.
 */
package co.belvirex.app.utils.analytics

import android.app.Application
import android.content.Context

import co.belvirex.app.BuildConfig
import co.belvirex.app.BelvirexBaseApplication
import co.belvirex.app.analytics.enums.AppLauncherSourceType
import co.belvirex.app.analytics.managers.AirshipManager
import co.belvirex.app.analytics.managers.AnalyticsManagerInterface
import co.belvirex.app.analytics.managers.AppsFlyerEventManager
import co.belvirex.app.analytics.managers.FacebookAnalyticsManager
import co.belvirex.app.analytics.managers.FirebaseAnalyticsManager
import co.belvirex.app.analytics.managers.GoogleAnalyticsEcommerceManager
import co.belvirex.app.analytics.managers.HeapManager
import co.belvirex.app.analytics.managers.BelvirexTrackerAnalyticsManager
import co.belvirex.app.analytics.models.CollectionAnalyticsModel
import co.belvirex.app.models.CartAnalyticsParams
import co.belvirex.app.models.cart.CartItem
import co.belvirex.app.models.checkout.Checkout
import co.belvirex.app.models.checkout.CheckoutType
import co.belvirex.app.models.settings.SettingsBlock
import co.belvirex.app.models.settings.SettingsMenu
import co.belvirex.app.utils.enums.IntegrationsValues
import co.belvirex.app.utils.extensions.asCurrency
import co.belvirex.app.utils.extensions.ifNotBlank
import co.belvirex.app.utils.extensions.joinStringToLogString
import co.belvirex.app.utils.extensions.joinToLogString
import co.belvirex.app.utils.extensions.shopify.compareAtPrice
import co.belvirex.app.utils.extensions.shopify.filteredTitle
import co.belvirex.app.utils.extensions.shopify.image
import co.belvirex.app.utils.extensions.shopify.price
import co.belvirex.app.utils.extensions.shopify.shopUrl
import co.belvirex.app.utils.extensions.shopify.toCollectionAnalyticsModel
import co.belvirex.app.utils.extensions.shopify.toProductAnalyticsModel
import co.belvirex.app.utils.extensions.shopify.toVariantAnalyticsModel
import co.belvirex.app.utils.helpers.BuildConfigUtil
import co.belvirex.app.utils.helpers.PreferencesHelper
import co.belvirex.app.utils.helpers.PreferencesHelperInterface
import co.belvirex.app.utils.helpers.UUIDHelper
import co.belvirex.app.utils.repositories.appswitch.AppSwitchRepository
import co.belvirex.app.utils.repositories.appswitch.AppSwitchRepositoryInterface
import co.belvirex.app.utils.repositories.cart.CartRepository
import co.belvirex.app.utils.repositories.cart.CartRepositoryInterface
import co.belvirex.app.utils.repositories.checkout.CheckoutRepositoryInterface
import co.belvirex.app.utils.repositories.featureflag.FeatureFlagRepository
import co.belvirex.app.utils.repositories.featureflag.FeatureFlagRepositoryInterface
import co.belvirex.app.utils.repositories.multicurrency.MultiCurrencyRepository
import co.belvirex.app.utils.repositories.multicurrency.MultiCurrencyRepositoryInterface
import co.belvirex.app.utils.repositories.shopifystore.ShopifyStoreRepository
import co.belvirex.app.utils.repositories.shopifystore.ShopifyStoreRepositoryInterface
import co.belvirex.app.utils.repositories.user.UserRepository
import co.belvirex.datamodel.helpers.RawIdHelper
import co.belvirex.datamodel.helpers.RawIdHelper.rawId
import co.belvirex.datamodel.helpers.RawIdHelperInterface
import co.belvirex.datamodel.models.wishlist.Wishlist

import com.shopify.buy3.Storefront
import com.belvirex.tracker.events.AccountCreateSource
import com.belvirex.tracker.events.CollectionViewSource
import com.belvirex.tracker.events.NotificationType
import com.belvirex.tracker.events.ProductViewSource
import com.belvirex.tracker.events.SearchType
import com.belvirex.tracker.events.WishlistAddType
import com.belvirex.tracker.events.WishlistType

/**
 * Every collaborator except appId has a default singleton or fixed value, so appId is the only
 * argument a caller must give; newInstance supplies it from the app switch repository.
 */
class AnalyticsHelper(
    private val preferencesHelper: PreferencesHelperInterface = PreferencesHelper.getInstance(),
    private val cartRepository: CartRepositoryInterface = CartRepository,
    private val multiCurrencyRepository: MultiCurrencyRepositoryInterface = MultiCurrencyRepository,
    private val featureFlagRepository: FeatureFlagRepositoryInterface = FeatureFlagRepository,
    private val rawIdHelper: RawIdHelperInterface = RawIdHelper,
    private val userRepository: UserRepository = UserRepository,
    private val shopifyRepository: ShopifyStoreRepositoryInterface = ShopifyStoreRepository,
    private val uuidHelper: UUIDHelper = UUIDHelper,
    private val application: Application = BelvirexBaseApplication.getInstance(),
    private val appId: String,
    private val belvirexDeveloperVersion: String = "10.0.0",
    private val gitCommitHash: String = "29c4df827",
    private val buildConfigUtil: BuildConfigUtil = BuildConfigUtil()
) : AnalyticsInterface {

    companion object {
        /**
         * Reads the current app id once, at creation, so a helper keeps the id that was current
         * when it was made even if the app is switched later.
         */
        fun newInstance(
            appSwitchRepository: AppSwitchRepositoryInterface = AppSwitchRepository
        ): AnalyticsHelper =
            AnalyticsHelper(appId = appSwitchRepository.getCurrentAppId())
    }

    /**
     * A getter rather than a stored value: each access asks the repository again, so every
     * parameter map carries the currency selected at the moment the event is logged.
     */
    val currencyCode
        get() = multiCurrencyRepository.getCurrentSelectedCurrency()

    /**
     * Built on first access, which happens in the init block below. This declaration must stay
     * above init, because Kotlin runs initializers in source order and the lazy delegate would not
     * exist yet if init ran first. The list is fixed after that, so integrations enabled later are
     * not picked up by this instance.
     */
    private val clients by lazy {
        // Each enabled integration's name is matched against a constant's value; a name that
        // matches no branch falls to else, gives null and is dropped by mapNotNull.
        IntegrationsValues
            .getEnabledAnalyticsIntegrations()
            .mapNotNull { integrationsValue ->
                when (integrationsValue.name) {
                    // The Facebook manager is created only when ifNotBlank yields a non-null value
                    // for the configured id; otherwise the branch yields null and no Facebook
                    // client is added.
                    IntegrationsValues.FACEBOOK_SDK.value ->
                        if ("<FACEBOOK_APP_ID>".ifNotBlank != null) {
                            FacebookAnalyticsManager()
                        } else {
                            null
                        }

                    IntegrationsValues.FIREBASE_ANALYTICS.value ->
                        FirebaseAnalyticsManager()

                    // The elvis with return@mapNotNull exits only this lambda call, so a null from
                    // ifNotBlank skips the Google Analytics client without affecting other
                    // integrations.
                    IntegrationsValues.GOOGLE_ANALYTICS_ECOMMERCE.value ->
                        GoogleAnalyticsEcommerceManager("".ifNotBlank ?: return@mapNotNull null)

                    // Klaviyo needs both the fixed url of the constant and the integration's own
                    // key; when the key is null the integration is skipped rather than built with
                    // a missing key.
                    IntegrationsValues.KLAVIYO.value ->
                        KlaviyoManager(
                            IntegrationsValues.KLAVIYO.url,
                            integrationsValue.key ?: return@mapNotNull null
                        )

                    // Same rule as Klaviyo: no key means no Heap client.
                    IntegrationsValues.HEAP.value ->
                        HeapManager(integrationsValue.key ?: return@mapNotNull null)

                    // Airship receives the application, a store flag and the device uuid at build
                    // time. isAuthenticated is true only when the current user has at least one
                    // address edge; a null user, null addresses or empty edges all give false.
                    // Because clients is lazy, these values are taken once, when the list is first
                    // built.
                    IntegrationsValues.AIRSHIP.value ->
                        AirshipManager(
                            application = application,
                            isUrbanPlanet = shopifyRepository.isUrbanPlanet(),
                            deviceId = uuidHelper.uuid,
                            isAuthenticated = userRepository.user?.addresses?.edges.isNullOrEmpty().not()
                        )

                    IntegrationsValues.SAILTHRU.value ->
                        SailthruAnalyticsManager()

                    // takeIf returns null when the build flag is off, so mapNotNull leaves
                    // AppsFlyer out of the list.
                    IntegrationsValues.APPSFLYER.value ->
                        AppsFlyerEventManager().takeIf { BuildConfig.APPSFLYER_ENABLED }

                    else -> null
                }
            }
            .toMutableList()
            .let { list ->
                val nonNativeClients = buildList<AnalyticsManagerInterface> {
                    // The in-house tracker comes from the feature flag repository rather than from
                    // the integrations list; when that call returns null, nothing is added.
                    featureFlagRepository.getBelvirexTrackerIfEnabled()?.let { add(it) }

                }
                // Appending after the native clients means the tracker, when present, is the last
                // client to receive every fanned-out call.
                list + nonNativeClients
            }
    }

    /**
     * Runs once per instance, and the runOnAllClients call forces the lazy client list to be built
     * here, during construction.
     */
    init {
        // Sets up every client with the current app launch source
        preferencesHelper.appLauncherSourceType
            .let {
                runOnAllClients {
                    // A null launch source type becomes a null appLauncherSource, so clients must
                    // accept a missing source at setup.
                    setup(
                        application = application,
                        appId = appId,
                        appLauncherSource = it?.rawValue,
                        tcDeveloperRevisionDate = belvirexDeveloperVersion,
                        gitCommitHash = gitCommitHash
                    )
                }
            }
    }

    /**
     * Each client receives the same context, one after another in list order.
     */
    override fun startIntegrations(context: Context) {
        runOnAllClients {
            startIntegrationsAction(
                context
            )
        }
    }

    /**
     * Passes the email and Shopify user id unchanged to every client.
     */
    override fun setupLoggedInUser(userEmail: String, shopifyUserId: String) {
        runOnAllClients {
            setupLoggedInUserAction(
                userEmail,
                shopifyUserId
            )
        }
    }

    /**
     * The code given here goes to the clients; the currencyCode getter above still reads the
     * multi-currency repository, not this value.
     */
    override fun setShopCurrency(currencyCode: String) {
        runOnAllClients {
            setShopCurrencyAction(
                currencyCode
            )
        }
    }

    override fun setNotificationData(id: String, notificationType: NotificationType) {
        runOnAllClients {
            setNotificationDataAction(
                id,
                notificationType
            )
        }
    }

    /**
     * Two-step update: every client first gets the raw launch source, and then, only for deep link
     * launches, the stored UTM parameters.
     */
    override fun updateAppLaunchSource() {
        // Read once so that every client receives the same value even if the preference changes
        // during the loop.
        val appLauncherSourceType = preferencesHelper.appLauncherSourceType
        runOnAllClients {
            updateAppLaunchSourceAction(appLauncherSourceType?.rawValue)
        }
        // Reads the preference again rather than using the local value. For example, when the
        // source is DEEPLINK and utmParams is null, only the first update is sent.
        if (preferencesHelper.appLauncherSourceType == AppLauncherSourceType.DEEPLINK) {
            preferencesHelper.utmParams?.let { utmParams ->
                runOnAllClients {
                    updateAppLaunchSourceUtmAction(utmParams)
                }
            }
        }
    }

    /**
     * Builds its own tracker manager, separate from the clients list, so a device id can be
     * returned even when the feature flag leaves the tracker out of that list.
     */
    override fun getDeviceIdFromBelvirexTracker(): String {
        val appLauncherSourceType = preferencesHelper.appLauncherSourceType
        // The production flag comes from BuildConfigUtil, so the tracker environment follows the
        // build.
        val client = BelvirexTrackerAnalyticsManager(isProduction = buildConfigUtil.isBelvirexProd())
        // Set up with the same arguments as the init block, so the device id comes from a client
        // configured like the others; the call runs again each time this method is called.
        client.setup(
            application = application,
            appId = appId,
            appLauncherSource = appLauncherSourceType?.rawValue,
            tcDeveloperRevisionDate = belvirexDeveloperVersion,
            gitCommitHash = gitCommitHash
        )
        // setup must come before this call, since the id is read from the freshly configured
        // client.
        return client.getDeviceId()
    }

    /**
     * A function reference works here because clearUserDataAction takes no arguments besides the
     * receiver.
     */
    override fun clearUserData() {
        runOnAllClients(AnalyticsManagerInterface::clearUserDataAction)
    }

    override fun subscribeToBackInStock(variantId: String) {
        runOnAllClients {
            subscribeToBackInStockAction(
                variantId
            )
        }
    }

    /**
     * Starts from the shared block attributes and adds the collection's filtered title, or empty
     * text, and its raw id.
     */
    override fun logCollectionBlockClicked(block: SettingsBlock, collection: Storefront.Collection) {
        val parameters = buildActionBlockAttributes(block).apply {
            put("Collection Title", collection.filteredTitle.orEmpty())
            put("Collection ID", rawIdHelper.rawId(collection))
        }

        runOnAllClients {
            logCollectionBlockClickedAction(
                parameters
            )
        }
    }

    /**
     * Sends the same event in two forms, depending on client type.
     */
    override fun logWebPageBlockClicked(block: SettingsBlock) {
        val parameters = buildActionBlockAttributes(block).apply {
            put("Url", block.destination.orEmpty())
        }

        // partition keeps list order. Its first list holds the Klaviyo, Sailthru, Heap and Airship
        // clients; every other client, including the in-house tracker, lands in the second list.
        val (firebaseParamClients, paramClients) = clients.partition {
            when (it) {
                is KlaviyoManager, is SailthruAnalyticsManager, is HeapManager, is AirshipManager -> true
                else -> false
            }
        }

        // Only the first group receives the parameter map with the block attributes and "Url".
        runOnSpecificClients(firebaseParamClients) {
            logWebPageBlockClickedAction(parameters)
        }

        // The second group gets the 2 variant, which takes no parameters, so for these clients the
        // block data built above is not passed on.
        runOnSpecificClients(paramClients, AnalyticsManagerInterface::logWebPageBlockClicked2Action)
    }

    /**
     * Block attributes only; unlike the viewed event below, no "Product ID" is added.
     */
    override fun logProductBlockClicked(block: SettingsBlock) {
        val parameters = buildActionBlockAttributes(block)

        runOnAllClients {
            logProductBlockClickedAction(
                parameters
            )
        }
    }

    /**
     * Same map as the collection block click, sent through the viewed action.
     */
    override fun logCollectionBlockViewed(block: SettingsBlock, collection: Storefront.Collection) {
        val parameters = buildActionBlockAttributes(block).apply {
            put("Collection Title", collection.filteredTitle.orEmpty())
            put("Collection ID", rawIdHelper.rawId(collection))
        }

        runOnAllClients {
            logCollectionBlockViewedAction(
                parameters
            )
        }
    }

    /**
     * Mirrors logWebPageBlockClicked: the same split, with the map going to the first group and
     * the parameterless 2 variant to the rest.
     */
    override fun logWebPageBlockViewed(block: SettingsBlock) {
        val parameters = buildActionBlockAttributes(block).apply {
            put("Url", block.destination.orEmpty())
        }

        val (firebaseParamsClients, paramClients) = clients.partition {
            when (it) {
                is KlaviyoManager, is SailthruAnalyticsManager, is HeapManager, is AirshipManager -> true
                else -> false
            }
        }

        runOnSpecificClients(firebaseParamsClients) {
            logWebPageBlockViewedAction(parameters)
        }

        runOnSpecificClients(paramClients, AnalyticsManagerInterface::logWebPageBlockViewed2Action)
    }

    /**
     * Only the first product id of the block is logged. An empty productIds list gives an empty
     * string, so the key is always present.
     */
    override fun logProductBlockViewed(block: SettingsBlock) {
        val parameters = buildActionBlockAttributes(block).apply {
            put("Product ID", block.productIds.firstOrNull().orEmpty())
        }

        runOnAllClients {
            logProductBlockViewedAction(
                parameters
            )
        }
    }

    /**
     * Static blocks add nothing beyond the shared block attributes.
     */
    override fun logStaticBlockViewed(block: SettingsBlock) {
        val parameters = buildActionBlockAttributes(block)

        runOnAllClients {
            logStaticBlockViewedAction(
                parameters
            )
        }
    }

    /**
     * No parameters, so the action is passed as a function reference.
     */
    override fun logSearchBarBlockClicked() {
        runOnAllClients(AnalyticsManagerInterface::logSearchBarBlockClickedAction)
    }

    /**
     * The product and collection builders used below return read-only maps of three entries: the
     * block type plus the item's title and raw id.
     */
    override fun logSingleCollectionCardProductClicked(block: SettingsBlock, product: Storefront.Product) {
        val parameters = buildBlockProductAttributes(block, product)

        runOnAllClients {
            logSingleCollectionCardProductClickedAction(
                parameters
            )
        }
    }

    /**
     * Uses the collection form of the block attributes: block type, filtered collection title and
     * raw collection id.
     */
    override fun logSingleCollectionCarouselCollectionClicked(
        block: SettingsBlock,
        collection: Storefront.Collection
    ) {
        val parameters = buildBlockCollectionAttributes(block, collection)

        runOnAllClients {
            logSingleCollectionCarouselCollectionClickedAction(
                parameters
            )
        }
    }

    override fun logSingleCollectionCarouselProductClicked(
        block: SettingsBlock,
        product: Storefront.Product
    ) {
        val parameters = buildBlockProductAttributes(block, product)

        runOnAllClients {
            logSingleCollectionCarouselProductClickedAction(
                parameters
            )
        }
    }

    override fun logFeaturedProductsGridProductClicked(
        block: SettingsBlock,
        product: Storefront.Product
    ) {
        val parameters = buildBlockProductAttributes(block, product)

        runOnAllClients {
            logFeaturedProductsGridProductClickedAction(
                parameters
            )
        }
    }

    override fun logCollectionsCarouselCollectionClicked(
        block: SettingsBlock,
        collection: Storefront.Collection
    ) {
        val parameters = buildBlockCollectionAttributes(block, collection)

        runOnAllClients {
            logCollectionsCarouselCollectionClickedAction(
                parameters
            )
        }
    }

    override fun logMultipleCollectionsCirclesCollectionClicked(
        block: SettingsBlock,
        collection: Storefront.Collection
    ) {
        val parameters = buildBlockCollectionAttributes(block, collection)

        runOnAllClients {
            logMultipleCollectionsCirclesCollectionClickedAction(
                parameters
            )
        }
    }

    /**
     * The PDP methods below build their maps from the caller's arguments alone, with no lookups.
     * Here the product title is stored under "Block Destination".
     */
    override fun logPdpCollectionClicked(
        assetLink: String,
        collectionId: String,
        productTitle: String,
        blockIndex: String,
        blockType: String
    ) {
        // A MutableMap of Any is built, so clients receive a mutable map even though nothing here
        // changes it after creation.
        val parameters = mutableMapOf<String, Any>(
            "ImageUrl" to assetLink,
            "Collection ID" to collectionId,
            "Block Destination" to productTitle,
            "Block Index" to blockIndex,
            "Block Type" to blockType
        )

        runOnAllClients {
            logPdpCollectionClickedAction(
                parameters
            )
        }
    }

    /**
     * Same layout as the PDP collection click, with the url in place of the collection id.
     */
    override fun logPdpWebPageClicked(
        assetLink: String,
        url: String,
        productTitle: String,
        blockIndex: String,
        blockType: String
    ) {
        val parameters = mutableMapOf<String, Any>(
            "ImageUrl" to assetLink,
            "Url" to url,
            "Block Destination" to productTitle,
            "Block Index" to blockIndex,
            "Block Type" to blockType
        )

        runOnAllClients {
            logPdpWebPageClickedAction(
                parameters
            )
        }
    }

    /**
     * Video events use "VideoUrl" and "Product Title" where the image events use "ImageUrl" and
     * "Block Destination"; the key names depend on the event.
     */
    override fun logPdpVideoClicked(
        assetLink: String,
        url: String,
        productTitle: String,
        blockIndex: String,
        blockType: String
    ) {
        val parameters = mutableMapOf<String, Any>(
            "VideoUrl" to assetLink,
            "Url" to url,
            "Product Title" to productTitle,
            "Block Index" to blockIndex,
            "Block Type" to blockType
        )

        runOnAllClients {
            logPdpVideoClickedAction(
                parameters
            )
        }
    }

    /**
     * Same keys as logPdpCollectionClicked, sent through the viewed action.
     */
    override fun logPdpCollectionViewed(
        assetLink: String,
        collectionId: String,
        productTitle: String,
        blockIndex: String,
        blockType: String
    ) {
        val parameters = mutableMapOf<String, Any>(
            "ImageUrl" to assetLink,
            "Collection ID" to collectionId,
            "Block Destination" to productTitle,
            "Block Index" to blockIndex,
            "Block Type" to blockType
        )

        runOnAllClients {
            logPdpCollectionViewedAction(
                parameters
            )
        }
    }

    /**
     * Same keys as logPdpWebPageClicked, sent through the viewed action.
     */
    override fun logPdpWebPageViewed(
        assetLink: String,
        url: String,
        productTitle: String,
        blockIndex: String,
        blockType: String
    ) {
        val parameters = mutableMapOf<String, Any>(
            "ImageUrl" to assetLink,
            "Url" to url,
            "Block Destination" to productTitle,
            "Block Index" to blockIndex,
            "Block Type" to blockType
        )

        runOnAllClients {
            logPdpWebPageViewedAction(
                parameters
            )
        }
    }

    /**
     * Same keys as logPdpVideoClicked, sent through the viewed action.
     */
    override fun logPdpVideoViewed(
        assetLink: String,
        url: String,
        productTitle: String,
        blockIndex: String,
        blockType: String
    ) {
        val parameters = mutableMapOf<String, Any>(
            "VideoUrl" to assetLink,
            "Url" to url,
            "Product Title" to productTitle,
            "Block Index" to blockIndex,
            "Block Type" to blockType
        )

        runOnAllClients {
            logPdpVideoViewedAction(
                parameters
            )
        }
    }

    /**
     * There is no separate url for a static image, so assetLink fills both "ImageUrl" and "Url".
     */
    override fun logPdpStaticImageViewed(
        assetLink: String,
        productTitle: String,
        blockIndex: String,
        blockType: String
    ) {
        val parameters = mutableMapOf<String, Any>(
            "ImageUrl" to assetLink,
            "Url" to assetLink,
            "Product Title" to productTitle,
            "Block Index" to blockIndex,
            "Block Type" to blockType
        )

        runOnAllClients {
            logPdpStaticImageViewedAction(
                parameters
            )
        }
    }

    /**
     * Parameterless event.
     */
    override fun logBrowseOpened() {
        runOnAllClients(AnalyticsManagerInterface::logBrowseOpenedAction)
    }

    /**
     * A one-entry read-only map holding the submenu title.
     */
    override fun logBrowseSubMenuCollectionOpened(submenuTitle: String) {
        val parameters = mapOf(
            "SubMenu Collection Title" to submenuTitle
        )

        runOnAllClients {
            logBrowseSubMenuCollectionOpenedAction(
                parameters
            )
        }
    }

    /**
     * No view source is passed, so the builder leaves out "Collection View Source".
     */
    override fun logBrowseCollectionClicked(collection: Storefront.Collection) {
        val parameters = buildCollectionAttributes(collection)

        runOnAllClients {
            logBrowseCollectionClickedAction(
                parameters
            )
        }
    }

    /**
     * The source is optional; when it is null, the map holds only the three collection keys.
     */
    override fun logCollectionViewed(
        collection: Storefront.Collection,
        collectionViewSource: CollectionViewSource?
    ) {
        val parameters = buildCollectionAttributes(collection, collectionViewSource)

        runOnAllClients {
            logCollectionViewedAction(
                parameters
            )
        }
    }

    /**
     * The collection id and title may be null; addCollectionParams then skips the matching keys.
     */
    override fun logCollectionProductClicked(
        product: Storefront.Product,
        collectionId: String?,
        collectionTitle: String?
    ) {
        val parameters = buildCollectionProductAttributes(product, collectionId, collectionTitle)

        runOnAllClients {
            logCollectionProductClickedAction(
                parameters
            )
        }
    }

    /**
     * For example, with a null collection id, a null title and a null source, the map holds only
     * the six product keys.
     */
    override fun logProductViewed(
        product: Storefront.Product,
        collectionId: String?,
        collectionTitle: String?,
        source: ProductViewSource?
    ) {
        val parameters =
            buildProductAttributes(product, collectionId, collectionTitle, source)

        runOnAllClients {
            logProductViewedAction(
                parameters
            )
        }
    }

    /**
     * The passed variant fills "Variant", but "Variant Id" is taken from the product's
     * selected-options variant inside the builder, so the two can refer to different variants.
     */
    override fun logFavoritedItem(
        product: Storefront.Product,
        variant: Storefront.ProductVariant?,
        wishlistAddType: WishlistAddType,
        wishlistType: WishlistType?,
        wishlist: Wishlist?,
        collectionId: String?,
        collectionTitle: String?
    ) {
        val parameters = buildWishlistItemAddedAttributes(
            product,
            variant,
            collectionId,
            collectionTitle,
            wishlistAddType,
            wishlistType,
            wishlist
        )

        runOnAllClients {
            logFavoritedItemAction(
                parameters
            )
        }
    }

    /**
     * Merges account attributes, the currency, and the product attributes when a product is given;
     * "Currency Code" is put twice with the same getter value, so the second put leaves it
     * unchanged.
     */
    override fun logCreateAccount(
        product: Storefront.Product?,
        accountCreateSource: AccountCreateSource?
    ) {
        val parameters =
            mutableMapOf<String, Any?>().apply {
                // Contributes "Method" and "Source", both fixed strings.
                putAll(buildAccountAttributes())
                put("Currency Code", currencyCode)

                product?.let {
                    // Passes null for collection and source, so only the product keys and
                    // "Currency Code" are added.
                    putAll(buildProductAttributes(it, null, null, null))
                }

                // The enum itself is stored, not a raw string, so each client decides how to
                // serialize it.
                accountCreateSource?.let {
                    put("Account Create Source", accountCreateSource)
                }
            }

        runOnAllClients {
            logCreateAccountAction(
                parameters
            )
        }
    }

    /**
     * Login and logout share the same fixed account attributes; neither event carries user data.
     */
    override fun logLoggedIn() {
        val parameters = buildAccountAttributes()

        runOnAllClients {
            logLoggedInAction(
                parameters
            )
        }
    }

    override fun logLoggedOut() {
        val parameters = buildAccountAttributes()

        runOnAllClients {
            logLoggedOutAction(
                parameters
            )
        }
    }

    /**
     * Parameterless event.
     */
    override fun logSignInSignUp() {
        runOnAllClients(AnalyticsManagerInterface::logSignInSignUpAction)
    }

    override fun logLeftMenuTapped() {
        runOnAllClients(AnalyticsManagerInterface::logLeftMenuTappedAction)
    }

    /**
     * Null menu fields become empty strings, so all three keys are always present.
     */
    override fun logLeftMenuItemClicked(settingsMenu: SettingsMenu) {
        val parameters = buildMenuItemParams(settingsMenu)

        runOnAllClients {
            logLeftMenuItemClickedAction(
                parameters
            )
        }
    }

    /**
     * Parameterless event; the closed event below carries the cart summary instead.
     */
    override fun logCartOpened() {
        runOnAllClients(AnalyticsManagerInterface::logCartOpenedAction)
    }

    /**
     * Uses the repository passed in, not the one held by this helper, so the caller chooses which
     * cart is summarized.
     */
    override fun logCartClosed(cartRepository: CartRepositoryInterface) {
        val parameters = buildCartItemsAttributes(cartRepository)

        runOnAllClients {
            logCartClosedAction(
                parameters
            )
        }
    }

    override fun logAddedToCart(
        product: Storefront.Product,
        variant: Storefront.ProductVariant,
        cartAnalyticsParams: CartAnalyticsParams,
        cartRepository: CartRepositoryInterface
    ) {
        // The cart summary plus the product and variant keys and the add-source fields taken from
        // cartAnalyticsParams.
        val parameters = buildCartChangedParams(
            cartRepository,
            product,
            variant,
            cartAnalyticsParams = cartAnalyticsParams
        )

        runOnAllClients {
            logAddedToCartAction(
                parameters
            )
        }
    }

    /**
     * Same map as the add event, but routed to two client groups like the web page block events.
     */
    override fun logIncreasedCartItemQuantity(
        product: Storefront.Product,
        variant: Storefront.ProductVariant,
        cartAnalyticsParams: CartAnalyticsParams,
        cartRepository: CartRepositoryInterface
    ) {
        val parameters = buildCartChangedParams(
            cartRepository,
            product,
            variant,
            cartAnalyticsParams = cartAnalyticsParams
        )

        // Unlike the other splits, this one also puts BelvirexTrackerAnalyticsManager in the first
        // group. The tracker therefore gets logIncreasedCartItemQuantityAction, and the remaining
        // clients get the 2 variant. Both variants receive the same map.
        val (firebaseParamsClients, paramClients) = clients.partition {
            // The first branch returns true, so these client types go to the first list of the
            // pair; the rest go to the second.
            when (it) {
                is KlaviyoManager, is SailthruAnalyticsManager, is HeapManager, is AirshipManager, is BelvirexTrackerAnalyticsManager -> true
                else -> false
            }
        }

        // The first group receives the plain action, the rest receive the 2 variant, and both get
        // the same map.
        runOnSpecificClients(firebaseParamsClients) {
            logIncreasedCartItemQuantityAction(parameters)
        }

        runOnSpecificClients(paramClients) {
            logIncreasedCartItemQuantity2Action(parameters)
        }
    }

    /**
     * Built without cartAnalyticsParams, so no cart add source, add type or collection keys
     * appear.
     */
    override fun logProductRemoved(
        product: Storefront.Product,
        variant: Storefront.ProductVariant,
        cartRepository: CartRepositoryInterface,
        quantity: Int
    ) {
        val parameters =
            buildCartChangedParams(cartRepository, product, variant)
                .apply {
                    // The removed quantity comes from the caller; the cart count keys still
                    // describe the repository's cart at the time of the call.
                    put("Quantity", quantity)
                }

        runOnAllClients {
            logProductRemovedAction(
                parameters
            )
        }
    }

    /**
     * Every client in the first group gets the cart-based map. The second group gets a
     * checkout-based map, and only when the repository holds a checkout.
     */
    override fun logCheckoutCreated(
        cartRepository: CartRepositoryInterface,
        checkoutRepository: CheckoutRepositoryInterface
    ) {
        // Cart summary plus handles, method, item count, subtotal and source; see
        // buildCheckoutAttributes.
        val parameters =
            buildCheckoutAttributes(cartRepository)

        // The same four client types as the web page block splits go in the first group.
        val (firebaseParamsClients, paramClients) = clients.partition {
            when (it) {
                is KlaviyoManager, is SailthruAnalyticsManager, is HeapManager, is AirshipManager -> true
                else -> false
            }
        }

        // These clients receive the cart-based map whether or not a checkout exists.
        runOnSpecificClients(firebaseParamsClients) {
            logCheckoutCreatedAction(parameters)
        }

        // When checkout is null, the second group receives nothing for this event. Inside the let,
        // the local currencyCode's initializer still refers to the class property, because a local
        // is not in scope in its own initializer.
        checkoutRepository.checkout?.let { checkout ->
            val currencyCode = checkout.currencyCode ?: currencyCode

            // The same three keys that buildPurchaseParams produces, with the cart items taken
            // from the helper's own cart repository rather than the argument.
            val parametersV2 = mutableMapOf<String, Any>(
                "Checkout" to checkout.toCheckoutAnalyticsModel(rawIdHelper),
                "Cart items" to cartItems,
                "Currency Code" to currencyCode
            )

            runOnSpecificClients(paramClients) {
                logCheckoutCreatedPairAction(parametersV2)
            }
        }
    }

    /**
     * Sent to all clients, adding the checkout type raw value to the purchase-style keys.
     */
    override fun logCheckoutCreatedV2(checkout: Checkout, checkoutType: CheckoutType) {
        // The checkout's own currency is preferred; the selected currency is used only when the
        // checkout's is null.
        val currencyCode = checkout.currencyCode ?: currencyCode

        val parameters = mutableMapOf<String, Any>(
            "Checkout" to checkout.toCheckoutAnalyticsModel(rawIdHelper),
            "Checkout Type" to checkoutType.rawValue,
            "Cart items" to cartItems,
            "Currency Code" to currencyCode
        )

        runOnAllClients {
            logCheckoutCreatedV2Action(
                parameters
            )
        }
    }

    /**
     * Adds discount keys on top of the cart summary; none of these keys exist in that summary, so
     * nothing is overwritten.
     */
    override fun logDiscountApplied(cartRepository: CartRepositoryInterface, code: String) {
        val parameters =
            buildCartItemsAttributes(cartRepository)
                .apply {
                    put("Discount Code", code)
                    put("Method", "Cart")
                    // The count of distinct cart lines, while "Product Count" counts itemsCount.
                    // For example, two lines holding quantities 1 and 3 may give "2" here and a
                    // different total there, depending on how the repository counts.
                    put("Cart items", cartRepository.products.size.toString())
                    // The same subtotal appears as "Total Cart Value" in the base map; both use
                    // asCurrency.
                    put("Cart subtotal", cartRepository.subtotal.asCurrency())
                    put("Source", "Mobile App")
                }

        runOnAllClients {
            logDiscountAppliedAction(
                parameters
            )
        }
    }

    /**
     * The address string is passed unchanged under one key.
     */
    override fun logAddedShippingInfo(address: String) {
        val parameters = mapOf(
            "ShippingAddress" to address
        )

        runOnAllClients {
            logAddedShippingInfoAction(
                parameters
            )
        }
    }

    /**
     * The entered email is passed unchanged to every client.
     */
    override fun logUserEnteredEmailAddress(email: String) {
        val parameters = mapOf(
            "Email" to email
        )

        runOnAllClients {
            logUserEnteredEmailAddressAction(
                parameters
            )
        }
    }

    /**
     * Parameterless event.
     */
    override fun logAddedPaymentInfo() {
        runOnAllClients(AnalyticsManagerInterface::logAddedPaymentInfoAction)
    }

    /**
     * The map joins per-product lists from the passed cart with the checkout's address and
     * purchase keys.
     */
    override fun logPurchaseCompleted(
        checkout: Checkout,
        cartRepository: CartRepositoryInterface,
        transactionId: String
    ) {
        val parameters = buildCheckoutFinishedAttributes(cartRepository, transactionId, checkout)

        runOnAllClients {
            logPurchaseCompletedAction(
                parameters
            )
        }
    }

    /**
     * Single-item checkout: the map is built from the one cart item, not from the repository.
     */
    override fun logGooglePayProductCheckoutSuccess(
        checkout: Checkout,
        cartItem: CartItem,
        transactionId: String
    ) {
        val parameters = buildGooglePayProductCheckoutAttributes(cartItem, transactionId, checkout)

        runOnAllClients {
            logGooglePayProductCheckoutSuccessAction(
                parameters
            )
        }
    }

    /**
     * A cart checkout through Google Pay: the cart summary with prices and transaction id, then
     * the purchase keys merged last.
     */
    override fun logGooglePayCartCheckoutSuccess(
        checkout: Checkout,
        cartRepository: CartRepositoryInterface,
        transactionId: String
    ) {
        val parameters = buildGooglePayCartCheckoutAttributes(cartRepository, transactionId, checkout)

        runOnAllClients {
            logGooglePayCartCheckoutSuccessAction(
                parameters
            )
        }
    }

    /**
     * Carries only the checkout model, the cart items and the currency.
     */
    override fun logFirstPurchase(checkout: Checkout) {
        val parameters = buildPurchaseParams(checkout)

        runOnAllClients {
            logFirstPurchaseAction(
                parameters
            )
        }
    }

    /**
     * The total is sent as a string and the result list as-is, so clients receive mixed value
     * types in one map.
     */
    override fun logProductSearch(
        searchTerm: String,
        totalResults: Int,
        searchResultsList: List<String>
    ) {
        val parameters = mapOf(
            "Search Query" to searchTerm,
            "Search Results" to totalResults.toString(),
            "Source" to "Mobile App",
            "Search Results List" to searchResultsList
        )

        runOnAllClients {
            logProductSearchAction(
                parameters
            )
        }
    }

    /**
     * Adds the search type enum to the plain product attributes; collection and view source are
     * passed as null.
     */
    override fun logProductSelectedAfterSearch(product: Storefront.Product, searchType: SearchType) {
        val parameters = buildProductAttributes(product, null, null, null).apply {
            put("Search Type", searchType)
        }

        runOnAllClients {
            logProductSelectedAfterSearchAction(
                parameters
            )
        }
    }

    /**
     * Null store names become empty strings, so both keys are always present.
     */
    override fun logFavoritedLocation(
        newStore: String?,
        oldStore: String?
    ) {
        val parameters = mapOf(
            "New Store" to newStore.orEmpty(),
            "Old Store" to oldStore.orEmpty()
        )

        runOnAllClients {
            logFavoritedLocationAction(
                parameters
            )
        }
    }

    /**
     * Calls the action on each client in list order. An exception thrown by one client stops the
     * loop, so later clients miss that event.
     */
    private fun runOnAllClients(action: AnalyticsManagerInterface.() -> Unit) {
        clients.forEach { client -> action(client) }
    }

    /**
     * A null list is allowed and does nothing; partition itself never yields null.
     */
    private fun runOnSpecificClients(list: List<AnalyticsManagerInterface>?, action: AnalyticsManagerInterface.() -> Unit) {
        list?.forEach { client -> action(client) }
    }

    /**
     * Recomputed on every read from the helper's own cart repository, so it reflects the cart at
     * that moment, not the repository a method was given.
     */
    private val cartItems
        get() = cartRepository.products.map { it.toCartItemAnalyticsModel() }

    /**
     * Shared tail of the purchase events; callers merge it last with putAll, so its "Cart items"
     * and "Currency Code" replace any earlier values under those keys.
     */
    private fun buildPurchaseParams(
        checkout: Checkout,
    ): Map<String, Any> {
        // Currency falls back to the selected currency only when the checkout carries none.
        val currencyCode = checkout.currencyCode ?: currencyCode

        return mapOf(
            "Checkout" to checkout.toCheckoutAnalyticsModel(rawIdHelper),
            "Cart items" to cartItems,
            "Currency Code" to currencyCode
        )
    }

    /**
     * Starts from the cart summary and adds two sets of product keys, so one map serves clients
     * that read either naming.
     */
    private fun buildCartChangedParams(
        cartRepository: CartRepositoryInterface,
        product: Storefront.Product,
        variant: Storefront.ProductVariant,
        cartAnalyticsParams: CartAnalyticsParams? = null
    ): MutableMap<String, Any> {
        // Creates a fresh mutable map on each call, so the puts below never touch another event's
        // map.
        val productData = buildCartItemsAttributes(cartRepository)

        return productData.apply {
            // "ItemId" and "Product ID" hold the same raw id, and "Title" and "Product Title" the
            // same title, under different key names.
            put("ItemId", rawIdHelper.rawId(product))
            put("Title", product.title)
            put("CompareAtPrice", product.compareAtPrice.asCurrency())
            put("Price", product.price.asCurrency())
            put("Url", product.shopUrl)
            put("Product", product.toProductAnalyticsModel())
            put("Currency Code", currencyCode)

            // "Product Price" is the plain decimal text, while "Price" above is the
            // currency-formatted form.
            put("Product Title", product.title)
            put("Product Handle", product.handle)
            put("Product ID", rawIdHelper.rawId(product))
            put("Product Price", product.price.toPlainString())
            put("Variant", variant.toVariantAnalyticsModel())

            // "ImageUrl" is added only when the product has an image; there is no empty
            // placeholder.
            val imageUrl = product.image
            if (imageUrl != null) {
                put("ImageUrl", imageUrl)
            }

            // Present only for add and increase events; addCollectionParams applies the same null
            // rules as in the other builders.
            cartAnalyticsParams?.let {
                put("Cart Add Source", cartAnalyticsParams.cartAddSource)
                put("Cart Add Type", cartAnalyticsParams.cartAddType)
                addCollectionParams(
                    parameters = this,
                    rawCollectionId = cartAnalyticsParams.collectionId,
                    collectionTitle = cartAnalyticsParams.collectionTitle
                )
            }
        }
    }

    /**
     * Every block field is turned to empty text when null, so all six keys are always present. For
     * example, a block with only a type set gives that type plus five empty strings.
     */
    private fun buildActionBlockAttributes(block: SettingsBlock) =
        mutableMapOf(
            "Block Type" to block.type.orEmpty(),
            "Block Destination" to block.destination.orEmpty(),
            "Block Index" to block.index.orEmpty(),
            "Multi Block Name" to block.multiBlockName.orEmpty(),
            "ImageUrl" to block.imageSrc.orEmpty(),
            "VideoUrl" to block.videoSource.orEmpty()
        )

    /**
     * Read-only: callers cannot add keys, unlike buildActionBlockAttributes.
     */
    private fun buildBlockProductAttributes(block: SettingsBlock, product: Storefront.Product) =
        mapOf(
            "Block Type" to block.type.orEmpty(),
            "Product Title" to product.title,
            "Product ID" to rawIdHelper.rawId(product)
        )

    /**
     * Read-only collection counterpart of the product form above.
     */
    private fun buildBlockCollectionAttributes(block: SettingsBlock, collection: Storefront.Collection) =
        mapOf(
            "Block Type" to block.type.orEmpty(),
            "Collection Title" to collection.filteredTitle.orEmpty(),
            "Collection ID" to rawIdHelper.rawId(collection)
        )

    /**
     * Mutable so that the optional view source can be added; without a source, the map holds
     * exactly three keys.
     */
    private fun buildCollectionAttributes(
        collection: Storefront.Collection,
        collectionViewSource: CollectionViewSource? = null
    ) =
        mutableMapOf<String, Any>(
            "Collection Title" to collection.filteredTitle.orEmpty(),
            "Collection ID" to rawIdHelper.rawId(collection),
            "Collection" to collection.toCollectionAnalyticsModel()
        ).apply {
            // Stored as the enum value, like the other source fields in this class.
            collectionViewSource?.let { put("Collection View Source", it) }
        }

    /**
     * Uses the "Collection Product" prefix for title, id and price, but the plain "Product" key
     * for the model.
     */
    private fun buildCollectionProductAttributes(
        product: Storefront.Product,
        collectionId: String?,
        collectionTitle: String?
    ): MutableMap<String, Any> {
        val params =
            mutableMapOf<String, Any>(
                "Collection Product Title" to product.title,
                "Collection Product ID" to rawIdHelper.rawId(product),
                "Collection Product Price" to product.price.toPlainString(),
                "Product" to product.toProductAnalyticsModel(),
                "Currency Code" to currencyCode
            )

        // Mutates params in place; the return value is that same map.
        addCollectionParams(params, collectionId, collectionTitle)

        return params
    }

    /**
     * Values are typed Any? so that the map can be merged into the Any? maps built by
     * logCreateAccount.
     */
    private fun buildProductAttributes(
        product: Storefront.Product,
        rawCollectionId: String?,
        collectionTitle: String?,
        productViewSource: ProductViewSource?
    ): MutableMap<String, Any?> {
        val params =
            mutableMapOf<String, Any?>(
                "Product Title" to product.title,
                "Product Handle" to product.handle,
                "Product ID" to rawIdHelper.rawId(product),
                "Product Price" to product.price.toPlainString(),
                "Product" to product.toProductAnalyticsModel(),
                "Currency Code" to currencyCode
            )

        // Collection keys go in before the view source, but they do not overlap, so the order does
        // not change the result.
        addCollectionParams(params, rawCollectionId, collectionTitle)

        // The key is absent rather than null when no source is given.
        productViewSource?.let { params["Product View Source"] = it }

        return params
    }

    /**
     * The in Any projection accepts both MutableMap<String, Any> and MutableMap<String, Any?>,
     * which is why each builder can share this code.
     */
    private fun addCollectionParams(
        parameters: MutableMap<String, in Any>,
        rawCollectionId: String?,
        collectionTitle: String?
    ) {
        // The id passes through toRawCollectionId first. When the input or that result is null,
        // neither "Raw Collection ID" nor "Collection" is added.
        rawCollectionId
            ?.let(rawIdHelper::toRawCollectionId)
            ?.let { rawCollectionId ->
                parameters["Raw Collection ID"] = rawCollectionId
                // The model is built from the converted id and the possibly null title, so it can
                // carry an id without a title.
                parameters["Collection"] = CollectionAnalyticsModel(rawCollectionId, collectionTitle)
            }

        // Independent of the id: a title alone still adds "Collection Title".
        collectionTitle?.let { parameters["Collection Title"] = it }
    }

    /**
     * Optional arguments each add their keys only when non-null; the base keys are always present.
     */
    private fun buildWishlistItemAddedAttributes(
        product: Storefront.Product,
        variant: Storefront.ProductVariant?,
        collectionId: String?,
        collectionTitle: String?,
        wishlistAddType: WishlistAddType?,
        wishlistType: WishlistType?,
        wishlist: Wishlist?
    ): MutableMap<String, Any?> {
        // "Variant Id" comes from the product's selected-options variant; when there is none, it
        // is empty text rather than absent.
        val params =
            mutableMapOf<String, Any?>(
                "Variant Id" to product.variantBySelectedOptions?.let { rawIdHelper.rawId(it) }.orEmpty(),
                "Favorite Item Title" to product.title.orEmpty(),
                "Product Handle" to product.handle,
                "Product ID" to rawIdHelper.rawId(product),
                "Source" to "Mobile App",
                "Product" to product.toProductAnalyticsModel(),
                "Currency Code" to currencyCode
            )

        // Only this key uses the variant argument itself.
        variant?.let { params["Variant"] = it.toVariantAnalyticsModel() }

        addCollectionParams(params, collectionId, collectionTitle)

        // Enums are stored directly; absent types leave their keys out.
        wishlistAddType?.let { params["Wishlist Add Type"] = it }

        wishlistType?.let { params["Wishlist Type"] = it }

        // Three keys are added together from one wishlist; the count is the number of items in it,
        // for example 4 for a list of four items.
        wishlist?.let {
            params["Wishlist ID"] = wishlist.listId
            params["Wishlist Title"] = wishlist.listName
            params["Wishlist Total Items Count"] = wishlist.items.count()
        }

        return params
    }

    /**
     * Fixed values; nothing here identifies the user.
     */
    private fun buildAccountAttributes() =
        mapOf(
            "Method" to "Shopify account",
            "Source" to "Mobile App"
        )

    /**
     * Null menu fields become empty strings, so all three keys are always present.
     */
    private fun buildMenuItemParams(settingsMenu: SettingsMenu) =
        mapOf(
            "Menu Item Type" to settingsMenu.type.orEmpty(),
            "Menu Item Title" to settingsMenu.title.orEmpty(),
            "Menu Item Destination" to settingsMenu.destination.orEmpty()
        )

    /**
     * Gives each value as text and as a number or list. For example, itemsCount 3 gives "3" and 3,
     * and the subtotal gives a currency string and a Double. Callers add keys to the returned
     * mutable map.
     */
    private fun buildCartItemsAttributes(cartRepository: CartRepositoryInterface) =
        cartRepository.products.let { products ->
            mutableMapOf<String, Any>(
                "Product Count" to cartRepository.itemsCount.toString(),
                "Product Count Int" to cartRepository.itemsCount,
                "Product Titles" to products.map { it.product.title }.joinStringToLogString(),
                "Product Titles List" to products.map { it.product.title },
                "Product IDs" to products.map { rawIdHelper.rawId(it.product) }.joinToLogString(),
                "Total Cart Value" to cartRepository.subtotal.asCurrency(),
                "Total Cart Value Double" to cartRepository.subtotal.toDouble()
            )

        }

    /**
     * Extends the cart summary in place, and "Cart items" here is a string count of cart lines.
     */
    private fun buildCheckoutAttributes(cartRepository: CartRepositoryInterface) =
        buildCartItemsAttributes(cartRepository).apply {
            put("Product Handles", cartRepository.products.map { it.product.handle }.joinStringToLogString())
            put("Method", "Cart")
            put("Cart items", cartRepository.products.size.toString())
            put("Cart subtotal", cartRepository.subtotal.asCurrency())
            put("Source", "Mobile App")
        }

    /**
     * Wraps the single cart item in a one-element list so that the same join helpers used for
     * whole carts give one-item strings.
     */
    private fun buildGooglePayProductCheckoutAttributes(
        cartItem: CartItem,
        transactionId: String,
        checkout: Checkout,
    ) = mutableMapOf<String, Any>(
        "Product IDs" to listOf(cartItem).map { rawIdHelper.rawId(it.product) }.joinToLogString(),
        "Product Handles" to listOf(cartItem).map { it.product.handle }.joinStringToLogString(),
        "Product Titles" to listOf(cartItem).map { it.product.title }.joinStringToLogString(),
        "Product Prices" to listOf(cartItem).map { it.product.price.toPlainString() }.joinToLogString(),
        "Transaction ID" to transactionId,
        "VariantId" to rawIdHelper.rawId(cartItem.variant),
        "Title" to cartItem.product.title,
        "ItemId" to rawIdHelper.rawId(cartItem.product),
    ).apply {
        // Merged last, so the purchase keys replace any earlier ones with the same name.
        putAll(buildPurchaseParams(checkout))
    }

    /**
     * The cart counterpart of the single-product Google Pay map.
     */
    private fun buildGooglePayCartCheckoutAttributes(
        cartRepository: CartRepositoryInterface,
        transactionId: String,
        checkout: Checkout
    ) = cartRepository.products.let { cartItems ->
        buildCheckoutAttributes(cartRepository).apply {
            put("Product Prices", cartItems.map { it.product.price.toPlainString() }.joinToLogString())
            put("Transaction ID", transactionId)
            // Replaces the "Cart items" count string from buildCheckoutAttributes with the list of
            // cart item models, and adds the checkout and currency keys.
            putAll(buildPurchaseParams(checkout))
        }
    }

    /**
     * Per-product lists come from the passed repository, while the "Cart items" list added by
     * buildPurchaseParams comes from the helper's own cart repository.
     */
    private fun buildCheckoutFinishedAttributes(
        cartRepository: CartRepositoryInterface,
        transactionId: String,
        checkout: Checkout,
    ) = cartRepository.products.let { cartItems ->
        mutableMapOf<String, Any>(
            "Product IDs" to cartItems.map { rawIdHelper.rawId(it.product) }.joinToLogString(),
            "Product Handles" to cartItems.map { it.product.handle }.joinStringToLogString(),
            "Product Titles" to cartItems.map { it.product.title }.joinStringToLogString(),
            "Product Prices" to cartItems.map { it.product.price.toPlainString() }.joinToLogString(),
            "Transaction ID" to transactionId,
            "Purchase Address" to checkout.toAddressAnalyticsModel(),
        ).apply {
            // Adds "Checkout", "Cart items" and "Currency Code"; none of these keys appear earlier
            // in this map, so nothing is replaced.
            putAll(buildPurchaseParams(checkout))
        }
    }
}
