/*
 * Builds, without sending, the Storefront query objects used to fetch products: a single product
 * by ID or by handle, a page of a collection, a page of a free-text search, a one-page color
 * search, and a batch by IDs. Every builder wraps its definition in
 * ShopifyHelper.queryWithCountryContext with no country argument, so the helper's default decides
 * the country, and every one selects product fields through fragmentForProduct. The builders
 * differ only in how products are located and whether cursors and pageInfo are requested for
 * paging. The returned QueryRootQuery still has to be run by the caller, for example through one
 * of the execution methods ShopifyHelperInterface declares.
 */
package co.belvirex.app.utils.dataSources.shopify.products

import co.belvirex.app.utils.dataSources.shopify.helper.ShopifyHelper
import co.belvirex.app.utils.extensions.fragmentForProduct
import co.belvirex.app.utils.pokos.Metafield

import com.shopify.buy3.Storefront
import com.shopify.graphql.support.ID

object ProductQueries {

    /**
     * requiredMetafields goes straight to fragmentForProduct; null is the default and is also what
     * the extended, list and search queries pass.
     */
    fun queryForProductFromID(productId: String, requiredMetafields: List<Metafield?>? = null): Storefront.QueryRootQuery {
        return ShopifyHelper.queryWithCountryContext(
            queryDefinition = object : Storefront.QueryRootQueryDefinition {
                override fun define(query: Storefront.QueryRootQuery) {
                    query.product(
                        { arguments ->
                            arguments.id(ID(productId))
                        }
                    ) { productQuery ->
                        productQuery.fragmentForProduct(requiredMetafields)
                    }
                }
            })
    }

    /**
     * Same query as queryForProductFromID, but with exactly one metafield, wrapped in a
     * single-element list.
     */
    fun queryForProductFromIDWithMetafield(productId: String, metafield: Metafield): Storefront.QueryRootQuery {
        return ShopifyHelper.queryWithCountryContext(
            queryDefinition = object : Storefront.QueryRootQueryDefinition {
                override fun define(query: Storefront.QueryRootQuery) {
                    query.product(
                        { arguments ->
                            arguments.id(ID(productId))
                        }
                    ) { productQuery ->
                        productQuery.fragmentForProduct(listOf(metafield))
                    }
                }
            })
    }

    /**
     * Equivalent to queryForProductFromID(productId) with no metafields, since it passes null to
     * fragmentForProduct.
     */
    fun queryForExtendedProductFromID(productId: String): Storefront.QueryRootQuery {
        return ShopifyHelper.queryWithCountryContext(
            queryDefinition = object : Storefront.QueryRootQueryDefinition {
                override fun define(query: Storefront.QueryRootQuery) {
                    query.product(
                        { arguments ->
                            arguments.id(ID(productId))
                        }
                    ) { productQuery ->
                        productQuery.fragmentForProduct(null)
                    }
                }
            })
    }

    /**
     * Looks the product up by its handle instead of its ID; the handle is sent as a plain string,
     * with no ID wrapping.
     */
    fun queryForProductFromHandle(handle: String, requiredMetafields: List<Metafield?>? = null): Storefront.QueryRootQuery {
        return ShopifyHelper.queryWithCountryContext(
            queryDefinition = object : Storefront.QueryRootQueryDefinition {
                override fun define(query: Storefront.QueryRootQuery) {
                    query.product(
                        { arguments ->
                            arguments.handle(handle)
                        }
                    ) { productQuery ->
                        productQuery.fragmentForProduct(requiredMetafields)
                    }
                }
            })
    }

