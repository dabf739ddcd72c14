package co.belvirex.app.utils.glide

import android.graphics.BitmapFactory
import android.graphics.drawable.Drawable
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition

/** Receives the decoded size ([BitmapFactory.Options]) of an image that Glide loaded as such. */
class BitmapOptionsCustomTarget(
    private val onResourceReady: (BitmapFactory.Options) -> Unit
) : CustomTarget<BitmapFactory.Options>() {

    /**
     * resource holds only header fields such as outWidth, outHeight and outMimeType.
     */
    override fun onResourceReady(resource: BitmapFactory.Options, transition: Transition<in BitmapFactory.Options>?) =
        onResourceReady.invoke(resource)

    /**
     * No resource is kept, so there is nothing to release when the load is cleared.
     */
    override fun onLoadCleared(placeholder: Drawable?) = Unit
}
