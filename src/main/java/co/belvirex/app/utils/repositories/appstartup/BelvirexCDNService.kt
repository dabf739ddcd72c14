package co.belvirex.app.utils.repositories.appstartup

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import retrofit2.http.GET

/**
 * The CDN's `network` document: where the shop's Storefront GraphQL proxy lives.
 */
interface BelvirexCDNService {
    @GET("network")
    suspend fun network(): NetworkDocument

    /**
     * Matches a body shaped like {"network": {"shopifyCDN": "..."}}.
     */
    class NetworkDocument(@SerializedName("network") @Expose val network: Network)

    class Network(@SerializedName("shopifyCDN") @Expose val shopifyCDN: String)
}
