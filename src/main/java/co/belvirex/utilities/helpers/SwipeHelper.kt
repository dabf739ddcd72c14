/*
 * Lets a list row be swiped left to uncover a strip of buttons, and turns the next finger lift on
 * the list into a tap on one of them. Subclasses supply a row's buttons through the two
 * instantiate hooks, and buttonsFor caches them by adapter position. onChildDraw draws the buttons
 * and limits the row's movement to their total width, while onSwiped records which row is open.
 * The touch listener runs a hit button and then closes the row through recover, which also empties
 * the cache. The constructor attaches to the list at once; detach releases it.
 */
package co.belvirex.utilities.helpers

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.RectF
import android.view.MotionEvent
import android.view.View
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import co.belvirex.utilities.customviews.SwipeButton

/**
 * Swiping a row of [recyclerView] to the left reveals its buttons, each [buttonWidth] px wide;
 * tapping one runs it, tapping elsewhere closes the row. Subclasses give the buttons per row,
 * as [SwipeButton]s or as plain [UnderlayButton]s.
 */
abstract class SwipeHelper(
    private val context: Context,
    private val recyclerView: RecyclerView,
    private val buttonWidth: Float
) : ItemTouchHelper.SimpleCallback(0, ItemTouchHelper.LEFT) {

    /** A button with no art of its own (a grey block) that calls [onClick]. */
    class UnderlayButton(val onClick: () -> Unit)

    /**
     * Adapter position of the row left open, or NO_POSITION when none is open; only that row's
     * buttons respond to taps.
     */
    private var swipedPosition = RecyclerView.NO_POSITION
    /**
     * Buttons per adapter position, built on first need by buttonsFor and dropped all at once by
     * recover.
     */
    private val buttons = mutableMapOf<Int, List<SwipeButton>>()
    private val itemTouchHelper = ItemTouchHelper(this)

    /**
     * Declared above init because init registers it, and property initialisers and init blocks run
     * in textual order.
     */
    @SuppressLint("ClickableViewAccessibility")
    private val touchListener = View.OnTouchListener { _, event ->
        val position = swipedPosition
        if (position == RecyclerView.NO_POSITION || event.action != MotionEvent.ACTION_UP) return@OnTouchListener false
        // any stops at the first button whose bounds hold the point, so at most one button runs.
        // The event's x and y are in the list's coordinates, the same space as the rectangles
        // onChildDraw gave the buttons.
        val tapped = buttons[position].orEmpty().any { it.onTap(event.x, event.y, position) }
        // The row closes on every finger lift, hit or not. Returning tapped consumes the event
        // only when a button ran.
        recover(position)
        tapped
    }

    init {
        itemTouchHelper.attachToRecyclerView(recyclerView)
        recyclerView.setOnTouchListener(touchListener)
    }

    /**
     * Subclasses add the row's SwipeButtons to buffer; these are placed before any underlay
     * buttons.
     */
    open fun instantiateSwipeButton(viewHolder: RecyclerView.ViewHolder, buffer: MutableList<SwipeButton>) = Unit

    /**
     * Each UnderlayButton returned becomes a grey SwipeButton with no icon.
     */
    open fun instantiateUnderlayButton(position: Int): List<UnderlayButton> = emptyList()

    /** Stops handling swipes and taps on the list. */
    fun detach() {
        itemTouchHelper.attachToRecyclerView(null)
        recyclerView.setOnTouchListener(null)
    }

    /**
     * No drag flags were given, so moves are never accepted.
     */
    override fun onMove(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder) = false

    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
        val position = viewHolder.adapterPosition
        // Opening a second row first closes the one already open.
        if (swipedPosition != position) recover(swipedPosition)
        swipedPosition = position
    }

    /**
     * Fraction of the row's width the finger must travel. With 2 buttons of 200 px on a 1000 px
     * row: 0.5*2*200/1000 = 0.2, which is half the buttons' width. coerceAtLeast(1) avoids
     * dividing by a zero width before layout.
     */
    override fun getSwipeThreshold(viewHolder: RecyclerView.ViewHolder): Float =
        0.5f * buttonsFor(viewHolder).size * buttonWidth / viewHolder.itemView.width.coerceAtLeast(1)

    override fun onChildDraw(
        c: Canvas, recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder,
        dX: Float, dY: Float, actionState: Int, isCurrentlyActive: Boolean
    ) {
        var translationX = dX
        val itemView = viewHolder.itemView
        if (actionState == ItemTouchHelper.ACTION_STATE_SWIPE && dX < 0 && viewHolder.adapterPosition != RecyclerView.NO_POSITION) {
            val rowButtons = buttonsFor(viewHolder)
            // Scales the swipe so that a full-width swipe moves the row only by the buttons' total
            // width. For example, dX -1000 on a 1000 px row with 2 buttons of 200 px gives -400.
            // With no buttons the row stays put.
            translationX = dX * rowButtons.size * buttonWidth / itemView.width.coerceAtLeast(1)
            var right = itemView.right.toFloat()
            val width = -translationX / rowButtons.size.coerceAtLeast(1)
            // Drawn from the right edge leftwards in reversed order, so the first button in the
            // list ends up leftmost. Each button gets an equal share of the uncovered strip.
            rowButtons.reversed().forEach { button ->
                button.draw(c, RectF(right - width, itemView.top.toFloat(), right, itemView.bottom.toFloat()))
                right -= width
            }
        }
        super.onChildDraw(c, recyclerView, viewHolder, translationX, dY, actionState, isCurrentlyActive)
    }

    /**
     * Keyed by adapter position, so the hooks run once per row until recover empties the cache.
     */
    private fun buttonsFor(viewHolder: RecyclerView.ViewHolder): List<SwipeButton> =
        buttons.getOrPut(viewHolder.adapterPosition) {
            mutableListOf<SwipeButton>().also { buffer ->
                instantiateSwipeButton(viewHolder, buffer)
                // The underlay's click ignores the position that SwipeButton passes, since the
                // hook already received it.
                instantiateUnderlayButton(viewHolder.adapterPosition).forEach { underlay ->
                    buffer.add(SwipeButton(context, 0, android.R.color.darker_gray) { underlay.onClick() })
                }
            }
        }

    /** Puts the swiped row back in place. */
    private fun recover(position: Int) {
        if (position == RecyclerView.NO_POSITION) return
        // Clears every row's buttons, not only this row's, so the next swipe rebuilds buttons for
        // whichever row now sits at a position.
        buttons.clear()
        swipedPosition = RecyclerView.NO_POSITION
        recyclerView.adapter?.notifyItemChanged(position)
    }
}
