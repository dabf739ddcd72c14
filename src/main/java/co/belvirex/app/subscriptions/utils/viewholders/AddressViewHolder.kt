/*
 * Renders one selectable address row. bind stores the item, and the property setter redraws the
 * checkmark icon, its accessibility description, the label and the edit button. Taps on the row
 * and on the edit button reach the listener with the currently bound address.
 */
package co.belvirex.app.subscriptions.utils.viewholders

import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import co.belvirex.app.subscriptions.R
import co.belvirex.app.subscriptions.databinding.ItemAddressBinding
import co.belvirex.app.subscriptions.utils.listeners.AddressListener
import co.belvirex.app.subscriptions.utils.pokos.AddressItem
import co.belvirex.app.utils.extensions.getString
import co.belvirex.app.utils.extensions.inflate
import co.belvirex.app.utils.extensions.orFalse
import co.belvirex.app.utils.extensions.setSafeOnClickListener
import co.belvirex.app.utils.extensions.setVisible

class AddressViewHolder(parent: ViewGroup, listener: AddressListener) : RecyclerView.ViewHolder(parent.inflate(R.layout.item_address)) {

    private val binding = ItemAddressBinding.bind(itemView)

    /**
     * A null item or a null isSelected counts as unselected. The empty checkmark then shows and
     * the edit button is hidden, and a null item also clears the label.
     */
    private var addressItem: AddressItem? = null
        set(value) {
            field = value
            val isSelected = value?.isSelected.orFalse()
            val selectionDrawable = if (isSelected) R.drawable.ic_checkmark_blue else R.drawable.ic_checkmark_empty
            val selectionContentDescription = if (isSelected) co.belvirex.app.R.string.address_a11y_selected else co.belvirex.app.R.string.address_a11y_unselected
            binding.selectionStatusIcon.setImageResource(selectionDrawable)
            binding.selectionStatusIcon.contentDescription = getString(selectionContentDescription)
            binding.addressLabel.text = value?.address?.addressWithName
            // The edit button is visible only on the selected row.
            binding.editAddressButton.setVisible(isSelected)
        }

    /**
     * Listeners are set once and read addressItem at tap time, so a recycled holder reports
     * whichever address is bound then. With no item or address, a tap does nothing.
     */
    init {
        itemView.setSafeOnClickListener {
            addressItem?.address?.let {
                listener.onAddressClicked(it)
            }
        }
        binding.editAddressButton.setSafeOnClickListener {
            addressItem?.address?.let {
                listener.onEditAddressClicked(it)
            }
        }
    }

    fun bind(addressItem: AddressItem) {
        this.addressItem = addressItem
    }
}
