package co.belvirex.app.checkout.utils.viewholders

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import co.belvirex.app.checkout.R
import co.belvirex.app.checkout.databinding.ItemSelectedStoreBinding
import co.belvirex.app.checkout.utils.listeners.SelectedStoreListener
import co.belvirex.app.checkout.utils.sealeds.CheckoutItem
import co.belvirex.app.utils.extensions.inflate
import co.belvirex.app.utils.extensions.setPickupAvailabilityText

/**
 * ViewHolder class responsible for displaying a selected store item in a RecyclerView.
 * It binds store details such as name and pickup availability text to the UI.
 */
class SelectedStoreViewHolder(
    parent: ViewGroup,
    listener: SelectedStoreListener,
    view: View = parent.inflate(R.layout.item_selected_store),
) : RecyclerView.ViewHolder(view) {

    private val binding = ItemSelectedStoreBinding.bind(view)

    init {
        // Set once at construction rather than in bind, so recycling never stacks listeners; the
        // click carries no store data.
        itemView.setOnClickListener { listener.selectedStoreClicked() }
    }

    fun bind(selectedStore: CheckoutItem.SelectedStore) {
        with(binding) {
            storeName.text = selectedStore.storeLocation.name
            // The pickup availability text is built against the shared app module's string
            // resource, not this module's R.
            pickupLabel.setPickupAvailabilityText(selectedStore.storeLocation.pickupAvailability, co.belvirex.app.R.string.checkout_in_store_pickup)
        }
    }
}
