/*
 * Binds a favorite product card that the user taps to pick it for adding to the cart, and shows a
 * black outline and a popping checkmark while it is checked. bind stores the item, and the item
 * setter passes its product and variant id to the base ProductViewHolder. The click handler reads
 * that same stored item, so taps before the first bind reach no listener.
 */
package co.belvirex.app.cart.utils.viewHolders

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import co.belvirex.app.R
import co.belvirex.app.cart.R as CartR
import co.belvirex.app.cart.databinding.ItemAddFavoriteToCartBinding
import co.belvirex.app.cart.utils.listeners.AddFavoriteToCartListener
import co.belvirex.app.cart.utils.pokos.AddFavoriteToCartViewItem
import co.belvirex.app.utils.adapters.ProductViewHolder
import co.belvirex.app.utils.extensions.inflate
import co.belvirex.app.utils.extensions.orFalse
import co.belvirex.app.utils.extensions.setSafeOnClickListener
import co.belvirex.app.utils.extensions.setVisible
import com.bumptech.glide.RequestManager

class AddFavoriteToCartViewHolder(
    glideManager: RequestManager,
    parent: ViewGroup,
    private val addFavoriteToCartListener: AddFavoriteToCartListener,
    view: View = parent.inflate(
        CartR.layout.item_add_favorite_to_cart
    )
) : ProductViewHolder(glideManager = glideManager, view = view) {

    /**
     * Height follows width at 168:252, so a card 168 units wide is drawn 252 units tall.
     */
    override val cardDimenRatio: String = "H,168:252"
    private val binding = ItemAddFavoriteToCartBinding.bind(view)
    /**
     * A non-null item reruns setupVariantView at once, so views track the stored item. Null clears
     * the field but leaves the views as last drawn.
     */
    private var item: AddFavoriteToCartViewItem? = null
        set(value) {
            field = value
            value?.let { setupVariantView(it.productWithVariantId.product, it.productWithVariantId.variantId) }
        }

    init {
        itemView.setSafeOnClickListener {
            // Returning early on a null item drops taps on an unbound holder instead of passing
            // null to the listener.
            addFavoriteToCartListener.onItemClicked(item ?: return@setSafeOnClickListener)
        }
    }

    /**
     * Keys name views for the base ProductViewHolder, and a new map is built on each call.
     */
    override fun getViewsList(): MutableMap<String, View> =
        mutableMapOf(
            "itemPrice" to binding.itemPrice,
            "itemName" to binding.itemName,
            "image" to binding.image,
            "soldOut" to binding.soldOut,
            "promoBannerImageOverlay" to binding.promoBannerImageOverlay,
            "promoBannerTitleText" to binding.promoBannerTitleText,
        )

    fun bind(addFavoriteToCartViewItem: AddFavoriteToCartViewItem?) {
        item = addFavoriteToCartViewItem

        // orFalse treats a null item or a null flag as unchecked, so that case takes the
        // transparent branch and hides the checkmark.
        binding.imageCard.strokeColor = if (item?.isChecked.orFalse()) {
            animateCheckMark()
            ContextCompat.getColor(itemView.context, R.color.black)
        } else {
            binding.checkmarkImageView.setVisible(false)
            ContextCompat.getColor(itemView.context, android.R.color.transparent)
        }
    }

    /**
     * Scales the checkmark on both axes at once from 1x to 1.5x and back. One REVERSE repeat gives
     * 200 ms up and 200 ms down, about 400 ms in all.
     */
    private fun animateCheckMark() {
        val iconScaleUpInX =
            ObjectAnimator.ofFloat(binding.checkmarkImageView, View.SCALE_X, ANIMATION_SIZE_FROM, ANIMATION_SIZE_TO)
        iconScaleUpInX.duration = ANIMATION_DURATION
        iconScaleUpInX.repeatCount = 1
        iconScaleUpInX.repeatMode = ValueAnimator.REVERSE

        val iconScaleUpInY =
            ObjectAnimator.ofFloat(binding.checkmarkImageView, View.SCALE_Y, ANIMATION_SIZE_FROM, ANIMATION_SIZE_TO)
        iconScaleUpInY.duration = ANIMATION_DURATION
        iconScaleUpInY.repeatCount = 1
        iconScaleUpInY.repeatMode = ValueAnimator.REVERSE

        val animSet = AnimatorSet()
        animSet.play(iconScaleUpInX)
            .with(iconScaleUpInY)
        animSet.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationStart(animator: Animator?) {
                super.onAnimationStart(animator)
                // The checkmark turns visible only when growth starts, so it never shows at rest
                // before the pop.
                binding.checkmarkImageView.setVisible(true)
            }
        })
        animSet.start()
    }

    companion object {
        private const val ANIMATION_DURATION = 200L
        private const val ANIMATION_SIZE_FROM = 1f
        private const val ANIMATION_SIZE_TO = 1.5f
    }
}
