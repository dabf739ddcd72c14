package co.belvirex.app.storeLocator.utils.adapters

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import co.belvirex.app.storeLocator.utils.enums.StoreLocatorPagerObject

/**
 * The pages in [tabs] order. [showMapFirst] is the all-stores mode, whose pages mark favourite
 * stores; in the pickup mode a tap chooses the store.
 */
internal class StoreLocatorPagerAdapter(
    fragment: Fragment,
    private val showMapFirst: Boolean,
    private val tabs: List<StoreLocatorPagerObject>
) : FragmentStateAdapter(fragment) {

    override fun getItemCount() = tabs.size

    /**
     * Every page gets the same showFavorite value, taken from showMapFirst.
     */
    override fun createFragment(position: Int) = tabs[position].createFragment(showFavorite = showMapFirst)
}
