/*
 * A row whose layout is chosen by the caller and whose whole item runs viewAllAction on tap, wired
 * once at construction.
 */
package co.belvirex.app.productdetails.utils.viewHolders

import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import co.belvirex.app.utils.extensions.inflate
import co.belvirex.app.utils.extensions.setSafeOnClickListener

class ViewAllUserReviewViewHolder(
    viewAllAction: () -> Unit,
    parent: ViewGroup,
    layoutRes: Int
) : RecyclerView.ViewHolder(
    parent.inflate(layoutRes, false)
) {
    init {
        itemView.setSafeOnClickListener { viewAllAction() }
    }
}
