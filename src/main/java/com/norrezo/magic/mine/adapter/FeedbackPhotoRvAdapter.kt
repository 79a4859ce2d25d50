/*
 * Shows feedback photos in a RecyclerView in which position 0 is always the add-photo tile and
 * every later position loads its string through Glide, with a delete button. Taps go to the
 * optional listener as the bound position. The adapter never changes the list, so the caller edits
 * it and refreshes.
 */
package com.norrezo.magic.mine.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.norrezo.magic.R
import com.norrezo.magic.databinding.ItemFeedbackPhotoBinding

class FeedbackPhotoRvAdapter(private val context: Context, private val list: List<String>) : RecyclerView.Adapter<FeedbackPhotoRvAdapter.ViewHolder>() {

    var  listener: OnItemClickChangeListener? = null
    inner class ViewHolder(val binding: ItemFeedbackPhotoBinding) : RecyclerView.ViewHolder(binding.root) {

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = ItemFeedbackPhotoBinding.inflate(LayoutInflater.from(context), parent, false)
        return ViewHolder(binding)
    }

    override fun getItemCount(): Int {
        return list.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val binding = holder.binding

       // The first slot is the "add photo" button
       if (position == 0) {
           binding.imageView.setImageResource(R.mipmap.ic_add_photo)
           binding.deleteIv.visibility = View.GONE
       } else {
           // list[0] is never displayed, so the caller keeps a spare entry at index 0. For
           // example, a list of size 3 shows the add tile plus two photos.
           Glide.with(context).load(list[position]).into(binding.imageView)
           binding.deleteIv.visibility = View.VISIBLE
       }

       // The listener is set on every tile, but only the add tile at position 0 reports a tap.
       binding.imageView.setOnClickListener {
           if (position == 0) {
               listener?.onAddPhoto(position)
           }
       }

       binding.deleteIv.setOnClickListener {
           // The position is captured when the item is bound. Position 0 hides this button, so it
           // only reports photo slots.
           listener?.onDeletePhoto(position)
       }

    }

    interface OnItemClickChangeListener {
        fun onAddPhoto(position: Int)
        fun onDeletePhoto(position: Int)
    }

}
