package co.belvirex.app.models.syte

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/** A product Syte offers for a detected item, with how well it matches ([score]). */
class Ad(
    @SerializedName("score") @Expose val score: Double = 0.0,
    @SerializedName("price") @Expose val price: Double = 0.0,
    @SerializedName("originalData") @Expose val originalData: OriginalData = OriginalData()
) {
    /** [shopifyId] is the Shopify product's numeric id. */
    class OriginalData(@SerializedName("shopifyId") @Expose val shopifyId: String = "")
}
