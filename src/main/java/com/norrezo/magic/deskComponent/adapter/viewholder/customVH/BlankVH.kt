/*
 * A holder with nothing to bind: its inflated layout alone takes up the space, and bind leaves
 * every view as inflated.
 */
package com.norrezo.magic.deskComponent.adapter.viewholder.customVH

import com.norrezo.magic.databinding.CustomItemBlankBinding
import com.norrezo.magic.deskComponent.adapter.viewholder.base.BaseViewHolder

/**
 * @description: 列表末尾的空白行，让最后一个设置项不被底部保存按钮挡住
 */
class BlankVH(var binding: CustomItemBlankBinding) : BaseViewHolder(binding.root) {
    override fun bind() {
    }
}
