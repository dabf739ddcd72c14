/*
 * Binds a recently viewed products block. Its nested list is fed by one ProductWithVariantAdapter,
 * which is created in init and reused for every bind. Products come either from the item on a full
 * bind or from a RecentlyViewedLoaded payload, and both paths go through setProducts. The holder
 * is itself the adapter's click listener: a tapped product is forwarded to the PDPStateListener
 * with its variant id and view source.
 */
package co.belvirex.app.productdetails.utils.viewHolders.blocks

import android.view.ViewGroup
import co.belvirex.app.modules.GlideApp
import co.belvirex.app.productdetails.R
import co.belvirex.app.productdetails.databinding.ItemBlockRecentlyViewedBinding
import co.belvirex.app.productdetails.modules.details.PDPStateListener
import co.belvirex.app.productdetails.utils.pokos.viewitems.PDPBlockViewItem
import co.belvirex.app.productdetails.utils.pokos.viewitems.RecentlyViewedViewItem
import co.belvirex.app.productdetails.utils.sealeds.PDPPayload
import co.belvirex.app.utils.adapters.ProductWithVariantAdapter
import co.belvirex.app.utils.extensions.gone
import co.belvirex.app.utils.extensions.visible
import co.belvirex.app.utils.listeners.ProductWithVariantIdListener
import co.belvirex.app.utils.pokos.ProductWithVariantId
import com.belvirex.tracker.events.ProductViewSource

class RecentlyViewedViewHolder(
    parent: ViewGroup,
    private val listener: PDPStateListener
) : PDPBlockViewHolder(parent, R.layout.item_block_recently_viewed), ProductWithVariantIdListener, PDPPayloadHandler {

    private val binding = ItemBlockRecentlyViewedBinding.bind(itemView)
    private val adapter: ProductWithVariantAdapter

    init {
        // The adapter is built once per holder, with this holder as its click listener and
        // pdp_recently_viewed_block as its source. GlideApp is tied to the holder's context.
        adapter = ProductWithVariantAdapter(
            GlideApp.with(context),
            this,
            ProductViewSource.pdp_recently_viewed_block
        )
        binding.recyclerView.adapter = adapter
    }

    override fun onItemChanged(block: PDPBlockViewItem) {
        (block as? RecentlyViewedViewItem)?.let { setProducts(it.products) }
    }

    override fun onProductClicked(productWithVariantId: ProductWithVariantId, source: ProductViewSource) {
        // The product, its variant id and the source received from the adapter are passed on
        // unchanged.
        listener.openProduct(productWithVariantId.product, productWithVariantId.variantId, source)
    }

    override fun handlePayload(payload: PDPPayload) {
        (payload as? PDPPayload.RecentlyViewedLoaded)?.let { setProducts(it.recentlyViewed) }
    }

    private fun setProducts(products: List<ProductWithVariantId>) {
        // An empty list hides the title and the list and skips adapter.bind, so the adapter keeps
        // its previous products while hidden.
        if (products.isEmpty()) {
            binding.title.gone()
            binding.recyclerView.gone()
        } else {
            binding.title.visible()
            binding.recyclerView.visible()
            adapter.bind(products)
        }
    }
}
