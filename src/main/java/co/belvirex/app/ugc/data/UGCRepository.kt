/*
 * Chooses one UGC data source on first use and forwards every call to it, with FourSixty taking
 * priority over Yotpo when both are enabled. The chosen source is cached until resetDataSource
 * builds a new one from the current flags.
 */
package co.belvirex.app.ugc.data

import co.belvirex.app.models.ugc.UGCImage
import co.belvirex.app.ugc.data.integrations.foursixty.FourSixtyDataSource
import co.belvirex.app.ugc.data.integrations.yotpo.YotpoUGCDataSource

object UGCRepository : UGCRepositoryInterface {

    private var dataSource: UGCDataSourceInterface? = null
    /**
     * Both flags are read once, when the object initializes; change them and call resetDataSource
     * to switch providers.
     */
    var isFourSixtyEnabled: Boolean = FourSixtyDataSource().isEnabled()
    var isYotpoUGCEnabled: Boolean = YotpoUGCDataSource().isEnabled()

    override fun isEnabled(): Boolean {
        return getDataSource()?.isEnabled() ?: false
    }

    override fun getPageSize(): Int {
        // Throws when neither integration is enabled, because the null source is forced with !!.
        return getDataSource()?.getPageSize()!!
    }

    /**
     * A null choice is not cached, so while no integration is enabled every call rechecks the
     * flags.
     */
    private fun getDataSource() = if (dataSource == null) setDataSource().also { dataSource = it } else dataSource

    override suspend fun getUGCImages(productId: String?, page: Int?, pageSize: Int?): List<UGCImage> =
        getDataSource()?.getUGCImages(productId, page, pageSize) ?: listOf()

    override fun resetDataSource() {
        dataSource = setDataSource()
    }

    private fun setDataSource(): UGCDataSourceInterface? =
        when {
            isFourSixtyEnabled -> FourSixtyDataSource()
            isYotpoUGCEnabled -> YotpoUGCDataSource()
            else -> null
        }

    const val MAX_UGC_IMAGES = 8
}
