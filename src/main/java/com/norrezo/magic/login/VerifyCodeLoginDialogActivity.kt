/*
 * Runs a dialog-styled login screen where the user enters a phone number and an SMS code. The
 * phone field's watcher enables the get-code button once the number matches the pattern in
 * isPhone. Tapping that button requests a code over the API; on success a 60-second Timer posts
 * each remaining second to a main-looper Handler, which relabels the button. The login button
 * sends phone, code and app version; on success it stores the token and user, closes the one-key
 * auth screen and returns result 1100. isGettingCode is shared between the timer thread and the
 * phone watcher so typing cannot re-enable the button mid-countdown.
 */
package com.norrezo.magic.login

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.Rect
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.Editable
import android.text.SpannableString
import android.text.Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
import android.text.TextPaint
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.util.Log
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.LinearLayout

import androidx.lifecycle.lifecycleScope

import com.norrezo.magic.R
import com.norrezo.magic.api.ApiService
import com.norrezo.magic.api.BaseResult
import com.norrezo.magic.api.RetrofitClient
import com.norrezo.magic.base.BaseActivity
import com.norrezo.magic.databinding.ActivityVerifyCodeDialogBinding
import com.norrezo.magic.login.bean.UserInfo
import com.norrezo.magic.login.bean.UserInfoCache
import com.norrezo.magic.mine.WebActivity
import com.norrezo.magic.util.AppVersionUtil
import com.norrezo.magic.util.Constant
import com.norrezo.magic.util.SharedPreferencesHelper
import com.norrezo.magic.util.SpannableStringUtil
import com.norrezo.magic.widget.LoginXieyiDialog
import com.chuanglan.shanyan_sdk.OneKeyLoginManager

