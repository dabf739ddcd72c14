/*
 * Builds, entirely in code, a vertical layout of a one-pixel divider, a title and a horizontal
 * RecyclerView of pills. setPills swaps the pill list and redraws it. Each pill holder reports
 * taps back to this view, which forwards them to the listener set by init, so taps before init are
 * dropped.
 */
package co.belvirex.commonui.customsviews

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import co.belvirex.commonui.listeners.InlineSelectorPillListener
import co.belvirex.commonui.viewholders.InlineSelectorPillViewHolder
import co.belvirex.commonui.viewitems.InlineSelectorPillViewItem

/**
 * A divider and a title over a horizontal row of pills; taps go to the listener given to init.
 * With emptyViewAsGap, a pill with blank text keeps its place but is not shown.
 */
class InlineSelectorView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs), InlineSelectorPillListener {

    private val divider = View(context).apply { setBackgroundColor(0xFFE0E0E0.toInt()) }
    private val titleView = TextView(context).apply {
        setPadding(PADDING, PADDING, PADDING, 0)
        setTextColor(0xFF212121.toInt())
    }
    private var listener: InlineSelectorPillListener? = null
    private var emptyViewAsGap = false
    private var pills: List<InlineSelectorPillViewItem> = emptyList()

    var title: CharSequence?
        get() = titleView.text
        set(value) { titleView.text = value }

    /**
     * Declared above the init block so that it already exists when that block assigns it to the
     * RecyclerView.
     */
    private val pillsAdapter = object : RecyclerView.Adapter<InlineSelectorPillViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            InlineSelectorPillViewHolder(parent, this@InlineSelectorView)

        override fun onBindViewHolder(holder: InlineSelectorPillViewHolder, position: Int) {
            holder.bind(pills[position])
            // INVISIBLE keeps a blank pill's width, which leaves a gap. Visibility is set on every
            // bind because recycled holders keep their last value.
            val gap = emptyViewAsGap && pills[position].name.isBlank()
            holder.itemView.visibility = if (gap) INVISIBLE else VISIBLE
        }

        override fun getItemCount() = pills.size
    }

    init {
        orientation = VERTICAL
        addView(divider, LayoutParams(LayoutParams.MATCH_PARENT, 1))
        addView(titleView)
        // PADDING is passed as raw pixels, so 16 means 16px at any screen density.
        addView(RecyclerView(context).apply {
            layoutManager = LinearLayoutManager(context, HORIZONTAL, false)
            adapter = pillsAdapter
            setPadding(PADDING, PADDING, PADDING, PADDING)
        })
    }

    /**
     * Changing emptyViewAsGap does not redraw; it applies to pills bound afterwards, such as after
     * the next setPills.
     */
    fun init(listener: InlineSelectorPillListener, emptyViewAsGap: Boolean = false) {
        this.listener = listener
        this.emptyViewAsGap = emptyViewAsGap
    }

    fun setDividerVisibility(isVisible: Boolean) {
        divider.visibility = if (isVisible) VISIBLE else GONE
    }

    /**
     * The list is kept as given rather than copied, and every pill is redrawn.
     */
    fun setPills(pills: List<InlineSelectorPillViewItem>) {
        this.pills = pills
        pillsAdapter.notifyDataSetChanged()
    }

    override fun onInlineSelectorPillClicked(pillText: String, index: Int) {
        listener?.onInlineSelectorPillClicked(pillText, index)
    }

    companion object {
        private const val PADDING = 16
    }
}
