/*
 * Lists CallerKeyboard keys, each showing its digit and desc as text, and reports the position of
 * a tapped key through onItemClickListener.
 */
package com.norrezo.magic.callshow.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.norrezo.magic.databinding.ItemCallerKeyboardBinding
import com.telmelio.duocai.callshow.bean.CallerKeyboard
import java.util.ArrayList

class CallerKeyboardAdapter(
    private val resourceList: ArrayList<CallerKeyboard>
) : RecyclerView.Adapter<CallerKeyboardAdapter.ViewHolder>() {

    inner class ViewHolder(private val binding: ItemCallerKeyboardBinding) :
        RecyclerView.ViewHolder(binding.root) {
        /**
         * Reads straight from resourceList by the given position, so the adapter must be notified
         * whenever that list changes.
         */
        fun bind(position: Int) {
            binding.tvDigit.text = resourceList[position].digit.toString()
            binding.tvLetter.text = resourceList[position].desc.toString()

            // The click listener keeps the position from bind time; if no listener is set, taps
            // are ignored.
            binding.root.setOnClickListener {
                onItemClickListener?.onItemClick(position)
            }
        }
    }

    /**
     * Set by the owner at any time; it is read on each tap, so a later change applies to keys
     * already bound.
     */
    var onItemClickListener: OnItemClickListener? = null

    interface OnItemClickListener {
        fun onItemClick(position: Int)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = ItemCallerKeyboardBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
        return ViewHolder(binding)
    }

    override fun getItemCount(): Int {
        return resourceList.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(position)
    }
}
