package co.belvirex.app.productdetails.utils.viewHolders.blocks

import android.view.ViewGroup
import androidx.annotation.LayoutRes
import co.belvirex.app.productdetails.utils.pokos.viewitems.PDPBlockViewItem
import co.belvirex.app.utils.viewholders.BaseViewHolder

/** A product page block's view holder; [onItemChanged] binds the whole block. */
abstract class PDPBlockViewHolder(parent: ViewGroup, @LayoutRes layoutId: Int) : BaseViewHolder(parent, layoutId) {
    /**
     * Binds the whole block. The gallery ignores items of another type.
     */
    abstract fun onItemChanged(block: PDPBlockViewItem)
}
