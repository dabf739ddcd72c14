/*
 * Loads URL images into ImageViews through Glide, plus helpers for scale type and horizontal
 * alignment. Each setUrlWith* overload gets a RequestManager from a view, fragment, activity,
 * context or ready manager. Most of them return early when the owning activity is gone, then hand
 * off to setImage. setImage adds a placeholder, an optional listener and the cache-only and
 * no-transform flags, then starts the load. Placeholder drawables are kept in one file-level map
 * keyed by resource id, shared by every view in the process.
 */
package co.belvirex.app.utils.extensions

import android.app.Activity
import android.content.Context
import android.graphics.drawable.Drawable
import android.widget.ImageView
import androidx.annotation.DrawableRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import co.belvirex.app.R
import co.belvirex.app.models.settings.integrations.vendor.ViewAlignment
import co.belvirex.app.utils.BelvirexConfiguration
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestManager
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target

/**
 * onImageResult runs on both success and failure, so it acts as a completion callback; onError
 * runs only on failure and before onImageResult. into(this) must come last because it starts the
 * request.
 */
fun ImageView.setImage(
    owner: RequestManager,
    url: String?,
    loadOnlyFromCache: Boolean = false,
    dontTransform: Boolean = false,
    onImageResult: (() -> Unit)? = null,
    onError: (() -> Unit)? = null,
    @DrawableRes placeholder: Int? = null
) {
    val drawablePlaceholder = getDrawablePlaceholder(context, placeholder)
    owner
        .load(url)
        .let { requestBuilder ->
            drawablePlaceholder?.let { requestBuilder.placeholder(it) } ?: requestBuilder
        }
        .let { requestBuilder ->
            if (onImageResult == null && onError == null) {
                // With neither callback given, no listener is attached at all.
                requestBuilder
            } else {
                requestBuilder.listener(object : RequestListener<Drawable> {
                    override fun onLoadFailed(
                        e: GlideException?,
                        model: Any?,
                        target: Target<Drawable>?,
                        isFirstResource: Boolean
                    ): Boolean {
                        onError?.invoke()
                        onImageResult?.invoke()
                        // Returning false lets Glide go on to its own failure handling on the
                        // target; true would consume the event.
                        return false
                    }

                    override fun onResourceReady(
                        resource: Drawable?,
                        model: Any?,
                        target: Target<Drawable>?,
                        dataSource: DataSource?,
                        isFirstResource: Boolean
                    ): Boolean {
                        onImageResult?.invoke()
                        // Returning false lets Glide set the drawable on this view itself.
                        return false
                    }
                })
            }
        }
        .apply {
            if (loadOnlyFromCache) {
                // The load then fails instead of fetching when the image isn't cached, which
                // reaches onLoadFailed.
                onlyRetrieveFromCache(true)
            }
            if (dontTransform) {
                dontTransform()
            }
        }
        .into(this)
}

fun ImageView.setUrlWithListener(
    url: String?,
    loadOnlyFromCache: Boolean = false,
    dontTransform: Boolean = false,
    @DrawableRes placeholder: Int? = R.drawable.placeholder,
    listener: () -> Unit = {}
) {
    // Skip loading when the context's activity is already destroyed
    if (this.context.isDestroyedActivity()) return;

    // listener defaults to an empty lambda, so a listener is always attached on this path.
    this.setImage(
        owner = Glide.with(this),
        url = url,
        loadOnlyFromCache = loadOnlyFromCache,
        dontTransform = dontTransform,
        onImageResult = listener,
        placeholder = placeholder
    )
}

fun ImageView.setUrlWithOwner(
    owner: Fragment,
    url: String?,
    @DrawableRes placeholder: Int? = R.drawable.placeholder
) {
    // A fragment without an activity, or with a destroyed one, does not load.
    if (owner.activity?.isDestroyed != false) return;

    this.setImage(
        owner = Glide.with(owner),
        url = url,
        placeholder = placeholder
    )
}

fun ImageView.setUrlWithOwner(
    owner: RequestManager,
    url: String?,
    @DrawableRes placeholder: Int? = R.drawable.placeholder
) {
    // The caller supplies the manager, so its lifecycle checks are the caller's concern.
    this.setImage(
        owner = owner,
        url = url,
        placeholder = placeholder
    )
}


fun ImageView.setUrlWithOwner(
    owner: Activity,
    url: String?,
    @DrawableRes placeholder: Int? = R.drawable.placeholder
) {
    // Glide.with throws for a destroyed activity, so the load is skipped instead.
    if (owner.isDestroyed) return;

    this.setImage(
        owner = Glide.with(owner),
        url = url,
        placeholder = placeholder
    )
}

fun ImageView.setUrlWithOwner(
    owner: Context,
    url: String?,
    @DrawableRes placeholder: Int? = R.drawable.placeholder,
    onImageResult: (() -> Unit)? = null,
    onError: (() -> Unit)? = null
) {
    // Skip loading when the context's activity is already destroyed
    if (owner.isDestroyedActivity()) return;

    this.setImage(
        owner = Glide.with(owner),
        url = url,
        onImageResult = onImageResult,
        onError = onError,
        placeholder = placeholder
    )
}

/**
 * Created lazily on the first call with a non-null id and kept for the life of the process.
 */
private var drawablePlaceholderCacheMap: HashMap<Int, Drawable>? = null

private fun getDrawablePlaceholder(
    context: Context,
    @DrawableRes placeholder: Int? = null
): Drawable? {
    if (placeholder == null) return null
    // On the first call the new map is empty, so the lookup misses and falls through to run.
    return if (drawablePlaceholderCacheMap == null) {
        drawablePlaceholderCacheMap = HashMap()
        drawablePlaceholderCacheMap?.get(placeholder)
    } else {
        drawablePlaceholderCacheMap?.get(placeholder)
    } ?: run {
        // If getDrawable returns null, nothing is cached and the request gets no placeholder; a
        // later call tries again.
        ContextCompat.getDrawable(context, placeholder)
            ?.also { drawablePlaceholderCacheMap?.put(placeholder, it) }
    }
}

/**
 * Sets scale type of image view.
 *
 * @param imageFill When true will fill entire square and crop image, when
 *                  false will fit entire image in square. When null, the
 *                  theme's square images setting decides.
 */
fun ImageView.setImageScale(imageFill: Boolean? = null) {
    // With imageFill null and squareImages false this gives CENTER_CROP. With squareImages true,
    // or settings null, it gives FIT_CENTER.
    scaleType = if (imageFill ?: (BelvirexConfiguration.settings?.themeOptions?.squareImages == false)) {
        ImageView.ScaleType.CENTER_CROP
    } else {
        ImageView.ScaleType.FIT_CENTER
    }
}

/**
 * Only views inside a ConstraintLayout change; any other params type leaves the view as it is.
 */
fun ImageView.setAlignment(alignment: ViewAlignment) {
    (layoutParams as? ConstraintLayout.LayoutParams?)?.let { layoutParams ->
        layoutParams.horizontalBias = when (alignment) {
            ViewAlignment.START -> 0f
            ViewAlignment.CENTER -> 0.5f
            ViewAlignment.END -> 1.0f
        }
        // Assigning the params back requests a new layout so the new bias takes effect.
        this.layoutParams = layoutParams
    }
}
