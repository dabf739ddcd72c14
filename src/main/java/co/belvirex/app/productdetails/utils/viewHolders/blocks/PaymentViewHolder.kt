/*
 * Drives the add-to-cart section of the product page from a PaymentViewItem. A full bind sets the
 * button text, Shop Pay visibility and availability, and always hides Google Pay. A
 * SelectedProductOptionsChanged payload only reapplies availability. Both paths go through
 * onProductAvailabilityChanged, which updates the section and reassigns its click listeners so
 * they forward to PDPStateListener.
 */
package co.belvirex.app.productdetails.utils.viewHolders.blocks

import android.view.ViewGroup

import co.belvirex.app.productdetails.R
import co.belvirex.app.productdetails.databinding.ItemBlockPaymentBinding
import co.belvirex.app.productdetails.modules.details.PDPStateListener
import co.belvirex.app.productdetails.utils.enums.ProductAvailabilityType
import co.belvirex.app.productdetails.utils.pokos.viewitems.PDPBlockViewItem
import co.belvirex.app.productdetails.utils.pokos.viewitems.PaymentViewItem
import co.belvirex.app.productdetails.utils.sealeds.PDPPayload

internal class PaymentViewHolder(
    parent: ViewGroup,
    private val listener: PDPStateListener,
) : PDPBlockViewHolder(parent, R.layout.item_block_payment), PDPPayloadHandler {

    private val binding: ItemBlockPaymentBinding = ItemBlockPaymentBinding.bind(itemView)

    override fun onItemChanged(block: PDPBlockViewItem) {
        (block as? PaymentViewItem)?.run {
            binding.addToCartSectionView.setAddToCartButtonText(addToBagButtonText)
            onProductAvailabilityChanged(productAvailability)
            binding.addToCartSectionView.setShopPayButtonVisibility(enableShopPayButton)
            // Google Pay is hidden on every bind, whatever the view item holds.
            binding.addToCartSectionView.setGooglePayButtonVisibility(false)
        }
    }

    override fun handlePayload(payload: PDPPayload) {
        when (payload) {
            is PDPPayload.SelectedProductOptionsChanged -> {
                // A payload with null availability leaves the section exactly as it was.
                payload.productAvailabilityType?.let {
                    onProductAvailabilityChanged(it)
                }
            }

            else -> {}
        }
    }

    private fun onProductAvailabilityChanged(productAvailability: ProductAvailabilityType) {
        binding.addToCartSectionView.setProductAvailability(productAvailability)
        setupListener(productAvailability)
    }

    /**
     * Each call assigns only one of the two button listeners, and the other keeps whatever an
     * earlier call set. For example, binding NOTIFY_WHEN_AVAILABLE and then another type leaves
     * both listeners assigned. The Shop Pay listener is reassigned on every call.
     */
    private fun setupListener(productAvailability: ProductAvailabilityType) {
        if (productAvailability == ProductAvailabilityType.NOTIFY_WHEN_AVAILABLE) {
            binding.addToCartSectionView.notifyWhenAvailableClickListener = {
                listener.notifyWhenAvailable()
            }
        } else {
            binding.addToCartSectionView.addToBagClickListener = {
                listener.addToCartAttempt()
            }
        }

        binding.addToCartSectionView.shopPayButtonClickListener = {
            listener.openShopPayCheckout()
        }
    }
}
