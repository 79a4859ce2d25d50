/*
 * Offers a fixed row of font colours and marks the chosen one. bind gives the horizontal list a
 * new FontColorAdapter each time. Each row parses its hex string, fills the card and shows the
 * check mark when the parsed value equals defaultColor. A tap stores the colour in defaultColor,
 * passes it to onSelectedTextColor and rebinds every row, so the mark moves to the tapped colour.
 */
package com.norrezo.magic.deskComponent.adapter.viewholder.customVH

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.norrezo.magic.databinding.CustomItemFontColorBinding
import com.norrezo.magic.databinding.FontColorItemBinding
import com.norrezo.magic.deskComponent.adapter.viewholder.base.BaseViewHolder

/**
 * @description: 字体颜色定制。白色排在第一位，它的值 -1 (Color.WHITE) 代表组件的默认字体颜色。
 */
class FontColorVH(val context: Context, var binding: CustomItemFontColorBinding) :
    BaseViewHolder(binding.root) {
    /**
     * The colour shown as selected; -1 (white) selects the first entry.
     */
    var defaultColor = -1
    /**
     * Receives the parsed ARGB int of the tapped colour, so white arrives as -1.
     */
    var onSelectedTextColor: ((Int) -> Unit)? = null

    /**
     * Hex strings without alpha parse as opaque colours, so #FFFFFF becomes 0xFFFFFFFF, which is
     * -1 as an Int and equals the starting value of defaultColor.
     */
    private val colorsArray = arrayOf(
        "#FFFFFF",
        "#242933",
        "#FFF4C8",
        "#FFD78E",
        "#DDF5CE",
        "#8CBDB7",
        "#527966",
        "#5B707D",
        "#D3AB88",
        "#A5796C",
        "#AEBCDF",
        "#7EB2DA",
        "#678ADF",
        "#7F88AF",
        "#E2929D",
        "#D07F7B",
        "#DD81A6",
        "#94445F",
        "#89210D",
        "#FF5F41"
    )

    override fun bind() {
        binding.rvFontColor.layoutManager =
            LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        binding.rvFontColor.adapter = FontColorAdapter()
    }

    private inner class FontColorAdapter : RecyclerView.Adapter<FontColorAdapter.ColorVH>() {

        inner class ColorVH(val itemBinding: FontColorItemBinding) :
            RecyclerView.ViewHolder(itemBinding.root)

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ColorVH {
            return ColorVH(FontColorItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))
        }

        override fun getItemCount() = colorsArray.size

        override fun onBindViewHolder(holder: ColorVH, position: Int) {
            val color = Color.parseColor(colorsArray[position])
            holder.itemBinding.cardViewColor.setCardBackgroundColor(color)
            // If defaultColor matches none of these values, every check mark stays hidden.
            holder.itemBinding.ivChecked.visibility =
                if (color == defaultColor) View.VISIBLE else View.GONE
            holder.itemBinding.cardViewColor.setOnClickListener {
                defaultColor = color
                onSelectedTextColor?.invoke(color)
                // Every row is rebound so that only the new selection shows its check mark.
                notifyDataSetChanged()
            }
        }
    }
}
