/*
 * Loads the notification list when the view model is created, publishes it right away with the app
 * icon, then looks up the referenced Shopify products, variants and collections in parallel.
 * Matched Shopify objects are written onto the same notification objects, and the LiveData is
 * re-emitted so observers see the change. The progress flag goes true at the start and false when
 * all lookups finish, when there is nothing to look up, or when the initial fetch fails. Each
 * lookup type logs its own failure without stopping the others.
 */
package co.belvirex.app.notifications.modules

import androidx.annotation.VisibleForTesting
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import co.belvirex.app.notifications.model.Notification
import co.belvirex.app.notifications.utils.pokos.NotificationsData
import co.belvirex.app.notifications.utils.repositories.NotificationRepository
import co.belvirex.app.notifications.utils.repositories.NotificationRepositoryInterface
import co.belvirex.app.utils.BelvirexConfiguration
import co.belvirex.app.utils.BelvirexConfigurationInterface
import co.belvirex.app.utils.dataSources.shopify.collections.CollectionsDataSourceInterface
import co.belvirex.app.utils.dataSources.shopify.collections.ShopifyCollectionsDataSource
import co.belvirex.app.utils.dataSources.shopify.products.ProductsDataSourceInterface
import co.belvirex.app.utils.dataSources.shopify.products.ShopifyProductsDataSource
import co.belvirex.app.utils.dataSources.shopify.variants.ShopifyVariantsDataSource
import co.belvirex.app.utils.dataSources.shopify.variants.VariantsDataSourceInterface
import co.belvirex.app.utils.extensions.refresh
import co.belvirex.app.utils.helpers.SingleLiveEvent
import co.belvirex.datamodel.helpers.RawIdHelper
import co.belvirex.datamodel.helpers.RawIdHelperInterface
import co.belvirex.utilities.LogInterface
import co.belvirex.utilities.Logger
import com.shopify.buy3.Storefront
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.launch

/**
 * Defaults are shared singletons; the constructor parameters let tests pass their own.
 */
