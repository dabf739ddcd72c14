package co.belvirex.app.loyalty.models.loyalty.smile

import co.belvirex.app.loyalty.models.loyalty.Loyalty

/** A Smile customer's loyalty: the shared balance, referral link and VIP tier only. */
class LoyaltySmile : Loyalty()
