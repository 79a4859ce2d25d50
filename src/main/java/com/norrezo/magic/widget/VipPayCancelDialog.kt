/*
 * Shows a non-cancellable offer dialog whose price text counts down in an animation. For
 * serviceType 0 the text falls from the original price (or the actual price) to 0.01 when
 * foreverStatus is 1, or otherwise to a per-day price. For serviceType 1 it shows the available
 * count instead. startPriceAnimation rewrites dayPriceTv on each throttled frame, using the shared
 * lastUpdateTime. startScaleAnimation pulses the confirm button without stopping until the button
 * is detached.
 */
package com.norrezo.magic.widget

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.app.Dialog
import android.content.Context
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.view.animation.AccelerateDecelerateInterpolator
import com.norrezo.magic.databinding.DialogVipPayCancelBinding
import com.norrezo.magic.mine.bean.VipPriceBean
import java.math.BigDecimal
import java.math.RoundingMode
import kotlin.math.exp

class VipPayCancelDialog(context: Context, vipPriceBean: VipPriceBean) : Dialog(context) {
    /**
     * Time of the last price-text refresh, shared by every running price animation; starting at 0
     * lets the first frame always pass the 40 ms throttle.
     */
    private var lastUpdateTime = 0L

    /**
     * Kotlin runs init blocks and initializers in declaration order, so this runs before
     * setContentView adds content, as requestWindowFeature requires.
     */
    init {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
    }

    val binding: DialogVipPayCancelBinding = DialogVipPayCancelBinding.inflate(layoutInflater)

    init {
        setContentView(binding.root)
        val params = window!!.attributes
        params.height = WindowManager.LayoutParams.WRAP_CONTENT
        params.width = WindowManager.LayoutParams.MATCH_PARENT
        window!!.attributes = params
        window!!.setBackgroundDrawableResource(android.R.color.transparent)
        setCancelable(false)
        setCanceledOnTouchOutside(false)
        var originalPrice = vipPriceBean.productOriginalPrice
        // Drops a trailing ".00", so "30.00" becomes "30", while "30.50" is kept unchanged.
        if (originalPrice != null && originalPrice.endsWith(".00")) {
            originalPrice = originalPrice.substring(0, originalPrice.length - 3)
        }
        if (vipPriceBean.serviceType == 0) {
            binding.ivOneDay.visibility = View.VISIBLE
            if (vipPriceBean.foreverStatus == 1) {
                if (originalPrice != null) {
                    startPriceAnimation(originalPrice.toDouble(), 0.01, 3000)
                } else if (vipPriceBean.actualPrice != null) {
                    startPriceAnimation(vipPriceBean.actualPrice!!.toDouble(), 0.01, 3000)
                } else {
                    // 原价和实际价格都没有时直接显示最终价格
                    binding.dayPriceTv.text = BigDecimal("0.01").toString()
                }
            } else if (vipPriceBean.actualPrice != null) {
                // As in the price list, no per-day price is shown without an actual price.
                // RoundingMode.DOWN truncates and never rounds up, e.g. 30 over 7 days gives 4.28,
                // not 4.29. A zero serviceDays makes divide throw ArithmeticException.
                val dayPrice = BigDecimal(vipPriceBean.actualPrice)
                    .divide(
                        BigDecimal(vipPriceBean.serviceDays),
                        2,
                        RoundingMode.DOWN
                    )
                // The text falls from the original price to the truncated per-day price, for
                // example from 30 down to 4.28.
                if (originalPrice != null) {
                    startPriceAnimation(originalPrice.toDouble(), dayPrice.toDouble(), 3000)
                } else if (vipPriceBean.actualPrice != null) {
                    startPriceAnimation(vipPriceBean.actualPrice!!.toDouble(), dayPrice.toDouble(), 3000)
                } else {
                    binding.dayPriceTv.text = dayPrice.toString()
                }
            }
        } else if (vipPriceBean.serviceType == 1) {
            // Other serviceType values leave the price text and icon untouched; INVISIBLE hides
            // the icon but keeps its layout space.
            binding.dayPriceTv.text = vipPriceBean.availableCount.toString() + "次"
            binding.ivOneDay.visibility = View.INVISIBLE
        }
        binding.closeIv.setOnClickListener { dismiss() }
        // post queues the pulse on the button's message queue, so it starts only after the current
        // setup has finished.
        binding.confirmTv.post { startScaleAnimation(binding.confirmTv) }
    }

