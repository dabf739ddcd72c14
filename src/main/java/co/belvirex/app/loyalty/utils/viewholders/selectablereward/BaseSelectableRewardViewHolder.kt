/*
 * Base for reward rows whose look depends on a BaseSelectableRewardItem. Subclasses supply the
 * root, name and description views. Assigning baseSelectableReward runs setupBaseView, which
 * applies the selection state first and then fills the name and description.
 */
package co.belvirex.app.loyalty.utils.viewholders.selectablereward

import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.annotation.LayoutRes

import co.belvirex.app.loyalty.models.reward.BaseSelectableRewardItem
import co.belvirex.app.utils.helpers.DimensionHelper
import co.belvirex.app.utils.viewholders.BaseViewHolder

abstract class BaseSelectableRewardViewHolder(
        parent: ViewGroup,
        @LayoutRes layoutId: Int
) : BaseViewHolder(parent, layoutId) {

    /**
     * Subclasses must have these views ready before baseSelectableReward is first assigned, since
     * the setter reads them.
     */
    abstract val rootLayoutView: View
    abstract val rewardNameTextView: TextView
    abstract val descriptionTextView: TextView

    var baseSelectableReward: BaseSelectableRewardItem? = null
        set(value) {
            field = value
            setupBaseView()
        }

    /**
     * Returns null when no reward is set. The method is open so subclasses can add to the
     * selection state after calling super.
     */
    protected open fun setupSelectionState(): Unit? = baseSelectableReward?.let { selectableReward ->
        selectableReward.getSelectionColorRes(context)?.also {
            updateBackgroundStrokeColor(it)
        }

        // Clickability follows isViewClickable, while focusability follows shouldEnableView.
        rootLayoutView.isClickable = selectableReward.isViewClickable
        rootLayoutView.isFocusable = selectableReward.shouldEnableView
        rewardNameTextView.alpha = selectableReward.getAlphaForTextViews()
        descriptionTextView.alpha = selectableReward.getAlphaForTextViews()
    }

    private fun setupBaseView() {
        baseSelectableReward?.also { selectableReward ->
            setupSelectionState()
            
            // A null name leaves the earlier text in place, unlike the description, which is
            // always overwritten.
            selectableReward.reward.name?.also {
                rewardNameTextView.text = it
            }

            descriptionTextView.text = selectableReward.getDescription()
        }
    }

    private fun updateBackgroundStrokeColor(strokeColor: Int) {
        // mutate() lets the stroke change apply to this view's background only, not to other views
        // sharing the same drawable state.
        val layerDrawable = rootLayoutView.background?.mutate() as? LayerDrawable

        // Nothing happens unless the background is a LayerDrawable with at least one layer and
        // layer 0 is a GradientDrawable.
        layerDrawable.takeIf {
            it != null && it.numberOfLayers > 0
        }?.also { drawable ->
            val strokeWidth: Int = DimensionHelper.convertDpToPixel(1f, context).toInt()
            val gradientDrawable = drawable.getDrawable(0) as? GradientDrawable

            gradientDrawable?.setStroke(strokeWidth, strokeColor)
        }
    }
}
