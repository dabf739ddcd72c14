package co.belvirex.app.models.storeLocator.responses

import com.google.gson.annotations.SerializedName

/** What an inventory indicator's value tells: the units left when they are few. */
enum class BelvirexInventoryIndicatorType {
    /**
     * A JSON value other than these two reads as null.
     */
    @SerializedName("in_stock") IN_STOCK,
    @SerializedName("low_stock") LOW_STOCK
}
