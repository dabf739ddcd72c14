/*
 * Binds a cart line: product and discount through the base ProductViewHolder, a count badge, the
 * variant title, plus and minus buttons, and free-gift state. A button tap wraps the cart item in
 * an Increase or Decrease action and runs it 300 ms later. The action then calls itemCountListener
 * on this holder. The increase button is dimmed and disabled once the count reaches the
 * per-product cap.
 */
package co.belvirex.app.cart.utils.viewHolders

import android.os.Handler
import android.view.View
import android.view.ViewGroup
import co.belvirex.app.cart.R as CartR
import co.belvirex.app.cart.databinding.ItemProductBinding
import co.belvirex.app.cart.utils.listeners.ItemCountListener
import co.belvirex.app.models.cart.CartItem
import co.belvirex.app.utils.adapters.ProductViewHolder
import co.belvirex.app.utils.extensions.doIfNotNullOrBlank
import co.belvirex.app.utils.extensions.gone
import co.belvirex.app.utils.extensions.inflate
import co.belvirex.app.utils.extensions.setVisible
import co.belvirex.app.utils.extensions.shopify.safeTitle
import co.belvirex.app.utils.extensions.visible
import co.belvirex.app.utils.repositories.shopifystore.ShopifyStoreRepository
import com.bumptech.glide.RequestManager

class ProductVariantViewHolder(
    glideManager: RequestManager,
    parent: ViewGroup,
    val itemCountListener: ItemCountListener,
    view: View = parent.inflate(
        CartR.layout.item_product
    )
) : ProductViewHolder(glideManager = glideManager, view = view, imageFill = true) {
    private val binding = ItemProductBinding.bind(view)

    /**
     * lazy builds the map once per holder, so every getViewsList call returns the same instance.
     */
    private val views: Map<String, View> by lazy {
        mapOf(
            "itemPrice" to binding.itemPrice,
            "itemName" to binding.itemName,
            "image" to binding.image,
            "itemDiscount" to binding.itemDiscount,
            "itemSubscription" to binding.subscriptionView,
            "promoBannerTitleText" to binding.promoBannerTitleText,
        )
    }

    override fun getViewsList() = views

    // One store limits how many items of a product can be in the cart.
    private fun getMaxItemsPerProduct() =
        if (ShopifyStoreRepository.isDoseOfColors) 2 else Int.MAX_VALUE

    fun setupView(cartItem: CartItem) {
        super.setupVariantView(cartItem.product, cartItem.variant)
        super.updateDiscount(cartItem)

        // The badge appears only above one, so a single item shows no number.
        if (cartItem.count > 1) {
            binding.count.visible()
            binding.count.text = cartItem.count.toString()
        } else {
            binding.count.gone()
        }

        // A null or blank variant title hides the variant row instead of leaving an empty line.
        cartItem.variant.safeTitle.doIfNotNullOrBlank(
            action = {
                binding.itemVariant.visible()
                binding.itemVariant.text = it
            },
            orElse = {
                binding.itemVariant.gone()
            }
        )
        binding.itemVariant.text = cartItem.variant.safeTitle

        setupClicks(cartItem)
        updateIncreaseButtonVisibility(cartItem.count)
        setupFreeGiftLayout(cartItem)
    }

    /**
     * Each listener captures the cartItem from this bind. Rebinding replaces the listeners, so
     * taps act on the item now shown.
     */
    private fun setupClicks(cartItem: CartItem) {
        binding.decreaseItemCount.setOnClickListener {
            delayClickToShowRippleEffect(
                DecreaseItemCountAction(
                    this, cartItem
                )
            )
        }
        binding.addItemCount.setOnClickListener {
            delayClickToShowRippleEffect(
                IncreaseItemCountAction(
                    this, cartItem
                )
            )
        }
    }

    internal fun delayClickToShowRippleEffect(action: () -> Unit) {
        // The 300 ms wait lets the ripple play before the listener changes the cart. A Handler
        // made with no Looper uses the calling thread's looper, here the main thread of the click.
        Handler().postDelayed({ action() }, 300)
    }

    @Suppress("UnnecessaryParentheses")
    internal fun updateIncreaseButtonVisibility(itemsCount: Int) {
        binding.addItemCount.run {
            // With a cap of 2, a count of 1 leaves the button enabled at full alpha, and a count
            // of 2 dims it to 0.3 and disables it. A cap of Int.MAX_VALUE is never reached.
            val isVisible = itemsCount < getMaxItemsPerProduct()
            alpha = if ((isVisible)) 1f else 0.3f
            isEnabled = isVisible
        }
    }

    private fun setupFreeGiftLayout(cartItem: CartItem) {
        // Free gifts hide both count buttons, so their quantity can't be changed here. This runs
        // after updateIncreaseButtonVisibility, so it alone decides whether the add button shows.
        binding.addItemCount.setVisible(!cartItem.isFreeGift)
        binding.decreaseItemCount.setVisible(!cartItem.isFreeGift)
        binding.itemFreeGift.setVisible(cartItem.isFreeGift)
    }
}
