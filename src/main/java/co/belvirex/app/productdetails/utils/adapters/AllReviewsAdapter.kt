/*
 * Shows one product's reviews: position 0 is a header bound to the whole ProductWithReview and the
 * write-review listener, and every later position is one of its reviews. Nothing shows until
 * setProductWithReview is called, because the count is zero while the data is null. Each call
 * replaces the data and redraws the whole list.
 */
package co.belvirex.app.productdetails.utils.adapters

import android.annotation.SuppressLint
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import co.belvirex.app.models.app.ProductWithReview
import co.belvirex.app.productdetails.utils.listeners.WriteReviewListener
import co.belvirex.app.productdetails.utils.viewHolders.ReviewHeaderViewHolder
import co.belvirex.app.productdetails.utils.viewHolders.UserReviewViewHolder

/** The reviews screen: the product's header (rating, write a review), then every loaded review. */
class AllReviewsAdapter(private val listener: WriteReviewListener) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var productWithReview: ProductWithReview? = null

    @SuppressLint("NotifyDataSetChanged")
    fun setProductWithReview(productWithReview: ProductWithReview) {
        this.productWithReview = productWithReview
        notifyDataSetChanged()
    }

    override fun getItemViewType(position: Int) = if (position == 0) TYPE_HEADER else TYPE_REVIEW

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        if (viewType == TYPE_HEADER) ReviewHeaderViewHolder(parent) else UserReviewViewHolder(parent)

    /**
     * The count is the header plus the reviews. Three reviews give 4, null reviews give 1 (the
     * header alone), and no data gives 0.
     */
    override fun getItemCount() = productWithReview?.let { 1 + it.productReview.reviews.orEmpty().size } ?: 0

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val productWithReview = productWithReview ?: return
        // The header takes position 0, so adapter position p binds review p - 1.
        when (holder) {
            is ReviewHeaderViewHolder -> holder.setupView(productWithReview, listener)
            is UserReviewViewHolder -> holder.setupView(productWithReview.productReview.reviews.orEmpty()[position - 1])
        }
    }

    private companion object {
        const val TYPE_HEADER = 0
        const val TYPE_REVIEW = 1
    }
}
