/*
 * Binds a search bar row. Taps go to the listener's onSearchClicked, and the block switches the
 * barcode and photo search options.
 */
package co.belvirex.app.main.dashboard.viewholders

import android.view.ViewGroup
import co.belvirex.app.main.R
import co.belvirex.app.main.databinding.ItemDashboardSearchBarBinding
import co.belvirex.app.models.settings.SettingsBlock
import co.belvirex.app.utils.listeners.ItemsClickListener

class DashboardSearchBarViewHolder(private val itemsClickListener: ItemsClickListener, parent: ViewGroup) :
    BlockViewHolder(parent, R.layout.item_dashboard_search_bar) {

    private val binding = ItemDashboardSearchBarBinding.bind(itemView)

    override fun onBlockChange(block: SettingsBlock) {
        with(binding.searchBar){
            setup(itemsClickListener::onSearchClicked)
            // Barcode is only switched on here, while photo search receives the flag in both
            // cases.
            if(block.showBarcodeScanner) showBarcode()
            showPhotoSearch(block.showPhotoSearch)
        }
    }
}
