/*
 * Balance view for Smile data. After the base bind sets the balance and banner, setupVipTier shows
 * a tier line only when the stored Loyalty has a non-blank VIP tier name. It reads that name
 * through the base's loyalty property, so it depends on super.bind running first.
 */
package co.belvirex.app.loyalty.utils.customviews.balance

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import co.belvirex.app.R
import co.belvirex.app.loyalty.databinding.ViewLoyaltyBalanceBinding
import co.belvirex.app.loyalty.databinding.ViewLoyaltyBalanceSimpleBinding
import co.belvirex.app.loyalty.models.loyalty.smile.LoyaltySmile
import co.belvirex.app.utils.extensions.gone
import co.belvirex.app.utils.extensions.visible

class LoyaltySmileBalanceView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : BaseLoyaltyBalanceView(context, attrs, defStyleAttr) {

    private val binding = ViewLoyaltyBalanceSimpleBinding.inflate(LayoutInflater.from(context), this, true)
    override val viewLoyaltyBalanceBinding: ViewLoyaltyBalanceBinding = binding.balanceView

    fun bind(loyaltySmile: LoyaltySmile, bannerUrl: String?) {
        super.bind(loyaltySmile, bannerUrl)
        // Must follow super.bind, which sets the loyalty property read here.
        setupVipTier()
    }

    private fun setupVipTier() {
        // A null loyalty or tier name becomes empty and falls through to the hidden branch.
        val vipTierName = loyalty?.vipTierName.orEmpty()
        // isNotBlank also rejects whitespace-only names such as a single space.
        if (vipTierName.isNotBlank()) {
            binding.tierTextView.visible()
            binding.tierTextView.text = resources.getString(R.string.loyalty_tier, vipTierName)
        }
        else {
            // Calls gone() so that rebinding without a tier does not leave an earlier tier line
            // showing.
            binding.tierTextView.gone()
        }
    }
}
