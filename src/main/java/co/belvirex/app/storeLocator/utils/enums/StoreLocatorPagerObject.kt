/*
 * Defines the two store locator pages, each with a title string and a factory that builds a list
 * or map fragment carrying the showFavorite flag.
 */
package co.belvirex.app.storeLocator.utils.enums

import androidx.annotation.StringRes
import androidx.fragment.app.Fragment
import co.belvirex.app.R
import co.belvirex.app.storeLocator.modules.StoreLocatorListFragment
import co.belvirex.app.storeLocator.modules.StoreLocatorMapFragment

internal enum class StoreLocatorPagerObject(@StringRes val pageTitleRes: Int) {

    LIST(R.string.store_locator_list) {
        override fun createFragment(showFavorite: Boolean): StoreLocatorListFragment = StoreLocatorListFragment().apply {
            this.showFavorite = showFavorite
        }
    },

    MAP(R.string.store_locator_map) {
        override fun createFragment(showFavorite: Boolean): StoreLocatorMapFragment = StoreLocatorMapFragment().apply {
            this.showFavorite = showFavorite
        }
    };

    /**
     * Each call returns a new instance, with the flag set as a property after construction.
     */
    abstract fun createFragment(showFavorite: Boolean): Fragment
}
