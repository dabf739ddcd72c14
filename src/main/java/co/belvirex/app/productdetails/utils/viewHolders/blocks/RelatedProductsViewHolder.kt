/*
 * Renders a related-products block on the product details screen as a title above a product list.
 * Products arrive in two ways: a full bind through onItemChanged, or a later RelatedProductsLoaded
 * payload through handlePayload. Both paths end in setProducts, which shows or hides the title and
 * the list together. A product click comes back through the adapter callback and goes to the
 * listener with a fixed view source.
 */
package co.belvirex.app.productdetails.utils.viewHolders.blocks

import android.view.ViewGroup
import co.belvirex.app.modules.GlideApp
import co.belvirex.app.productdetails.R
import co.belvirex.app.productdetails.databinding.ItemBlockRelatedProductsBinding
import co.belvirex.app.productdetails.modules.details.PDPStateListener
import co.belvirex.app.productdetails.utils.adapters.RelatedProductsAdapter
import co.belvirex.app.productdetails.utils.pokos.viewitems.PDPBlockViewItem
import co.belvirex.app.productdetails.utils.pokos.viewitems.RelatedProductsViewItem
import co.belvirex.app.productdetails.utils.sealeds.PDPPayload
import co.belvirex.app.utils.extensions.gone
import co.belvirex.app.utils.extensions.visible
import com.shopify.buy3.Storefront
import com.belvirex.tracker.events.ProductViewSource

class RelatedProductsViewHolder(
    parent: ViewGroup,
    private val listener: PDPStateListener
) : PDPBlockViewHolder(parent, R.layout.item_block_related_products), PDPPayloadHandler {

    private val binding = ItemBlockRelatedProductsBinding.bind(itemView)

    /**
     * The adapter is created once per holder and reused across binds. onProductClicked is passed
     * as a function reference, so adapter clicks reach the listener.
     */
    private val adapter = RelatedProductsAdapter(GlideApp.with(context), ::onProductClicked)

    init {
        binding.relatedProductsRecyclerView.adapter = adapter
    }

    override fun onItemChanged(block: PDPBlockViewItem) {
        // Any other block type is ignored, so a mismatched bind leaves the previous content in
        // place.
        val relatedProducts = block as? RelatedProductsViewItem ?: return
        setProducts(relatedProducts.products)
        binding.title.text = relatedProducts.title
    }

    override fun handlePayload(payload: PDPPayload) {
        // Null entries in the payload list are dropped before display. Every other payload type is
        // ignored.
        when (payload) {
            is PDPPayload.RelatedProductsLoaded -> setProducts(payload.products.filterNotNull())
            else -> {}
        }
    }

    private fun onProductClicked(product: Storefront.Product) {
        listener.openProduct(
            product = product,
            source = ProductViewSource.pdp_related_products_block
        )
    }

    private fun setProducts(products: List<Storefront.Product>) {
        when {
            // An empty list hides both the title and the list, so the block collapses. The adapter
            // keeps whatever products it was last given.
            products.isEmpty() -> {
                binding.title.gone()
                binding.relatedProductsRecyclerView.gone()
            }
            else -> {
                binding.title.visible()
                binding.relatedProductsRecyclerView.visible()
                adapter.setProducts(products)
            }
        }
    }
}
