/*
 * Shows a card listing ways to earn extra. The list starts with at most two entries, and a toggle
 * appends the rest or removes them again. setWaysToEarnExtra stores the click callback, binds the
 * first entries, then hands the full list to setupExpandable. setupExpandable keeps the remainder
 * and wires the toggle only when a remainder exists. isExpanded decides both the toggle label and
 * whether the remainder is added to or dropped from the end of the adapter's list.
 */
package co.belvirex.app.loyalty.utils.customviews

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.cardview.widget.CardView
import androidx.core.text.HtmlCompat
import co.belvirex.app.R
import co.belvirex.app.loyalty.databinding.ViewWaysToEarnExtraBinding
import co.belvirex.app.loyalty.models.WayToEarnExtra
import co.belvirex.app.loyalty.utils.adapters.WayToEarnExtraAdapter
import co.belvirex.app.utils.extensions.visible

class WaysToEarnExtraView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : CardView(context, attrs, defStyleAttr) {

    private val binding = ViewWaysToEarnExtraBinding.inflate(LayoutInflater.from(context), this, true)
    /**
     * The lambda reads itemClickListener when a click happens, not when the adapter is built, so
     * it uses whatever callback setWaysToEarnExtra stored most recently.
     */
    private val adapter = WayToEarnExtraAdapter { item ->
        itemClickListener?.invoke(item)
    }
    /**
     * Collapsed item count; with five items, two are bound first and three are kept for expansion.
     */
    private val limitNotToExpand = 2
    private var itemClickListener: ((String) -> Unit)? = null
    private var firstItems = listOf<WayToEarnExtra>()
    private var expandedItems = listOf<WayToEarnExtra>()
    /**
     * Starts false, so setupView shows the view-more string before any data is bound.
     */
    private var isExpanded: Boolean = false

    init {
        setupView()
    }

    fun setWaysToEarnExtra(
        waysToEarnExtra: List<WayToEarnExtra>,
        itemClickListener: (String) -> Unit
    ) {
        this.itemClickListener = itemClickListener

        // take copes with short lists: a one-item list gives one entry here and nothing left to
        // expand.
        firstItems = waysToEarnExtra.take(limitNotToExpand)
        adapter.bind(firstItems)

        setupExpandable(waysToEarnExtra)
    }

    private fun setupView() {
        binding.recyclerView.adapter = adapter

        updateExpandActionText()
    }

    private fun setupExpandable(waysToEarnExtra: List<WayToEarnExtra>) {
        // With two or fewer items this is empty, so the divider, toggle and listener are not
        // touched.
        expandedItems = waysToEarnExtra.drop(limitNotToExpand)
        if (expandedItems.isNotEmpty()) {
            binding.dividerView.visible()
            binding.expandActionTextView.visible()
            binding.expandActionTextView.setOnClickListener {
                isExpanded = !isExpanded

                updateExpandActionText()
                updateExpandedItems()
            }

            updateExpandActionText()
        }
    }

    private fun updateExpandedItems() {
        if (isExpanded) {
            adapter.addItems(expandedItems)
        }
        else {
            // Removes as many trailing items as expansion added, which leaves firstItems when
            // nothing else was appended after them.
            adapter.dropLastItems(expandedItems.size)
        }
    }

    private fun updateExpandActionText() {
        val stringRes = if (isExpanded) {
            R.string.loyalty_close_underlined
        } else {
            R.string.loyalty_view_more_underlined
        }
        // The string resource is parsed as HTML, so markup inside it is rendered rather than shown
        // as text.
        binding.expandActionTextView.text = HtmlCompat.fromHtml(
            resources.getString(stringRes),
            HtmlCompat.FROM_HTML_MODE_LEGACY
        )
    }
}
