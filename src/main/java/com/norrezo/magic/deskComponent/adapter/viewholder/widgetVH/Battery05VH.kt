/*
 * Shows the preview of battery widget layout 047 on the customization screen and connects its
 * customization controls. Both bind and bindCustomVH read the charge level and charging status
 * from BatteryManager, then draw a ring bitmap and text. bindCustomVH first seeds the font,
 * background and transparency controls from widgetCustomBean. It then registers callbacks that
 * restyle this preview and write each choice back into that bean. initDefaultConfig supplies the
 * preset colours that the font callback also falls back to.
 */
package com.norrezo.magic.deskComponent.adapter.viewholder.widgetVH

import android.content.Context
import android.graphics.Color
import android.os.BatteryManager
import android.util.Log
import android.view.View
import com.norrezo.magic.databinding.ItemBattery05WidgetBinding
import com.norrezo.magic.deskComponent.adapter.viewholder.base.BaseWidgetVH
import com.norrezo.magic.deskComponent.adapter.viewholder.customVH.BgColorVH
import com.norrezo.magic.deskComponent.adapter.viewholder.customVH.FontColorVH
import com.norrezo.magic.deskComponent.adapter.viewholder.customVH.TransparentBgVH
import com.norrezo.magic.deskComponent.configure.WidgetCustomBean
import com.norrezo.magic.deskComponent.view.WidgetCustomActivity
import com.norrezo.magic.util.PieBitmap.PieBitmapCache
import com.norrezo.magic.deskComponent.configure.RequestCode

/**
 * 配置界面-电池小组件布局 05  047
 */
class Battery05VH(val context: WidgetCustomActivity,
                  widgetType: String = "047",
                  val binding: ItemBattery05WidgetBinding) :
    BaseWidgetVH(widgetType, binding.root) {
     /**
      * The battery reading is refreshed on every bind, after the base class has done its own
      * binding.
      */
     override fun bind() {
        super.bind()
        // 显示电量信息
        getBatteryInfoToShow()
    }

    fun bindCustomVH(
        fontColorVH: FontColorVH,
        bgColorVH: BgColorVH,
        transparentBgVH: TransparentBgVH,
    ) {
        /**
         * 初始化viewholder，设置默认状态和点击事件
         */
        // 小组件个性化默认颜色选择
        fontColorVH.defaultColor = widgetCustomBean.fontColor
        // 背景默认颜色选择
        bgColorVH.currentBgColor = widgetCustomBean.bgColor
        bgColorVH.currentBgImagePath = widgetCustomBean.bgImagePath
        this@Battery05VH.bgColorVH = bgColorVH
        // 透明背景默认状态
        transparentBgVH.defaultCheck = widgetCustomBean.isBgTransparent
        this@Battery05VH.transparentBgVH = transparentBgVH

        // 首先清空数据
        if (viewHolderList == null) {
            this.viewHolderList = ArrayList()
        } else {
            // Clearing reuses the existing list object, so a repeated bindCustomVH call ends with
            // only the three holders added below and no duplicates.
            viewHolderList?.clear()
        }
        // 再添加
        viewHolderList?.add(fontColorVH)
        viewHolderList?.add(bgColorVH)
        viewHolderList?.add(transparentBgVH)

        // 监听小组件字体颜色和背景颜色选择，默认“取色”为组件原色
        fontColorVH.onSelectedTextColor = {
            if (it == -1) {// 默认
                // A value of -1 marks the default choice, which restores the layout's own text
                // colour, the same value initDefaultConfig stores.
                val colorInt = Color.parseColor("#8595E9")
                setFontColor(colorInt)
            } else {// 按选择
                setFontColor(it)
            }
        }
        // Background picks go through the base helper with this layout's default background colour
        // and request code, and are applied to ivBgImg.
        bgColorVH.onSelectedBg = {
            // 背景颜色选择
            setSelectedBgByDefaultColor(context, it, "#B8C2F2", binding.ivBgImg, RequestCode.Battery_05)
        }
        // 透明背景开关点击监听
        transparentBgVH.transparentBgChange = {
            setTransparentBg(it, binding.ivBgImg)
        }

        // 显示电池信息
        getBatteryInfoToShow()
    }

    /**
     * 设置字体颜色
     */
    fun setFontColor(colorInt: Int) {
        // Both text views take the colour, and the bean is updated so the choice stays with the
        // widget's configuration.
        binding.tvBatteryValue.setTextColor(colorInt)
        binding.tvCharging.setTextColor(colorInt)
        widgetCustomBean.fontColor = colorInt
    }

    /**
     * 初始化默认配置数据
     */
    override fun initDefaultConfig(widgetCustomBean: WidgetCustomBean) {
       widgetCustomBean.fontColor = Color.parseColor("#8595E9")
       widgetCustomBean.bgColor = Color.parseColor("#B8C2F2")
    }

    /**
     * 获取手机当前电池信息
     */
    fun getBatteryInfoToShow() {
        // getSystemService can return null, so the cast is nullable and nothing on screen changes
        // when the service is missing.
        val bm = context.getSystemService(Context.BATTERY_SERVICE) as BatteryManager?
        bm?.let {
            val batteryLevel = it.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY)
            val status = it.getIntProperty(BatteryManager.BATTERY_PROPERTY_STATUS)
            // A FULL status also counts as charging, so a full battery shows 充电中 with the charging
            // icon.
            val isCharging = (status == BatteryManager.BATTERY_STATUS_CHARGING) ||
                    (status == BatteryManager.BATTERY_STATUS_FULL)
            Log.e(TAG, "batteryLevel: $batteryLevel  是否充电：$isCharging")
            // 设置电池进度条
            if (batteryLevel <= 20) {// 红色快没电了
                // A level of 20 or below draws the ring in red, so 15 gives a red ring while 60
                // takes the next branch with #8595E9; a level above 100 matches neither branch and
                // leaves the previous ring bitmap in place.
                binding.ivProgressBar.setImageBitmap(PieBitmapCache.getRingBitmap(
                    context, 82,
                    batteryLevel, "#FF0000")
                )
            } else if (batteryLevel <= 100){// 存在电量
                binding.ivProgressBar.setImageBitmap(PieBitmapCache.getRingBitmap(
                    context, 82,
                    batteryLevel, "#8595E9")
                )
            }
            // 电量百分比
            binding.tvBatteryValue.text = "$batteryLevel%"
            // INVISIBLE hides the icon but keeps its layout space, so the surrounding views don't
            // move when the charging state flips.
            if (isCharging) {
                // 充电中
                binding.ivCharging.visibility = View.VISIBLE
                binding.tvCharging.text = "充电中"
            } else {
                // 剩余电量
                binding.ivCharging.visibility = View.INVISIBLE
                binding.tvCharging.text = "剩余电量"
            }
        }
    }
}
