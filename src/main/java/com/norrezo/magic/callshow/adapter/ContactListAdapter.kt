/*
 * Renders one flat list mixing section headers and contacts, choosing the row type from isPinyin.
 * Headers show the bean's pinyin letter; contact rows show name, number and a check icon drawn
 * from isSelected. Taps only report a position: the listener must change isSelected and notify the
 * adapter for the icon to change.
 */
package com.norrezo.magic.callshow.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.norrezo.magic.R
import com.norrezo.magic.callshow.bean.ContactBean
import com.norrezo.magic.databinding.ItemSectionContactBinding
import com.norrezo.magic.databinding.ItemSectionHeaderBinding

/**
 * 联系人列表：isPinyin 的条目是字母标题，其余是可勾选的联系人
 */
class ContactListAdapter(
    private val list: List<ContactBean>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {
        private const val TYPE_HEADER = 0
        private const val TYPE_CONTACT = 1
    }

    private var onItemCheckListener: OnItemCheckListener? = null

    interface OnItemCheckListener {
        fun onItemCheck(position: Int)
    }

    fun setOnItemCheckListener(listener: OnItemCheckListener) {
        onItemCheckListener = listener
    }

    /**
     * Example: [A header, Alice, Amy, B header, Bob] gives types 0, 1, 1, 0, 1, and tapping Bob
     * reports 4, because headers take positions too.
     */
    override fun getItemViewType(position: Int): Int =
        if (list[position].isPinyin) TYPE_HEADER else TYPE_CONTACT

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return if (viewType == TYPE_HEADER) {
            HeaderViewHolder(ItemSectionHeaderBinding.inflate(inflater, parent, false))
        } else {
            ContactViewHolder(ItemSectionContactBinding.inflate(inflater, parent, false))
        }
    }

    override fun getItemCount(): Int = list.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val bean = list[position]
        when (holder) {
            is HeaderViewHolder -> holder.binding.tvLetter.text = bean.pinyin
            is ContactViewHolder -> {
                holder.binding.tvName.text = bean.name
                holder.binding.tvPhone.text = bean.phoneNumber
                holder.binding.checkIv.setImageResource(if (bean.isSelected) R.mipmap.ic_checked else R.mipmap.ic_check_no)
                holder.binding.root.setOnClickListener {
                    // Read at click time so moves since binding are reflected; it can be
                    // RecyclerView.NO_POSITION (-1) while the row is being removed.
                    onItemCheckListener?.onItemCheck(holder.bindingAdapterPosition)
                }
            }
        }
    }

    class HeaderViewHolder(val binding: ItemSectionHeaderBinding) : RecyclerView.ViewHolder(binding.root)

    class ContactViewHolder(val binding: ItemSectionContactBinding) : RecyclerView.ViewHolder(binding.root)
}
