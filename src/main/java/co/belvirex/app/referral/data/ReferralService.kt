/*
 * Retrofit call that posts a referral request to the backend and returns the reply holding the
 * shopper's link.
 */
package co.belvirex.app.referral.data

import co.belvirex.app.referral.data.models.ReferralRequest
import co.belvirex.app.referral.data.models.ReferralResponse
import retrofit2.http.Body
import retrofit2.http.POST

/** The backend's referral function (Parse REST). */
interface ReferralService {
    @POST("functions/integrations_referral_link")
    suspend fun fetchReferralData(@Body request: ReferralRequest): ReferralResponse
}
