/*
 * Checks FavoriteButton's click reporting and the intents that AddressableActivities builds.
 */
package co.belvirex.utilities

import android.widget.ImageView
import org.robolectric.RuntimeEnvironment
import co.belvirex.utilities.customviews.FavoriteButton
import co.belvirex.utilities.enums.AddressableActivities
import co.belvirex.utilities.listeners.FavoriteButtonListener
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class UtilitiesTest {

    @Test
    fun favoriteButtonReportsTheRequestedStateAndLeavesItsOwn() {
        val button = FavoriteButton(RuntimeEnvironment.getApplication())
        val states = mutableListOf<Boolean>()
        button.setEventListener(object : FavoriteButtonListener {
            override fun onEvent(button: ImageView?, buttonState: Boolean) {
                states += buttonState
            }
        })
        // A click reports the state it asks for, true, to the listener, yet the button itself
        // stays unchecked.
        button.performClick()
        assertEquals(listOf(true), states)
        assertFalse(button.isChecked)
    }

    @Test
    fun addressableActivityIntentNamesTheClassUnderTheDefaultPackage() {
        // The package is used as given, while the class name is the fixed main-activity path under
        // co.belvirex.app.
        val intent = AddressableActivities.MAIN_ACTIVITY.getIntentFor("co.belvirex.app.id_2FamRvR46D")
        assertEquals("co.belvirex.app.id_2FamRvR46D", intent.component?.packageName)
        assertEquals("co.belvirex.app.main.main.MainActivity", intent.component?.className)
    }
}
