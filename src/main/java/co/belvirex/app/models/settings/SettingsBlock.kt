package co.belvirex.app.models.settings

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import co.belvirex.app.models.ugc.UGCImage
import co.belvirex.app.utils.pokos.CountdownTimerData
import co.belvirex.app.utils.pokos.ProductWithVariantId
import com.shopify.buy3.Storefront
import java.util.Date

/**
 * One dashboard block of the settings; [type] is a DashboardBlockType string. The fields after the
 * constructor are filled while the dashboard loads and are not part of the JSON.
 *
 * @property collections Raw numeric collection ids.
 * @property productIds Raw numeric product ids.
 * @property source The URL a custom block loads.
 */
class SettingsBlock(
    @SerializedName("type") @Expose val type: String? = null,
    @SerializedName("title") @Expose val title: String? = null,
    @SerializedName("destination") @Expose val destination: String? = null,
    @SerializedName("actionOption") @Expose val actionOption: ActionEnum? = null,
    @SerializedName("collections") @Expose val collections: List<Long>? = null,
    @SerializedName("productIds") @Expose val productIds: List<String> = listOf(),
    @SerializedName("imageSrc") @Expose val imageSrc: String? = null,
    @SerializedName("videoSource") @Expose val videoSource: String? = null,
    @SerializedName("webviewUrl") @Expose val webviewUrl: String? = null,
    @SerializedName("source") @Expose val source: String? = null,
    @SerializedName("multiplier") @Expose val multiplier: Float? = null,
    @SerializedName("itemCount") @Expose val itemCount: Int? = null,
    @SerializedName("imageFill") @Expose val imageFill: Boolean? = null,
    @SerializedName("hideTitles") @Expose val hideTitles: Boolean? = null,
    @SerializedName("overlays") @Expose val overlays: Boolean? = null,
    @SerializedName("countdownDate") @Expose val countdownDate: Date? = null,
    @SerializedName("showPhotoSearch") @Expose var showPhotoSearch: Boolean = false,
    @SerializedName("showBarcodeScanner") @Expose var showBarcodeScanner: Boolean = false,
    @SerializedName("vendorEnabled") @Expose var vendorEnabled: Boolean = false
) {
    /** Position in the dashboard, set when the block is clicked or viewed. */
    @Transient var index: String? = null
    /**
     * Gson skips transient fields, so nothing below is read from or written to the settings JSON;
     * each keeps its initial value until the dashboard sets it.
     */
    @Transient var multiBlockName: String? = null
    /**
     * Starts empty. An empty list can mean not loaded yet as well as no collections.
     */
    @Transient var collectionsObjects: List<Storefront.Collection> = listOf()
    /**
     * Null until set, unlike the lists beside it that start empty, so readers must null-check this
     * one.
     */
    @Transient var algoliaProducts: List<Storefront.Product>? = null
    @Transient var recentlyViewedProducts: List<ProductWithVariantId> = listOf()
    @Transient var ugcImages: List<UGCImage> = listOf()
    /**
     * Null until set. The date it counts to comes from [countdownDate].
     */
    @Transient var countdownTimerData: CountdownTimerData? = null
}
