package co.belvirex.app.productdetails.utils.adapters.variantselection

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat

import co.belvirex.app.productdetails.R
import co.belvirex.app.productdetails.utils.pokos.viewitems.variantselectors.productoptionvalue.ProductOptionValueDropdownViewItem
import co.belvirex.app.utils.extensions.gone
import co.belvirex.app.utils.extensions.inflate
import co.belvirex.app.utils.extensions.setUrlWithOwner
import co.belvirex.app.utils.extensions.visible

import com.bumptech.glide.RequestManager

/**
 * An adapter for the product option spinner.
 * @param productOptionName The name of the product option.
 * @param productOptionValues The values of the product option.
 */
class ProductOptionDropdownAdapter(
    private var productOptionName: String,
    private var productOptionValues: List<ProductOptionValueDropdownViewItem>,
    context: Context,
    private val glideManager: RequestManager
) : ArrayAdapter<ProductOptionValueDropdownViewItem>(context, R.layout.item_variant_spinner, productOptionValues) {

    /**
     * Adapter position 0 always shows the option name; it is never reset, so the title stays at
     * the top.
     */
    private var spinnerNamePosition = 0
    private val titleCount = 1 // Product Option Name is the first item in the spinner

    /**
     * Called to determine the number of items in the data set.
     */
    override fun getCount() = productOptionValues.size.plus(titleCount)

    /**
     * Gets the list item for the given [position], or null if none is available.
     */
    override fun getItem(position: Int) = when (isName(position)) {
        // The title row has no backing value, so callers must expect null at position 0.
        true -> null
        // Value at list index position minus one; e.g. adapter position 3 maps to list index 2,
        // and an index past the end yields null.
        false -> productOptionValues.getOrNull(position - titleCount)
    }

    /**
     * Converts a list index to an adapter position, the inverse of getOptionListPosition; list
     * index 0 becomes 1.
     */
    fun getOptionAdapterPosition(position: Int) = position + titleCount

    /**
     * Only the local reference is replaced; the ArrayAdapter's own list stays the one given at
     * construction, which is why getCount and getItem read this field.
     */
    fun setOptionValues(productOptionValues: List<ProductOptionValueDropdownViewItem>) {
        this.productOptionValues = productOptionValues
        notifyDataSetChanged()
    }

    /**
     * Get the inflated view for the spinner's title.
     *
     * @param position The position of the item within the adapter's data set.
     * @param convertView The old view to reuse, if possible.
     * @param parent The parent that this view will eventually be attached to.
     *
     * @return The view for the row item.
     */
    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        // A fresh view is inflated on every call, so convertView is never reused.
        return parent.inflate(R.layout.item_product_option_value_selected).apply {
            this as TextView

            text = if (isName(position)) {
                productOptionName
            } else {
                productOptionValues.getOrNull(getOptionListPosition(position))?.name
            }
        }
    }

    /**
     * Get the inflated view for the row item.
     *
     * @param position The position of the item within the adapter's data set.
     * @param convertView The old view to reuse, if possible.
     * @param parent The parent that this view will eventually be attached to.
     *
     * @return The view for the row item.
     */
    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View {
        // The title row is hidden in the dropdown so it cannot be picked as a value.
        return if (isName(position)) {
            View(context).apply {
                gone()
            }
        } else {
            getItemDropDownView(parent, getOptionListPosition(position))
        }
    }

    private fun isName(position: Int) = position == spinnerNamePosition

    private fun getItemDropDownView(parent: ViewGroup, position: Int): View {
        return parent.inflate(R.layout.item_variant_spinner).apply {
            val imageView: ImageView? = this.findViewById(R.id.optionImageView)
            val textView: TextView? = this.findViewById(R.id.optionTextView)
            // Indexes directly, unlike getView, so a position past the end throws instead of
            // showing an empty row.
            val productOptionData = productOptionValues[position]

            if (productOptionData.imageUrl.isNullOrEmpty()) {
                imageView?.gone()
            } else {
                imageView?.visible()
                imageView?.setUrlWithOwner(glideManager, productOptionData.imageUrl)
            }

            textView?.apply {
                text = productOptionData.name

                // Only unavailable values are restyled; fresh inflation means available rows need
                // no reset of color or description.
                if (!productOptionData.isAvailableForPurchase) {
                    setTextColor(
                        ContextCompat.getColor(
                            this@ProductOptionDropdownAdapter.context,
                            co.belvirex.app.R.color.grey
                        )
                    )
                    // Screen readers announce the value as sold out, since the grey color alone
                    // carries no meaning for them.
                    contentDescription = parent.resources.getString(
                        co.belvirex.app.R.string.product_details_a11y_variant_sold_out,
                        productOptionData.name
                    )
                }
            }
        }
    }

    /**
     * Subtracts the title row; adapter position 1 maps to list index 0.
     */
    private fun getOptionListPosition(adapterPosition: Int) = adapterPosition - titleCount
}
