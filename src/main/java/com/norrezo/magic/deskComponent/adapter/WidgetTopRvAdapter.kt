/*
 * Lists TitleItem entries, each as a cover image loaded with Glide plus a name label. Taps are
 * forwarded to listener with the tapped position, and the adapter keeps no selection state.
 */
package com.norrezo.magic.deskComponent.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.norrezo.magic.databinding.ItemWidgetTopBinding
import com.norrezo.magic.wallpaper.bean.TitleItem

class WidgetTopRvAdapter(private val context: Context, private val list: List<TitleItem>): RecyclerView.Adapter<WidgetTopRvAdapter.ViewHolder>() {
    inner class ViewHolder(val binding: ItemWidgetTopBinding): RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding: ItemWidgetTopBinding =
            ItemWidgetTopBinding.inflate(LayoutInflater.from(context), parent, false)
        return ViewHolder(binding)
    }

    override fun getItemCount(): Int {
        return list.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val binding = holder.binding
        Glide.with(context).load(list[position].coverUrl).into(holder.binding.imageView)
        holder.binding.textView.text = list[position].name

        // 点击事件
        binding.root.setOnClickListener {
            // The listener is looked up at tap time, so it may be assigned after binding, and with
            // none set the tap is ignored. The position is the one captured at bind time.
            listener?.also {
                it.onItemClick(position)
            }
        }
    }

    /**
     * This interface is separate from WidgetTabRvAdapter's interface of the same name and declares
     * onItemClick, so an implementation of one cannot be assigned to the other.
     */
    interface OnItemClickChangeListener {
        fun onItemClick(position: Int)
    }

    var listener: OnItemClickChangeListener? = null
}
