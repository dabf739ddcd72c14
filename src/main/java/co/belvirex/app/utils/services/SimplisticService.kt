/*
 * Retrofit calls to the wishlist service. The shop always goes as a query parameter. The shopper
 * id goes as a query parameter on the read and as a form field on the two writes, and each call is
 * answered with a List<WishItem>.
 */
package co.belvirex.app.utils.services

import co.belvirex.datamodel.models.wishlist.WishItem
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * The simplistic-wishlist service: one list per shopper id, answered as its items.
 */
interface SimplisticService {
    @GET("wishlist")
    suspend fun getWishlist(@Query("shop") shop: String, @Query("id") shopperId: String): List<WishItem>

    /**
     * Retrofit leaves out a form field whose value is null, so a null productHandle is not sent.
     */
    @FormUrlEncoded
    @POST("wishlist/add")
    suspend fun addItem(
        @Query("shop") shop: String,
        @Field("id") shopperId: String,
        @Field("productId") productId: String,
        @Field("variantId") variantId: String,
        @Field("productHandle") productHandle: String?
    ): List<WishItem>

    /**
     * Each id in variantIds is sent as its own repeated variantId field.
     */
    @FormUrlEncoded
    @POST("wishlist/remove")
    suspend fun removeItems(@Query("shop") shop: String, @Field("id") shopperId: String, @Field("variantId") variantIds: List<String>): List<WishItem>
}
