package co.belvirex.commonui.adapters.sort

import android.content.Context
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import co.belvirex.commonui.R
import co.belvirex.commonui.databinding.SortByBinding
import co.belvirex.datamodel.models.sort.BaseSortOption

/**
 * Spinner adapter of the sort options: the closed spinner shows the selected option; picking a row
 * of the open list reports it (index and option) and closes the list. [selectedIndex] only marks
 * the selection, without reporting it.
 */
class SortAdapter(
    context: Context,
    private val onItemSelected: (index: Int, sortOption: BaseSortOption) -> Unit,
    private val options: List<BaseSortOption>
) : ArrayAdapter<BaseSortOption>(context, R.layout.sort_by, options) {

    var selectedIndex: Int = 0
        /**
         * Renamed on the JVM because setSelectedIndex below would otherwise clash with this
         * setter's signature.
         */
        @JvmName("assignSelectedIndex") set(value) {
            field = value
            // Redraws both the closed label and any open rows, so the marked row follows.
            notifyDataSetChanged()
        }

    fun setSelectedIndex(index: Int) {
        selectedIndex = index
    }

    /**
     * The closed view ignores position; an index out of range shows an empty label rather than
     * throwing.
     */
    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View =
        label(parent, options.getOrNull(selectedIndex)).root

    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View =
        label(parent, options[position]).root.apply {
            isSelected = position == selectedIndex
            setOnClickListener {
                onItemSelected(position, options[position])
                // A back key pair closes the open dropdown.
                listOf(KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP).forEach {
                    parent.rootView.dispatchKeyEvent(KeyEvent(it, KeyEvent.KEYCODE_BACK))
                }
            }
        }

    private fun label(parent: ViewGroup, option: BaseSortOption?) =
        SortByBinding.inflate(LayoutInflater.from(context), parent, false).apply {
            sortLabel.text = option?.sortName
        }
}
