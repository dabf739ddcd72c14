/*
 * Feeds a RecyclerView with collection items and, when a search feature is supplied, puts a search
 * bar row before them. getItemViewType marks position 0 as the header only when searchFeature is
 * non-null, onCreateViewHolder builds the matching holder, and onBindViewHolder subtracts offset
 * from the adapter position to find the item in collectionItems. Each bound item row reports
 * clicks to itemsClickListener. Assigning collectionItems redraws the whole list.
 */
package co.belvirex.app.collectionlist.viewHolders

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import co.belvirex.app.collectionlist.CollectionItem
import co.belvirex.app.collectionlist.enums.CollectionItemViewType
import co.belvirex.app.collectionlist.listeners.OnCollectionItemClickListener
import co.belvirex.app.modules.dynamicfeatures.SearchFeatureInterface
import co.belvirex.app.utils.extensions.setSafeOnClickListener
import co.belvirex.commonui.listeners.SearchBarListener
import co.belvirex.utilities.extensions.toInt
import co.belvirex.app.utils.helpers.safeLet
import com.bumptech.glide.RequestManager

internal class CollectionListAdapter(
    private val glideManager: RequestManager,
    private val itemsClickListener: OnCollectionItemClickListener,
    private val searchBarListener: SearchBarListener,
    private val searchFeature: SearchFeatureInterface?
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Counts the extra search bar row, so it is non-zero only when searchFeature exists; with
     * three items and a search feature, getItemCount is 4 and position 1 maps to index 0.
     */
    private val offset: Int
        get() = (searchFeature != null).toInt()

    var collectionItems: List<CollectionItem> = emptyList()
        set(value) {
            field = value
            // No diffing is done, so every visible row is rebound after any assignment, even an
            // identical list.
            notifyDataSetChanged()
        }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // The null check also smart-casts searchFeature, so the header type alone never reaches
        // the search bar call without a feature.
        return if (viewType == CollectionItemViewType.HEADER.value && searchFeature != null) {
            searchFeature.getSearchBarViewHolder(parent, searchBarListener)
        } else {
            CollectionsItemViewHolder(glideManager, parent)
        }
    }

    override fun getItemCount() = collectionItems.size + offset

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        // Header rows are skipped here, because the search bar holder comes fully set up from the
        // search feature.
        if (getItemViewType(position) == CollectionItemViewType.ITEM.value) {
            // The holder is only set up when both the item at position minus offset and the cast
            // holder are present. Otherwise an out-of-range index or another holder type leaves
            // the row untouched.
            safeLet(
                collectionItems.getOrNull(position - offset),
                holder as? CollectionsItemViewHolder
            ) { unwrappedCollectionItem, unwrappedHolder ->
                unwrappedHolder.setupView(unwrappedCollectionItem)
                // The listener is reattached on every bind so that a recycled view reports the
                // item it shows now.
                unwrappedHolder.itemView.setSafeOnClickListener {
                    itemsClickListener.onCollectionItemClick(unwrappedCollectionItem)
                }
            }
        }

    }

    override fun getItemViewType(position: Int): Int {
        return if (position == 0 && searchFeature != null) {
            CollectionItemViewType.HEADER.value
        } else {
            CollectionItemViewType.ITEM.value
        }
    }
}
