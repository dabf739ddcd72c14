/*
 * Forwards a reward code to the checkout repository as a discount to apply.
 */
package co.belvirex.app.loyalty.utils.repositories

import co.belvirex.app.utils.repositories.checkout.CheckoutRepository

private suspend fun applyRedeemedRewardDiscount(rewardCode: String) {
    CheckoutRepository.applyDiscount(rewardCode)
}
