/*
 * Balance view for LoyaltyLion data that adds a progress bar toward the VIP tier maximum. bind
 * runs the base bind for the balance text and banner first. setupProgressBar then shows the
 * progress layout and applies the merchant accent tint when one is configured. It also fills in
 * the tier name and the texts showing the balance against the maximum.
 */
package co.belvirex.app.loyalty.utils.customviews.balance

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.LayoutInflater
import co.belvirex.app.R
import co.belvirex.app.loyalty.databinding.ViewLoyaltyBalanceBinding
import co.belvirex.app.loyalty.databinding.ViewLoyaltyBalanceWithProgressBarBinding
import co.belvirex.app.loyalty.models.loyalty.loyaltylion.LoyaltyLion
import co.belvirex.app.utils.BelvirexConfiguration
import co.belvirex.app.utils.extensions.asColor
import co.belvirex.app.utils.extensions.gone
import co.belvirex.app.utils.extensions.visible
import co.belvirex.utilities.extensions.numbers.orZero

class LoyaltyLionBalanceView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : BaseLoyaltyBalanceView(context, attrs, defStyleAttr) {

    private val binding = ViewLoyaltyBalanceWithProgressBarBinding.inflate(LayoutInflater.from(context), this, true)
    /**
     * The base class writes into the balance section nested inside this progress layout.
     */
    override val viewLoyaltyBalanceBinding: ViewLoyaltyBalanceBinding = binding.balanceView

    fun bind(loyaltyLion: LoyaltyLion, bannerUrl: String?) {
        super.bind(loyaltyLion, bannerUrl)
        setupProgressBar(loyaltyLion)
    }

    private fun setupProgressBar(loyaltyLion: LoyaltyLion) {
        binding.progressLayout.visible()

        val vipTierMax = loyaltyLion.vipTierMaxAsInt
        // Uses the same null-to-zero rule as the base, so the bar and its texts agree with the
        // balance line.
        val balance = loyaltyLion.pointsBalance.orZero()

        // Set progress bar accent color from theme
        BelvirexConfiguration.merchantThemeAccent?.asColor?.let {
            // Without a configured accent the bar keeps the tint from its layout.
            binding.progressBar.progressTintList = ColorStateList.valueOf(it)
        }

        // Set progress bar max and progress
        binding.progressBar.max = vipTierMax
        // Max is set first because ProgressBar clamps progress to the current max. Setting 250
        // against the default max of 100 would show 100 even after the max rose to 1000.
        binding.progressBar.progress = balance

        // Set tier name and hide tier level
        binding.tierNameTextView.text = loyaltyLion.vipTierName.orEmpty()
        // Only the tier name is used here, so the level text is hidden with gone().
        binding.tierLevelTextView.gone()

        // Set progress text
        binding.progressTextView.text = resources.getString(R.string.loyalty_number_with_comma, balance)
        // These texts show the raw numbers, so a balance above the max still reads in full while
        // the bar stays full.
        binding.maxProgressTextView.text = resources.getString(R.string.loyalty_of_progress, vipTierMax)
    }
}