    /**
     * Fetches one page of a collection's products. Each edge's cursor and pageInfo.hasNextPage are
     * selected, so the caller can feed the last edge's cursor back as cursor to get the next page
     * of up to productLimit items.
     */
    fun queryForProducts(
        collectionId: ID,
        productLimit: Int,
        cursor: String?,
        productCollectionSortKey: Storefront.ProductCollectionSortKeys?,
        isReverse: Boolean = false
    ): Storefront.QueryRootQuery {
        return ShopifyHelper.queryWithCountryContext(
            queryDefinition = object : Storefront.QueryRootQueryDefinition {
                override fun define(query: Storefront.QueryRootQuery) {
                    query.collection(
                        { arguments ->
                            arguments.id(collectionId)
                        }
                    ) { collectionQuery ->
                        collectionQuery.products(
                            { arguments ->
                                arguments.first(productLimit)
                                arguments.after(cursor)
                                arguments.sortKey(productCollectionSortKey)
                                arguments.reverse(isReverse)
                            }
                        ) { connection ->
                            connection.edges { edge ->
                                edge.cursor().node { productQuery ->
                                    productQuery.fragmentForProduct(null)
                                }
                            }.pageInfo { pageInfo ->
                                pageInfo.hasNextPage()
                            }
                        }
                    }
                }
            })
    }

    /**
     * Free-text search over all products, paged the same way as queryForProducts, with edge
     * cursors and hasNextPage.
     */
    fun searchProductsQuery(productQuery: String, displaySoldOut: Boolean, productLimit: Int, cursor: String?): Storefront.QueryRootQuery {
        return ShopifyHelper.queryWithCountryContext(
            queryDefinition = object : Storefront.QueryRootQueryDefinition {
                override fun define(query: Storefront.QueryRootQuery) {
                    query.products(
                        { arguments ->
                            arguments.first(productLimit)
                            arguments.after(cursor)
                            // When displaySoldOut is false the search string gets an availability
                            // clause, e.g. "boots" becomes "boots AND available_for_sale:true";
                            // when it is true the string is sent untouched.
                            arguments.query(
                                if (displaySoldOut) productQuery else createSearchAvailableForSaleQuery(productQuery)
                            )
                        }
                    ) { connection ->
                        connection.edges { edge ->
                            edge.cursor().node { product ->
                                product.fragmentForProduct(null)
                            }
                        }.pageInfo { pageInfo ->
                            pageInfo.hasNextPage()
                        }
                    }
                }
            })
    }

    /**
     * Appends the availability filter to the raw search text with a single AND; the text itself is
     * neither escaped nor wrapped.
     */
    internal fun createSearchAvailableForSaleQuery(productQuery: String?): String {
        return "$productQuery AND available_for_sale:true"
    }

    /**
     * Single-page search: it selects neither edge cursors nor pageInfo, and it never adds the
     * availability filter itself, so the query string is sent exactly as the caller gives it.
     */
    fun searchColorsQuery(query: String, productLimit: Int): Storefront.QueryRootQuery {
        return ShopifyHelper.queryWithCountryContext(
            queryDefinition = object : Storefront.QueryRootQueryDefinition {
                override fun define(root: Storefront.QueryRootQuery) {
                    root.products(
                        { arguments ->
                            arguments.first(productLimit)
                            arguments.query(query)
                        }
                    ) { connection ->
                        connection.edges { edge ->
                            edge.node { product ->
                                product.fragmentForProduct(null)
                            }
                        }
                    }
                }
            })
    }

    /**
     * Fetches several products in one request through the nodes root field; only nodes that are
     * Products get product fields, selected via onProduct.
     */
    fun queryForProductsFromIDs(productsIds: List<String>): Storefront.QueryRootQuery {
        // The id list is passed through trimInputArrayToShopLimit before mapping to ID, so only
        // the ids it keeps are sent.
        val ids = ShopifyHelper.trimInputArrayToShopLimit(productsIds).map {
            ID(it)
        }
        return ShopifyHelper.queryWithCountryContext(
            queryDefinition = object : Storefront.QueryRootQueryDefinition {
                override fun define(query: Storefront.QueryRootQuery) {
                    query.nodes(ids) { node ->
                        node.onProduct { productQuery ->
                            productQuery.fragmentForProduct(null)
                        }
                    }
                }
            })
    }
}
