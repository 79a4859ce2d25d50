/*
 * Binds each CallShowBean to a cover image loaded by Glide and a title, and reports taps to an
 * optional listener by position. The list is the caller's ArrayList held by reference, so after
 * changing it the caller must notify this adapter.
 */
package com.norrezo.magic.callshow.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.norrezo.magic.R
import com.norrezo.magic.callshow.bean.CallShowBean
import com.norrezo.magic.databinding.ItemCallShowBinding

/**
 * 来电秀列表：封面和标题，点击报告位置
 */
class CallShowAdapter(
    private val context: Context,
    private val list: ArrayList<CallShowBean>
) : RecyclerView.Adapter<CallShowAdapter.ViewHolder>() {

    private var onItemClickListener: OnItemClickListener? = null

    interface OnItemClickListener {
        fun onItemClick(position: Int)
    }

    fun setOnItemClickListener(listener: OnItemClickListener) {
        onItemClickListener = listener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(ItemCallShowBinding.inflate(LayoutInflater.from(parent.context), parent, false))
    }

    override fun getItemCount(): Int = list.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(position)
    }

    inner class ViewHolder(private val binding: ItemCallShowBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(position: Int) {
            val bean = list[position]
            // The gray color shows while loading and on failure; ALL keeps both the original and
            // the resized image on disk.
            Glide.with(context)
                .load(bean.picUrl)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.color.gray_c)
                .error(R.color.gray_c)
                .into(binding.imgView)
            binding.tvRbtTitle.text = bean.name
            // The position is captured at bind time; with no listener set, taps do nothing.
            binding.root.setOnClickListener {
                onItemClickListener?.onItemClick(position)
            }
        }
    }
}
