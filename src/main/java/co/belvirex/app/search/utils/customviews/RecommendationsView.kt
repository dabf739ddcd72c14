/*
 * Builds its layout in code: a vertical stack with a title TextView over a horizontal
 * RecyclerView. The view itself is the pill listener for every pill view holder and forwards each
 * tap to the listener set through init, so taps before init do nothing. setPills swaps the list
 * that the inner adapter reads and redraws all pills.
 */
package co.belvirex.app.search.utils.customviews

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import co.belvirex.commonui.listeners.InlineSelectorPillListener
import co.belvirex.commonui.viewholders.InlineSelectorPillViewHolder
import co.belvirex.commonui.viewitems.InlineSelectorPillViewItem

/**
 * A title over a horizontal row of pills (the search screen's suggested searches and collections);
 * taps go to the listener given to init.
 */
class RecommendationsView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs), InlineSelectorPillListener {

    private val titleView = TextView(context).apply {
        // The padding values are raw pixels, as setPadding takes them; the title has no bottom
        // padding so it sits close to the pills.
        setPadding(PADDING, PADDING, PADDING, 0)
        // The color literal exceeds Int's range, so Kotlin types it as Long, and toInt keeps the
        // same 32 bits.
        setTextColor(0xFF212121.toInt())
    }
    private var listener: InlineSelectorPillListener? = null
    private var pills: List<InlineSelectorPillViewItem> = emptyList()

    private val pillsAdapter = object : RecyclerView.Adapter<InlineSelectorPillViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            InlineSelectorPillViewHolder(parent, this@RecommendationsView)

        // Reads the view's current pills field, which setPills replaces before notifying.
        override fun onBindViewHolder(holder: InlineSelectorPillViewHolder, position: Int) = holder.bind(pills[position])

        override fun getItemCount() = pills.size
    }

    init {
        orientation = VERTICAL
        addView(titleView)
        addView(RecyclerView(context).apply {
            layoutManager = LinearLayoutManager(context, HORIZONTAL, false)
            adapter = pillsAdapter
            setPadding(PADDING, PADDING, PADDING, PADDING)
        })
    }

    fun init(listener: InlineSelectorPillListener) {
        this.listener = listener
    }

    fun setTitle(title: String) {
        titleView.text = title
    }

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
