/*
 * The installment-payment vendors that an installment-provider block may name, each read from its
 * lowercase JSON string.
 */
package co.belvirex.app.productdetailsmodels.models.blocks

import com.google.gson.annotations.SerializedName

enum class InstallmentProviderVendor {
    @SerializedName("quadpay") QUADPAY,
    @SerializedName("afterpay") AFTERPAY,
    @SerializedName("klarna") KLARNA,
    @SerializedName("sezzle") SEZZLE,
    @SerializedName("affirm") AFFIRM
}
