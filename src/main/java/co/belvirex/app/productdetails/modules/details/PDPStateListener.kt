/*
 * Callback contract that product detail views use to report user actions and state changes to an
 * implementer. The actions include sharing, navigating to related products, collections and
 * reviews, and opening media and web screens. They also cover favorites, cart, checkout and
 * availability actions. The interface holds no state and requires no call order; each method is a
 * single fire-and-forget request.
 */
package co.belvirex.app.productdetails.modules.details

import android.widget.ImageView
import co.belvirex.app.models.app.ProductWithReview
import co.belvirex.app.productdetails.utils.sealeds.PDPAction
import com.shopify.buy3.Storefront
import com.belvirex.tracker.events.ProductViewSource

interface PDPStateListener {

    fun shareProduct(shareMessage: String)

    /**
     * Callers may omit variantId, which then defaults to null, but must always supply a view
     * source.
     */
    fun openProduct(
        product: Storefront.Product,
        variantId: String? = null,
        source: ProductViewSource
    )

    fun onCountdownTimerFinished()

    fun onStateChanged(action: PDPAction)

    fun openVideoPlayer(source: String)

    fun changeProductFavorite(newState: Boolean)

    fun openFavoriteLoginDialog()

    fun openNonExternalProductVideoPlayer(source: String)

    fun openExternalProductVideoPlayer(youtubeVideoId: String)

    fun openReviews(productWithReviews: ProductWithReview)

    fun openWriteReview(rating: Float, product: Storefront.Product)

    fun addToCartAttempt()

    fun shopSimilar(imageUrl: String)

    fun openCollectionActivity(collectionId: String)

    /**
     * The first position selects the option and the second selects the value within that option.
     */
    fun openColoredProduct(
        productOptionPosition: Int,
        productOptionValuePosition: Int,
    )

    fun openInstallmentPaymentDialog()

    fun openSisterProduct(productOptionValuePosition: Int)

    /**
     * showPageTitle defaults to false when callers omit it.
     */
    fun openWebViewActivity(title: String?, url: String?, showPageTitle: Boolean = false)

    fun openFullImageActivity(imageUrl: String?)

    fun openFullImageSharedActivity(
        imageView: ImageView,
        imageUrl: String?,
    )

    fun openShopPayCheckout()

    fun openProductDescription(
        title: String,
        description: String,
    )

    fun openProductFromUGC(productId: String)

    fun openUGC(productRawId: String)

    fun notifyWhenAvailable()
}
