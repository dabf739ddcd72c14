package co.belvirex.app.account.utils.repositories

/**
 * Implemented by UserParseRepository, whose constructor defaults wire in its real sources.
 */
interface UserParseRepositoryInterface {
    /**
     * Ties the signed-in customer (raw Shopify id) to this device on the app's backend; throws
     * when the backend does not confirm it.
     */
    suspend fun identifyUserToDevice(shopifyUserId: String)
}
