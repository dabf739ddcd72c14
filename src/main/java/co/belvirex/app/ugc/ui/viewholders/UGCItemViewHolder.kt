package co.belvirex.app.ugc.ui.viewholders

import android.graphics.BitmapFactory
import android.graphics.Point
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import co.belvirex.app.models.ugc.UGCImage
import co.belvirex.app.models.ugc.UGCProduct
import co.belvirex.app.ugc.R
import co.belvirex.app.ugc.data.UGCRepository
import co.belvirex.app.ugc.data.integrations.yotpo.models.YotpoAnchorPosition
import co.belvirex.app.ugc.databinding.ItemUgcBinding
import co.belvirex.app.ugc.databinding.ViewEmbeddedPopupContentBinding
import co.belvirex.app.ugc.ui.UGCListener
import co.belvirex.app.ugc.ui.models.UGCItem
import co.belvirex.app.utils.customviews.ProductMarkerView
import co.belvirex.app.utils.extensions.asCurrency
import co.belvirex.app.utils.extensions.screenWidth
import co.belvirex.app.utils.extensions.setImageScale
import co.belvirex.app.utils.extensions.setMultiplier
import co.belvirex.app.utils.extensions.setSafeOnClickListener
import co.belvirex.app.utils.extensions.setUrlWithOwner
import co.belvirex.app.utils.glide.BitmapOptionsCustomTarget
import co.belvirex.app.utils.helpers.DimensionHelper
import co.belvirex.app.utils.helpers.safeLet
import co.belvirex.utilities.BaseViewHolder
import co.belvirex.utilities.extensions.numbers.orZero
import com.bumptech.glide.RequestManager
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions

/**
 * This class manages the UI for the Shoppable Gallery item view holder.
 */
