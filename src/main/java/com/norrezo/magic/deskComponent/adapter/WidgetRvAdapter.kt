/*
 * Shows WidgetsBean items as cells, choosing a small (2x2) or wide (2x4) layout from the style
 * that WidgetConfig.widgetStyleMap gives for each componentStyleCode. Covers load through Glide
 * with a colour placeholder, and a corner badge goes into the image slot that matches the chosen
 * layout. Tapping a cell opens WidgetCustomActivity with only the items of the same style, the
 * tapped item's index within that subset, and titleName. The owning adapter must set titleName
 * before the cells are bound.
 */
package com.norrezo.magic.deskComponent.adapter

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.norrezo.magic.R
import com.norrezo.magic.databinding.ItemWidgetBinding
import com.norrezo.magic.deskComponent.bean.WidgetsBean
import com.norrezo.magic.deskComponent.configure.WidgetConfig
import com.norrezo.magic.deskComponent.view.WidgetCustomActivity

class WidgetRvAdapter(private val context: Context, private val list: List<WidgetsBean>): RecyclerView.Adapter<WidgetRvAdapter.ViewHolder>() {
    /**
     * Sent as the "titleName" extra. It stays null unless the caller sets it.
     */
    var titleName: String? = null
    inner class ViewHolder(val binding: ItemWidgetBinding): RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding: ItemWidgetBinding =
            ItemWidgetBinding.inflate(LayoutInflater.from(context), parent, false)
        return ViewHolder(binding)
    }

    override fun getItemCount(): Int {
        return list.size
    }

    /**
     * Placeholders cycle by position, so position 7 takes index 7 % 6 = 1, the second colour.
     */
    private val placeholderColors = arrayOf(
        R.color.list_item_color_01,
        R.color.list_item_color_02,
        R.color.list_item_color_03,
        R.color.list_item_color_04,
        R.color.list_item_color_05,
        R.color.list_item_color_06
    )

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val binding = holder.binding
        val item = list[position]
        binding.nameTv.text = item.name
        val componentStyleCode = item.componentStyleCode
        // A code with no map entry, or any style other than "2x4", falls back to the 2x2 layout.
        when(WidgetConfig.widgetStyleMap[componentStyleCode] ?: "2x2") {
            "2x2" -> setWidgetStyle2(holder.binding, item, position)
            "2x4" -> {
                binding.image1.visibility = View.GONE
                binding.image2.visibility = View.VISIBLE
                // coverPreviewUrl is used when it is non-null, otherwise coverUrl. thumbnail(0.1f)
                // first shows a tenth-size load while the full image arrives.
                Glide.with(context)
                    .load(if (item.coverPreviewUrl == null) item.coverUrl else item.coverPreviewUrl)
                    .placeholder(placeholderColors[position % 6])
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .thumbnail(0.1f)
                    .into(binding.image2)
                // Both badges are hidden first so that a recycled holder does not keep the badge
                // of an earlier item that had a cornerUrl.
                binding.connerIv1.visibility = View.GONE
                binding.connerIv2.visibility = View.GONE
                item.cornerUrl?.also {
                    binding.connerIv1.visibility = View.GONE
                    binding.connerIv2.visibility = View.VISIBLE
                    Glide.with(context)
                        .load(it)
                        .into(binding.connerIv2)
                }
            }
            else -> setWidgetStyle2(holder.binding, item, position)
        }

        // 点击微件位置
        binding.root.setOnClickListener {
            // 过滤出与当前微件样式相同的列表
            val filteredList = filterWidgetsByStyle(componentStyleCode)

            // 找到当前微件在过滤后的列表中的位置
            val currentPos = filteredList.indexOfFirst { it.id == item.id }
            // Example: with styles [2x2, 2x4, 2x2], tapping the third item gives a filtered list
            // of two and currentPos 1. A code missing from the map yields an empty list and -1, so
            // the tap does nothing even though the cell was drawn as 2x2.
            if (currentPos != -1) {
                val intent = Intent(context, WidgetCustomActivity::class.java).apply {
                    putExtra("titleName", titleName)
                    putExtra("currentPosition", currentPos)
                    // The list is copied into an ArrayList because this extra takes an ArrayList
                    // of Parcelable items.
                    putParcelableArrayListExtra("widgetList", ArrayList(filteredList))
                }
                context.startActivity(intent)
            }
        }
    }

    /**
     * Small-cell variant: it uses image1 and connerIv1 and hides image2 and connerIv2, mirroring
     * the 2x4 branch.
     */
    private fun setWidgetStyle2(binding: ItemWidgetBinding, item: WidgetsBean, position: Int) {
        binding.image1.visibility = View.VISIBLE
        binding.image2.visibility = View.GONE
        Glide.with(context)
            .load(if (item.coverPreviewUrl == null) item.coverUrl else item.coverPreviewUrl)
            .placeholder(placeholderColors[position % 6])
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .thumbnail(0.1f)
            .into(binding.image1)
        binding.connerIv1.visibility = View.GONE
        binding.connerIv2.visibility = View.GONE
        item.cornerUrl?.also {
            binding.connerIv1.visibility = View.VISIBLE
            binding.connerIv2.visibility = View.GONE
            Glide.with(context)
                .load(it)
                .into(binding.connerIv1)
        }
    }

    // 过滤出与指定 componentStyleCode 对应的 widgetStyleMap 值相同的微件列表
    private fun filterWidgetsByStyle(componentStyleCode: String): List<WidgetsBean> {
        // Once targetStyle is known, an item whose own code has no map entry yields null and never
        // matches.
        val targetStyle = WidgetConfig.widgetStyleMap[componentStyleCode] ?: return emptyList()
        return list.filter { item ->
            targetStyle == WidgetConfig.widgetStyleMap[item.componentStyleCode]
        }
    }
}
