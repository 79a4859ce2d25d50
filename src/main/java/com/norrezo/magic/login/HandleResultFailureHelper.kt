/*
 * Handles a failed request code by prompting the user to log in again. Only code 511 is handled: a
 * dialog is shown, and its confirm button dismisses it and starts one-key login. Success calls the
 * caller's callback; one-key failure opens the verify-code login activity instead.
 */
package com.norrezo.magic.login

import android.content.Context
import android.content.Intent

import androidx.lifecycle.LifecycleCoroutineScope

import com.norrezo.magic.login.bean.UserInfo
import com.norrezo.magic.widget.TipsDialog

class HandleResultFailureHelper(private val lifecycleScope: LifecycleCoroutineScope) {

    private var callback: Callback? = null

    fun handleFailure(context: Context, code: Int, callback: Callback) {
        if (code == 511) { // 登录失效
            val dialog = TipsDialog(context = context, title = "登录失效，请重新登录", content = "")
            dialog.binding.confirmTv.setOnClickListener {
                dialog.dismiss()
                // Each click creates a new LoginHelper that shares this helper's lifecycle scope.
                LoginHelper(this@HandleResultFailureHelper.lifecycleScope).startOneKeyLogin(
                    context = context, loginCallback = object : LoginHelper.LoginCallback {
                        override fun onSuccess(userInfo: UserInfo) {
                            callback.onReLoginSuccess()
                        }

                        // The caller's callback is not invoked on this path.
                        override fun onOneKeyLoginFailure() {
                            val intent =
                                Intent(context, VerifyCodeLoginDialogActivity::class.java)
                            context.startActivity(intent)
                        }
                    })

            }
            dialog.show()
        }
    }

    interface Callback {
        fun onReLoginSuccess()
    }
}
