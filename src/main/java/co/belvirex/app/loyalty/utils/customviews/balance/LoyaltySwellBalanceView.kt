/*
 * Shows a loyalty balance card with an added VIP tier progress section built from Swell loyalty
 * data. The layout with the progress bar is inflated into this view. Its nested balance binding is
 * passed to the base class through viewLoyaltyBalanceBinding. bind lets the base class fill the
 * balance part first, then fills or hides the progress section from the same LoyaltySwell.
 */
package co.belvirex.app.loyalty.utils.customviews.balance

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.LayoutInflater
import co.belvirex.app.R
import co.belvirex.app.loyalty.databinding.ViewLoyaltyBalanceBinding
import co.belvirex.app.loyalty.databinding.ViewLoyaltyBalanceWithProgressBarBinding
import co.belvirex.app.loyalty.models.loyalty.swell.LoyaltySwell
import co.belvirex.app.utils.BelvirexConfiguration
import co.belvirex.app.utils.extensions.getAsColor
import co.belvirex.app.utils.extensions.gone
import co.belvirex.app.utils.extensions.visible
import co.belvirex.utilities.extensions.numbers.orZero

class LoyaltySwellBalanceView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    BaseLoyaltyBalanceView(context, attrs, defStyleAttr) {

    /**
     * attachToRoot is true, so the inflated layout becomes this view's children during
     * construction. Property initializers run top to bottom, so binding already exists when the
     * next line reads balanceView from it.
     */
    private var binding = ViewLoyaltyBalanceWithProgressBarBinding.inflate(LayoutInflater.from(context), this, true)
    override val viewLoyaltyBalanceBinding: ViewLoyaltyBalanceBinding = binding.balanceView

    fun bind(loyaltySwell: LoyaltySwell, bannerUrl: String?) {
        super.bind(loyaltySwell, bannerUrl)
        setupProgressBar(loyaltySwell)
    }

    private fun setupProgressBar(loyaltySwell: LoyaltySwell) {
        // When there is no VIP tier progress, the whole progress layout is switched off with
        // gone(), so nothing from a previous bind stays visible.
        if (loyaltySwell.hasVipTierProgress) {
            binding.progressLayout.visible()

            // Both point values become Ints for the ProgressBar. For example, 500 points required
            // and 200 current points give max 500 and progress 200, so the bar is 40% full.
            val maxTierProgress = loyaltySwell.pointsRequiredVipTierUpgrade.toInt()
            val currentProgressPoints = loyaltySwell.currentPointsVipTier.toInt()
            val totalTiers = loyaltySwell.totalVipTiers.orZero()
            val currentTier = loyaltySwell.vipTierNumber.orZero()

            // The tint is set only when a merchant accent exists and getAsColor returns a non-null
            // color; otherwise the bar keeps the tint it already has.
            BelvirexConfiguration.merchantThemeAccent?.getAsColor().let { accentColor ->
                accentColor?.let {
                    binding.progressBar.progressTintList = ColorStateList.valueOf(it)
                }
            }
            binding.progressBar.max = maxTierProgress
            binding.progressBar.progress = currentProgressPoints

            binding.tierNameTextView.text = loyaltySwell.vipTierName.orEmpty()
            // totalTiers picks the plural form, and both numbers fill the placeholders. For
            // example, tier 2 of 5 uses quantity 5 with arguments 2 and 5. A null tier count or
            // tier number becomes 0 through orZero.
            binding.tierLevelTextView.text = resources.getQuantityString(R.plurals.loyalty_tier_level, totalTiers, currentTier, totalTiers)
            binding.progressTextView.text = resources.getString(R.string.loyalty_number_with_comma, currentProgressPoints)
            binding.maxProgressTextView.text = resources.getString(R.string.loyalty_of_progress, maxTierProgress)
        } else {
            binding.progressLayout.gone()
        }
    }
}