import java.lang.ref.WeakReference
import java.util.Timer
import java.util.TimerTask

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class VerifyCodeLoginDialogActivity : BaseActivity() {
    private lateinit var binding: ActivityVerifyCodeDialogBinding
    /**
     * Created in startTimer and cancelled on a failed code request and in onDestroy, so no
     * countdown messages outlive the screen.
     */
    private var timer: Timer? = null
    private var timerTask: TimerTask? = null
    /**
     * True from startTimer until the countdown has sent 0; while true the phone watcher leaves the
     * get-code button's state to the Handler.
     */
    private var isGettingCode = false
    /**
     * Bottom gap measured while the keyboard is hidden, subtracted later so the content margin
     * covers only the keyboard itself.
     */
    private var contentToBottomHeight: Int = 0

    /**
     * Holds the activity weakly so messages still queued after the screen closes neither keep it
     * alive nor touch a dead view; arg1 carries the seconds left.
     */
    private class LocalHandler(looper: Looper, activity: VerifyCodeLoginDialogActivity) : Handler(looper) {
        private val weakActivity: WeakReference<VerifyCodeLoginDialogActivity> = WeakReference(activity)
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            val activity = weakActivity.get()
            val tvGetVerifyCode = activity?.binding?.tvGetVerifyCode

            // Zero ends the countdown and restores the green, enabled resend state; any other
            // value, e.g. 42, shows that count with the button grey and disabled.
            if (msg.arg1 == 0) {
                tvGetVerifyCode?.text = "重新发送"
                tvGetVerifyCode?.setBackgroundResource(R.drawable.shape_bg_green)
                tvGetVerifyCode?.setTextColor(Color.parseColor("#FFFFFF"))
                tvGetVerifyCode?.isEnabled = true
            } else {
                tvGetVerifyCode?.text = "${msg.arg1}秒后重新发送"
                tvGetVerifyCode?.setBackgroundResource(R.drawable.shape_bg_gray_get_code)
                tvGetVerifyCode?.setTextColor(Color.parseColor("#CCCCCC"))
                tvGetVerifyCode?.isEnabled = false
            }
        }
    }

    private var handler: LocalHandler? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTheme(R.style.VerifyCodeLoginTheme)
        binding = ActivityVerifyCodeDialogBinding.inflate(layoutInflater)
        // Created before the listeners so the timer always has a target, and bound to the main
        // looper so view updates run on the UI thread.
        handler = LocalHandler(Looper.getMainLooper(), this)
        clickListener()
        initXieyiText()
        setContentView(binding.root)
        // Example: decor height 2000 and visible bottom 1200 give a keyboard height of 800, above
        // 300 (15%), so the margin becomes 800 minus the gap saved while hidden. With a visible
        // bottom of 1900, the 100 is stored as that gap instead.
        window.decorView.viewTreeObserver.addOnGlobalLayoutListener {
            val rect = Rect()
            window.decorView.getWindowVisibleDisplayFrame(rect)
            val screenHeight = window.decorView.height
            val keyboardHeight = screenHeight - rect.bottom
            //判断键盘高度占据屏幕高度是否大于百分之15，大于则键盘弹出否则隐藏
            if (keyboardHeight > screenHeight * 0.15) {
                val rootViewParams = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT
                )
                rootViewParams.bottomMargin = keyboardHeight - contentToBottomHeight
                // Params are only replaced when the margin changes; assigning them requests
                // another layout, which would fire this listener again.
                if ((binding.llContent.layoutParams as LinearLayout.LayoutParams).bottomMargin != rootViewParams.bottomMargin) binding.llContent.layoutParams = rootViewParams

            } else {
                contentToBottomHeight = keyboardHeight
                val rootViewParams = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT
                )
                rootViewParams.bottomMargin = 0
                if ((binding.llContent.layoutParams as LinearLayout.LayoutParams).bottomMargin != rootViewParams.bottomMargin) binding.llContent.layoutParams = rootViewParams
            }
        }

    }

    /**
     * An activity only receives touches that no view consumed; a touch outside the window bounds
     * closes the dialog.
     */
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        if (event?.let { isOutOfBounds(mContext, it) } == true) {
            finish()
            return true
        }
        return super.onTouchEvent(event)
    }

    /**
     * 判断是否超出边界
     */
    private fun isOutOfBounds(context: Context, event: MotionEvent): Boolean {
        // Coordinates are window-relative, so a touch outside shows up as negative or larger than
        // the decor size. The scaled slop adds a small tolerance before it counts.
        val x = event.x.toInt()
        val y = event.y.toInt()
        val slop = ViewConfiguration.get(context).scaledWindowTouchSlop
        val decorView = window.decorView
        return x < -slop || y < -slop || x > decorView.width + slop || y > decorView.height + slop
    }

    private fun clickListener() {


        binding.ivBack.setOnClickListener {
            finish()
        }
        binding.edtPhone.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            // Refreshes the login button on every edit, but only changes the get-code button when
            // no countdown is running.
            override fun afterTextChanged(s: Editable?) {
                updateVerifyCodeLoginBtn()
                if (!isGettingCode) {
                    if (isPhone(binding.edtPhone.text.toString())) {
                        binding.tvGetVerifyCode.setBackgroundResource(R.drawable.shape_bg_green)
                        binding.tvGetVerifyCode.setTextColor(Color.parseColor("#FFFFFF"))
                        binding.tvGetVerifyCode.isEnabled = true

                    } else {
                        binding.tvGetVerifyCode.setBackgroundResource(R.drawable.shape_bg_gray_get_code)
                        binding.tvGetVerifyCode.setTextColor(Color.parseColor("#cccccc"))
                        binding.tvGetVerifyCode.isEnabled = false
                    }
                }
            }

        })
        // Checks the number for emptiness first, then the pattern, each with its own toast, before
        // any request is sent.
        binding.tvGetVerifyCode.setOnClickListener {
            val phone = binding.edtPhone.text.toString()
            if (phone.isEmpty()) {
                toast("请输入手机号")
                return@setOnClickListener
            }
            if (!isPhone(phone)) {
                toast("请输入正确的手机号")
                return@setOnClickListener
            }
            getVerifyCode(phone)
        }
        binding.edtVerifyCode.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                updateVerifyCodeLoginBtn()
            }

        })
        // Checks run in order: phone empty, code empty, code length not 6, phone pattern. Only
        // then does the agreement flag decide between logging in directly and showing the
        // agreement dialog.
        binding.tvVerifyCodeLogin.setOnClickListener {
            val phone = binding.edtPhone.text.toString()
            val verifyCode = binding.edtVerifyCode.text.toString()
            if (phone.isEmpty()) {
                toastShort("请输入手机号")
                return@setOnClickListener
            }
            if (verifyCode.isEmpty()) {
                toastShort("请输入验证码")
                return@setOnClickListener
            }
            if (verifyCode.length != 6) {
                toastShort("请输入6位验证码")
                return@setOnClickListener
            }
            if (!isPhone(phone)) {
                toastShort("请输入正确的手机号")
                return@setOnClickListener
            }
            if (binding.ivAgree.isSelected) {
                codeLogin(phone, verifyCode)
            } else {
                showXieyiDialog(phone, verifyCode)
            }


        }
        // The selected state of this icon is the only record that the user agreed to the terms.
        binding.ivAgree.setOnClickListener {
            binding.ivAgree.isSelected = !binding.ivAgree.isSelected
        }
    }

    /**
     * Disables the button at once so repeated taps cannot send duplicate requests while the call
     * runs on the IO dispatcher. A code of 200 starts the countdown and focuses the code field.
     * Any other code, a null result or an exception shows resend again and clears the countdown
     * state.
     */
    private fun getVerifyCode(mobile: String) {
        binding.tvGetVerifyCode.isEnabled = false
        lifecycleScope.launch {
            try {
                var result: BaseResult<String>? = null
                withContext(Dispatchers.IO) {
                    // Assigned inside the IO block and read after it returns on the main thread.
                    result = RetrofitClient.getInstance().apiService.getVerifyCode(
                        Constant.GET_CODE_TYPE_LOGIN, mobile
                    )
                    return@withContext
                }

                if (result != null) {
                    if (200 == result!!.code) {
                        toast("验证码已发送")
                        startTimer()
                        binding.edtVerifyCode.requestFocus()
                    } else {
                        toastShort(result!!.message.toString())
                        binding.tvGetVerifyCode.isEnabled = true
                        binding.tvGetVerifyCode.text = "重新发送"
                        binding.tvGetVerifyCode.setTextColor(resources.getColor(R.color.white))
                        binding.tvGetVerifyCode.setBackgroundResource(R.drawable.shape_bg_green)
                        isGettingCode = false
                        timer?.cancel()
                        timer = null
                        timerTask = null
                    }
                } else {
                    toastShort(result?.message.toString())
                    binding.tvGetVerifyCode.isEnabled = true
                    binding.tvGetVerifyCode.text = "重新发送"
                    binding.tvGetVerifyCode.setTextColor(resources.getColor(R.color.white))
                    binding.tvGetVerifyCode.setBackgroundResource(R.drawable.shape_bg_green)
                    isGettingCode = false
                    timer?.cancel()
                    timer = null
                    timerTask = null
                }
            } catch (e: Exception) {
                Log.e("TAG", "getVerifyCode: ${e}", )
                binding.tvGetVerifyCode.isEnabled = true
                binding.tvGetVerifyCode.text = "重新发送"
                binding.tvGetVerifyCode.setTextColor(resources.getColor(R.color.white))
                binding.tvGetVerifyCode.setBackgroundResource(R.drawable.shape_bg_green)
                isGettingCode = false
                timer?.cancel()
                timer = null
                timerTask = null
            }
        }

    }

    /**
     * Runs the login call on IO. Cancellation is rethrown so the lifecycle scope can stop it when
     * the screen is destroyed. Any other failure shows a network toast and returns before the
     * result is read. Only a 200 code stores credentials; other codes show the server message.
     */
    private fun codeLogin(phone: String, code: String) {

        lifecycleScope.launch {
            var result: BaseResult<UserInfo>? = null
            try {
            withContext(Dispatchers.IO) {
                val version = AppVersionUtil.getAppVersionName(this@VerifyCodeLoginDialogActivity)
                result = RetrofitClient.getInstance().apiService.codeLogin(
                    ApiService.CodeLoginBody(
                        mobile = phone,
                        captcha = code,
                        appVersion = version
                    )
                )
                return@withContext
            }
            } catch (e: Exception) {
                if (e is CancellationException) throw e
                Log.e("TAG", "codeLogin: ${e}")
                toastShort("登录失败，请检查网络")
                return@launch
            }
            if (result?.code == 200) {
                result?.let {
                    // Caches the user, persists the token under "TOKEN" and mirrors token and id
                    // into Constant for the rest of the app.
                    UserInfoCache.cache(this@VerifyCodeLoginDialogActivity, it.result) // 缓存个人信息
                    SharedPreferencesHelper(this@VerifyCodeLoginDialogActivity).putString(
                        "TOKEN", it.token
                    ) // 保存本地
                    Constant.token = it.token
                    Constant.uid = it.result.id
                    toastShort("登录成功")

                    // Closes the one-key login auth screen, then hands result code 1100 back to
                    // the caller before closing.
                    OneKeyLoginManager.getInstance().finishAuthActivity() // 一键登录销毁
                    setResult(1100, Intent())
                    finish()

                }
            } else {
                toastShort(result?.message.toString())
            }
        }
    }

    /**
     * Confirming dismisses the dialog and logs in with the values captured at tap time. The
     * agreement icon's selection is left unchanged.
     */
    private fun showXieyiDialog(phone: String, code: String) {
        val xieyiDialog = LoginXieyiDialog(this)
        xieyiDialog.show()
        xieyiDialog.binding.confirmTv.setOnClickListener {
            xieyiDialog.dismiss()
            codeLogin(phone, code)
        }
    }

    /**
     * Only a coarse gate, length 11 and any code. The exact pattern and the 6-digit length are
     * checked on click.
     */
    private fun updateVerifyCodeLoginBtn() {
        if (binding.edtPhone.text.length == 11 && binding.edtVerifyCode.text.isNotEmpty()) {
            binding.tvVerifyCodeLogin.isSelected = true
            binding.tvVerifyCodeLogin.isEnabled = true
        } else {
            binding.tvVerifyCodeLogin.isSelected = false
            binding.tvVerifyCodeLogin.isEnabled = false
        }
    }

    private fun isPhone(phone: String): Boolean {
        // Matches 11 digits starting with 1 and a second digit from 3 to 9: "13812345678" matches,
        // "12812345678" does not.
        val regex = "^1[3456789]\\d{9}$"
        return phone.matches(regex.toRegex())
    }

    /**
     * The first run comes with no delay, then one per second. The run sends the current i (60, 59,
     * …, 0) and then decrements it: 61 messages in all. After 0 is sent, i becomes -1 and the
     * timer cancels itself. i is captured by the task and only changed on the timer thread.
     */
    private fun startTimer() {
        var i = 60
        isGettingCode = true
        timer = Timer()
        val task = object : TimerTask() {
            override fun run() {
                val msg = Message.obtain()
                msg.arg1 = i
                handler?.sendMessage(msg)
                i -= 1
                //倒计时结束 将计时器关闭
                if (i < 0) {
                    isGettingCode = false
                    timer?.cancel()
                }
            }
        }
        timerTask = task
        timer?.schedule(task, 0, 1000)
    }

    /**
     * Opens the user agreement page in WebActivity, passing title and URL as extras.
     * updateDrawState paints the link red with no underline.
     */
    private val click01 = object : ClickableSpan() {
        override fun onClick(widget: View) {
            startActivity(
                Intent(
                    this@VerifyCodeLoginDialogActivity, WebActivity::class.java
                )
                    .putExtra("title", "用户协议")
                    .putExtra("url", "https://docs.example/app_embed_common/?id=1955806419255107585&channelId=demoChannel")
            )
        }

        override fun updateDrawState(ds: TextPaint) {
            super.updateDrawState(ds)
            ds.color = resources.getColor(R.color.red)
            ds.isUnderlineText = false
        }
    }
    /**
     * Same as click01, but for the privacy policy page.
     */
    private val click02 = object : ClickableSpan() {
        override fun onClick(widget: View) {
            startActivity(
                Intent(
                    this@VerifyCodeLoginDialogActivity, WebActivity::class.java
                )
                    .putExtra("title", "隐私政策")
                    .putExtra("url", "https://docs.example/app_embed_common/?id=1955805505723113473&channelId=demoChannel")
            )
        }

        override fun updateDrawState(ds: TextPaint) {
            super.updateDrawState(ds)
            ds.color = resources.getColor(R.color.red)
            ds.isUnderlineText = false
        }
    }

    /**
     * The first span runs from the first "《" up to, but not including, the first "、"; the second
     * runs from the last "《" to the end. The string resource must contain both characters, since a
     * -1 index makes setSpan throw.
     */
    private fun initXieyiText() {
        val str = SpannableString(getString(R.string.login_xieyi_text))
        val starIndex01 = str.indexOf("《")
        val endIndex01 = str.indexOf("、")
        val starIndex02 = str.lastIndexOf("《")
        val endIndex02 = str.length
        SpannableStringUtil.spanStrDecorators(
            str,
            starIndex01,
            endIndex01
        )

        SpannableStringUtil.spanStrDecorators(
            str,
            starIndex02,
            endIndex02
        )
        str.setSpan(
            click01, starIndex01, endIndex01,
            SPAN_EXCLUSIVE_EXCLUSIVE
        )
        str.setSpan(
            click02,
            starIndex02,
            endIndex02,
            SPAN_EXCLUSIVE_EXCLUSIVE
        )
        // Without LinkMovementMethod the ClickableSpans draw but never receive clicks.
        binding.tvUserLoginMessage.movementMethod = LinkMovementMethod.getInstance()
        binding.tvUserLoginMessage.text = str
    }


    /**
     * Stops the timer so no new countdown messages are posted; messages already queued reach the
     * Handler, whose weak reference may then be cleared.
     */
    override fun onDestroy() {
        super.onDestroy()
        timer?.cancel()
        timer = null
        timerTask = null
    }
}
