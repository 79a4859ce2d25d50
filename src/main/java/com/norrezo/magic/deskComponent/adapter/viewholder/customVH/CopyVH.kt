package com.norrezo.magic.deskComponent.adapter.viewholder.customVH

import android.text.Editable
import android.text.TextWatcher
import com.norrezo.magic.databinding.CustomItemCopyBinding
import com.norrezo.magic.deskComponent.adapter.viewholder.base.BaseViewHolder

/**
 * @description: 自定义文案
 */
class CopyVH(
    var binding: CustomItemCopyBinding
) : BaseViewHolder(binding.root) {
    /**
     * Shown as the hint, and reported instead of an empty input.
     */
    var defaultText = ""
    var nowText: String? = null
    var copyChange: ((String) -> Unit?)? = null

    private var textWatcher: TextWatcher? = null

    override fun bind() {
        // The old watcher is removed first, so filling the field below is not reported as an edit.
        textWatcher?.let { binding.edtCopy.removeTextChangedListener(it) }
        binding.edtCopy.hint = defaultText
        binding.edtCopy.setText(nowText ?: "")
        textWatcher = object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                val text = s?.toString() ?: ""
                nowText = text
                copyChange?.invoke(text.ifEmpty { defaultText })
            }
        }
        binding.edtCopy.addTextChangedListener(textWatcher)
    }
}
