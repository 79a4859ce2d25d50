package com.norrezo.magic.deskComponent.adapter.viewholder.customVH

import com.norrezo.magic.databinding.CustomItemClickAudioBinding
import com.norrezo.magic.deskComponent.adapter.viewholder.base.BaseViewHolder

/**
 * @description: 点击音效开关
 */
class ClickAudioVH(
    var binding: CustomItemClickAudioBinding
) : BaseViewHolder(binding.root) {
    var defaultCheck = false
    var clickAudioChange: ((Boolean) -> Unit?)? = null

    override fun bind() {
        // The listener is removed before the stored state is shown, so a rebind does not report
        // it as a change; only the user's taps are reported.
        binding.switchClickAudio.setOnCheckedChangeListener(null)
        binding.switchClickAudio.isChecked = defaultCheck
        binding.switchClickAudio.setOnCheckedChangeListener { _, isChecked ->
            defaultCheck = isChecked
            clickAudioChange?.invoke(isChecked)
        }
    }
}
