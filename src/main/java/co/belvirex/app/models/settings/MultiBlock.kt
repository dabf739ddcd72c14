package co.belvirex.app.models.settings

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * A dashboard tab: its name, an optional icon name, and its blocks.
 */
class MultiBlock(
    @SerializedName("name") @Expose val name: String = "",
    @SerializedName("icon") @Expose val icon: String? = null,
    @SerializedName("blocks") @Expose val blocks: List<SettingsBlock> = listOf()
)
