/*
 * Offers background choices in one list: the first imagePathList.size positions are images, and
 * the rest are colour strings from colorArray. getItemViewType splits positions at that boundary,
 * onCreateViewHolder inflates the album or colour layout, and onBindViewHolder casts to the
 * matching holder. Both holder types share selectedPosition, an index across the whole combined
 * list. They report clicks through onItemClick with either an image path or a colour string, and a
 * click that changes the selection redraws all items so one check mark remains.
 */
package com.norrezo.magic.deskComponent.adapter

import android.content.Context
import android.graphics.BitmapFactory
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.norrezo.magic.R
import com.norrezo.magic.databinding.BgAlbumItemBinding
import com.norrezo.magic.databinding.BgColorItemBinding
import com.norrezo.magic.util.createRoundedBitmap
import com.norrezo.magic.util.dp2px

import java.util.ArrayList

class BgColorAdapter(
    val context: Context,
    val colorArray: Array<String>,
    val imagePathList: ArrayList<String>
) : RecyclerView.Adapter<BgColorAdapter.BgColorBaseVH>() {
    /**
     * An index into the combined image-then-colour list; -1 means nothing is checked.
     */
    var selectedPosition = -1

    companion object {
        const val IMAGE_TYPE = 1
        const val COLOR_TYPE = 2
    }

    var onItemClick: ((data: String) -> Unit)? = null
    override fun getItemViewType(position: Int): Int {
        return if (position < imagePathList.size) {
            IMAGE_TYPE
        } else {

            COLOR_TYPE
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BgColorBaseVH {
        return if (viewType == IMAGE_TYPE) {
            val bgAlbumItemBinding =
                BgAlbumItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            BgImageItemVH(bgAlbumItemBinding)
        } else {
            val bgColorItemBinding =
                BgColorItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            BgColorItemVH(bgColorItemBinding)
        }
    }

    /**
     * With 3 image paths and 5 colours this gives 8 items: positions 0 to 2 are images and 3 to 7
     * are colours.
     */
    override fun getItemCount(): Int {
        return colorArray.size + imagePathList.size
    }

    override fun onBindViewHolder(holder: BgColorBaseVH, position: Int) {
        // Stops the RecyclerView from reusing this holder for another position.
        holder.setIsRecyclable(false)
        if (getItemViewType(position) == IMAGE_TYPE) {
            (holder as BgImageItemVH).bind(position)
        } else {
            (holder as BgColorItemVH).bind(position)
        }
    }

    abstract class BgColorBaseVH(view: View) : RecyclerView.ViewHolder(view) {
        abstract fun bind(position: Int)
    }

    inner class BgImageItemVH(val binding: BgAlbumItemBinding) :
        BgColorBaseVH(binding.root) {
        override fun bind(position: Int) {
            val imagePath = imagePathList[position]
            // "-1" and "0" are placeholder entries for the default background and the album picker
            if (imagePath == "-1") {
                binding.image.setImageResource(R.mipmap.default_bg_color)
            } else if (imagePath == "0") {
                binding.image.setImageResource(R.mipmap.album)
            } else {
                // If the file cannot be decoded, decodeFile returns null and the image is cleared;
                // otherwise the bitmap goes through createRoundedBitmap with 38 dp for both sizes.
                val bitmap = BitmapFactory.decodeFile(imagePath)
                binding.image.setImageBitmap(bitmap?.createRoundedBitmap(dp2px(38f).toInt(), dp2px(38f).toInt()))

            }
            if (selectedPosition == position)
                binding.ivChecked.visibility = View.VISIBLE
            else
                binding.ivChecked.visibility = View.GONE
            binding.itemLayout.setOnClickListener {
                // the first two entries are not kept as a selection; the first one clears it
                if (position != 0 && position != 1) {
                    selectedPosition = position
                    notifyDataSetChanged()
                }
                if (position == 0) {
                    selectedPosition = -1
                    notifyDataSetChanged()
                }
                // Position 1 still reports its path to the callback even though the selection
                // stays where it was.
                onItemClick?.invoke(imagePath)
            }

        }
    }

    inner class BgColorItemVH(val binding: BgColorItemBinding) :
        BgColorBaseVH(binding.root) {
        override fun bind(position: Int) {
            // Colours are offset by the image count: with 3 images, position 4 reads
            // colorArray[1].
            val color = colorArray[position - imagePathList.size]
            binding.cardViewColor.setCardBackgroundColor(
                Color.parseColor(color)
            )
            if (selectedPosition == position)
                binding.ivChecked.visibility = View.VISIBLE
            else
                binding.ivChecked.visibility = View.GONE
            binding.cardViewColor.setOnClickListener {
                selectedPosition = position
                onItemClick?.invoke(colorArray[position - imagePathList.size])
                notifyDataSetChanged()
            }
        }
    }
}
