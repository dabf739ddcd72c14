/*
 * Binds one pill of an inline selector in a RecyclerView: a label, a background container, and a
 * view shown only for unavailable options. The label and the container each get their own setup
 * pass from the same item. The container's background is a StateListDrawable, so whether the pill
 * looks selected follows its selected flag. That flag also decides whether the pill accepts
 * clicks, and a click reports the item's name and position to the listener.
 */
package co.belvirex.commonui.viewholders

import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.RippleDrawable
import android.graphics.drawable.StateListDrawable
import android.content.res.ColorStateList
import android.view.ViewGroup
import android.widget.TextView

import androidx.annotation.ColorInt
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import co.belvirex.commonui.R
import co.belvirex.commonui.databinding.ItemInlineSelectorPillBinding
import co.belvirex.app.utils.extensions.inflate
import co.belvirex.app.utils.extensions.setSafeOnClickListener
import co.belvirex.app.utils.extensions.setVisible
import co.belvirex.app.utils.helpers.DimensionHelper
import co.belvirex.commonui.listeners.InlineSelectorPillListener
import co.belvirex.commonui.viewitems.InlineSelectorPillViewItem

class InlineSelectorPillViewHolder(parent: ViewGroup, val listener: InlineSelectorPillListener) :
    RecyclerView.ViewHolder(parent.inflate(R.layout.item_inline_selector_pill)) {

    private val binding = ItemInlineSelectorPillBinding.bind(itemView)

    /**
     * The TextView overload and the ConstraintLayout overload are picked by the static types of
     * the two binding fields.
     */
    fun bind(inlineSelectorPillViewItem: InlineSelectorPillViewItem) {
        setup(binding.pillTextView, inlineSelectorPillViewItem)
        setup(binding.backgroundView, inlineSelectorPillViewItem)

        binding.unavailableOptionView.setVisible(!inlineSelectorPillViewItem.isAvailable)
    }

    //region Selectors
    private fun getBackgroundStateListDrawable(selectedColor: Int? = null, borderColor: Int? = null): StateListDrawable {
        val drawable = StateListDrawable()
        // Stroke width is a fixed 1 dp, converted to pixels.
        val strokeWidth = DimensionHelper.convertDpToPixel(1f, itemView.context).toInt()
        // The selected color takes precedence over the border color.
        if (selectedColor != null) {
            val normalDrawable = ContextCompat.getDrawable(itemView.context, R.drawable.bg_wild_sand_round_corner)
            // mutate() gives this drawable its own state, so the stroke set below does not change
            // other drawables loaded from the same resource.
            val selectedDrawable = ContextCompat.getDrawable(itemView.context, R.drawable.bg_wild_sand_round_corner_stroke)?.mutate()
            // The stroke color is applied only when the resource inflates to a RippleDrawable
            // whose first layer is a GradientDrawable; any other first layer keeps the stroke
            // defined in the resource.
            if (selectedDrawable is RippleDrawable) {
                val subSelectedDrawable = selectedDrawable.getDrawable(0)
                val subDrawable = if (subSelectedDrawable is GradientDrawable) {
                    subSelectedDrawable
                } else null
                (subDrawable as? GradientDrawable)?.setStroke(strokeWidth, selectedColor)
            }

            // If the resource is not a RippleDrawable, the cast yields null and the selected state
            // is added with no drawable.
            drawable.addState(intArrayOf(android.R.attr.state_selected), selectedDrawable as? RippleDrawable)
            // The empty state set matches every state, so it must follow the selected entry,
            // because a StateListDrawable uses the first entry that matches.
            drawable.addState(intArrayOf(), normalDrawable)
        } else if (borderColor != null) {
            val normalDrawable = ContextCompat.getDrawable(itemView.context, R.drawable.bg_no_fill_round_corner_stroke)?.mutate()
            val subDrawable = if (normalDrawable is GradientDrawable) {
                normalDrawable
            } else null
            subDrawable?.setStroke(strokeWidth, borderColor)

            // With only a border color there is one entry for all states, so selecting the pill
            // does not change its background; with neither color the list stays empty.
            drawable.addState(intArrayOf(), subDrawable)
        }
        return drawable
    }

   /**
    * Selected pills show selectedColor and all others show price_gray.
    */
   private fun getSelectedTextColorStateList(@ColorInt selectedColor: Int) = ColorStateList(
        arrayOf(intArrayOf(android.R.attr.state_selected), intArrayOf()),
        intArrayOf(selectedColor, ContextCompat.getColor(itemView.context, R.color.price_gray)),
    )
    //endregion

    private fun setup(view: TextView, item: InlineSelectorPillViewItem) {
        view.text = item.name
        // Only unavailable items get the sold-out message formatted with their name; available
        // items set null, clearing any description left from an earlier bind of this reused
        // holder.
        view.contentDescription =
            if (!item.isAvailable) {
                val unavailableMessage =
                    itemView.resources.getString(R.string.product_details_a11y_variant_sold_out)
                String.format(unavailableMessage, item.name)
            } else {
                null
            }

        // With neither color set, the text keeps whatever color the layout or an earlier bind gave
        // it.
        if (item.selectedColor != null) {
            view.setTextColor(getSelectedTextColorStateList(item.selectedColor))
        } else if (item.textColor != null) {
            view.setTextColor(item.textColor)
        }
    }

    private fun setup(view: ConstraintLayout, item: InlineSelectorPillViewItem) {
        view.background = getBackgroundStateListDrawable(item.selectedColor, item.borderColor)

        view.isSelected = item.isSelected
        view.setSafeOnClickListener {
            // adapterPosition is read when the click happens, not at bind time, so it reflects
            // moves made after binding.
            listener.onInlineSelectorPillClicked(item.name, adapterPosition)
        }
        // A selected pill is made non-clickable so tapping it again does not report the same
        // choice twice. Set after the listener, which would make the view clickable again.
        view.isClickable = !item.isSelected
    }
}
