/*
 * Builds the view all row. The layout is inflated once, an optional string resource replaces the
 * label text, and bind gives the whole row a click handler that notifies the listener.
 */
package co.belvirex.app.ugc.ui.viewholders

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.annotation.StringRes

import co.belvirex.app.ugc.ui.UGCListener
import co.belvirex.app.ugc.ui.models.UGCItem
import co.belvirex.app.utils.extensions.setSafeOnClickListener
import co.belvirex.commonui.databinding.ItemViewAllBinding
import co.belvirex.utilities.BaseViewHolder

internal class UGCItemViewAllViewHolder(
    parent: ViewGroup,
    private val inflater: LayoutInflater = LayoutInflater.from(parent.context),
    private val binding: ItemViewAllBinding = ItemViewAllBinding.inflate(inflater, parent, false),
    @StringRes private val labelRes: Int? = null,
    val listener: UGCListener
) : BaseViewHolder<UGCItem>(binding.root) {

    init {
        labelRes?.let { binding.itemName.text = itemView.context.getString(it) }
        // Sending the label's clicks to itemView makes a tap on the text reach the same handler as
        // a tap anywhere else on the row.
        binding.itemName.setSafeOnClickListener {
            itemView.callOnClick()
        }
    }

    override fun bind(item: UGCItem) {
        // For any other item no handler is set, so the row keeps whatever click handler it already
        // had, or none.
        if (item is UGCItem.ViewAll) {
            itemView.setSafeOnClickListener {
                listener.onViewAllClicked()
            }
        }
    }
}
