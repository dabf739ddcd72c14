/*
 * Turns the configured list of product page blocks into view items for one product, using store
 * configuration, the product's tags, its variants and the current option selection to decide which
 * blocks appear and what they contain. map filters the blocks through shouldIncludeBlock, then
 * convert sends each one to its builder. Several builders return an empty placeholder at once and
 * queue a suspend lambda on pdpBlocksStateUpdater that later produces a PDPPayload with the real
 * data. beginSync gives the updater the built blocks and a LiveData to work with, and
 * cancelAsyncRequests detaches it. When the selection changes,
 * buildSelectedProductOptionsChangedPayload recomputes price, availability, installment text and
 * variant options in one payload.
 */
package co.belvirex.app.productdetails.utils.helpers

import androidx.lifecycle.MutableLiveData

import co.belvirex.app.R
import co.belvirex.app.BelvirexBaseApplication
import co.belvirex.app.models.app.ProductWithReview
import co.belvirex.app.models.productoption.ColoredProductOption
import co.belvirex.app.models.productoption.ProductOption
import co.belvirex.app.models.productoption.ProductOptionValue
import co.belvirex.app.models.promobanner.PromoBannerConfig
import co.belvirex.app.models.promobanner.PromoBannerPosition
import co.belvirex.app.models.vendor.VendorLogoLocation
import co.belvirex.app.productdetails.models.productoptions.SisterProductOption
import co.belvirex.app.productdetails.utils.dataSources.nosto.NostoDataSource
import co.belvirex.app.productdetails.utils.dataSources.nosto.NostoDataSourceInterface
import co.belvirex.app.productdetails.utils.enums.ProductAvailabilityType
import co.belvirex.app.productdetails.utils.enums.ProductOptionType
import co.belvirex.app.productdetails.utils.pokos.DisplayTag
import co.belvirex.app.productdetails.utils.pokos.PDPBlockState
import co.belvirex.app.productdetails.utils.pokos.viewitems.CountdownTimerViewItem
import co.belvirex.app.productdetails.utils.pokos.viewitems.CustomBlockViewItem
import co.belvirex.app.productdetails.utils.pokos.viewitems.GalleryViewItem
import co.belvirex.app.productdetails.utils.pokos.viewitems.ImageBannerViewItem
import co.belvirex.app.productdetails.utils.pokos.viewitems.InstallmentProviderViewItem
import co.belvirex.app.productdetails.utils.pokos.viewitems.LinkViewItem
import co.belvirex.app.productdetails.utils.pokos.viewitems.PDPBlockViewItem
import co.belvirex.app.productdetails.utils.pokos.viewitems.PaymentViewItem
import co.belvirex.app.productdetails.utils.pokos.viewitems.ProductDescriptionViewItem
import co.belvirex.app.productdetails.utils.pokos.viewitems.ProductInfoViewItem
import co.belvirex.app.productdetails.utils.pokos.viewitems.ProductTagsViewItem
import co.belvirex.app.productdetails.utils.pokos.viewitems.ProductVideoViewItem
import co.belvirex.app.productdetails.utils.pokos.viewitems.PromoBannerViewItem
import co.belvirex.app.productdetails.utils.pokos.viewitems.RecentlyViewedViewItem
import co.belvirex.app.productdetails.utils.pokos.viewitems.RelatedProductsViewItem
import co.belvirex.app.productdetails.utils.pokos.viewitems.ReviewsViewItem
import co.belvirex.app.productdetails.utils.pokos.viewitems.ShareViewItem
import co.belvirex.app.productdetails.utils.pokos.viewitems.SubscriptionViewItem
import co.belvirex.app.productdetails.utils.pokos.viewitems.UGCViewItem
import co.belvirex.app.productdetails.utils.pokos.viewitems.UnknownViewItem
import co.belvirex.app.productdetails.utils.pokos.viewitems.VideoBannerViewItem
import co.belvirex.app.productdetails.utils.pokos.viewitems.variantselectors.VariantSelectionDropdownViewItem
import co.belvirex.app.productdetails.utils.pokos.viewitems.variantselectors.VariantSelectionInlineViewItem
import co.belvirex.app.productdetails.utils.pokos.viewitems.variantselectors.productoption.ProductOptionDropdownViewItem
import co.belvirex.app.productdetails.utils.pokos.viewitems.variantselectors.productoption.ProductOptionInlineViewItem
import co.belvirex.app.productdetails.utils.pokos.viewitems.variantselectors.productoptionvalue.ProductOptionValueDropdownViewItem
import co.belvirex.app.productdetails.utils.pokos.viewitems.variantselectors.productoptionvalue.ProductOptionValueInlineViewItem
import co.belvirex.app.productdetails.utils.repositories.blocks.PDPBlocksRepository
import co.belvirex.app.productdetails.utils.repositories.blocks.PDPBlocksRepositoryInterface
import co.belvirex.app.productdetails.utils.sealeds.PDPPayload
import co.belvirex.app.productdetailsmodels.models.blocks.DisplayMethod
import co.belvirex.app.productdetailsmodels.models.blocks.ImageBannerDestination
import co.belvirex.app.productdetailsmodels.models.blocks.InstallmentProviderVendor
import co.belvirex.app.productdetailsmodels.models.blocks.LinkSourceType
import co.belvirex.app.productdetailsmodels.models.blocks.PDPBlock
import co.belvirex.app.ugc.ui.models.UGCItem
import co.belvirex.app.utils.BelvirexConfiguration
import co.belvirex.app.utils.BelvirexConfigurationInterface
import co.belvirex.app.utils.enums.IntegrationsValues
import co.belvirex.app.utils.enums.PaymentType
import co.belvirex.app.utils.extensions.equalsToAny
import co.belvirex.app.utils.extensions.getAsColor
import co.belvirex.app.utils.extensions.shopify.getAvailableSelectedOptions
import co.belvirex.app.utils.extensions.shopify.getAvailableVariants
import co.belvirex.app.utils.extensions.shopify.getFormattedTitle
import co.belvirex.app.utils.extensions.shopify.getShopUrl
import co.belvirex.app.utils.extensions.shopify.getVariantsObjects
import co.belvirex.app.utils.extensions.shopify.hasOnlyOneVariant
import co.belvirex.app.utils.extensions.shopify.isAvailableForSale
import co.belvirex.app.utils.helpers.PriceHelper
import co.belvirex.app.utils.helpers.countdowntimer.CountdownTimerStateHolder
import co.belvirex.app.utils.helpers.countdowntimer.CountdownTimerStateHolderInterface
import co.belvirex.app.utils.helpers.pdpcountdowntimerhelper.PDPCountdownTimerHelper
import co.belvirex.app.utils.helpers.pdpcountdowntimerhelper.PDPCountdownTimerHelperInterface
import co.belvirex.app.utils.repositories.cart.CartRepository
import co.belvirex.app.utils.repositories.cart.CartRepositoryInterface
import co.belvirex.app.utils.repositories.installmentpayments.InstallmentPaymentRepository
import co.belvirex.app.utils.repositories.installmentpayments.InstallmentPaymentRepositoryInterface
import co.belvirex.app.utils.repositories.productoptions.ProductOptionsRepository
import co.belvirex.app.utils.repositories.productoptions.ProductOptionsRepositoryInterface
import co.belvirex.app.utils.repositories.promoengine.PromoEngineRepository
import co.belvirex.app.utils.repositories.recharge.RechargeRepository
import co.belvirex.app.utils.repositories.recharge.RechargeRepositoryInterface
import co.belvirex.app.utils.repositories.resourcerepository.ResourceRepository
import co.belvirex.app.utils.repositories.resourcerepository.ResourceRepositoryInterface
import co.belvirex.app.utils.repositories.user.UserRepository
import co.belvirex.app.utils.repositories.user.UserRepositoryInterface
import co.belvirex.app.utils.repositories.vendor.DynamicVendorLogosRepository
import co.belvirex.app.utils.repositories.wishlist.WishlistRepository
import co.belvirex.app.utils.repositories.wishlist.WishlistRepositoryInterface
import co.belvirex.datamodel.helpers.RawIdHelper
import co.belvirex.datamodel.helpers.RawIdHelperInterface
import co.belvirex.utilities.LogInterface
import co.belvirex.utilities.Logger
import co.belvirex.app.utils.extensions.intersectIgnoreCase
import co.belvirex.app.utils.extensions.isNotNull
import co.belvirex.app.utils.extensions.orFalse
import co.belvirex.utilities.extensions.numbers.orZero

