/*
 * Turns Storefront products and collections into analytics models, with each id taken through
 * RawIdHelper.rawId. The product price reads the first variant whether or not it is for sale, and
 * when the product has no variants a null variant is passed to currencyPrice as is.
 */
package co.belvirex.app.utils.extensions.shopify

import co.belvirex.app.analytics.models.CollectionAnalyticsModel
import co.belvirex.app.analytics.models.ProductAnalyticsModel
import co.belvirex.datamodel.helpers.RawIdHelper
import com.shopify.buy3.Storefront

/** The price is the first variant's, in the selected currency. */
fun Storefront.Product.toProductAnalyticsModel() = ProductAnalyticsModel(
    productId = RawIdHelper.rawId(this),
    productTitle = title,
    productHandle = handle,
    vendor = vendor,
    productType = productType,
    price = variants?.edges?.firstOrNull()?.node.currencyPrice,
)

/**
 * Only the id and title of the collection are carried over.
 */
fun Storefront.Collection.toCollectionAnalyticsModel() = CollectionAnalyticsModel(
    collectionId = RawIdHelper.rawId(this),
    collectionTitle = title,
)
