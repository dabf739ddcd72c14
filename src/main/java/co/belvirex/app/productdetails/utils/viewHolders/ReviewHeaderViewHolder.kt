/*
 * Fills a review header row with a product's title, image, average rating and a plural summary of
 * the review count. Taps on the write-review button go to a WriteReviewListener along with the
 * whole ProductWithReview. Unlike the carousel holder, the image is loaded with the view's own
 * context as owner instead of an injected RequestManager.
 */
package co.belvirex.app.productdetails.utils.viewHolders

import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import co.belvirex.app.models.app.ProductWithReview
import co.belvirex.app.productdetails.R
import co.belvirex.app.productdetails.databinding.ItemReviewHeaderBinding
import co.belvirex.app.productdetails.utils.listeners.WriteReviewListener
import co.belvirex.app.utils.extensions.inflate
import co.belvirex.app.utils.extensions.setAspectRatio
import co.belvirex.app.utils.extensions.setImageScale
import co.belvirex.app.utils.extensions.setUrlWithOwner
import co.belvirex.app.utils.extensions.shopify.formattedTitle
import co.belvirex.app.utils.extensions.shopify.image
import co.belvirex.app.utils.extensions.setSafeOnClickListener

class ReviewHeaderViewHolder(parent: ViewGroup
): RecyclerView.ViewHolder(
    parent.inflate(R.layout.item_review_header, false)
) {
    private val binding = ItemReviewHeaderBinding.bind(itemView)

    fun setupView(
        productWithReview: ProductWithReview,
        listener: WriteReviewListener
    ) {
        // itemView is the receiver here so that context below resolves to the row's context.
        with(itemView) {
            // Extract product and review data
            val (product, productReview) = productWithReview

            // Fetch average rating
            val averageRating = productReview.averageRating

            // Map product data to views
            with(binding) {
                productTitle.text = product.formattedTitle
                ratingBar.rating = averageRating
                // The total picks the quantity form and is also the first format argument, with
                // the average rating second; for example, a total of 1 selects the form for one.
                ratingInfo.text = context.resources.getQuantityString(
                    co.belvirex.app.R.plurals.product_details_rating_info,
                    productReview.total,
                    productReview.total,
                    averageRating,
                )
                image.setUrlWithOwner(image.context, product.image)
                image.setAspectRatio()
                image.setImageScale()
                writeReviewButton.setSafeOnClickListener {
                    listener.onWriteReviewClicked(productWithReview)
                }
            }
        }
    }
}
