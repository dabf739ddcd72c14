/*
 * Retrofit endpoints for Yotpo gallery images, paged by page and per_page. They fetch either one
 * product id's images or a named album's, and both yield a YotpoUGCResponse.
 */
package co.belvirex.app.ugc.data.integrations.yotpo

import co.belvirex.app.ugc.data.integrations.yotpo.models.YotpoUGCResponse
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

interface YotpoUGCService {
    @GET("albums/product/{productId}")
    suspend fun getProductImages(@Path("productId") productId: String, @Query("page") page: Int, @Query("per_page") perPage: Int): YotpoUGCResponse

    @GET("albums/{album}")
    suspend fun getPhotosByAlbum(@Path("album") album: String, @Query("page") page: Int, @Query("per_page") perPage: Int): YotpoUGCResponse
}
