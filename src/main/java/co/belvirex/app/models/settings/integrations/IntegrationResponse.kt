package co.belvirex.app.models.settings.integrations

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * A Parse cloud function's answer over REST: `{"result": ...}`.
 */
class IntegrationResponse<T>(@SerializedName("result") @Expose val result: T? = null)
