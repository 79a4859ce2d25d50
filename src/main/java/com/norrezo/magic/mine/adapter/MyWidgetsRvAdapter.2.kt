package com.norrezo.magic.mine.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.norrezo.magic.databinding.ItemMyWidgetsBinding
import com.norrezo.magic.deskComponent.configure.WidgetCustomBean

class MyWidgetsRvAdapter(private val list: MutableList<WidgetCustomBean>) :
    RecyclerView.Adapter<MyWidgetsRvAdapter.ViewHolder?>() {
    var mListener: OnItemClickChangeListener? = null

    fun setOnItemClickListener(listener:OnItemClickChangeListener?){
        mListener = listener
    }
    override fun getItemCount(): Int {
        return list.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(ItemMyWidgetsBinding.inflate(LayoutInflater.from(parent.context),parent,false))
    }

    /**
     * Each position gets its own view type, so RecyclerView never reuses a holder from one row for
     * another row.
     */
    override fun getItemViewType(position: Int): Int {
        return position
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // The divider line is hidden on the last row
        if (position == list.size - 1) {
            holder.binding.line.visibility = View.GONE
        } else {
            holder.binding.line.visibility = View.VISIBLE
        }
        // The listeners capture the position at bind time, so after the list changes, rows must be
        // rebound for the callbacks to point at the right item.
        holder.binding.deleteIv.setOnClickListener {
            //删除按钮
            mListener?.onDeleteWidget(position)
        }
        holder.binding.addTv.setOnClickListener {
            //添加按钮
            mListener?.onAddWidget(position)
        }
        holder.binding.itemLayout.setOnClickListener {
            //item点击
            mListener?.onItemClick(position)
        }
        // The add button is hidden on invalid items, so onAddWidget can only fire for valid ones.
        if (list[position].isInvalid()){
            holder.binding.viewInvalid.visibility = View.VISIBLE
            holder.binding.widgetNameTv.text = "组件已失效"
            holder.binding.tvSizeType.text = "试试其他组件吧"
            holder.binding.addTv.visibility = View.GONE
        } else {
            holder.binding.viewInvalid.visibility = View.GONE
            holder.binding.addTv.visibility = View.VISIBLE
        }
    }
    class ViewHolder(val binding: ItemMyWidgetsBinding) : RecyclerView.ViewHolder(binding.root)

    interface OnItemClickChangeListener{
        fun onDeleteWidget(position: Int)
        fun onAddWidget(position: Int)
        fun onItemClick(position: Int)
    }
}
