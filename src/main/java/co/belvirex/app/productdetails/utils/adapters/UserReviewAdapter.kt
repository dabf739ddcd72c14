/*
 * Shows a short preview of a product's reviews: at most three short reviews, then a view-more row
 * when more exist. The reviews are fixed at construction, and the view-more holder receives
 * viewMoreClick and the layout resource when it is created.
 */
package co.belvirex.app.productdetails.utils.adapters

import android.content.Context
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.RecyclerView
import co.belvirex.app.models.Review
import co.belvirex.app.productdetails.utils.viewHolders.UserReviewViewHolder
import co.belvirex.app.productdetails.utils.viewHolders.ViewAllUserReviewViewHolder

/**
 * The product page's first reviews (shortened), then a "view more" row when there are more than
 * [MAX_REVIEWS].
 */
class UserReviewAdapter(
    context: Context,
    reviews: List<Review>,
    @LayoutRes private val viewItemLayoutRes: Int,
    private val viewMoreClick: () -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * With five reviews, shown holds the first three and hasMore is true, which gives four rows.
     * With exactly three reviews, hasMore is false and there is no view-more row.
     */
    private val shown = reviews.take(MAX_REVIEWS)
    private val hasMore = reviews.size > MAX_REVIEWS

    /**
     * Any position past the shown reviews is the view-more row, which only exists when hasMore is
     * true.
     */
    override fun getItemViewType(position: Int) = if (position < shown.size) TYPE_REVIEW else TYPE_VIEW_MORE

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        if (viewType == TYPE_REVIEW) UserReviewViewHolder(parent) else ViewAllUserReviewViewHolder(viewMoreClick, parent, viewItemLayoutRes)

    override fun getItemCount() = shown.size + if (hasMore) 1 else 0

    /**
     * Only review rows are bound; the view-more holder already has everything it needs from its
     * constructor.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as? UserReviewViewHolder)?.setupView(shown[position], showShortReview = true)
    }

    private companion object {
        const val MAX_REVIEWS = 3
        const val TYPE_REVIEW = 0
        const val TYPE_VIEW_MORE = 1
    }
}
