/*
 * Lists the values of one product option in the quick-open product view and passes each value's
 * click, with its option, to the view model.
 */
package co.belvirex.app.utils.adapters

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import co.belvirex.app.modules.quickopenproduct.BaseQuickOpenProductViewModel
import co.belvirex.app.utils.helpers.safeLet
import co.belvirex.app.utils.pokos.viewobjects.QuickOpenProductOptionViewItem
import co.belvirex.app.utils.viewholders.ProductOptionValueViewHolder
import co.belvirex.utilities.extensions.numbers.orZero

class QuickOpenOptionValueAdapter(
        val viewModel: BaseQuickOpenProductViewModel
): RecyclerView.Adapter<ProductOptionValueViewHolder>() {

    /**
     * Each assignment redraws the whole list.
     */
    var productOption: QuickOpenProductOptionViewItem? = null
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = ProductOptionValueViewHolder(parent)

    /**
     * A null option or null value list gives zero items.
     */
    override fun getItemCount() = productOption?.values?.size.orZero()

    override fun onBindViewHolder(viewHolder: ProductOptionValueViewHolder, position: Int) {
        val currentOption = productOption
        val optionValue = currentOption?.values?.get(position)

        // Available and unavailable values report to separate view-model methods, each receiving
        // the option captured at bind time.
        safeLet(currentOption, optionValue) { option, value ->
            viewHolder.bind(value, { viewModel.onProductOptionValueClicked(option, it) }, { viewModel.onUnavailableOptionValueClicked(option, it) })
        }
    }
}
