/*
 * Fetches the current user's membership record on a background thread, caches it, and reports
 * through a callback whether the user is a member. getMemberShip stores the context and callback
 * in fields, shows a loading dialog, and then launches a coroutine in the lifecycle scope; the
 * finally block dismisses the dialog whether the request succeeds, fails or is cancelled. A failed
 * response whose code counts as an expired token starts one-key login, which falls back to the SMS
 * verification screen if it fails.
 */
package com.norrezo.magic.login

import android.content.Context
import android.content.Intent
import android.widget.Toast
import androidx.lifecycle.LifecycleCoroutineScope
import com.norrezo.magic.api.RetrofitClient
import com.norrezo.magic.login.bean.UserInfo
import com.norrezo.magic.login.bean.UserInfoCache
import com.norrezo.magic.util.Constant
import com.norrezo.magic.widget.LoadingDialog
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

//获取用户信息，判断用户是否會員
class UserInfoMemberShipHelper(private val lifecycleScope: LifecycleCoroutineScope) {
    private var context: Context? = null
    private var memberShipCallback: MemberShipCallback? = null
    private var loadingDialog: LoadingDialog? = null

    fun getMemberShip(context: Context, memberShipCallback: MemberShipCallback) {
        this.context = context
        this.memberShipCallback = memberShipCallback
        // This must run after the context field is set, because showLoadingDialog builds the
        // dialog from that field.
        showLoadingDialog()
        lifecycleScope.launch {
            // A thrown request error is shown to the user; the callback is not invoked in that case.
            try {
                //获取用户会员信息
                val userMemberShipInfo = withContext(Dispatchers.IO) {
                    // The request runs on the IO dispatcher so the network call stays off the main
                    // thread, and the result comes back on the lifecycle scope's dispatcher.
                    RetrofitClient.getInstance().apiService.getUserMemberShipInfo(Constant.uid)
                }
                if (userMemberShipInfo.success) {
                    //缓存个人信息和会员信息
                val userInfo = userMemberShipInfo.result
                UserInfoCache.cache(context, userInfo)
                // Only status 1 counts as a member, so any other value, such as 0, reports false.
                if (userInfo.membershipStatus == 1) {
                    //如果是会员回调isVip方法
                    memberShipCallback.isVip(true)
                } else {
                    //如果不是会员回调isVip方法
                    memberShipCallback.isVip(false)
                }

            } else {
                //如果uid失效 提示用户
                if (userMemberShipInfo.isTokenInvalid(userMemberShipInfo.code)) {
                    Toast.makeText(context, "登录信息已过期，请重新登录", Toast.LENGTH_SHORT).show()
                    context.let {
                        LoginHelper(lifecycleScope).startOneKeyLogin(
                            it,
                            object : LoginHelper.LoginCallback {
                                // Called when one-key login fails, and opens the SMS code screen
                                // instead.
                                override fun onOneKeyLoginFailure() {
                                    //调用短信验证页面
                                    val i = Intent(context, VerifyCodeLoginDialogActivity::class.java)
                                    context.startActivity(i)
                                }

                                override fun onSuccess(userInfo: UserInfo) {
                                }
                            })
                    }
                }
            }

            } catch (e: Exception) {
                // Cancellation is rethrown so that leaving the lifecycle stops the coroutine
                // instead of showing the failure toast.
                if (e is CancellationException) throw e
                //请求失败时提示用户
                Toast.makeText(context, "获取会员信息失败", Toast.LENGTH_SHORT).show()
            } finally {
                dismissLoadingDialog()
            }
        }

    }

    private fun showLoadingDialog() {
        // This stays null when no context is stored, which makes both show and dismiss do nothing.
        loadingDialog = context?.let { LoadingDialog(it, "加载中") }
        loadingDialog?.show()
    }

    private fun dismissLoadingDialog() {
        loadingDialog?.dismiss()
    }

    interface MemberShipCallback {
        fun isVip(isVip: Boolean)
    }
}
