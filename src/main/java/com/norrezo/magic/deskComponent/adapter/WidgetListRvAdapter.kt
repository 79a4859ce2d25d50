/*
 * Binds each TitleItem as a section, with its name as a header and its dataList shown in a nested
 * RecyclerView through a WidgetRvAdapter. The section name is handed to that adapter as titleName.
 * A new FlowLayoutManager and a new child adapter are created on every bind.
 */
package com.norrezo.magic.deskComponent.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.norrezo.magic.databinding.ItemWidgetListBinding
import com.norrezo.magic.util.FlowLayoutManager
import com.norrezo.magic.wallpaper.bean.TitleItem

class WidgetListRvAdapter(private val context: Context, private val list:List<TitleItem>):
    RecyclerView.Adapter<WidgetListRvAdapter.ViewHolder>(){
    inner class ViewHolder(val binding: ItemWidgetListBinding):
        RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder{
        val binding: ItemWidgetListBinding = ItemWidgetListBinding.inflate(LayoutInflater.from(context),parent,false)
        return ViewHolder(binding)
    }

    override fun getItemCount(): Int {
        return list.size
    }

    override fun onBindViewHolder(holder:ViewHolder, position:Int) {
        val binding = holder.binding
        binding.titleTv.text = list[position].name
        binding.recyclerView.layoutManager = FlowLayoutManager()
        // The adapter is cleared first because a recycled holder would otherwise keep showing the
        // previous section's widgets. When dataList is null, the nested list is left empty.
        binding.recyclerView.adapter = null
        // 加载二级数据
        list[position].dataList?.also {
            val adapter = WidgetRvAdapter(context, list = it)
            // This is set before the adapter is attached so that taps in WidgetRvAdapter pass this
            // section's name on to WidgetCustomActivity.
            adapter.titleName = list[position].name
            binding.recyclerView.adapter = adapter
        }
    }
}