import com.shopify.buy3.Storefront.Product
import com.shopify.buy3.Storefront.ProductVariant
import com.shopify.graphql.support.ID

import javax.inject.Inject

import kotlinx.coroutines.runBlocking

/**
 * Every dependency has a default (a shared object or a new instance), so the class can be built
 * with no arguments as well as through injection. Defaults are evaluated in order, which lets the
 * pdpCountdownTimerHelper default use the belvirexConfiguration value passed earlier.
 * BelvirexBaseApplication.instance is read when an instance is constructed.
 */
class PDPBlockViewMapper @Inject constructor(
    private val resourceRepository: ResourceRepositoryInterface = ResourceRepository,
    private val installmentPaymentRepository: InstallmentPaymentRepositoryInterface = InstallmentPaymentRepository,
    private val belvirexConfiguration: BelvirexConfigurationInterface = BelvirexConfiguration,
    private val pdpBlocksRepository: PDPBlocksRepositoryInterface = PDPBlocksRepository(),
    private val integrationsValues: IntegrationsValues.Companion = IntegrationsValues.Companion,
    private val priceHelper: PriceHelper = PriceHelper,
    private val wishlistRepository: WishlistRepositoryInterface = WishlistRepository,
    private val rawIdHelper: RawIdHelperInterface = RawIdHelper,
    private val rechargeRepository: RechargeRepositoryInterface = RechargeRepository,
    private val userRepository: UserRepositoryInterface = UserRepository,
    private val promoEngineRepository: PromoEngineRepository = PromoEngineRepository,
    private val productOptionsRepository: ProductOptionsRepositoryInterface = ProductOptionsRepository(),
    private val pdpBlocksStateUpdater: PDPBlocksStateUpdater = PDPBlocksStateUpdater(),
    private val countdownTimerStateHolder: CountdownTimerStateHolderInterface = CountdownTimerStateHolder(),
    private val pdpCountdownTimerHelper: PDPCountdownTimerHelperInterface = PDPCountdownTimerHelper(belvirexConfiguration),
    private val nostoDataSource: NostoDataSourceInterface = NostoDataSource,
    private val dynamicVendorLogosRepository: DynamicVendorLogosRepository = DynamicVendorLogosRepository(),
    private val cartRepository: CartRepositoryInterface = CartRepository,
    private val logger: LogInterface = Logger,
    private val belvirexBaseApplication: BelvirexBaseApplication = BelvirexBaseApplication.instance
) {
    companion object {
        /**
         * Upper limit on tags shown by buildProductTags, counting custom tags and plain product
         * tags together.
         */
        private const val MAX_PRODUCT_TAGS = 3
    }

    // Keeps the repository's block order. Builders that load data asynchronously queue their work
    // as a side effect of this call, so each call adds new entries to pdpBlocksStateUpdater.
    fun map(
        product: Product,
        selectedVariant: ProductVariant? = null,
        productOptionsSelectionMap: Map<String, Int?>,
        isFromPlusSizeCollection: Boolean,
        galleryImageSelected: Int
    ): List<PDPBlockViewItem> {
        // Filtering happens before conversion, so a builder only runs, and only queues async work,
        // for blocks that will be shown.
        return pdpBlocksRepository.getPDPBlocks().filter { block -> shouldIncludeBlock(block, product) }.map { block ->
            convert(block, product, selectedVariant, productOptionsSelectionMap, isFromPlusSizeCollection, galleryImageSelected)
        }
    }

    // Dispatches one block to its builder. Block types with no branch here become an
    // UnknownViewItem rather than failing.
    @Suppress("DEPRECATION")
    private fun convert(
        it: PDPBlock,
        product: Product,
        selectedVariant: ProductVariant? = null,
        productOptionsSelectionMap: Map<String, Int?>,
        isFromPlusSizeCollection: Boolean,
        galleryImageSelected: Int
    ): PDPBlockViewItem {
        // Computed once for every converted block. It is only used by ProductInfo and Gallery, and
        // each of those keeps the config only for its own position, so one config appears in at
        // most one of the two.
        val promoConfig = if (promoEngineRepository.isEnabled) {
            promoEngineRepository.getPromoConfig(product)
        } else {
            null
        }

        return when (it) {
            is PDPBlock.ProductInfo -> buildProductInfo(product, selectedVariant, promoConfig)
            is PDPBlock.PaymentButtons -> buildPaymentBlock(it, product, selectedVariant)
            is PDPBlock.InstallmentProvider -> buildInstallmentProviderBlock(it, product, selectedVariant)
            is PDPBlock.ProductDescription -> buildProductDescription(it, product.descriptionHtml)
            is PDPBlock.Share -> buildShareBlock(product.getShopUrl())
            is PDPBlock.ImageBanner -> buildImageBanner(it, product)
            is PDPBlock.Link -> buildLink(it)
            is PDPBlock.ProductTags -> buildProductTags(it, product.tags)
            is PDPBlock.Gallery -> buildGallery(product, isFromPlusSizeCollection, galleryImageSelected, promoConfig)
            is PDPBlock.VideoBanner -> buildVideoBanner(it, product)
            is PDPBlock.VariantSelectionDropdown -> buildVariantSelectionDropdown(product, productOptionsSelectionMap, it.optionsToDisplayImagesInDropdown)
            is PDPBlock.VariantSelectionInline -> buildVariantSelectionInline(product, productOptionsSelectionMap)
            is PDPBlock.RecentlyViewed -> buildRecentlyViewed(product.id)
            is PDPBlock.ProductVideo -> buildProductVideo(product)
            is PDPBlock.Reviews -> ReviewsViewItem()
            is PDPBlock.UGC -> buildUGC(it, product)
            is PDPBlock.RelatedProducts -> buildRelatedProducts(it, product)
            is PDPBlock.Subscription -> buildSubscription(product)
            is PDPBlock.SisterProducts -> buildSisterProducts(product)
            is PDPBlock.CountdownTimer -> buildCountdownTimer(it, product)
            is PDPBlock.CustomBlock -> buildCustomBlock(it, product)
            else -> UnknownViewItem()
        }
    }

    // Decides visibility for each block type. Types not listed are always shown, and CustomBlock
    // is never included through this check.
    fun shouldIncludeBlock(
        block: PDPBlock,
        product: Product
    ) = when (block) {
        is PDPBlock.InstallmentProvider -> {
            // Whether installment pricing is shown depends on the repository and on the block's
            // setting for the default-currency case.
            installmentPaymentRepository.shouldShowInstallmentPay(block.showInstallmentPayWhenDefaultCurrencySelected)
        }

        is PDPBlock.ProductDescription -> {
            // A null, empty or whitespace-only description hides the description block.
            !product.descriptionHtml.isNullOrBlank()
        }

        is PDPBlock.Link -> {
            // Link, ImageBanner and VideoBanner use visibleByTag, so a block with no tags shows on
            // every product.
            visibleByTag(block.tags, product.tags)
        }

        is PDPBlock.ProductTags -> {
            // Visible when the product has at least one of the plain tags or any tag from any
            // custom tag group. An empty union hides the block, unlike visibleByTag.
            hasAnyTag(block.productTags + block.customTags.flatMap { customTag -> customTag.tags }, product.tags)
        }

        is PDPBlock.ImageBanner -> {
            visibleByTag(block.tags, product.tags)
        }

        is PDPBlock.VideoBanner -> {
            visibleByTag(block.tags, product.tags)
        }

        is PDPBlock.Subscription -> {
            hasSubscriptions(product)
        }

        is PDPBlock.SisterProducts -> {
            hasAnyValidSisterProduct(product)
        }

        is PDPBlock.CountdownTimer -> {
            // The countdown timer and the purchase blocks below use opposite checks of the same
            // helper call, so a product shows either the timer or the variant selectors and
            // payment buttons, never both.
            pdpCountdownTimerHelper.hasValidFutureMetafieldDate(product)
        }

        is PDPBlock.VariantSelectionDropdown,
        is PDPBlock.VariantSelectionInline,
        is PDPBlock.PaymentButtons -> {
            // While a valid future countdown date exists, the dropdown selector, inline selector
            // and payment buttons are all hidden.
            hasExpiredOrNoCountdownTimer(product)
        }

        is PDPBlock.RelatedProducts -> {
            isNostoEnabled()
        }

        is PDPBlock.UGC -> {
            isUGCEnabled()
        }

        is PDPBlock.CustomBlock -> false

        else -> true
    }

    // Detaches the updater so queued block loads are not delivered after the page goes away.
    fun cancelAsyncRequests() {
        pdpBlocksStateUpdater.detach()
    }

    fun cancelCountdownTimer() {
        countdownTimerStateHolder.cancelCountdownTimer()
    }

    // Cancels any running timer before calculating again, so at most one countdown runs from this
    // holder.
    fun syncCountdownTimer(product: Product) {
        cancelCountdownTimer()

        val date = pdpCountdownTimerHelper.getDateFromCountdownTimerMetafield(product)
        countdownTimerStateHolder.calculateRemainingTime(date)
    }

    // A product counts as a subscription product when checkRechargeable returns a non-null value.
    // getShopPayButtonEnabled and buildSubscription use the same call.
    private fun hasSubscriptions(product: Product) = rechargeRepository.checkRechargeable(product).isNotNull()

    // Case-insensitive match on any pair. For example, block tags ["Sale"] and product tags
    // ["sale", "new"] give true. An empty list on either side gives false.
    private fun hasAnyTag(blockTags: List<String>, productTags: List<String>) = productTags.any { productTag -> blockTags.any { blockTag -> blockTag.equals(productTag, ignoreCase = true) } }

    // An empty block tag list means no tag restriction. Otherwise at least one tag must match,
    // ignoring case.
    private fun visibleByTag(
        blockTags: List<String>,
        productTags: List<String>
    ) = blockTags.isEmpty() || hasAnyTag(blockTags, productTags)

    // Sister products show only when the repository returns a sister option for this product.
    private fun hasAnyValidSisterProduct(product: Product): Boolean = pdpBlocksRepository.getSisterProductOption(product).isNotNull()

    private fun hasExpiredOrNoCountdownTimer(product: Product): Boolean = !pdpCountdownTimerHelper.hasValidFutureMetafieldDate(product)

    private fun isNostoEnabled() = nostoDataSource.isEnabled

    private fun isUGCEnabled() = pdpBlocksRepository.isUGCEnabled()

    // Copies the block's id, url and multiplier unchanged. The product is not used.
    fun buildCustomBlock(
        block: PDPBlock.CustomBlock,
        product: Product
    ) = CustomBlockViewItem(
        id = block.id,
        url = block.url,
        multiplier = block.multiplier
    )

    // Returns price and title right away with showReviews false, averageRating null and
    // numberOfReviews 0. The real review data arrives later as a ReviewsLoaded payload from the
    // queued lambda.
    fun buildProductInfo(
        product: Product,
        variant: ProductVariant?,
        promoBannerConfig: PromoBannerConfig?
    ): ProductInfoViewItem {
        // Takes the price from the selected variant when one is given, otherwise from the product
        // as PriceHelper decides. The same helper supplies the price in the selection-changed
        // payload.
        val itemPrice = priceHelper.getItemPrice(variant, product)
        
        pdpBlocksStateUpdater.addToQueue {
            val productReview = pdpBlocksRepository.getReviews(product)
            // A null review result counts as zero reviews.
            val totalItems = productReview?.total.orZero()
            // A review object with a total of 0 still counts as having no reviews. The
            // ProductWithReview below is built whenever the review object is non-null, even then.
            val hasReviews = productReview.isNotNull() && totalItems > 0
            val rating = productReview?.averageRating

            PDPPayload.ReviewsLoaded(
                productReview?.let { ProductWithReview(product, it) },
                hasReviews,
                rating,
                totalItems
            )
        }

        // Determine if promo banner should be shown above title
        val promoBannerViewItem = promoBannerConfig
            ?.takeIf { it.position == PromoBannerPosition.ABOVE_TITLE }
            ?.let { buildPromoBannerViewItem(it) }

        return ProductInfoViewItem(
            productTitle = product.getFormattedTitle(),
            price = itemPrice.currentPriceAsCurrency(),
            hasDiscount = itemPrice.hasDiscount(),
            compareAtPrice = itemPrice.originalPriceAsCurrency(),
            priceColorRes = itemPrice.priceColor,
            showReviews = false,
            averageRating = null,
            numberOfReviews = 0,
            promoBanner = promoBannerViewItem,
            vendorLogo = dynamicVendorLogosRepository.getLogoForLocation(product, VendorLogoLocation.PDP),
            showVendorLogo = dynamicVendorLogosRepository.isEnabled()
        )
    }

    fun buildPaymentBlock(
        block: PDPBlock.PaymentButtons,
        product: Product,
        selectedVariant: ProductVariant?
    ): PaymentViewItem {
        // Availability is decided in three ways: an explicit selected variant decides alone; a
        // product with one variant uses that variant; otherwise any available variant makes the
        // product purchasable. A null result in any branch counts as unavailable.
        val isAvailableForSale = if (selectedVariant != null) {
            selectedVariant.isAvailableForSale().orFalse()
        } else if (product.hasOnlyOneVariant()) {
            product.getVariantsObjects()?.firstOrNull()?.isAvailableForSale().orFalse()
        } else {
            product.getAvailableVariants()?.isNotEmpty().orFalse()
        }

        // A null or empty CTA title falls back to the localized add-to-bag string. A blank title
        // made of spaces is kept as it is.
        val addToCartButtonLabel = block.ctaTitle.takeUnless { it.isNullOrEmpty() }
            ?: resourceRepository.getString(R.string.common_add_to_bag)

        return PaymentViewItem(
            productAvailability = getProductAvailabilityType(isAvailableForSale),
            addToBagButtonText = addToCartButtonLabel,
            enableShopPayButton = getShopPayButtonEnabled(product)
        )
    }

    // The Shop Pay button is enabled only when all three hold: the PDP theme option is on, no cart
    // product is a subscription, and this product is not rechargeable. For example, option on with
    // a subscription already in the cart gives false, even for a non-subscription product.
    private fun getShopPayButtonEnabled(product: Product): Boolean {
        val isShopPayButtonEnabled = belvirexConfiguration.themeOptions?.isShopPayEnabledPDP.orFalse()

        return if (isShopPayButtonEnabled.not()) {
            false
        } else {
            val cartContainsSubscriptions = cartRepository.products.any { it.isSubscription }
            if (cartContainsSubscriptions.not()) {
                rechargeRepository.checkRechargeable(product) == null
            } else {
                false
            }
        }
    }

    // Shared by buildPaymentBlock and getPaymentPayload, so the first render and later selection
    // changes map availability the same way.
    private fun getProductAvailabilityType(productHasAvailableVariant: Boolean): ProductAvailabilityType {
        val klaviyo = integrationsValues.getIntegration(IntegrationsValues.KLAVIYO)
        // The first integration counts only when it is enabled and the configured Shopify store
        // name differs from one specific value. A null app configuration also passes the store
        // check.
        val isKlaviyoEnabled = klaviyo?.enabled == true && belvirexConfiguration.app?.shopifyStore != "urbanplanet"
        val isSailThruEnabled = integrationsValues.getIntegration(IntegrationsValues.SAILTHRU)?.enabled == true
        // A missing themeOptions or notifyWhenAvailable value counts as true, so either enabled
        // integration alone turns on notify-when-available.
        val productAvailabilityEnabled =
            (isKlaviyoEnabled || isSailThruEnabled) && (belvirexConfiguration.themeOptions?.notifyWhenAvailable ?: true)

        // Availability wins first. For example, an unavailable product with one integration on
        // gives NOTIFY_WHEN_AVAILABLE; with neither integration on it gives OUT_OF_STOCK.
        return when {
            productHasAvailableVariant -> ProductAvailabilityType.AVAILABLE
            productAvailabilityEnabled -> ProductAvailabilityType.NOTIFY_WHEN_AVAILABLE
            else -> ProductAvailabilityType.OUT_OF_STOCK
        }
    }

    // The description HTML is passed through unchanged. A null or empty title uses the localized
    // default, and a missing display method becomes MODAL.
    fun buildProductDescription(
        pdpBlock: PDPBlock.ProductDescription,
        descriptionHtml: String
    ) = ProductDescriptionViewItem(
        title = pdpBlock.title.takeUnless { it.isNullOrEmpty() } ?: resourceRepository.getString(R.string.product_details_description),
        displayMethod = pdpBlock.displayMethod ?: DisplayMethod.MODAL,
        description = descriptionHtml,
        expanded = pdpBlock.displayOnOpen
    )

    // Text and logo both depend on the vendor mapping below. An unmapped vendor gives null text
    // and an empty key, and that empty key is also passed on with the view item.
    fun buildInstallmentProviderBlock(
        pdpBlock: PDPBlock.InstallmentProvider,
        product: Product,
        variant: ProductVariant?
    ): InstallmentProviderViewItem {
        val installmentPaymentType = getInstallmentPaymentType(pdpBlock)
        val installmentProviderTitle = getInstallmentProviderText(product, variant, installmentPaymentType)

        val key = installmentPaymentType?.paymentMethod.orEmpty()
        val installmentProviderLogo = installmentPaymentRepository.getInstallmentProviderLogo(key)

        return InstallmentProviderViewItem(installmentProviderTitle, installmentProviderLogo, key)
    }

    // Returns null when no payment type is given, and never calls the repository in that case. The
    // amount passed is the current price of the selected variant or of the product.
    private fun getInstallmentProviderText(
        product: Product,
        variant: ProductVariant?,
        installmentPaymentType: PaymentType?
    ): String? {
        val itemPrice = priceHelper.getItemPrice(variant, product)
        return installmentPaymentType?.let {
            installmentPaymentRepository.getInstallmentProviderText(itemPrice.currentPrice, it)
        }
    }

    // Vendors not listed here, including a null vendor, give null.
    private fun getInstallmentPaymentType(pdpBlock: PDPBlock.InstallmentProvider) = when (pdpBlock.vendor) {
        InstallmentProviderVendor.QUADPAY -> PaymentType.QUAD_PAY
        InstallmentProviderVendor.AFTERPAY -> PaymentType.AFTER_PAY
        InstallmentProviderVendor.KLARNA -> PaymentType.KLARNA
        InstallmentProviderVendor.SEZZLE -> PaymentType.SEZZLE
        InstallmentProviderVendor.AFFIRM -> PaymentType.AFFIRM
        else -> null
    }

    // Fallbacks when the block leaves fields out: MODAL display, URL source type and a ratio
    // multiplier of 1.
    fun buildLink(
        pdpBlock: PDPBlock.Link
    ) = LinkViewItem(
        title = pdpBlock.title,
        displayMethod = pdpBlock.displayMethod ?: DisplayMethod.MODAL,
        sourceType = pdpBlock.sourceType ?: LinkSourceType.URL,
        source = pdpBlock.source,
        ratioMultiplier = pdpBlock.ratioMultiplier ?: 1F
    )

    // Returns an empty list at once. The products arrive later as a RecentlyViewedLoaded payload,
    // looked up by the current product's id.
    private fun buildRecentlyViewed(
        productId: ID
    ): RecentlyViewedViewItem {
        pdpBlocksStateUpdater.addToQueue {
            val recentlyViewedProducts = pdpBlocksRepository.getRecentlyViewedProducts(productId)

            PDPPayload.RecentlyViewedLoaded(recentlyViewedProducts)
        }

        return RecentlyViewedViewItem(products = listOf())
    }

    // The placeholder and the queued payload both carry pdpBlock.relationship, which is what links
    // the later RelatedProductsLoaded payload to this block.
    @Suppress("DEPRECATION")
    fun buildRelatedProducts(
        pdpBlock: PDPBlock.RelatedProducts,
        product: Product
    ): RelatedProductsViewItem {
        pdpBlocksStateUpdater.addToQueue {
            val relationship = pdpBlock.relationship
            val relatedProducts = pdpBlocksRepository.getRelatedProducts(product, relationship)

            PDPPayload.RelatedProductsLoaded(pdpBlock.relationship, relatedProducts)
        }

        return RelatedProductsViewItem(
            title = pdpBlock.title.takeUnless { it.isNullOrEmpty() } ?: resourceRepository.getString(R.string.product_details_you_may_also_like),
            products = listOf(),
            relationship = pdpBlock.relationship
        )
    }

    // Custom tags come first and keep their configured order. Plain product tags are added only
    // while fewer than MAX_PRODUCT_TAGS custom tags matched. For example, 2 matching custom tags
    // plus 3 matching plain tags make 5 entries, cut to the first 3; with 4 matching custom tags
    // no plain tags are added and the first 3 custom tags remain.
    fun buildProductTags(block: PDPBlock.ProductTags, productTags: List<String>): ProductTagsViewItem {
        // A custom tag group matches when any of its tag strings equals any product tag, ignoring
        // case. It is then shown by its display name and colors, not by the matched string.
        val customTagsToDisplay = block.customTags
            .filter { customTag -> productTags.any { productTag -> customTag.tags.any { customTagTitle -> customTagTitle.equals(productTag, ignoreCase = true) } } }
            .map { tag -> DisplayTag(tag.displayName, tag.textColor, tag.backgroundColor) }
            .toMutableList()

        if (customTagsToDisplay.size < MAX_PRODUCT_TAGS) {
            val tagsToDisplay = block.productTags.intersectIgnoreCase(productTags).map { tag -> DisplayTag(tag) }
            customTagsToDisplay.addAll(tagsToDisplay)
        }
        return ProductTagsViewItem(customTagsToDisplay.take(MAX_PRODUCT_TAGS))
    }

    // Returns an empty option list right away. The options are built in loadDropdownOptions on the
    // updater's queue.
    fun buildVariantSelectionDropdown(
        product: Product,
        productOptionsSelectionMap: Map<String, Int?>,
        optionsToDisplayImagesInDropdown: List<String>
    ): VariantSelectionDropdownViewItem {
        pdpBlocksStateUpdater.addToQueue {
            loadDropdownOptions(product, productOptionsSelectionMap, optionsToDisplayImagesInDropdown)
        }

        return VariantSelectionDropdownViewItem(productOptions = emptyList())
    }

    // Also called directly from buildSelectedProductOptionsChangedPayload, so the placeholder load
    // and the selection-change refresh build identical dropdown items.
    internal suspend fun loadDropdownOptions(
        product: Product,
        productOptionsSelectionMap: Map<String, Int?>,
        optionsToDisplayImagesInDropdown: List<String>
    ): PDPPayload.DropdownProductOptionsLoaded {
        // Colored options take their images from the option values. Plain options get an image
        // only if their name appears in optionsToDisplayImagesInDropdown.
        val productOptions = pdpBlocksRepository.getProductOptions(product).map { productOption ->
            if (productOption is ColoredProductOption) {
                buildColoredProductOptionDropdownViewItem(product, productOption, productOptionsSelectionMap)
            } else {
                buildProductOptionDropdownViewItem(product, productOption, productOptionsSelectionMap, optionsToDisplayImagesInDropdown)
            }
        }

        return PDPPayload.DropdownProductOptionsLoaded(productOptions)
    }

    // Same placeholder pattern as the dropdown. The real options come from loadInlineOptions.
    fun buildVariantSelectionInline(
        product: Product,
        productOptionsSelectionMap: Map<String, Int?>
    ): VariantSelectionInlineViewItem {
        pdpBlocksStateUpdater.addToQueue {
            loadInlineOptions(product, productOptionsSelectionMap)
        }

        return VariantSelectionInlineViewItem(emptyList())
    }

    // Uses the merchant accent color parsed with getAsColor when it is configured, otherwise the
    // black color resource. The same color is applied to every value of every option.
    internal suspend fun loadInlineOptions(
        product: Product,
        productOptionsSelectionMap: Map<String, Int?>
    ): PDPPayload.InlineProductOptionsLoaded {
        val merchantThemeColorInt = belvirexConfiguration.merchantThemeAccent?.getAsColor() ?: resourceRepository.getColorInt(R.color.black)
        val productOptions = pdpBlocksRepository.getProductOptions(product).map { productOption ->
            if (productOption is ColoredProductOption) {
                buildColoredProductOptionInlineViewItem(product, productOption, productOptionsSelectionMap, merchantThemeColorInt)
            } else {
                buildProductOptionInlineViewItem(product, productOption, productOptionsSelectionMap, merchantThemeColorInt)
            }
        }

        return PDPPayload.InlineProductOptionsLoaded(productOptions)
    }

    // Unlike the other option builders, the colored dropdown keeps the raw option name instead of
    // the localized select hint.
    private fun buildColoredProductOptionDropdownViewItem(
        product: Product,
        productOption: ColoredProductOption,
        productOptionsSelectionMap: Map<String, Int?>
    ): ProductOptionDropdownViewItem {
        // The dropdown modal opens on click only when there is more than one value. With a single
        // value it stays closed.
        return ProductOptionDropdownViewItem(
            name = productOption.name,
            productOptionType = ProductOptionType.COLORED_PRODUCT,
            values = productOption.values.mapIndexed { index, value -> buildProductOptionDropdownValueViewItem(product, productOption, value, index, productOptionsSelectionMap, value.imageUrl) },
            showDropdownModalOnClick = productOption.values.size > 1
        )
    }

    // Colored inline options use the localized select hint like plain options and differ only in
    // productOptionType.
    private fun buildColoredProductOptionInlineViewItem(
        product: Product,
        productOption: ColoredProductOption,
        productOptionsSelectionMap: Map<String, Int?>,
        colorInt: Int
    ): ProductOptionInlineViewItem {
        val selectProductOptionHint = resourceRepository.getString(R.string.product_details_select_something, productOption.name)

        return ProductOptionInlineViewItem(
            name = selectProductOptionHint,
            productOptionType = ProductOptionType.COLORED_PRODUCT,
            values = productOption.values.mapIndexed { index, value -> buildProductOptionInlineValueViewItem(product, productOption, value, index, productOptionsSelectionMap, colorInt) }
        )
    }

    private fun buildProductOptionDropdownViewItem(
        product: Product,
        productOption: ProductOption,
        productOptionsSelectionMap: Map<String, Int?>,
        optionsToDisplayImagesInDropdown: List<String>
    ): ProductOptionDropdownViewItem {
        val selectProductOptionHint = resourceRepository.getString(R.string.product_details_select_something, productOption.name)

        return ProductOptionDropdownViewItem(
            name = selectProductOptionHint,
            productOptionType = ProductOptionType.PRODUCT,
            values = productOption.values.mapIndexed { index, value -> buildProductOptionDropdownValueViewItem(product, productOption, value, index, productOptionsSelectionMap, getProductOptionValueImageUrl(product, productOption.name, value.name, optionsToDisplayImagesInDropdown)) },
            showDropdownModalOnClick = productOption.values.size > 1
        )
    }

    private fun buildProductOptionInlineViewItem(
        product: Product,
        productOption: ProductOption,
        productOptionsSelectionMap: Map<String, Int?>,
        colorInt: Int
    ): ProductOptionInlineViewItem {
        val selectProductOptionHint = resourceRepository.getString(R.string.product_details_select_something, productOption.name)

        return ProductOptionInlineViewItem(
            name = selectProductOptionHint,
            productOptionType = ProductOptionType.PRODUCT,
            values = productOption.values.mapIndexed { index, value -> buildProductOptionInlineValueViewItem(product, productOption, value, index, productOptionsSelectionMap, colorInt) }
        )
    }

    // isSelected compares the stored index for this option name with the value's position. For
    // example, a map of {"Size" to 1} selects the second Size value. A missing or null entry
    // selects nothing, because a null never equals an index.
    private fun buildProductOptionDropdownValueViewItem(
        product: Product,
        productOption: ProductOption,
        productOptionValue: ProductOptionValue,
        productOptionValueIndex: Int,
        productOptionsSelectionMap: Map<String, Int?>,
        imageUrl: String?
    ): ProductOptionValueDropdownViewItem {
        // Availability is checked against the whole selection map, so whether a value can be
        // bought depends on the other options already chosen.
        return ProductOptionValueDropdownViewItem(
            name = productOptionValue.name,
            isSelected = productOptionsSelectionMap[productOption.name] == productOptionValueIndex,
            isAvailableForPurchase = productOptionsRepository.isProductOptionValueAvailableForPurchase(product, productOptionValue, productOption, productOptionsSelectionMap),
            imageUrl = imageUrl
        )
    }

    private fun buildProductOptionInlineValueViewItem(
        product: Product,
        productOption: ProductOption,
        productOptionValue: ProductOptionValue,
        productOptionValueIndex: Int,
        productOptionsSelectionMap: Map<String, Int?>,
        colorInt: Int
    ): ProductOptionValueInlineViewItem {
        return ProductOptionValueInlineViewItem(
            name = productOptionValue.name,
            isSelected = productOptionsSelectionMap[productOption.name] == productOptionValueIndex,
            isAvailableForPurchase = productOptionsRepository.isProductOptionValueAvailableForPurchase(product, productOptionValue, productOption, productOptionsSelectionMap),
            colorInt = colorInt
        )
    }

    // Returns null unless the option name is in the list, ignoring case. Otherwise it takes the
    // first variant whose selected options contain this value name, compared case-sensitively.
    private fun getProductOptionValueImageUrl(product: Product, productOptionName: String, productOptionValueName: String, optionsToDisplayImagesInDropdown: List<String>): String? {
        return if (productOptionName.equalsToAny(optionsToDisplayImagesInDropdown.toTypedArray(), ignoreCase = true)) {
            product.getVariantsObjects()
                ?.filter {
                    val selectedOptions = it.getAvailableSelectedOptions()
                    selectedOptions.any { selectedOption -> selectedOption.value == productOptionValueName }
                }
                ?.map { variant -> variant.image?.url ?: "" }
                ?.firstOrNull()
        } else null
    }

    // The share text is a localized string with the shop URL filled in.
    fun buildShareBlock(productUrl: String) = ShareViewItem(resourceRepository.getString(R.string.product_details_share_product, productUrl))

    // A missing source gives an empty string, a missing destination gives STATIC, and a missing
    // ratio gives 1. The product title is passed along with the banner.
    fun buildImageBanner(pdpBlock: PDPBlock.ImageBanner, product: Product) = ImageBannerViewItem(
        source = pdpBlock.source ?: "",
        destination = pdpBlock.destination ?: ImageBannerDestination.STATIC,
        destinationSource = pdpBlock.destinationSource,
        ratioMultiplier = pdpBlock.ratioMultiplier ?: 1F,
        productTitle = product.title
    )

    // isFavorited is only looked up when the wishlist is enabled. Favoriting also depends on the
    // user being logged in, which is reported separately.
    fun buildGallery(
        product: Product,
        isFromPlusSizeCollection: Boolean,
        galleryImageSelected: Int,
        promoBannerConfig: PromoBannerConfig?
    ): GalleryViewItem {
        val isWishlistEnabled = wishlistRepository.isWishlistEnabled

        // Any exception from the wishlist lookup is logged and treated as not favorited, so
        // gallery building never fails on it.
        val isFavorited = if (isWishlistEnabled) {
            try {
                wishlistRepository.isProductInAnyList(rawIdHelper.rawId(product))
            } catch (e: Exception) {
                logger.logError(Logger.run { this@PDPBlockViewMapper.TAG }, "Error with computing isFavorited", e)
                false
            }
        } else {
            false
        }

        // Build promo banner view item only if position is overlay
        val promoBannerViewItem = promoBannerConfig
            ?.takeIf { it.position == PromoBannerPosition.IMAGE_OVERLAY }
            ?.let { buildPromoBannerViewItem(it) }

        return GalleryViewItem(
            imageUrls = pdpBlocksRepository.getImagesUrls(product, isFromPlusSizeCollection),
            selectedIndex = galleryImageSelected,
            showFavorites = isWishlistEnabled,
            isFavoritingAllowed = userRepository.isUserLoggedIn(),
            isFavorited = isFavorited,
            showShopSimilar = belvirexBaseApplication.searchFeature?.photoSearchRepository?.isEnabled.orFalse(),
            promoBanner = promoBannerViewItem
        )
    }

    // Null promo text becomes an empty string. The colors are passed through unchanged.
    private fun buildPromoBannerViewItem(config: PromoBannerConfig) = PromoBannerViewItem(
        text = config.text ?: "",
        textColorInt = config.textColorInt,
        backgroundColorInt = config.backgroundColorInt
    )

    // The queued lambda returns null when there is no video, so in that case no ProductVideoLoaded
    // payload is produced and the placeholder keeps a null video.
    fun buildProductVideo(product: Product): PDPBlockViewItem {
        pdpBlocksStateUpdater.addToQueue {
            val productVideo = pdpBlocksRepository.getProductVideo(product.id.toString())

            productVideo?.let { PDPPayload.ProductVideoLoaded(it) }
        }

        return ProductVideoViewItem(null)
    }

    // Missing sources become empty strings and a missing multiplier becomes 1.
    fun buildVideoBanner(pdpBlock: PDPBlock.VideoBanner, product: Product) = VideoBannerViewItem(
        source = pdpBlock.source ?: "",
        thumbnailSource = pdpBlock.thumbnailSource ?: "",
        ratioMultiplier = pdpBlock.multiplier ?: 1F,
        productTitle = product.title
    )

    fun buildUGC(
        block: PDPBlock.UGC,
        product: Product
    ): UGCViewItem {
        // The raw id is computed once and shared by the queued image load and the placeholder, so
        // both refer to the same product.
        val productId = rawIdHelper.rawId(product)

        pdpBlocksStateUpdater.addToQueue {
            val ugcImages = pdpBlocksRepository.getUGCImages(productId)
                .mapTo(mutableListOf<UGCItem>()) { UGCItem.Model(it) }

            // The ViewAll entry is added after the images, and only when there is at least one
            // image. No images gives an empty list.
            if (ugcImages.isNotEmpty()) {
                ugcImages.add(UGCItem.ViewAll)
            }

            PDPPayload.UGCLoaded(ugcImages)
        }

        // A null or empty block title uses the localized default header.
        return UGCViewItem(
            title = block.title.takeUnless { it.isNullOrEmpty() } ?: resourceRepository.getString(R.string.ugc_see_it_instagram_header_message),
            ugcItems = listOf(),
            productRawId = productId
        )
    }

    // A missing recharge result or a discount of 0 or less uses the plain subscriber text. A
    // positive discount is put into the text as an integer, so any fraction is dropped, for
    // example 15.7 becomes 15.
    fun buildSubscription(product: Product): SubscriptionViewItem {
        val recharge = rechargeRepository.checkRechargeable(product)
        val discountAmount = recharge?.discountAmount.orZero()
        val subscriptionTitle = if (discountAmount <= 0) {
            resourceRepository.getString(R.string.product_details_become_a_subscriber)
        } else {
            resourceRepository.getString(R.string.product_details_become_a_subscriber_and_save, discountAmount.toInt())
        }

        return SubscriptionViewItem(subscriptionTitle)
    }

    // Reuses the inline selector view item with isSisterProducts set. The selection-changed
    // refresh skips items flagged this way, so sister options are never rebuilt there. No sister
    // option gives an empty list.
    fun buildSisterProducts(product: Product): VariantSelectionInlineViewItem {
        val sisterProductOption = pdpBlocksRepository.getSisterProductOption(product)
        val sisterProductsOptions = sisterProductOption?.let {
            buildSisterProductOptionInlineViewItem(sisterProductOption)
        } ?: listOf()

        return VariantSelectionInlineViewItem(
            productOptions = sisterProductsOptions,
            isSisterProducts = true
        )
    }

    // Always exactly one option row, whose title uses the same localized select hint as regular
    // options.
    private fun buildSisterProductOptionInlineViewItem(
        sisterProductOption: SisterProductOption
    ): List<ProductOptionInlineViewItem> = listOf(
        ProductOptionInlineViewItem(
            name = resourceRepository.getString(R.string.product_details_select_something, sisterProductOption.name),
            productOptionType = ProductOptionType.SISTER_PRODUCT,
            values = buildSisterProductOptionValueInlineViewItem(sisterProductOption)
        )
    )

    private fun buildSisterProductOptionValueInlineViewItem(
        sisterProductOption: SisterProductOption
    ): List<ProductOptionValueInlineViewItem> {
        // Every sister value is marked available, and counts as selected when it is the designated
        // value.
        val merchantThemeColorInt = belvirexConfiguration.merchantThemeAccent?.getAsColor() ?: resourceRepository.getColorInt(R.color.black)

        return sisterProductOption.values.map { value ->
            ProductOptionValueInlineViewItem(value.name, value.isDesignated, true, merchantThemeColorInt)
        }
    }

    // Calculates the remaining time without cancelling first. syncCountdownTimer is the entry
    // point that cancels before recalculating.
    fun buildCountdownTimer(
        block: PDPBlock.CountdownTimer,
        product: Product
    ): CountdownTimerViewItem {
        val date = pdpCountdownTimerHelper.getDateFromCountdownTimerMetafield(product)
        val countdownTimerData = countdownTimerStateHolder.calculateRemainingTime(date)

        return CountdownTimerViewItem(
            headline = block.headline,
            timerBackgroundColor = block.backgroundColor.takeUnless { it.isNullOrBlank() } ?: belvirexConfiguration.merchantThemeAccent,
            countdownTimerData = countdownTimerData
        )
    }

    // Builds every field of the payload synchronously on the calling thread, unlike the initial
    // build, which queues its loads.
    fun buildSelectedProductOptionsChangedPayload(
        product: Product,
        selectedVariant: ProductVariant?,
        galleryImageSelectedIndex: Int,
        hasAvailableVariantFromMatchingSelectedOptions: Boolean,
        productOptionsSelectionMap: Map<String, Int?>,
        viewItemsBlocks: List<PDPBlockViewItem>
    ): PDPPayload.SelectedProductOptionsChanged {
        // Empty string when there is no installment block, its vendor is unmapped, or the
        // repository returns no text.
        val installmentProviderPayload = getInstallmentProviderPayload(product, selectedVariant)
        val paymentPayload = getPaymentPayload(selectedVariant, hasAvailableVariantFromMatchingSelectedOptions)
        // One price lookup feeds price, discount flag, compare-at price and color, so they always
        // agree.
        val productInfoPayload = getProductInfoPayload(selectedVariant, product)

        // Compute optional dropdown/inline options only when relevant blocks exist in the UI
        val dropdownOptions: List<ProductOptionDropdownViewItem>? = if (viewItemsBlocks.any { it is VariantSelectionDropdownViewItem }) {
            // Dropdown options are rebuilt only when the UI shows a dropdown item and the
            // configuration still holds a dropdown block. Otherwise the field is null.
            val dropdownBlock = pdpBlocksRepository.getPDPBlocks()
                .filterIsInstance<PDPBlock.VariantSelectionDropdown>()
                .firstOrNull()

            // runBlocking waits for the suspend loader to finish, so the payload carries finished
            // options rather than a queued load.
            dropdownBlock?.optionsToDisplayImagesInDropdown?.let { optionsToDisplayImagesInDropdown ->
                runBlocking {
                    loadDropdownOptions(product, productOptionsSelectionMap, optionsToDisplayImagesInDropdown)
                }.options
            }
        } else null

        // Stays null when no non-sister inline selector is shown. With several such items each
        // iteration builds the same options, and the last assignment is kept.
        var inlineOptions: List<ProductOptionInlineViewItem>? = null
        viewItemsBlocks.forEach { block ->
            if (block is VariantSelectionInlineViewItem && !block.isSisterProducts) {
                // This call also queues a loadInlineOptions run on pdpBlocksStateUpdater. Its
                // placeholder return value is not used.
                buildVariantSelectionInline(product, productOptionsSelectionMap)

                inlineOptions = runBlocking {
                    loadInlineOptions(product, productOptionsSelectionMap)
                }.options
            }
        }

        return PDPPayload.SelectedProductOptionsChanged(
            productOptionValueInlineViewItems = inlineOptions,
            productOptionValueDropdownViewItems = dropdownOptions,
            productAvailabilityType = paymentPayload,
            installmentPaymentText = installmentProviderPayload,
            galleryImageSelected = galleryImageSelectedIndex,
            price = productInfoPayload.currentPriceAsCurrency(),
            hasDiscount = productInfoPayload.hasDiscount(),
            compareAtPrice = productInfoPayload.originalPriceAsCurrency(),
            priceColorRes = productInfoPayload.priceColor
        )
    }

    // Uses the first configured installment block, because the payload carries a single
    // installment text.
    private fun getInstallmentProviderPayload(
        product: Product,
        selectedVariant: ProductVariant?
    ): String {
        val installmentProviderData = pdpBlocksRepository.getPDPBlocks()
            .filterIsInstance<PDPBlock.InstallmentProvider>()
            .firstOrNull()
            ?.let { getInstallmentProviderText(product, selectedVariant, getInstallmentPaymentType(it)) }

        return installmentProviderData ?: ""
    }

    // An explicit selected variant decides availability. Without one, the caller's flag for
    // variants that match the current selections decides.
    fun getPaymentPayload(
        selectedVariant: ProductVariant?,
        hasAvailableVariantFromMatchingSelectedOptions: Boolean
    ): ProductAvailabilityType {
        val productHasAvailableVariant = if (selectedVariant != null) {
            // if there's a selected variant, use selected variant's data to update UI
            selectedVariant.isAvailableForSale()
        } else {
            hasAvailableVariantFromMatchingSelectedOptions
        }

        return getProductAvailabilityType(productHasAvailableVariant)
    }

    // Same price source as buildProductInfo, so refreshed prices match the first render for the
    // same variant.
    private fun getProductInfoPayload(
        selectedVariant: ProductVariant?,
        product: Product
    ) = priceHelper.getItemPrice(selectedVariant, product)

    // Lets callers queue their own payload producers on the same updater the builders use. A
    // lambda may return null to produce no payload.
    fun addToQueue(suspending: suspend () -> PDPPayload?) {
        pdpBlocksStateUpdater.addToQueue(suspending)
    }

    // Hands the built view items and the target LiveData to pdpBlocksStateUpdater, which receives
    // the payloads queued during map.
    fun beginSync(
        blocks: List<PDPBlockViewItem>,
        pdpBlocksStateLiveData: MutableLiveData<PDPBlockState>
    ) {
        pdpBlocksStateUpdater.beginSync(blocks, pdpBlocksStateLiveData)
    }
}
