/*
 * Shows one product option as a titled row, with a nested horizontal list of its values. bind sets
 * the title, passes the option to a shared value adapter built around the view model, and scrolls
 * the nested list toward the selected value.
 */
package co.belvirex.app.utils.viewholders

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import co.belvirex.app.R
import co.belvirex.app.modules.quickopenproduct.BaseQuickOpenProductViewModel
import co.belvirex.app.utils.adapters.QuickOpenOptionValueAdapter
import co.belvirex.app.utils.extensions.inflate
import co.belvirex.app.utils.pokos.viewobjects.QuickOpenProductOptionViewItem
import co.belvirex.commonui.databinding.ItemQuickAddOptionsCategoryBinding

class BaseQuickOpenProductOptionViewHolder(
    parent: ViewGroup,
    private val viewModel: BaseQuickOpenProductViewModel,
    view: View = parent.inflate(R.layout.item_quick_add_options_category, false)
) : RecyclerView.ViewHolder(view) {

    private val binding = ItemQuickAddOptionsCategoryBinding.bind(view)

    /**
     * The adapter is created on the first access in bind, and also() attaches it to the nested
     * list at that moment. Until the first bind the list has no adapter; recycled binds reuse the
     * same instance.
     */
    private val adapter: QuickOpenOptionValueAdapter by lazy {
        QuickOpenOptionValueAdapter(viewModel).also { binding.recyclerView.adapter = it }
    }

    fun bind(productOption: QuickOpenProductOptionViewItem) {

        binding.titleLabel.text = itemView.context.getString(
            R.string.common_select_your,
            productOption.name.lowercase()
        )

        adapter.productOption = productOption

        // indexOfFirst gives -1 when nothing is selected, and takeIf drops it, so no scroll
        // happens. Values [S, M*, L] give index 1, so the list scrolls to M.
        productOption.values
            .indexOfFirst { value -> value.isSelected }
            .takeIf { it >= 0 }
            ?.run { binding.recyclerView.smoothScrollToPosition(this) }
    }
}
