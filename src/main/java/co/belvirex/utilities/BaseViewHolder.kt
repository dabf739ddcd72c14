package co.belvirex.utilities

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** A view holder that shows one item of type [T]. */
abstract class BaseViewHolder<T>(view: View) : RecyclerView.ViewHolder(view) {
    /**
     * Called on each rebind, so it must reset every view it sets.
     */
    abstract fun bind(item: T)
}
