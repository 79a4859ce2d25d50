/*
 * Shows the user's login and membership state on a swipe-to-refresh page, and routes taps to
 * service, login, membership and settings screens. Each onResume, and each pull-down while a token
 * is present, loads the user over the API off the main thread and passes the result to
 * updateUserInfo, which sets every status view. Actions that need an account fall back to
 * startOneKeyLogin when no token or cached user exists. The fragment registers with EventBus in
 * onCreateView and unregisters in onDestroyView, so it receives the agreement event only while its
 * view exists.
 */
package com.norrezo.magic.mine

import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.lifecycle.lifecycleScope

import com.norrezo.magic.R
import com.norrezo.magic.api.RetrofitClient
import com.norrezo.magic.base.BaseFragment
import com.norrezo.magic.databinding.FragmentMineBinding
import com.norrezo.magic.login.HomeLoginHelper
import com.norrezo.magic.login.VerifyCodeLoginActivity
import com.norrezo.magic.login.bean.UserInfo
import com.norrezo.magic.login.bean.UserInfoCache
import com.norrezo.magic.util.Constant
import com.norrezo.magic.util.EventBusNotifyEvent
import com.norrezo.magic.util.desensitizePhoneNumber
import com.norrezo.magic.util.WxApiUtils
import com.norrezo.magic.widget.LoadingDialog
import com.norrezo.magic.widget.MyToast
import com.norrezo.magic.widget.PhoneServiceDialog
import com.norrezo.magic.widget.WidgetStabilityDialog
import com.chuanglan.shanyan_sdk.OneKeyLoginManager

import java.net.SocketTimeoutException
import java.net.UnknownHostException

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONObject

class MineFragment : BaseFragment() {

    private lateinit var binding: FragmentMineBinding
    private val TAG = javaClass.simpleName
    /**
     * Created and cleared by the base class helpers showLoadingDialog and dismissLoadingDialog,
     * which refreshVipState calls around its request.
     */
    private var loadingDialog: LoadingDialog? = null

    /**
     * Lets the host handle taps that this fragment does not open itself; it passes 0 for the VIP
     * widget entry and 1 for the VIP wallpaper entry.
     */
    interface OnMineClickChangeListener {
        fun onMineClick(type: Int)
    }

    var mineListener: OnMineClickChangeListener? = null

    /**
     * The one-key login singleton, read once when the fragment is built, and used by
     * onMessageEvent to resume a pending login.
     */
    private val instance = OneKeyLoginManager.getInstance()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentMineBinding.inflate(inflater, container, false)
        initRefresh()
        // EventBus throws if this object is already registered; the exception is swallowed so a
        // second registration leaves the existing one in place.
        try {
            EventBus.getDefault().register(this)
        } catch (e: Exception) {
        }
        clickListener()

