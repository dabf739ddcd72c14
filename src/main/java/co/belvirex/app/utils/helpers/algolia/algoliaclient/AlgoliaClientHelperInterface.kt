package co.belvirex.app.utils.helpers.algolia.algoliaclient

import com.algolia.search.saas.Client
import com.algolia.search.saas.Index

/**
 * Each member gives null when no Algolia integration is enabled or its credentials are missing.
 */
interface AlgoliaClientHelperInterface {
    /** The client of the enabled Algolia integration; null without one or without its credentials. */
    val client: Client?

    fun getIndex(name: String): Index?

    /** The products index the integration searches (generalSearchIndexName). */
    fun getNewProductSearchIndex(): Index?
}
