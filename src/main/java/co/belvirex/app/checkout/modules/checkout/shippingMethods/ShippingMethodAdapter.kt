/*
 * Shows shipping methods in a list adapter that diffs each submitted list, and gives every row
 * holder the same listener.
 */
package co.belvirex.app.checkout.modules.checkout.shippingMethods

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import co.belvirex.app.models.checkout.ShippingMethod

/** The shipping methods of the sheet; a row is the same method when its rate's title matches. */
class ShippingMethodAdapter(private val listener: ShippingMethodListener) :
    ListAdapter<ShippingMethod, ShippingMethodViewHolder>(object : DiffUtil.ItemCallback<ShippingMethod>() {
        /**
         * Identity is the name field alone. A method that keeps its name but changes other values
         * is rebound in place, not removed and reinserted.
         */
        override fun areItemsTheSame(oldItem: ShippingMethod, newItem: ShippingMethod) = oldItem.name == newItem.name
        /**
         * ShippingMethod's equals decides whether a matched row is redrawn.
         */
        override fun areContentsTheSame(oldItem: ShippingMethod, newItem: ShippingMethod) = oldItem == newItem
    }) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = ShippingMethodViewHolder(parent, listener = listener)

    override fun onBindViewHolder(holder: ShippingMethodViewHolder, position: Int) = holder.bind(getItem(position))
}
