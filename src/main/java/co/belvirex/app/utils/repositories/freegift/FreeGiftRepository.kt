package co.belvirex.app.utils.repositories.freegift

import co.belvirex.app.models.cart.CartItem
import co.belvirex.app.models.checkout.Checkout
import co.belvirex.app.models.settings.FreeGiftDiscount
import co.belvirex.app.utils.BelvirexConfiguration
import co.belvirex.app.utils.dataSources.shopify.products.ShopifyProductsDataSource
import co.belvirex.app.utils.enums.FreeGiftType
import co.belvirex.app.utils.extensions.shopify.firstVariant
import co.belvirex.app.utils.helpers.SingleLiveEvent
import co.belvirex.app.utils.pokos.UserException
import co.belvirex.app.utils.repositories.cart.CartRepository
import co.belvirex.app.utils.repositories.checkout.CheckoutRepository
import co.belvirex.app.utils.sealeds.exceptions.AsyncException
import co.belvirex.datamodel.helpers.RawIdHelper
import co.belvirex.utilities.Logger

import com.shopify.buy3.Storefront

/**
 * Singleton, so the init block registers the checkout observer once, on first access.
 */
internal object FreeGiftRepository : FreeGiftRepositoryInterface {

    private const val TAG = "FreeGiftRepository"

    override val freeGiftRemovedMessageLiveData = SingleLiveEvent<String>()

    init {
        // Runs at first access, so the free gift is only watched for removal once the object is
        // touched.
        observeDiscountCodeRemoved()
    }

    /**
     * Read from settings on every access, so a settings change takes effect without a restart.
     */
    private val freeGiftDiscount: FreeGiftDiscount?
        get() = BelvirexConfiguration.settings?.themeOptions?.freeGiftDiscount

    override fun shouldAddFreeGift(discountCode: String): Boolean {

        // Discount codes are compared ignoring case.
        return if (!CheckoutRepository.supportsFreeGift) {
            // Ignore free gift if store does not support this
            false
        } else if (freeGiftDiscount == null) {
            // Free gift discount is not configured
            false
        } else if (!freeGiftDiscount?.discountCode.equals(discountCode, true)) {
            // Free gift discount does not match the given discount code
            false
        } else {
            // Do not add free gift if it's already in cart
            !isFreeGiftInCart()
        }
    }

    override suspend fun addFreeGiftDiscountCode(
        discountCode: String,
        checkout: Checkout
    ): Checkout {
        // A missing raw ID or a failed conversion both stop here with a NullDataException.
        val freeProductID = freeGiftDiscount?.freeProductRawID?.let { rawID ->
            RawIdHelper.toProductId(rawID)
        }

        if (freeProductID == null) {
            throw AsyncException.NullDataException("Failed to apply free gift: freeProductID cannot be null")
        }

        val freeGiftProduct = ShopifyProductsDataSource.findProductById(freeProductID)
            ?: throw AsyncException.NullDataException("Failed to apply free gift: product $freeProductID not found")

        return addFreeGiftToCart(discountCode, checkout, freeGiftProduct)
    }

    fun observeDiscountCodeRemoved() {
        // Uses observeForever, so the observer lives as long as this object and is never removed.
        CheckoutRepository.checkoutLoadingLiveData.observeForever {
            // Drop the free gift once its discount code is no longer applied
            if (shouldRemoveFreeGift(CheckoutRepository.checkout)) {
                removeFreeGiftFromCartAndCheckout()
            }
        }
    }

    private suspend fun addFreeGiftToCart(
        discountCode: String,
        checkout: Checkout,
        freeGiftProduct: Storefront.Product
    ): Checkout {

        // The gift always uses the product's first variant, and a product without one is rejected.
        val selectedVariant = freeGiftProduct.firstVariant

        if (selectedVariant == null) {
            throw AsyncException.NullDataException("Failed to apply free gift: product.firstVariant is null")
        }

        val freeGiftItem = CartItem(
            product = freeGiftProduct,
            variant = selectedVariant,
            freeGiftType = FreeGiftType.DISCOUNT_CODE
        )

        // Built but not stored yet; the cart changes only after the checkout update and the
        // discount both succeed.
        val updatedCartItems = CartRepository.products.plus(listOf(freeGiftItem))

        // The outer catch logs and rethrows, so a failure in the inner block is logged twice.
        try {
            // Update checkout with the cart items plus the free gift
            CheckoutRepository.updateCheckoutItems(checkout.id, updatedCartItems)

            // Only reached once the checkout holds the gift, so a failure here must undo that
            // update.
            try {

                // On successful checkout update, apply discount code
                val updatedCheckout = CheckoutRepository.checkoutDataSource.applyDiscount(
                    discountCode = discountCode,
                    id = checkout.id
                )

                // Ignore checkout update localy to avoid looping
                CheckoutRepository.ignoreNextCheckoutUpdate = true
                // Add free gift to cart so that promo engine can display it to the user as an active Promo Item
                CartRepository.setCartAndNotifyPromoEngine(updatedCartItems)

                // The caller gets the checkout with the discount applied, not the one it passed
                // in.
                return updatedCheckout ?: checkout
            } catch (e: Exception) {
                // Since we successfully updated checkout to reflect user items plus the free gift,
                // trigger another checkout update to revert back to the user's original items
                revertCheckoutToReflectCartItems()

                Logger.logError(TAG, e.localizedMessage, e)

                // Avoid showing internal error message to users
                throw UserException(e.message)
            }
        } catch (e: Exception) {
            Logger.logError(TAG, e.localizedMessage, e)
            throw e
        }
    }

    private fun revertCheckoutToReflectCartItems() {
        // Runs in the background and is not awaited, so the error is thrown before the revert
        // finishes.
        CheckoutRepository.updateCheckoutItemsInBackground(CartRepository.products)
    }

    /**
     * Null when the checkout is null or has no applicable code, so the code never matches and the
     * gift is removed if it is in the cart.
     */
    fun shouldRemoveFreeGift(checkout: Checkout?): Boolean {
        return when {
            freeGiftDiscount == null -> {
                // No free gift discount is configured
                false
            }
            freeGiftDiscount?.discountCode.equals(checkout?.firstDiscountCodeIfApplicable, true) -> {
                // Do not remove free gift if discount code matches free gift code
                false
            }
            else -> {
                // Remove free gift if it exists in the cart, and the discount code does not match
                isFreeGiftInCart()
            }
        }
    }

    private fun removeFreeGiftFromCartAndCheckout() {
        // Keep only the items that are not the free gift
        val finalCartItems = CartRepository.products.filterNot { item ->
            isFreeGift(item)
        }

        // Also notifies the promo engine, so the removed gift no longer shows as an active promo
        // item.
        CartRepository.setCartAndNotifyPromoEngine(finalCartItems)
    }

    private fun isFreeGiftInCart() =
        CartRepository.products.any { product -> isFreeGift(product) }

    /**
     * Only items added through a discount code count, so the same product added by hand stays in
     * the cart.
     */
    private fun isFreeGift(cartItem: CartItem): Boolean {
        val freeProductId =
            freeGiftDiscount?.freeProductRawID ?: return false

        return cartItem.freeGiftType == FreeGiftType.DISCOUNT_CODE &&
                RawIdHelper.rawId(cartItem.product) == freeProductId
    }
}
