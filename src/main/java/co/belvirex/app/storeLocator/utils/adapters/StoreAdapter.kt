/*
 * Feeds a RecyclerView one StoreViewHolder row per StoreLocation, and every row is built with the
 * same click listener and marker drawable. The adapter holds the store list, the selected store,
 * the favourited store and the hours switch. Each setter swaps one of them and calls
 * notifyDataSetChanged, so every visible row is rebound with the new state. On bind, a row counts
 * as selected or favourited when its storeCode equals that store's code, not by object identity.
 */
package co.belvirex.app.storeLocator.utils.adapters

import android.view.ViewGroup
import androidx.annotation.DrawableRes
import androidx.recyclerview.widget.RecyclerView
import co.belvirex.app.models.app.StoreLocation
import co.belvirex.app.storeLocator.utils.listeners.StoreClickListener
import co.belvirex.app.storeLocator.utils.viewHolders.StoreViewHolder

class StoreAdapter(
    private val storeClickListener: StoreClickListener,
    private val showFavorite: Boolean,
    @DrawableRes private val markerResId: Int
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var stores: List<StoreLocation> = emptyList()
    private var selectedStore: StoreLocation? = null
    private var favoritedStore: StoreLocation? = null
    private var showStoreHours = false

    fun setStores(stores: List<StoreLocation>) {
        this.stores = stores
        notifyDataSetChanged()
    }

    fun setSelectedStore(store: StoreLocation?) {
        selectedStore = store
        notifyDataSetChanged()
    }

    fun setFavoritedStore(store: StoreLocation?) {
        favoritedStore = store
        notifyDataSetChanged()
    }

    fun setShowStoreHours(showStoreHours: Boolean) {
        this.showStoreHours = showStoreHours
        notifyDataSetChanged()
    }

    override fun getItemCount() = stores.size

    /**
     * viewType is ignored because every row uses the same holder class.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        StoreViewHolder(parent, storeClickListener, markerResId)

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast below holds because onCreateViewHolder makes only StoreViewHolder instances.
        val store = stores[position]
        (holder as StoreViewHolder).bind(
            store,
            showFavoriteIcon = showFavorite,
            showStoreHours = showStoreHours,
            isFavoritedStore = store.storeCode == favoritedStore?.storeCode,
            isSelectedStore = store.storeCode == selectedStore?.storeCode
        )
    }
}
