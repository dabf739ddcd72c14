/*
 * Lists the inline variant selector's options, one InlineProductOptionViewHolder per option, and
 * each row reports selections to the PDPStateListener. bind replaces all options and redraws every
 * row, even when only one option changed.
 */
package co.belvirex.app.productdetails.utils.adapters.variantselection

import android.annotation.SuppressLint
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import co.belvirex.app.productdetails.modules.details.PDPStateListener
import co.belvirex.app.productdetails.utils.pokos.viewitems.variantselectors.productoption.ProductOptionInlineViewItem
import co.belvirex.app.productdetails.utils.viewHolders.InlineProductOptionViewHolder

/** One row of pills per product option, in the product's option order. */
class ProductOptionInlineAdapter(private val listener: PDPStateListener) : RecyclerView.Adapter<InlineProductOptionViewHolder>() {

    /**
     * Empty until bind is first called, so no rows show before then.
     */
    private var options: List<ProductOptionInlineViewItem> = listOf()

    @SuppressLint("NotifyDataSetChanged")
    fun bind(options: List<ProductOptionInlineViewItem>) {
        this.options = options
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = InlineProductOptionViewHolder(parent, listener)

    override fun getItemCount() = options.size

    override fun onBindViewHolder(holder: InlineProductOptionViewHolder, position: Int) = holder.bind(options[position])
}
