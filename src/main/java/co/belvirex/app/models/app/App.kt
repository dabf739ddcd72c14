package co.belvirex.app.models.app

import co.belvirex.app.models.settings.Settings
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * The app's configuration record (the result of the backend's queryApplication).
 *
 * @property shopifyStore The store's handle, the first label of `<handle>.myshopify.com`.
 * @property shopifyApiKey The Storefront API access token.
 */
data class App(
    @SerializedName("shopifyStore") @Expose val shopifyStore: String? = null,
    @SerializedName("shopifyApiKey") @Expose val shopifyApiKey: String? = null,
    @SerializedName("nativeCheckout") @Expose val nativeCheckout: Boolean? = null,
    @SerializedName("mainLogo") @Expose val mainLogo: String? = null,
    @SerializedName("appIcon") @Expose val appIcon: String? = null,
    @SerializedName("menuIcon") @Expose val menuIcon: String? = null,
    @SerializedName("cartIcon") @Expose val cartIcon: String? = null,
    @SerializedName("settings") @Expose val settings: Settings? = null
)
