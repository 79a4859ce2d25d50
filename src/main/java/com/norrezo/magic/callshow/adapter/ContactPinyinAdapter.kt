/*
 * Lists index letters from the caller's list and reports which one was tapped. The reported
 * position indexes this letter list; it is not a position in ContactListAdapter's list, where
 * headers and contacts share positions.
 */
package com.norrezo.magic.callshow.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.norrezo.magic.databinding.ItemContactPinyinBinding

/**
 * 联系人列表右侧的字母索引，点击报告位置
 */
class ContactPinyinAdapter(
    private val list: ArrayList<String>
) : RecyclerView.Adapter<ContactPinyinAdapter.ViewHolder>() {

    private var onItemClickListener: OnItemClickListener? = null

    interface OnItemClickListener {
        fun onItemClick(position: Int)
    }

    fun setOnItemClickListener(listener: OnItemClickListener) {
        onItemClickListener = listener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(ItemContactPinyinBinding.inflate(LayoutInflater.from(parent.context), parent, false))
    }

    override fun getItemCount(): Int = list.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.binding.tvLetter.text = list[position]
        holder.binding.root.setOnClickListener {
            // Read at click time, so it can be -1 while the row is being removed.
            onItemClickListener?.onItemClick(holder.bindingAdapterPosition)
        }
    }

    class ViewHolder(val binding: ItemContactPinyinBinding) : RecyclerView.ViewHolder(binding.root)
}
