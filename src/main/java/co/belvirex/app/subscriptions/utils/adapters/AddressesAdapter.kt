/*
 * Shows AddressItem rows, each held by an AddressViewHolder made with the shared listener.
 * setItems replaces the whole list and calls notifyDataSetChanged, so every row is rebound; until
 * then the list is empty and no rows show.
 */
package co.belvirex.app.subscriptions.utils.adapters

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import co.belvirex.app.subscriptions.utils.listeners.AddressListener
import co.belvirex.app.subscriptions.utils.pokos.AddressItem
import co.belvirex.app.subscriptions.utils.viewholders.AddressViewHolder

class AddressesAdapter(private val listener: AddressListener) : RecyclerView.Adapter<AddressViewHolder>() {
    private var items: List<AddressItem> = emptyList()

    fun setItems(items: List<AddressItem>) {
        this.items = items
        notifyDataSetChanged()
    }

    override fun getItemCount() = items.size
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = AddressViewHolder(parent, listener)
    override fun onBindViewHolder(holder: AddressViewHolder, position: Int) = holder.bind(items[position])
}
