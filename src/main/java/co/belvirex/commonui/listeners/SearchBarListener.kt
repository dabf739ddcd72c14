/*
 * Callback for a tap on a search bar; it receives the tapped view.
 */
package co.belvirex.commonui.listeners

import android.view.View

interface SearchBarListener {
    fun onSearchBarClicked(view: View)
}
