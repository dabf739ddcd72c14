/*
 * Shows province names in a RecyclerView; setting provinces redraws every row, and every row
 * holder gets the same click listener.
 */
package co.belvirex.app.address.utils.adapters

import android.annotation.SuppressLint
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import co.belvirex.app.address.utils.listeners.ProvinceClickListener
import co.belvirex.app.address.utils.viewholders.ProvincesViewHolder

class ProvincesAdapter(private val listener: ProvinceClickListener) : RecyclerView.Adapter<ProvincesViewHolder>() {

    /**
     * Replacing the list notifies a full data change, so every visible row is rebound from the new
     * list.
     */
    var provinces: List<String> = emptyList()
        @SuppressLint("NotifyDataSetChanged")
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = ProvincesViewHolder(parent, listener)

    override fun onBindViewHolder(holder: ProvincesViewHolder, position: Int) = holder.bind(provinces[position])

    override fun getItemCount() = provinces.size
}
