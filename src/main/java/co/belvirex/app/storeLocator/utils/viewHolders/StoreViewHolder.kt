/*
 * Binds one store row of a RecyclerView list. bind copies the store and display flags into fields,
 * then fills the labels, marker, favorite button and pickup text. Click handlers are registered
 * once in init and read those fields when fired, so they act on whichever store was bound most
 * recently. Row taps, favorite toggles and hours taps are all reported to the StoreClickListener.
 */
package co.belvirex.app.storeLocator.utils.viewHolders

import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.recyclerview.widget.RecyclerView
import co.belvirex.app.models.app.StoreLocation
import co.belvirex.app.storeLocator.R
import co.belvirex.app.storeLocator.databinding.ItemStoreBinding
import co.belvirex.app.storeLocator.utils.listeners.StoreClickListener
import co.belvirex.app.utils.extensions.inflate
import co.belvirex.app.utils.extensions.orFalse
import co.belvirex.app.utils.extensions.setClickActionAccessibilityText
import co.belvirex.app.utils.extensions.setIsVisible
import co.belvirex.app.utils.extensions.setPickupAvailabilityText
import co.belvirex.app.utils.extensions.setSafeOnClickListener
import co.belvirex.app.utils.extensions.setVisible
import co.belvirex.utilities.listeners.FavoriteButtonListener

internal class StoreViewHolder(parent: ViewGroup, listener: StoreClickListener, @DrawableRes private val markerResId: Int) :
    RecyclerView.ViewHolder(parent.inflate(R.layout.item_store)) {

    private val binding = ItemStoreBinding.bind(itemView)
    /**
     * Shared between bind and the click handlers. It is null before the first bind or after
     * binding null, and then row and hours taps are ignored.
     */
    private var storeLocation: StoreLocation? = null
    /**
     * Also read by the row click handler to decide whether a tap selects the store.
     */
    private var showFavoriteIcon: Boolean = false
    private var showStoreHours: Boolean = false

    fun bind(
        storeLocation: StoreLocation?,
        showFavoriteIcon: Boolean,
        showStoreHours: Boolean,
        isFavoritedStore: Boolean = false,
        isSelectedStore: Boolean = false
    ) {
        this.storeLocation = storeLocation
        this.showFavoriteIcon = showFavoriteIcon
        this.showStoreHours = showStoreHours

        binding.nameLabel.text = storeLocation?.name
        // Each address line goes through setInfo, so a null or blank line hides its label.
        storeLocation?.line1.also { setInfo(it, binding.info1Label) }
        storeLocation?.line2.also { setInfo(it, binding.info2Label) }
        storeLocation?.cityStateZip.also { setInfo(it, binding.info3Label) }
        binding.phoneNumberLabel.text = storeLocation?.phoneNumber

        binding.markerImageView.setImageResource(markerResId)
        // Marks the row of the currently selected store and is hidden by default.
        binding.selectedMarker.setVisible(isSelectedStore)

        binding.favoriteButton.apply {
            setVisible(showFavoriteIcon)
            setChecked(isFavoritedStore)
            // Describes the action a click would take: remove when the store is already favorited,
            // add otherwise.
            setFavoriteButtonAccessibilityAction(isFavoritedStore)
        }

        binding.storeHoursLabel.setVisible(showStoreHours)

        binding.temporarilyClosedLabel.setVisible(storeLocation?.temporarilyClosed.orFalse())
        binding.pickupLabel.setPickupAvailabilityText(storeLocation?.pickupAvailability)
    }

    private fun setInfo(info: String?, infoLabel: TextView) {
        infoLabel.apply {
            // Visibility is decided before the text is set. For example, a line of "  " is blank,
            // so its label is hidden even though the text is still assigned.
            setIsVisible(info.isNullOrBlank().not())
            text = info
        }
    }

    private fun setFavoriteButtonAccessibilityAction(isFavorited: Boolean) {
        val elementMsg = if(isFavorited)
             co.belvirex.app.R.string.store_locator_a11y_favorite_store_button_remove_action
         else
             co.belvirex.app.R.string.store_locator_a11y_favorite_store_button_add_action
        binding.favoriteButton.setClickActionAccessibilityText(elementMsg)
    }

    init {
        // Selecting a store by tapping the row is disabled while favoriting is shown
        binding.root.setOnClickListener {
            if (showFavoriteIcon.not() && storeLocation != null) {
                // The !! follows the null check because the field is a mutable var, which smart
                // casts cannot cover.
                listener.onStoreClicked(storeLocation!!)
            }
        }

        binding.favoriteButton.setEventListener(object : FavoriteButtonListener {
            override fun onEvent(button: ImageView?, buttonState: Boolean) {
                // A checked state passes the bound store, while unchecking passes null.
                listener.onStoreFavorited(if (buttonState) storeLocation else null)
                // Updates the accessibility text to match the new state without waiting for a
                // rebind.
                setFavoriteButtonAccessibilityAction(buttonState)
            }
        })

        binding.storeHoursLabel.setSafeOnClickListener {
            // Ignored when no store is bound.
            storeLocation?.also {
                listener.onStoreHoursClicked(it)
            }
        }
    }
}
