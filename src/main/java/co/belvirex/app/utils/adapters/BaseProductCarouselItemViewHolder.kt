/*
 * Base holder for a product card in a carousel layout. By default it inflates the carousel item
 * layout and binds it. It hands the layout's views to the ProductViewHolder parent through string
 * keys. After the parent sets up a product, it sets the cell's width to a fixed percentage.
 */
package co.belvirex.app.utils.adapters

import android.view.View
import android.view.ViewGroup
import co.belvirex.app.R
import co.belvirex.app.utils.extensions.inflate
import co.belvirex.app.utils.extensions.setWidthPercentage
import co.belvirex.commonui.databinding.ItemBaseProductCarouselItemBinding
import com.bumptech.glide.RequestManager
import com.shopify.buy3.Storefront

@Deprecated(message = "Will move to commonui library", replaceWith = ReplaceWith(expression = "co.belvirex.communui.<subPackage>.<nameOfThisFile>", imports = []))
abstract class BaseProductCarouselItemViewHolder(
    glideManager: RequestManager,
    parent: ViewGroup,
    imageFill: Boolean? = null,
    filterPlusSizeImages: Boolean = false,
    view: View = parent.inflate(R.layout.item_base_product_carousel_item)
) : ProductViewHolder(glideManager, view, imageFill, filterPlusSizeImages) {
    /**
     * Binds the same view that is handed to the parent constructor, so the bound views belong to
     * that layout.
     */
    private val binding = ItemBaseProductCarouselItemBinding.bind(view)

    protected val itemName by lazy { binding.itemName }
    private val defaultWidthPercentage = 40
    /**
     * Uses the ConstraintLayout ratio form, where height follows width at 168:252. For example, a
     * 168px-wide card is 252px tall.
     */
    override val cardDimenRatio: String = "H,168:252"

    override fun getViewsList() = mapOf(
        "itemPrice" to binding.itemPrice,
        "itemName" to binding.itemName,
        "image" to binding.image,
        "soldOut" to binding.soldOut,
        "promoBannerImageOverlay" to binding.promoBannerImageOverlay,
        "promoBannerTitleText" to binding.promoBannerTitleText
    )


    override fun setupProductView(product: Storefront.Product) {
        super.setupProductView(product)
        // Runs after the parent's setup on every bind, using defaultWidthPercentage, which is 40.
        itemView.setWidthPercentage(defaultWidthPercentage)
    }

}
