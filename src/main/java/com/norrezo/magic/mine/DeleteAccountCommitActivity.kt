/*
 * Submits an account-deletion request made of the stored uid, a token passed in by the launching
 * intent and a reason the user types. Pressing confirm runs the request on the IO dispatcher
 * inside the activity's lifecycle scope. On a 200 code it clears the in-memory uid and token, the
 * stored TOKEN preference and the cached user info, then opens the home page. Any other outcome
 * shows a toast instead.
 */
package com.norrezo.magic.mine

import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import com.norrezo.magic.api.ApiService
import com.norrezo.magic.api.RetrofitClient
import com.norrezo.magic.base.BaseActivity
import com.norrezo.magic.databinding.ActivityDeleteAccountCommitBinding
import com.norrezo.magic.homepage.HomePageActivity
import com.norrezo.magic.login.bean.UserInfoCache
import com.norrezo.magic.util.Constant
import com.norrezo.magic.util.SharedPreferencesHelper
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class DeleteAccountCommitActivity : BaseActivity() {

    private lateinit var binding: ActivityDeleteAccountCommitBinding

    /**
     * Starts empty, but onCreate overwrites it with the intent extra, which may be null.
     */
    var logoutToken: String? = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        customColorMode(this, "#F3F5F7", true)
        binding = ActivityDeleteAccountCommitBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // A missing extra leaves this null; the !! in the request then throws inside the try, so
        // nothing is sent and a failure message is shown.
        logoutToken = intent.getStringExtra("logoutToken")
        clickListener()
    }

    private fun clickListener() {
        binding.backIv.setOnClickListener { finish() }

        binding.confirmTv.setOnClickListener {
            // The reason is sent exactly as typed, including empty text, since nothing checks it
            // here.
            commitVerifyCode(binding.editReason.text.toString())
        }
    }

    private fun commitVerifyCode(reason: String) {
        lifecycleScope.launch {
            try {
                val response = withContext(Dispatchers.IO) {
                    RetrofitClient.getInstance().apiService.deleteUser(
                        ApiService.DeleteUserBody(
                            Constant.uid,
                            logoutToken!!,
                            reason
                        )
                    )
                }
                // A null response, or any code other than 200, falls through to the else branch.
                if (response != null && 200 == response.code) {
                    toastShort("注销成功")
                    Constant.uid = ""
                    Constant.token = ""
                    SharedPreferencesHelper(this@DeleteAccountCommitActivity).putString("TOKEN", "")
                    UserInfoCache.clear(this@DeleteAccountCommitActivity)
                    // This activity is not finished after the home page starts.
                    startActivity(Intent(this@DeleteAccountCommitActivity, HomePageActivity::class.java))
                } else {
                    // If the response is null, Kotlin's toString on the null message produces the
                    // text "null", which is what the toast shows.
                    toastShort(response?.message.toString())
                }
            } catch (e: Exception) {
                // Failures are reported to the user; cancellation is passed on
                if (e is CancellationException) throw e
                toastShort("注销失败")
            }
        }
    }
}
