/*
 * Logs a user in, then logs out from the settings page through its confirmation dialog. It checks
 * that the session is gone from Constant, from shared preferences and from the user cache. A
 * second settings page then shows the logged-out layout, with the account rows hidden and the
 * agreement row still visible.
 */
package com.norrezo.magic.shell

import android.view.View
import com.norrezo.magic.Host
import com.norrezo.magic.R
import com.norrezo.magic.login.bean.UserInfoCache
import com.norrezo.magic.mine.SettingActivity
import com.norrezo.magic.util.Constant
import com.norrezo.magic.util.SharedPreferencesHelper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SettingsTest {
    @Before fun fresh() = Shell.fresh()

    @Test
    fun logoutClearsTheSession() {
        Shell.login("13800000002")
        val settings = Host.launch(SettingActivity::class.java)
        settings.click(R.id.loginOutTv)
        // The logout click opens a confirmation dialog, the latest one shown. Pressing its confirm
        // button is what clears the session and finishes the page.
        Host.latestDialog()!!.click(R.id.confirmTv)
        assertTrue(settings.isFinishing)
        assertEquals("", Constant.token)
        assertEquals("", Constant.uid)
        assertEquals("", SharedPreferencesHelper(settings).getString("TOKEN"))
        assertNull(UserInfoCache.getCache(settings))

        // A newly launched page reads the cleared session when it is built, so its row visibility
        // reflects the logout.
        val loggedOut = Host.launch(SettingActivity::class.java)
        assertFalse(loggedOut.v<View>(R.id.loginOutTv).isShown)
        assertFalse(loggedOut.v<View>(R.id.accountManageTv).isShown)
        assertTrue(loggedOut.v<View>(R.id.userXieyiTv).isShown)
    }
}
