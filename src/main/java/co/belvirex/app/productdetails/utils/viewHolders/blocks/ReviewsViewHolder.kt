/*
 * Shows a product's reviews block in one of two panels: a list of user reviews, or an
 * add-first-review prompt with a rating bar when there are none. onItemChanged handles the first
 * bind and handlePayload handles a later ReviewsLoaded. Both go through setupReviews, which picks
 * the panel. User actions reach the listener either to open all reviews or to write a review with
 * the chosen rating.
 */
package co.belvirex.app.productdetails.utils.viewHolders.blocks

import android.view.ViewGroup
import co.belvirex.app.models.Review
import co.belvirex.app.models.app.ProductWithReview
import co.belvirex.app.productdetails.R
import co.belvirex.app.productdetails.databinding.ItemBlockReviewsBinding
import co.belvirex.app.productdetails.modules.details.PDPStateListener
import co.belvirex.app.productdetails.utils.adapters.UserReviewAdapter
import co.belvirex.app.productdetails.utils.pokos.viewitems.PDPBlockViewItem
import co.belvirex.app.productdetails.utils.pokos.viewitems.ReviewsViewItem
import co.belvirex.app.productdetails.utils.sealeds.PDPPayload
import co.belvirex.app.utils.extensions.gone
import co.belvirex.app.utils.extensions.setSafeOnClickListener
import co.belvirex.app.utils.extensions.visible
import com.shopify.buy3.Storefront

class ReviewsViewHolder(
    parent: ViewGroup,
    private val listener: PDPStateListener
) : PDPBlockViewHolder(parent, R.layout.item_block_reviews), PDPPayloadHandler {

    private val binding = ItemBlockReviewsBinding.bind(itemView)

    override fun onItemChanged(block: PDPBlockViewItem) {
        val reviews = block as? ReviewsViewItem ?: return
        // A null productWithReviews hides both panels. A present one with no reviews shows the
        // prompt instead.
        if (reviews.productWithReviews == null) {
            binding.reviewsPanel.gone()
            binding.addFirstReviewPanel.gone()
        } else {
            setupReviews(reviews.productWithReviews)
        }
    }

    override fun handlePayload(payload: PDPPayload) {
        when (payload) {
            is PDPPayload.ReviewsLoaded -> setupReviews(payload.productWithReviews)
            else -> {}
        }
    }

    private fun setupReviews(productWithReviews: ProductWithReview?) {
        // A null wrapper, a null productReview and a null reviews list all become an empty list,
        // so any of them leads to the add-first-review panel.
        val reviewList = productWithReviews?.productReview?.reviews.orEmpty()

        if (reviewList.isEmpty()) {
            showAddFirstReview(productWithReviews?.product)
        } else {
            showReviews(reviews = reviewList, productWithReviews = productWithReviews)
        }
    }

    private fun showAddFirstReview(product: Storefront.Product?) {
        with(binding) {
            reviewsPanel.gone()
            addFirstReviewPanel.visible()

            // The fromUser check filters out programmatic changes, including the reset to 0 below.
            // Without it, the reset would fire the listener again.
            firstReviewRatingBar.setOnRatingBarChangeListener { ratingBar, rating, fromUser ->
                if (fromUser) {
                    // Without a product, the rating change is ignored and the bar keeps the user's
                    // stars. With a product, the bar is reset to zero before navigating.
                    product?.let {
                        ratingBar.rating = 0F
                        listener.openWriteReview(
                            rating = rating,
                            product = it
                        )
                    }
                }
            }
        }
    }

    private fun showReviews(reviews: List<Review>, productWithReviews: ProductWithReview?) {
        with(binding) {
            addFirstReviewPanel.gone()
            reviewsPanel.visible()

            viewAllReviews.setSafeOnClickListener { openAllReviews(productWithReviews) }

            // A new adapter is built on every call and replaces the previous one. The view-all
            // button and the adapter's view-more action open the same screen.
            reviewsRecyclerView.adapter = UserReviewAdapter(
                context = context,
                reviews = reviews.toList(),
                viewItemLayoutRes = R.layout.item_view_all_user_review,
                viewMoreClick = { openAllReviews(productWithReviews) }
            )
        }
    }

    private fun openAllReviews(productWithReviews: ProductWithReview?) {
        // Does nothing when there is no wrapper to pass on.
        productWithReviews?.let { listener.openReviews(it) }
    }
}
