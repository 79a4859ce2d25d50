package com.norrezo.magic.deskComponent.view

import android.content.Context
import android.os.Bundle
import android.os.CountDownTimer
import android.view.View
import android.widget.LinearLayout
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavArgument
import com.norrezo.magic.R
import com.norrezo.magic.base.BaseActivity
import com.norrezo.magic.databinding.ActivityOpenVipWidgetBinding
import com.norrezo.magic.login.LoginHelper
import com.norrezo.magic.login.UserInfoMemberShipHelper
import com.norrezo.magic.login.bean.UserInfoCache
import com.norrezo.magic.util.NavigationBarUtil
import com.norrezo.magic.util.SharedPreferencesHelper
import com.norrezo.magic.util.dp2px

class OpenVIPWidgetActivity : BaseActivity() {

    private lateinit var binding: ActivityOpenVipWidgetBinding
    lateinit var context: Context

    //限时倒数计时器。
    private var timer: CountDownTimer? = null
    private var hour:Int = 23
    private var min:Int = 59
    private var sec:Int = 59


    override fun onCreate(savedInstanceState: Bundle?) {
        // The theme must be set before super.onCreate so the window is built with it.
        setTheme(R.style.VerifyCodeLoginTheme)
        super.onCreate(savedInstanceState)
        context = mContext
        sink(null)
        binding = ActivityOpenVipWidgetBinding.inflate(mLayoutInflater)
        setContentView(binding.root)
        binding.tvOpenVip.setOnClickListener {
            // Without a cached user, login runs first. Both success and skip then fetch membership
            // and navigate the same way as a signed-in user.
            if (UserInfoCache.getCache(this) == null) {
                LoginHelper(lifecycleScope).startOneKeyLogin(context = this,
                    object : LoginHelper.LoginCallback {
                        override fun success(userId: String) {
                            UserInfoMemberShipHelper(lifecycleScope).getMemberShip(mContext,
                                object : UserInfoMemberShipHelper.MemberShipCallback {
                                    override fun onGetMemberShip(
                                        activity: Activity, flag: Boolean
                                    ) {
                                        // The !! throws if the userInfoFragment node or its action
                                        // is missing from the main graph.
                                        val graph =
                                            activity.mNavUriController.mainNavGraph.nodes.get(
                                                R.id.userInfoFragment
                                            )?.action?.destinationId!!
                                        // Navigation arrives with toDirectBuy = true by setting it
                                        // as the destination node's default argument before
                                        // navigating.
                                        activity.mNavUriController.getNavNode(graph)
                                            .addArgument("toDirectBuy", NavArgument.Builder().run {
                                                setDefaultValue(true)
                                                build()
                                            })
                                        (activity as Activity).mNavUriController.actionToUserInfoFragment(
                                            true
                                        )
                                    }
                                })


                        }

                        override fun skip(userId: String) {
                            UserInfoMemberShipHelper(lifecycleScope).getMemberShip(mContext,
                                object : UserInfoMemberShipHelper.MemberShipCallback {
                                    override fun onGetMemberShip(
                                        activity: Activity, flag: Boolean
                                    ) {
                                        val graph = (activity as Activity).mNavUriController.mainNavGraph.nodes.get(
                                            R.id.userInfoFragment
                                        )?.action?.destinationId!!
                                        activity.mNavUriController.getNavNode(graph)
                                            .addArgument("toDirectBuy", NavArgument.Builder().run {
                                                setDefaultValue(true)
                                                build()
                                            })
                                        activity.mNavUriController.actionToUserInfoFragment(true)
                                    }
                                })


                        }
                    })
            } else {
                UserInfoMemberShipHelper(lifecycleScope).getMemberShip(mContext,
                    object : UserInfoMemberShipHelper.MemberShipCallback {
                        override fun onGetMemberShip(activity: Activity, flag: Boolean) {
                            val graph = (activity as Activity).mNavUriController.mainNavGraph.nodes.get(
                                R.id.userInfoFragment
                            )?.action?.destinationId!!
                            activity.mNavUriController.getNavNode(graph)
                                .addArgument("toDirectBuy", NavArgument.Builder().run {
                                    setDefaultValue(true)
                                    build()
                                })
                            activity.mNavUriController.actionToUserInfoFragment(true)
                        }
                    })

            }
        }

        // Tapping the space area closes the screen.
        binding.space.setOnClickListener {
            finish()
        }

        // 有导航栏时立即开通按钮的上边距较小
        if (NavigationBarUtil.hasNavigationBar(mContext)) {
            // The cast assumes the button's parent is a LinearLayout. Any other parent throws
            // ClassCastException.
            binding.tvOpenVip.layoutParams.apply {
                (this as LinearLayout.LayoutParams).topMargin = 25f.dp2px().toInt()
            }
        } else {
            binding.tvOpenVip.layoutParams.apply {
                (this as LinearLayout.LayoutParams).topMargin = 45f.dp2px().toInt()
            }
        }

        SharedPreferencesHelper(mContext,
            "count_down_timer"
        ).let {
            // The start time is restored from the "count_down_timer" preferences, falling back to
            // 23:59:59 when nothing is stored.
            hour = it.getInt("hour", 23)
            min = it.getInt("min", 59)
            sec = it.getInt("sec", 59)
            // These locals shadow the fields only to pad to two digits, e.g. 5 becomes "05". The
            // fields keep their Int values for the timer.
            val hour = if (hour < 10) "0$hour" else "$hour"
            val min = if (min < 10) "0$min" else "$min"
            val sec = if (sec < 10) "0$sec" else "$sec"
            binding.tvCountDownTimer.text = "会员限时特惠  $hour:$min:$sec"
        }

        // Ticks come every 1000 ms for 12*60*60*1000 = 43,200,000 ms (12 hours). The shown time is
        // not taken from millisUntilFinished; each tick simply takes one second off hour/min/sec.
        timer = object : CountDownTimer(12*60*60*1000, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                // Borrowing works like a clock: 01:00:00 becomes 00:59:59. Past 00:00:00 the label
                // is hidden and hour stays 0.
                if (sec == 0) {
                    sec = 59
                    if (min == 0) {
                        min = 59
                        if (hour == 0) {
                            binding.tvCountDownTimer.visibility = View.GONE
                        } else {
                            hour--
                        }
                    } else {
                        min--
                    }
                } else {
                    sec--
                }

                val hour = if (hour < 10) "0$hour" else "$hour"
                val min = if (min < 10) "0$min" else "$min"
                val sec = if (sec < 10) "0$sec" else "$sec"
                binding.tvCountDownTimer.text = "会员限时特惠  $hour:$min:$sec"
            }

            // After 12 hours the label is hidden whatever time it still shows.
            override fun onFinish() {
                binding.tvCountDownTimer.visibility = View.GONE
            }
        }
        timer!!.start()
    }


}
