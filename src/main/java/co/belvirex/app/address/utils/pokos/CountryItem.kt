/*
 * Gson model pairing a country code, from the "country" key, with its address fields.
 */
package co.belvirex.app.address.utils.pokos

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class CountryItem(

    @SerializedName("country")
    @Expose
    var countryCode: String = "US",

    @SerializedName("fields")
    @Expose
    var fields: List<AddressField> = listOf()
)
