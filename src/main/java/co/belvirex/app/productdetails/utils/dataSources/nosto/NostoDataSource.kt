/*
 * Fetches ids of products related to a given product from the Nosto integration and returns them
 * through optional callbacks. fetchRelatedProducts builds the query, sends it through a client
 * authorised with the integration's key, and passes the JSON reply to parseProductIds, which maps
 * each id through RawIdHelper.toProductId. Errors reach the failure callback unchanged.
 */
package co.belvirex.app.productdetails.utils.dataSources.nosto

import androidx.annotation.VisibleForTesting
import co.belvirex.app.models.settings.integrations.Integration
import co.belvirex.app.productdetails.models.RelatedProductsRequest
import co.belvirex.app.productdetails.utils.apiservices.RelatedProductsService
import co.belvirex.app.productdetailsmodels.models.blocks.NostoRelationship
import co.belvirex.app.utils.enums.IntegrationsValues
import co.belvirex.app.utils.helpers.BasicAuthHelper
import co.belvirex.app.utils.helpers.RetrofitHelper
import co.belvirex.app.utils.helpers.runService
import co.belvirex.datamodel.helpers.RawIdHelper
import com.google.gson.JsonObject

object NostoDataSource : NostoDataSourceInterface {
    /**
     * Looked up on every read, so isEnabled and authKey follow the current integration settings
     * rather than a value fixed when the object was created.
     */
    private val nostoIntegration: Integration?
        get() = IntegrationsValues.getIntegration(IntegrationsValues.NOSTO)

    private val authKey
        get() = BasicAuthHelper.value(password = nostoIntegration?.key)

    override val isEnabled: Boolean
        get() = nostoIntegration != null

    override fun fetchRelatedProducts(
        productId: String,
        relationship: NostoRelationship,
        success: ((List<String>) -> Unit)?,
        failure: ((throwable: Throwable) -> Unit)?
    ) {
        val relatedProductsRequest = RelatedProductsRequest()
        relatedProductsRequest.buildQuery(productId, relationship)

        // A new client is built for each call, and the Basic auth value from the integration key
        // is sent in the Authorization header.
        RetrofitHelper.createClient(
            baseUrl = IntegrationsValues.NOSTO.url,
            key = authKey,
            headerKey = "Authorization"
        ).create(RelatedProductsService::class.java).fetchRelatedProducts(relatedProductsRequest)
            .runService(
            success = { jsonObject ->
                val productIds = parseProductIds(jsonObject)
                success?.invoke(productIds)
            },
            error = { throwable ->
                failure?.invoke(throwable)
            }
        )
    }

    @VisibleForTesting
    fun parseProductIds(json: JsonObject): List<String> {
        // Walks data.recos.related.primary; if any level is absent, the chain ends in null and an
        // empty list is returned.
        val relatedArray = json
            .getAsJsonObject("data")
            ?.getAsJsonObject("recos")
            ?.getAsJsonObject("related")
            ?.getAsJsonArray("primary")
            ?: return emptyList()

        return relatedArray.mapNotNull { jsonElement ->
            val nostoProductId = jsonElement.asJsonObject
                ?.get("productId")
                ?.asString
            // Elements without a productId give null here and are dropped by mapNotNull.
            nostoProductId?.let { RawIdHelper.toProductId(it) }
        }
    }
}
