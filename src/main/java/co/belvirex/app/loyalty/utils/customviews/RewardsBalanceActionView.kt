/*
 * A toolbar item that shows the points balance as formatted text, plus a dot whose background
 * loops an animation while shown. Callers push state in through the two setters.
 */
package co.belvirex.app.loyalty.utils.customviews

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.animation.AnimationUtils
import android.widget.FrameLayout
import co.belvirex.app.R
import co.belvirex.app.loyalty.databinding.ActionViewRewardsBalanceBinding
import co.belvirex.app.utils.extensions.setVisible

/** The toolbar's rewards item: the points balance, with a pulsing dot while a reward can be applied. */
class RewardsBalanceActionView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Inflated into this FrameLayout itself, so the content exists as soon as the view is
     * constructed.
     */
    private val binding = ActionViewRewardsBalanceBinding.inflate(LayoutInflater.from(context), this, true)

    fun setBalance(balance: Int) {
        binding.balanceTextView.text = resources.getString(R.string.loyalty_number_with_comma, balance)
    }

    fun setShowingHighlight(isShowing: Boolean) {
        binding.dotLayout.setVisible(isShowing)
        if (isShowing) {
            // A fresh animation is loaded on each call, so showing the dot again restarts the
            // pulse. Clearing it when hidden stops the loop.
            binding.dotViewBackground.startAnimation(AnimationUtils.loadAnimation(context, co.belvirex.app.loyalty.R.anim.cycle_resize))
        } else {
            binding.dotViewBackground.clearAnimation()
        }
    }
}
