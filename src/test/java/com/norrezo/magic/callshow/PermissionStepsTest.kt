/*
 * Drives the call-show setup through each permission gate in turn. The test starts with
 * write-settings denied, overlays off and another app as default dialer, then repeatedly taps
 * set-for-everyone in the same choices dialog. Each tap stops at the first missing grant, so the
 * test checks which prompt appears and what intent its confirm starts. It then grants just that
 * permission on the shadows before the next tap. The grants must be given in exactly this order
 * for each later prompt to be reached.
 */
package com.norrezo.magic.callshow

import android.app.AppOpsManager
import android.app.role.RoleManager
import android.content.Intent
import android.os.Process
import android.provider.Settings
import android.telecom.TelecomManager
import android.view.View
import android.widget.TextView
import com.norrezo.magic.Host
import com.norrezo.magic.R
import com.norrezo.magic.callshow.widget.ApplyOtherPermissionDialog
import com.norrezo.magic.callshow.widget.ApplyPermissionDialog
import com.norrezo.magic.callshow.widget.ApplyXFCPermissionDialog
import com.norrezo.magic.callshow.widget.SetCallVideoRingDialog
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowSettings

@RunWith(RobolectricTestRunner::class)
class PermissionStepsTest {
    @Before
    fun framesFollowTheClock() = CallShowScenes.framesFollowTheClock()

    /**
     * Each missing grant stops the set with its own prompt: system settings, then drawing over
     * apps, then the default-phone-app screen, whose button asks for the dialer role; last comes
     * the other-permissions dialog, whose confirm opens the app's details.
     */
    @Test
    fun promptsInOrder() {
        val app = RuntimeEnvironment.getApplication()
        CallShowScenes.phoneReady()
        val appOps = shadowOf(app.getSystemService(AppOpsManager::class.java))
        // MODE_ERRORED for OP_WRITE_SETTINGS makes the first gate fail.
        appOps.setMode(AppOpsManager.OP_WRITE_SETTINGS, Process.myUid(), app.packageName, AppOpsManager.MODE_ERRORED)
        ShadowSettings.setCanDrawOverlays(false)
        // Another package is the default dialer, so the dialer gate fails until the switch after
        // the role request.
        shadowOf(app.getSystemService(TelecomManager::class.java)).setDefaultDialerPackage("com.android.dialer")
        CallShowScenes.logIn(Host.member())
        val detail = CallShowScenes.openDetail("cs1", 0)
        CallShowScenes.page(detail, 0).findViewById<View>(R.id.tvSetCallRing)!!.performClick()
        val choices = Host.latestDialog() as SetCallVideoRingDialog
        // Each call pops the next started activity, so every assertion sees the intent from the
        // latest confirm only.
        val started = { shadowOf(app).nextStartedActivity }

        choices.binding.allContactTv.performClick()
        val settingsDialog = Host.latestDialog() as ApplyPermissionDialog
        assertEquals("需要您开启系统设置权限，才能设置来电视频", settingsDialog.binding.content.text.toString())
        settingsDialog.binding.confirmTv.performClick()
        // The package: data URI scopes the settings screen to this app.
        started().let { assertEquals(Settings.ACTION_MANAGE_WRITE_SETTINGS, it.action); assertEquals("package:${app.packageName}", it.dataString) }

        // Allowing the op clears the first gate, so the next tap reaches the overlay dialog.
        appOps.setMode(AppOpsManager.OP_WRITE_SETTINGS, Process.myUid(), app.packageName, AppOpsManager.MODE_ALLOWED)
        choices.binding.allContactTv.performClick()
        (Host.latestDialog() as ApplyXFCPermissionDialog).binding.confirmTv.performClick()
        started().let { assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, it.action); assertEquals("package:${app.packageName}", it.dataString) }

        ShadowSettings.setCanDrawOverlays(true)
        choices.binding.allContactTv.performClick()
        // With overlays allowed, the tap starts PhoneCallSettingActivity instead of showing a
        // dialog.
        val setting = Host.followStarted() as PhoneCallSettingActivity
        val button = setting.findViewById<TextView>(R.id.buttonTv)!!
        assertEquals("去设置", button.text.toString())
        button.performClick()
        // The role request is started for a result from the setting screen, so it is read from
        // that activity's shadow.
        val roleRequest = shadowOf(setting).nextStartedActivityForResult.intent
        assertEquals(RoleManager.ACTION_REQUEST_ROLE, roleRequest.action)
        assertEquals(RoleManager.ROLE_DIALER, roleRequest.getStringExtra(Intent.EXTRA_ROLE_NAME))
        // The default dialer is switched before the result is delivered, so whatever the screen
        // checks on RESULT_OK already sees this app as default.
        shadowOf(app.getSystemService(TelecomManager::class.java)).setDefaultDialerPackage(app.packageName)
        shadowOf(setting).receiveResult(roleRequest, android.app.Activity.RESULT_OK, null)
        assertEquals("已设置", button.text.toString())

        // All three earlier gates now pass, so the tap reaches the last dialog.
        choices.binding.allContactTv.performClick()
        (Host.latestDialog() as ApplyOtherPermissionDialog).binding.confirmTv.performClick()
        started().let { assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, it.action); assertEquals("package:${app.packageName}", it.dataString) }
    }
}
