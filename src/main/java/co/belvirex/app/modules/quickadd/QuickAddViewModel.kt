/*
 * Holds the quick-add state: the add-button label, a single-shot error event, the cart source and
 * the preselected variant. init must run before onAddToBagClicked. The click does nothing until a
 * product value and a selected variant both exist. It then launches addToBag in viewModelScope, so
 * the work is cancelled when the view model is cleared.
 */
package co.belvirex.app.modules.quickadd

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import co.belvirex.app.modules.quickopenproduct.BaseQuickOpenProductViewModel
import co.belvirex.app.utils.extensions.orFalse
import co.belvirex.app.utils.extensions.shopify.getFirstAvailablePlusSizeVariant
import co.belvirex.app.utils.extensions.shopify.getFirstAvailableVariant
import co.belvirex.app.utils.extensions.shopify.isPlusSize
import co.belvirex.app.utils.helpers.SingleLiveEvent
import co.belvirex.app.utils.helpers.safeLet
import co.belvirex.app.utils.repositories.resourcerepository.ResourceRepository
import co.belvirex.app.utils.repositories.resourcerepository.ResourceRepositoryInterface
import co.belvirex.app.utils.repositories.shopifystore.ShopifyStoreRepository
import co.belvirex.app.utils.repositories.shopifystore.ShopifyStoreRepositoryInterface

import com.shopify.buy3.Storefront
import com.belvirex.tracker.events.CartAddSource

import kotlinx.coroutines.launch

class QuickAddViewModel(
    shopifyStoreRepository: ShopifyStoreRepositoryInterface = ShopifyStoreRepository,
    internal val resourceRepository: ResourceRepositoryInterface = ResourceRepository
) : BaseQuickOpenProductViewModel() {

    val addToBagButtonTextLiveData = MutableLiveData<Int>()

    val addProductErrorLiveEvent = SingleLiveEvent<String>()

    /**
     * Used whenever init receives a null source.
     */
    internal var source: CartAddSource = CartAddSource.collection_quick_add

    /**
     * The label is set at construction, before any product is known.
     */
    init {
        addToBagButtonTextLiveData.value = shopifyStoreRepository.getAddToCartRes()
    }

    fun init(product: Storefront.Product, collection: Storefront.Collection?, source: CartAddSource?) {
        this.collection = collection
        source?.let {
            this.source = it
        }

        // Plus-size collections preselect a plus-size variant when one is available
        val preselectedVariant = if (collection?.isPlusSize().orFalse()) {
            product.getFirstAvailablePlusSizeVariant() ?: product.getFirstAvailableVariant()
        } else {
            product.getFirstAvailableVariant()
        }

        setupProduct(product)
        updateSelectedVariant(product, preselectedVariant)
    }

    fun onAddToBagClicked() {
        // The lambda runs only when both values are non-null, as addToBag requires.
        safeLet(productLiveData.value, selectedVariant) { product, selectedVariant ->
            viewModelScope.launch {
                addToBag(product, selectedVariant)
            }
        }
    }
}
