/*
 * Provider-agnostic UGC access: an enabled check, page size, paged image fetching, and reselecting
 * the active provider.
 */
package co.belvirex.app.ugc.data

import co.belvirex.app.models.ugc.UGCImage

interface UGCRepositoryInterface {
    fun isEnabled(): Boolean
    fun getPageSize(): Int
    suspend fun getUGCImages(productId: String? = null, page: Int? = null, pageSize: Int? = null): List<UGCImage>
    fun resetDataSource()
}
