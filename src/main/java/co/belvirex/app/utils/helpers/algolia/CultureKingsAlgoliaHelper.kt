/*
 * Picks the Algolia index a collection should be searched with, based on the store country the
 * repository reports when the helper is built. The suspend getCustomIndex reads the collection's
 * sortBy value from the country's collection index. It then builds an index from that value with
 * generateCustomIndex and caches it, so the plain getter returns it afterwards.
 */
package co.belvirex.app.utils.helpers.algolia

import androidx.annotation.VisibleForTesting
import co.belvirex.app.utils.adapterPatterns.cancellableRequest.CancellableAlgoliaRequestAdapter
import co.belvirex.app.utils.enums.CultureKingsAlgoliaCountryInformation
import co.belvirex.app.utils.helpers.SuspendAsyncHelper
import co.belvirex.app.utils.helpers.algolia.algoliaclient.AlgoliaClientHelper
import co.belvirex.app.utils.helpers.algolia.algoliaclient.AlgoliaClientHelperInterface
import co.belvirex.app.utils.repositories.shopifystore.ShopifyStoreRepository
import co.belvirex.app.utils.repositories.shopifystore.ShopifyStoreRepositoryInterface
import co.belvirex.app.utils.sealeds.exceptions.AsyncException
import co.belvirex.datamodel.helpers.RawIdHelper
import com.algolia.search.saas.CompletionHandler
import com.algolia.search.saas.Index
import com.shopify.buy3.Storefront
import org.json.JSONObject

class CultureKingsAlgoliaHelper(
    private val shopifyStoreRepository: ShopifyStoreRepositoryInterface = ShopifyStoreRepository,
    private val algoliaClientHelper: AlgoliaClientHelperInterface = AlgoliaClientHelper
) {

    private var customIndex: Index? = null
    /**
     * Computed once during construction; null when no enum entry matches the country, which makes
     * every later lookup fail.
     */
    private val algoliaCountryInformation: CultureKingsAlgoliaCountryInformation? =
        getCurrentAlgoliaCountryInformation()

    fun getCustomIndex(): Index? {
        return customIndex
    }

    fun setCustomIndex(customIndex: Index?) {
        this.customIndex = customIndex
    }

    suspend fun getCustomIndex(collection: Storefront.Collection?): Index {
        // A null collection is not rejected here; its id is derived from the string "null".
        val collectionId = RawIdHelper.decodedGlobalId(collection?.id.toString())
        // Fails before any request when the country is unknown or has no collection index name.
        val collectionIndex = getCollectionIndex()
            ?: throw AsyncException.NullDataException("Failed to get custom index: collection index cannot be null")

        // Turns the callback request into a suspend result; each response calls either success or
        // failure, and only the sortBy attribute is fetched.
        return SuspendAsyncHelper.runCancellableRequestAsSuspendAsync { success: (Index) -> Unit, failure: (Exception) -> Unit ->
            CancellableAlgoliaRequestAdapter(
                collectionIndex.getObjectAsync(
                    collectionId,
                    listOf("sortBy"),
                    CompletionHandler { json, e ->
                        if (e == null) {
                            val index = generateCustomIndex(json)
                            if (index != null) {
                                // Cached before resuming, so getCustomIndex() already returns it
                                // when the suspend call returns.
                                setCustomIndex(index)
                                success(index)
                            } else {
                                failure(AsyncException.NullDataException("Failed to get custom index: featured custom index cannot be null"))
                            }
                        } else {
                            failure(e)
                        }
                    })
            )
        }
    }

    /**
     * Name is the country's raw index, an underscore, then the trimmed sortBy value: raw index
     * shop_au with sortBy " price_asc " gives shop_au_price_asc. A null object or a missing sortBy
     * gives null.
     */
    @VisibleForTesting
    fun generateCustomIndex(jsonObject: JSONObject?): Index? {
        var result: Index? = null

        jsonObject?.opt("sortBy")?.toString()?.trim()?.let { defaultCollection ->
            result = algoliaClientHelper.getIndex("${algoliaCountryInformation?.rawCountryIndex}_$defaultCollection")
        }

        return result
    }

    private fun getCollectionIndex(): Index? {
        return algoliaCountryInformation?.collectionRawIndex?.let { collectionRawIndex ->
            algoliaClientHelper.getIndex(collectionRawIndex)
        }
    }

    private fun getCurrentAlgoliaCountryInformation(): CultureKingsAlgoliaCountryInformation? {
        val countryCode = shopifyStoreRepository.getCultureKingsCountry()
        return CultureKingsAlgoliaCountryInformation.values().firstOrNull {
            countryCode == it.cultureKingCountry
        }
    }
}
