/*
 * Shows the label given at construction and forwards taps on the upload text to `uploadImgClick`.
 */
package com.norrezo.magic.deskComponent.adapter.viewholder.customVH

import com.norrezo.magic.databinding.CustomItemReplacePhotoBinding
import com.norrezo.magic.deskComponent.adapter.viewholder.base.BaseViewHolder

class ReplacePhotoVH(
    var binding: CustomItemReplacePhotoBinding,
    private var typeName: String
) : BaseViewHolder(binding.root) {
    /**
     * Read at tap time, so it may be set before or after `bind`. While it is null a tap does
     * nothing.
     */
    var uploadImgClick: (() -> Unit?)? = null
    override fun bind() {
        binding.tvPhotoName.text = typeName
        binding.tvUpload.setOnClickListener {
            uploadImgClick?.invoke()
        }
    }
}
