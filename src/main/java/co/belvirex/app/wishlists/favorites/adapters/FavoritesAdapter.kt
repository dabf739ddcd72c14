/*
 * Shows favorites in a RecyclerView, choosing a header or an item holder from each entry's
 * viewType, with every holder sharing one listener. Binding the final item notifies the
 * scroll-bottom listener. deleteItem and replaceItem edit the current list in place through a
 * MutableList cast, after a setter assignment has redrawn everything.
 */
package co.belvirex.app.wishlists.favorites.adapters

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import co.belvirex.app.utils.listeners.ScrollBottomListener
import co.belvirex.app.wishlists.favorites.listeners.FavoriteListener
import co.belvirex.app.wishlists.favorites.sealeds.FavoriteItem
import co.belvirex.app.wishlists.favorites.sealeds.FavoriteItem.Item
import co.belvirex.app.wishlists.favorites.viewholders.FavoriteHeader
import co.belvirex.app.wishlists.favorites.viewholders.FavoriteItemViewHolder
import com.bumptech.glide.RequestManager

class FavoritesAdapter(
  private val glideManager: RequestManager,
  private val listener: FavoriteListener,
  private val scrollBottomListener: ScrollBottomListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

  companion object {
    private const val HEADER = 0
  }

  var items: List<FavoriteItem> = mutableListOf()
    set(value) {
      field = value
      notifyDataSetChanged()
    }

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
    return if (viewType == HEADER) {
      FavoriteHeader(parent, listener)
    } else {
      FavoriteItemViewHolder(
          glideManager,
          parent,
          listener
      )
    }
  }

  /**
   * A position outside the list falls back to the header type.
   */
  override fun getItemViewType(position: Int): Int = items.getOrNull(position)?.viewType ?: HEADER

  override fun getItemCount() = items.size

  override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
    // Header holders get no binding here and never trigger the bottom callback.
    if (holder is FavoriteItemViewHolder) {
      holder.bind(items.getOrNull(position) as? Item)

      // Fires on each bind of the last position, so scrolling back to it fires again; an empty
      // list never fires.
      if (position == items.lastIndex) {
        scrollBottomListener.onBottomReached()
      }
    }
  }

  fun deleteItem(position: Int) {
    // The removal is announced before the list shrinks, within the same call.
    notifyItemRemoved(position)
    (items as MutableList).removeAt(position)
  }

  fun replaceItem(position: Int, favoriteItem: Item) {
    (items as MutableList)[position] = favoriteItem
    notifyItemChanged(position)
  }

}
