/*
 * Edits the event name with a character limit and a live count. bind sets the length filter from
 * maxLength, fills the field with defaultText and shows the count. Each later edit stores the text
 * back into defaultText, updates the count and reports the text through copyChange. maxLength has
 * to be set before bind, because the filter and the count are built there.
 */
package com.norrezo.magic.deskComponent.adapter.viewholder.customVH

import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import com.norrezo.magic.databinding.CustomItemEventNameBinding
import com.norrezo.magic.deskComponent.adapter.viewholder.base.BaseViewHolder

/**
 * @description: 事件名称
 */
class EventNameVH(
    var binding: CustomItemEventNameBinding
) : BaseViewHolder(binding.root) {
    var maxLength = 6
    var defaultText = ""
    var copyChange: ((String) -> Unit?)? = null

    private var textWatcher: TextWatcher? = null

    override fun bind() {
        // The old watcher is removed first, so filling the field below is not reported as an edit.
        textWatcher?.let { binding.edtEventName.removeTextChangedListener(it) }
        binding.edtEventName.filters = arrayOf(InputFilter.LengthFilter(maxLength))
        // take keeps at most maxLength characters. For example, with maxLength 6 a 9-character
        // default shows its first 6, and the count reads 6/6.
        binding.edtEventName.setText(defaultText.take(maxLength))
        binding.tvTextCount.text = "${binding.edtEventName.length()}/$maxLength"
        textWatcher = object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                val text = s?.toString() ?: ""
                defaultText = text
                binding.tvTextCount.text = "${text.length}/$maxLength"
                copyChange?.invoke(text)
            }
        }
        binding.edtEventName.addTextChangedListener(textWatcher)
    }
}
