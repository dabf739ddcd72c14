/*
 * Backs a screen of user-generated images for one product. init loads the first page, puts a
 * header item in front and publishes the list, and scroll callbacks append later pages to the same
 * LiveData. The paging counter and the isLoadingMore flag are shared by those two paths. Tapping a
 * product looks it up in the Shopify store and emits it once.
 */
package co.belvirex.app.ugc.ui

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import co.belvirex.app.R
import co.belvirex.app.models.ugc.UGCProduct
import co.belvirex.app.ugc.data.UGCRepository
import co.belvirex.app.ugc.data.UGCRepositoryInterface
import co.belvirex.app.ugc.ui.models.UGCItem
import co.belvirex.app.utils.dataSources.shopify.products.ShopifyProductsDataSource
import co.belvirex.app.utils.extensions.addAsFirst
import co.belvirex.app.utils.helpers.SingleLiveEvent
import co.belvirex.datamodel.helpers.RawIdHelper
import co.belvirex.datamodel.helpers.RawIdHelperInterface
import com.shopify.buy3.Storefront
import kotlinx.coroutines.launch

class UGCViewModel(
    private var ugcRepository: UGCRepositoryInterface = UGCRepository,
    private val rawIdHelper: RawIdHelperInterface = RawIdHelper
) : ViewModel() {

    /**
     * Kept from init so that each later page asks for the same product.
     */
    private var productRawId: String? = null
    /**
     * Holds the last page number requested, and it is raised before each load-more request.
     */
    private var currentPage = 1
    /**
     * Set before a page load starts and cleared in finally, so repeated scroll callbacks don't
     * start duplicate requests.
     */
    private var isLoadingMore = false

    val loadingLiveData = MutableLiveData<Boolean>()
    val ugcItemsLiveData = MutableLiveData<List<UGCItem>>()
    val showProductLiveEvent = SingleLiveEvent<Storefront.Product>()
    val errorLiveEvent = SingleLiveEvent<Int>()

    fun init(productRawId: String?) {
        this.productRawId = productRawId
        this.fetchUGCImages(productRawId)
    }

    fun onScrolled(visibleItemsCount: Int, firstVisibleItem: Int, totalItemCount: Int) {
        // Fires once the visible window reaches the end of the list. The size check needs a header
        // plus a full page: with a page size of 20, totalItemCount must be at least 21.
        if (visibleItemsCount + firstVisibleItem >= (ugcItemsLiveData.value ?: emptyList()).size
            && firstVisibleItem >= 0
            && totalItemCount >= ugcRepository.getPageSize() + 1
            && !isLoadingMore
        ) {
            isLoadingMore = true
            loadMoreItems()
        }
    }

    fun onProductClicked(product: UGCProduct) {
        viewModelScope.launch {
            try {
                // A null productId is passed on as an empty string, and a failed lookup posts no
                // event.
                val storefrontProduct = ShopifyProductsDataSource.findProductById(rawIdHelper.toProductId(product.productId ?: ""))
                showProductLiveEvent.postValue(storefrontProduct)
            } catch (exc: Exception) {
                // Failures are ignored
            }
        }
    }

    private fun loadMoreItems() = viewModelScope.launch {
        try {
            currentPage += 1
            val items = ugcRepository.getUGCImages(productRawId, currentPage)
            val currentItemsList = ugcItemsLiveData.value ?: emptyList()
            val moreItemsList = items.map { UGCItem.Model(it) }
            // Appends to the current list instead of replacing it, so the header stays first.
            ugcItemsLiveData.value = currentItemsList + moreItemsList
        } catch (exc: Exception) {
            // Failures are ignored
        } finally {
            isLoadingMore = false
        }
    }

    private fun fetchUGCImages(productRawId: String?) = viewModelScope.launch {
        try {
            showLoading()
            val items = ugcRepository.getUGCImages(productRawId)
            val ugcItemsList = items.map { UGCItem.Model(it) }.toMutableList<UGCItem>()
            // The header is added only on this first load.
            ugcItemsList.addAsFirst(UGCItem.Header)
            ugcItemsLiveData.postValue(ugcItemsList)
            hideLoading()
        } catch (exc: Exception) {
            errorLiveEvent.postValue(R.string.common_error_no_internet)
            hideLoading()
        }
    }

    private fun showLoading() = loadingLiveData.postValue(true)
    private fun hideLoading() = loadingLiveData.postValue(false)
}
