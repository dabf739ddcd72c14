package co.belvirex.app.loyalty.models.reward

import android.content.Context
import co.belvirex.app.R
import co.belvirex.app.utils.BelvirexConfiguration
import co.belvirex.app.utils.extensions.getAsColor
import co.belvirex.app.utils.repositories.resourcerepository.ResourceRepository

/** A reward row that can be chosen; the chosen one is outlined in the theme's accent colour. */
abstract class BaseSelectableRewardItem(val reward: Reward, val isSelected: Boolean) {
    abstract val isViewClickable: Boolean
    val shouldEnableView: Boolean get() = isViewClickable

    /**
     * Only the selected row gets a colour, and null means no outline. Without a merchant accent
     * colour it falls back to the grey border colour.
     */
    fun getSelectionColorRes(context: Context): Int? =
        if (isSelected) BelvirexConfiguration.merchantThemeAccent?.getAsColor() ?: context.getColor(R.color.border_gray) else null

    /**
     * Rows that cannot be chosen show their text at half opacity.
     */
    fun getAlphaForTextViews(): Float = if (isViewClickable) 1f else 0.5f

    abstract fun getDescription(): String
}

/** A reward to buy with points; it can be chosen only while the balance covers it. */
class PurchasableRewardItem(reward: Reward, val canAfford: Boolean, isSelected: Boolean = false) : BaseSelectableRewardItem(reward, isSelected) {
    override val isViewClickable: Boolean get() = canAfford
    /**
     * The lock shows exactly when the row cannot be chosen.
     */
    val showLockIcon: Boolean? get() = !canAfford

    override fun getDescription(): String = ResourceRepository.getString(R.string.loyalty_points_cost, reward.pointsPrice)
}

/** A reward already bought and not used yet: its code. */
class UnclaimedRewardItem(reward: Reward, isSelected: Boolean = false) : BaseSelectableRewardItem(reward, isSelected) {
    /**
     * A bought reward can always be chosen.
     */
    override val isViewClickable: Boolean get() = true

    /**
     * A null code is formatted as empty text.
     */
    override fun getDescription(): String = ResourceRepository.getString(R.string.loyalty_reward_code, reward.redeemedCode.orEmpty())
}
