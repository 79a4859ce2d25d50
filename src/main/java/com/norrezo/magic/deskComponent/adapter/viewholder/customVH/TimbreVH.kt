/*
 * Lists four fixed sound choices in a horizontal strip and preselects the one whose raw resource
 * id equals `defaultTimberResInt`. A tap receives a resource id. Any id other than -1 is played
 * through a new `MediaPlayer`, which is kept in a list shared through `WidgetData`. Before each
 * new sound starts, players that have finished are released and dropped from that list. Every tap
 * then refreshes the strip and passes the id to `onSelectedTimbre`.
 */
package com.norrezo.magic.deskComponent.adapter.viewholder.customVH

import android.content.Context
import android.media.MediaPlayer
import android.util.Log
import androidx.recyclerview.widget.LinearLayoutManager
import com.norrezo.magic.R
import com.norrezo.magic.databinding.CustomItemTimbreBinding
import com.norrezo.magic.deskComponent.adapter.TimbreAdapter
import com.norrezo.magic.deskComponent.adapter.viewholder.base.BaseViewHolder
import com.norrezo.magic.deskComponent.bean.TimbreBean
import com.norrezo.magic.deskComponent.bean.WidgetData

class TimbreVH(
    val context: Context,
    var binding: CustomItemTimbreBinding
) : BaseViewHolder(binding.root) {
    var onSelectedTimbre: ((Int) -> Unit?)? = null
    /**
     * -1 matches the silent entry, so by default index 0 is preselected.
     */
    var defaultTimberResInt: Int = -1

    override fun bind() {
        binding.rvTimbre.layoutManager =
            LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)

        // The entry with -1 means no sound. Its id skips playback but is still reported.
        val timbreBeanList = ArrayList<TimbreBean>().apply {
            add(TimbreBean("无音效", -1))
            add(TimbreBean("经典", R.raw.woodenfish_classic))
            add(TimbreBean("清脆", R.raw.woodenfish_crisp))
            add(TimbreBean("纯净", R.raw.woodenfish_pure))
        }

        val timbreAdapter = TimbreAdapter(context, timbreBeanList).apply {
            // The search stops at the first match. If no entry matches, the adapter keeps its own
            // default selection.
            for (i in timbreBeanList.indices) {
                if (defaultTimberResInt == timbreBeanList[i].timbreResInt) {
                    selectedPosition = i
                    break
                }
            }
        }

        timbreAdapter.onItemClick = {
            if (it != -1) {
                try {
                    // Players in the shared list that are not playing are released and removed
                    // from the list. A player that is still playing is left to finish.
                    WidgetData.getInstance().mediaPlayerList.removeAll { mp ->
                        if (!mp.isPlaying) {
                            mp.release()
                            true
                        } else {
                            false
                        }
                    }
                    // `MediaPlayer.create` returns null when the resource cannot be prepared. The
                    // resulting exception is caught below and only logged.
                    val mp = MediaPlayer.create(context, it)
                    mp.start()
                    // The player is kept in the shared list so that a later tap can release it
                    // once it has stopped.
                    WidgetData.getInstance().mediaPlayerList.add(mp)
                } catch (e: Exception) {
                    Log.e(TAG, "bind: 音频播放出错")
                }
            }
            timbreAdapter.notifyDataSetChanged()
            onSelectedTimbre?.invoke(it)
        }
        binding.rvTimbre.adapter = timbreAdapter
    }

    private fun getRawFilePath(context: Context, resId: Int): String {
        // Builds an android.resource URI from the package name and the raw id.
        return "android.resource://" + context.packageName + "/" + resId
    }
}
