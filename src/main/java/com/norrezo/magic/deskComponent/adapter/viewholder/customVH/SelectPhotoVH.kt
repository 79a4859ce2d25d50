/*
 * Shows a horizontal strip of picked image paths, followed by a final add slot, along with a
 * count. Taps are reported to the owner. Tapping the add slot reports -1. Tapping a photo reports
 * its index, and then the photo is removed from the strip. `updateImageList` appends a newly
 * chosen path ahead of the add slot.
 */
package com.norrezo.magic.deskComponent.adapter.viewholder.customVH

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import com.norrezo.magic.databinding.CustomItemSelectPhotoBinding
import com.norrezo.magic.deskComponent.adapter.SelectPhotoListAdapter
import com.norrezo.magic.deskComponent.adapter.viewholder.base.BaseViewHolder

class SelectPhotoVH(
    val context: Context,
    var binding: CustomItemSelectPhotoBinding
) : BaseViewHolder(binding.root) {
    var onItemClick: ((Int) -> Unit?)? = null

    private var selectPhotoListAdapter: SelectPhotoListAdapter? = null
    /**
     * The string "0" marks the add slot and is kept last. This is why the count is size minus 1,
     * so the initial list shows 0.
     */
    var imagePathList = ArrayList<String>().apply {
        add("0")
    }

    override fun bind() {
        binding.tvCount.text = "${imagePathList.size - 1}"

        binding.rvBackground.layoutManager = LinearLayoutManager(context,
            LinearLayoutManager.HORIZONTAL, false)

        selectPhotoListAdapter = SelectPhotoListAdapter(imagePathList).apply {
            onItemClick = {
                if (imagePathList[it] == "0"){
                    this@SelectPhotoVH.onItemClick?.invoke(-1)
                }else{
                    // The index is reported before removal, so it still refers to the tapped
                    // photo.
                    this@SelectPhotoVH.onItemClick?.invoke(it)
                    //本地集合中移除该元素
                    imagePathList.removeAt(it)
                    selectPhotoListAdapter?.notifyDataSetChanged()
                    binding.tvCount.text = "${imagePathList.size - 1}"
                }
            }
        }
        binding.rvBackground.adapter = selectPhotoListAdapter
    }

    fun updateImageList(imgPath:String){
        // This moves the sentinel back to the end. For example, ["a","0"] plus "b" gives
        // ["a","b","0"], and the count becomes 2.
        imagePathList.remove("0")
        imagePathList.add(imgPath)
        imagePathList.add("0")
        selectPhotoListAdapter?.notifyDataSetChanged()
        binding.tvCount.text = "${imagePathList.size - 1}"
    }
}
