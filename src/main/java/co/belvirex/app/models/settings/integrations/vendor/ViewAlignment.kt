/*
 * How a view is aligned; Gson reads it from "start", "center" or "end".
 */
package co.belvirex.app.models.settings.integrations.vendor

import com.google.gson.annotations.SerializedName

enum class ViewAlignment {
    @SerializedName("start") START,
    @SerializedName("center") CENTER,
    @SerializedName("end") END
}
