/*
 * Builds the customization panel for a small dial-clock widget preview. bindCustomVH seeds the
 * font-colour, background and transparency option holders from widgetCustomBean and rebuilds
 * viewHolderList with them. It then installs callbacks that repaint the preview and write each
 * choice back into widgetCustomBean. setFontColor recolours the dial and both hands by rendering
 * tinted drawables to bitmaps. initDefaultConfig layers this widget's font and background defaults
 * on top of the base defaults.
 */
package com.norrezo.magic.deskComponent.adapter.viewholder.widgetVH

import android.graphics.Color
import android.graphics.drawable.Icon
import android.os.Build
import android.widget.Toast
import com.norrezo.magic.R
import com.norrezo.magic.databinding.ItemDialClock2x2WidgetBinding
import com.norrezo.magic.deskComponent.adapter.viewholder.base.BaseWidgetVH
import com.norrezo.magic.deskComponent.adapter.viewholder.customVH.BgColorVH
import com.norrezo.magic.deskComponent.adapter.viewholder.customVH.FontColorVH
import com.norrezo.magic.deskComponent.adapter.viewholder.customVH.TransparentBgVH
import com.norrezo.magic.deskComponent.configure.WidgetCustomBean
import com.norrezo.magic.deskComponent.view.WidgetCustomActivity
import com.norrezo.magic.deskComponent.configure.RequestCode

class DialClockSmallVH(
    val context: WidgetCustomActivity,
    widgetType: String = "019",
    val binding: ItemDialClock2x2WidgetBinding
) : BaseWidgetVH(widgetType, binding.root) {

    fun bindCustomVH(
        fontColorVH: FontColorVH,
        bgColorVH: BgColorVH,
        transparentBgVH: TransparentBgVH,
    ) {
        // Each holder is seeded with the bean's current values before callbacks are wired, so the
        // panel opens showing the saved state.
        bgColorVH.currentBgColor = widgetCustomBean.bgColor
        bgColorVH.currentBgImagePath = widgetCustomBean.bgImagePath

        fontColorVH.defaultColor = widgetCustomBean.fontColor
        transparentBgVH.defaultCheck = widgetCustomBean.isBgTransparent

        // Only these two holders are kept in fields; the font holder is reached only through
        // viewHolderList and its callback.
        this.bgColorVH = bgColorVH
        this.transparentBgVH = transparentBgVH

        // An existing list is cleared rather than appended to, so a repeated bind leaves exactly
        // three holders instead of duplicates.
        if (viewHolderList == null) viewHolderList = arrayListOf()
        else viewHolderList?.clear()

        viewHolderList?.apply {
            add(fontColorVH)
            add(bgColorVH)
            add(transparentBgVH)
        }

        fontColorVH.onSelectedTextColor = {
            // white (-1) falls back to the default blue
            if (it == Color.WHITE) {
                // This is the same value initDefaultConfig uses for fontColor, so picking white
                // restores the default colour.
                val blueColor = Color.parseColor("#C7D3FF")
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) setFontColor(blueColor)
                widgetCustomBean.fontColor = blueColor

            } else {
                // Below Android S the preview is not recoloured and a short toast is shown, yet
                // the chosen colour is still saved to the bean afterwards.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    setFontColor(it)
                } else
                    Toast.makeText(context, "当前设备安卓版本过低，不支持自定义颜色", Toast.LENGTH_SHORT).show()

                widgetCustomBean.fontColor = it
            }
        }

        // The default colour passed here matches the bgColor set in initDefaultConfig, and the
        // request code tags this widget's image-pick request.
        bgColorVH.onSelectedBg = {
            setSelectedBgByDefaultColor(context, it, "#010101", binding.ivBgImg, RequestCode.Dial_Clock_Small)
        }

        transparentBgVH.transparentBgChange = { isTransparent ->
            setTransparentBg(isTransparent, binding.ivBgImg)
        }
    }

    /**
     * The dial goes through drawableToBitmap and both hands through drawableHandToBitmap, all with
     * the same colour; in this class it is only called behind an Android S check.
     */
    fun setFontColor(fontColor: Int) {
        binding.analogClock.setDial(Icon.createWithBitmap(
            drawableToBitmap(context, R.drawable.dial, fontColor)
        ))

        binding.analogClock.setHourHand(Icon.createWithBitmap(
            drawableHandToBitmap(context, R.drawable.hand_hour, fontColor)
        ))

        binding.analogClock.setMinuteHand(Icon.createWithBitmap(
            drawableHandToBitmap(context, R.drawable.hand_min, fontColor)
        ))
    }

    /**
     * The base defaults are applied first, then the font and background colours are overwritten.
     */
    override fun initDefaultConfig(widgetCustomBean: WidgetCustomBean) {
        super.initDefaultConfig(widgetCustomBean)
        widgetCustomBean.fontColor = Color.parseColor("#C7D3FF")
        widgetCustomBean.bgColor = Color.parseColor("#010101")
    }
}
