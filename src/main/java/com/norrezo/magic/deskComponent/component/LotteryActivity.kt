/*
 * Shows a drawn fortune as a chain of animations. At creation a random entry from
 * LotteryInfo.loadData is put on the result text. Taps then lead through a shake, a card flip, a
 * flower fade-in and a collect animation, after which the screen closes. Each animation's end
 * listener switches which of layoutStart, layoutBetween and layoutEnd is visible and starts the
 * next step, so the steps can only run in that order. The chosen index is saved in the
 * "last_index" preferences and passed to getRandomIndex on the next draw.
 */
package com.norrezo.magic.deskComponent.component

import android.animation.Animator
import android.animation.ObjectAnimator
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import android.view.animation.Interpolator
import com.norrezo.magic.R
import com.norrezo.magic.base.BaseActivity
import com.norrezo.magic.databinding.ActivityLotteryBinding
import com.norrezo.magic.deskComponent.bean.getRandomIndex
import com.norrezo.magic.util.SharedPreferencesHelper

class LotteryActivity : BaseActivity() {
    private lateinit var binding: ActivityLotteryBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        // The theme is set before super.onCreate and before inflation, so the layout below is
        // built with it.
        setTheme(R.style.LotteryActivityTheme)
        super.onCreate(savedInstanceState)
        sink(null)

        binding = ActivityLotteryBinding.inflate(mLayoutInflater)
        setContentView(binding.root)
        val lotteryInfo = LotteryInfo.loadData()
        //随机抽取一份
        val lastIndexShared = SharedPreferencesHelper(mContext, "last_index")
        // -1 stands for no earlier draw; otherwise this is the index saved the last time this
        // screen opened.
        val lastIndex = lastIndexShared.getInt("LotteryIndex", -1)
        val index = getRandomIndex(lotteryInfo.size, lastIndex)
        // The result text is fixed here, and the animations that follow do not change it.
        binding.tvSignedResult.text = lotteryInfo[index]
        lastIndexShared.putInt("LotteryIndex", index)

        binding.ivClose.setOnClickListener {
            finish()
        }
        binding.ivClickLottery.setOnClickListener {
            // Disabling the button stops a second tap from starting another animation chain.
            it.isEnabled = false
            loadStartAnim()
        }
        binding.ivGetGoodLucky.setOnClickListener {
            loadGetGoodLunckyAnim()
        }
    }

    /**
     * 晃葫芦
     */
    fun loadStartAnim() {
        // The keyframes tilt the box left, back, right and back. With repeatCount 2 the cycle
        // plays 3 times at 300 ms each, about 900 ms in all, before onAnimationEnd swaps the
        // layouts.
        val rotation = ObjectAnimator.ofFloat(binding.ivLotteryBox, "rotation", 0f, -15f, 0f, 15f, 0f)
        rotation.duration = 300 // 设置动画时间
        rotation.repeatCount = 2 // 设置动画重复次数
        rotation.interpolator = AccelerateDecelerateInterpolator()
        rotation.start()
        rotation.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(p0: Animator) {}
            override fun onAnimationEnd(p0: Animator) {
                binding.layoutStart.visibility = View.GONE
                binding.layoutBetween.visibility = View.VISIBLE
                loadBetweenAnim()
            }

            override fun onAnimationCancel(p0: Animator) {}
            override fun onAnimationRepeat(p0: Animator) {
                Log.e(TAG, "onAnimationRepeat")
            }
        })
    }

    /**
     * 卡片翻转，蝴蝶渐显
     */
    fun loadBetweenAnim() {
        val view = binding.ivSigned
        // 创建 Interpolator
        val interpolator: Interpolator = DecelerateInterpolator()
        // rotationY runs from -90 to 360, a 450 degree turn over 1000 ms that starts edge-on.
        val objectAnimatorY = ObjectAnimator.ofFloat(view,"rotationY", -90f, 0f, 90f, 180f, 270f, 360f)
        // 设置动画持续时间
        objectAnimatorY.setDuration(1000)
        objectAnimatorY.interpolator = interpolator
        // 开始动画
        objectAnimatorY.start()
        objectAnimatorY.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {

            }

            override fun onAnimationEnd(animation: Animator) {
                binding.layoutBetween.visibility = View.GONE
                binding.layoutEnd.visibility = View.VISIBLE
                //开始花开动画
                loadEndAnim()
            }

            override fun onAnimationCancel(animation: Animator) {

            }

            override fun onAnimationRepeat(animation: Animator) {

            }
        })

        //蝴蝶的透明度渐变
        val objectAnimatorButterfly = ObjectAnimator.ofFloat(binding.ivButterflyBetween,"alpha", 0f, 0.5f, 1f)
        // 设置动画持续时间
        objectAnimatorButterfly.setDuration(1000)
        // The butterfly fade shares the flip's interpolator and 1000 ms duration, so the two run
        // side by side.
        objectAnimatorButterfly.interpolator = interpolator
        // 开始动画
        objectAnimatorButterfly.start()
    }

    /**
     * 花展示 Alpha 动画
     */
    fun loadEndAnim() {
        val view = binding.flEnd
        // 创建透明度（alpha）值数组
        val alphaValues = floatArrayOf(0f, 0.5f, 1f)
        // 创建 Interpolator
        val interpolator: Interpolator = AccelerateInterpolator()
        // 创建 ObjectAnimator 对象
        val objectAnimator = ObjectAnimator.ofFloat(view,"alpha", alphaValues[0], alphaValues[1], alphaValues[2])
        // 设置动画持续时间
        objectAnimator.setDuration(800)
        objectAnimator.interpolator = interpolator
        objectAnimator.start()
        objectAnimator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {

            }

            override fun onAnimationEnd(animation: Animator) {
                // With the close button hidden once the flower is shown, the collect button is the
                // only visible way out.
                binding.ivClose.visibility = View.GONE
                binding.ivGetGoodLucky.visibility = View.VISIBLE
            }

            override fun onAnimationCancel(animation: Animator) {

            }

            override fun onAnimationRepeat(animation: Animator) {

            }
        })
    }


    /**
     * 花收取到包包里动画
     */
    private fun loadGetGoodLunckyAnim() {
        //平移
        val translate = ObjectAnimator.ofFloat(binding.flEnd, "translationY", 0f, 680f)
        // The 680 px drop and both scale animations share 400 ms and the same interpolator, so the
        // flower moves down while it shrinks to nothing.
        translate.interpolator = DecelerateInterpolator()
        translate.setDuration(400)
        translate.start()

        //缩小
        val shrinkY = ObjectAnimator.ofFloat(binding.flEnd, "scaleY", 1f, 0.5f, 0f)
        shrinkY.interpolator = DecelerateInterpolator()
        shrinkY.setDuration(400)
        shrinkY.start()

        val shrinkX = ObjectAnimator.ofFloat(binding.flEnd, "scaleX", 1f, 0.5f, 0f)
        shrinkX.interpolator = DecelerateInterpolator()
        shrinkX.setDuration(400)
        shrinkX.start()
        // Only the X-scale animator has an end listener, and because all three last 400 ms, its
        // end closes the screen once the flower has vanished.
        shrinkX.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {
            }

            override fun onAnimationEnd(animation: Animator) {
                binding.layoutEnd.visibility = View.GONE
                finish()
            }

            override fun onAnimationCancel(animation: Animator) {

            }

            override fun onAnimationRepeat(animation: Animator) {

            }
        })
    }
}
