/*
 * Shows one product image in a list row. The image is loaded through a RequestManager supplied by
 * the caller, then scaled and given an aspect ratio by extension helpers.
 */
package co.belvirex.app.utils.viewholders

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import co.belvirex.app.R
import co.belvirex.app.utils.extensions.inflate
import co.belvirex.app.utils.extensions.setAspectRatio
import co.belvirex.app.utils.extensions.setImageScale
import co.belvirex.app.utils.extensions.setUrlWithOwner
import co.belvirex.commonui.databinding.ItemAbandonedBinding
import com.bumptech.glide.RequestManager

class AbandonedItemViewHolder(
    private val glideManager: RequestManager,
    parent: ViewGroup,
    view: View = parent.inflate(R.layout.item_abandoned, false)
) : RecyclerView.ViewHolder(view) {

    private val binding = ItemAbandonedBinding.bind(view)

    fun bind(url: String?) {

        with(binding.productImage) {
            // Each bind reuses the RequestManager passed to the constructor. A null url is passed
            // on unchanged, and setUrlWithOwner decides how it is shown.
            setUrlWithOwner(
                owner = glideManager,
                url = url
            )
            setImageScale()
            setAspectRatio()
        }
    }
}
