/*
 * Shows an installment payment row with the provider's text and logo, and a tap opens the
 * installment payment dialog through the PDPStateListener. Besides the full bind, the holder
 * handles payloads, so a change of selected product options can refresh only the text.
 */
package co.belvirex.app.productdetails.utils.viewHolders.blocks

import android.view.ViewGroup
import co.belvirex.app.productdetails.R
import co.belvirex.app.productdetails.databinding.ItemBlockInstallmentProviderBinding
import co.belvirex.app.productdetails.modules.details.PDPStateListener
import co.belvirex.app.productdetails.utils.pokos.viewitems.InstallmentProviderViewItem
import co.belvirex.app.productdetails.utils.pokos.viewitems.PDPBlockViewItem
import co.belvirex.app.productdetails.utils.sealeds.PDPPayload
import co.belvirex.app.utils.extensions.getCompatDrawable
import co.belvirex.app.utils.extensions.setSafeOnClickListener

internal class InstallmentProviderViewHolder(
    parent: ViewGroup,
    private val listener: PDPStateListener,
) : PDPBlockViewHolder(parent, R.layout.item_block_installment_provider), PDPPayloadHandler {

    private val binding: ItemBlockInstallmentProviderBinding = ItemBlockInstallmentProviderBinding.bind(itemView)

    override fun onItemChanged(block: PDPBlockViewItem) {
        val item = block as? InstallmentProviderViewItem ?: return
        binding.installmentPaymentText.text = item.text
        val vendorLogoRes = item.vendorLogoRes
        // The logo and its content description are set only when the item carries a drawable
        // resource; otherwise the logo view is left as it is.
        if (vendorLogoRes != null) {
            binding.installmentPaymentLogo.setImageDrawable(itemView.context.getCompatDrawable(vendorLogoRes))
            binding.installmentPaymentLogo.contentDescription = item.vendorName
        }

        binding.installmentPaymentLayout.setSafeOnClickListener {
            listener.openInstallmentPaymentDialog()
        }
    }

    override fun handlePayload(payload: PDPPayload) {
        // Only a change of selected product options is handled here; every other payload is
        // ignored and the row keeps its current text.
        when (payload) {
            is PDPPayload.SelectedProductOptionsChanged -> {
                binding.installmentPaymentText.text = payload.installmentPaymentText
            }
            else -> {}
        }
    }
}
