/*
 * RecyclerView adapter for option rows. setProductOptions swaps in the list and redraws it, and
 * each holder receives the shared view model along with its option.
 */
package co.belvirex.app.utils.adapters

import android.annotation.SuppressLint
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import co.belvirex.app.modules.quickopenproduct.BaseQuickOpenProductViewModel
import co.belvirex.app.utils.pokos.viewobjects.QuickOpenProductOptionViewItem
import co.belvirex.app.utils.viewholders.BaseQuickOpenProductOptionViewHolder

/** The quick sheet's options, one row of values each. */
class BaseQuickOpenProductOptionAdapter(
    private val viewModel: BaseQuickOpenProductViewModel
) : RecyclerView.Adapter<BaseQuickOpenProductOptionViewHolder>() {

    /**
     * Empty until setProductOptions runs, so no rows show before then.
     */
    private var options: List<QuickOpenProductOptionViewItem> = listOf()

    @SuppressLint("NotifyDataSetChanged")
    fun setProductOptions(options: List<QuickOpenProductOptionViewItem>) {
        this.options = options
        // Every row is rebound, since the list is replaced whole and no diff is computed.
        notifyDataSetChanged()
    }

    /**
     * viewType is ignored; all rows share one holder type.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = BaseQuickOpenProductOptionViewHolder(parent, viewModel)

    override fun getItemCount() = options.size

    override fun onBindViewHolder(holder: BaseQuickOpenProductOptionViewHolder, position: Int) = holder.bind(options[position])
}
