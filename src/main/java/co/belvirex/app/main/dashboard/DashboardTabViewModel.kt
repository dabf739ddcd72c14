/*
 * Drives one dashboard tab. On the first init, the named multi-block is mapped into blocks and
 * handed to the mapper's beginSync, which fills blocksStateLiveData. A click on a UGC product or a
 * product block converts the id through the raw-id helper, looks it up in the Shopify products
 * source and emits it once through showProductLiveEvent, together with where the view came from.
 * Loading is hidden whether the lookup succeeds or fails, and the mapper's async requests are
 * cancelled when the view model is cleared.
 */
package co.belvirex.app.main.dashboard

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import co.belvirex.app.main.utils.helpers.DashboardBlocksViewMapper
import co.belvirex.app.main.utils.pokos.DashboardBlocksState
import co.belvirex.app.models.ProductWithIntentParams
import co.belvirex.app.models.settings.SettingsBlock
import co.belvirex.app.models.ugc.UGCProduct
import co.belvirex.app.modules.base.BaseViewModel
import co.belvirex.app.utils.dataSources.shopify.products.ShopifyProductsDataSource
import co.belvirex.app.utils.helpers.SingleLiveEvent
import co.belvirex.datamodel.helpers.RawIdHelper
import co.belvirex.datamodel.helpers.RawIdHelperInterface
import com.belvirex.tracker.events.ProductViewSource
import kotlinx.coroutines.launch

class DashboardTabViewModel(
    private val rawIdHelper: RawIdHelperInterface = RawIdHelper,
    private val dashboardBlocksViewMapper: DashboardBlocksViewMapper = DashboardBlocksViewMapper()
) : BaseViewModel() {
    private var multiBlockName: String? = null
    var blocksStateLiveData: MutableLiveData<DashboardBlocksState> = MutableLiveData()
    val showProductLiveEvent = SingleLiveEvent<ProductWithIntentParams>()

    override fun onCleared() {
        super.onCleared()
        dashboardBlocksViewMapper.cancelAsyncRequests()
    }

    fun init(multiBlockName: String?) {
        this.multiBlockName = multiBlockName
        // Sync starts only while no state exists yet. A later init on the same instance keeps the
        // current blocks and does not restart the mapping, although it still records the new
        // multiBlockName.
        if (blocksStateLiveData.value == null) {
            viewModelScope.launch {
                dashboardBlocksViewMapper.beginSync(
                    dashboardBlocksViewMapper.map(multiBlockName).toMutableList(),
                    blocksStateLiveData
                )
            }
        }
    }

    fun onProductClicked(product: UGCProduct) {
        product.productId?.let {
            fetchAndShowProduct(it, ProductViewSource.dashboard_four_sixty_block)
        }
    }

    fun onBlockWithProductClicked(block: SettingsBlock, source: ProductViewSource) {
        // Only the first product id is used. A block with no ids does nothing.
        block.productIds.firstOrNull()?.let {
            fetchAndShowProduct(it, source)
        }
    }

    private fun fetchAndShowProduct(productId: String, source: ProductViewSource) {
        viewModelScope.launch {
            try {
                showLoading()
                val product = ShopifyProductsDataSource.findProductById(
                    rawIdHelper.toProductId(productId)
                )
                // If the lookup returns null, nothing is emitted, but loading is still hidden
                // below.
                product?.let { showProductLiveEvent.postValue(ProductWithIntentParams(it, source)) }
                hideLoading()
            } catch (e: Exception) {
                hideLoading()
            }
        }
    }
}
