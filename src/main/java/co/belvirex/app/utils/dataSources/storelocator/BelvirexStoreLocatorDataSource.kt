package co.belvirex.app.utils.dataSources.storelocator

import co.belvirex.app.utils.enums.IntegrationsValues

/**
 * The store locator integration of the loaded app.
 */
object BelvirexStoreLocatorDataSource {

    /**
     * The line item attribute that carries the chosen store (the integration's key); null while
     * the integration is off.
     */
    val lineItemKey: String?
        get() = IntegrationsValues.getIntegrationIfEnabled(IntegrationsValues.STORE_LOCATOR)?.key
}
