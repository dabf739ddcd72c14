/*
 * Gson models of a FourSixty timeline reply. results holds posts, each with a main image URL and
 * links. Each link pins a product, with its remote id, name, price text and image URL, at x and y
 * on that image. Every field except links may be null.
 */
package co.belvirex.app.ugc.data.integrations.foursixty.models

import com.google.gson.annotations.SerializedName

/** A FourSixty post: its image and the products linked at points on it. */
data class FourSixtyModel(
    @SerializedName("main_image_url") val mainImageUrl: String?,
    @SerializedName("links") val links: List<FourSixtyLink> = emptyList()
)

data class FourSixtyLink(
    @SerializedName("x") val x: Int?,
    @SerializedName("y") val y: Int?,
    @SerializedName("product") val product: FourSixtyProduct?
)

data class FourSixtyProduct(
    @SerializedName("remote_id") val remoteId: String?,
    @SerializedName("name") val name: String?,
    @SerializedName("price") val price: String?,
    @SerializedName("image_url") val imageUrl: String?
)

data class FourSixtyResponse(@SerializedName("results") val results: List<FourSixtyModel>?)
