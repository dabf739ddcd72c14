/*
 * Builds one product card for the single-collection carousel by inflating its own layout and
 * handing it to the shared product view holder. The only override maps string keys to this
 * layout's views. The plus-size image filter flag comes from the creating adapter.
 */
package co.belvirex.app.main.dashboard.viewholders.singleCollectionCard

import android.view.View
import android.view.ViewGroup
import co.belvirex.app.main.R
import co.belvirex.app.main.databinding.ItemDashboardSingleCollectionCardItemBinding
import co.belvirex.app.utils.adapters.ProductViewHolder
import co.belvirex.app.utils.extensions.inflate
import com.bumptech.glide.RequestManager

class DashboardSingleCollectionCardItemViewHolder(
    glideManager: RequestManager,
    parent: ViewGroup,
    filterPlusSizeImages: Boolean,
    view: View = parent.inflate(R.layout.item_dashboard_single_collection_card_item)
) : ProductViewHolder(glideManager, view, filterPlusSizeImages = filterPlusSizeImages) {

    private val binding = ItemDashboardSingleCollectionCardItemBinding.bind(itemView)

    /**
     * Each call builds a new map; the keys are plain strings, so a misspelled key isn't caught at
     * compile time.
     */
    override fun getViewsList(): Map<String, View> {
        return mapOf(
            "itemPrice" to binding.itemPrice,
            "itemName" to binding.itemName,
            "image" to binding.image,
            "soldOut" to binding.soldOut,
            "promoBannerImageOverlay" to binding.promoBannerImageOverlay,
            "promoBannerTitleText" to binding.promoBannerTitleText
        )
    }
}
