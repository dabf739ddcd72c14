/*
 * Gson models of a Yotpo album reply: response wraps an images list whose entries give a source,
 * an original image URL, and tagged products with domain key, name and image URL. Only response is
 * declared non-null.
 */
package co.belvirex.app.ugc.data.integrations.yotpo.models

import com.google.gson.annotations.SerializedName

/** A Yotpo gallery image; [originalImageUrl] comes protocol-relative (`//host/...`). */
data class YotpoUGCImage(
    @SerializedName("source") val source: String?,
    @SerializedName("original_image_url") val originalImageUrl: String?,
    @SerializedName("tagged_products") val taggedProducts: List<YotpoUGCProduct>?
)

data class YotpoUGCProduct(
    @SerializedName("domain_key") val domainKey: String?,
    @SerializedName("name") val name: String?,
    @SerializedName("image_url") val imageUrl: String?
)

data class YotpoUGCResponse(@SerializedName("response") val response: Images) {
    data class Images(@SerializedName("images") val images: List<YotpoUGCImage>?)
}
