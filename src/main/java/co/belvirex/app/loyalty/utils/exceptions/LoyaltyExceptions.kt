package co.belvirex.app.loyalty.utils.exceptions

import androidx.annotation.StringRes
import co.belvirex.app.utils.pokos.UserException

/** A loyalty call that failed; [call] names it. */
class LoyaltyException(call: String) : Exception("Loyalty: $call failed")

/** A reward that could not be applied to the checkout, with the message to show. */
class ApplyLoyaltyRewardException(@StringRes messageRes: Int) : UserException(messageRes = messageRes)
