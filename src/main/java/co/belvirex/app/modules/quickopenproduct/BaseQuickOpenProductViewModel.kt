/*
 * Keeps a product's quick-sheet state in LiveData for a screen to observe. Subclasses call
 * setupProduct first and then updateSelectedVariant, which recomputes the option rows, price and
 * image from the chosen variant. Option clicks read the product back from productLiveData, match
 * the wanted values against each variant's selectedOptions, and pass the result to
 * updateSelectedVariant again, so selectedVariant is the state that every derived value reads.
 * Every write uses value, so these methods must run on the main thread.
 */
package co.belvirex.app.modules.quickopenproduct

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import co.belvirex.app.models.promobanner.PromoBannerConfig
import co.belvirex.app.utils.extensions.shopify.getCurrency
import co.belvirex.app.utils.extensions.shopify.getCurrencyCompareAtPrice
import co.belvirex.app.utils.extensions.shopify.getCurrencyPrice
import co.belvirex.app.utils.extensions.shopify.getImageUrl
import co.belvirex.app.utils.extensions.shopify.getVariantsObjects
import co.belvirex.app.utils.extensions.shopify.isAvailableForSale
import co.belvirex.app.utils.helpers.SingleLiveEvent
import co.belvirex.app.utils.pokos.ProductPrice
import co.belvirex.app.utils.pokos.ProductWithCollectionAndVariantId
import co.belvirex.app.utils.pokos.viewobjects.QuickOpenProductOptionValueViewItem
import co.belvirex.app.utils.pokos.viewobjects.QuickOpenProductOptionViewItem
import co.belvirex.app.utils.repositories.cart.CartRepository
import co.belvirex.app.utils.repositories.cart.CartRepositoryInterface
import co.belvirex.app.utils.repositories.promoengine.PromoEngineRepository
import co.belvirex.datamodel.helpers.RawIdHelper
import com.shopify.buy3.Storefront

/**
 * A product's quick sheet (quick add, cart line edit, favourite edit): its options as rows of
 * values, the variant they pick, and that variant's price and image. Picking a value keeps the other
 * options' values when a variant has them all, else takes the first variant with the value.
 */
