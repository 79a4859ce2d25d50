/*
 * Lists the sound choices as rows in two layouts and remembers which row was tapped.
 * getItemViewType splits entries by timbreResInt, onCreateViewHolder inflates the matching binding
 * for that type, and onBindViewHolder fills in the name, picks the selected or unselected
 * background from selectedPosition and wires the tap. A tap stores the position and passes the
 * entry's timbreResInt to onItemClick.
 */
package com.norrezo.magic.deskComponent.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.norrezo.magic.R
import com.norrezo.magic.databinding.NoTimbreItemBinding
import com.norrezo.magic.databinding.TimbreItemBinding
import com.norrezo.magic.deskComponent.bean.TimbreBean

/**
 * The sounds a wooden-fish tap can make. An entry with timbreResInt -1 means no sound and uses
 * its own row layout. onItemClick receives the raw resource id (or -1) of the tapped entry.
 */
class TimbreAdapter(val context: Context, val timbreBeanList: List<TimbreBean>) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * -1 matches no row, so no entry shows the selected background until one is tapped. Changing
     * it does not redraw anything; the backgrounds change only when the rows are bound again.
     */
    var selectedPosition = -1
    var onItemClick: ((resInt: Int) -> Unit)? = null

    companion object {
        const val NO_TIMBRE_TYPE = 1
        const val TIMBRE_TYPE = 2
    }

    inner class TimbreVH(val binding: TimbreItemBinding) : RecyclerView.ViewHolder(binding.root)

    inner class NoTimbreVH(val binding: NoTimbreItemBinding) : RecyclerView.ViewHolder(binding.root)

    override fun getItemViewType(position: Int): Int {
        return if (timbreBeanList[position].timbreResInt == -1) NO_TIMBRE_TYPE else TIMBRE_TYPE
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return if (viewType == NO_TIMBRE_TYPE) {
            NoTimbreVH(NoTimbreItemBinding.inflate(inflater, parent, false))
        } else {
            TimbreVH(TimbreItemBinding.inflate(inflater, parent, false))
        }
    }

    override fun getItemCount() = timbreBeanList.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val timbreBean = timbreBeanList[position]
        // Both holder types expose root and tvName, so the pair lets the rest of the method ignore
        // the type. Any holder that is not a NoTimbreVH is cast to TimbreVH, which holds because
        // onCreateViewHolder only makes these two.
        val (itemView, nameView) = when (holder) {
            is NoTimbreVH -> holder.binding.root to holder.binding.tvName
            else -> (holder as TimbreVH).binding.root to holder.binding.tvName
        }
        nameView.text = timbreBean.name
        itemView.setBackgroundResource(
            if (selectedPosition == position) R.drawable.shape_bg_timbre_item_selected
            else R.drawable.shape_bg_timbre_item_unselected
        )
        itemView.setOnClickListener {
            selectedPosition = position
            // The owner rebinds the rows after playing the sound (see TimbreVH).
            onItemClick?.invoke(timbreBean.timbreResInt)
        }
    }
}
