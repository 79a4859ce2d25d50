/*
 * Shows the device's live battery level in a widget preview inside WidgetCustomActivity, as a bar,
 * a pie image and a percentage label, with a charging label that is shown or hidden. bind() and
 * bindCustomVH() both call getBatteryInfoToShow(), which reads capacity and status from
 * BatteryManager and passes the same level to the bar, the pie bitmap and the text. bindCustomVH()
 * seeds the font, background and transparency holders from widgetCustomBean, keeps them in
 * viewHolderList, and then sets their callbacks to restyle the views. A font color is written back
 * into the bean through setFontColor(). initDefaultConfig() puts the amber text and white
 * background into a given bean.
 */
package com.norrezo.magic.deskComponent.adapter.viewholder.widgetVH

import android.content.Context
import android.graphics.Color
import android.os.BatteryManager
import android.util.Log
import android.view.View

import com.norrezo.magic.R
import com.norrezo.magic.databinding.ItemBattery03WidgetBinding
import com.norrezo.magic.deskComponent.adapter.viewholder.base.BaseWidgetVH
import com.norrezo.magic.deskComponent.adapter.viewholder.customVH.BgColorVH
import com.norrezo.magic.deskComponent.adapter.viewholder.customVH.FontColorVH
import com.norrezo.magic.deskComponent.adapter.viewholder.customVH.TransparentBgVH
import com.norrezo.magic.deskComponent.configure.WidgetCustomBean
import com.norrezo.magic.deskComponent.view.WidgetCustomActivity
import com.norrezo.magic.util.PieBitmap.PieBitmapCache
import com.norrezo.magic.deskComponent.configure.RequestCode

class Battery03VH(val context: WidgetCustomActivity, widgetType: String = "045", val binding: ItemBattery03WidgetBinding) : BaseWidgetVH(widgetType, binding.root) {
    override fun bind() {
        super.bind()
        // The level is not stored anywhere, so each bind reads it again.
        getBatteryInfoToShow()
    }

    /**
     * The stored values are copied into the holders before the callbacks are registered, so the
     * pickers start from the saved state.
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
        // The list is created on the first call and cleared on later ones, so it always holds
        // exactly these three holders.
        if (viewHolderList == null) {
            viewHolderList = ArrayList()
        } else {
            viewHolderList?.clear()
        }
        viewHolderList?.add(fontColorVH)
        viewHolderList?.add(bgColorVH)
        viewHolderList?.add(transparentBgVH)
        // Here -1 asks for the default color, #E3AB7A, which matches the fontColor set in
        // initDefaultConfig.
        fontColorVH.onSelectedTextColor = { color: Int ->
            if (color == -1) {
                //设置默认字体颜色
                val defaultFontColor = Color.parseColor("#E3AB7A")
                setFontColor(defaultFontColor)
            } else {
                setFontColor(color)
            }
        }
        // #FFFFFF is the fallback background, the same as the default bgColor below.
        bgColorVH.onSelectedBg = { bgColor: String ->
            setSelectedBgByDefaultColor(context, bgColor, "#FFFFFF", binding.ivBgImg, RequestCode.Battery_03)
        }
        transparentBgVH.transparentBgChange = {
            setTransparentBg(it, binding.ivBgImg)
        }
        // Redraws the battery views after wiring, so the preview matches the current charge.
        getBatteryInfoToShow()
    }
    /**
     * Only the percentage label is recolored, and the bean is updated at the same time, so the
     * stored color follows the screen.
     */
    fun setFontColor(colorInt: Int){
        binding.tvBatteryValue.setTextColor(colorInt)
        widgetCustomBean.fontColor = colorInt
    }
    override fun initDefaultConfig(widgetCustomBean: WidgetCustomBean) {
        widgetCustomBean.fontColor = Color.parseColor("#E3AB7A")
        widgetCustomBean.bgColor = Color.parseColor("#FFFFFF")
    }

    /**
     * If the battery service cannot be obtained, the whole method is skipped and the views keep
     * their old values.
     */
    fun getBatteryInfoToShow() {
        val bm = context.getSystemService(Context.BATTERY_SERVICE) as BatteryManager?
        if (bm != null) {
            val batteryLevel = bm.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY)
            // 获取当前充电状态
            val status = bm.getIntProperty(BatteryManager.BATTERY_PROPERTY_STATUS)
            // A FULL status is treated like charging, so the charging label also appears when the
            // battery is full.
            val isCharging = (status == BatteryManager.BATTERY_STATUS_CHARGING || status == BatteryManager.BATTERY_STATUS_FULL)
            Log.e(TAG, "batteryLevel: $batteryLevel  是否充电：$isCharging")
            // For example, a level of 18 gets the red bar drawable and 64 gets the green one. A
            // level above 100 falls through both branches and keeps the current drawable.
            if (batteryLevel <= 20){
                binding.progressBarValue02.progressDrawable = context.getDrawable(R.drawable.progress_03_bg_red)
            }else if (batteryLevel <= 100){
                binding.progressBarValue02.progressDrawable = context.getDrawable(R.drawable.progress_03_bg_green)
            }
            // The pie is built from the same batteryLevel as the bar and the text, so all three
            // show the same value.
            binding.ivProgressBar.setImageBitmap(PieBitmapCache.getPieBitmap(context, 30, batteryLevel))
            binding.progressBarValue02.progress = batteryLevel
            binding.tvBatteryValue.text = "${batteryLevel}%"
            if (isCharging) {
                binding.tvCharging.visibility = View.VISIBLE
            }else{
                // INVISIBLE keeps the label's space, so the layout does not move when charging
                // starts or stops.
                binding.tvCharging.visibility = View.INVISIBLE
            }
        }
    }
}
