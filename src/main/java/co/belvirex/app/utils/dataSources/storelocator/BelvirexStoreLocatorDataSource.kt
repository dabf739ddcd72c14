package co.belvirex.app.utils.dataSources.storelocator

import co.belvirex.app.models.app.StoreLocation
import co.belvirex.app.models.settings.integrations.IntegrationRequest
import co.belvirex.app.models.settings.integrations.IntegrationResponse
import co.belvirex.app.models.storeLocator.responses.BelvirexInventoryLocation
import co.belvirex.app.utils.dataSources.parse.ConfigDataSource
import co.belvirex.app.utils.enums.IntegrationsValues
import co.belvirex.app.utils.helpers.RetrofitHelper
import co.belvirex.app.utils.repositories.appswitch.AppSwitchRepository
import com.google.gson.annotations.SerializedName
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * The store locator integration of the loaded app: the shop's stores and their pickup inventory,
 * from the backend's integrations_dispatchAction.
 */
object BelvirexStoreLocatorDataSource {

    /**
     * The line item attribute that carries the chosen store (the integration's key); null while
     * the integration is off.
     */
    val lineItemKey: String?
        get() = IntegrationsValues.getIntegrationIfEnabled(IntegrationsValues.STORE_LOCATOR)?.key

    /**
     * A getter, so each call builds a client from the current server and application id. Switching
     * apps takes effect on the next request.
     */
    private val service: StoreLocatorService
        get() = RetrofitHelper.createClient(ConfigDataSource.parseServer, listOf("X-Parse-Application-Id" to ConfigDataSource.parseApplicationId))
            .create(StoreLocatorService::class.java)

    /**
     * Empty when the response has no result or no stores.
     */
    suspend fun fetchStores(): List<StoreLocation> =
        service.fetchStores(request("storeLocations", emptyMap())).result?.stores.orEmpty()

    /** For each store, how soon it can have [items] (raw variant id to quantity) ready for pickup. */
    suspend fun fetchPickupAvailability(items: Map<String, Int>): List<BelvirexInventoryLocation> =
        service.fetchInventory(request("pickupAvailability", mapOf("items" to items.map { (id, quantity) -> mapOf("variantId" to id, "quantity" to quantity) })))
            .result?.locations.orEmpty()

    /**
     * For example, action "storeLocations" sends the current app id with {"name":
     * "storeLocations", "params": {}}. The backend picks the action by this name.
     */
    private fun request(action: String, params: Map<String, Any>) =
        IntegrationRequest(AppSwitchRepository.getCurrentAppId(), mapOf("name" to action, "params" to params))

    /**
     * Both calls post to one endpoint. Only the action name in the body tells them apart, so the
     * response types must match the action.
     */
    private interface StoreLocatorService {
        @POST("functions/integrations_dispatchAction")
        suspend fun fetchStores(@Body request: IntegrationRequest): IntegrationResponse<Stores>

        @POST("functions/integrations_dispatchAction")
        suspend fun fetchInventory(@Body request: IntegrationRequest): IntegrationResponse<Inventory>
    }

    /**
     * Null lists are read as empty by the callers above.
     */
    private class Stores(@SerializedName("stores") val stores: List<StoreLocation>?)
    private class Inventory(@SerializedName("locations") val locations: List<BelvirexInventoryLocation>?)
}
