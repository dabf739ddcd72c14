package co.belvirex.app.loyalty.models.loyalty.swell

import com.google.gson.annotations.SerializedName

/** Points earned toward the next VIP tier. */
data class VipTierBalanceSwell(@SerializedName("pointsEarned") val pointsEarned: Long?)

/** Points still needed for the next VIP tier. */
data class VipTierUpgradeSwell(@SerializedName("pointsNeeded") val pointsNeeded: Long?)
