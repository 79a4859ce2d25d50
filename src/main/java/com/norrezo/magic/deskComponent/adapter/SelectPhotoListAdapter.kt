package com.norrezo.magic.deskComponent.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.norrezo.magic.R
import com.norrezo.magic.databinding.SelectPhotoItemBinding
import java.io.File

/**
 * The picked carousel photos followed by the "0" entry, which is drawn as the add-photo tile.
 * Photo tiles carry a delete mark; onItemClick receives the tapped position.
 */
class SelectPhotoListAdapter(val imagePathList: ArrayList<String>) :
    RecyclerView.Adapter<SelectPhotoListAdapter.SelectPhotoVH>() {
    var onItemClick: ((position: Int) -> Unit)? = null

    inner class SelectPhotoVH(val binding: SelectPhotoItemBinding) :
        RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SelectPhotoVH {
        return SelectPhotoVH(
            SelectPhotoItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        )
    }

    override fun getItemCount() = imagePathList.size

    override fun onBindViewHolder(holder: SelectPhotoVH, position: Int) {
        val imagePath = imagePathList[position]
        if (imagePath == "0") {
            Glide.with(holder.binding.ivImage).clear(holder.binding.ivImage)
            holder.binding.ivImage.setImageResource(R.mipmap.ic_add_photo)
            holder.binding.deleteIv.visibility = View.GONE
        } else {
            Glide.with(holder.binding.ivImage).load(File(imagePath)).into(holder.binding.ivImage)
            holder.binding.deleteIv.visibility = View.VISIBLE
        }
        holder.binding.root.setOnClickListener {
            // The position is read at click time, so it stays right after rows are removed.
            val current = holder.bindingAdapterPosition
            if (current != RecyclerView.NO_POSITION) onItemClick?.invoke(current)
        }
    }
}
