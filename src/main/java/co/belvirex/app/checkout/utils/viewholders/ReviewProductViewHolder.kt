/*
 * Binds one cart line in the checkout review list. bind loads the product image through the
 * injected Glide RequestManager, then sets a count badge and a subscription marker. Each helper
 * sets both the shown and the hidden state of its views. RecyclerView reuses holders, so values
 * from an earlier item would otherwise stay on screen.
 */
package co.belvirex.app.checkout.utils.viewholders

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import co.belvirex.app.checkout.R
import co.belvirex.app.checkout.databinding.ItemCheckoutReviewBinding
import co.belvirex.app.models.cart.CartItem
import co.belvirex.app.utils.extensions.gone
import co.belvirex.app.utils.extensions.inflate
import co.belvirex.app.utils.extensions.orFalse
import co.belvirex.app.utils.extensions.setAspectRatio
import co.belvirex.app.utils.extensions.setImageScale
import co.belvirex.app.utils.extensions.setUrlWithOwner
import co.belvirex.app.utils.extensions.shopify.getImage
import co.belvirex.app.utils.extensions.visible
import co.belvirex.app.utils.helpers.DimensionHelper
import com.bumptech.glide.RequestManager

/**
 * ReviewProductViewHolder is responsible for binding the display of a single product item in
 * the checkout review section.
 * It handles setting the product's image, item count, and additional UI elements like Recharge
 * subscription icons.
 * This class utilizes Glide for image loading and dimension helpers for UI scaling.
 */
class ReviewProductViewHolder(
    private val glideManager: RequestManager,
    parent: ViewGroup,
    view: View = parent.inflate(R.layout.item_checkout_review),
) : RecyclerView.ViewHolder(view) {

    private val binding = ItemCheckoutReviewBinding.bind(view)
    private var defaultPadding = 0
    /**
     * Card padding for subscription items: 1 dp converted to pixels with this item's context.
     * Other items get defaultPadding, which is 0 here.
     */
    private val rechargePadding: Int = DimensionHelper.convertDpToPixel(1f, itemView.context).toInt()

    fun bind(item: CartItem) {
        with(binding) {
            productImage.setUrlWithOwner(
                glideManager,
                url = item.product.getImage(),
            )
            productImage.setImageScale()
            imageCard.setAspectRatio()
            setItemCount(item.count)
            checkRechargeProduct(item)
        }

    }

    /**
     * The badge appears only for counts above 1. A count of 3 shows "3", while 1, 0 or a negative
     * count hides the badge.
     */
    private fun setItemCount(count: Int) {
        with(itemView) {
            if (count > 1) {
                binding.productCount.visible()
                binding.productCount.text = count.toString()
            } else {
                binding.productCount.gone()
            }
        }
    }

    /**
     * cartItem may be null, in which case the safe call yields null and orFalse picks the branch.
     * Whichever branch runs sets both the card padding and rechargeIcon, so a reused holder never
     * keeps the previous item's marker.
     */
    private fun checkRechargeProduct(cartItem: CartItem?) {
        with(itemView) {
            if (cartItem?.isSubscription.orFalse()) {
                setCardPadding(rechargePadding)
                binding.rechargeIcon.visible()
            } else {
                setCardPadding(defaultPadding)
                binding.rechargeIcon.gone()
            }
        }
    }

    private fun setCardPadding(value: Int) {
        binding.imageCard.setContentPadding(value, value, value, value)
    }
}
