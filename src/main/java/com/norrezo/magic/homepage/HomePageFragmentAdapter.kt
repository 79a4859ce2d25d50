/*
 * Serves a fixed, caller-supplied list of fragments to a ViewPager2: the page count is the list
 * size, and each position returns the fragment already stored at that index.
 */
package com.norrezo.magic.homepage

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter

class HomePageFragmentAdapter(private var array: List<Fragment>, fragmentManager: FragmentManager, lifecycle : Lifecycle) :  FragmentStateAdapter(fragmentManager, lifecycle) {
    override fun getItemCount(): Int {
        return array.size
    }

    override fun createFragment(position: Int): Fragment {
        return array[position]
    }
}
