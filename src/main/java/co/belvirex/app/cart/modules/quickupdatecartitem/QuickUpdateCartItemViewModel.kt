/*
 * Edits the variant of a cart item and prices it, handling free gifts separately. init stores the
 * item and seeds the base view with its product and current variant. onUpdateCartClicked copies
 * the item, sets the selected variant on the copy, replaces the old item through cartRepository,
 * and fires updateScreenEvent. getProductPrice overrides the base pricing.
 */
package co.belvirex.app.cart.modules.quickupdatecartitem

import co.belvirex.app.models.cart.CartItem
import co.belvirex.app.modules.quickopenproduct.BaseQuickOpenProductViewModel
import co.belvirex.app.utils.extensions.isZero
import co.belvirex.app.utils.extensions.orFalse
import co.belvirex.app.utils.extensions.shopify.getCurrency
import co.belvirex.app.utils.extensions.shopify.getCurrencyCompareAtPrice
import co.belvirex.app.utils.extensions.shopify.getCurrencyPrice
import co.belvirex.app.utils.helpers.safeLet
import co.belvirex.app.utils.pokos.ProductPrice
import com.shopify.buy3.Storefront
import java.math.BigDecimal

/**
 * ViewModel that replaces the variant of a cart item
 */
class QuickUpdateCartItemViewModel : BaseQuickOpenProductViewModel() {

    private var cartItem: CartItem? = null

    fun init(cartItem: CartItem) {
        this.cartItem = cartItem
        setupProduct(cartItem.product)
        updateSelectedVariant(cartItem.product, cartItem.variant)
    }

    fun onUpdateCartClicked() {
        safeLet(cartItem, getSelectedVariant()) { cartItemOld, newSelectedVariant ->
            val cartItemNew = cartItemOld.copy()
            // Only the copy gets the new variant; cartItemOld is passed as the entry to be
            // replaced.
            cartItemNew.variant = newSelectedVariant
            cartRepository.replaceCartItem(cartItemOld, cartItemNew)
            // The screen update is signalled after the repository replacement.
            updateScreenEvent.call()
        }
    }

    override fun getProductPrice(product: Storefront.Product?): ProductPrice? {
        val price: BigDecimal
        val compareAtPrice: BigDecimal
        // A free gift costs nothing; its regular price is shown as the compare-at price
        if (cartItem?.isFreeGift.orFalse()) {
            price = BigDecimal.ZERO
            // For example, a free-gift variant priced 30 with compare-at 0 shows price 0 and
            // compare-at 30; with compare-at 40 it shows 40.
            compareAtPrice =
                if (getSelectedVariant().getCurrencyCompareAtPrice()
                        .isZero()
                ) getSelectedVariant().getCurrencyPrice() else getSelectedVariant().getCurrencyCompareAtPrice()
        } else {
            // Items that are not gifts use the selected variant's prices unchanged.
            price = getSelectedVariant().getCurrencyPrice()
            compareAtPrice = getSelectedVariant().getCurrencyCompareAtPrice()
        }
        // A null product gives a null price even though the amounts were computed; the currency
        // comes from the variant, and the promo config comes from the product.
        return product?.let {
            ProductPrice(
                it,
                price,
                compareAtPrice,
                getSelectedVariant().getCurrency(),
                promoEngineRepository.getPromoConfig(product)
            )
        }
    }

}
