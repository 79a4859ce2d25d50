/*
 * Lists air-conditioner widget styles, where position 0 is a fixed default entry and every later
 * position shows the drawable resource array[position]. getItemViewType picks the layout,
 * onCreateViewHolder inflates the matching holder, and onBindViewHolder casts by position, so the
 * type rule and the cast must stay in step. Both holder kinds share selectedPosition and
 * onItemClick. A click updates the selection, reports the position and redraws every item, so only
 * one check mark stays visible.
 */
package com.norrezo.magic.deskComponent.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.norrezo.magic.databinding.AirConditionDefaultBinding
import com.norrezo.magic.databinding.AirConditionStyleItemBinding

class AirConditionStyleAdapter(val array: IntArray) :
    RecyclerView.Adapter<AirConditionStyleAdapter.AirConditionBaseVH>() {
    /**
     * -1 means no style is checked; tapping the default entry sets this value.
     */
    var selectedPosition = -1
    var onItemClick: ((position: Int) -> Unit)? = null
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AirConditionBaseVH {
        return if (viewType == 0) {
            val airConditionDefaultBinding = AirConditionDefaultBinding.inflate(
                LayoutInflater.from(parent.context), parent, false
            )
            DefaultVH(airConditionDefaultBinding)
        } else {
            val airConditionStyleItemBinding = AirConditionStyleItemBinding.inflate(
                LayoutInflater.from(parent.context), parent, false
            )
            AirConditionStyleItemVH(airConditionStyleItemBinding)
        }
    }

    override fun getItemCount() = array.size
    override fun onBindViewHolder(holder: AirConditionBaseVH, position: Int) {
        // Stops the RecyclerView from reusing this holder for another position.
        holder.setIsRecyclable(false)
        if (position == 0)
            (holder as DefaultVH).bind(position)
        else
            (holder as AirConditionStyleItemVH).bind(position)
    }

    /**
     * With an array of size 4, positions 0 to 3 give types 0, 1, 1, 1, so array[0] is never drawn
     * as an image.
     */
    override fun getItemViewType(position: Int): Int {
        return if (position == 0)
            0
        else 1

    }

    abstract class AirConditionBaseVH(view: View) : RecyclerView.ViewHolder(view) {
        abstract fun bind(position: Int)
    }

    inner class DefaultVH(val binding: AirConditionDefaultBinding) :
        AirConditionBaseVH(binding.root) {
        override fun bind(position: Int) {
            binding.ivDefaultStyle.setOnClickListener {
                // Reports position 0 to onItemClick while leaving no style checked.
                selectedPosition = -1
                onItemClick?.invoke(position)
                notifyDataSetChanged()
            }
        }
    }

    inner class AirConditionStyleItemVH(val binding: AirConditionStyleItemBinding) :
        AirConditionBaseVH(binding.root) {
        override fun bind(position: Int) {
            binding.ivStyleImg.setImageResource(array[position])
            if (selectedPosition == position)
                binding.ivSelectState.visibility = View.VISIBLE
            else
                binding.ivSelectState.visibility = View.GONE
            binding.ivStyleImg.setOnClickListener {
                selectedPosition = position
                onItemClick?.invoke(position)
                notifyDataSetChanged()
            }
        }
    }

}
