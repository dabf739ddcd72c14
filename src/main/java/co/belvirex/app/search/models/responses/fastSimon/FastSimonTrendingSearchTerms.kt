/*
 * Gson model for a response holding "searches" strings and "products" entries, with a helper that
 * turns those products into ids.
 */
package co.belvirex.app.search.models.responses.fastSimon

import co.belvirex.app.search.models.FastSimonPopProduct
import co.belvirex.datamodel.helpers.RawIdHelper
import co.belvirex.datamodel.helpers.RawIdHelperInterface
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class FastSimonTrendingSearchTerms (
    @SerializedName("searches")
    @Expose
    val searches: List<String>,

    @SerializedName("products")
    @Expose
    val productIds: List<FastSimonPopProduct>
){
    /**
     * Maps each entry's productId through rawIdHelper.toProductId and keeps list order, so three
     * products give three ids; the helper defaults to RawIdHelper, and callers may pass another
     * RawIdHelperInterface.
     */
    fun toProductIds(
        rawIdHelper: RawIdHelperInterface = RawIdHelper
    ) = productIds.map {
        rawIdHelper.toProductId(it.productId)
    }
}
