/*
 * Walks account deletion from settings to the back end: account management, the delete-code
 * screen, then the reason screen. A random phone number keeps the deleted user apart from the
 * fixed numbers other tests log in with. After the confirm, the test waits for an accountDeleted
 * record holding the uid and the reason. It then checks the toast, the cleared token, the missing
 * cached user and the start of HomePageActivity.
 */
package com.norrezo.magic.shell

import com.norrezo.magic.Host
import com.norrezo.magic.R
import com.norrezo.magic.homepage.HomePageActivity
import com.norrezo.magic.login.bean.UserInfoCache
import com.norrezo.magic.mine.DeleteAccountActivity
import com.norrezo.magic.mine.DeleteAccountCommitActivity
import com.norrezo.magic.mine.SettingActivity
import com.norrezo.magic.util.Constant
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class DeleteAccountTest {
    @Before fun fresh() = Shell.fresh()

    @Test
    fun theDeleteCodeLeadsToTheBackEndDeletingTheUser() {
        val mobile = "1391234" + (1000..9999).random()
        Shell.login(mobile)
        // The uid is copied while the session still exists, so the deletion record can be matched
        // to it later.
        val uid = Constant.uid
        val settings = Host.launch(SettingActivity::class.java)
        settings.click(R.id.accountManageTv)
        val manage = Host.followStarted()!!
        manage.click(R.id.deleteLayout)
        val verify = Host.followStarted() as DeleteAccountActivity
        verify.click(R.id.getVerifyCodeTv)
        // The code is looked up with 10 as the second argument, where the login lookups use 1.
        assertTrue(Host.runUntil { Host.backend.peekCaptcha(mobile, 10) != null })
        verify.type(R.id.editCode, Host.backend.peekCaptcha(mobile, 10))
        verify.click(R.id.nextTv)
        assertTrue(Host.runUntil { verify.isFinishing })
        val commit = Host.followStarted() as DeleteAccountCommitActivity
        commit.type(R.id.editReason, "不再使用")
        commit.click(R.id.confirmTv)
        assertTrue(Host.runUntil { Host.backend.records("accountDeleted").any { uid in it } })
        assertTrue(Host.backend.records("accountDeleted").last().contains("不再使用"))
        // A short run after the record appears lets the app handle the reply before the toast and
        // session checks.
        Host.run(200)
        assertEquals("注销成功", Shell.toast())
        assertEquals("", Constant.token)
        assertNull(UserInfoCache.getCache(commit))
        assertEquals(HomePageActivity::class.java.name, shadowOf(commit).nextStartedActivity.component!!.className)
    }
}
