/*
 * Shared base for loyalty balance views. A subclass inflates its own layout and exposes the
 * balance section through viewLoyaltyBalanceBinding, then calls bind to fill in the points text
 * and banner image. bind also stores the Loyalty in loyalty so subclasses can read it afterwards.
 */
package co.belvirex.app.loyalty.utils.customviews.balance

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.core.text.HtmlCompat
import co.belvirex.app.R
import co.belvirex.app.loyalty.databinding.ViewLoyaltyBalanceBinding
import co.belvirex.app.loyalty.models.loyalty.Loyalty
import co.belvirex.app.utils.extensions.setUrlWithOwner
import co.belvirex.utilities.extensions.numbers.orZero

abstract class BaseLoyaltyBalanceView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Must be ready before bind runs; subclasses assign it in a property initializer from their
     * own inflated binding.
     */
    protected abstract val viewLoyaltyBalanceBinding: ViewLoyaltyBalanceBinding
    protected var loyalty: Loyalty? = null

    protected fun bind(loyalty: Loyalty, bannerUrl: String?) {
        this.loyalty = loyalty
        // A null balance becomes 0, so the plural lookup still gets a quantity.
        setupBalance(loyalty.pointsBalance.orZero())
        setupBannerImage(bannerUrl)
    }

    private fun setupBalance(balance: Int) {
        // balance is passed twice, once to choose the plural form, such as 1 versus 5, and once as
        // the format argument.
        viewLoyaltyBalanceBinding.balanceTextView.text = HtmlCompat.fromHtml(
            resources.getQuantityString(R.plurals.loyalty_your_balance, balance, balance),
            HtmlCompat.FROM_HTML_MODE_LEGACY
        )
    }

    private fun setupBannerImage(bannerUrl: String?) {
        viewLoyaltyBalanceBinding.imageView.setUrlWithOwner(context, bannerUrl)
    }
}
