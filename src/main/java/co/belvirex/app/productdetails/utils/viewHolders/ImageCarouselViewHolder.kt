/*
 * Shows one carousel image in a RecyclerView row. The constructor inflates the row from the parent
 * and binds it. setupView loads a URL through the Glide RequestManager passed in by the caller,
 * then applies the aspect-ratio and image-scale helpers and wires the row's tap handling. The tap
 * handler closes over the URL given to the latest setupView call.
 */
package co.belvirex.app.productdetails.utils.viewHolders

import android.view.ViewGroup
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import co.belvirex.app.productdetails.R
import co.belvirex.app.productdetails.databinding.ItemImageCarouselBinding
import co.belvirex.app.utils.extensions.inflate
import co.belvirex.app.utils.extensions.setAspectRatio
import co.belvirex.app.utils.extensions.setImageScale
import co.belvirex.app.utils.extensions.setSafeOnClickListener
import co.belvirex.app.utils.extensions.setUrlWithOwner

import com.bumptech.glide.RequestManager

class ImageCarouselViewHolder(
    private val glideManager: RequestManager,
    parent: ViewGroup
) : RecyclerView.ViewHolder(
    parent.inflate(R.layout.item_image_carousel, false)
) {

    // ----------------------------------------------------------------
    // region properties
    // ----------------------------------------------------------------

    private val binding = ItemImageCarouselBinding.bind(itemView)

    /**
     * A getter rather than a stored field, so every read goes back through the binding.
     */
    private val imageView get() = binding.imageView

    // ----------------------------------------------------------------
    // endregion properties
    // ----------------------------------------------------------------

    // ----------------------------------------------------------------
    // region public functions
    // ----------------------------------------------------------------

    /**
     * Sets the view contents
     *
     * @param url The url of the image
     * @param listener The listener to call when an image is tapped
     * @param listenerWithSharedElement The listener with a shared element ( ImageView )
     */
    fun setupView(
        url: String,
        listener: ((url: String) -> Unit)?,
        listenerWithSharedElement: ((iv: ImageView, url: String) -> Unit)?
    ) {
        imageView.setUrlWithOwner(glideManager, url)
        imageView.setAspectRatio()
        imageView.setImageScale()

        // Only one callback runs per tap. A non-null listener wins and gets just the URL.
        // listenerWithSharedElement runs only when listener is null, and it also gets the
        // ImageView. A tap does nothing when both are null.
        itemView.setSafeOnClickListener {
            when {
                listener != null -> listener.invoke(url)
                listenerWithSharedElement != null -> listenerWithSharedElement(
                    binding.imageView,
                    url
                )
            }
        }
    }

    // ----------------------------------------------------------------
    // endregion public functions
    // ----------------------------------------------------------------
}
