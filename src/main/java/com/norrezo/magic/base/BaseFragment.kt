/*
 * Shared base for fragments that reports analytics events and shows a loading dialog and toasts.
 * onCreate launches a page-visit report, and subclasses call insertCodeClickEvent for clicks. Both
 * reports build the same ApiService.Code from the cached user, the Constant values, the carrier
 * label from getIspName and the app version, then send it on Dispatchers.IO and drop any
 * exception. Each showLoadingDialog call replaces the single stored dialog reference. Running
 * report jobs are kept in two fields and cancelled in onDestroyView.
 */
package com.norrezo.magic.base

import android.content.Context
import android.os.Bundle
import android.telephony.TelephonyManager

import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope

import com.norrezo.magic.api.ApiService
import com.norrezo.magic.api.RetrofitClient
import com.norrezo.magic.login.bean.UserInfoCache
import com.norrezo.magic.util.AppVersionUtil
import com.norrezo.magic.util.Constant
import com.norrezo.magic.widget.LoadingDialog
import com.norrezo.magic.widget.MyToast

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

open class BaseFragment : Fragment() {

    /**
     * Null until the first showLoadingDialog call; dismissLoadingDialog dismisses the dialog but
     * keeps the reference, so a second dismiss call reaches the same dialog again.
     */
    private var loadingDialog: LoadingDialog? = null
    /**
     * Each report launch overwrites its field, so these hold only the most recently launched job
     * of each kind, and onDestroyView cancels just those.
     */
    private var jobPageVisit: Job? = null
    private var jobClickEvent: Job? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Reports a visit each time the fragment is created, including re-creation after a
        // configuration change, and passes the fragment itself so its class names identify the
        // page.
        insertCodePageVisit(requireContext(), this)
    }

    fun toast(text: String) {
        MyToast(requireContext(), text).show()
    }

    fun showLoadingDialog() {
        // Closes any dialog still showing before storing the new one, so dismissLoadingDialog
        // always closes the dialog on screen.
        loadingDialog?.dismiss()
        loadingDialog = LoadingDialog(requireContext(), "加载中").apply { show() }
    }

    /**
     * Works like the no-argument version but shows the given text instead of the default label.
     */
    fun showLoadingDialog(content: String) {
        loadingDialog?.dismiss()
        loadingDialog = LoadingDialog(requireContext(), content).apply { show() }
    }

    fun dismissLoadingDialog() {
        loadingDialog?.dismiss()
    }

    /**
     * t is used only for its runtime class names; the user cache, carrier label and version are
     * all read on the IO dispatcher before the request is sent.
     */
    fun <T> insertCodePageVisit(context: Context, t: T?) {
        jobPageVisit = lifecycleScope.launch {
            withContext(Dispatchers.IO) {
                val userCache = UserInfoCache.getCache(context)
                val isp = getIspName(context)
                val versionName = AppVersionUtil.getAppVersionName(context)
                try {
                    t?.let {
                        // A null t sends nothing. For a class with no simple or qualified name,
                        // the !! throws, and the catch below drops the report. With no cached
                        // user, mobile and provinceName become empty, but subStatus and isLogin
                        // become the text "null".
                        RetrofitClient.getCodeInstance().apiService.insertCode(
                            code = ApiService.Code(
                                mobile = userCache?.mobile ?: "", //手机号
                                userId = Constant.uid, //uid
                                channel = Constant.sourceChannel, //来源
                                subChannel = Constant.channel, //渠道
                                pageName = t!!::class.simpleName!!, //页面ID
                                source = t!!::class.qualifiedName!!, //页面名称
                                eventName = "view_page", //事件ID，如view_page、click_button
                                eventChildCode = "", //事件类型ID，如click
                                provinceName = userCache?.province ?: "", //地区ID
                                trigger = "用户打开APP页面算一次正常访问曝光", //额外信息，如按钮ID、类型
                                prevPage = "", //上一个页面ID
                                nextPage = "", //下一个页面ID
                                subStatus = userCache?.membershipStatus.toString(), //是否为VIP页面,0-不是;1-是
                                isLogin = userCache?.loginType.toString(), //是否登录账号,0-未登录账号;1-已登录账号
                                ip = "", //IP（默认空）
                                isp = isp, //网络运营商（默认空）
                                appVersion = versionName //版本号
                            )
                        )
                    }
                } catch (e: Exception) {
                    // 上报失败时忽略
                }
            }
        }
    }

    /**
     *
     * @param context Context
     * @param t T?
     * @param eventName String  事件ID
     * @param idJson String    按钮ID
     * @param trigger String    额外信息
     * @param prevPage String    上一个页面ID
     * @param nextPage String    下一个页面ID
     */
    fun <T> insertCodeClickEvent(context: Context,
                            t: T?,
                            eventName: String,
                            idJson: String,
                            trigger: String,
                            prevPage: String,
                            nextPage: String
    ) {
        // Unlike the page-visit report, the carrier, user cache and version are read on
        // lifecycleScope's main dispatcher, and only the request itself moves to IO.
        jobClickEvent = lifecycleScope.launch {
            val isp = getIspName(context)
            val userInfo = UserInfoCache.getCache(context)
            val versionName = AppVersionUtil.getAppVersionName(context)
            withContext(Dispatchers.IO) {
                try {
                    // A null t sends nothing; eventName, idJson, trigger, prevPage and nextPage go
                    // into the request unchanged, and any failure, including a class with no
                    // simple name, is dropped by the catch.
                    t?.let {
                        RetrofitClient.getCodeInstance().apiService.insertCode(
                            code = ApiService.Code(
                                mobile = userInfo?.mobile ?: "", //手机号
                                userId = Constant.uid, //uid
                                channel = Constant.sourceChannel, //来源
                                subChannel = Constant.channel, //渠道
                                pageName = t!!::class.simpleName!!, //页面ID
                                source = t!!::class.qualifiedName!!, //页面名称
                                eventName = eventName, //事件ID，如view_page、click_button
                                eventChildCode = idJson, //事件类型ID，如click
                                provinceName = userInfo?.province ?: "", //地区ID
                                trigger = trigger, //额外信息，如按钮ID、类型
                                prevPage = prevPage, //上一个页面ID
                                nextPage = nextPage, //下一个页面ID
                                subStatus = userInfo?.membershipStatus.toString(), //是否为VIP页面,0-不是;1-是
                                isLogin = userInfo?.loginType.toString(), //是否登录账号,0-未登录账号;1-已登录账号
                                ip = "", //IP（默认空）
                                isp = isp, //网络运营商（默认空）
                                appVersion = versionName //版本号
                            )
                        )
                    }
                } catch (e: Exception) {
                    // 上报失败时忽略
                }
            }
        }
    }

    /**
     * Matches the SIM operator code exactly against the listed strings, so "46001" gives "Unicom
     * 联通"; any code not listed gives an empty string.
     */
    fun getIspName(context: Context): String {
        return when ((context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager).simOperator) {
            "46000", "46002", "46004", "46007", "46008" -> "Mobile 移动"
            "46001", "46006", "46009" -> "Unicom 联通"
            "46003", "46005", "46011" -> "Telecom 电信"
            "46020" -> "Tietong 铁通"
            else -> ""
        }
    }

    /**
     * The jobs are cancelled when the view is torn down, which happens before the fragment itself
     * is destroyed.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        jobPageVisit?.cancel()
        jobClickEvent?.cancel()
    }
}
