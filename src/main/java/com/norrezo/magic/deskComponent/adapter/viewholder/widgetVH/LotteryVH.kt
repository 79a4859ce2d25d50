/*
 * Binds the preview of widget type "012", whose tile can launch LotteryActivity, and links it to
 * background color and transparency panels. bindCustomVH copies the saved state from
 * widgetCustomBean into both panels, rebuilds viewHolderList with them and installs callbacks that
 * redraw binding.ivBgImg. initDefaultConfig seeds the default background color.
 */
package com.norrezo.magic.deskComponent.adapter.viewholder.widgetVH

import android.content.Intent
import android.graphics.Color
import android.view.View
import com.norrezo.magic.databinding.ItemLotteryWidgetBinding
import com.norrezo.magic.deskComponent.adapter.viewholder.base.BaseWidgetVH
import com.norrezo.magic.deskComponent.adapter.viewholder.customVH.BgColorVH
import com.norrezo.magic.deskComponent.adapter.viewholder.customVH.TransparentBgVH
import com.norrezo.magic.deskComponent.component.LotteryActivity
import com.norrezo.magic.deskComponent.configure.WidgetCustomBean
import com.norrezo.magic.deskComponent.view.WidgetCustomActivity

class LotteryVH(
    val context: WidgetCustomActivity,
    widgetType: String = "012",
    val binding: ItemLotteryWidgetBinding,
) : BaseWidgetVH(widgetType, binding.root) {

    override fun bind() {
        super.bind()
        binding.rlItem.setOnClickListener {
            // A tap opens LotteryActivity only while the activity's selected holder is a
            // LotteryVH; for any other selection the click does nothing.
            if (context.currentWidgetVH is LotteryVH) {
                context.startActivity(Intent(context, LotteryActivity::class.java))
            }
        }
    }

    fun bindCustomVH(
        bgColorVH: BgColorVH, transparentBgVH: TransparentBgVH,
    ) {
        bgColorVH.currentBgColor = widgetCustomBean.bgColor
        bgColorVH.currentBgImagePath = widgetCustomBean.bgImagePath
        transparentBgVH.defaultCheck = widgetCustomBean.isBgTransparent
        this.bgColorVH = bgColorVH
        this.transparentBgVH = transparentBgVH
        // The list is reused and cleared, so repeated calls leave exactly two panels, the color
        // panel first.
        if (viewHolderList == null) {
            viewHolderList = arrayListOf()
        } else {
            viewHolderList?.clear()
        }
        viewHolderList?.add(bgColorVH)
        viewHolderList?.add(transparentBgVH)
        // Picking a background cancels transparency first: the image view is shown again and
        // isBgTransparent becomes false before the new background is applied.
        this.bgColorVH?.onSelectedBg = { currentSelectedBg ->
            binding.ivBgImg.visibility = View.VISIBLE
            widgetCustomBean.isBgTransparent = false
            setSelectedBgByDefaultColor(
                context,
                currentSelectedBg,
                "#FFE2AE",
                binding.ivBgImg,
                7
            )
        }
        transparentBgVH.transparentBgChange = { isTransparentBg ->
            setTransparentBg(isTransparentBg, binding.ivBgImg)
        }

    }

    override fun initDefaultConfig(widgetCustomBean: WidgetCustomBean) {
        super.initDefaultConfig(widgetCustomBean)
        // Runs after the base defaults and uses the same hex that the background callback passes
        // as its fallback.
        widgetCustomBean.bgColor = Color.parseColor("#FFE2AE")
    }

}
