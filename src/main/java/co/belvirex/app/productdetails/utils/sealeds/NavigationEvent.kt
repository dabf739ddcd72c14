/*
 * Defines the closed set of navigation requests, such as images, web pages, products, reviews,
 * dialogs, cart and checkout, with each subclass carrying only the data its destination needs.
 * Because the class is sealed, a `when` over it can be exhaustive, so adding a subclass makes such
 * exhaustive `when` expressions fail to compile until the new case is handled.
 */
package co.belvirex.app.productdetails.utils.sealeds

import android.widget.ImageView
import co.belvirex.app.models.app.ProductWithReview
import co.belvirex.app.productdetails.utils.enums.AddToCartSource
import co.belvirex.app.utils.enums.PaymentType
import co.belvirex.app.utils.pokos.ImageWithMessageDialogData
import co.belvirex.app.utils.pokos.RechargeSubscriptionOption
import co.belvirex.app.utils.sealeds.PhotoSearchData
import com.shopify.buy3.Storefront.Product
import com.belvirex.tracker.events.CollectionViewSource
import com.belvirex.tracker.events.ProductViewSource

sealed class NavigationEvent {
    data class FullImage(val imageUrl: String?) : NavigationEvent()
    /**
     * Unlike FullImage, this carries the ImageView itself alongside the URL, so the receiver gets
     * the on-screen view as well as the address.
     */
    data class FullImageShared(val imageView: ImageView, val imageUrl: String?): NavigationEvent()
    data class WebView(
        val title: String?,
        val url: String?,
        val showPageTitle: Boolean = false
    ) : NavigationEvent()

    data class ProductDescription(val title: String, val description: String) : NavigationEvent()
    data class Collection(
        val collectionId: String,
        val source: CollectionViewSource
    ) : NavigationEvent()

    data class VideoPlayer(val source: String) : NavigationEvent()
    data class YoutubePlayer(val videoId: String) : NavigationEvent()
    data class Share(val shareMessage: String) : NavigationEvent()
    /**
     * Every lookup field defaults to null, so any mix of product, variantId, productId and
     * productHandle may be absent; only source is required, and because it comes last, callers
     * must name it when they skip the defaults.
     */
    data class ProductDetails(
        val product: Product? = null,
        val variantId: String? = null,
        val productId: String? = null,
        val productHandle: String? = null,
        val shouldFinishActivity: Boolean = false,
        val source: ProductViewSource
    ) : NavigationEvent()

    data class Reviews(val productWithReviews: ProductWithReview) : NavigationEvent()
    data class WriteReview(val rating: Float, val product: Product) : NavigationEvent()
    data class UGC(val productRawId: String) : NavigationEvent()
    data class FavoriteLoginDialog(
        val imageWithMessageDialogData: ImageWithMessageDialogData,
        val product: Product
    ) : NavigationEvent()

    /**
     * Takes an optional variantId, while FavoriteRemoveDialog takes only the product.
     */
    data class FavoriteAddDialog(val product: Product, val variantId: String?) : NavigationEvent()
    data class FavoriteRemoveDialog(val product: Product) : NavigationEvent()
    data class ErrorDialog(val message: String) : NavigationEvent()
    /**
     * These cases carry no data, so each is one shared instance and is matched by identity rather
     * than by field values.
     */
    object Back : NavigationEvent()
    object InstallmentPaymentDialog : NavigationEvent()
    object Cart : NavigationEvent()
    data class Checkout(val paymentType: PaymentType) : NavigationEvent()
    data class SubscriptionDialog(
        val options: List<RechargeSubscriptionOption>,
        val source: AddToCartSource
    ) : NavigationEvent()

    data class ShopSimilar(val photoSearchData: PhotoSearchData) : NavigationEvent()

    data class SubscribeToBackInStockConfirmationDialog(val messageResId: Int) :
        NavigationEvent()

    data class SubscribeToBackInStockLoginRequiredDialog(
        val imageWithMessageDialogData: ImageWithMessageDialogData,
        val product: Product,
    ) : NavigationEvent()
}
