/*
 * Fetches shoppable Instagram images from the FourSixty service and converts them to the app's UGC
 * image model. The enabled flag, token and base URL come from the SHOPPABLE_INSTAGRAM integration
 * and are reread on each access through the companion getters. The Retrofit service, by contrast,
 * is built once per instance. Any Exception during a fetch is logged and rethrown as a
 * FetchFailedException.
 */
package co.belvirex.app.ugc.data.integrations.foursixty

import co.belvirex.app.models.settings.integrations.Integration
import co.belvirex.app.models.ugc.UGCImage
import co.belvirex.app.ugc.data.UGCDataSourceInterface
import co.belvirex.app.ugc.data.integrations.foursixty.models.FourSixtyModel
import co.belvirex.app.ugc.utils.UGCMapper
import co.belvirex.app.utils.enums.IntegrationsValues
import co.belvirex.app.utils.helpers.RetrofitHelper
import co.belvirex.app.utils.helpers.safeLet
import co.belvirex.app.utils.sealeds.exceptions.AsyncException
import co.belvirex.utilities.LogInterface
import co.belvirex.utilities.Logger
import co.belvirex.utilities.Logger.TAG

class FourSixtyDataSource(
    private val logger: LogInterface = Logger,
    private val retrofitHelper: RetrofitHelper = RetrofitHelper,
    private val ugcMapper: UGCMapper = UGCMapper,
) : UGCDataSourceInterface {

    /**
     * Built on the first fetch, so the URL is read at that moment; a later URL change does not
     * affect an existing instance.
     */
    private val fourSixtyService: FourSixtyService by lazy {
        retrofitHelper
            .createClient(fourSixtyUrl, key = null, headerKey = "X-Authorization")
            .create(FourSixtyService::class.java)
    }

    override fun isEnabled(): Boolean = enabled

    override suspend fun getUGCImages(productId: String?, page: Int?, pageSize: Int?): List<UGCImage> {
        val fetchErrorMsg = "Error fetching FourSixty products."
        return try {
            if (!isEnabled())
                throw AsyncException.FetchFailedException("Error: Integration is not enabled.")

            // The integration key is the token; with no integration or no key, the fetch fails
            // before any request is sent.
            integration?.key.let { token ->
                if (token == null) throw AsyncException.NullDataException(fetchErrorMsg)

                // Missing arguments fall back to page 1 and a page size of 25.
                val fourSixtyModels = fourSixtyService.fetchFourSixtyModels(
                    covertedId = token,
                    page = page ?: DEFAULT_PAGE,
                    pageSize = pageSize ?: DEFAULT_PAGE_SIZE,
                    productId = productId
                ).results
                // This return exits getUGCImages directly; a null results list becomes a
                // NullDataException, which the catch below then converts.
                return mapFourSixtyModels(fourSixtyModels) ?: throw AsyncException.NullDataException(fetchErrorMsg)
            }
        } catch (generalException: Exception) {
            logger.logError(TAG, generalException.message, generalException)
            throw AsyncException.FetchFailedException(fetchErrorMsg)
        }
    }

    /**
     * Returns null only when the list is null. Each model keeps its main image, and each link
     * becomes a product anchored at its x, y point.
     */
    fun mapFourSixtyModels(fourSixtyModels: List<FourSixtyModel>?): List<UGCImage>? {
        return fourSixtyModels?.map { fourSixtyModel ->
            ugcMapper.mapToUGCImage(
                "FourSixty: Instagram", fourSixtyModel.mainImageUrl, fourSixtyModel.links.map { link ->
                    safeLet(link.x, link.y, link.product) { x, y, product ->
                        ugcMapper.mapToUGCProduct(
                            productId = product.remoteId,
                            name = product.name,
                            price = product.price,
                            imageUrl = product.imageUrl,
                            anchor = ugcMapper.mapToUGCAnchor(x, y)
                        )
                    } ?: throw AsyncException.NullDataException("Error: FourSixty Links are null")
                }
            )
        }
    }

    override fun getPageSize(): Int = DEFAULT_PAGE_SIZE

    companion object {

        private const val DEFAULT_PAGE = 1
        private const val DEFAULT_PAGE_SIZE = 25

        private val integration: Integration? get() = IntegrationsValues.getIntegration(IntegrationsValues.SHOPPABLE_INSTAGRAM)
        private val enabled: Boolean get() = integration?.enabled ?: false
        private val fourSixtyUrl: String get() = IntegrationsValues.SHOPPABLE_INSTAGRAM.url
    }
}
