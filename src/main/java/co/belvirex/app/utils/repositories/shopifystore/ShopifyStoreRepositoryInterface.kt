package co.belvirex.app.utils.repositories.shopifystore

interface ShopifyStoreRepositoryInterface {
    /** `<store>.myshopify.com`, routed while ConfigDataSource.serverUrl is set; null without a store. */
    val storeDomain: String?
    /** `https://<store>.myshopify.com/`, routed while ConfigDataSource.serverUrl is set. */
    val storeBaseURL: String
    /** The add-to-cart button's label. */
    val addToCartRes: Int
    fun isCultureKings(): Boolean
    fun isUrbanPlanet(): Boolean
    fun isKirill(): Boolean
}
