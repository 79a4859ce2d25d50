/*
 * Shows the VIP purchase screen: it loads the user's login state and the plan price list, lets the
 * user pick a plan and a pay method, asks the server to create an order, and hands the returned
 * parameters to Alipay or WeChat Pay. onCreate wires the click handlers, starts both network
 * loads, reads the launch extras, logs a page-visit event, registers with EventBus and starts a
 * muted looping video. Alipay results come back as a message on mHandler, and WeChat results come
 * back as an EventBus event. Both paths end in the success dialog or the retention dialog, and the
 * retention dialog can reorder. Analytics events carry the selected plan, the pay method and
 * prevPage.
 */
package com.norrezo.magic.mine

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.TextUtils
import android.util.Log
import android.view.KeyEvent
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.lifecycleScope
import androidx.media3.common.MediaItem
import androidx.media3.common.Player
import androidx.media3.datasource.DefaultDataSource
import androidx.media3.datasource.RawResourceDataSource
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.source.MediaSource
import androidx.media3.exoplayer.source.ProgressiveMediaSource
import androidx.recyclerview.widget.LinearLayoutManager
import com.norrezo.magic.R
import com.norrezo.magic.api.ApiService
import com.norrezo.magic.api.RetrofitClient
import com.norrezo.magic.base.BaseActivity
import com.norrezo.magic.databinding.ActivityUserVipBinding
import com.norrezo.magic.homepage.HomePageActivity
import com.norrezo.magic.login.LoginHelper
import com.norrezo.magic.login.VerifyCodeLoginDialogActivity
import com.norrezo.magic.login.bean.UserInfo
import com.norrezo.magic.login.bean.UserInfoCache
import com.norrezo.magic.mine.adapter.VipPriceRvAdapter
import com.norrezo.magic.mine.bean.VipPriceBean
import com.norrezo.magic.util.Constant
import com.norrezo.magic.util.EventBusNotifyEvent
import com.norrezo.magic.util.L
import com.norrezo.magic.util.alipay.Alipay
import com.norrezo.magic.util.alipay.PayResult
import com.norrezo.magic.util.desensitizePhoneNumber
import com.norrezo.magic.util.wxpay.WxPay
import com.norrezo.magic.widget.FromH5OpenVipTipsDialog
import com.norrezo.magic.widget.VipPayCancelDialog
import com.norrezo.magic.widget.VipPaySuccessDialog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONObject

/**
 * 用户vip开通页面
 */
class UserVipActivity : BaseActivity() {

    /**
     * Inflated in onCreate before clickListener runs, so every listener and async callback can use
     * it.
     */
    private lateinit var binding: ActivityUserVipBinding
    private var prevPage: String? = null // 上一个页面标识
    private var prePrevPage: String? = null // 再上一个页面标识
    private var isFirstLogin = false // true 是从登录跳转过来的
    private var isH5OpenFailure = false // true 是从h5开通页回退回来的
    /**
     * The plan currently selected. It stays null until a price list arrives; while null, back
     * exits at once and confirm shows the "choose a plan" toast.
     */
    var vipPriceBean: VipPriceBean? = null
    /**
     * The initial value is always overwritten in onCreate from Constant.defaultPayType. It is sent
     * in CreateOrderBody and mapped to the payWay analytics text.
     */
    var payway = 2 //支付方式：1.支付宝  2.微信
    /**
     * Set when back opens the retention dialog, so the next back press exits. Choosing another
     * plan resets it, which lets the dialog appear again.
     */
    var isShowBack = false //是否展示返回（挽留弹窗展示）
    /**
     * Fetched only when nobody is logged in. While it is true, confirm starts login instead of
     * creating an order; it stays false until the request succeeds.
     */
    private var userIsBind = false

