package co.belvirex.app.utils.repositories.cart

import androidx.lifecycle.MutableLiveData
import co.belvirex.app.models.CartAnalyticsParams
import co.belvirex.app.models.cart.CartItem
import co.belvirex.app.utils.dataSources.shopify.products.ProductsDataSourceInterface
import co.belvirex.app.utils.dataSources.shopify.products.ShopifyProductsDataSource
import co.belvirex.app.utils.extensions.shopify.currency
import co.belvirex.app.utils.helpers.PreferencesHelper
import co.belvirex.app.utils.repositories.checkout.CheckoutRepository
import co.belvirex.app.utils.repositories.multicurrency.MultiCurrencyRepository
import java.math.BigDecimal
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler

/**
 * The shopper's cart. Lines are saved by id (PreferencesHelper.cartItems) and rebuilt from the
 * shop on [initCart]; every change is published, saved and sent to the checkout when one exists.
 * Lines are equal when they hold the same variant with the same purchase options (CartItem.equals),
 * so adding such a line again raises its count.
 */
object CartRepository : CartRepositoryInterface {

    /**
     * An internal var, so another products source can be set within the module.
     */
    internal var productsDataSource: ProductsDataSourceInterface = ShopifyProductsDataSource

    override val productsLiveData = MutableLiveData<List<CartItem>>(emptyList())
    /**
     * Starts from the saved lines, so a count can be shown before the cart is loaded.
     */
    override val itemsCountLiveData = MutableLiveData(savedItemsCount())
    override val subtotalLiveData = MutableLiveData<BigDecimal>(BigDecimal.ZERO)

    /**
     * False until products is first set; until then the count comes from the saved lines.
     */
    private var loaded = false

    override val itemsCount: Int
        get() = if (loaded) products.sumOf { it.count } else savedItemsCount()

    /**
     * Sum of the line subtotals; zero for an empty cart.
     */
    override val subtotal: BigDecimal
        get() = products.fold(BigDecimal.ZERO) { sum, item -> sum + item.subtotal }

    /** The subtotal after the checkout's discounts (the plain subtotal until the checkout says). */
    override var discountSubtotal: BigDecimal = BigDecimal.ZERO
        get() = if (CheckoutRepository.checkout == null) subtotal else field

    /** Setting the lines publishes them; they are not saved or sent to the checkout. */
    override var products: List<CartItem> = emptyList()
        set(value) {
            field = value
            // From here on counts come from memory, even for an empty list.
            loaded = true
            // postValue delivers later on the main thread; of several quick sets, observers may
            // see only the last.
            productsLiveData.postValue(value)
            itemsCountLiveData.postValue(value.sumOf { it.count })
            // Reads the lines just stored in field, so it matches [value].
            subtotalLiveData.postValue(subtotal)
        }

    /** The lines' currency (their prices' currency), else the selected one. */
    override fun currency(): String =
        products.firstNotNullOfOrNull { it.variant.currency } ?: MultiCurrencyRepository.getCurrentSelectedCurrency()

    /** True when the cart has lines priced in another currency than [currencyCode]. */
    fun cartCurrencyDoesNotMatch(currencyCode: String?): Boolean =
        currencyCode != null && products.isNotEmpty() && currency() != currencyCode

    // region changes

    override suspend fun addProduct(cartItem: CartItem, cartAnalyticsParams: CartAnalyticsParams) {
        // Equal lines merge by CartItem.equals, e.g. a line of 2 plus the same item of 1 becomes
        // one line of 3.
        val existing = products.firstOrNull { it == cartItem }
        change(
            if (existing == null) products + cartItem
            else products.map { if (it === existing) it.copy(count = it.count + cartItem.count) else it },
            null
        )
    }

    /**
     * Every equal line gains one unit; checkout failures go to [exceptionHandler] when given.
     */
    override suspend fun addItemCount(
        cartItem: CartItem,
        cartAnalyticsParams: CartAnalyticsParams,
        exceptionHandler: CoroutineExceptionHandler?
    ) = change(products.map { if (it == cartItem) it.copy(count = it.count + 1) else it }, exceptionHandler)

    /** A line at one unit is removed. */
    override suspend fun decreaseItemCount(cartItem: CartItem, exceptionHandler: CoroutineExceptionHandler?) =
        change(products.mapNotNull { if (it == cartItem) it.copy(count = it.count - 1).takeIf { item -> item.count > 0 } else it }, exceptionHandler)

