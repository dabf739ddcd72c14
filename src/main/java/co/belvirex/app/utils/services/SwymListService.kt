/*
 * Retrofit calls to Swym's lists API. register trades a device uuid for a Session, and that
 * Session's regid and sessionid then go into the form of every list call, with the shop as the pid
 * query parameter. Adding, deleting and swapping items all post to update-ctx; they differ only in
 * the form fields they fill.
 */
package co.belvirex.app.utils.services

import co.belvirex.datamodel.models.wishlist.swym.SwymList
import co.belvirex.datamodel.models.wishlist.swym.SwymListItem
import com.google.gson.annotations.SerializedName
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * Swym's lists API: every call names the shop (pid) and the shopper (regid, sessionid); items go
 * as JSON arrays of {epi, empi, du}.
 */
interface SwymListService {

    /**
     * Both fields default to empty strings, which gives the class a no-argument constructor, so
     * Gson leaves a field empty when the answer lacks it.
     */
    class Session(@SerializedName("regid") val regId: String = "", @SerializedName("sessionid") val sessionId: String = "")

    /**
     * Either part stays null when the answer leaves it out.
     */
    class ListContents(@SerializedName("list") val list: SwymList? = null, @SerializedName("items") val items: List<SwymListItem>? = null)

    /**
     * The Session returned supplies the regId and sessionId that every later call needs.
     */
    @FormUrlEncoded
    @POST("api/v3/provider/register")
    suspend fun register(@Query("pid") partnerId: String, @Field("uuid") deviceId: String): Session

    @FormUrlEncoded
    @POST("api/v3/lists/create")
    suspend fun createList(@Query("pid") partnerId: String, @Field("regid") regId: String, @Field("sessionid") sessionId: String, @Field("lname") name: String): SwymList

    @FormUrlEncoded
    @POST("api/v3/lists/fetch-lists")
    suspend fun fetchLists(@Query("pid") partnerId: String, @Field("regid") regId: String, @Field("sessionid") sessionId: String): List<SwymList>

    @FormUrlEncoded
    @POST("api/v3/lists/fetch-list-with-contents")
    suspend fun fetchListWithContents(@Query("pid") partnerId: String, @Field("regid") regId: String, @Field("sessionid") sessionId: String, @Field("lid") listId: String): ListContents

    /**
     * Sends items as the "a" field; the caller passes the JSON array already turned into a string.
     */
    @FormUrlEncoded
    @POST("api/v3/lists/update-ctx")
    suspend fun addSwymVariant(@Query("pid") partnerId: String, @Field("regid") regId: String, @Field("sessionid") sessionId: String, @Field("lid") listId: String, @Field("a") items: String): SwymList

    /**
     * The same endpoint, with the JSON array of items to drop sent as the "d" field.
     */
    @FormUrlEncoded
    @POST("api/v3/lists/update-ctx")
    suspend fun deleteSwymVariants(@Query("pid") partnerId: String, @Field("regid") regId: String, @Field("sessionid") sessionId: String, @Field("lid") listId: String, @Field("d") items: String): SwymList

    /**
     * Sends both fields in one call, so a variant swap is a single request.
     */
    @FormUrlEncoded
    @POST("api/v3/lists/update-ctx")
    suspend fun updateSwymVariant(@Query("pid") partnerId: String, @Field("regid") regId: String, @Field("sessionid") sessionId: String, @Field("lid") listId: String, @Field("a") added: String, @Field("d") deleted: String): SwymList

    /**
     * Changes only the list's name, given as lname.
     */
    @FormUrlEncoded
    @POST("api/v3/lists/update")
    suspend fun updateSwymListName(@Query("pid") partnerId: String, @Field("regid") regId: String, @Field("sessionid") sessionId: String, @Field("lid") listId: String, @Field("lname") name: String): SwymList

    @FormUrlEncoded
    @POST("api/v3/lists/delete-list")
    suspend fun deleteList(@Query("pid") partnerId: String, @Field("regid") regId: String, @Field("sessionid") sessionId: String, @Field("lid") listId: String): SwymList
}
