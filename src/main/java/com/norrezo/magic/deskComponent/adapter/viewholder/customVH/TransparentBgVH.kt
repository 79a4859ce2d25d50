/*
 * Binds a switch to `defaultCheck`, reports that initial state, and then reports each later toggle
 * through `transparentBgChange`.
 */
package com.norrezo.magic.deskComponent.adapter.viewholder.customVH

import com.norrezo.magic.databinding.CustomItemTransparentBgBinding
import com.norrezo.magic.deskComponent.adapter.viewholder.base.BaseViewHolder

class TransparentBgVH(
    var binding: CustomItemTransparentBgBinding
) : BaseViewHolder(binding.root) {
    /**
     * The switch listener never writes this value back, so a rebind shows this value rather than
     * the last toggle.
     */
    var defaultCheck = false
    var transparentBgChange: ((Boolean) -> Unit?)? = null

    override fun bind() {
        binding.switchTransparentBg.isChecked = defaultCheck

        // The owner receives the initial state on every bind.
        transparentBgChange?.invoke(defaultCheck)

        binding.switchTransparentBg.setOnCheckedChangeListener { _, isChecked ->
            transparentBgChange?.invoke(isChecked)
        }
    }
}