class UGCItemViewHolder(
    parent: ViewGroup,
    private val inflater: LayoutInflater = LayoutInflater.from(parent.context),
    private val binding: ItemUgcBinding = ItemUgcBinding.inflate(inflater, parent, false),
    val listener: UGCListener,
    val glideManager: RequestManager
) : BaseViewHolder<UGCItem>(binding.root) {

    /** The image size request of the item bound last, whose answer places its markers. */
    private var anchorsTarget: BitmapOptionsCustomTarget? = null

    override fun bind(item: UGCItem) {
        // Only Model items show an image. Other UGCItem types leave the holder's views untouched.
        if (item is UGCItem.Model) {
            configurePrimaryImage(item.image)
        }
    }

    private fun configurePrimaryImage(ugcImage: UGCImage) {
        val imageUrl = ugcImage.imageUrl.orEmpty()
        val products = ugcImage.products

        binding.ugcImage.apply {
            setMultiplier(DEFAULT_MULTIPLIER)
            setImageScale()
            setUrlWithOwner(glideManager, imageUrl)
        }


        // Configure Anchors.
        configureAnchors(products, imageUrl)
    }

    private fun configureAnchors(products: List<UGCProduct>, mainImageUrl: String) {
        // Holders are recycled, so markers from the previous item must be cleared before new ones
        // are added, and its size request too, so it adds none later.
        binding.anchorsLayout.removeAllViews()
        glideManager.clear(anchorsTarget)
        if (products.isNotEmpty()) {
            addAnchors(mainImageUrl, products)
        }
    }

    /**
     * Adds product anchors to the image.
     */
    private fun addAnchors(
        mainImageUrl: String,
        products: List<UGCProduct>
    ) {
        // Only the decoded size of the image is needed here, so Glide is asked for
        // BitmapFactory.Options instead of a bitmap. The memory cache is skipped, and only the
        // source data is cached on disk.
        anchorsTarget = glideManager
            .`as`(BitmapFactory.Options::class.java)
            .apply(RequestOptions().skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.DATA))
            .load(mainImageUrl)
            .into(BitmapOptionsCustomTarget { resource: BitmapFactory.Options ->
                // Calculate Positions.
                if (UGCRepository.isFourSixtyEnabled) {
                    calculateFourSixtyAnchorPositions(products, resource)
                } else {
                    calculateYotpoAnchorPositions(products, resource)
                }
            })
    }

    private fun calculateFourSixtyAnchorPositions(
        products: List<UGCProduct>,
        resource: BitmapFactory.Options
    ) {

        // Products without an anchor fall back to (0, 0), which places their marker at the
        // top-left corner.
        products.forEach { product ->
            val anchor = product.anchor
            // Calculate Positions.
            val (finalAnchorX, finalAnchorY) = calculateScaledAnchorPosition(
                itemView.screenWidth,
                resource,
                anchorX = anchor?.x.orZero(),
                anchorY = anchor?.y.orZero()
            )

            // Add anchor.
            addAnchor(product, Point(finalAnchorX, finalAnchorY))
        }
    }

    /**
     * Calculate the position for each anchor in the picture based on the total number of products
     * loaded and add the Anchors to the image.
     *
     * [products]:Products with anchor points to display on the UGC image
     */
    private fun calculateYotpoAnchorPositions(
        products: List<UGCProduct>,
        resource: BitmapFactory.Options
    ) {
        val total = products.size
        val screenWidth = itemView.screenWidth

        // Calculate Positions.
        val (width, height) = calculateScaledAnchorPosition(
            screenWidth,
            resource,
            resource.outWidth,
            resource.outHeight
        )

        // Every Yotpo anchor sits on one row at 70% of the scaled height. With the scaled size
        // from the method above, a 1080x1350 image on a 1080 px screen gives 1080x1080, so the row
        // is at y = 756.
        val h = (height * .7).toInt()
        val w = width / 2

        // These are the thirds of the scaled width. For width 1080, two = 360 and three = 720.
        val two = width / 3
        val three = width * 2 / 3

        val four1 = (width * .25).toInt()
        val four2 = (width * .75).toInt()

        // These are the centres of eighths of the width. For width 1080, they are 135, 405, 675
        // and 945.
        val eight1 = (width * .125).toInt()
        val eight2 = (width * .375).toInt()
        val eight3 = (width * .625).toInt()
        val eight4 = (width * .875).toInt()

        // The number of products picks the layout. Any count that matches no YotpoAnchorPosition
        // value falls to the else branch, which reads products[0..3], so fewer than four products
        // there throws IndexOutOfBoundsException.
        when (total) {
            YotpoAnchorPosition.CENTER.value ->
                addAnchor(products[0], Point(w, h))

            YotpoAnchorPosition.THIRDS.value -> {
                addAnchor(products[0], Point(two, h))
                addAnchor(products[1], Point(three, h))
            }

            YotpoAnchorPosition.QUARTERS.value -> {
                addAnchor(products[0], Point(four1, h))
                addAnchor(products[1], Point(w, h))
                addAnchor(products[2], Point(four2, h))
            }

            YotpoAnchorPosition.CUSTOM.value -> {
                addAnchor(products[0], Point(eight1, h))
                addAnchor(products[1], Point(eight2, h))
                addAnchor(products[2], Point(eight3, h))
                addAnchor(products[3], Point(eight4, h))
            }

            else -> {
                // Default to the four anchors spread over eighths of the width.
                addAnchor(products[0], Point(eight1, h))
                addAnchor(products[1], Point(eight2, h))
                addAnchor(products[2], Point(eight3, h))
                addAnchor(products[3], Point(eight4, h))
            }
        }
    }

    /**
     * Returns a scaled version of the passed in [anchorX], [anchorY] and [screenWidth]
     * to the ownerImage.
     *
     * [screenWidth]:Screen width
     * [resource]: source image
     * [anchorX] : Position X
     * [anchorY] : Position Y
     *
     * @return scaled version of [anchorX], [anchorY]
     */
    private fun calculateScaledAnchorPosition(
        screenWidth: Int,
        resource: BitmapFactory.Options,
        anchorX: Int,
        anchorY: Int
    ): Pair<Int, Int> {

        // Quick maffs for scaling the anchors in within our bounds.
        val multiplyBy = screenWidth / resource.outWidth.toFloat()
        // The vertical factor divides the screen width by the image height, not by a displayed
        // height. For a 1080 px screen and a 1080x1350 image, x scales by 1.0 and y by 0.8, so an
        // anchor at (540, 675) maps to (540, 540).
        val multiplyByHeight = screenWidth / resource.outHeight.toFloat()

        val x = (anchorX * multiplyBy).toInt()
        val y = (anchorY * multiplyByHeight).toInt()
        return Pair(x, y)
    }

    /**
     * Adds Anchors to the image.
     *
     * [product]: Product with anchor point to display on the UGC image
     * [anchor]:  Anchor point to display on the UGC image
     *
     */
    private fun addAnchor(product: UGCProduct, anchor: Point) {
        val context = binding.anchorsLayout.context
        val markerSize =
            DimensionHelper.convertDpToPixel(DEFAULT_MARKER_SIZE, itemView.context).toInt()

        // Margins are shifted by half the marker size so that the marker is centred on the anchor
        // point. For example, a 60 dp marker at density 2 is 120 px, so it is offset by 60 px.
        val anchorMargin = markerSize / 2
        val position = anchor

        safeLet(
            anchor.x,
            anchor.y,
            position
        ) { x, y, markerPosition ->
            // Add Marker.
            val markerView = ProductMarkerView(context)

            // The marker is inserted at index 0 and then brought to the front below, so it is
            // drawn above the existing anchors.
            binding.anchorsLayout.addView(markerView, 0)

            // Position Marker.
            markerView.layoutParams = (markerView.layoutParams as RelativeLayout.LayoutParams).apply {
                setMargins(
                    x - anchorMargin,
                    y - anchorMargin,
                    0,
                    0
                )
                width = markerSize
                height = markerSize
            }

            // Set onClick listener.
            markerView.setSafeOnClickListener {
                // anchorMargin, which is half the marker size, is passed as the popup's markerSize
                // argument.
                showProductPopup(product, markerPosition, anchorMargin)
            }

            markerView.bringToFront()

            // Start Animation.
            markerView.startAnimation()
        }
    }

    /**
     *  Displays (Product) info on popup, based on mapped data for the posted image data.
     *
     * @param product UGC product item
     * @param markerCenter Point
     * @param markerSize Int
     *
     */
    private fun showProductPopup(
        product: UGCProduct,
        markerCenter: Point,
        markerSize: Int
    ) {

        // The popup appears 1000 ms after the tap. It uses the item view's size at that moment.
        itemView.handler.postDelayed({
            binding.popup.show(
                itemView.width,
                itemView.height,
                markerCenter,
                markerSize,
                makeEmbeddedPopupContent(product)
            )
        }, 1000L)
        // This flag lives in the companion object, so it is shared by every instance of this
        // holder. It is set as soon as the popup is scheduled, before the popup shows.
        isShowingPopup = true
    }


    /**
     * Assigns and returns the Product details of [product].
     *
     */
    private fun makeEmbeddedPopupContent(product : UGCProduct) : View {
        // Inflated with a null parent, so the layout's root layout params are not applied until
        // the popup adds the view.
        val cellView = LayoutInflater.from(itemView.context).inflate(
            R.layout.view_embedded_popup_content,
            null
        )
        val cellBinding = ViewEmbeddedPopupContentBinding.bind(cellView)

        cellBinding.imageView.setUrlWithOwner(itemView.context, product.imageUrl.orEmpty())

        cellBinding.productNameLabel.text = product.name.orEmpty()
        // A null price gives an empty label.
        cellBinding.productPriceLabel.text = product.price?.toBigDecimal()?.asCurrency().orEmpty()

        // The whole popup cell forwards taps to the listener with this product.
        cellView.setSafeOnClickListener { listener.onProductClicked(product) }

        return cellBinding.root
    }

    companion object {
        private const val DEFAULT_MARKER_SIZE = 60f
        private const val DEFAULT_MULTIPLIER = 1f
        private const val DEFAULT_DELAY: Long = 1000L
        private var isShowingPopup = false
    }
}
