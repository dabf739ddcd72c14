/*
 * Starts the product screens: details, description, reviews, review writing, video, YouTube and
 * full-size images. Details open either plainly or for a result, and both routes go through one
 * public builder that writes every argument as an extra under fixed keys, even when it is null.
 * The other screens get their few extras inline. Each receiving activity must read the same key
 * strings.
 */
package co.belvirex.app.utils.navigation

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.widget.ImageView
import androidx.core.app.ActivityOptionsCompat
import co.belvirex.app.models.app.ProductWithReview
import co.belvirex.utilities.enums.AddressableActivities
import com.shopify.buy3.Storefront.Product
import com.belvirex.tracker.events.ProductViewSource

object ProductDetailsNavigator {

    fun openProductDetails(
        context: Context,
        product: Product? = null,
        source: ProductViewSource,
        variantId: String? = null,
        collectionId: String? = null,
        collectionTitle: String? = null,
        productHandle: String? = null,
        productId: String? = null,
    ) {
        // If the context reports no package name, nothing starts. Arguments are passed by position
        // in the builder's order, which differs from this method's order, so productHandle and
        // productId come before the collection fields.
        context.packageName?.let { packageName ->
            context.startActivity(
                getProductDetailsActivityIntent(
                    packageName,
                    source,
                    product,
                    variantId,
                    productHandle,
                    productId,
                    collectionId,
                    collectionTitle
                )
            )
        }
    }

    fun openProductDetailsForResult(
        activity: Activity?,
        source: ProductViewSource?,
        requestCode: Int,
        product: Product,
        variantId: String? = null,
        collectionId: String? = null,
        collectionTitle: String? = null,
        requestCodeKey: Int? = null,
        isFromPlusSizeCollection: Boolean? = null,
    ) {
        // A null activity or package name skips the launch. Handle and id are sent as null, so the
        // screen must work from the product object alone. requestCode goes to
        // startActivityForResult, while requestCodeKey travels separately as the request_code
        // extra.
        activity?.packageName?.let { packageName ->
            activity.startActivityForResult(
                getProductDetailsActivityIntent(
                    packageName,
                    source,
                    product,
                    variantId,
                    null,
                    null,
                    collectionId,
                    collectionTitle,
                    isFromPlusSizeCollection = isFromPlusSizeCollection,
                    requestCodeKey = requestCodeKey
                ),
                requestCode
            )
        }
    }

    fun getProductDetailsActivityIntent(
        packageName: String,
        source: ProductViewSource?,
        product: Product? = null,
        variantId: String? = null,
        productHandle: String? = null,
        productId: String? = null,
        collectionId: String? = null,
        collectionTitle: String? = null,
        isFromPlusSizeCollection: Boolean? = null,
        requestCodeKey: Int?=null
    ): Intent = AddressableActivities.PRODUCT_DETAILS_ACTIVITY.getIntentFor(packageName).apply {
            putExtra("product", product)
            putExtra("variant_id", variantId)
            putExtra("product_handle", productHandle)
            putExtra("product_id", productId)
            putExtra("collection_id", collectionId)
            putExtra("collection_title", collectionTitle)
            // A nullable Boolean or Int boxes to a Java object, so this extra and request_code use
            // the Serializable overload; the screen must read them as serializable values, not
            // primitives.
            putExtra("isFromPlusSizeCollection", isFromPlusSizeCollection)
            putExtra("request_code", requestCodeKey)
            putExtra("source", source)
        }



    fun openProductDescription(context: Context, title: String, description: String) =
        context.startActivity(
            AddressableActivities.PRODUCT_DESCRIPTION_ACTIVITY.getIntentFor(context.packageName)
                .apply {
                    putExtra("productDescription", description)
                    putExtra("title", title)
                })


    fun openReviews(context: Context, productWithReviews: ProductWithReview) = context.startActivity(
        AddressableActivities.REVIEWS_ACTIVITY.getIntentFor(context.packageName)
            .apply {
                putExtra("product_with_reviews", productWithReviews)
            }
    )

    fun openWriteReview(context: Context, rating: Float, product: Product) = context.startActivity(
        AddressableActivities.WRITE_REVIEW_ACTIVITY.getIntentFor(context.packageName)
            .apply {
                // The chosen star rating travels as a float extra under the product_review key.
                putExtra("product_review", rating)
                putExtra("product", product)
            }
    )

    fun openVideoPlayerActivity(context: Context, videoUrl: String) = context.startActivity(
        AddressableActivities.VIDEO_PLAYER_ACTIVITY.getIntentFor(context.packageName)
            .putExtra("videoUrl", videoUrl)
    )

    fun openYoutubePlayerActivity(context: Context, videoId: String) = context.startActivity(
        AddressableActivities.YOUTUBE_PLAYER_ACTIVITY.getIntentFor(context.packageName)
            .putExtra("youtubeVideoId", videoId)
    )

    /**
     * A null url is still written as an extra.
     */
    fun openImageActivity(context: Context, url: String?) =
        context.startActivity(
            AddressableActivities.FULL_IMAGE_ACTIVITY.getIntentFor(context.packageName)
                .putExtra("url", url)
        )

    /**
     * The activity supplies the transition options while the context starts the screen; the image
     * view's transition name must match the shared element on the full-image screen.
     */
    fun openImageSharedActivity(
        activity: Activity,
        context: Context,
        url: String?,
        imageView: ImageView
    ) = context.startActivity(
        AddressableActivities.FULL_IMAGE_SHARED_ACTIVITY.getIntentFor(context.packageName)
            .putExtra("url", url),
        ActivityOptionsCompat
            .makeSceneTransitionAnimation(activity, imageView, imageView.transitionName)
            .toBundle()
    )
}
