/*
 * A trailing carousel cell that reuses the generic view-all holder, labelled with the
 * collection_view string.
 */
package co.belvirex.app.main.dashboard.viewholders.singleCollectionCarousel

import android.view.ViewGroup
import co.belvirex.app.R
import co.belvirex.app.utils.viewholders.ViewAllViewHolder

class DashboardSingleCollectionCarouselViewCollectionViewHolder(parent: ViewGroup) : ViewAllViewHolder(
    parent = parent,
    labelRes = R.string.collection_view
)
