/*
 * Binds InlineSelectorPillViewHolder to view items and checks the bound pill's text, accessibility
 * description, sold-out overlay, clickability and selected text colour. The holder reports taps to
 * a listener that adds each pill's text to clicks. The binding is taken from the holder's item
 * view so the test can inspect the pill's child views.
 */
package co.belvirex.commonui

import android.view.View
import android.widget.FrameLayout
import org.robolectric.RuntimeEnvironment
import co.belvirex.commonui.databinding.ItemInlineSelectorPillBinding
import co.belvirex.commonui.listeners.InlineSelectorPillListener
import co.belvirex.commonui.viewholders.InlineSelectorPillViewHolder
import co.belvirex.commonui.viewitems.InlineSelectorPillViewItem
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class InlineSelectorPillViewHolderTest {
    private val clicks = mutableListOf<String>()
    private val holder = InlineSelectorPillViewHolder(
        FrameLayout(RuntimeEnvironment.getApplication()),
        object : InlineSelectorPillListener {
            override fun onInlineSelectorPillClicked(pillText: String, index: Int) {
                clicks += pillText
            }
        })
    private val binding = ItemInlineSelectorPillBinding.bind(holder.itemView)

    @Test
    fun soldOutPillIsMarkedAndReportsTaps() {
        // Sold out: the description adds ", sold out", the overlay shows, and a tap on the
        // background is still reported with the pill's text.
        holder.bind(InlineSelectorPillViewItem("M", isAvailable = false, borderColor = 0xFF000000.toInt()))
        assertEquals("M", binding.pillTextView.text.toString())
        assertEquals("M, sold out", binding.pillTextView.contentDescription)
        assertEquals(View.VISIBLE, binding.unavailableOptionView.visibility)
        binding.backgroundView.performClick()
        assertEquals(listOf("M"), clicks)
    }

    @Test
    fun selectedPillIsNotClickableAndAvailableOneHasNoDescription() {
        // Selected: the background stops taking clicks, no description is set, the overlay stays
        // hidden, and the selected state colours the text with the item's selectedColor.
        holder.bind(InlineSelectorPillViewItem("L", isSelected = true, selectedColor = 0xFFFF0000.toInt()))
        assertFalse(binding.backgroundView.isClickable)
        assertNull(binding.pillTextView.contentDescription)
        assertEquals(View.GONE, binding.unavailableOptionView.visibility)
        // Reads the colour the text takes in the selected state, with 0 as the fallback if no
        // state matches.
        assertEquals(0xFFFF0000.toInt(),
            binding.pillTextView.textColors.getColorForState(intArrayOf(android.R.attr.state_selected), 0))
    }
}
