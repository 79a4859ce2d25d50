/*
 * Shows a widget that picks an answer at random when tapped and links it to font color and
 * transparency editors. bind() loads the answer list once and installs a click handler. The
 * handler picks a random index, shows that answer and plays an animation. bindCustomVH fills the
 * two editors from widgetCustomBean and writes their changes back to it.
 */
package com.norrezo.magic.deskComponent.adapter.viewholder.widgetVH

import android.graphics.Color
import android.util.Log
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import com.norrezo.magic.R
import com.norrezo.magic.databinding.ItemAnswerBookWidgetBinding
import com.norrezo.magic.deskComponent.adapter.viewholder.base.BaseWidgetVH
import com.norrezo.magic.deskComponent.adapter.viewholder.customVH.FontColorVH
import com.norrezo.magic.deskComponent.adapter.viewholder.customVH.TransparentBgVH
import com.norrezo.magic.deskComponent.bean.getRandomIndex
import com.norrezo.magic.deskComponent.component.AnswersBookInfo
import com.norrezo.magic.deskComponent.configure.WidgetCustomBean
import com.norrezo.magic.deskComponent.view.WidgetCustomActivity

class AnswerBookVH(
    val context: WidgetCustomActivity,
    widgetType: String = "002",
    val binding: ItemAnswerBookWidgetBinding
) : BaseWidgetVH(widgetType, binding.root) {

    /**
     * Holds the index of the answer last shown, -1 before any tap, and is passed to getRandomIndex
     * on each tap.
     */
    private var lastIndex = -1

    override fun bind() {
        super.bind()
        // The list is loaded once per bind() call, and the click handler keeps using that same
        // list.
        val answersBook = AnswersBookInfo.loadData()
        binding.rlItem.setOnClickListener {
            // Taps are ignored unless the activity's current widget is this kind.
            if (context.currentWidgetVH !is AnswerBookVH) return@setOnClickListener
            val randomIndex = answersBook.size.getRandomIndex(lastIndex)
            // This guards against an empty list or an out-of-range index before indexing. The
            // animation below still runs when no new answer was set.
            if (answersBook.isNotEmpty() && randomIndex < answersBook.size) {
                binding.tvAnswer.text = answersBook[randomIndex]
                lastIndex = randomIndex
            }
            val shackAnim: Animation = AnimationUtils.loadAnimation(
                context,
                R.anim.answers_book_anim
            )
            binding.tvAnswer.startAnimation(shackAnim)
        }
    }

    fun bindCustomVH(
        fontColorVH: FontColorVH,
        transparentBgVH: TransparentBgVH
    ) {
        fontColorVH.defaultColor = widgetCustomBean.fontColor
        transparentBgVH.defaultCheck = widgetCustomBean.isBgTransparent
        this.transparentBgVH = transparentBgVH
        // The list is cleared and reused, so calling this again does not add the editors twice.
        if (viewHolderList == null) {
            viewHolderList = ArrayList()
        } else {
            viewHolderList?.clear()
        }
        viewHolderList?.add(fontColorVH)
        viewHolderList?.add(transparentBgVH)

        fontColorVH.onSelectedTextColor = { color ->
            if (color == -1) {
                binding.tvAnswer.setTextColor(Color.parseColor("#E4D38E"))
                widgetCustomBean.fontColor = Color.parseColor("#E4D38E")
            } else {
                // Logs each explicit color choice at error level under TAG.
                Log.e(TAG, "initCustomItem: $color")
                binding.tvAnswer.setTextColor(color)
                widgetCustomBean.fontColor = color
            }
        }

        // Only ivBgDefault is affected by the transparency toggle.
        transparentBgVH.transparentBgChange = { b ->
            setTransparentBg(b, binding.ivBgDefault)
        }
    }

    override fun initDefaultConfig(widgetCustomBean: WidgetCustomBean) {
        // super runs first, so the background and font colors set after it take precedence over
        // whatever the base sets.
        super.initDefaultConfig(widgetCustomBean)
        widgetCustomBean.bgColor = Color.parseColor("#242933")
        widgetCustomBean.fontColor = Color.parseColor("#E4D38E")
    }
}
