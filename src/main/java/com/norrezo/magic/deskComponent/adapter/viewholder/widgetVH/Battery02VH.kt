/*
 * Shows the device's live battery level in a widget preview inside WidgetCustomActivity, and lets
 * three customization holders change its text color, background and transparency. Both bind() and
 * bindCustomVH() read the level and charging state from BatteryManager and redraw the progress
 * bar, the percentage text and the charging icon. bindCustomVH() first copies the stored values
 * from widgetCustomBean into the font, background and transparency holders. It then registers
 * their callbacks, so each choice updates the views, and a font choice is also written back into
 * the same bean. initDefaultConfig() writes this widget's white text and blue background into a
 * given bean.
 */
package com.norrezo.magic.deskComponent.adapter.viewholder.widgetVH

import android.content.Context
import android.graphics.Color
import android.os.BatteryManager
import android.util.Log
import android.view.View

import com.norrezo.magic.R
import com.norrezo.magic.databinding.ItemBattery02WidgetBinding
import com.norrezo.magic.deskComponent.adapter.viewholder.base.BaseWidgetVH
import com.norrezo.magic.deskComponent.adapter.viewholder.customVH.BgColorVH
import com.norrezo.magic.deskComponent.adapter.viewholder.customVH.FontColorVH
import com.norrezo.magic.deskComponent.adapter.viewholder.customVH.TransparentBgVH
import com.norrezo.magic.deskComponent.configure.WidgetCustomBean
import com.norrezo.magic.deskComponent.view.WidgetCustomActivity
import com.norrezo.magic.deskComponent.configure.RequestCode

class Battery02VH(val context: WidgetCustomActivity, widgetType: String = "044", val binding: ItemBattery02WidgetBinding) : BaseWidgetVH(widgetType, binding.root) {
    override fun bind() {
        super.bind()
        // The battery level is read live rather than kept in the bean, so it is refreshed on every
        // bind.
        getBatteryInfoToShow()
    }

    /**
     * Each holder is given the bean's values before its callback is set, so the pickers open on
     * the stored choice instead of their own defaults.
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
        // The list is reused between calls, and clearing it stops a second call from adding the
        // three holders twice.
        if (viewHolderList == null) {
            viewHolderList = ArrayList()
        } else {
            viewHolderList?.clear()
        }
        viewHolderList?.add(fontColorVH)
        viewHolderList?.add(bgColorVH)
        viewHolderList?.add(transparentBgVH)
        // A color of -1 means a reset to the default, which is the same white that
        // initDefaultConfig uses.
        fontColorVH.onSelectedTextColor = { color: Int ->
            if (color == -1) {
                //设置默认字体颜色
                val defaultFontColor = Color.parseColor("#FFFFFF")
                setFontColor(defaultFontColor)
            } else {
                setFontColor(color)
            }
        }
        // The background picker passes the chosen color string, and #5D9AF2 is the fallback, the
        // same blue as the default bgColor.
        bgColorVH.onSelectedBg = { bgColor: String ->
            setSelectedBgByDefaultColor(context, bgColor, "#5D9AF2", binding.ivBgImg, RequestCode.Battery_02)
        }
        transparentBgVH.transparentBgChange = {
            setTransparentBg(it, binding.ivBgImg)
        }
        // Redraws the battery views once the holders are wired, so the preview is up to date.
        getBatteryInfoToShow()
    }
    /**
     * Sets the label and the bean together, so the bean always holds the color last shown.
     */
    fun setFontColor(colorInt: Int){
        binding.tvBatteryValue.setTextColor(colorInt)
        widgetCustomBean.fontColor = colorInt
    }
    override fun initDefaultConfig(widgetCustomBean: WidgetCustomBean) {
        widgetCustomBean.fontColor = Color.parseColor("#FFFFFF")
        widgetCustomBean.bgColor = Color.parseColor("#5D9AF2")
    }

    /**
     * When the battery service is unavailable, the method returns without changing anything on
     * screen.
     */
    fun getBatteryInfoToShow() {
        val bm = context.getSystemService(Context.BATTERY_SERVICE) as BatteryManager?
        if (bm != null) {
            val batteryLevel = bm.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY)
            // 获取当前充电状态
            val status = bm.getIntProperty(BatteryManager.BATTERY_PROPERTY_STATUS)
            // A FULL status also counts as charging, so the icon stays visible at full charge.
            val isCharging = (status == BatteryManager.BATTERY_STATUS_CHARGING || status == BatteryManager.BATTERY_STATUS_FULL)
            Log.e(TAG, "batteryLevel: $batteryLevel  是否充电：$isCharging")
            // For example, a level of 15 gets the red drawable and 57 gets the yellow one. A value
            // above 100 matches neither branch, so the drawable already set is kept.
            if (batteryLevel <= 20){
                binding.progressBarValue.progressDrawable = context.getDrawable(R.drawable.progress_02_bg_red)
            }else if (batteryLevel <= 100){
                binding.progressBarValue.progressDrawable = context.getDrawable(R.drawable.progress_02_bg_yellow)
            }
            binding.progressBarValue.progress = batteryLevel
            binding.tvBatteryValue.text = "${batteryLevel}%"
            if (isCharging) {
                binding.ivCharging.visibility = View.VISIBLE
            }else{
                // GONE also removes the icon's layout space, so the surrounding views can shift.
                binding.ivCharging.visibility = View.GONE
            }
        }
    }
}
