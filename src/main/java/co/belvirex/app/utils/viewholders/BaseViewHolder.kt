package co.belvirex.app.utils.viewholders

import android.content.Context
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.RecyclerView
import co.belvirex.app.utils.extensions.inflate

/** A view holder whose view is [layoutId] inflated into [parent]. */
open class BaseViewHolder(parent: ViewGroup, @LayoutRes layoutId: Int) : RecyclerView.ViewHolder(parent.inflate(layoutId)) {
    /**
     * Read from itemView on every call, so the holder keeps no Context beyond the view's own.
     */
    val context: Context
        get() = itemView.context
}
