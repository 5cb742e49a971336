/*
 * Feeds ViewPager2 a fixed list of fragments: the count is the list size, and each position
 * returns the fragment already in the list.
 */
package live.dots.ui.common

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter

/**
 * ViewPager2 adapter over a fixed list of ready-made pages, shown in list order.
 */
class ViewPagerAdapter(
    private val pages: ArrayList<Fragment>,
    activity: FragmentActivity
) : FragmentStateAdapter(activity) {

    override fun getItemCount(): Int = pages.size

    override fun createFragment(position: Int): Fragment = pages[position]
}
