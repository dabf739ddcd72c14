/*
 * Checks DialogHelper's alert, error, picker and input dialogs on a Robolectric AppCompatActivity.
 * Each test reads the dialog just shown through ShadowDialog, clicks its buttons and idles the
 * main looper so that callbacks posted on dismissal run, recording them in events so their order
 * can be asserted.
 */
package co.belvirex.app.utils.ui

import android.content.DialogInterface
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import co.belvirex.app.R
import co.belvirex.app.utils.helpers.DialogHelper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class DialogHelperTest {
    /**
     * JUnit makes a new instance for each test, so every test gets its own activity and an empty
     * events list.
     */
    private val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
    private val events = mutableListOf<String>()

    /**
     * The cast fails if the latest dialog is not an AlertDialog.
     */
    private fun latest() = ShadowDialog.getLatestDialog() as AlertDialog

    /**
     * A missing message view gives the string "null" instead of throwing.
     */
    private fun AlertDialog.message() = findViewById<TextView>(android.R.id.message)?.text.toString()

    private fun AlertDialog.click(which: Int) {
        getButton(which).performClick()
        // The dismiss callback is posted, so it runs only once the looper is idled.
        ShadowLooper.idleMainLooper()
    }

    @Test
    fun alertButtonsRunTheirCallbacksAndClosingRunsTheDismissCallback() {
        DialogHelper.showAlertDialog(
            activity, "Delete", "Delete this list?", R.string.common_share, android.R.string.cancel,
            { events += "positive" }, { events += "negative" }, { events += "dismiss" }, cancelable = false
        )
        val dialog = latest()
        assertEquals("Delete this list?", dialog.message())
        // The positive label comes from R.string.common_share.
        assertEquals("Share", dialog.getButton(DialogInterface.BUTTON_POSITIVE).text)
        assertFalse(shadowOf(dialog).isCancelable)
        dialog.click(DialogInterface.BUTTON_POSITIVE)
        // The positive callback runs before the dismiss callback.
        assertEquals(listOf("positive", "dismiss"), events)

        // The short form (text + two callbacks) has one button.
        DialogHelper.showAlertDialog(activity, text = "Thanks!", positiveCallback = { events += "ok" }, dismissCallback = { events += "closed" })
        // With only text and callbacks, the negative button is hidden.
        assertEquals(View.GONE, latest().getButton(DialogInterface.BUTTON_NEGATIVE).visibility)
        latest().click(DialogInterface.BUTTON_POSITIVE)
        // Events from the first dialog stay; the second dialog appends ok, then closed.
        assertEquals(listOf("positive", "dismiss", "ok", "closed"), events)
    }

    @Test
    fun errorDialogShowsTheResourceTextAndReportsItsDismissal() {
        DialogHelper.showErrorDialog(activity, R.string.common_error_message_default) { events += "dismissed" }
        val dialog = latest()
        assertEquals("Something went wrong. Please try again.", dialog.message())
        dialog.click(DialogInterface.BUTTON_POSITIVE)
        assertEquals(listOf("dismissed"), events)
    }

    @Test
    fun pickersCheckTheCurrentValueAndReturnThePickedItem() {
        var picked = 0
        // Range 1 to 10 with 3 current: 10 rows, row 2 checked, and clicking row 6 picks 7.
        DialogHelper.showIntegerPickerDialog(activity, R.string.common_purchase_options_title, 1, 10, 3) { picked = it }
        val list = latest().listView
        assertEquals(10, list.count)
        assertEquals(2, list.checkedItemPosition)
        assertEquals("3", list.adapter.getItem(2))
        shadowOf(list).performItemClick(6)
        assertEquals(7, picked)

        var frequency: Pair<Int, String>? = null
        val frequencies = listOf(1 to "week", 2 to "month")
        // The lambda labels each pair, so row 1 reads "every 2 month".
        DialogHelper.showListPickerDialog(activity, R.string.common_purchase_options_title, frequencies, 0, { "every ${it.first} ${it.second}" }) { frequency = it }
        assertEquals("every 2 month", latest().listView.adapter.getItem(1))
        shadowOf(latest().listView).performItemClick(1)
        assertEquals(2 to "month", frequency)
    }

    @Test
    fun giftCardDialogAsksForAPinOnlyWhenOneIsRequired() {
        var applied: Pair<String, String>? = null
        val binding = DialogHelper.inputDialog(
            context = activity, title = "Enter your gift card", applyButtonTitle = "Apply", backgroundPhotoUrl = null,
            defaultBackgroundResource = R.drawable.placeholder, cancelButtonTitle = "Gift card", pinHintText = "PIN",
            onApplyClicked = { applied = it }
        )
        // A PIN hint makes the second field visible.
        assertEquals(View.VISIBLE, binding.input2.visibility)
        assertEquals("Enter your gift card", binding.titleTextView.text.toString())
        binding.input.setText(" 1234 5678 ")
        binding.input2.setText("42")
        latest().click(DialogInterface.BUTTON_POSITIVE)
        // The number is trimmed at both ends and keeps its inner space.
        assertEquals("1234 5678" to "42", applied)

        val withoutPin = DialogHelper.inputDialog(
            context = activity, title = "Enter your gift card", applyButtonTitle = "Apply", backgroundPhotoUrl = null,
            defaultBackgroundResource = R.drawable.placeholder, cancelButtonTitle = "Gift card", pinHintText = null,
            onApplyClicked = { applied = it }
        )
        // With no PIN hint the second field is hidden.
        assertEquals(View.GONE, withoutPin.input2.visibility)

        // The discount form comes prefilled with the code and titled with the filter text.
        val discount = DialogHelper.inputDialog(
            activity, title = "Enter a discount code", buttonText = "Apply", hintTextColor = "#FF0000",
            editBackgroundResource = R.drawable.placeholder, titleFilter = "Discount", input = "SAVE10"
        ) { applied = it }
        // The title view shows titleFilter, while the title argument becomes the input's hint.
        assertEquals("Discount", discount.titleTextView.text.toString())
        assertEquals("Enter a discount code", discount.input.hint.toString())
        latest().click(DialogInterface.BUTTON_POSITIVE)
        // The discount form's second value is empty.
        assertEquals("SAVE10" to "", applied)
        assertTrue(events.isEmpty())
    }

    /**
     * These overloads route to Robolectric's typed shadows for a dialog and a list view.
     */
    private fun shadowOf(dialog: AlertDialog) = org.robolectric.Shadows.shadowOf(dialog)
    private fun shadowOf(list: android.widget.ListView) = org.robolectric.Shadows.shadowOf(list)
}
