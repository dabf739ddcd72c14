package co.belvirex.app.analytics.models

/**
 * A collection as analytics events report it (raw Shopify id).
 */
data class CollectionAnalyticsModel(
    val collectionId: String,
    val collectionTitle: String?,
)
