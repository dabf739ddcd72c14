/*
 * Fills one checkout summary row from a CheckoutItem.Summary. The constructor inflates
 * item_summary, gives the product list a ReviewProductsAdapter, and forwards taps on the notes
 * area to SummaryListener.notesClicked. bind copies the summary's preformatted strings into the
 * labels and shows or hides the optional sections, so it can run again each time the holder is
 * recycled.
 */
package co.belvirex.app.checkout.utils.viewholders

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import co.belvirex.app.checkout.R
import co.belvirex.app.checkout.databinding.ItemSummaryBinding
import co.belvirex.app.checkout.utils.adapters.ReviewProductsAdapter
import co.belvirex.app.checkout.utils.listeners.SummaryListener
import co.belvirex.app.checkout.utils.sealeds.CheckoutItem
import co.belvirex.app.utils.extensions.inflate
import co.belvirex.app.utils.extensions.setSafeOnClickListener
import co.belvirex.app.utils.extensions.setVisible
import com.bumptech.glide.Glide

/** The order summary: products, subtotal, shipping, discounts, gift cards, duties, taxes, total and notes. */
class SummaryViewHolder(
    parent: ViewGroup,
    listener: SummaryListener,
    view: View = parent.inflate(R.layout.item_summary),
) : RecyclerView.ViewHolder(view) {

    private val binding = ItemSummaryBinding.bind(view)
    /**
     * Keeps the layout's initial notes text so bind can restore it when a later summary has no
     * notes.
     */
    private val notesPlaceholder = binding.orderNotes.text
    private val productsAdapter = ReviewProductsAdapter(Glide.with(view))

    init {
        binding.recyclerView.adapter = productsAdapter
        binding.notesLayout.setSafeOnClickListener { listener.notesClicked() }
    }

    fun bind(summary: CheckoutItem.Summary) = with(binding) {
        productsAdapter.setProducts(summary.products)
        subtotalValue.text = summary.subtotal
        shippingValue.text = summary.shipping
        // This is a plain string comparison, so the free-shipping label shows only when shipping
        // reads exactly as formattedZero.
        freeShippingLabel.setVisible(summary.shipping == summary.formattedZero)
        discountLayout.setVisible(summary.discount != null)
        discountCode.text = summary.appliedDiscounts
        // Discount and gift card amounts are shown as deductions, so "5.00" becomes "-5.00". A
        // null amount hides the row above.
        discountValue.text = summary.discount?.let { "-$it" }
        giftCardLayout.setVisible(summary.giftCard != null)
        giftCardValue.text = summary.giftCard?.let { "-$it" }
        dutiesLayout.setVisible(summary.totalDuties != null)
        dutiesValue.text = summary.totalDuties
        taxValue.text = summary.tax
        totalValue.text = summary.total
        notesLayout.setVisible(summary.isNotesEnabled)
        // Null, empty or whitespace-only notes fall back to the placeholder.
        orderNotes.text = summary.notes?.takeIf { it.isNotBlank() } ?: notesPlaceholder
    }
}
