package co.belvirex.app.models.settings

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * One filter value; [name] is the value matched (a product tag for Shopify filters).
 */
class Filter(
    @SerializedName("name") @Expose val name: String? = null,
    @SerializedName("deepLink") @Expose val deepLink: String? = null,
    @SerializedName("title") @Expose val title: String? = null,
    @SerializedName("amount") @Expose val amount: Int = 0,
    @SerializedName("image") @Expose val image: String? = null
) {
    @Transient var isSelected: Boolean = false

    val tag: String? get() = name

    /**
     * Falls back to name when title is missing, then to an empty string.
     */
    val filteredTitle: String get() = title ?: name.orEmpty()
}
