/*
 * Supplies one DashboardTabFragment per MultiBlock to the dashboard pager, and gives each page
 * only its block's name.
 */
package co.belvirex.app.main.dashboard

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import co.belvirex.app.models.settings.MultiBlock

class DashboardPagerAdapter(
    fragment: Fragment,
    private val multiBlocks: List<MultiBlock>
) : FragmentStateAdapter(fragment) {

    override fun getItemCount(): Int = multiBlocks.size

    override fun createFragment(position: Int): Fragment {
        // getOrNull gives a null name instead of throwing when the position is out of range.
        val multiBlock = multiBlocks.getOrNull(position)
        return DashboardTabFragment.newInstance(multiBlock?.name)
    }
}
