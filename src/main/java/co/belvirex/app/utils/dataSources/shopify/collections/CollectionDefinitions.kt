package co.belvirex.app.utils.dataSources.shopify.collections

import co.belvirex.app.utils.extensions.fragmentForCollection
import co.belvirex.app.utils.pokos.Metafield
import com.shopify.buy3.Storefront
import com.shopify.graphql.support.ID

// The Storefront requests of CollectionQueries.

/** Up to this many collections when none are named (the Storefront API's page limit). */
private const val MAX_COLLECTIONS = 250

/** The collections of [ids] (in `nodes`), each with its first [productsCount] products. */
fun collectionsWithProductsDefinition(ids: List<ID>, productsCount: Int) = Storefront.QueryRootQueryDefinition { root ->
    root.nodes(ids) { node -> node.onCollection { it.fragmentForCollection(productsCount) } }
}

/** One collection (in `node`) with its first [productsCount] products and their [requiredMetafields]. */
fun collectionWithProductsDefinition(
    collectionId: String,
    productsCount: Int,
    requiredMetafields: List<Metafield>? = null,
) = Storefront.QueryRootQueryDefinition { root ->
    root.node(ID(collectionId)) { node -> node.onCollection { it.fragmentForCollection(productsCount, requiredMetafields) } }
}

/** The shop's collections (in `collections`), each with its first [productsCount] products. */
fun collectionsWithProductsByLimitDefinition(productsCount: Int) = Storefront.QueryRootQueryDefinition { root ->
    root.collections({ it.first(MAX_COLLECTIONS) }) { collections ->
        collections.edges { edge -> edge.node { it.fragmentForCollection(productsCount) } }
    }
}

/**
 * The collections of [ids] (in `nodes`) as notifications show them: title, handle, image and the
 * first [maxProducts] products with their title, handle and first [maxImages] images.
 */
fun notificationsCollectionsDefinition(ids: List<ID>, maxProducts: Int, maxImages: Int) = Storefront.QueryRootQueryDefinition { root ->
    root.nodes(ids) { node ->
        node.onCollection { collection ->
            collection.title().handle().image { it.url().altText() }
                .products({ it.first(maxProducts) }) { products ->
                    products.edges { edge ->
                        edge.node { product ->
                            product.title().handle().images({ it.first(maxImages) }) { images ->
                                images.edges { imageEdge -> imageEdge.node { it.url().altText() } }
                            }
                        }
                    }
                }
        }
    }
}