abstract class BaseQuickOpenProductViewModel(
    internal val cartRepository: CartRepositoryInterface = CartRepository,
    protected val promoEngineRepository: PromoEngineRepository = PromoEngineRepository
) : ViewModel() {

    val productLiveData = MutableLiveData<Storefront.Product>()
    val productPriceLiveData = MutableLiveData<ProductPrice>()
    val productOptionsLiveData = MutableLiveData<List<QuickOpenProductOptionViewItem>>()
    val productImageUrlLiveData = MutableLiveData<String?>()
    val promoBannerConfigLiveData = MutableLiveData<PromoBannerConfig>()
    val updateScreenEvent = SingleLiveEvent<Unit>()
    val showProductDetailsEvent = SingleLiveEvent<ProductWithCollectionAndVariantId>()

    var collection: Storefront.Collection? = null

    /**
     * This is written only through updateSelectedVariant. The JvmName renames the getter so that
     * it does not clash with getSelectedVariant() on the JVM.
     */
    var selectedVariant: Storefront.ProductVariant? = null
        @JvmName("selectedVariantValue") get
        private set

    fun getSelectedVariant() = selectedVariant

    protected fun setupProduct(product: Storefront.Product) {
        productLiveData.value = product
        // The banner is set only when the promo engine returns a config, so a product without one
        // leaves the earlier value in place.
        promoEngineRepository.getPromoConfig(product)?.let { promoBannerConfigLiveData.value = it }
    }

    /** Shows [newSelectedVariant] (null: none yet) with its options, price and image. */
    open fun updateSelectedVariant(product: Storefront.Product, newSelectedVariant: Storefront.ProductVariant?) {
        selectedVariant = newSelectedVariant
        productOptionsLiveData.value = buildOptions(product, newSelectedVariant)
        // The price is read after selectedVariant is assigned, because getProductPrice uses the
        // field and not the argument.
        getProductPrice(product)?.let { productPriceLiveData.value = it }
        productImageUrlLiveData.value = product.getImageUrl(newSelectedVariant)
    }

    open fun getProductPrice(product: Storefront.Product?): ProductPrice? = product?.let {
        ProductPrice(it, selectedVariant.getCurrencyPrice(), selectedVariant.getCurrencyCompareAtPrice(), selectedVariant.getCurrency(), promoEngineRepository.getPromoConfig(it))
    }

    open fun onProductOptionValueClicked(productOption: QuickOpenProductOptionViewItem, productOptionValue: QuickOpenProductOptionValueViewItem) {
        val product = productLiveData.value ?: return
        // Takes the current variant's values with the clicked one replacing its own entry. For
        // example, {Size: M, Color: Red} plus Color to Blue gives {Size: M, Color: Blue}.
        val wanted = selectedOptions().plus(productOption.name to productOptionValue.name)
        // Picks the first variant that matches every wanted value. If none does, it falls back to
        // a variant that has only the clicked value.
        val variant = product.getVariantsObjects()?.firstOrNull { variant -> wanted.all { (name, value) -> variant.optionValue(name) == value } }
        if (variant != null) updateSelectedVariant(product, variant) else onUnavailableOptionValueClicked(productOption, productOptionValue)
    }

    /** A value no variant has with the other chosen values: the first (available) variant with it. */
    open fun onUnavailableOptionValueClicked(productOption: QuickOpenProductOptionViewItem, productOptionValue: QuickOpenProductOptionValueViewItem) {
        val product = productLiveData.value ?: return
        // Among the variants with the clicked value, the first one for sale wins, else the first
        // of them. If no variant has the value, the selection stays unchanged.
        val withValue = product.getVariantsObjects().orEmpty().filter { it.optionValue(productOption.name) == productOptionValue.name }
        (withValue.firstOrNull { it.isAvailableForSale() } ?: withValue.firstOrNull())?.let { updateSelectedVariant(product, it) }
    }

    open fun onViewProductClicked() {
        // Does nothing until a product is set; the variant id is null while no variant is chosen.
        productLiveData.value?.let { product ->
            showProductDetailsEvent.value = ProductWithCollectionAndVariantId(product, selectedVariant?.let { RawIdHelper.rawId(it) }, collection)
        }
    }

    /**
     * Empty when no variant is chosen, so on a first click only the clicked value has to match.
     */
    private fun selectedOptions(): Map<String, String> =
        selectedVariant?.selectedOptions.orEmpty().associate { it.name to it.value }

    private fun buildOptions(product: Storefront.Product, variant: Storefront.ProductVariant?): List<QuickOpenProductOptionViewItem> {
        val variants = product.getVariantsObjects().orEmpty()
        val chosen = variant?.selectedOptions.orEmpty().associate { it.name to it.value }
        // Options with a single value are left out, since there is nothing to choose. Each
        // remaining value is tested with the other chosen values held fixed.
        return product.options.orEmpty().filter { it.values.orEmpty().size > 1 }.map { option ->
            QuickOpenProductOptionViewItem(option.name, option.values.orEmpty().map { value ->
                val wanted = chosen.plus(option.name to value)
                // A value is valid when some variant has it together with the other chosen values.
                // It is purchasable only when that first match is for sale. For example, with Size
                // M chosen, Color Blue is invalid when no variant is both M and Blue.
                val match = variants.firstOrNull { v -> wanted.all { (name, wantedValue) -> v.optionValue(name) == wantedValue } }
                QuickOpenProductOptionValueViewItem(
                    name = value,
                    isSelected = chosen[option.name] == value,
                    isAvailableForPurchase = match?.isAvailableForSale() == true,
                    isValidVariant = match != null
                )
            })
        }
    }

    /**
     * The variant's value for the named option, or null when it lacks that option or has no
     * selected options.
     */
    private fun Storefront.ProductVariant.optionValue(name: String) = selectedOptions?.firstOrNull { it.name == name }?.value
}