    /**
     * 价格变化使用渐变动画
     */
    private fun startPriceAnimation(startPrice: Double, endPrice: Double, duration: Long) {
        val updateInterval = 40L // 文本刷新间隔（毫秒）

        val animator = ValueAnimator.ofFloat(0f, 1f)
        animator.duration = duration
        animator.interpolator = AccelerateDecelerateInterpolator()

        animator.addUpdateListener { animation ->
            val currentTime = System.currentTimeMillis()
            // Frames less than 40 ms after the last refresh are skipped, so the text changes about
            // 25 times a second at most.
            if (currentTime - lastUpdateTime >= updateInterval) {
                val factor = animation.animatedFraction
                // animatedFraction has already been shaped by the interpolator. The exponential
                // curve then moves most of the change early. For example, with a start of 30, an
                // end of 4.28 and a factor of 0.2, 1-e^-1 ≈ 0.632, so the price shown is
                // 30-25.72*0.632 ≈ 13.74.
                val exponentialFactor = 1 - exp((-5 * factor).toDouble())
                val newPrice = startPrice - (startPrice - endPrice) * exponentialFactor
                // String.format uses the default locale, so the decimal separator follows the
                // device's language settings.
                binding.dayPriceTv.text = String.format("%.2f", newPrice)
                lastUpdateTime = currentTime
            }
        }

        animator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {}
            // At factor 1 the curve stops at 1-e^-5 ≈ 0.993 of the way, and the throttle may skip
            // the last frame, so this writes the exact end price.
            override fun onAnimationEnd(animation: Animator) {
                // 确保结束时显示最终价格
                binding.dayPriceTv.text = String.format("%.2f", endPrice)
            }

            override fun onAnimationCancel(animation: Animator) {}
            override fun onAnimationRepeat(animation: Animator) {}
        })

        animator.start()
    }

    /**
     * UI进行点击引导操作
     */
    private fun startScaleAnimation(view: View) {
        // Scales up to 1.3 times in 300 ms and back again, so one full pulse takes 600 ms and
        // repeats forever.
        val scaleXAnimator = ObjectAnimator.ofFloat(view, "scaleX", 1.0f, 1.3f)
        val scaleYAnimator = ObjectAnimator.ofFloat(view, "scaleY", 1.0f, 1.3f)

        scaleXAnimator.duration = 300
        scaleYAnimator.duration = 300

        scaleXAnimator.interpolator = AccelerateDecelerateInterpolator()
        scaleYAnimator.interpolator = AccelerateDecelerateInterpolator()

        scaleXAnimator.repeatCount = ValueAnimator.INFINITE
        scaleYAnimator.repeatCount = ValueAnimator.INFINITE
        scaleXAnimator.repeatMode = ValueAnimator.REVERSE
        scaleYAnimator.repeatMode = ValueAnimator.REVERSE

        val animatorSet = AnimatorSet()
        animatorSet.playTogether(scaleXAnimator, scaleYAnimator)
        animatorSet.start()
        // Cancelling on detach stops the endless pulse once the dialog's view leaves the window;
        // on reattach the isStarted check stops a running set from being started twice.
        view.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) {
                if (!animatorSet.isStarted) animatorSet.start()
            }

            override fun onViewDetachedFromWindow(v: View) {
                animatorSet.cancel()
            }
        })
    }

}
