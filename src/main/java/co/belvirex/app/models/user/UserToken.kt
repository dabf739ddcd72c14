package co.belvirex.app.models.user

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * The signed-in customer's Storefront access token and when it expires (epoch milliseconds).
 */
data class UserToken(
    @SerializedName("token") @Expose val token: String,
    @SerializedName("expiresAt") @Expose val expiresAt: Long
)

/** No token counts as expired: the shopper has to sign in. */
fun UserToken?.isExpired(): Boolean = this == null || expiresAt <= System.currentTimeMillis()
