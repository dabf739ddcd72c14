/*
 * Builds HTTP Basic Authorization header values by Base64-encoding "username:password" without
 * line wraps.
 */
package co.belvirex.app.utils.helpers

import android.util.Base64
import co.belvirex.utilities.extensions.strings.asBase64

object BasicAuthHelper {
    const val KEY = "Authorization"

    /**
     * A null part becomes empty, so value(null, "pw") encodes ":pw".
     */
    fun value(username: String? = null, password: String?): String {
        return value("${username ?: ""}:${password ?: ""}")
    }

    fun value(usernamePassword: String): String {
        return "Basic ${usernamePassword.asBase64(Base64.NO_WRAP)}"
    }
}
