/*
 * Shows wallpaper cover images in a list backed by an ArrayList that the adapter mutates in place.
 * Each holder loads the preview URL through Glide with a colored placeholder, falling back to the
 * cover URL when the preview is null. It also shows a badge when userRange is 2. updateData diffs
 * the old and new items by id and by equality, replaces the list contents and dispatches only the
 * changed rows. Clicks report the holder's current adapter position to onItemClickFunction.
 */
package com.norrezo.magic.wallpaper.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.norrezo.magic.R
import com.norrezo.magic.databinding.ItemLiveWallpaperBinding
import com.norrezo.magic.wallpaper.bean.WallpaperBean

class WallpaperAdapter(
    private val context: Context,
    private val wallpaperList: ArrayList<WallpaperBean>
) : RecyclerView.Adapter<WallpaperAdapter.LiveWallpaperVH>() {

    var onItemClickFunction: ((Int) -> Unit)? = null

    /**
     * Placeholder colors are cycled by position modulo 6, so position 7 gets the second color.
     */
    private val placeholderColors: Array<Int>  = arrayOf(
        R.color.list_item_color_01,
        R.color.list_item_color_02,
        R.color.list_item_color_03,
        R.color.list_item_color_04,
        R.color.list_item_color_05,
        R.color.list_item_color_06
    )


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LiveWallpaperVH {
        return LiveWallpaperVH(ItemLiveWallpaperBinding.inflate(LayoutInflater.from(parent.context),parent,false))
    }

    override fun getItemCount(): Int {
        return wallpaperList.size
    }

    override fun onBindViewHolder(holder: LiveWallpaperVH, position: Int) {
        holder.bind(position)
    }

    fun updateData(newList: List<WallpaperBean>) {
        // The diff runs synchronously here and reads wallpaperList directly. It must therefore
        // finish before clear(), or every old row would look missing.
        val diffResult = DiffUtil.calculateDiff(WallpaperDiffCallback(wallpaperList, newList))
        wallpaperList.clear()
        wallpaperList.addAll(newList)
        diffResult.dispatchUpdatesTo(this)
    }

    inner class LiveWallpaperVH(private val binding: ItemLiveWallpaperBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(position: Int) {
            Glide.with(context)
                .load(wallpaperList[position].coverPreviewUrl?: wallpaperList[position].coverUrl)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .skipMemoryCache(false)
                .thumbnail(0.1f)
                .error(R.color.gray_c)
                .placeholder(placeholderColors[position % 6])
                .into(binding.imgView)
            if (wallpaperList[position].userRange == 2) {
                binding.ivVip.visibility = View.VISIBLE
            } else {
                binding.ivVip.visibility = View.GONE
            }

            binding.imgView.setOnClickListener {
                // The position is read at click time so rows shifted by updateData report their
                // current index. NO_POSITION, returned while the holder has no valid position, is
                // ignored.
                val currentPosition = adapterPosition
                if (currentPosition != RecyclerView.NO_POSITION) {
                    onItemClickFunction?.invoke(currentPosition)
                }
            }
        }
    }

    class WallpaperDiffCallback(private val oldList: List<WallpaperBean>, private val newList: List<WallpaperBean>) : DiffUtil.Callback() {
        override fun getOldListSize(): Int = oldList.size

        override fun getNewListSize(): Int = newList.size

        override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            return oldList[oldItemPosition].id == newList[newItemPosition].id
        }

        override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            // Contents are compared with WallpaperBean's equals. A false result makes that row
            // rebind.
            return oldList[oldItemPosition] == newList[newItemPosition]
        }
    }
}
