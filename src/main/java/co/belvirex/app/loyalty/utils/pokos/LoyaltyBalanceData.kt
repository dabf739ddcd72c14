/*
 * Holds a Loyalty value together with a nullable banner URL string.
 */
package co.belvirex.app.loyalty.utils.pokos

import co.belvirex.app.loyalty.models.loyalty.Loyalty

data class LoyaltyBalanceData(val loyalty: Loyalty, val bannerUrl: String?)
