package co.belvirex.app.productdetailsmodels.models.blocks

import com.google.gson.annotations.SerializedName

/** Which Nosto recommendation feeds a related-products block. */
enum class NostoRelationship(val value: String) {
    /**
     * The settings use hyphenated names, and value holds the underscored form.
     */
    @SerializedName("viewed-together") VIEWED_TOGETHER("VIEWED_TOGETHER"),
    @SerializedName("bought-together") BOUGHT_TOGETHER("BOUGHT_TOGETHER")
}
