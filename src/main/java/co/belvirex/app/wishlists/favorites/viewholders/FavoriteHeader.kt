/*
 * Builds the header row of the favorites list by inflating the header layout into the parent, and
 * at construction routes a tap anywhere on the row to the listener's share callback.
 */
package co.belvirex.app.wishlists.favorites.viewholders

import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import co.belvirex.app.utils.extensions.inflate
import co.belvirex.app.utils.extensions.setSafeOnClickListener
import co.belvirex.app.wishlists.R
import co.belvirex.app.wishlists.favorites.listeners.FavoriteListener

class FavoriteHeader(parent: ViewGroup, listener: FavoriteListener) :
    RecyclerView.ViewHolder(parent.inflate(R.layout.header_favorite)) {

    init {
        itemView.setSafeOnClickListener { listener.onShareClick() }
    }
}
