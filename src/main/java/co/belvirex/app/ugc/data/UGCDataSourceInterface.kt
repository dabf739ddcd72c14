/*
 * Contract each UGC provider implements: an enabled check, paged image fetching and a default page
 * size.
 */
package co.belvirex.app.ugc.data

import co.belvirex.app.models.ugc.UGCImage

interface UGCDataSourceInterface {
    fun isEnabled(): Boolean
    suspend fun getUGCImages(productId: String? = null, page: Int? = null, pageSize: Int? = null): List<UGCImage>
    fun getPageSize(): Int
}
