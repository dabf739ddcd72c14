package co.belvirex.app.utils.repositories.giftengine

import co.belvirex.app.models.settings.themeoptions.GiftEngineFields
import co.belvirex.app.utils.BelvirexConfiguration
import co.belvirex.app.utils.dataSources.giftengine.GiftEngineDataSource
import co.belvirex.app.utils.extensions.metafieldAlias
import co.belvirex.app.utils.pokos.Metafield
import com.shopify.buy3.Storefront
import java.math.BigDecimal

/**
 * Gifts with purchase (themeOptions.giftEngine): the products of one collection, each unlocked
 * when the cart's subtotal reaches the amount in its threshold metafield.
 */
class GiftEngineRepository(
    private val fields: () -> GiftEngineFields? = { BelvirexConfiguration.themeOptions?.giftEngine },
    private val dataSource: GiftEngineDataSource = GiftEngineDataSource(),
) {

    // Needs both a non-blank collection id and a complete threshold metafield. Either one missing
    // turns the feature off.
    val isEnabled: Boolean
        get() = fields()?.collectionId.isNullOrBlank().not() && thresholdMetafield != null

    /** The cart's banner for the offer. */
    val cartBannerImageUrl: String?
        get() = fields()?.imageUrl?.takeIf { it.isNotBlank() }

    // Null unless both namespace and key are set.
    private val thresholdMetafield: Metafield?
        get() = fields()?.let { fields ->
            val namespace = fields.metafieldNamespace ?: return null
            // The return leaves the getter, not just the let block.
            val key = fields.metafieldKey ?: return null
            Metafield(namespace, key)
        }

    suspend fun getGiftItems(): List<Storefront.Product> {
        // The collections data source makes the global id from the raw one.
        val collectionId = fields()?.collectionId?.takeIf { isEnabled } ?: return emptyList()
        // Empty while the feature is off, so no request is made.
        return dataSource.getGifts(collectionId, thresholdMetafield ?: return emptyList())
    }

    /** The subtotal that unlocks [product]; zero when its metafield is missing or not a number. */
    fun getThresholdAmount(product: Storefront.Product): BigDecimal {
        val metafield = thresholdMetafield ?: return BigDecimal.ZERO
        // For example, a metafield value of "75" gives 75, and "free" gives 0.
        return product.withAlias(metafieldAlias(metafield)).metafield?.value?.toBigDecimalOrNull() ?: BigDecimal.ZERO
    }
}
