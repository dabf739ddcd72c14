/*
 * Shows the product page's user-generated content block: a title, a "view all" link and a list
 * backed by UGCAdapter. Data arrives either as a full UGCViewItem through onItemChanged or as a
 * UGCLoaded payload that only replaces the list. Clicks forward to PDPStateListener.
 */
package co.belvirex.app.productdetails.utils.viewHolders.blocks

import android.view.ViewGroup

import com.bumptech.glide.Glide

import co.belvirex.app.models.ugc.UGCProduct
import co.belvirex.app.productdetails.R
import co.belvirex.app.productdetails.databinding.ItemBlockUgcBinding
import co.belvirex.app.productdetails.modules.details.PDPStateListener
import co.belvirex.app.productdetails.utils.pokos.viewitems.PDPBlockViewItem
import co.belvirex.app.productdetails.utils.pokos.viewitems.UGCViewItem
import co.belvirex.app.productdetails.utils.sealeds.PDPPayload
import co.belvirex.app.ugc.ui.UGCAdapter
import co.belvirex.app.ugc.ui.UGCListener
import co.belvirex.app.ugc.ui.models.UGCItem
import co.belvirex.app.utils.extensions.setIsVisible
import co.belvirex.app.utils.extensions.setSafeOnClickListener

internal class PDPUGCViewHolder(parent: ViewGroup, private val listener: PDPStateListener) :
	PDPBlockViewHolder(parent, R.layout.item_block_ugc), UGCListener, PDPPayloadHandler {

	private val binding: ItemBlockUgcBinding = ItemBlockUgcBinding.bind(itemView)
	/**
	 * The holder is passed as the adapter's UGCListener, so the adapter's callbacks reach
	 * onProductClicked and onViewAllClicked below.
	 */
	private val adapter: UGCAdapter = UGCAdapter(Glide.with(context), this)
	/**
	 * Set only in onItemChanged. Reading it before a UGCViewItem has been bound throws
	 * UninitializedPropertyAccessException.
	 */
	private lateinit var productRawId: String

	init {
		binding.ugcBlockRecyclerView.adapter = adapter
	}

	override fun onItemChanged(block: PDPBlockViewItem) {
		(block as? UGCViewItem)?.apply {
			this@PDPUGCViewHolder.productRawId = productRawId
			setItems(ugcItems)
			binding.titleTextView.text = title
			// The lambda reads the field when the link is clicked, so a later bind changes which
			// product opens.
			binding.viewAllTextView.setSafeOnClickListener {
				listener.openUGC(this@PDPUGCViewHolder.productRawId)
			}
		}
	}

	override fun onProductClicked(product: UGCProduct) {
		// A product with a null id is ignored, and nothing is opened.
		product.productId?.let {
			listener.openProductFromUGC(it)
		}
	}

	override fun onViewAllClicked() {
		listener.openUGC(productRawId)
	}

	/**
	 * Only UGCLoaded is handled. It replaces the list but does not touch the title or
	 * productRawId.
	 */
	override fun handlePayload(payload: PDPPayload) {
		when (payload) {
			is PDPPayload.UGCLoaded -> {
				setItems(payload.ugcItems)
			}
			else -> {}
		}
	}

	/**
	 * An empty list hides the title, the link and the list, and skips submitList, so the adapter
	 * keeps its previous items.
	 */
	private fun setItems(items: List<UGCItem>) {
		val isVisible = items.isNotEmpty()
		binding.titleTextView.setIsVisible(isVisible)
		binding.viewAllTextView.setIsVisible(isVisible)
		binding.ugcBlockRecyclerView.setIsVisible(isVisible)

		if (isVisible) {
			adapter.submitList(items)
		}
	}
}
