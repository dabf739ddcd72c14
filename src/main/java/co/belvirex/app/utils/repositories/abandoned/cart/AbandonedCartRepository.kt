package co.belvirex.app.utils.repositories.abandoned.cart

import co.belvirex.app.utils.BelvirexConfiguration
import co.belvirex.app.utils.dataSources.shopify.products.ProductsDataSourceInterface
import co.belvirex.app.utils.dataSources.shopify.products.ShopifyProductsDataSource
import co.belvirex.app.utils.extensions.shopify.getImage
import co.belvirex.app.utils.helpers.PreferencesHelper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * The cart the shopper left with items in it, shown once per launch when the theme's checkout
 * alert is on (isCheckoutAlertEnabled) and no unfinished checkout is offered instead.
 */
object AbandonedCartRepository : AbandonedCartRepositoryInterface {

    /**
     * An internal var, so another products source can be set within the module.
     */
    internal var productsDataSource: ProductsDataSourceInterface = ShopifyProductsDataSource
    /**
     * Lives as long as the process: once checked, the dialog is not offered again until the app
     * restarts.
     */
    private var shown = false

    private val savedItems get() = PreferencesHelper.getInstance().cartItems

    /**
     * Needs the checkout alert on and at least one saved line.
     */
    override fun isEnabled() = BelvirexConfiguration.themeOptions?.isCheckoutAlertEnabled == true && savedItems.isNotEmpty()

    override fun shouldShowAbandonedDialog() = !shown

    /** Calls [success] with the images of the saved cart's products, or [failure] when there are none. */
    override fun checkAbandonedCart(failure: ((Exception) -> Unit)?, success: (List<String>) -> Unit) {
        // Set before the lookup, so a failed lookup still counts as shown.
        shown = true
        // A new scope per call that nothing cancels; both callbacks run on the main thread.
        CoroutineScope(Dispatchers.Main).launch {
            try {
                // Each product is fetched once, however many lines hold it.
                val products = productsDataSource.findProductsById(savedItems.map { it.productId }.distinct())
                // Products not found, or without an image, are dropped.
                val images = products.orEmpty().mapNotNull { it?.getImage() }
                if (images.isEmpty()) failure?.invoke(IllegalStateException("No abandoned cart")) else success(images)
            } catch (e: Exception) {
                failure?.invoke(e)
            }
        }
    }
}