    /**
     * Only result code 1100 from the launched screen refreshes the header and reloads prices; any
     * other result is ignored.
     */
    val activityResultLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result.resultCode == 1100) {
            initUserInfo()
            getPriceList()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        sink(null)
        binding = ActivityUserVipBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Listeners are attached before data arrives, because getPriceList and jungleUserIsBind
        // finish later on coroutines.
        clickListener()
        initUserInfo()
        getPriceList()
        // These extras must be read before insertPageVisitCode, which builds its fromPage detail
        // from them.
        prevPage = intent.getStringExtra("prevPage")
        prePrevPage = intent.getStringExtra("prePrevPage")
        isFirstLogin = intent.getBooleanExtra("isFirstLogin", false)
        isH5OpenFailure = intent.getBooleanExtra("isH5OpenFailure", false)
        insertPageVisitCode()

        // Receives WeChat pay results through onMessageEvent; onDestroy unregisters it.
        EventBus.getDefault().register(this)

        // Only a defaultPayType of 1 picks Alipay; any other value picks WeChat. Only the chosen
        // layout gets the selected background here; the other keeps its layout default.
        if (Constant.defaultPayType == 1) {
            payway = 1
            binding.alipayLayout.setBackgroundResource(R.drawable.shape_bg_pay_selected)
        } else {
            payway = 2
            binding.wxPayLayout.setBackgroundResource(R.drawable.shape_bg_pay_selected)
        }

        // The player is stored in itemPlayer so onDestroy can release it.
        itemPlayer = ExoPlayer.Builder(mContext).build()
        binding.playerView.player = itemPlayer

        val dataSourceFactory = DefaultDataSource.Factory(this)
        val mediaSourceFactory = ProgressiveMediaSource.Factory(dataSourceFactory)
        val uri = RawResourceDataSource.buildRawResourceUri(R.raw.pay_show)
        val mediaSource: MediaSource = mediaSourceFactory.createMediaSource(MediaItem.fromUri(uri))

        // Resets to the start, loops the one clip forever, stays silent, and plays as soon as it
        // is prepared.
        itemPlayer?.apply {
            setMediaSource(mediaSource, true)   //设置媒体资源并重置播放位置
            repeatMode = Player.REPEAT_MODE_ONE //单曲循环
            volume = 0f //不播放声音
            prepare()   //准备就绪
            playWhenReady = true    //准备就绪即播放
        }
    }

    /**
     * isH5OpenFailure takes priority. Otherwise prePrevPage is used when present, else prevPage.
     * Example: prevPage "H5OpenVIPActivity" with prePrevPage "MineFragment" gives fromPage "个人中心".
     */
    private fun insertPageVisitCode() {
        val detailsJson = JSONObject()
        if (isH5OpenFailure) {
            detailsJson.put("fromPage", "话费支付页")
        } else {
            if (prePrevPage != null) {
                getInsertCodeDetails(prePrevPage, detailsJson)
            } else {
                getInsertCodeDetails(prevPage, detailsJson)
            }
        }

        insertCodeClickEvent(
            this,
            "magicapp_view_order_sanfang",
            detailsJson.toString(),
            "访问三方支付页面",
            prevPage?:"",
            ""
        )
    }

    /**
     * 曝光埋点详情
     */
    private fun getInsertCodeDetails(prevPage: String?, detailsJson: JSONObject) {
        // A page name not in this list leaves detailsJson without fromPage, so the event carries
        // an empty JSON object.
        if (prevPage != null) {
            when (prevPage) {
                "SplashActivity" -> {// 全屏登录页
                    detailsJson.put("fromPage", "全屏登录页")
                }

                "HomePageActivity" -> {// 首页
                    detailsJson.put("fromPage", "首页页面底部悬浮订购")
                }

                "MineFragment" -> {// 个人中心
                    detailsJson.put("fromPage", "个人中心")
                }

                "H5OpenVIPActivity" -> {
                    detailsJson.put("fromPage", "话费支付页")
                }

                "WallpaperDetailActivity" -> {
                    detailsJson.put("fromPage", "付费壁纸")
                }

                "LiveWallpapersFragment" -> {// 动态时钟
                    detailsJson.put("fromPage", "付费动态时钟")
                }

                "CallShowDetailActivity" -> {// 付费来电秀
                    detailsJson.put("fromPage", "付费来电秀")
                }

                "WidgetCustomActivity" -> { //付费组件
                    detailsJson.put("fromPage", "付费组件")
                }
            }
        }
    }

    /**
     * Runs on create and again after each login path succeeds. In the logged-out branch, tapping
     * the name area starts login and the bind state is checked.
     */
    private fun initUserInfo() {
        val userInfo = UserInfoCache.getCache(this)
        if (userInfo == null) {//未登录
            binding.nameTv.text = "未登录"
            binding.headIv.setImageResource(R.mipmap.ic_head_no_login)
            binding.turnIv.visibility = View.VISIBLE
            binding.nameLayout.setOnClickListener {
                startOneKeyLogin()
            }
            jungleUserIsBind()
        } else {//已登录
            binding.nameTv.text = desensitizePhoneNumber(userInfo.mobile)
            binding.headIv.setImageResource(R.mipmap.ic_head_default)
            binding.turnIv.visibility = View.GONE
        }
    }

    /**
     * The server result is cast to Boolean. A non-200 code, a null response, a failed cast or a
     * network error is swallowed, and userIsBind keeps its previous value.
     */
    private fun jungleUserIsBind() {
        lifecycleScope.launch {
            try {
                val data = withContext(Dispatchers.IO) {
                    RetrofitClient.getInstance().apiService.jungleUserIsBind(ApiService.JungleUserBindBody())
                }
                if (data != null) {
                    if (data.code == 200) {
                        userIsBind = data.result as Boolean
                    }
                }
            } catch (e: Exception) {
            }
        }
    }

    /**
     * A one-key login success refreshes the header and prices directly. On failure it falls back
     * to the verify-code screen through activityResultLauncher, which refreshes when that screen
     * returns 1100.
     */
    private fun startOneKeyLogin() {
        val loginHelper = LoginHelper(lifecycleScope)
        loginHelper.startOneKeyLogin(this, object : LoginHelper.LoginCallback {
            override fun onSuccess(userInfo: UserInfo) {
                initUserInfo()
                getPriceList()
            }

            override fun onOneKeyLoginFailure() {
                val intent = Intent(this@UserVipActivity, VerifyCodeLoginDialogActivity::class.java)
                activityResultLauncher.launch(intent)
            }
        })
    }

    private fun showFromH5OpenVipDialog() {
        FromH5OpenVipTipsDialog(this).show()
    }

    /**
     * Prices are requested for Constant.uid. A null response, a non-200 code, a null result or an
     * exception leaves the list unrendered and vipPriceBean unchanged.
     */
    private fun getPriceList() {
        lifecycleScope.launch {
            try {
                val data = withContext(Dispatchers.IO) {
                    RetrofitClient.getInstance().apiService.vipPriceList(Constant.uid)
                }
                if (data != null) {
                    if (data.code == 200) {
                        if (data.result != null) {
                            setPriceAdapter(data.result!!.toMutableList())
                        }
                    }
                }
            } catch (e: Exception) {
            }
        }
    }

    /**
     * Picks the default plan. With no membershipProductId the first item is chosen; otherwise the
     * item whose id matches is chosen, falling back to the first. Example: ids [a, b, c] with
     * membershipProductId b selects b, and with z selects a. If several items share the id, all
     * are marked and the last becomes vipPriceBean. An empty list selects nothing.
     */
    private fun setPriceAdapter(list: MutableList<VipPriceBean>) {
        if (Constant.membershipProductId.isNullOrEmpty()) {// 无当前套餐时默认选中第一个
            if (list.size > 0) {
                vipPriceBean = list[0]
                list[0].isSelected = true
            }
        } else {
            var isHaveKeyValue = false
            // 设置默认选中套餐
            for (i in list.indices) {
                val isSelected = list[i].id == Constant.membershipProductId
                if (isSelected) {
                    vipPriceBean = list[i]
                    list[i].isSelected = true
                    isHaveKeyValue = true
                }
            }

            if (!isHaveKeyValue) {
                if (list.size > 0) {
                    vipPriceBean = list[0]
                    list[0].isSelected = true
                }
            }
        }

        // A new layout manager and adapter are built on every call, so a reload after login
        // replaces the previous list entirely.
        val linearLayoutManager = LinearLayoutManager(this)
        linearLayoutManager.orientation = LinearLayoutManager.HORIZONTAL
        binding.recyclerView.layoutManager = linearLayoutManager
        val rvAdapter = VipPriceRvAdapter(this, list)
        binding.recyclerView.adapter = rvAdapter
        rvAdapter.listener = (object : VipPriceRvAdapter.OnItemClickChangeListener {
            // Clears every flag before marking the tapped item, so exactly one plan shows as
            // selected. Resetting isShowBack lets back show the retention dialog again for the new
            // plan.
            override fun onItemClickChange(position: Int) {
                for (i in list.indices) {
                    list[i].isSelected = false
                }
                list[position].isSelected = true
                vipPriceBean = list[position]
                isShowBack = false
                rvAdapter.notifyDataSetChanged()
            }
        })
    }

    private fun clickListener() {
        // With no plan loaded, back exits. The first press with a plan logs type 3 and opens the
        // retention dialog, and a second press exits; confirming in the dialog reorders as type 1.
        binding.backIv.setOnClickListener {
            if (vipPriceBean == null) {
                finishActivity()
            } else {
                if (isShowBack) {
                    finishActivity()
                } else {
                    isShowBack = true
                    insertCodePay(3)
                    // 弹窗
                    val payCancelDialog = VipPayCancelDialog(this, vipPriceBean!!)
                    payCancelDialog.show()
                    payCancelDialog.binding.confirmTv.setOnClickListener {
                        payCancelDialog.dismiss()
                        confirmCreateOrder(1)
                    }
                }
            }
        }

        binding.userServiceXieyiTv.setOnClickListener {
            // 跳转会员服务协议
            val intent = Intent(this, WebActivity::class.java)
                .putExtra("title", "会员服务协议")
                .putExtra("url", "https://docs.example/app_embed_common/?id=1955804096961257473&channelId=demoWallpaper")
            startActivity(intent)
        }

        // The two pay layouts act as a pair: each click selects one background, deselects the
        // other and sets payway (2 WeChat, 1 Alipay).
        binding.wxPayLayout.setOnClickListener {
            binding.wxPayLayout.setBackgroundResource(R.drawable.shape_bg_pay_selected)
            binding.alipayLayout.setBackgroundResource(R.drawable.shape_bg_pay_selected_no)
            payway = 2
        }

        binding.alipayLayout.setOnClickListener {
            binding.wxPayLayout.setBackgroundResource(R.drawable.shape_bg_pay_selected_no)
            binding.alipayLayout.setBackgroundResource(R.drawable.shape_bg_pay_selected)
            payway = 1
        }

        // Type 0 marks an order started from the main button rather than from a retention dialog.
        binding.confirmTv.setOnClickListener {
            confirmCreateOrder(0)
        }
    }

    /**
     * type only selects the analytics event. When logged out and bound, login starts and no event
     * or order happens. When logged out and unbound, the order is created anyway with
     * Constant.uid. When logged in, the event is logged and the order created.
     */
    private fun confirmCreateOrder(type: Int) {
        if (vipPriceBean != null) {
            if (UserInfoCache.getCache(this) == null) {
                if (userIsBind) {
                    startOneKeyLogin()
                } else {
                    insertCodePay(type)
                    createOrder()
                }
            } else {
                insertCodePay(type)
                createOrder()
            }
        } else {
            toastShort("请选择套餐")
        }
    }

    /**
     * 点击埋点
     */
    private fun insertCodePay(type: Int) {
        // type=0 首次选中开通; type=1 首次挽留再次展示; type=2 支付调起之后挽留在次展示; type=3 首次取消; type=4 支付调起取消; type=5 支付成功
        try {
            // Any null among vipPriceBean, its id, its actualPrice or prevPage throws inside this
            // try, and the catch drops the event without logging.
            val jsonObject = JSONObject()
            jsonObject.put("payWay", if (payway == 2) "微信" else "支付宝")
            jsonObject.put("productId", vipPriceBean?.id!!)
            jsonObject.put("payMoney", vipPriceBean?.actualPrice!!)

            // Both names default to the type 0 values, so type 0 or any unlisted type reports as
            // the main open-now click.
            var codeName = "magicapp_click_order_sanfang"
            when (type) {
                1 -> {
                    codeName = "magicapp_click_order_sanfang_exit_retention"
                }

                2 -> {
                    codeName = "magicapp_click_order_sanfang_retention"
                }

                3 -> {
                    codeName = "magicapp_view_order_sanfang_exit_retention"
                }

                4 -> {
                    codeName = "magicapp_view_order_sanfang_retention"
                }

                5 -> {
                    codeName = "magicapp_click_order_sanfang_success"
                }
            }

            var eventName = "点击三方支付-立即开通按钮"
            when (type) {
                1 -> {
                    eventName = "三方支付-页面退出挽留点击"
                }

                2 -> {
                    eventName = "三方支付-支付调起后退出挽留点击"
                }

                3 -> {
                    eventName = "三方支付-页面退出挽留弹窗访问"
                }

                4 -> {
                    eventName = "三方支付-支付调起后退出挽留弹窗访问"
                }

                5 -> {
                    eventName = "三方支付开通成功"
                }
            }

            insertCodeClickEvent(
                this,
                codeName,
                jsonObject.toString(),
                eventName,
                prevPage!!,
                prevPage!!
            )
        } catch (e: Exception) {
        }
    }

    /**
     * Shows the loading dialog and hides it on both the normal and the exception path before any
     * pay SDK starts. payType 1 goes to Alipay, which reports back through mHandler. Any other
     * result goes to WeChat only when wechatPayParam exists, and the outcome returns later through
     * EventBus.
     */
    private fun createOrder() {
        showLoadingDialog()
        lifecycleScope.launch {
            try {
                val data = withContext(Dispatchers.IO) {
                    RetrofitClient.getInstance().apiService.createOrder(
                        ApiService.CreateOrderBody(
                            Constant.uid,
                            vipPriceBean?.id!!,
                            payway, vipPriceBean?.actualPrice!!
                        )
                    )
                }
                dismissLoadingDialog()
                if (data != null) {
                    if (data.success == true) {
                        if (data.result != null && data.result?.payType == 1) {
                            Log.e(TAG, "createOrder: result?.result?.alipayParam = ${data.result?.alipayParam}")
                            Alipay(this@UserVipActivity, data.result?.alipayParam, mHandler).pay()
                        } else {
                            if (data.result?.wechatPayParam != null) {
                                WxPay(this@UserVipActivity, data.result?.wechatPayParam!!).pay()
                            } else {
                                toastShort("订单创建失败，请重试")
                            }
                        }
                    } else {
                        toastShort("订单创建失败，请重试")
                    }
                } else {
                    toastShort("订单创建失败，请重试")
                }
            } catch (e: Exception) {
                dismissLoadingDialog()
                toastShort("订单创建失败，请重试")
            }
        }
    }

    /**
     * Delivered on the main thread, so dialogs can be shown directly. Results other than the two
     * WeChat constants are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(messageEvent: EventBusNotifyEvent) {
        if (messageEvent.result == Constant.WX_PAY_SUCCESS) {
            insertCodePay(5)
            showPaySuccessDialog()
        } else if (messageEvent.result == Constant.WX_PAY_CANCEL) {
            showCancelPayDialog()
        }
    }

    /**
     * Bound to the main looper so the Alipay callback can open dialogs. Messages whose what is not
     * ALIPAY_FLAG are ignored.
     */
    private val mHandler: Handler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            if (msg.what == Constant.ALIPAY_FLAG) {
                //支付宝支付
                @Suppress("UNCHECKED_CAST")
                val result = PayResult(msg.obj as Map<String?, String?>)
                L.e("支付结果：$result")
                //同步返回结果判断
                val resultStatus = result.getResultStatus()
                // 判断 resultStatus 为9000则代表支付成功
                if (TextUtils.equals(resultStatus, "9000")) {
                    insertCodePay(5)
                    showPaySuccessDialog()
                } else if (TextUtils.equals(resultStatus, "6001")) {
                    showCancelPayDialog()
                } else {
                    toast("支付失败")
                }
            }
        }
    }

    /**
     * The success dialog's confirm button closes the page through finishActivity, so a user who
     * came from login still lands on the home page.
     */
    private fun showPaySuccessDialog() {
        val vipPaySuccessDialog = VipPaySuccessDialog(this)
        vipPaySuccessDialog.show()
        vipPaySuccessDialog.binding.confirmTv.setOnClickListener {
            vipPaySuccessDialog.dismiss()
            finishActivity()
        }
    }

    /**
     * Logs type 4, and its confirm reorders as type 2. It never touches isShowBack, so it can
     * appear after every cancelled payment. Nothing happens when no plan is selected.
     */
    private fun showCancelPayDialog() {
        if (vipPriceBean != null) {
            insertCodePay(4)
            // 弹窗
            val payCancelDialog = VipPayCancelDialog(this, vipPriceBean!!)
            payCancelDialog.show()
            payCancelDialog.binding.confirmTv.setOnClickListener {
                payCancelDialog.dismiss()
                confirmCreateOrder(2)
            }
        }
    }

    /**
     * When the page was opened right after login, the home page is started before finishing, so
     * the user does not fall back to the login flow.
     */
    private fun finishActivity() {
        if (isFirstLogin) {
            startActivity(Intent(mContext, HomePageActivity::class.java))
            finish()
        } else {
            finish()
        }
    }

    private var itemPlayer: ExoPlayer? = null

    override fun onDestroy() {
        // Mirrors the setup in onCreate: the EventBus registration is removed and the player is
        // released.
        super.onDestroy()
        EventBus.getDefault().unregister(this)
        itemPlayer?.release()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // The hardware back key reuses the back button's handler, so both share the retention
        // logic. Returning true stops the default finish.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_DOWN) {
            binding.backIv.callOnClick()
            return true
        }
        return super.onKeyDown(keyCode, event)
    }
}
