package co.belvirex.app.models.settings.integrations.wishlist

import co.belvirex.app.models.settings.integrations.Integration
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * A wishlist service's settings entry (swym, simplistic-wishlist): its API address; [key] is the
 * shop's id at the service.
 */
class WishlistServiceIntegration(
    @SerializedName("endpoint") @Expose val endpoint: String? = null
) : Integration()