    override suspend fun removeItem(cartItem: CartItem?, coroutineExceptionHandler: CoroutineExceptionHandler?) {
        // Nothing to remove means no save and no checkout update.
        if (cartItem == null || products.none { it == cartItem }) return
        change(products.filterNot { it == cartItem }, coroutineExceptionHandler)
    }

    /** The new line takes the old one's place; if it equals another line, the two are merged. */
    override fun replaceCartItem(cartItem: CartItem, newCartItem: CartItem) {
        // The old line is taken out first, so a replacement equal to it is not its own twin.
        val others = products.filterNot { it == cartItem }
        // e.g. M of 1 changed to L when L of 2 exists leaves one L line of 3.
        val twin = others.firstOrNull { it == newCartItem }
        updateCartItems(
            if (twin != null) others.map { if (it === twin) it.copy(count = it.count + newCartItem.count) else it }
            else products.map { if (it == cartItem) newCartItem else it }
        )
    }

    override suspend fun addCustomAttributeToAllProducts(key: String, value: String) =
        change(products.map { it.copy(customAttributes = it.customAttributes + (key to value)) }, null)

    /**
     * Unlike change, the checkout gets a delayed background update and its failures do not reach
     * the caller.
     */
    override fun updateCartItems(products: List<CartItem>, shouldPushCart: Boolean) {
        this.products = products
        if (shouldPushCart) saveCart()
        CheckoutRepository.updateCheckoutItemsInBackground(products)
    }

    /** Sets the counts the shop could not fulfil to what it has left; lines with none are removed. */
    override fun updateOutOfStockQuantities(products: List<CartItem>) {
        // Only lines named in [products] change; their count becomes the shop's, and zero drops
        // the line.
        updateCartItems(this.products.mapNotNull { item ->
            val outOfStock = products.firstOrNull { it == item } ?: return@mapNotNull item
            item.copy(count = outOfStock.count).takeIf { it.count > 0 }
        })
    }

    /** The promo engine prices from the lines it is asked about, so only the cart changes. */
    fun setCartAndNotifyPromoEngine(products: List<CartItem>) = updateCartItems(products)

    /**
     * Publishes and saves [updated], then brings the checkout's lines in step; a failure there goes
     * to [handler] when given, else to the caller. The cart keeps the change either way.
     */
    private suspend fun change(updated: List<CartItem>, handler: CoroutineExceptionHandler?) {
        // The cart is published and saved before the checkout call, so it keeps the change if that
        // call fails.
        products = updated
        saveCart()
        try {
            CheckoutRepository.updateCheckoutItemsIfNeeded(updated)
        } catch (e: Exception) {
            // Without a handler the failure reaches whoever asked for the change.
            handler?.handleException(coroutineContext, e) ?: throw e
        }
    }

    override fun clear() {
        // The cart is emptied and saved before the checkout is cleared, which
        // CheckoutRepository.clear does.
        products = emptyList()
        saveCart()
        CheckoutRepository.clear()
    }

    // endregion

    // region saving

    /** Rebuilds the saved lines from the shop's current products, dropping what it no longer sells. */
    override suspend fun initCart() {
        val saved = PreferencesHelper.getInstance().cartItems
        // An empty saved cart makes no request; each product is asked for once.
        val found = if (saved.isEmpty()) emptyList() else productsDataSource.findProductsById(saved.map { it.productId }.distinct())
        val restored = saved.mapNotNull { item ->
            val product = found?.firstOrNull { it?.id?.toString() == item.productId } ?: return@mapNotNull null
            // Lines whose variant the product no longer lists are dropped too.
            val variant = product.variants?.edges?.mapNotNull { it.node }?.firstOrNull { it.id.toString() == item.variantId }
                ?: return@mapNotNull null
            CartItem(product, variant, item.count, item.customAttributes, item.rechargeProduct, item.freeGiftType, item.giftThreshold)
        }
        // Not saved again, so the stored lines still hold the dropped ones until the next change.
        updateCartItems(restored, shouldPushCart = false)
    }

    /** The cart lives on the device: pushing saves it. */
    override suspend fun pushCart() = saveCart()

    private fun saveCart() {
        // Only the persistable form of each line is stored.
        PreferencesHelper.getInstance().cartItems = products.map { it.asPersistableCartItem }
    }

    /** Loads the saved cart the first time; later calls keep the lines in memory. */
    override suspend fun fetchCart() {
        // Any earlier set of products, even an empty one, skips the load.
        if (!loaded) initCart()
    }

    /**
     * Sum of the saved lines' counts, used until the cart is loaded.
     */
    private fun savedItemsCount() = PreferencesHelper.getInstance().cartItems.sumOf { it.count }

    // endregion
}
