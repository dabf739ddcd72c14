/*
 * Inflates the header row once per holder and sets its single text view on each bind. Only a
 * Header item gets the message from the repository; any other item clears the text to empty.
 */
package co.belvirex.app.ugc.ui.viewholders

import android.view.LayoutInflater
import android.view.ViewGroup

import co.belvirex.app.ugc.databinding.ItemUgcHeaderBinding
import co.belvirex.app.ugc.ui.models.UGCItem
import co.belvirex.app.utils.repositories.shopifystore.ShopifyStoreRepository
import co.belvirex.utilities.BaseViewHolder

/**
 * The inflater comes from the parent's context, and the binding inflates with attachToRoot false.
 * The parent supplies layout params, but the row is not added to it here.
 */
internal class UGCItemHeaderViewHolder(
    parent: ViewGroup,
    private val inflater: LayoutInflater = LayoutInflater.from(parent.context),
    private val binding: ItemUgcHeaderBinding = ItemUgcHeaderBinding.inflate(
        inflater,
        parent,
        false
    )
) : BaseViewHolder<UGCItem>(binding.root) {

    override fun bind(item: UGCItem) {
        binding.headerTextView.text = when (item) {
            is UGCItem.Header -> ShopifyStoreRepository.foursixtyHeaderMessage
            else -> ""
        }
    }
}
