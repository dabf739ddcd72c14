/*
 * Fills one order row from a BelvirexOrder. Setting order redraws the row right away, writing the
 * elapsed time, first item title, formatted total and date. It also adds a count of the other
 * items, shown only when the order has more than one item.
 */
package co.belvirex.app.order.utils.viewHolders

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import co.belvirex.app.order.R
import co.belvirex.app.order.databinding.ItemOrderBinding
import co.belvirex.app.utils.extensions.elapsedTime
import co.belvirex.app.utils.extensions.getAsString
import co.belvirex.app.utils.extensions.inflate
import co.belvirex.app.utils.extensions.setVisible
import co.belvirex.app.utils.extensions.toUserFriendlyDateAndHourFormat
import co.belvirex.app.utils.repositories.multicurrency.MultiCurrencyRepository
import co.belvirex.datamodel.models.commerce.BelvirexOrder

class OrderViewHolder(parent: ViewGroup) :
    RecyclerView.ViewHolder(parent.inflate(R.layout.item_order)) {
    private var binding: ItemOrderBinding = ItemOrderBinding.bind(itemView)

    /**
     * Setting null keeps the row's old text, because setupView does nothing without an order.
     */
    var order: BelvirexOrder? = null
        set(value) {
            field = value
            setupView()
        }

    private fun setupView() {
        order?.apply {
            val quantityProducts = lineItemTitles.size

            binding.orderDays.text = processedAt.elapsedTime(itemView.context).orEmpty()
            // An order with no line items gets an empty description.
            binding.orderDescription.text = lineItemTitles.firstOrNull().orEmpty()
            binding.orderTotal.text = MultiCurrencyRepository.formatCurrency(totalPrice, currencyIsoCode)
            binding.orderDate.text = processedAt.getAsString().toUserFriendlyDateAndHourFormat()
            // Counts the items beyond the first one named in the description. With 3 titles the
            // plural gets 2; with 1 title it gets 0, and the view is hidden below.
            binding.orderOthers.text = itemView.context.resources.getQuantityString(
                co.belvirex.app.R.plurals.order_quantity_count,
                quantityProducts - 1,
                quantityProducts - 1
            )
            binding.orderOthers.setVisible(quantityProducts > 1)
        }
    }
}
