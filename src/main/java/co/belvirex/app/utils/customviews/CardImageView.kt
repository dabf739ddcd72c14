/*
 * A CardView that inflates its own image child.
 */
package co.belvirex.app.utils.customviews

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import androidx.cardview.widget.CardView
import co.belvirex.commonui.databinding.ViewCardImageViewBinding

/** An image on a rounded card. */
class CardImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : CardView(context, attrs, defStyleAttr) {

    /**
     * Inflated into this card and attached at once; only the ImageView is kept, not the binding.
     */
    val imageView: ImageView = ViewCardImageViewBinding.inflate(LayoutInflater.from(context), this, true).imageView
}
