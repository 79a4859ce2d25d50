/*
 * Displays CityInfo entries as rows of city names and reports the tapped row's CityInfo through
 * the optional onItemClickListener. The adapter reads the mutable cityInfoList directly, so the
 * caller must make a notify call for the rows to update after the list is replaced or changed.
 */
package com.norrezo.magic.widget

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.norrezo.magic.databinding.ItemSelectCityBinding
import com.norrezo.magic.deskComponent.bean.CityInfo

class SelectCityAdapter(var cityInfoList: ArrayList<CityInfo>) :
    RecyclerView.Adapter<SelectCityAdapter.SelectCityVH>() {

    /**
     * While this is null, taps are ignored. The callback is read when a click happens, so it can
     * be set after the rows are bound.
     */
    var onItemClickListener: ((CityInfo) -> Unit)? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SelectCityVH {
        val binding = ItemSelectCityBinding.inflate(LayoutInflater.from(parent.context),
            parent, false)
        return SelectCityVH(binding)
    }

    override fun getItemCount(): Int { return cityInfoList.size }

    override fun onBindViewHolder(holder: SelectCityVH, position: Int) {
        holder.bind(position)
    }

    inner class SelectCityVH(val binding: ItemSelectCityBinding): RecyclerView.ViewHolder(binding.root) {
        fun bind(position: Int) {
            binding.tvCity.text = cityInfoList[position].city
            binding.tvCity.setOnClickListener {
                onItemClickListener?.invoke(cityInfoList[position])
            }

        }

    }

}
