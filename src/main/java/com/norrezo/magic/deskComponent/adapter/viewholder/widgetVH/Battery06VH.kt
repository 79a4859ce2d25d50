/*
 * Shows the preview of battery widget layout 048 on the customization screen and connects its
 * customization controls. Both bind and bindCustomVH read the level and status from
 * BatteryManager, but this layout shows the state by picking one of three image resources rather
 * than drawing a ring. bindCustomVH seeds the font, background and transparency controls from
 * widgetCustomBean. It then registers callbacks that restyle the preview and store each choice in
 * the bean, and finally refreshes the battery display.
 */
package com.norrezo.magic.deskComponent.adapter.viewholder.widgetVH

import android.content.Context
import android.graphics.Color
import android.os.BatteryManager
import android.util.Log
import android.view.View
import com.norrezo.magic.R
import com.norrezo.magic.databinding.ItemBattery06WidgetBinding
import com.norrezo.magic.deskComponent.adapter.viewholder.base.BaseWidgetVH
import com.norrezo.magic.deskComponent.adapter.viewholder.customVH.BgColorVH
import com.norrezo.magic.deskComponent.adapter.viewholder.customVH.FontColorVH
import com.norrezo.magic.deskComponent.adapter.viewholder.customVH.TransparentBgVH
import com.norrezo.magic.deskComponent.configure.WidgetCustomBean
import com.norrezo.magic.deskComponent.view.WidgetCustomActivity
import com.norrezo.magic.deskComponent.configure.RequestCode

/**
 * 配置界面-电池小组件布局 06  048
 */
class Battery06VH(val context: WidgetCustomActivity,
                  widgetType: String = "048",
                  val binding: ItemBattery06WidgetBinding) :
    BaseWidgetVH(widgetType, binding.root) {

    /**
     * The battery reading is refreshed on every bind, after the base class binding runs.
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
        this@Battery06VH.bgColorVH = bgColorVH
        // 透明背景默认状态
        transparentBgVH.defaultCheck = widgetCustomBean.isBgTransparent
        this@Battery06VH.transparentBgVH = transparentBgVH

        // 首先清空数据
        if (viewHolderList == null) {
            this.viewHolderList = ArrayList()
        } else {
            // Clearing keeps the same list object, so calling bindCustomVH again leaves only the
            // three holders added below.
            viewHolderList?.clear()
        }
        // 再添加
        viewHolderList?.add(fontColorVH)
        viewHolderList?.add(bgColorVH)
        viewHolderList?.add(transparentBgVH)

        // 监听小组件字体颜色和背景颜色选择，默认“取色”为组件原色
        fontColorVH.onSelectedTextColor = {
            if (it == -1) {// 默认
                // A value of -1 selects the default, which is this layout's own text colour and
                // matches initDefaultConfig.
                val colorInt = Color.parseColor("#4C0019")
                setFontColor(colorInt)
            } else {// 按选择
                setFontColor(it)
            }
        }
        // Background picks use the base helper with this layout's default background colour and
        // request code, targeting ivBgImg.
        bgColorVH.onSelectedBg = {
            // 背景颜色选择
            setSelectedBgByDefaultColor(context, it, "#FFEF9B", binding.ivBgImg, RequestCode.Battery_06)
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
        // Both text views are recoloured, and the bean keeps the chosen colour.
        binding.tvBatteryValue.setTextColor(colorInt)
        binding.tvCharging.setTextColor(colorInt)
        widgetCustomBean.fontColor = colorInt
    }

    /**
     * 初始化默认配置数据
     */
    override fun initDefaultConfig(widgetCustomBean: WidgetCustomBean) {
        widgetCustomBean.fontColor = Color.parseColor("#4C0019")
        widgetCustomBean.bgColor = Color.parseColor("#FFEF9B")
    }

    /**
     * 获取手机当前电池信息
     */
    fun getBatteryInfoToShow() {
        // The service lookup may yield null, in which case the whole update is skipped.
        val bm = context.getSystemService(Context.BATTERY_SERVICE) as BatteryManager?
        bm?.let {
            val batteryLevel = it.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY)
            val status = it.getIntProperty(BatteryManager.BATTERY_PROPERTY_STATUS)
            // A FULL status is treated as charging as well.
            val isCharging = (status == BatteryManager.BATTERY_STATUS_CHARGING) ||
                    (status == BatteryManager.BATTERY_STATUS_FULL)
            Log.e(TAG, "batteryLevel: $batteryLevel  是否充电：$isCharging")

            // 电量百分比
            binding.tvBatteryValue.text = "$batteryLevel%"
            // While charging, the icon is shown with the charging image; otherwise the icon is
            // GONE, which frees its layout space, and the 50 image is used.
            if (isCharging) {
                // 充电中
                binding.ivCharging.visibility = View.VISIBLE
                binding.tvCharging.text = "充电中"
                binding.ivStateImg.setImageResource(R.mipmap.battery_06_charging_img)
            } else {
                // 剩余电量
                binding.ivCharging.visibility = View.GONE
                binding.tvCharging.text = "剩余电量"
                binding.ivStateImg.setImageResource(R.mipmap.battery_06_50_img)
            }
            // This check runs after the charging branch, so at exactly 100 the 100 image replaces
            // either earlier choice. For example, level 100 with status FULL shows the 充电中 text
            // with the 100 image, while 99 and charging keeps the charging image.
            if (batteryLevel == 100) {
                binding.ivStateImg.setImageResource(R.mipmap.battery_06_100_img)
            }
        }
    }
}
