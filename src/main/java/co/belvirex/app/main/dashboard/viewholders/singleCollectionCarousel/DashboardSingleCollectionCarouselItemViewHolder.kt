/*
 * Binds one product cell in the dashboard's single-collection carousel. The shared carousel base
 * sets up the product view, and this subclass then swaps the name label for one that adds the
 * vendor when vendor display is on.
 */
package co.belvirex.app.main.dashboard.viewholders.singleCollectionCarousel

import android.view.ViewGroup
import co.belvirex.app.utils.adapters.BaseProductCarouselItemViewHolder
import co.belvirex.app.utils.extensions.shopify.getProductNameWithVendor
import com.bumptech.glide.RequestManager
import com.shopify.buy3.Storefront

class DashboardSingleCollectionCarouselItemViewHolder(glideManager: RequestManager,
                                                      parent: ViewGroup,
                                                      private val isVendorEnabled: Boolean,
                                                      imageFill: Boolean,
                                                      filterPlusSizeImages: Boolean):
        BaseProductCarouselItemViewHolder(
                glideManager = glideManager,
                parent = parent,
                imageFill = imageFill,
                filterPlusSizeImages = filterPlusSizeImages) {
    override fun setupProductView(product: Storefront.Product) {
        super.setupProductView(product)
        // This runs after the base setup, so this text replaces any name the base call wrote to
        // itemName.
        itemName.text = product.getProductNameWithVendor(isVendorEnabled)
    }
}
