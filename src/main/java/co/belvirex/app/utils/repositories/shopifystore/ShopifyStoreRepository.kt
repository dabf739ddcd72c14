package co.belvirex.app.utils.repositories.shopifystore

import co.belvirex.app.R
import co.belvirex.app.utils.BelvirexConfiguration
import co.belvirex.app.utils.dataSources.parse.ConfigDataSource
import co.belvirex.app.utils.repositories.multicurrency.MultiCurrencyRepository
import co.belvirex.app.utils.repositories.resourcerepository.ResourceRepository

/**
 * The Shopify store of the loaded app (App.shopifyStore, the store's myshopify handle) and the
 * store-specific switches that depend on it.
 */
object ShopifyStoreRepository : ShopifyStoreRepositoryInterface {

    private const val CULTURE_KINGS = "culturekings"
    private const val URBAN_PLANET = "urbanplanet"
    private const val URBAN_PLANET_FRENCH = "urbanplanet-fr"
    private const val FASHION_NOVA = "fashionnova"
    private const val CHARLOTTE_RUSSE = "charlotterusse"
    private const val KIRILL = "kirill"
    private const val DOSE_OF_COLORS = "doseofcolors"

    /**
     * A blank handle counts as no store. Every store check below is then false and storeDomain is
     * null.
     */
    private val store: String? get() = BelvirexConfiguration.app.shopifyStore?.takeIf { it.isNotBlank() }

    /**
     * Without the routing setting this is a bare domain; with it, the routed URL (scheme included),
     * which the Shopify SDK then uses as the base of `api/<version>/graphql`.
     */
    override val storeDomain: String?
        get() = store?.let { ConfigDataSource.routed("https://$it.myshopify.com").removePrefix("https://") }

    override val storeBaseURL: String
        get() = ConfigDataSource.routed("https://${store.orEmpty()}.myshopify.com/")

    override fun getAccountURL() = "${storeBaseURL}account"

    override fun isCultureKings() = store == CULTURE_KINGS

    /**
     * The English and the French handles both count.
     */
    override fun isUrbanPlanet() = isUrbanPlanetEnglishStore() || isUrbanPlanetFrenchStore()

    fun isUrbanPlanetEnglishStore() = store == URBAN_PLANET

    fun isUrbanPlanetFrenchStore() = store == URBAN_PLANET_FRENCH

    /** The production store only; its other stores have suffixed handles. */
    fun isFashionNovaProd() = store == FASHION_NOVA

    /**
     * Matches the production handle and every handle that begins with it, such as the suffixed
     * ones.
     */
    fun isAnyFashionNova() = store?.startsWith(FASHION_NOVA) == true

    fun isCharlotteRusse() = store == CHARLOTTE_RUSSE

    override fun isKirill() = store == KIRILL

    /**
     * Follows the current currency's locale, so it changes when the shopper switches currency.
     */
    override fun getCultureKingsCountry(): String = MultiCurrencyRepository.getCurrentCurrencyLocale().country

    val isDoseOfColors: Boolean get() = store == DOSE_OF_COLORS

    /**
     * These stores call the cart a bag; both labels below depend on this.
     */
    private val isBagStore: Boolean get() = isAnyFashionNova() || isUrbanPlanet()

    override fun getMyCartRes() = if (isBagStore) R.string.cart_my_bag else R.string.cart_my_cart

    override fun getAddToCartRes() = if (isBagStore) R.string.common_add_to_bag else R.string.common_add_to_cart

    override fun getAddCheckoutNotesMessage() = ResourceRepository.getString(R.string.checkout_add_notes)

    /** The UGC gallery's header. */
    val foursixtyHeaderMessage: String
        get() = ResourceRepository.getString(R.string.ugc_see_it_instagram_header_message)
}
