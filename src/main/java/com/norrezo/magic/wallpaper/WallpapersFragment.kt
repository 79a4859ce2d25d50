/*
 * Hosts the static and live wallpaper lists as two child fragments in R.id.frame_layout and
 * switches between them like tabs. Each tab click runs one transaction that hides both children,
 * restyles the tab header, and then adds the chosen child the first time or shows it afterwards. A
 * child, once added, is only ever hidden and never removed. onCreateView wires the clicks,
 * recovers children that the child manager restored, and picks the opening tab from
 * Constant.firstVisitPage.
 */
package com.norrezo.magic.wallpaper

import android.graphics.Typeface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentTransaction
import com.norrezo.magic.R
import com.norrezo.magic.base.BaseFragment
import com.norrezo.magic.databinding.FragmentWallpaperBinding
import com.norrezo.magic.util.Constant
import com.norrezo.magic.util.WxApiUtils

class WallpapersFragment : BaseFragment() {

    /**
     * Each reference stays null until its tab is first selected or a restored child is found, and
     * whether it is null decides between add and show.
     */
    private var staticWallpapersFragment: StaticWallpapersFragment? = null

    private var liveWallpapersFragment: LiveWallpapersFragment? = null

    private lateinit var binding: FragmentWallpaperBinding

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Assigned before the callOnClick below, since both select methods read binding.
        binding = FragmentWallpaperBinding.inflate(inflater, container, false)

        binding.flStaticWallpaper.setOnClickListener {
            selectStaticWallpaper()
        }
        binding.flLiveWallpaper.setOnClickListener {
            selectLiveWallpaper()
        }

        // Children restored by the child manager after recreation are picked up again here.
        if (staticWallpapersFragment == null) {
            // Takes only the first child of each type; if none was restored, the reference stays
            // null and the next select adds a new instance.
            staticWallpapersFragment = childFragmentManager.fragments
                .filterIsInstance<StaticWallpapersFragment>().firstOrNull()
        }
        if (liveWallpapersFragment == null) {
            liveWallpapersFragment = childFragmentManager.fragments
                .filterIsInstance<LiveWallpapersFragment>().firstOrNull()
        }

        // Any value other than "dynamicsWallpaper" opens the static tab. callOnClick runs the same
        // listener as a tap, so the first child fragment is added or shown here.
        if (Constant.firstVisitPage == "dynamicsWallpaper") {
            binding.flLiveWallpaper.callOnClick()
        } else {
            binding.flStaticWallpaper.callOnClick()
        }

        binding.serviceTv.setOnClickListener {
            // requireContext is evaluated at click time, while the fragment is attached.
            WxApiUtils.openWxServiceChat(requireContext())
        }
        return binding.root
    }

    private fun hideAllFragment(transaction: FragmentTransaction) {
        // A child that is still null is skipped, since it has not been added yet.
        staticWallpapersFragment?.let {
            transaction.hide(it)
        }
        liveWallpapersFragment?.let {
            transaction.hide(it)
        }
    }

    private fun selectStaticWallpaper() {
        // Hiding both children and then showing the chosen one in the same transaction leaves only
        // the chosen child visible after the commit.
        childFragmentManager.beginTransaction().also { transaction ->
            hideAllFragment(transaction)
            binding.ivStaticWallpaper.visibility = View.VISIBLE
            binding.ivLiveWallpaper.visibility = View.INVISIBLE
            // The selected label is bold at 18f and the other plain at 16f; selectLiveWallpaper
            // mirrors these values.
            binding.tvStaticWallpaper.typeface = Typeface.DEFAULT_BOLD
            binding.tvStaticWallpaper.textSize = 18f
            binding.tvLiveWallpaper.typeface = Typeface.DEFAULT
            binding.tvLiveWallpaper.textSize = 16f
            binding.viewLineStatic.visibility = View.VISIBLE
            binding.viewLineLive.visibility = View.INVISIBLE
            // The first selection adds a new instance; later ones only show it, so its view and
            // state are kept.
            if (staticWallpapersFragment == null) {
                staticWallpapersFragment = StaticWallpapersFragment()
                transaction.add(R.id.frame_layout, staticWallpapersFragment!!)
            } else {
                transaction.show(staticWallpapersFragment!!)
            }
            // commit is asynchronous, so the hide, add and show take effect on a later main-thread
            // pass, not before this method returns.
            transaction.commit()
        }
    }

    private fun notSelectStaticWallpaper() {
    }

    private fun selectLiveWallpaper() {
        childFragmentManager.beginTransaction().also { transaction ->
            hideAllFragment(transaction)
            binding.ivStaticWallpaper.visibility = View.INVISIBLE
            binding.ivLiveWallpaper.visibility = View.VISIBLE
            binding.tvStaticWallpaper.typeface = Typeface.DEFAULT
            binding.tvStaticWallpaper.textSize = 16f
            binding.tvLiveWallpaper.typeface = Typeface.DEFAULT_BOLD
            binding.tvLiveWallpaper.textSize = 18f
            binding.viewLineStatic.visibility = View.INVISIBLE
            binding.viewLineLive.visibility = View.VISIBLE
            // Uses the same add-or-show rule as the static tab, based on whether
            // liveWallpapersFragment is null.
            if (liveWallpapersFragment == null) {
                liveWallpapersFragment = LiveWallpapersFragment()
                transaction.add(R.id.frame_layout, liveWallpapersFragment!!)
            } else {
                transaction.show(liveWallpapersFragment!!)
            }
            transaction.commit()
        }
    }

    private fun notSelectLiveWallpaper() {
    }

    override fun onDestroy() {
        super.onDestroy()
    }
}
