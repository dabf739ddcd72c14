/*
 * Gson model of Swell loyalty data that works out VIP tier progress, counting any missing points
 * as zero.
 */
package co.belvirex.app.loyalty.models.loyalty.swell

import co.belvirex.app.loyalty.models.loyalty.Loyalty
import co.belvirex.app.utils.extensions.isNotNull
import co.belvirex.utilities.extensions.numbers.orZero

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class LoyaltySwell(
    @SerializedName("vipTierBalance")
    @Expose
    val vipTierBalance: VipTierBalanceSwell?,
    @SerializedName("vipTierUpgradeReq")
    @Expose
    val vipTierUpgrade: VipTierUpgradeSwell?,
    @SerializedName("totalVipTiers")
    @Expose
    val totalVipTiers: Int?,
    @SerializedName("vipTierNumber")
    @Expose
    val vipTierNumber: Int?,
): Loyalty() {

    /**
     * True only when both the tier number and the tier count were sent.
     */
    val hasVipTierProgress: Boolean
        get() = vipTierNumber.isNotNull() && totalVipTiers.isNotNull()

    val currentPointsVipTier: Long
        get() {
            val currentPoints = vipTierBalance?.pointsEarned.orZero()
            val nextTierPoints = pointsRequiredVipTierUpgrade

            // Caps points at the upgrade target; since that target adds pointsNeeded to the points
            // earned, the cap applies only when pointsNeeded is negative.
            return if (currentPoints > nextTierPoints) {
                nextTierPoints
            } else currentPoints
        }

    /**
     * For example, 1200 earned plus 300 needed gives a target of 1500.
     */
    val pointsRequiredVipTierUpgrade: Long
        get() = vipTierBalance?.pointsEarned.orZero() + vipTierUpgrade?.pointsNeeded.orZero()
}
