/*
 * Shows the device's current battery level in the widget preview, using one of six inflated
 * pictures. getBatteryInfoToShow queries BatteryManager, inflates the matching picture into
 * flLayout, fills its bar and percentage and keeps its text view in tvBatteryValue. bind() and
 * bindCustomVH both end by calling it. The three editors write font colour, background and
 * transparency into widgetCustomBean, and setFontColor recolours whichever percentage text is
 * currently shown. The level is read only on those calls, so the preview does not track later
 * battery changes on its own.
 */
package com.norrezo.magic.deskComponent.adapter.viewholder.widgetVH

import android.content.Context
import android.graphics.Color
import android.os.BatteryManager
import android.view.LayoutInflater
import android.widget.TextView
import com.norrezo.magic.databinding.Battery01100ChargingViewBinding
import com.norrezo.magic.databinding.Battery01100ViewBinding
import com.norrezo.magic.databinding.Battery0120ChargingViewBinding
import com.norrezo.magic.databinding.Battery0120ViewBinding
import com.norrezo.magic.databinding.Battery0150ChargingViewBinding
import com.norrezo.magic.databinding.Battery0150ViewBinding
import com.norrezo.magic.databinding.ItemBattery01WidgetBinding
import com.norrezo.magic.deskComponent.adapter.viewholder.base.BaseWidgetVH
import com.norrezo.magic.deskComponent.adapter.viewholder.customVH.BgColorVH
import com.norrezo.magic.deskComponent.adapter.viewholder.customVH.FontColorVH
import com.norrezo.magic.deskComponent.adapter.viewholder.customVH.TransparentBgVH
import com.norrezo.magic.deskComponent.configure.WidgetCustomBean
import com.norrezo.magic.deskComponent.view.WidgetCustomActivity
import com.norrezo.magic.deskComponent.configure.RequestCode

/**
 * Battery widget of type "043": one of six battery pictures, chosen by level band (0–20, 21–50,
 * 51–100) and charging state, with the level bar and percentage.
 */
class Battery01VH(val context: WidgetCustomActivity, widgetType: String = "043", val binding: ItemBattery01WidgetBinding) : BaseWidgetVH(widgetType, binding.root) {

    /**
     * Text view of the most recently inflated picture. It is null until getBatteryInfoToShow has
     * run, and it is replaced on every run because the old picture is thrown away.
     */
    private var tvBatteryValue: TextView? = null

    /**
     * Reads the battery again on every bind, so a rebound preview gets a fresh level and picture.
     */
    override fun bind() {
        super.bind()
        getBatteryInfoToShow()
    }

    /**
     * Only colour, background and transparency editors are wired here. The picture is drawn at the
     * end, so tvBatteryValue exists for later colour picks.
     */
    fun bindCustomVH(fontColorVH: FontColorVH, bgColorVH: BgColorVH, transparentBgVH: TransparentBgVH) {
        fontColorVH.defaultColor = widgetCustomBean.fontColor
        bgColorVH.currentBgColor = widgetCustomBean.bgColor
        bgColorVH.currentBgImagePath = widgetCustomBean.bgImagePath
        this.bgColorVH = bgColorVH
        transparentBgVH.defaultCheck = widgetCustomBean.isBgTransparent
        this.transparentBgVH = transparentBgVH
        // Reset the list rather than append to it, so calling bindCustomVH again leaves exactly
        // these three editors in it.
        if (viewHolderList == null) {
            viewHolderList = ArrayList()
        } else {
            viewHolderList?.clear()
        }
        viewHolderList?.add(fontColorVH)
        viewHolderList?.add(bgColorVH)
        viewHolderList?.add(transparentBgVH)
        // A white pick (-1) becomes #242933, the dark default from initDefaultConfig. Other
        // colours pass through to setFontColor.
        fontColorVH.onSelectedTextColor = { color: Int ->
            // -1 (white) restores the default colour.
            setFontColor(if (color == -1) Color.parseColor("#242933") else color)
        }
        // #E6F3EB is the same colour initDefaultConfig stores as bgColor. It is passed with the
        // host activity, the background image view and this widget's request code.
        bgColorVH.onSelectedBg = { bgColor: String ->
            setSelectedBgByDefaultColor(context, bgColor, "#E6F3EB", binding.ivBgImg, RequestCode.Battery_01)
        }
        transparentBgVH.transparentBgChange = {
            setTransparentBg(it, binding.ivBgImg)
        }
        getBatteryInfoToShow()
    }

