/*
 * Lists the sub-items of one collection, with an optional banner row first. showBanner, which is
 * true for a non-blank bannerUrl, drives positionOffset, getItemCount and getItemViewType, so all
 * three agree on whether row 0 is the banner. Binding dispatches on the holder's class. Null data
 * gives an empty list.
 */
package co.belvirex.app.collectionlist.viewHolders

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import co.belvirex.app.collectionlist.enums.CollectionSubItemViewType
import co.belvirex.app.collectionlist.listeners.OnCollectionItemClickListener
import co.belvirex.app.collectionlist.pokos.CollectionSubItemsData
import co.belvirex.app.utils.extensions.setSafeOnClickListener
import com.bumptech.glide.RequestManager

internal class CollectionSubItemAdapter(
    private val glideManager: RequestManager,
    private val itemsClickListener: OnCollectionItemClickListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    var collectionSubItemsData: CollectionSubItemsData? = null
        set(value) {
            field = value
            // Replacing the data can also add or remove the banner row, so the whole list is
            // refreshed.
            notifyDataSetChanged()
        }

    private val positionOffset: Int
        get() = if (showBanner()) 1 else 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        if (viewType == CollectionSubItemViewType.HEADER.value) CollectionSubItemHeaderViewHolder(
            glideManager,
            parent
        )
        else CollectionSubItemViewHolder(parent)

    override fun getItemCount(): Int {
        val size = collectionSubItemsData?.collectionItems?.size ?: 0
        // With a banner and four items this returns 5. A blank banner with four items gives 4, and
        // null data gives 0.
        return if (showBanner()) size + 1 else size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Holder classes line up with view types because onCreateViewHolder builds the header
        // holder only for HEADER.
        when (holder) {
            is CollectionSubItemHeaderViewHolder -> {
                holder.setupView(collectionSubItemsData?.bannerUrl)
            }
            is CollectionSubItemViewHolder -> {
                // With a banner, position 1 becomes index 0. Without a banner, positions map
                // directly to indices.
                val index = position - positionOffset
                collectionSubItemsData?.collectionItems?.getOrNull(index)?.let {
                    holder.setupView(it)
                    holder.itemView.setSafeOnClickListener {
                        itemsClickListener.onCollectionItemClick(it)
                    }
                }
            }

        }
    }

    override fun getItemViewType(position: Int): Int {
        return if (position == 0 && showBanner()) CollectionSubItemViewType.HEADER.value else CollectionSubItemViewType.ITEM.value
    }

    private fun showBanner(): Boolean {
        // A URL made only of whitespace counts as no banner, the same as null or empty.
        return collectionSubItemsData?.bannerUrl.isNullOrBlank().not()
    }

}
