/*
 * Packs collection details and the view source into an intent for the collection screen and starts
 * it from a context. The builder needs only a package name, so it can make the intent without
 * starting anything, while the opener just forwards every argument to it. Every identifier is
 * optional, and a null one is still written as a null extra under its key.
 */
package co.belvirex.app.utils.navigation

import android.content.Context
import android.content.Intent
import co.belvirex.app.utils.extensions.safePutSerializable
import co.belvirex.utilities.enums.AddressableActivities
import com.shopify.buy3.Storefront
import com.belvirex.tracker.events.CollectionViewSource

object CollectionNavigator {
    fun openCollectionActivity(
        context: Context,
        source: CollectionViewSource,
        collectionId: String? = null,
        title: String? = null,
        collection: Storefront.Collection? = null,
        collectionHandle: String? = null,
        collectionShopifyId: String? = null
    ) {
        context.startActivity(
            getCollectionActivityIntent(
                context.packageName,
                source,
                collectionId,
                title,
                collection,
                collectionHandle,
                collectionShopifyId
            )
        )
    }

    fun getCollectionActivityIntent(
        packageName: String,
        source: CollectionViewSource,
        collectionId: String? = null,
        title: String? = null,
        collection: Storefront.Collection? = null,
        collectionHandle: String? = null,
        collectionShopifyId: String? = null,
    ): Intent {
        return AddressableActivities.COLLECTION_ACTIVITY
            .getIntentFor(packageName)
            .apply {
                putExtra("collection_id", collectionId)
                putExtra("title", title)
                // The collection object goes through the safe helper rather than putExtra; its
                // lambda builds a message naming every identifier and the source.
                safePutSerializable("collection", collection) {
                    "Unable to put collection in intent: id=$collectionId, title=$title, " +
                        "handle=$collectionHandle, shopifyId=$collectionShopifyId, source=$source"
                }
                putExtra("collectionHandle", collectionHandle)
                putExtra("collection_shopify_id", collectionShopifyId)
                putExtra("source", source)
            }

    }

}
