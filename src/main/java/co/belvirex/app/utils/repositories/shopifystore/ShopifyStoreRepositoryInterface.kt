package co.belvirex.app.utils.repositories.shopifystore

/**
 * Every value is read from the loaded configuration on each access.
 */
interface ShopifyStoreRepositoryInterface {
    /** `<store>.myshopify.com`, routed while ConfigDataSource.serverUrl is set; null without a store. */
    val storeDomain: String?
    /** `https://<store>.myshopify.com/`, routed while ConfigDataSource.serverUrl is set. */
    val storeBaseURL: String
    /**
     * Each check compares the exact handle; a blank or missing store matches none.
     */
    fun isCultureKings(): Boolean
    fun isUrbanPlanet(): Boolean
    fun isKirill(): Boolean
    /** The country (ISO code) Culture Kings' store sells to now: the current currency's country. */
    fun getCultureKingsCountry(): String
    /** The cart's title: "bag" for stores that call it so. */
    fun getMyCartRes(): Int
    /** The add-to-cart button's label. */
    fun getAddToCartRes(): Int
    /** The title of the checkout notes screen. */
    fun getAddCheckoutNotesMessage(): String
    /** The store's customer account page on the web. */
    fun getAccountURL(): String
}
