package co.belvirex.app.storeLocator.utils.listeners

import co.belvirex.app.models.app.StoreLocation

/**
 * Callbacks for store rows. StoreAdapter passes this listener to every StoreViewHolder it creates.
 */
interface StoreClickListener {
    fun onStoreClicked(storeLocation: StoreLocation)
    fun onStoreFavorited(storeLocation: StoreLocation?)
    fun onStoreHoursClicked(storeLocation: StoreLocation)
}

/** Told when the store locator is done: a pickup store was chosen ([success]) or not. */
interface StoreLocatorListener {
    fun onFinish(success: Boolean)
}
