/*
 * Shows one gift product with its image, description, selected marker and, when locked, a message
 * naming the amount needed to unlock it. Taps go back through onItemSelected, and the holder keeps
 * no state of its own between binds.
 */
package co.belvirex.app.cart.utils.viewHolders

import androidx.recyclerview.widget.RecyclerView
import co.belvirex.app.R
import co.belvirex.app.cart.databinding.ItemGiftProductBinding
import co.belvirex.app.cart.utils.pokos.GiftProductItem
import co.belvirex.app.utils.extensions.asCurrency
import co.belvirex.app.utils.extensions.gone
import co.belvirex.app.utils.extensions.setAspectRatio
import co.belvirex.app.utils.extensions.setImageScale
import co.belvirex.app.utils.extensions.setSafeOnClickListener
import co.belvirex.app.utils.extensions.setUrlWithOwner
import co.belvirex.app.utils.extensions.setVisible
import co.belvirex.app.utils.extensions.visible
import com.bumptech.glide.RequestManager

class GiftProductItemViewHolder(
    private val glideManager: RequestManager,
    private val binding: ItemGiftProductBinding,
    private val onItemSelected: (item: GiftProductItem) -> Unit
) : RecyclerView.ViewHolder(binding.root) {

    fun bind(item: GiftProductItem) {
        val context = binding.root.context
        // The listener is replaced on every bind, so a recycled holder reports the item it now
        // shows.
        binding.root.setSafeOnClickListener { onItemSelected(item) }

        setupImage(item.imageUrl)
        binding.productDescription.text = item.description
        if (item.locked) {
            binding.productLocked.visible()
            // The threshold is formatted with asCurrency and placed into the unlock string.
            binding.productLocked.text = context.getString(
                R.string.cart_gift_purchase_unlock,
                item.thresholdAmount.asCurrency()
            )
        } else {
            // gone removes the label from layout, so unlocked cards reserve no space for it.
            binding.productLocked.gone()
        }

        binding.productSelected.setVisible(item.selected)
    }

    private fun setupImage(
        imageUrl: String?
    ) {
        with(binding.productImage) {
            setImageScale(null)
            setUrlWithOwner(glideManager, imageUrl)
            // Uses the same 168:252 height ratio as the favorite cards.
            setAspectRatio(CARD_DIMEN_RATIO)
        }
    }

    companion object {
        const val CARD_DIMEN_RATIO = "H,168:252"
    }
}
