/*
 * Renders a row of tabs, each showing its cover image when coverUrl is non-empty and otherwise its
 * name as text. The tab whose index equals currentPosition gets the selected background, decided
 * through getItemViewType. Taps are only reported to listener with the position. The caller must
 * update currentPosition and refresh the items for the highlight to move.
 */
package com.norrezo.magic.deskComponent.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.norrezo.magic.R
import com.norrezo.magic.databinding.ItemWidgetTabBinding
import com.norrezo.magic.wallpaper.bean.TitleItem

class WidgetTabRvAdapter (private val context: Context, private val list: List<TitleItem>): RecyclerView.Adapter<WidgetTabRvAdapter.ViewHolder>() {
    /**
     * These view types serve only as a selection flag. onCreateViewHolder ignores them and
     * inflates the same layout for both.
     */
    private val selectedType = 1
    private val normalType = 2

    inner class ViewHolder(val binding: ItemWidgetTabBinding): RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding: ItemWidgetTabBinding =
            ItemWidgetTabBinding.inflate(LayoutInflater.from(context), parent, false)
        return ViewHolder(binding)
    }

    override fun getItemCount(): Int {
        return list.size
    }

    /**
     * Index of the highlighted tab, starting at the first. Assigning it does not redraw anything
     * by itself.
     */
    var currentPosition = 0

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val binding = holder.binding
        // A null or empty coverUrl falls back to the text label. Each branch sets both
        // visibilities because holders are recycled.
        if (list[position].coverUrl == null) {
            binding.tabImage.visibility = View.GONE
            binding.textView.visibility = View.VISIBLE
            binding.textView.text = list[position].name
        } else {
            list[position].coverUrl?.also {
                if (it.isNotEmpty()){
                    binding.tabImage.visibility = View.VISIBLE
                    binding.textView.visibility = View.GONE
                    Glide.with(context).load(list[position].coverUrl).into(binding.tabImage)
                } else {
                    binding.tabImage.visibility = View.GONE
                    binding.textView.visibility = View.VISIBLE
                    binding.textView.text = list[position].name
                }
            }
        }

        // 根据当前位置设置背景
        if (getItemViewType(position) == selectedType) {
            holder.binding.itemLayout.setBackgroundResource(R.drawable.shape_widget_tab_selected)
        } else {
            // Setting 0 removes the background so that a recycled holder that was previously
            // selected loses its highlight.
            holder.binding.itemLayout.setBackgroundResource(0)
        }

        // 点击事件
        holder.binding.root.setOnClickListener {
            // The listener is read at tap time, so it can be set after binding. The position
            // reported is the one captured when the holder was bound.
            listener?.also {
                listener ->
                listener.onItemClickChange(position)
            }
        }
    }

    override fun getItemViewType(position: Int): Int {
        return if (position == currentPosition) {
            selectedType
        } else {
            normalType
        }
    }

    interface OnItemClickChangeListener {
        fun onItemClickChange(position: Int)
    }

    var listener: OnItemClickChangeListener? = null
}
