/*
 * Checks on the settings page that the no-network dialog appears once the connection has been gone
 * long enough, and that it closes when the connection returns. Shell.fresh rebinds the app's
 * network listener before each test, and Shell.network flips the device's Wi-Fi. Host.run then
 * advances the looper, so that delayed work can fire.
 */
package com.norrezo.magic.shell

import android.app.Activity
import android.content.ContextWrapper
import com.norrezo.magic.Host
import com.norrezo.magic.mine.SettingActivity
import com.norrezo.magic.widget.NotNetworkConnectDialog
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class NetworkTest {
    @Before fun fresh() = Shell.fresh()

    /**
     * Only a dialog whose wrapped base context is this very page counts, so a no-network dialog
     * left from another screen can't satisfy the check. It returns null when no dialog was shown
     * for this page.
     */
    private fun noNetworkDialog(page: Activity) =
        ShadowDialog.getShownDialogs().lastOrNull { it is NotNetworkConnectDialog && (it.context as ContextWrapper).baseContext === page }

    @Test
    fun losingTheNetworkShowsTheDialogAndRegainingHidesIt() {
        val page = Host.launch(SettingActivity::class.java)
        Host.run(200)
        Shell.network(false)
        // The network stays down for 2000 ms, longer than the 1500 ms the second test stays under.
        Host.run(2000)
        val dialog = noNetworkDialog(page)!!
        assertTrue(dialog.isShowing)
        Shell.network(true)
        Host.run(200)
        assertFalse(dialog.isShowing)
    }

    @Test
    fun aDropShorterThanOneAndAHalfSecondsShowsNothing() {
        val page = Host.launch(SettingActivity::class.java)
        Host.run(200)
        Shell.network(false)
        // The drop lasts 1000 ms. The network then comes back and 1500 ms more pass, so any
        // delayed dialog would have had time to show.
        Host.run(1000)
        Shell.network(true)
        Host.run(1500)
        assertNull(noNetworkDialog(page))
    }
}
