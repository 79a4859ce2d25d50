/*
 * Builds a horizontal picker of background options, with image entries followed by preset colors,
 * and reports the chosen one as a string through onSelectedBg. bind restores the selection from
 * currentBgImagePath, or from currentBgColor if no path is set, and reports it. updateImgBg
 * appends a newly picked image path and selects it. The strings "-1" and "0" are the two built-in
 * image entries, and a color is reported as its hex string.
 */
package com.norrezo.magic.deskComponent.adapter.viewholder.customVH

import android.content.Context
import android.graphics.Color
import android.util.Log
import androidx.recyclerview.widget.LinearLayoutManager
import com.norrezo.magic.databinding.CustomItemBgColorBinding
import com.norrezo.magic.deskComponent.adapter.BgColorAdapter
import com.norrezo.magic.deskComponent.adapter.viewholder.base.BaseViewHolder

/**
 * @description: 背景色定制
 */
class BgColorVH(val context: Context, var binding: CustomItemBgColorBinding) :
    BaseViewHolder(binding.root) {
    var currentBgColor = -1
    var currentBgImagePath:String? = null
    private var bgColorAdapter: BgColorAdapter? = null
    var onSelectedBg: ((String) -> Unit)? = null
    private val colorsArray = arrayOf(
        "#FFFFFF",
        "#FFF4C8",
        "#FDECCD",
        "#F4E9CC",
        "#E9E3D3",
        "#D6D0AF",
        "#FFD78E",
        "#E6F3EB",
        "#DDF5CE",
        "#CDE6DA",
        "#8CBDB7",
        "#7DA491",
        "#527966",
        "#5B707D",
        "#D9D0BF",
        "#D3AB88",
        "#C4967C",
        "#C19383",
        "#A5796C",
        "#D4D2E7",
        "#AEBCDF",
        "#8DB1E1",
        "#7EB2DA",
        "#678ADF",
        "#7F88AF",
        "#E2929D",
        "#D07F7B",
        "#CA7E98",
        "#DD81A6",
        "#94445F",
        "#89210D",
        "#FF5F41",
        "#242933"
    )

    private val imagePathList = ArrayList<String>()

    init {
        // Runs once per holder, so the adapter lists #242933 first, and the position lookups in
        // bind use this reversed order.
        colorsArray.reverse()
        imagePathList.add("-1")  //默认值，启用图片
        imagePathList.add("0")  //默认值，去掉背景
    }

    override fun bind() {
        Log.e(TAG, "bind: currentBgColor = $currentBgColor" )
        binding.rvBackground.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        bgColorAdapter = BgColorAdapter(context, colorsArray, imagePathList)
        run selection@{
            if(!currentBgImagePath.isNullOrEmpty()) {
               val itemSize = imagePathList.size
                for(i in 0 until itemSize) {
                    if(currentBgImagePath == imagePathList[i]) {
                        bgColorAdapter!!.selectedPosition = i
                        onSelectedBg?.invoke(imagePathList[i])  //回调数据
                        return@selection
                    }
                }
                // A saved path that is not in the list leaves nothing selected and sends no
                // callback.
                bgColorAdapter!!.selectedPosition = -1
            } else if (currentBgColor == -1 || currentBgColor == 0) {  //没有背景 或者是白色
                bgColorAdapter!!.selectedPosition = -1
                onSelectedBg?.invoke("-1")  //恢复默认显示状态
            } else {
                for(i in 0 until colorsArray.size) {
                    if(currentBgColor == Color.parseColor(colorsArray[i])) {
                        Log.e(TAG, "parseColor: ${Color.parseColor(colorsArray[i])}", )
                        // Color positions come after all image entries: with only the two
                        // defaults, color index 0 is adapter position 2.
                        bgColorAdapter!!.selectedPosition = imagePathList.size + i
                        onSelectedBg?.invoke( colorsArray[i])  //显示之后回调数据
                        return@selection
                    }
                }
                bgColorAdapter!!.selectedPosition = -1
            }
        }
        // Each branch forwards the clicked string unchanged.
        bgColorAdapter!!.onItemClick = {
            if(it == "-1") {
                onSelectedBg?.invoke("-1")  //显示之后回调数据
            } else if(it == "0") {
                onSelectedBg?.invoke("0")  //显示之后回调数据
            } else {
                onSelectedBg?.invoke(it)  //显示之后回调数据
            }
        }
        Log.e(TAG, "selectedPosition: ${bgColorAdapter?.selectedPosition}" )
        binding.rvBackground.adapter = bgColorAdapter
    }

    fun updateImgBg(imgPath:String) {
        currentBgImagePath = imgPath
        // A path that is already present only updates currentBgImagePath and does not move the
        // selection. Before bind has run, the adapter is null and only the list grows.
        if(!imagePathList.contains(imgPath)) {
            imagePathList.add(imgPath)
            bgColorAdapter?.selectedPosition = imagePathList.size - 1
            bgColorAdapter?.notifyDataSetChanged()
        }
    }
}
