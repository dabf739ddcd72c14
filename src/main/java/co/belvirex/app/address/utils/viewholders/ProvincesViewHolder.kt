/*
 * Shows one province name in a list row and passes taps on that row to the given listener.
 */
package co.belvirex.app.address.utils.viewholders

import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import co.belvirex.app.address.R
import co.belvirex.app.address.databinding.ItemProvinceBinding
import co.belvirex.app.address.utils.listeners.ProvinceClickListener
import co.belvirex.app.utils.extensions.inflate

class ProvincesViewHolder(parent: ViewGroup,
                          private val listener: ProvinceClickListener,
                          view: View = parent.inflate(R.layout.item_province, false)
) : RecyclerView.ViewHolder(view) {

    private val binding : ItemProvinceBinding = ItemProvinceBinding.bind(view)

    fun bind(province: String) {
        binding.provinceTextView.apply { text = province }
        // The click listener is set again on every bind, so a recycled row reports the province it
        // shows now, not one it showed before.
        itemView.setOnClickListener { listener.onProvinceClicked(province) }
    }
}
