/*
 * Loads an image URL into an ImageView with Glide, applying a centre crop and a circle crop when
 * asked. The listener runs the callback once the load ends, whether it loaded or failed.
 */
package co.belvirex.app.utils.extensions

import android.graphics.drawable.Drawable
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target

/**
 * Loads [url] into this view, centre-cropped and/or cut to a circle as asked, and calls
 * [imageLoadedCallback] once the load ends, loaded or failed.
 */
fun ImageView.setUrlWithListener(
    url: String?,
    centerCrop: Boolean = false,
    circleCrop: Boolean = false,
    imageLoadedCallback: () -> Unit
) {
    // When the activity is gone, no load starts and the callback is never called.
    if (context.isDestroyedActivity()) return
    val options = RequestOptions()
        .let { if (centerCrop) it.centerCrop() else it }
        .let { if (circleCrop) it.circleCrop() else it }
    Glide.with(this).load(url).apply(options).listener(object : RequestListener<Drawable> {
        override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>?, isFirstResource: Boolean): Boolean {
            imageLoadedCallback()
            // Returning false lets Glide go on handling the failure on the target as usual.
            return false
        }

        override fun onResourceReady(resource: Drawable?, model: Any?, target: Target<Drawable>?, dataSource: DataSource?, isFirstResource: Boolean): Boolean {
            imageLoadedCallback()
            // Returning false lets Glide set the loaded image on the view itself.
            return false
        }
    }).into(this)
}
