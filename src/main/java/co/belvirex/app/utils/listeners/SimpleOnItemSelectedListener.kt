package co.belvirex.app.utils.listeners

import android.view.View
import android.widget.AdapterView

/** An [AdapterView.OnItemSelectedListener] that only reports selections, by position and id. */
class SimpleOnItemSelectedListener(
    private val onItemSelected: (position: Int, id: Long) -> Unit
) : AdapterView.OnItemSelectedListener {

    /**
     * Parent and view are dropped; only position and id reach the callback.
     */
    override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) =
        onItemSelected(position, id)

    /**
     * A cleared selection is ignored, so the callback never hears of it.
     */
    override fun onNothingSelected(parent: AdapterView<*>?) = Unit
}
