/*
 * Binds the product-info block of the product details list: title, price, rating, promo banner and
 * vendor logo. A full bind through onItemChanged runs every setup step. handlePayload reruns only
 * the price step when the selected options change, or only the reviews step when reviews load, and
 * leaves the other views as they were. The reviews, banner and logo steps each either fill and
 * show their views or hide them, so a recycled holder does not keep content from a previous item.
 */
package co.belvirex.app.productdetails.utils.viewHolders.blocks

import android.view.ViewGroup
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import co.belvirex.app.productdetails.R
import co.belvirex.app.productdetails.databinding.ItemBlockProductInfoBinding
import co.belvirex.app.productdetails.utils.pokos.viewitems.PDPBlockViewItem
import co.belvirex.app.productdetails.utils.pokos.viewitems.ProductInfoViewItem
import co.belvirex.app.productdetails.utils.pokos.viewitems.PromoBannerViewItem
import co.belvirex.app.productdetails.utils.sealeds.PDPPayload
import co.belvirex.app.utils.extensions.gone
import co.belvirex.app.utils.extensions.setAlignment
import co.belvirex.app.utils.extensions.setComparePrice
import co.belvirex.app.utils.extensions.setUrlWithOwner
import co.belvirex.app.utils.extensions.visible
import co.belvirex.utilities.extensions.numbers.orZero

class ProductInfoViewHolder(
    parent: ViewGroup
) : PDPBlockViewHolder(parent, R.layout.item_block_product_info), PDPPayloadHandler {

    private val binding = ItemBlockProductInfoBinding.bind(itemView)

    override fun onItemChanged(block: PDPBlockViewItem) {
        // This is a hard cast, so any other block type throws ClassCastException. Only
        // ProductInfoViewItem blocks may be routed to this holder.
        val item = block as ProductInfoViewItem

        binding.productTitleTextView.text = item.productTitle

        setupPrice(
            item.price,
            item.compareAtPrice,
            item.hasDiscount,
            item.priceColorRes
        )
        setupReviews(item.showReviews, item.averageRating, item.numberOfReviews)
        setupPromoBanner(item.promoBanner)
        setupVendorLogo(item)
    }

    /**
     * The two checks are independent. A payload of any other type matches neither and leaves every
     * view untouched.
     */
    override fun handlePayload(payload: PDPPayload) {
        (payload as? PDPPayload.SelectedProductOptionsChanged)?.let {
            setupPrice(
                it.price,
                it.compareAtPrice,
                it.hasDiscount,
                it.priceColorRes
            )
        }

        (payload as? PDPPayload.ReviewsLoaded)?.let {
            setupReviews(it.showReviews, it.averageRating, it.numberOfReviews)
        }
    }

    private fun setupPrice(
        price: String?,
        compareAtPrice: String,
        hasDiscount: Boolean,
        @ColorRes priceColorRes: Int
    ) {
        if (hasDiscount) {
            // The current price gets a trailing space so it stays apart from the compare price
            // passed alongside it to setComparePrice. The colour resource is handed to that
            // extension instead of being applied here.
            binding.priceTextView.setComparePrice(
                price.plus(" "),
                compareAtPrice,
                priceColorRes
            )
        } else {
            binding.priceTextView.apply {
                // priceColorRes is resolved through ContextCompat against the view's context, so
                // it must be a colour resource id, not an already resolved colour int.
                setTextColor(ContextCompat.getColor(context, priceColorRes))
                text = price
            }
        }
    }

    private fun setupReviews(showReviews: Boolean, averageRating: Float?, numberOfReviews: Int) {
        if (showReviews) {
            // A null average goes through orZero, so the bar shows a zero rating instead of
            // keeping a previous item's rating.
            binding.ratingBar.rating = averageRating.orZero()
            // The count is formatted as a string into product_details_parenthesis from the app
            // module's resources. For example, 12 reviews passes "12".
            binding.ratingCountTextView.text =
                context.getString(co.belvirex.app.R.string.product_details_parenthesis, numberOfReviews.toString())
            binding.ratingBar.visible()
            binding.ratingCountTextView.visible()
        } else {
            binding.ratingBar.gone()
            binding.ratingCountTextView.gone()
        }
    }

    private fun setupPromoBanner(promoBannerViewItem: PromoBannerViewItem?) {
        binding.promoBannerTitleText.apply {
            if (promoBannerViewItem != null) {
                text = promoBannerViewItem.text
                // The banner colours are already resolved colour ints, unlike priceColorRes, so
                // they are set directly without a ContextCompat lookup.
                setTextColor(promoBannerViewItem.textColorInt)
                setBackgroundColor(promoBannerViewItem.backgroundColorInt)
                visible()
            } else {
                gone()
            }
        }
    }

    private fun setupVendorLogo(item: ProductInfoViewItem) {
        binding.pdpVendorLogo.apply {
            // The logo needs both the showVendorLogo flag and a non-null vendorLogo. If either is
            // missing, the view is hidden.
            if (item.showVendorLogo && item.vendorLogo != null) {
                val vendorLogo = item.vendorLogo
                visible()

                // Hide the logo again if it fails to load
                setUrlWithOwner(
                    context,
                    vendorLogo.url,
                    null,
                    onError = { gone() }
                )
                // Alignment and the accessibility description are set right away, whether or not
                // the image later loads.
                setAlignment(vendorLogo.alignment)
                contentDescription = vendorLogo.name
            } else {
                gone()
            }
        }
    }
}
