/*
 * Shows a fixed list of pre-built view holders in a RecyclerView, with the holders themselves
 * serving as the items.
 */
package com.norrezo.magic.deskComponent.adapter

import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.norrezo.magic.deskComponent.adapter.viewholder.base.BaseViewHolder

class BaseAdapter(private var list: MutableList<out BaseViewHolder>) :
    RecyclerView.Adapter<BaseViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        return list[viewType]
    }

    override fun getItemCount() = list.size
    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        holder.bind()
    }

    /**
     * The type equals the position, so onCreateViewHolder returns list[position] and bind needs no
     * position argument.
     */
    override fun getItemViewType(position: Int): Int {
        return position
    }

}
