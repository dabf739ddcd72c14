/*
 * A discount code paired with the raw id of the product it makes free.
 */
package co.belvirex.app.models.settings

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class FreeGiftDiscount(
    @SerializedName("discountCode") @Expose val discountCode: String? = null,
    @SerializedName("freeProductRawID") @Expose val freeProductRawID: String? = null
)
