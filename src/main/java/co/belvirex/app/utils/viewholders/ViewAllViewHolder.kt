/*
 * Shows a "view all" row whose label can come from an optional string resource. Taps on the label
 * are passed on to the whole row. The class is open, so it can be subclassed.
 */
package co.belvirex.app.utils.viewholders

import android.view.View
import android.view.ViewGroup
import androidx.annotation.StringRes
import androidx.recyclerview.widget.RecyclerView
import co.belvirex.app.R
import co.belvirex.app.utils.extensions.inflate
import co.belvirex.app.utils.extensions.setSafeOnClickListener
import co.belvirex.commonui.databinding.ItemViewAllBinding

open class ViewAllViewHolder(
    parent: ViewGroup,
    @StringRes private val labelRes: Int? = null,
    view: View = parent.inflate(R.layout.item_view_all, false),
) : RecyclerView.ViewHolder(view) {

    private val binding: ItemViewAllBinding = ItemViewAllBinding.bind(view)

    init {
        // If labelRes is null, the label keeps the text set in the layout.
        labelRes?.run {
            binding.itemName.text = itemView.context.getString(this)
        }

        // callOnClick fires the item view's own click listener, so a tap on the label does the
        // same as a tap on the row.
        binding.itemName.setSafeOnClickListener {
            itemView.callOnClick()
        }
    }

}
