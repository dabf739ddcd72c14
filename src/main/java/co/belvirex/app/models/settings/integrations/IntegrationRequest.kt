package co.belvirex.app.models.settings.integrations

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Body of the backend's integrations_dispatchAction: the app id and the action
 * (`{name, params}`).
 */
class IntegrationRequest(
    @SerializedName("databaseId") @Expose val databaseId: String,
    @SerializedName("databaseAction") @Expose val databaseAction: Map<String, Any>
)
