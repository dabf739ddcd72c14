/*
 * Shows one user review. The name, title and body are parsed from HTML into styled text, and the
 * star rating comes from the score. The verified icon is shown or hidden, and the body can be
 * capped at three lines for a short preview.
 */
package co.belvirex.app.productdetails.utils.viewHolders

import android.os.Build
import android.text.Html
import android.text.Spanned
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import co.belvirex.app.models.Review
import co.belvirex.app.productdetails.R
import co.belvirex.app.productdetails.databinding.ItemReviewBinding
import co.belvirex.app.utils.extensions.gone
import co.belvirex.app.utils.extensions.inflate
import co.belvirex.app.utils.extensions.visible

class UserReviewViewHolder(parent: ViewGroup) : RecyclerView.ViewHolder(
    parent.inflate(R.layout.item_review, false)
) {
    private val binding = ItemReviewBinding.bind(itemView)
    private val defaultShortReviewMaxLines = 3

    fun setupView(
        review: Review,
        showShortReview: Boolean = false, // Controls if shows the full text of the review or not
    ) {
        with(itemView) {
            // Map the review to views
            with(binding) {
                userName.text = review.user.fromHtml()
                reviewTitle.text = review.title.fromHtml()
                ratingBar.rating = review.score
                // Both branches set visibility, so a recycled row never keeps the previous
                // review's icon state.
                if (review.verifiedBuyer) {
                    verifiedIcon.visible()
                } else {
                    verifiedIcon.gone()
                }
                reviewContent.text = review.content.fromHtml()

                // Set the short review text if needed
                if (showShortReview) {
                    // Set only when showShortReview is true; otherwise maxLines is left unchanged.
                    reviewContent.maxLines = defaultShortReviewMaxLines
                }
            }
        }
    }

    private fun String.fromHtml(): Spanned {
        // From API 24 the overload with a mode flag is used; older releases only have the
        // single-argument form.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Html.fromHtml(this, Html.FROM_HTML_MODE_LEGACY)
        } else {
            Html.fromHtml(this)
        }
    }
}
