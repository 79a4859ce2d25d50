/*
 * Binds a seekbar and its label to a temperature kept as a string. Each progress change is passed
 * on as a string and stored in `nowValue`, so the next `bind` restores the last value.
 */
package com.norrezo.magic.deskComponent.adapter.viewholder.customVH

import android.util.Log
import android.widget.SeekBar
import com.norrezo.magic.databinding.CustomItemTemperatureBinding
import com.norrezo.magic.deskComponent.adapter.viewholder.base.BaseViewHolder

class TemperatureVH(
    var binding: CustomItemTemperatureBinding
) : BaseViewHolder(binding.root) {
    var nowValue: String? = null
    var temperatureChange: ((String) -> Unit?)? = null

    override fun bind() {
        // A null `nowValue` starts the bar at 0.
        binding.seekBar.setProgress(nowValue?.toInt() ?: 0, true)
        binding.tvMaxValue.text = "$nowValue℃"

        binding.seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            // This reports every progress change, not only the final one. For example, dragging
            // from 20 to 23 sends "21", "22" and "23".
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                Log.e(TAG, "onProgressChanged: progress = $progress")
                temperatureChange?.invoke("$progress")
                binding.tvMaxValue.text = "$progress℃"
                // Storing the value here lets a later rebind keep the user's position.
                nowValue = "$progress"
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {}

            override fun onStopTrackingTouch(seekBar: SeekBar?) {}

        })
    }
}
