/*
 * Serves ViewPager2 pages from a fixed list of fragments: the page count is the list's size.
 */
package com.bravarex.wallet.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter

/**
 * Pages of fragments for a ViewPager2.
 */
class PagerAdapter(activity: FragmentActivity, private val fragments: List<Fragment>) : FragmentStateAdapter(activity) {

    override fun getItemCount(): Int = fragments.size

    /**
     * Hands back the list's instance at that position.
     */
    override fun createFragment(position: Int): Fragment = fragments[position]
}