    /**
     * While tvBatteryValue is still null, only the bean changes. The colour still appears because
     * the next inflation reads it from the bean.
     */
    fun setFontColor(colorInt: Int) {
        tvBatteryValue?.setTextColor(colorInt)
        widgetCustomBean.fontColor = colorInt
    }

    override fun initDefaultConfig(widgetCustomBean: WidgetCustomBean) {
        widgetCustomBean.fontColor = Color.parseColor("#242933")
        widgetCustomBean.bgColor = Color.parseColor("#E6F3EB")
    }

    fun getBatteryInfoToShow() {
        // Without a BatteryManager nothing is redrawn, and the views keep their previous values.
        val bm = context.getSystemService(Context.BATTERY_SERVICE) as BatteryManager? ?: return
        // For an unsupported property, BatteryManager returns 0 or Integer.MIN_VALUE depending on
        // the target SDK. Either value lands in the 0–20 band below.
        val batteryLevel = bm.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY)
        val status = bm.getIntProperty(BatteryManager.BATTERY_PROPERTY_STATUS)
        // FULL counts as charging, so a full battery that is still plugged in shows charging.
        val isCharging = (status == BatteryManager.BATTERY_STATUS_CHARGING || status == BatteryManager.BATTERY_STATUS_FULL)
        val inflater = LayoutInflater.from(context)
        val parent = binding.flLayout
        // flLayout holds exactly one battery picture.
        val (root, progressBar, textView) = when {
            // The charging branches are tested first, and within each state the bands run lowest
            // first. For example, level 35 while not charging fails <=20, passes <=50 and inflates
            // Battery0150View. Level 51 or more falls through to the 100 picture.
            isCharging && batteryLevel <= 20 -> Battery0120ChargingViewBinding.inflate(inflater, parent, false)
                .let { Triple(it.root, it.progressBarValue, it.tvBatteryValue) }
            isCharging && batteryLevel <= 50 -> Battery0150ChargingViewBinding.inflate(inflater, parent, false)
                .let { Triple(it.root, it.progressBarValue, it.tvBatteryValue) }
            isCharging -> Battery01100ChargingViewBinding.inflate(inflater, parent, false)
                .let { Triple(it.root, it.progressBarValue, it.tvBatteryValue) }
            batteryLevel <= 20 -> Battery0120ViewBinding.inflate(inflater, parent, false)
                .let { Triple(it.root, it.progressBarValue, it.tvBatteryValue) }
            batteryLevel <= 50 -> Battery0150ViewBinding.inflate(inflater, parent, false)
                .let { Triple(it.root, it.progressBarValue, it.tvBatteryValue) }
            else -> Battery01100ViewBinding.inflate(inflater, parent, false)
                .let { Triple(it.root, it.progressBarValue, it.tvBatteryValue) }
        }
        // The level is used as the progress value as it is: 35 gives progress 35 and the text
        // "35%".
        progressBar.progress = batteryLevel
        textView.text = "${batteryLevel}%"
        // A freshly inflated picture has no colour of its own from the editor, so the bean's
        // colour is applied here.
        textView.setTextColor(widgetCustomBean.fontColor)
        tvBatteryValue = textView
        // The old picture is removed before the new one is added. Because inflate used
        // attachToRoot false, root has no parent yet, and addView accepts it.
        parent.removeAllViews()
        parent.addView(root)
    }
}
