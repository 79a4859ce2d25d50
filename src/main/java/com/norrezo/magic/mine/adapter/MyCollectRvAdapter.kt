/*
 * Lists collected records as cover-image tiles, each with a VIP mark and a cancel-collect icon.
 * Glide loads each record's coverUrl with a colored placeholder chosen by position. Taps on the
 * icon or on the whole tile are reported to the optional listener as the bound position. The
 * caller owns the list and decides what to remove or open.
 */
package com.norrezo.magic.mine.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.norrezo.magic.R
import com.norrezo.magic.databinding.ItemMyCollectBinding
import com.norrezo.magic.mine.bean.Record

class MyCollectRvAdapter(private val context: Context, private val list: List<Record>) : RecyclerView.Adapter<MyCollectRvAdapter.ViewHolder>() {

    var listener: OnItemClickChangeListener? = null
    /**
     * Placeholder colors cycle by position so that neighbouring tiles differ while their covers
     * load.
     */
    private val placeholderColors = arrayOf(R.color.list_item_color_01, R.color.list_item_color_02, R.color.list_item_color_03, R.color.list_item_color_04, R.color.list_item_color_05, R.color.list_item_color_06)

    inner class ViewHolder(val binding: ItemMyCollectBinding) : RecyclerView.ViewHolder(binding.root)  {

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = ItemMyCollectBinding.inflate(LayoutInflater.from(context), parent, false)
        return ViewHolder(binding)
    }

    override fun getItemCount(): Int {
        return list.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val itemView = holder.binding

        // Uses disk and memory caching and a tenth-size thumbnail first, and shows gray_c on
        // error. For example, position 7 gets 7 % 6 = 1, so list_item_color_02 is used as the
        // placeholder.
        Glide.with(context)
            .load(list[position].coverUrl)
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .skipMemoryCache(false)
            .thumbnail(0.1f)
            .error(R.color.gray_c)
            .placeholder(placeholderColors[position % placeholderColors.size])
            .into(itemView.imageView)

        // Only userRange 2 shows the VIP mark. Both branches set the visibility because recycled
        // holders keep the previous tile's state.
        if (list[position].userRange == 2) {
            itemView.vipIv.visibility = View.VISIBLE
        } else {
            itemView.vipIv.visibility = View.GONE
        }

        // Cancelling the collection is separate from opening the item. Both report the position
        // captured at bind time.
        itemView.collectIv.setOnClickListener {
            listener?.onCancelCollect(position)
        }

        itemView.root.setOnClickListener {
            listener?.onItemClick(position)
        }

    }

    interface OnItemClickChangeListener {
        fun onCancelCollect(position: Int)
        fun onItemClick(position: Int)
    }

}
