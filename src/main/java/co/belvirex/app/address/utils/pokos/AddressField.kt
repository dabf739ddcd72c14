/*
 * Gson model of one address form field: its kind, the label to show and the list of options that
 * can be picked for it.
 */
package co.belvirex.app.address.utils.pokos

import co.belvirex.app.address.utils.enums.ShippingFieldType

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class AddressField(

    @SerializedName("type")
    @Expose
    var type: ShippingFieldType? = null,

    @SerializedName("label")
    @Expose
    var label: String? = null,

    @SerializedName("options")
    @Expose
    var options: List<AddressFieldOption> = listOf()
)
