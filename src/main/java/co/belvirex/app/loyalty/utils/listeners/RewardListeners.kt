package co.belvirex.app.loyalty.utils.listeners

/**
 * Positions index the adapter's current item list.
 */
interface PurchasableRewardClickListener {
    fun onPurchasableRewardClicked(position: Int)
}

interface UnclaimedRewardClickListener {
    fun onUnclaimedRewardClicked(position: Int)
}

/** Told when a chosen reward has been applied to the checkout. */
interface RewardApplicationListener {
    fun onRewardApplied()
}
