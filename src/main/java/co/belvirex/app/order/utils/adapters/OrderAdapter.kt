/*
 * Shows a list of orders in a RecyclerView: each row is an OrderViewHolder that gets its order
 * when bound, and a tap on the row passes that order to the listener given to the constructor.
 */
package co.belvirex.app.order.utils.adapters

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import co.belvirex.app.order.utils.llisteners.OnOrderClickListener
import co.belvirex.app.order.utils.viewHolders.OrderViewHolder
import co.belvirex.app.utils.extensions.setSafeOnClickListener
import co.belvirex.datamodel.models.commerce.BelvirexOrder

class OrderAdapter(
    private val ordersClickListener: OnOrderClickListener
) :
    RecyclerView.Adapter<OrderViewHolder>() {

    var orders: List<BelvirexOrder> = emptyList()
        set(value) {
            field = value
            // Redraws every row for any new list, because the setter does not compare old and new
            // items.
            notifyDataSetChanged()
        }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        OrderViewHolder(parent)

    override fun getItemCount() = orders.size

    override fun onBindViewHolder(holder: OrderViewHolder, position: Int) {
        orders.getOrNull(position)?.let {
            holder.order = it
            // Each bind sets a new click handler, so a recycled row reports its current order.
            holder.itemView.setSafeOnClickListener { ordersClickListener.onOrderClick(it) }
        }
    }
}
