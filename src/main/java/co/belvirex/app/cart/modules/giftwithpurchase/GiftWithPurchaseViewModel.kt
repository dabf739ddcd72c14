/*
 * Drives a gift-with-purchase picker: it loads the offered gift products once, marks each one
 * locked or not against the cart's discounted subtotal, and lets the user pick one unlocked gift
 * and a variant of it. The chosen gift id lives in giftProductIdSelected and is merged into the
 * product list to flag the selected entry. productsVariantSelected remembers the variant chosen
 * for each product id. initFromCart restores both from a threshold gift already in the cart, and
 * addToCart swaps that gift for the chosen one, reporting the outcome through the two one-shot
 * events.
 */
package co.belvirex.app.cart.modules.giftwithpurchase

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.liveData
import androidx.lifecycle.viewModelScope

import co.belvirex.app.cart.utils.pokos.GiftProductItem
import co.belvirex.app.models.CartAnalyticsParams
import co.belvirex.app.models.cart.CartItem
import co.belvirex.app.modules.quickopenproduct.BaseQuickOpenProductViewModel
import co.belvirex.app.utils.enums.FreeGiftType
import co.belvirex.app.utils.extensions.isGreaterThan
import co.belvirex.app.utils.extensions.transform
import co.belvirex.app.utils.extensions.transformWith
import co.belvirex.app.utils.extensions.shopify.getFirstAvailableVariant
import co.belvirex.app.utils.extensions.shopify.getFirstVariant
import co.belvirex.app.utils.extensions.shopify.getImageUrl
import co.belvirex.app.utils.helpers.SingleLiveEvent
import co.belvirex.app.utils.repositories.cart.CartRepository
import co.belvirex.app.utils.repositories.cart.CartRepositoryInterface
import co.belvirex.app.utils.repositories.giftengine.GiftEngineRepository
import co.belvirex.app.utils.repositories.resourcerepository.ResourceRepository
import co.belvirex.app.utils.repositories.resourcerepository.ResourceRepositoryInterface
import co.belvirex.app.utils.repositories.shopifystore.ShopifyStoreRepository
import co.belvirex.app.utils.repositories.shopifystore.ShopifyStoreRepositoryInterface
import co.belvirex.utilities.LogInterface
import co.belvirex.utilities.Logger
import co.belvirex.utilities.Logger.TAG

import com.shopify.buy3.Storefront
import com.belvirex.tracker.events.CartAddSource
import com.belvirex.tracker.events.CartAddType

import kotlinx.coroutines.launch

