/*
 * Runs the phone-number and SMS-code login screen. Watchers on both inputs keep the get-code and
 * login buttons enabled only when the input can pass. A get-code request that succeeds starts a
 * Timer whose background ticks post the seconds left to LocalHandler, which redraws the button on
 * the main thread. Login needs a matching phone, a 6-digit code and agreement to the terms, given
 * either by the agree toggle or by confirming LoginXieyiDialog. A successful login stores the
 * token and user id, then finishes with result code 1100.
 */
package com.norrezo.magic.login

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.Editable
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.util.Log
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.norrezo.magic.R
import com.norrezo.magic.api.ApiService
import com.norrezo.magic.api.RetrofitClient
import com.norrezo.magic.base.BaseActivity
import com.norrezo.magic.databinding.ActivityVerifyCodeBinding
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
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class VerifyCodeLoginActivity : BaseActivity() {
    private lateinit var binding: ActivityVerifyCodeBinding

    /**
     * True from a successful get-code request until the countdown passes zero; while set, the
     * phone watcher leaves the get-code button's look to the countdown.
     */
    private var isGettingCode = false
    /**
     * The timer and task are replaced on each countdown, and onDestroy or a failed request clears
     * them.
     */
    private var timer: Timer? = null
    private var timerTask: TimerTask? = null
    private var handler: LocalHandler? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        sink(null)
        binding = ActivityVerifyCodeBinding.inflate(layoutInflater)
        // Created before any listener can start the timer, so ticks always have a handler bound to
        // the main looper to post to.
        handler = LocalHandler(Looper.getMainLooper(), this)
        clickListener()
        initXieyiText()
        setContentView(binding.root)
    }

    override fun onDestroy() {
        // The timer is cancelled before queued messages are removed, so no new tick can add a
        // message after the queue is cleared.
        timer?.cancel()
        timer = null
        timerTask = null
        handler?.removeCallbacksAndMessages(null)
        super.onDestroy()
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

            override fun afterTextChanged(s: Editable?) {
                updateVerifyCodeLoginBtn()

                // Skipped during a countdown, so typing cannot re-enable the button before the
                // timer allows a resend.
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

            // Only the length is checked here; the button watcher only requires a non-empty code.
            if (verifyCode.length != 6) {
                toastShort("请输入6位验证码")
                return@setOnClickListener
            }

            // The watcher only checks for 11 characters, so the full number rule is applied again
            // here.
            if (!isPhone(phone)) {
                toastShort("请输入正确的手机号")
                return@setOnClickListener
            }

            // If the box is unticked, login continues only through the dialog's confirm button.
            if (binding.ivAgree.isSelected) {
                codeLogin(phone, verifyCode)
            } else {
                showXieyiDialog(phone, verifyCode)
            }
        }

        binding.ivAgree.setOnClickListener {
            binding.ivAgree.isSelected = !binding.ivAgree.isSelected
        }
    }

    private fun getVerifyCode(phone: String) {
        // Disabled at once so a second tap cannot send a duplicate request while this one is in
        // flight.
        binding.tvGetVerifyCode.isEnabled = false
        lifecycleScope.launch {
            try {
                val baseResult = withContext(Dispatchers.IO) {
                    RetrofitClient.getInstance().apiService.getVerifyCode(Constant.GET_CODE_TYPE_LOGIN, phone)
                }

                // A null result or any code other than 200 is treated as failure, and the server's
                // message is shown.
                if (baseResult != null && 200 == baseResult.code) {
                    toast("验证码已发送")
                    startTimer()
                    binding.edtVerifyCode.requestFocus()
                } else {
                    toastShort(baseResult?.message.toString())

                    // Puts the button back into its resend state so the user can retry right away.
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
                toast("验证码获取失败，请重试")
                Log.e("TAG", "getVerifyCode: $e")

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

    private fun codeLogin(phone: String, verifyCode: String) {
        lifecycleScope.launch {
            // The app version is read inside the IO block and sent with the phone and code in the
            // request body.
            val baseResult = try {
                withContext(Dispatchers.IO) {
                    val appVersion = AppVersionUtil.getAppVersionName(this@VerifyCodeLoginActivity)
                    RetrofitClient.getInstance().apiService.codeLogin(
                        ApiService.CodeLoginBody(
                            phone,
                            verifyCode,
                            appVersion
                        )
                    )
                }
            } catch (e: Exception) {
                toastShort("登录失败，请重试")
                Log.e("TAG", "codeLogin: $e")
                // Leaves the coroutine after a failed request, so none of the success steps below
                // run.
                return@launch
            }

            // On success the user info is cached and the token is written to preferences under
            // "TOKEN" and into Constant, so later requests can use it.
            if (baseResult != null && 200 == baseResult.code) {
                val userInfo = baseResult.result
                UserInfoCache.cache(this@VerifyCodeLoginActivity, userInfo)
                SharedPreferencesHelper(this@VerifyCodeLoginActivity).putString(
                    "TOKEN",
                    baseResult.token
                )
                Constant.token = baseResult.token
                Constant.uid = baseResult.result.id
                toastShort("登录成功")
                // Closes any one-key login screen still open behind this one, then reports code
                // 1100 to the caller before finishing.
                OneKeyLoginManager.getInstance().finishAuthActivity()
                setResult(1100, Intent())
                finish()
            } else {
                toastShort(baseResult?.message.toString())
            }
        }
    }

    /**
     * Confirming the dialog logs in without ticking ivAgree, so a later attempt shows the dialog
     * again.
     */
    private fun showXieyiDialog(phone: String, verifyCode: String) {
        val dialog = LoginXieyiDialog(this)
        dialog.show()
        dialog.binding.confirmTv.setOnClickListener {
            dialog.dismiss()
            codeLogin(phone, verifyCode)
        }
    }

    private fun updateVerifyCodeLoginBtn() {
        // Checks only the phone's length, not its pattern, so this button can be enabled for a
        // number the click handler still rejects.
        if (binding.edtPhone.text.length == 11 && binding.edtVerifyCode.text.isNotEmpty()) {
            binding.tvVerifyCodeLogin.isSelected = true
            binding.tvVerifyCodeLogin.isEnabled = true
        } else {
            binding.tvVerifyCodeLogin.isSelected = false
            binding.tvVerifyCodeLogin.isEnabled = false
        }
    }

    private fun isPhone(phone: String): Boolean {
        // The number must be 11 digits: a 1, then a digit from 3 to 9, then nine more digits. For
        // example 13812345678 matches, while 12812345678 fails on the second digit.
        val reg = "^1[3456789]\\d{9}$".toRegex()
        return phone.matches(reg)
    }

    private fun startTimer() {
        isGettingCode = true
        timer = Timer()
        timerTask = object : TimerTask() {
            // Counts down from 60; each tick sends the current value, then decrements it.
            var second = 60

            // Runs on the Timer's background thread, so the view is never touched here and the
            // value goes to LocalHandler.
            override fun run() {
                val msg = Message.obtain()
                msg.arg1 = second
                handler?.sendMessage(msg)
                second--
                if (second < 0) {
                    isGettingCode = false
                    timer?.cancel()
                }
            }
        }

        timer?.schedule(timerTask, 0, 1000)
    }

    private fun initXieyiText() {
        val text = SpannableString(getString(R.string.login_xieyi_text))
        // The terms string must contain a 《 before a 、 and a second 《 later on. If either
        // character is missing, indexOf returns -1 and the span ranges below would be invalid.
        val index01 = text.indexOf("《")
        val index02 = text.indexOf("、")
        val index03 = text.lastIndexOf("《")
        val end = text.length

        SpannableStringUtil.spanStrDecorators(text, index01, index02)
        SpannableStringUtil.spanStrDecorators(text, index03, end)

        // The first span covers the text from the first 《 up to the 、. The second covers the text
        // from the last 《 to the end.
        text.setSpan(click01, index01, index02, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        text.setSpan(click02, index03, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        // LinkMovementMethod is needed for taps on the ClickableSpans to reach their onClick.
        binding.tvUserLoginMessage.movementMethod = LinkMovementMethod.getInstance()
        binding.tvUserLoginMessage.text = text
    }

    /**
     * Opens the user agreement in WebActivity, passing a title and page address as extras.
     */
    private val click01: ClickableSpan = object : ClickableSpan() {
        override fun onClick(widget: View) {
            val intent = Intent(this@VerifyCodeLoginActivity, WebActivity::class.java)
            intent.putExtra("title", "用户协议")
            intent.putExtra(
                "url",
                "https://agreements.example/app_embed_common/?id=1955806419255107585&channelId=maiheWallpaper"
            )
            startActivity(intent)
        }

        // Draws the link in red and without an underline, overriding the default link style.
        override fun updateDrawState(ds: TextPaint) {
            super.updateDrawState(ds)
            //设置文字颜色
            ds.color = resources.getColor(R.color.red)
            //去掉下划线
            ds.isUnderlineText = false
        }
    }

    /**
     * Same as click01, but for the privacy policy page.
     */
    private val click02: ClickableSpan = object : ClickableSpan() {
        override fun onClick(widget: View) {
            val intent = Intent(this@VerifyCodeLoginActivity, WebActivity::class.java)
            intent.putExtra("title", "隐私政策")
            intent.putExtra(
                "url",
                "https://agreements.example/app_embed_common/?id=1955805505723113473&channelId=maiheWallpaper"
            )
            startActivity(intent)
        }

        override fun updateDrawState(ds: TextPaint) {
            super.updateDrawState(ds)
            //设置文字颜色
            ds.color = resources.getColor(R.color.red)
            //去掉下划线
            ds.isUnderlineText = false
        }
    }

    /**
     * Holds the activity only weakly, so queued countdown messages do not keep a destroyed screen
     * in memory.
     */
    private class LocalHandler(looper: Looper, activity: VerifyCodeLoginActivity) : Handler(looper) {
        private val weakActivity: WeakReference<VerifyCodeLoginActivity> =
            WeakReference(activity)

        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            val activity = weakActivity.get()

            // After the activity has been collected, tvGetVerifyCode is null and each update below
            // does nothing.
            val tvGetVerifyCode = activity?.binding?.tvGetVerifyCode
            // A 0 ends the countdown and restores the enabled green resend button. Any other value
            // shows the seconds left on a disabled gray button.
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
}
