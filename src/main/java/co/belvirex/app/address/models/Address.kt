package co.belvirex.app.address.models

import com.google.gson.annotations.SerializedName

/** An address found by geocoding a picked place. */
data class Address(
    @SerializedName("streetNumber") var streetNumber: String? = null,
    @SerializedName("streetName") var streetName: String? = null,
    @SerializedName("city") var city: String? = null,
    @SerializedName("state") var state: String? = null,
    @SerializedName("province") var province: String? = null,
    @SerializedName("zipCode") var zipCode: String? = null,
    @SerializedName("country") var country: String? = null
)
