/*
 * Holds the banner row at the top of the sub-item list and loads its image through the Glide
 * manager passed in by the adapter.
 */
package co.belvirex.app.collectionlist.viewHolders

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import co.belvirex.app.collectionlist.R
import co.belvirex.app.collectionlist.databinding.ItemSubItemHeaderCollectionBinding
import co.belvirex.app.utils.extensions.inflate
import co.belvirex.app.utils.extensions.setUrlWithOwner
import com.bumptech.glide.RequestManager

internal class CollectionSubItemHeaderViewHolder(
    private val glideManager: RequestManager,
    parent: ViewGroup
) : RecyclerView.ViewHolder(
    parent.inflate(
        layoutId = R.layout.item_sub_item_header_collection
    )
) {
    private val binding = ItemSubItemHeaderCollectionBinding.bind(itemView)

    fun setupView(imageUrl: String?) {
        // The URL is nullable here, although the adapter creates this holder only when bannerUrl
        // is not blank.
        binding.collectionImageView.setUrlWithOwner(glideManager, imageUrl, null)
    }

}