class NotificationsViewModel(
    private var logger: LogInterface = Logger,
    belvirexConfiguration: BelvirexConfigurationInterface = BelvirexConfiguration,
    notificationRepository: NotificationRepositoryInterface = NotificationRepository,
    private val rawIdHelper: RawIdHelperInterface = RawIdHelper,
    private val shopifyProductsDataSource: ProductsDataSourceInterface = ShopifyProductsDataSource,
    private val shopifyVariantsDataSource: VariantsDataSourceInterface = ShopifyVariantsDataSource,
    private val shopifyCollectionsDataSource: CollectionsDataSourceInterface = ShopifyCollectionsDataSource
) : ViewModel() {

    /**
     * After the first post this always holds the same list, which is changed in place; refresh()
     * re-emits it.
     */
    val notificationsDataLiveData = MutableLiveData<NotificationsData>()
    val progressLiveData = MutableLiveData<Boolean>()
    /**
     * Fired once per failure of the initial fetch so the screen can show an error.
     */
    val notificationsErrorLiveData = SingleLiveEvent<Unit>()

    init {
        viewModelScope.launch {
            try {
                showLoading()

                // The catch below covers this call and the id mapping at the start of
                // fetchNotificationsShopifyData. It does not cover the lookups, which run in a
                // separately launched coroutine.
                val notifications = notificationRepository.fetchNotifications()
                notificationsDataLiveData.postValue(NotificationsData(
                    notifications,
                    belvirexConfiguration.app?.appIcon
                ))

                // Returns as soon as the lookups are launched, so loading stays visible until
                // hideLoading runs inside that coroutine.
                fetchNotificationsShopifyData(notifications)
            } catch (exception: Exception) {
                logger.logError(TAG, exception.localizedMessage, exception)
                notificationsErrorLiveData.postCall()
                hideLoading()
            }
        }
    }

    @VisibleForTesting
    internal suspend fun fetchNotificationsShopifyData(notifications: List<Notification>) {
        // Notifications without an id are skipped, so a list can be shorter than notifications.
        val productIds = notifications.mapNotNull { it.productId?.let(rawIdHelper::toProductId) }
        val variantIds = notifications.mapNotNull { it.variantId?.let(rawIdHelper::toVariantId) }
        // Collection ids must be numeric, for example "123" becomes 123L and "abc" is dropped.
        val collectionIds = notifications.mapNotNull { it.collectionId?.toLongOrNull() }

        // No lookup coroutine will be launched, so loading has to be hidden here.
        if (productIds.isEmpty() && variantIds.isEmpty() && collectionIds.isEmpty()) {
            hideLoading()
            return
        }

        // Tied to viewModelScope, so the lookups are cancelled when the view model is cleared.
        viewModelScope.launch {

            val deferredTasks = listOf(
                async { validateNotificationsProducts(productIds, notifications) },
                async { validateNotificationsVariants(variantIds, notifications) },
                async { validateNotificationsCollections(collectionIds, notifications) }
            )

            // Each validate call catches its own exceptions, so one failed lookup still lets
            // hideLoading run after the others.
            deferredTasks.awaitAll()

            hideLoading()
        }
    }

    @VisibleForTesting
    internal suspend fun validateNotificationsProducts(productIds: List<String>, notifications: List<Notification>) {
        // An empty list skips the data source call, and with it the LiveData refresh for this
        // type.
        if (productIds.isEmpty()) return

        try {
            val notificationProducts = shopifyProductsDataSource.findProductsById(productIds)
            setNotificationsProducts(notifications, notificationProducts)
        } catch (exception: Exception) {
            logger.logError(TAG, exception.localizedMessage, exception)
        }
    }

    @VisibleForTesting
    internal suspend fun validateNotificationsVariants(variantIds: List<String>, notifications: List<Notification>) {
        if (variantIds.isEmpty()) return

        try {
            val variants = shopifyVariantsDataSource.findVariantsById(variantIds)
            setNotificationsVariants(notifications, variants)
        } catch (exception: Exception) {
            logger.logError(TAG, exception.localizedMessage, exception)
        }
    }

    @VisibleForTesting
    internal suspend fun validateNotificationsCollections(collectionIds: List<Long>, notifications: List<Notification>) {
        if (collectionIds.isEmpty()) return

        try {
            val notificationCollections = shopifyCollectionsDataSource.getCollectionsForNotifications(collectionIds)
            setNotificationsCollections(notifications, notificationCollections)
        } catch (exception: Exception) {
            logger.logError(TAG, exception.localizedMessage, exception)
        }
    }

    /**
     * Matches by comparing the Shopify object's raw id with the notification's stored id string,
     * and the first match wins. Notifications with no match keep their current product. Each
     * successful lookup type refreshes once, so observers may get up to three extra emissions.
     */
    private fun setNotificationsProducts(notifications: List<Notification>, products: List<Storefront.Product>) {
        for (notif in notifications) {
            val product = products.firstOrNull { rawIdHelper.rawId(it) == notif.productId }
            product?.let { notif.product = it }
        }

        onFinishedLoadingShopifyData()
    }

    /**
     * Same matching as for products, applied to variant ids.
     */
    private fun setNotificationsVariants(notifications: List<Notification>, variants: List<Storefront.ProductVariant>) {
        for (notif in notifications) {
            val variant = variants.firstOrNull { rawIdHelper.rawId(it) == notif.variantId }
            variant?.let { notif.variant = it }
        }

        onFinishedLoadingShopifyData()
    }

    /**
     * Same matching as for products; the stored collection id string is compared, not the parsed
     * Long.
     */
    private fun setNotificationsCollections(notifications: List<Notification>, collections: List<Storefront.Collection>) {
        for (notif in notifications) {
            val collection = collections.firstOrNull { rawIdHelper.rawId(it) == notif.collectionId }
            collection?.let { notif.collection = it }
        }

        onFinishedLoadingShopifyData()
    }

    private fun onFinishedLoadingShopifyData() {
        // Trigger an update on notifications data
        notificationsDataLiveData.refresh()
    }

    private fun showLoading() {
        // postValue allows calls from any thread; only the latest pending value reaches observers.
        progressLiveData.postValue(true)
    }

    @VisibleForTesting
    internal fun hideLoading() {
        progressLiveData.postValue(false)
    }

    companion object {
        private const val TAG = "NotificationsViewModel"
    }
}
