/*
 * Gson response models for the loyalty calls. Every field except canAffordAReward is nullable, so
 * an absent key arrives as null and callers must check for it.
 */
package co.belvirex.app.loyalty.models.responses

import co.belvirex.app.loyalty.models.loyalty.Loyalty
import co.belvirex.app.loyalty.models.loyalty.smile.LoyaltySmile
import co.belvirex.app.loyalty.models.reward.Reward
import com.google.gson.annotations.SerializedName

/** A customer lookup: the loyalty session [token] for the later calls and the customer's loyalty. */
abstract class BaseCustomerResponseResult {
    abstract val token: String?
    abstract val loyalty: Loyalty?
}

/**
 * Declares loyalty as LoyaltySmile, so Gson builds that subclass from the loyalty object while
 * callers see it as Loyalty through the base class.
 */
class SmileCustomerResponseResult(
    @SerializedName("token") override val token: String?,
    @SerializedName("loyalty") override val loyalty: LoyaltySmile?
) : BaseCustomerResponseResult()

class RedeemOptionsResult(@SerializedName("products") val products: List<Reward>?)

class RedeemCodeResult(
    @SerializedName("code") val code: String?,
    @SerializedName("pointsBalance") val pointsBalance: Int?
)

class CheckRedemptionResult(
    @SerializedName("pointsBalance") val pointsBalance: Int?,
    @SerializedName("canAffordAReward") val canAffordAReward: Boolean
)
