/*
 * Adapts a list of shipping rates for a spinner, showing only the title in the closed spinner and
 * the title plus formatted price in each drop-down row.
 */
package co.belvirex.app.checkout.utils.adapters

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView
import co.belvirex.app.checkout.R
import co.belvirex.app.checkout.databinding.ItemShippingRateSpinnerBinding
import co.belvirex.app.models.checkout.ShippingRate
import co.belvirex.app.utils.extensions.inflate

class ShippingRateAdapter (
    private val shippingRates: List<ShippingRate>,
    context: Context
): ArrayAdapter<ShippingRate>(context, R.layout.item_shipping_rate_spinner, shippingRates) {


    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {

        // The selected layout's root must be a TextView, since the view is cast to one below.
        val view = convertView ?: parent.inflate(R.layout.item_shipping_rate_selected, false)

        (view as TextView).text = shippingRates[position].title

        return view
    }

    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View {

        val view = convertView ?: parent.inflate(R.layout.item_shipping_rate_spinner, false)

        val binding = ItemShippingRateSpinnerBinding.bind(view)

        binding.shippingTitle.text = shippingRates[position].title

        // A rate with no priceV2 gets null text, which leaves the price blank.
        binding.shippingValue.text = shippingRates[position].priceV2?.amountAsCurrency

        return view
    }
}
