/*
 * Lets one list click interface serve screens with different kinds of items.
 */
package co.belvirex.app.utils.listeners

import android.view.View
import co.belvirex.app.models.ProductWithIntentParams
import co.belvirex.app.models.settings.SettingsBlock
import com.belvirex.tracker.events.CollectionViewSource
import com.belvirex.tracker.events.ProductViewSource
import com.shopify.buy3.Storefront

/** Taps on the items of product, collection and block lists; each screen handles the ones it shows. */
interface ItemsClickListener {
    /**
     * Every method defaults to doing nothing, so an implementer overrides only the taps its own
     * screen can produce.
     */
    fun onProductClicked(product: ProductWithIntentParams) = Unit

    fun onQuickAddClicked(product: Storefront.Product, collection: Storefront.Collection?) = Unit

    fun onProductVariantClicked(product: Storefront.Product, variantId: String?) = Unit

    /**
     * The source goes with the collection so the handler can record where the tap came from.
     */
    fun onCollectionClicked(collection: Storefront.Collection, source: CollectionViewSource) = Unit

    fun onBlockWithProductClicked(block: SettingsBlock, source: ProductViewSource) = Unit

    fun onWebPageClick(url: String) = Unit

    /**
     * Receives the tapped view, so the handler can use it when opening the search screen.
     */
    fun onSearchClicked(view: View) = Unit
}
