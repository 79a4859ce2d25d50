/*
 * Binds a 12/24-hour toggle made of two labels and a sliding indicator. The selected label is
 * drawn bold and the indicator moves under it. `defaultTimeFormat` holds the current choice. Each
 * tap on the other side animates the indicator, swaps the bold label, updates the field and
 * reports the new value. `bind` reports the current value once, without any tap.
 */
package com.norrezo.magic.deskComponent.adapter.viewholder.customVH

import android.animation.ObjectAnimator
import android.graphics.Typeface
import android.view.animation.DecelerateInterpolator
import com.norrezo.magic.databinding.CustomItemTimeFormatBinding
import com.norrezo.magic.deskComponent.adapter.viewholder.base.BaseViewHolder

class TimeFormatVH(
    var binding: CustomItemTimeFormatBinding
) : BaseViewHolder(binding.root) {
    var timeFormatChange: ((Int) -> Unit?)? = null
    /**
     * Expected to be 12 or 24. In `bind`, any value other than 12 is shown as 24.
     */
    var defaultTimeFormat = 12

    override fun bind() {
        if (defaultTimeFormat == 12) {
            binding.tvFormat12.typeface = Typeface.DEFAULT_BOLD
            binding.tvFormat24.typeface = Typeface.DEFAULT
        } else {
            binding.tvFormat12.typeface = Typeface.DEFAULT
            binding.tvFormat24.typeface = Typeface.DEFAULT_BOLD

            // The move is posted so that it runs after layout, when the label has a measured
            // width. For example, a width of 120 px gives a translationX of 116.
            binding.tvFormat24.post {
                val rightAnimator =
                    ObjectAnimator.ofFloat(binding.viewChoice,
                        "translationX",
                        0f,
                        binding.tvFormat24.width - 4.toFloat())
                rightAnimator.interpolator = DecelerateInterpolator()
                // This move is shorter than the 300 ms used for taps because it only restores the
                // saved state.
                rightAnimator.duration = 100
                rightAnimator.start()
            }
        }

        // The owner receives the current format on every bind, even if the user never taps.
        timeFormatChange?.invoke(defaultTimeFormat)

        binding.tvFormat12.setOnClickListener {
            // Tapping the side that is already selected does nothing, so the animation and the
            // callback fire only on a real change.
            if (defaultTimeFormat == 24) {
                // 向左偏移动画
                val leftAnimator =
                    ObjectAnimator.ofFloat(binding.viewChoice,
                        "translationX",
                        binding.tvFormat12.width.toFloat(),
                        0f)
                leftAnimator.interpolator = DecelerateInterpolator()
                leftAnimator.duration = 300
                leftAnimator.start()

                binding.tvFormat12.typeface = Typeface.DEFAULT_BOLD
                binding.tvFormat24.typeface = Typeface.DEFAULT

                // Updating the field keeps the guards in both listeners consistent for the next
                // tap.
                defaultTimeFormat = 12
                timeFormatChange?.invoke(defaultTimeFormat)
            }
        }

        binding.tvFormat24.setOnClickListener {
            if (defaultTimeFormat == 12) {
                // 向右偏移动画
                val rightAnimator =
                    ObjectAnimator.ofFloat(binding.viewChoice,
                        "translationX",
                        0f,
                        binding.tvFormat24.width - 4.toFloat())
                rightAnimator.interpolator = DecelerateInterpolator()
                rightAnimator.duration = 300
                rightAnimator.start()

                binding.tvFormat12.typeface = Typeface.DEFAULT
                binding.tvFormat24.typeface = Typeface.DEFAULT_BOLD

                defaultTimeFormat = 24
                timeFormatChange?.invoke(defaultTimeFormat)
            }
        }
    }
}
