package co.belvirex.app.models.syte

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/** An item Syte detected in a photo: [center] is [x, y], [offers] the link to its matching products. */
class SyteObjectFound(
    @SerializedName("label") @Expose val label: String = "",
    @SerializedName("center") @Expose val center: List<Double> = listOf(),
    @SerializedName("offers") @Expose val offers: String = ""
)
