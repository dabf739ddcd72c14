/*
 * Backs a spinner whose collapsed view always shows the selected item and whose dropdown rows set
 * a new selection when clicked. Subclasses only fill a row in setupSpinnerOption and call
 * setupTextViewsColor for its colors. A dropdown click writes selectedIndex. Its setter reports
 * the position to the callback and refreshes the adapter, and the dropdown is then closed by
 * sending back-key events to the root view.
 */
package co.belvirex.app.main.utils.adapters

import android.content.Context
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import co.belvirex.app.main.R
import co.belvirex.app.main.databinding.ItemOptionSpinnerBinding
import co.belvirex.app.utils.BelvirexConfiguration
import co.belvirex.app.utils.extensions.getAsColor
import co.belvirex.app.utils.extensions.gone
import co.belvirex.app.utils.extensions.setSafeOnClickListener
import co.belvirex.app.utils.extensions.setTextResourceColor

abstract class BaseSpinnerMenuOptionAdapter<T>(
    context: Context,
    private val items: List<T>,
    private val onItemSelected: (position: Int) -> Unit
) : ArrayAdapter<T>(context, R.layout.item_option_spinner, items) {

    private var defaultIndex: Int = 0
    /**
     * Starts at 0, so the first item shows before any click. A negative value is stored but is not
     * reported or redrawn, and getView then leaves its row unfilled.
     */
    var selectedIndex: Int = defaultIndex
        set(value) {
            field = value
            if (value >= 0) {
                onItemSelected(value)
                notifyDataSetChanged()
            }
        }

    /**
     * Ignores position and draws the item at selectedIndex, so the collapsed spinner shows this
     * adapter's own selection rather than the one the widget tracks.
     */
    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val binding = ItemOptionSpinnerBinding.inflate(LayoutInflater.from(context), parent, false)

        items.getOrNull(selectedIndex)?.let { item ->
            setupSpinnerOption(binding, item, false)
        }

        binding.divider.gone()

        return binding.root
    }

    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup?): View {
        val binding = ItemOptionSpinnerBinding.inflate(LayoutInflater.from(context), parent, false)

        setupSpinnerOption(binding, items[position], true)
        // Only the first dropdown row hides its divider; every later row keeps the layout's
        // divider.
        if (position == 0) binding.divider.gone()

        parent?.let { viewGroup ->
            setSpinnerOptionClickListener(viewGroup, position, binding.root)
        }

        return binding.root
    }

    abstract fun setupSpinnerOption(binding: ItemOptionSpinnerBinding, option: T, isDropDownView: Boolean)

    protected fun setupTextViewsColor(binding: ItemOptionSpinnerBinding, option: T, isDropDownView: Boolean) {
        if (isDropDownView) {
            // Items are compared by equality, so an equal item at another position is also colored
            // as selected.
            val color = if (option == items.getOrNull(selectedIndex)) {
                co.belvirex.app.R.color.black
            } else {
                co.belvirex.app.R.color.discount_text_color
            }
            binding.symbolTextView.setTextResourceColor(color)
            binding.optionItemTextView.setTextResourceColor(color)
        } else {
            // The collapsed view takes the theme color only when one is configured and converts to
            // a color; otherwise the layout's text color stays.
            BelvirexConfiguration.merchantThemeIcon?.run {
                getAsColor()?.let { color ->
                    binding.symbolTextView.setTextColor(color)
                    binding.optionItemTextView.setTextColor(color)
                }
            }
        }
    }

    // Simulates a back press so the open dropdown closes.
    private fun dismissSpinner(parent: ViewGroup) {
        val dispatchKeyEvents = listOf(
            KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK),
            KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK)
        )

        dispatchKeyEvents.forEach {
            parent.rootView.dispatchKeyEvent(it)
        }
    }

    private fun setSpinnerOptionClickListener(parent: ViewGroup, position: Int, view: View) {
        view.setSafeOnClickListener {
            selectedIndex = position
            dismissSpinner(parent)
        }
    }

}
