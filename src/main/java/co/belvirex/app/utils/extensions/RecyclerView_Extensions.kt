package co.belvirex.app.utils.extensions

import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/** Adds a scroll listener that is called with the list and the scroll amounts. */
fun RecyclerView.onScrolled(listener: (recyclerView: RecyclerView, dx: Int, dy: Int) -> Unit) {
    // Each call adds another listener, and nothing here removes it.
    addOnScrollListener(object : RecyclerView.OnScrollListener() {
        // RecyclerView also calls onScrolled with 0, 0 after layout changes;
        // endOfListReachedListener filters those out with dy > 0.
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) = listener(recyclerView, dx, dy)
    })
}

/** Calls [action] each time a downward scroll shows the list's last item. */
fun RecyclerView.endOfListReachedListener(layoutManager: LinearLayoutManager, action: () -> Unit) =
    onScrolled { _, _, dy ->
        if (dy > 0 && layoutManager.findLastVisibleItemPosition() >= layoutManager.itemCount - 1) action()
    }

/** Items change in place, without the default fade. */
fun RecyclerView.removeItemAnimator() {
    // With no animator, adds, removes and changes all apply without animation.
    itemAnimator = null
}

enum class NestedScrollDirection { TOP, BOTTOM }

/**
 * Calls [listener] on every scroll with its direction (BOTTOM when scrolling down) and whether the
 * view has reached its end in that direction.
 */
infix fun NestedScrollView.onScrolled(listener: (direction: NestedScrollDirection, isLimit: Boolean) -> Unit) {
    // This is a setter, so a later call replaces this listener.
    setOnScrollChangeListener(NestedScrollView.OnScrollChangeListener { view, _, scrollY, _, oldScrollY ->
        if (scrollY > oldScrollY) {
            // Scroll range, e.g. a 2000 px child in an 800 px view gives 1200. Without a child the
            // range is at most 0, so any downward scroll counts as the limit.
            val bottom = (view.getChildAt(0)?.measuredHeight ?: 0) - view.measuredHeight
            listener(NestedScrollDirection.BOTTOM, scrollY >= bottom)
        } else if (scrollY < oldScrollY) {
            // The top limit is reached only at exactly 0.
            listener(NestedScrollDirection.TOP, scrollY == 0)
        }
    })
}