class GiftWithPurchaseViewModel(
    private val giftEngineRepository: GiftEngineRepository = GiftEngineRepository(),
    private val logger: LogInterface = Logger,
    cartRepository: CartRepositoryInterface = CartRepository,
    shopifyStoreRepository: ShopifyStoreRepositoryInterface = ShopifyStoreRepository,
    resourceRepository: ResourceRepositoryInterface = ResourceRepository
) : BaseQuickOpenProductViewModel(cartRepository = cartRepository) {

    /**
     * The liveData builder runs the fetch once the LiveData becomes active, so lock states reflect
     * the cart subtotal at that moment.
     */
    private val giftProductsFromStore = liveData {
        emit(getGiftProductsFromStore())
    }

    private val giftProductIdSelected = MutableLiveData<String?>()
    /**
     * Keyed by product id as a string; a missing key makes getSelectedVariant fall back to the
     * item's default variant.
     */
    private val productsVariantSelected = hashMapOf<String, Storefront.ProductVariant?>()

    val addedToCartLiveEvent = SingleLiveEvent<Unit>()
    val errorLiveEvent = SingleLiveEvent<Unit>()

    val addToBagButtonTextLiveData: LiveData<String> =
        MutableLiveData(resourceRepository.getString(shopifyStoreRepository.getAddToCartRes()))

    val giftProductsLiveData =
        giftProductsFromStore.transformWith(giftProductIdSelected) { products, id ->
            products?.map {
                // Only the entry whose id equals the selected id is flagged; while the id is null,
                // no entry is.
                it.copy(selected = it.id == id)
            }
        }

    val giftSelectedLiveData =
        giftProductIdSelected.transform { it != null }

    // Lowest threshold among the offered gifts, or null when there are none
    val minThresholdAmountLiveData =
        giftProductsFromStore.transform { products ->
            if (products.isNullOrEmpty()) null else products.minOf { it.thresholdAmount }
        }

    /**
     * First cart item with the THRESHOLD_AMOUNT gift type, or null when the cart holds none.
     */
    private val giftInCart: CartItem?
        get() = cartRepository.products.find { item ->
            item.freeGiftType == FreeGiftType.THRESHOLD_AMOUNT
        }

    fun initFromCart() {
        giftInCart?.let { item ->
            val giftId = item.product.id.toString()
            // The cart's variant is stored first, so getSelectedVariant returns it for this gift
            // instead of the product's default variant.
            productsVariantSelected[giftId] = item.variant
            giftProductIdSelected.value = giftId
            setupProduct(item.product)
            updateSelectedVariant(item.product, item.variant)
        }
    }

    fun selectGiftProduct(item: GiftProductItem) {
        // Locked gifts are ignored, which leaves the current selection unchanged.
        if (!item.locked) {
            val giftId = item.id
            val product = item.product
            val variant = getSelectedVariant(item)
            giftProductIdSelected.value = giftId
            setupProduct(product)
            updateSelectedVariant(product, variant)
        }
    }

    fun addToCart() {
        // Nothing happens unless the current list value holds a flagged item and a variant
        // resolves for it.
        val item = giftProductsLiveData.value?.firstOrNull { it.selected }
        val variant = item?.let { getSelectedVariant(item) }
        if (item != null && variant != null) {
            viewModelScope.launch {
                try {
                    // Replace any gift already in the cart
                    cartRepository.removeItem(giftInCart)
                    // The add runs only after the removal returns; if either call throws, the
                    // catch logs the error and fires errorLiveEvent instead of
                    // addedToCartLiveEvent.
                    cartRepository.addProduct(
                        CartItem(
                            product = item.product,
                            variant = variant,
                            customAttributes = mutableMapOf("_smgift" to "1"),
                            freeGiftType = FreeGiftType.THRESHOLD_AMOUNT,
                            giftThreshold = item.thresholdAmount
                        ),
                        CartAnalyticsParams(CartAddSource.collection_quick_add, CartAddType.cart_add)
                    )
                    addedToCartLiveEvent.postCall()
                } catch (e: Exception) {
                    logger.logError(this@GiftWithPurchaseViewModel.TAG, e.localizedMessage, e)
                    errorLiveEvent.postCall()
                }
            }
        }
    }

    override fun updateSelectedVariant(product: Storefront.Product, newSelectedVariant: Storefront.ProductVariant?) {
        // The choice is recorded before delegating, so addToCart later uses the variant picked for
        // this product.
        productsVariantSelected[product.id.toString()] = newSelectedVariant
        super.updateSelectedVariant(product, newSelectedVariant)
    }

    private suspend fun getGiftProductsFromStore(): List<GiftProductItem> {
        try {
            val cartSubtotal = cartRepository.discountSubtotal
            return giftEngineRepository.getGiftItems().map {
                val id = it.id.toString()
                val thresholdAmount = giftEngineRepository.getThresholdAmount(it)
                // A missing image or title becomes an empty string, and the variant prefers the
                // first available one over the first listed.
                val image = it.getImageUrl(null, false) ?: ""
                val description = it.title ?: ""
                val variant = it.getFirstAvailableVariant() ?: it.getFirstVariant()
                // locked comes from comparing the threshold with the discounted subtotal through
                // isGreaterThan, and selectGiftProduct refuses locked gifts.
                val locked = thresholdAmount.isGreaterThan(cartSubtotal)

                GiftProductItem(
                    id = id,
                    imageUrl = image,
                    selected = false,
                    thresholdAmount = thresholdAmount,
                    locked = locked,
                    description = description,
                    product = it,
                    variant = variant
                )
            }
        } catch (e: Exception) {
            // Any failure, including one during mapping, yields an empty list, which sets
            // minThresholdAmountLiveData to null and fires errorLiveEvent.
            logger.logError(TAG, e.localizedMessage, e)
            errorLiveEvent.postCall()
            return emptyList()
        }
    }

    private fun getSelectedVariant(item: GiftProductItem) =
        productsVariantSelected[item.id] ?: item.variant
}
