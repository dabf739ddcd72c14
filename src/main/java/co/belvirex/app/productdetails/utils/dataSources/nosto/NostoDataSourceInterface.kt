/*
 * Contract for fetching related product ids through callbacks, with a flag telling whether the
 * source is available; failure defaults to null.
 */
package co.belvirex.app.productdetails.utils.dataSources.nosto

import co.belvirex.app.productdetailsmodels.models.blocks.NostoRelationship

interface NostoDataSourceInterface {
    val isEnabled: Boolean
    fun fetchRelatedProducts(
        productId: String,
        relationship: NostoRelationship,
        success: ((List<String>) -> Unit)?,
        failure: ((throwable: Throwable) -> Unit)? = null,
    )
}
