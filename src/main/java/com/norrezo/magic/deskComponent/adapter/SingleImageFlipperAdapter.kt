package com.norrezo.magic.deskComponent.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.norrezo.magic.R
import java.io.File

/**
 * Pages of the photo carousel, one local image file per page. The list is read at every call, so
 * callers change it in place and then call notifyDataSetChanged.
 */
class SingleImageFlipperAdapter(val context: Context, var imageList: List<String>) :
    android.widget.BaseAdapter() {

    override fun getCount(): Int {
        return imageList.size
    }

    override fun getItem(position: Int): Any {
        return imageList[position]
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val itemView = convertView ?: LayoutInflater.from(context)
            .inflate(R.layout.item_single_photo_01_carousel, parent, false)
        val imageView = itemView.findViewById<ImageView>(R.id.image)!!
        Glide.with(context).load(File(imageList[position])).into(imageView)
        return itemView
    }
}
