/*
 * Search recommendations: Storefront products, search strings and id-name collections, all
 * defaulting to empty lists.
 */
package co.belvirex.app.search.models

import com.shopify.buy3.Storefront

data class Recommendations(
    val products: List<Storefront.Product> = listOf(),
    val searches: List<String> = listOf(),
    val collections: List<Collection> = listOf()
) {
    data class Collection(
        val id: String,
        val name: String
    )
}
