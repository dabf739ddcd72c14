/*
 * Exercises three shared custom views inside an AppCompatActivity built by Robolectric. It checks
 * the cart icon's count badge and spoken description; InputFieldView's hint, text, keyboard
 * chaining and click handling; and how EmbeddedPopup places its content around a point in an
 * image. The activity is the window that views are attached to when focus has to move between
 * them.
 */
package co.belvirex.app.utils.ui

import android.graphics.Point
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import co.belvirex.app.R
import co.belvirex.app.utils.customviews.CartIconView
import co.belvirex.app.utils.customviews.EmbeddedPopup
import co.belvirex.app.utils.customviews.InputFieldView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SharedViewsTest {
    private val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()

    @Test
    fun cartIconShowsTheCountOnlyForAFilledCart() {
        val cartIcon = CartIconView(activity)
        val badge = cartIcon.findViewById<TextView>(R.id.cartCount)
        // With no products the badge is hidden, while the description still states zero items.
        assertEquals(View.GONE, badge.visibility)
        assertEquals("Cart, 0 items", cartIcon.contentDescription)

        // A positive count shows the badge with the number and puts the same number in the
        // description.
        cartIcon.updateProductsCount(3)
        assertEquals(View.VISIBLE, badge.visibility)
        assertEquals("3", badge.text.toString())
        assertEquals("Cart, 3 items", cartIcon.contentDescription)
    }

    @Test
    fun inputFieldTakesItsLabelFromTheLayoutAndChainsKeyboardActions() {
        // The label comes from the standard android:hint attribute, passed as a layout would pass
        // it.
        val attrs = Robolectric.buildAttributeSet().addAttribute(android.R.attr.hint, "Street").build()
        val street = InputFieldView(activity, attrs)
        val city = InputFieldView(activity)
        assertEquals("Street", street.hint.toString())

        street.setText("1 Main St")
        assertEquals("1 Main St", street.text)
        street.setOnEditorActionListener { city.requestInputFocus() }
        // Both fields are attached to the activity's window before the editor action, so the focus
        // move has somewhere to take effect.
        activity.setContentView(android.widget.LinearLayout(activity).apply { addView(street); addView(city) })
        // Sending Next to the inner EditText calls the listener set on the field, which hands
        // focus to the city field.
        street.binding.inputEditText.onEditorAction(EditorInfo.IME_ACTION_NEXT)
        assertTrue(city.binding.inputEditText.hasFocus())

        // A picker field is not typed in: a tap on it goes to the field's click listener.
        var clicked = false
        city.setupFocus(allowLastFieldAutocomplete = false)
        city.setOnClickListener { clicked = true }
        city.binding.inputEditText.performClick()
        assertTrue(clicked)
    }

    @Test
    fun embeddedPopupSitsBelowUpperPointsAboveLowerOnesAndInsideTheImage() {
        val popup = EmbeddedPopup(activity)
        val content = object : View(activity) {
            override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) = setMeasuredDimension(200, 100)
        }

        // The content is 200 × 100 and the gap is 30. Near the top, the content goes below the
        // point: y = 100 + 30 = 130. Centred on x = 950 it would span 850 to 1050, past the 1000
        // px width, so x is pulled back to 800. setup places the content but leaves the popup
        // hidden.
        popup.setup(1000, 1000, Point(950, 100), 30, content)
        assertEquals(View.GONE, popup.visibility)
        assertEquals(800f, content.translationX)
        assertEquals(130f, content.translationY)

        // Near the bottom, the content goes above the point: y = 900 − 30 − 100 = 770, and x = 500
        // − 100 = 400 centres it. show both places and reveals it.
        popup.show(1000, 1000, Point(500, 900), 30, content)
        assertEquals(View.VISIBLE, popup.visibility)
        assertEquals(400f, content.translationX)
        assertEquals(770f, content.translationY)
        popup.hide()
        assertEquals(View.GONE, popup.visibility)
    }
}