        return binding.root
    }

    override fun onDestroyView() {
        // This pairs with the register call in onCreateView, so events stop reaching a fragment
        // whose binding belongs to a destroyed view.
        EventBus.getDefault().unregister(this)
        super.onDestroyView()
    }

    // 下拉刷新：已登录时重新拉取用户信息
    private fun initRefresh() {
        binding.refreshLayout.setColorSchemeColors(Color.parseColor("#96CE55"))
        // Without a token there is nothing to load, so the spinner is stopped at once rather than
        // left running.
        binding.refreshLayout.setOnRefreshListener {
            if (Constant.token.isNotEmpty()) {
                getUserInfo()
            } else {
                binding.refreshLayout.isRefreshing = false
            }
        }
    }


    override fun onResume() {
        super.onResume()
        // The page runs this every time it returns to the foreground, so status changes made on
        // other screens, such as a purchase or a logout, show up without a manual refresh.
        if (Constant.token.isNotEmpty()) {
            getUserInfo()
        } else {
            // 未登录，展示未登录状态
            updateUserInfo(null)
        }
    }

    /**
     * 获取用户信息，成功后刷新界面并缓存
     */
    private fun getUserInfo() {
        lifecycleScope.launch {
            try {
                val response = withContext(Dispatchers.IO) {
                    // The request sends the stored uid; a successful reply then overwrites
                    // Constant.uid with the server's id, so later calls use the server's value.
                    RetrofitClient.getInstance().apiService.getUserInfo(Constant.uid)
                }
                // A null response or success other than true changes nothing: the views keep their
                // previous state and nothing is cached.
                if (response?.success == true) {
                    updateUserInfo(response.result)
                    Constant.uid = response.result.id
                    UserInfoCache.cache(requireContext(), response.result)
                }
            } catch (e: Exception) {
                // Only unknown-host and timeout errors show a message; any other exception,
                // including a parse failure, is dropped without a notice.
                if (e is UnknownHostException) {
                    MyToast(requireContext(), "数据加载失败，请检查网络").show()
                } else if (e is SocketTimeoutException) {
                    MyToast(requireContext(), "数据加载失败，请稍后重试").show()
                }
            } finally {
                // This runs on success and on failure alike, so the pull-down spinner never stays
                // on after a request.
                binding.refreshLayout.isRefreshing = false
            }
        }
    }

    /**
     * 根据用户信息刷新登录状态和会员状态的展示，userInfo 为空时按未登录展示
     */
    private fun updateUserInfo(userInfo: UserInfo?) {
        // Every branch sets each layout it governs, so a later call fully replaces the state from
        // an earlier one, for example after logout.
        if (userInfo == null) {
            // 未登录
            binding.welcomeTv.visibility = View.VISIBLE
            binding.toLoginTipsTv.visibility = View.VISIBLE
            binding.toLoginIv.visibility = View.VISIBLE
            binding.phoneTv.visibility = View.GONE
            binding.phoneBottomTv.visibility = View.GONE
            binding.vipIv.visibility = View.GONE
            binding.headIv.setImageResource(R.mipmap.img_un_login)

            binding.vipNoLayout.visibility = View.VISIBLE
            binding.vipYesLayout.visibility = View.GONE
            binding.vipEndLayout.visibility = View.GONE
        } else {
            // 已登录
            binding.welcomeTv.visibility = View.GONE
            binding.toLoginTipsTv.visibility = View.GONE
            binding.toLoginIv.visibility = View.GONE
            binding.phoneTv.visibility = View.VISIBLE
            binding.headIv.setImageResource(R.mipmap.img_login)
            binding.phoneTv.text = desensitizePhoneNumber(userInfo.mobile)

            // A membershipStatus of 1 counts as an active membership; any other value goes to the
            // inactive branch below.
            if (userInfo.membershipStatus == 1) {
                // 会员有效
                binding.vipIv.visibility = View.VISIBLE
                binding.vipIv.setImageResource(R.mipmap.ic_user_vip)
                
                binding.phoneBottomTv.visibility = View.GONE
                binding.vipNoLayout.visibility = View.GONE
                binding.vipYesLayout.visibility = View.VISIBLE
                binding.vipEndLayout.visibility = View.GONE
                
                // Types 0 and 2 hide renewal and the expiry date. Type 1 shows renewal. Any other
                // type leaves both views as a previous call set them.
                if (userInfo.membershipType == 0 || userInfo.membershipType == 2) {
                    binding.xufeiButton.visibility = View.GONE
                    binding.vipEndTimeTv.visibility = View.GONE
                } else if (userInfo.membershipType == 1) {
                    binding.xufeiButton.visibility = View.VISIBLE
                    
                    // Only a non-permanent membership, where membershipForeverStatus is 0, shows
                    // an expiry date.
                    if (userInfo.membershipForeverStatus == 0) {
                        // 只展示到期时间中的日期部分
                        val rawExpireTime = userInfo.membershipExpiryTime
                        if (rawExpireTime != null && rawExpireTime.isNotEmpty()) {
                            // This keeps the text before the first space, so a value of the form
                            // "day time" is shown as just its day part followed by the expiry
                            // label.
                            val formattedTime = rawExpireTime.substring(0, rawExpireTime.indexOf(" "))
                            binding.vipEndTimeTv.visibility = View.VISIBLE
                            binding.vipEndTimeTv.text = "$formattedTime 到期"
                        } else {
                            binding.vipEndTimeTv.visibility = View.GONE
                        }
                    } else {
                        binding.vipEndTimeTv.visibility = View.GONE
                    }
                }
            } else {
                // 非有效会员
                binding.vipIv.visibility = View.GONE
                
                binding.phoneBottomTv.visibility = View.VISIBLE
                
                // When the membership is not active, a non-null expiry time marks a member whose
                // term has lapsed. That case gets the expired layout and the disabled VIP badge,
                // which turns vipIv back on after the line above hid it.
                if (userInfo.membershipExpiryTime != null) {
                    // 会员已过期
                    binding.vipNoLayout.visibility = View.GONE
                    binding.vipYesLayout.visibility = View.GONE
                    binding.vipEndLayout.visibility = View.VISIBLE
                    binding.vipIv.visibility = View.VISIBLE
                    binding.vipIv.setImageResource(R.mipmap.dis_vip)
                } else {
                    // 从未开通会员
                    binding.vipNoLayout.visibility = View.VISIBLE
                    binding.vipYesLayout.visibility = View.GONE
                    binding.vipEndLayout.visibility = View.GONE
                }
            }
        }
    }

    private fun clickListener() {
        // 拨打热线电话
        binding.phoneServiceTv.setOnClickListener {
            PhoneServiceDialog(requireContext()).show()
        }

        // 打开微信客服会话界面
        binding.onlineServiceLayout.setOnClickListener {
            WxApiUtils.openWxServiceChat(requireContext())
        }

        // 前往登录
        binding.toLoginIv.setOnClickListener {
            startOneKeyLogin()
        }

        // 刷新VIP状态
        binding.switchVipStateTv.setOnClickListener {
            // 查看本地缓存数据，若缓存存在，则获取本地用户 ID，通过接口获取当前账号 VIP 相关状态，若缓存不存在，则进行一键登录
            var userInfo = UserInfoCache.getCache(requireContext())
            if (userInfo != null) {
                refreshVipState(userInfo.id)
            } else {
                startOneKeyLogin()
            }
        }

        // 我创建的小组件
        binding.myWidgetsLayout.setOnClickListener {
            var userInfo = UserInfoCache.getCache(requireContext())
            if (userInfo == null) {
                startOneKeyLogin()
            } else {
                startActivity(Intent(context, MyWidgetsActivity::class.java))
            }
        }

        // 打开会员
        binding.openVipTv.setOnClickListener {
            if (Constant.token.isEmpty()) {
                startOneKeyLogin()
            } else {
                // Only a cached membership type of exactly CMCC_USER opens the H5 purchase page;
                // every other value, including none, opens the native VIP page.
                if (UserInfoCache.getMembershipType(requireContext()) == "CMCC_USER") {
                    startActivity(
                        Intent(requireContext(), H5OpenVIPActivity::class.java)
                            .putExtra("prevPage", TAG)
                    )
                } else {
                    startActivity(
                        Intent(requireContext(), UserVipActivity::class.java)
                            .putExtra("prevPage", TAG)
                    )
                }
            }
        }

        // 立即续费
        binding.xufeiButton.setOnClickListener {
            startActivity(
                Intent(requireContext(), UserVipActivity::class.java)
                    .putExtra("prevPage", TAG)
            )
        }

        // 立即续费
        binding.xufeiButton2.setOnClickListener {
            startActivity(
                Intent(requireContext(), UserVipActivity::class.java)
                    .putExtra("prevPage", TAG)
            )
        }

        // 跳转到VIP尊享小组件
        binding.vipWidgetLayout.setOnClickListener {
            // Nothing happens when no host has set mineListener.
            mineListener?.onMineClick(0)
        }

        // 跳转到VIP尊享壁纸
        binding.vipWallpaperLayout.setOnClickListener {
            mineListener?.onMineClick(1)
        }

        // 我的收藏
        binding.myCollectLayout.setOnClickListener {
            if (Constant.token.isEmpty()) {
                startOneKeyLogin()
            } else {
                // The request code 1101 identifies the reply from the collection page in this
                // fragment's result callback.
                startActivityForResult(Intent(requireContext(), MyCollectActivity::class.java), 1101)
            }
        }

        // 常见问题
        binding.problemLayout.setOnClickListener {
            // The device brand is added as the model query parameter so the help page can tailor
            // its content.
            var model: String = Build.BRAND
            var urlTemp =
                "https://help.example/app_embed_common/?id=1955819792751468546&channelId=maiheWallpaper&model=$model"
            var intent = Intent(requireContext(), WebActivity::class.java)
            intent.putExtra("url", urlTemp)
            intent.putExtra("title", "常见问题")
            startActivity(intent)
        }

        // 信息反馈
        binding.feedbackLayout.setOnClickListener {
            if (Constant.token.isEmpty()) {
                startOneKeyLogin()
            } else {
                startActivity(Intent(requireContext(), FeedbackActivity::class.java))
            }
        }

        // 前往设置页
        binding.settingLayout.setOnClickListener {
            startActivity(Intent(requireContext(), SettingActivity::class.java))
        }

        // 小组件稳定性
        binding.widgetStabilityLayout.setOnClickListener {
            WidgetStabilityDialog(requireContext()).show()
        }

    }

    // 刷新用户VIP服务状态，按服务器中最新状态展示
    private fun refreshVipState(userId: String) {
        // The dialog is shown before the coroutine starts and closed in finally, so it is closed
        // whether the request succeeds or throws.
        showLoadingDialog()
        lifecycleScope.launch {
            try {
                val response = withContext(Dispatchers.IO) {
                    RetrofitClient.getInstance().apiService.refreshVipState(userId)
                }
                // A null response or null result leaves the current display as it is.
                response?.result?.let { updateUserInfo(it) }
            } catch (e: Exception) {
            } finally {
                dismissLoadingDialog()
            }
        }
    }

    /**
     * 上报登录页浏览事件并发起一键登录
     */
    private fun startOneKeyLogin() {
        val jsonData = JSONObject()
        jsonData.put("fromPage", "个人中心")  // 设置页面来源
        // The page-view event is reported before the login flow starts, with "个人中心" as the source
        // page, so it is counted even when login fails or is cancelled.
        insertCodeClickEvent(
            requireContext(), this@MineFragment,
            "magicapp_view_login", jsonData.toString(),
            "全屏登录页浏览", TAG, TAG
        )
        
        // A new helper is made for each attempt and tied to this fragment's lifecycleScope, so its
        // work stops when the fragment's lifecycle ends.
        HomeLoginHelper(lifecycleScope).startOneKeyLogin(requireContext(), object : HomeLoginHelper.LoginCallback {
            override fun onSuccess(userInfo: UserInfo) {
                // Success updates the views from the returned user directly, without a second API
                // request.
                updateUserInfo(userInfo)
            }

            // When one-key login cannot finish, the user is sent to code login instead, so a way
            // to sign in is still offered.
            override fun onOneKeyLoginFailure() {
                // 一键登录失败，跳转验证码登录页
                startActivity(Intent(context, VerifyCodeLoginActivity::class.java))
            }

            // Backing out of the login page leaves the page unchanged.
            override fun onOneKeyLoginBack() {}
        })
    }

    // 用户同意协议后，勾选协议并继续一键登录
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: EventBusNotifyEvent) {
        // Every other event result is ignored here.
        when (event.result) {
            Constant.LOGIN_AGREE_XIEYI -> {
                // The agreement box is checked first so that the login click that follows goes
                // ahead with the agreement already accepted, continuing the login that was paused
                // for it.
                OneKeyLoginManager.getInstance().setCheckBoxValue(true)
                instance.performLoginClick()
            }
        }
    }

}
