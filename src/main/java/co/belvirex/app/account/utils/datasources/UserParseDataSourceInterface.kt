package co.belvirex.app.account.utils.datasources

/**
 * Backend calls the account module makes for its signed-in customer.
 */
interface UserParseDataSourceInterface {
    /** Ties the Shopify customer to this device on the app's backend. */
    suspend fun identifyUserToDevice(shopifyUserId: String, appId: String, deviceId: String)
}
