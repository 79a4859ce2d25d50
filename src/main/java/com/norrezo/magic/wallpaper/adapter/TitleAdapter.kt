/*
 * Shows a row of title tabs from a fixed list and highlights one of them at a time. The
 * highlighted index is stored in currentPosition. getItemViewType turns that index into a view
 * type, and the holder's bind reads it to choose bold 16sp text on a drawable background or plain
 * 14sp text on a transparent one. A click stores the tapped position and redraws every item so the
 * old highlight is cleared. It then passes the new index to onItemClickChange.
 */
package com.norrezo.magic.wallpaper.adapter

import android.annotation.SuppressLint
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.norrezo.magic.R
import com.norrezo.magic.databinding.ItemSmallTitleViewBinding
import com.norrezo.magic.wallpaper.bean.TitleItem

@SuppressLint("NotifyDataSetChanged")
class TitleAdapter(private val titleList: List<TitleItem>) :
    RecyclerView.Adapter<TitleAdapter.SmallTitleVH>() {
    private val selectedType: Int = 1
    val normalType: Int = 2
    /**
     * Index of the highlighted title. It starts at 0, so the first title is highlighted before any
     * click. It is a plain var, so assigning it from outside does not redraw anything.
     */
    var currentPosition: Int = 0

    var onItemClickChange: ((Int) -> Unit)? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SmallTitleVH {
        return SmallTitleVH(ItemSmallTitleViewBinding.inflate(LayoutInflater.from(parent.context),parent,false))
    }

    override fun getItemCount(): Int  = titleList.size

    /**
     * Only the item at currentPosition gets selectedType (1); every other position gets normalType
     * (2).
     */
    override fun getItemViewType(position: Int): Int {
        var itemViewType = normalType
        if (position == currentPosition) {
            itemViewType = selectedType
        }
        return itemViewType
    }

    override fun onBindViewHolder(holder: SmallTitleVH, position: Int) {
        holder.bind(position, getItemViewType(position))
    }

    inner class SmallTitleVH(private val binding: ItemSmallTitleViewBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(position: Int, type: Int) {
            binding.tvTitle.text = titleList[position].name
            if (type == normalType) {
                binding.tvTitle.typeface = Typeface.DEFAULT
                binding.tvTitle.textSize = 14F
                binding.tvTitle.setBackgroundResource(android.R.color.transparent)
            } else {
                binding.tvTitle.typeface = Typeface.DEFAULT_BOLD
                binding.tvTitle.textSize = 16F
                binding.tvTitle.setBackgroundResource(R.drawable.shape_bg_e6)
            }

            // The listener captures the position from this bind. Because notifyDataSetChanged
            // rebinds every row, each listener is refreshed with the row's current position after
            // a click.
            binding.llItem.setOnClickListener {
                currentPosition = position
                notifyDataSetChanged()
                onItemClickChange?.invoke(currentPosition)
            }
        }
    }
}
