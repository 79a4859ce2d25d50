/*
 * Covers code login. The success case goes through Shell.login and checks the 1100 result, the
 * toast, the cached user, Constant.uid, the token and its copy under TOKEN in SharedPreferences.
 * It also checks that the back end returns the same mobile for that user id. The failure case
 * drives VerifyCodeLoginActivity by hand through a rejected number, a missing agreement tick and a
 * wrong code, and finds no session afterwards.
 */
package com.norrezo.magic.shell

import android.view.View
import android.widget.EditText
import com.norrezo.magic.Host
import com.norrezo.magic.R
import com.norrezo.magic.login.VerifyCodeLoginActivity
import com.norrezo.magic.login.bean.UserInfoCache
import com.norrezo.magic.util.Constant
import com.norrezo.magic.util.SharedPreferencesHelper
import com.norrezo.magic.widget.LoginXieyiDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class LoginTest {
    @Before fun fresh() = Shell.fresh()

    @Test
    fun theIssuedCodeLogsInAndCachesTheSession() {
        val page = Shell.login("13800000002")
        assertEquals(1100, shadowOf(page).resultCode)
        assertEquals("登录成功", Shell.toast())
        val user = UserInfoCache.getCache(page)!!
        assertEquals("13800000002", user.mobile)
        assertEquals(user.id, Constant.uid)
        assertTrue(Constant.token.isNotEmpty())
        assertEquals(Constant.token, SharedPreferencesHelper(page).getString("TOKEN"))
        assertEquals("13800000002", Shell.get("aivrbt_app/user/${user.id}").getAsJsonObject("result").get("mobile").asString)
    }

    @Test
    fun aWrongCodeABadPhoneOrNoAgreementDoesNotLogIn() {
        val page = Host.launch(VerifyCodeLoginActivity::class.java)
        val phone = page.v<EditText>(R.id.edt_phone)
        val code = page.v<EditText>(R.id.edt_verify_code)
        val getCode = page.v<View>(R.id.tv_get_verify_code)
        val login = page.v<View>(R.id.tv_verify_code_login)

        // A number the screen rejects keeps the get-code button disabled, and login shows
        // 请输入正确的手机号 even with a code typed.
        phone.setText("12912345678")
        assertFalse(getCode.isEnabled)
        code.setText("123456")
        login.performClick()
        assertEquals("请输入正确的手机号", Shell.toast())

        phone.setText("13800000002")
        assertTrue(getCode.isEnabled)
        getCode.performClick()
        // The issued code and the disabled button are awaited together, so the wrong code below is
        // chosen against the code actually issued.
        assertTrue(Host.runUntil { Host.backend.peekCaptcha("13800000002", 1) != null && !getCode.isEnabled })
        val issued = Host.backend.peekCaptcha("13800000002", 1)!!
        // Choosing whichever of two fixed codes differs from the issued one gives a wrong code in
        // every run.
        code.setText(if (issued == "000000") "111111" else "000000")
        login.performClick()
        // The agreement was never ticked, so login first shows LoginXieyiDialog; confirming it
        // sends the wrong code on.
        val ask = Host.latestDialog()
        assertTrue(ask is LoginXieyiDialog)
        ask!!.click(R.id.confirmTv)
        assertTrue(Host.runUntil { Shell.toast() == "验证码错误" })
        assertFalse(page.isFinishing)
        assertNull(UserInfoCache.getCache(page))
        // An empty token shows that the failed attempt set up no session.
        assertEquals("", Constant.token)
    }
}
