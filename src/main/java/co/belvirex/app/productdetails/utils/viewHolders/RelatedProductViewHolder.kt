/*
 * Passes a Glide request manager and parent straight to BaseProductCarouselItemViewHolder, adding
 * no behavior of its own.
 */
package co.belvirex.app.productdetails.utils.viewHolders

import android.view.ViewGroup

import co.belvirex.app.utils.adapters.BaseProductCarouselItemViewHolder

import com.bumptech.glide.RequestManager

class RelatedProductViewHolder(
    glideManager: RequestManager,
    parent: ViewGroup
) : BaseProductCarouselItemViewHolder(
    glideManager = glideManager,
    parent = parent,
)
