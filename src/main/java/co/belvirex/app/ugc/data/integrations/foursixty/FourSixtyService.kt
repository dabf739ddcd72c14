package co.belvirex.app.ugc.data.integrations.foursixty

import co.belvirex.app.ugc.data.integrations.foursixty.models.FourSixtyResponse
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * The feed name fills the path. Retrofit leaves out a null productId, which returns the whole
 * feed.
 */
interface FourSixtyService {
    /** A feed's posts, newest first; [productId] (raw id) keeps the posts that link that product. */
    @GET("{feed}/timeline.json")
    suspend fun fetchFourSixtyModels(
        @Path("feed") covertedId: String,
        @Query("page") page: Int,
        @Query("page_size") pageSize: Int,
        @Query("for_product") productId: String?
    ): FourSixtyResponse
}
