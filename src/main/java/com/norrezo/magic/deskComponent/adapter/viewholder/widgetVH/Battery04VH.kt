/*
 * Shows the device's current battery percentage in a widget preview inside WidgetCustomActivity,
 * with a charging icon and a state label that switches between charging and remaining charge.
 * bind() and bindCustomVH() both end by calling getBatteryInfoToShow(), which reads capacity and
 * status from BatteryManager. bindCustomVH() loads the stored font color, background and
 * transparency from widgetCustomBean into the three holders, keeps them in viewHolderList, and
 * then sets callbacks that restyle the views. setFontColor() recolors both labels and stores the
 * color in the bean. initDefaultConfig() puts the dark text and light background into a given
 * bean.
 */
package com.norrezo.magic.deskComponent.adapter.viewholder.widgetVH

import android.content.Context
import android.graphics.Color
import android.os.BatteryManager
import android.util.Log
import android.view.View

import com.norrezo.magic.databinding.ItemBattery04WidgetBinding
import com.norrezo.magic.deskComponent.adapter.viewholder.base.BaseWidgetVH
import com.norrezo.magic.deskComponent.adapter.viewholder.customVH.BgColorVH
import com.norrezo.magic.deskComponent.adapter.viewholder.customVH.FontColorVH
import com.norrezo.magic.deskComponent.adapter.viewholder.customVH.TransparentBgVH
import com.norrezo.magic.deskComponent.configure.WidgetCustomBean
import com.norrezo.magic.deskComponent.view.WidgetCustomActivity
import com.norrezo.magic.deskComponent.configure.RequestCode

class Battery04VH(val context: WidgetCustomActivity, widgetType: String = "046", val binding: ItemBattery04WidgetBinding) : BaseWidgetVH(widgetType, binding.root) {

    override fun bind() {
        super.bind()
        // The percentage is read fresh on each bind, because the bean holds only styling.
        getBatteryInfoToShow()
    }

    /**
     * The holders get the bean's values first, then their callbacks, so they open on the stored
     * settings.
     */
    fun bindCustomVH(fontColorVH: FontColorVH, bgColorVH: BgColorVH, transparentBgVH: TransparentBgVH){
        //文字颜色
        fontColorVH.defaultColor = widgetCustomBean.fontColor
        //背景颜色
        bgColorVH.currentBgColor = widgetCustomBean.bgColor
        bgColorVH.currentBgImagePath = widgetCustomBean.bgImagePath
        this.bgColorVH = bgColorVH
        //透明度
        transparentBgVH.defaultCheck = widgetCustomBean.isBgTransparent
        this.transparentBgVH = transparentBgVH
        // Clearing the list on repeat calls keeps it at exactly these three holders.
        if (viewHolderList == null) {
            viewHolderList = ArrayList()
        } else {
            viewHolderList?.clear()
        }
        viewHolderList?.add(fontColorVH)
        viewHolderList?.add(bgColorVH)
        viewHolderList?.add(transparentBgVH)
        // A value of -1 resets the text to #4F3B3D, the same default as in initDefaultConfig.
        fontColorVH.onSelectedTextColor = { color: Int ->
            if (color == -1) {
                //设置默认字体颜色
                val defaultFontColor = Color.parseColor("#4F3B3D")
                setFontColor(defaultFontColor)
            } else {
                setFontColor(color)
            }
        }
        // #FFF5EF is the fallback background and matches the default bgColor.
        bgColorVH.onSelectedBg = { bgColor: String ->
            setSelectedBgByDefaultColor(context, bgColor, "#FFF5EF", binding.ivBgImg, RequestCode.Battery_04)
        }
        transparentBgVH.transparentBgChange = {
            setTransparentBg(it, binding.ivBgImg)
        }
        // Redraws the battery views once the holders are wired, so the preview is up to date.
        getBatteryInfoToShow()
    }
    /**
     * Both labels share one text color, and the bean stores it, so a rebind shows the same color.
     */
    fun setFontColor(colorInt: Int){
        binding.tvBatteryValue.setTextColor(colorInt)
        binding.tvBatteryState.setTextColor(colorInt)
        widgetCustomBean.fontColor = colorInt
    }
    override fun initDefaultConfig(widgetCustomBean: WidgetCustomBean) {
        widgetCustomBean.fontColor = Color.parseColor("#4F3B3D")
        widgetCustomBean.bgColor = Color.parseColor("#FFF5EF")
    }

    /**
     * Unlike the bar widgets, this one shows only text and an icon, and it changes nothing if the
     * battery service is missing.
     */
    fun getBatteryInfoToShow() {
        val bm = context.getSystemService(Context.BATTERY_SERVICE) as BatteryManager?
        if (bm != null) {
            val batteryLevel = bm.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY)
            // 获取当前充电状态
            val status = bm.getIntProperty(BatteryManager.BATTERY_PROPERTY_STATUS)
            // A FULL status is counted as charging, so a full battery shows 充电中 (charging).
            val isCharging = (status == BatteryManager.BATTERY_STATUS_CHARGING || status == BatteryManager.BATTERY_STATUS_FULL)
            Log.e(TAG, "batteryLevel: $batteryLevel  是否充电：$isCharging")
            binding.tvBatteryValue.text = "${batteryLevel}%"
            if (isCharging) {
                binding.ivCharging.visibility = View.VISIBLE
                // The state label switches between 充电中 (charging) and 剩余电量 (remaining charge)
                // based on isCharging.
                binding.tvBatteryState.text = "充电中"
            }else{
                // INVISIBLE keeps the icon's space, so the labels do not move when the state
                // changes.
                binding.ivCharging.visibility = View.INVISIBLE
                binding.tvBatteryState.text = "剩余电量"
            }
        }
    }
}
