/*
 * Looks up the Shopify CDN URL by calling a Retrofit service at a fixed CDN host and reading it
 * from the nested network response.
 */
package co.belvirex.app.utils.repositories.appstartup

import co.belvirex.app.utils.helpers.RetrofitHelper

class BelvirexCDNRepository(private val retrofitHelper: RetrofitHelper = RetrofitHelper) {

    /**
     * Built lazily, so the client is created only on the first call.
     */
    private val client: BelvirexCDNService by lazy {
        retrofitHelper.createClient(
            CDN_BASE_URL,
            null,
            "X-Authorization"
        ).create(BelvirexCDNService::class.java)
    }

    suspend fun getShopifyCDNUrl(): String {
        return client.network().network.shopifyCDN
    }

    companion object {
        private const val CDN_BASE_URL = "https://cdn.storefront.example/"
    }
}
