/*
 * Tells DiffUtil to treat two GiftProductItem entries as the same row when their ids match, and as
 * unchanged when equals holds.
 */
package co.belvirex.app.cart.utils.adapters

import androidx.recyclerview.widget.DiffUtil
import co.belvirex.app.cart.utils.pokos.GiftProductItem

class GiftProductItemDiffCallback : DiffUtil.ItemCallback<GiftProductItem>() {
    override fun areItemsTheSame(oldItem: GiftProductItem, newItem: GiftProductItem) = oldItem.id == newItem.id
    override fun areContentsTheSame(oldItem: GiftProductItem, newItem: GiftProductItem) = oldItem == newItem
}
