/*
 * Drives the code step of deleting an account. It shows the masked bound number, requests a code
 * for it, and submits a six-character code; on success it hands over to
 * DeleteAccountCommitActivity and closes. mobile is read once in onCreate and used by both
 * requests. The send button doubles as the countdown label: it stays disabled from the request
 * until the 60-second timer ends, or is enabled again at once if the request fails. onDestroy
 * cancels the timer so no tick touches the views after the screen is gone.
 */
package com.norrezo.magic.mine

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.os.CountDownTimer
import androidx.lifecycle.lifecycleScope
import com.norrezo.magic.R
import com.norrezo.magic.api.ApiService
import com.norrezo.magic.api.RetrofitClient
import com.norrezo.magic.base.BaseActivity
import com.norrezo.magic.databinding.ActivityDeleteAccountBinding
import com.norrezo.magic.login.bean.UserInfoCache
import com.norrezo.magic.util.Constant
import com.norrezo.magic.util.desensitizePhoneNumber
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * First step of deleting the account: a code sent to the bound phone (business type
 * GET_CODE_TYPE_DELETE) is checked by deleteUserCommitCode, whose result is the logout token that
 * DeleteAccountCommitActivity needs.
 */
class DeleteAccountActivity : BaseActivity() {
    private lateinit var binding: ActivityDeleteAccountBinding

    /**
     * Stays empty when no user is cached; the send button checks for this before making any
     * request.
     */
    private var mobile = ""
    /**
     * Kept so a resend can cancel the countdown already running, and so onDestroy can stop it.
     */
    private var countDownTimer: CountDownTimer? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        customColorMode(this, "#F3F5F7", true)
        binding = ActivityDeleteAccountBinding.inflate(layoutInflater)
        setContentView(binding.root)

        mobile = UserInfoCache.getCache(this)?.mobile ?: ""
        binding.phoneTv.text = desensitizePhoneNumber(mobile)
        clickListener()
    }

    private fun clickListener() {
        binding.backIv.setOnClickListener { finish() }

        binding.getVerifyCodeTv.setOnClickListener {
            if (mobile.isEmpty()) {
                toastShort("未获取到绑定的手机号")
                return@setOnClickListener
            }
            getVerifyCode()
        }

        binding.nextTv.setOnClickListener {
            val code = binding.editCode.text.toString().trim()
            // Only the length is checked here, after trimming; whether the characters are digits,
            // and whether the code is correct, is left to the server.
            if (code.length != 6) {
                toastShort("请输入6位验证码")
                return@setOnClickListener
            }
            commitVerifyCode(code)
        }
    }

    private fun getVerifyCode() {
        // Disabled before the request so repeated taps cannot send several codes; each failure
        // path below turns it back on.
        binding.getVerifyCodeTv.isEnabled = false
        lifecycleScope.launch {
            try {
                val result = withContext(Dispatchers.IO) {
                    RetrofitClient.getInstance().apiService.getVerifyCode(Constant.GET_CODE_TYPE_DELETE, mobile)
                }
                // A code of 200 in the body means the code was sent; any other value shows the
                // server's message instead.
                if (result.code == 200) {
                    toast("验证码已发送")
                    startCountDown()
                    // On success the button stays disabled; only the countdown's onFinish enables
                    // it again.
                    binding.editCode.requestFocus()
                } else {
                    toastShort(result.message.toString())
                    binding.getVerifyCodeTv.isEnabled = true
                }
            } catch (e: Exception) {
                toast("验证码获取失败，请重试")
                binding.getVerifyCodeTv.isEnabled = true
            }
        }
    }

    private fun startCountDown() {
        binding.getVerifyCodeTv.setBackgroundResource(R.drawable.shape_bg_gray_get_code)
        binding.getVerifyCodeTv.setTextColor(Color.parseColor("#CCCCCC"))
        // Cancels a timer left over from an earlier send, so two timers never write to the same
        // label.
        countDownTimer?.cancel()
        countDownTimer = object : CountDownTimer(60_000, 1_000) {
            override fun onTick(millisUntilFinished: Long) {
                // Rounds up to whole seconds: 59,400 ms left shows 60, and 58,001 ms shows 59. Any
                // tick with time left shows at least 1, never 0.
                binding.getVerifyCodeTv.text = "${(millisUntilFinished + 999) / 1000}秒后重新发送"
            }

            override fun onFinish() {
                binding.getVerifyCodeTv.text = "重新发送"
                binding.getVerifyCodeTv.setBackgroundResource(R.drawable.shape_bg_green)
                binding.getVerifyCodeTv.setTextColor(Color.parseColor("#FFFFFF"))
                binding.getVerifyCodeTv.isEnabled = true
            }
        }.start()
    }

    private fun commitVerifyCode(code: String) {
        // Disabled for the whole request; the finally block re-enables it whatever the outcome.
        binding.nextTv.isEnabled = false
        lifecycleScope.launch {
            try {
                val result = withContext(Dispatchers.IO) {
                    RetrofitClient.getInstance().apiService.deleteUserCommitCode(
                        ApiService.DeleteUserCommitCodeBody(mobile, code)
                    )
                }
                if (result.code == 200) {
                    startActivity(
                        Intent(this@DeleteAccountActivity, DeleteAccountCommitActivity::class.java)
                            .putExtra("logoutToken", result.result)
                    )
                    // This screen closes after starting the next one, so pressing back on the
                    // commit step does not return here.
                    finish()
                } else {
                    toastShort(result.message.toString())
                }
            } catch (e: Exception) {
                toastShort("验证失败，请重试")
            } finally {
                binding.nextTv.isEnabled = true
            }
        }
    }

    override fun onDestroy() {
        // Cancelled before super, so neither onTick nor onFinish can run against the destroyed
        // screen.
        countDownTimer?.cancel()
        super.onDestroy()
    }
}
