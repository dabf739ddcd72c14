/*
 * Renders a product tag's name with text and background colors taken from the tag. When the tag
 * gives no color, it falls back to greyish brown text on white, both resolved once when the holder
 * is created.
 */
package co.belvirex.app.productdetails.utils.viewHolders

import android.graphics.drawable.GradientDrawable
import android.view.ViewGroup

import co.belvirex.app.productdetails.R
import co.belvirex.app.productdetails.databinding.ItemProductTagBinding
import co.belvirex.app.productdetails.utils.pokos.DisplayTag
import co.belvirex.app.utils.extensions.getCompatColor
import co.belvirex.app.utils.viewholders.BaseViewHolder

class ProductTagViewHolder(
    parent: ViewGroup
) : BaseViewHolder(
    parent,
    R.layout.item_product_tag
) {

    // ----------------------------------------------------------------
    // region properties
    // ----------------------------------------------------------------

    private val binding = ItemProductTagBinding.bind(itemView)

    private val defaultTextColor = itemView.context.getCompatColor(
        co.belvirex.app.R.color.greyish_brown
    )

    private val defaultBackgroundColor = itemView.context.getCompatColor(
        co.belvirex.app.R.color.white
    )

    // ----------------------------------------------------------------
    // endregion properties
    // ----------------------------------------------------------------

    fun bind(tag: DisplayTag) {
        // The tag view's background must be a GradientDrawable, or the cast throws a
        // ClassCastException. setColor recolors that drawable instance, so a tag with a null
        // backgroundColor is reset to the white default instead of keeping the previous tag's
        // color.
        with(binding.productTag) {
            // update text
            text = tag.displayName

            // update text color
            setTextColor(tag.textColor ?: defaultTextColor)

            // update bg color
            (background as GradientDrawable).setColor(tag.backgroundColor ?: defaultBackgroundColor)
        }
    }
}
