/*
 * Tests the in-call screen and the dial handler. The first test binds the in-call service with a
 * fake telecom adapter and feeds it one call, "tc1", through ringing, active and disconnected. It
 * checks what the screen shows and the exact sequence of commands the adapter receives. The second
 * test launches PhoneCallActivity with ACTION_DIAL. It checks that a CALL intent is started only
 * after CALL_PHONE is granted and the confirm dialog's positive button is pressed.
 */
package com.norrezo.magic.callshow

import android.Manifest
import android.app.AlertDialog
import android.content.Intent
import android.net.Uri
import android.telecom.Call
import android.telecom.CallAudioState
import android.view.View
import android.widget.TextView
import androidx.media3.ui.PlayerView
import androidx.recyclerview.widget.RecyclerView
import com.android.internal.telecom.IInCallAdapter
import com.norrezo.magic.Host
import com.norrezo.magic.R
import com.norrezo.magic.util.SharedPreferencesHelper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog

@RunWith(RobolectricTestRunner::class)
class PhoneCallTest {
    @Before
    fun framesFollowTheClock() = CallShowScenes.framesFollowTheClock()

    /** What the in-call screen asks of telecom, as telecom's in-call adapter hears it. */
    private val told = mutableListOf<String>()
    /**
     * IInCallAdapter.Default supplies no-op methods. Only these six record anything, each as one
     * string, and the order of `told` is asserted at the end.
     */
    private val telecom = object : IInCallAdapter.Default() {
        override fun answerCall(callId: String, videoState: Int) { told += "answer $callId" }
        override fun disconnectCall(callId: String) { told += "disconnect $callId" }
        override fun holdCall(callId: String) { told += "hold $callId" }
        override fun playDtmfTone(callId: String, digit: Char) { told += "dtmf $callId $digit" }
        // Only the route is recorded; the Bluetooth address is dropped.
        override fun setAudioRoute(route: Int, bluetoothAddress: String?) { told += "route $route" }
        override fun mute(shouldMute: Boolean) { told += "mute $shouldMute" }
    }

    /**
     * Every call uses the id "tc1", so each update replaces the same call rather than adding one.
     */
    private fun call(state: Int, number: String) = CallShowScenes.telecomCall("tc1", state, number)

    /** Telecom hands the service a ringing call; the screen plays the caller's video and drives the call. */
    @Test
    fun incomingCall() {
        val app = RuntimeEnvironment.getApplication()
        // The video path is stored under the bare digits of the caller's number; the screen later
        // plays this path.
        SharedPreferencesHelper(app).putString("13912345678", "/sdcard/clip.mp4")
        val binder = CallShowScenes.bindInCallService(telecom)
        binder.addCall(call(Call.STATE_RINGING, "13912345678"))
        // The first run delivers addCall and starts the screen; the second lets the screen show
        // the number and prepare the player.
        Host.run()
        val screen = Host.followStarted() as PhoneCallActivity
        Host.run()
        // The bare digits are shown grouped 3-4-4.
        assertEquals("139 1234 5678", screen.findViewById<TextView>(R.id.tv_call_number)!!.text.toString())
        val player = screen.findViewById<PlayerView>(R.id.playerView)!!.player!!
        assertEquals("/sdcard/clip.mp4", player.currentMediaItem!!.localConfiguration!!.uri.toString())

        screen.findViewById<View>(R.id.tv_phone_pick_up)!!.performClick()
        // The fake adapter only records the answer, so the test itself reports the call as active.
        binder.updateCall(call(Call.STATE_ACTIVE, "13912345678"))
        Host.run()
        assertEquals("正在通话中", screen.findViewById<TextView>(R.id.tv_sim_card)!!.text.toString())

        screen.findViewById<View>(R.id.cb_speaker)!!.performClick()
        screen.findViewById<View>(R.id.cb_mute)!!.performClick()
        screen.findViewById<View>(R.id.cb_hold)!!.performClick()
        screen.findViewById<View>(R.id.tv_show_caller_keyboard)!!.performClick()
        // Running after the keypad opens lets the RecyclerView lay out, so its view holders exist.
        Host.run()
        // Position 4 is the fifth key, which enters "5".
        screen.findViewById<RecyclerView>(R.id.rv_caller_keyboard)!!.findViewHolderForAdapterPosition(4)!!.itemView.performClick()
        assertEquals("5", screen.findViewById<TextView>(R.id.tv_key_input_content)!!.text.toString())
        screen.findViewById<View>(R.id.iv_hand_up)!!.performClick()
        // One command per click, in click order, with nothing extra.
        assertEquals(listOf("answer tc1", "route ${CallAudioState.ROUTE_SPEAKER}", "mute true", "hold tc1", "dtmf tc1 5", "disconnect tc1"), told)

        // Reporting DISCONNECTED makes the screen finish.
        binder.updateCall(call(Call.STATE_DISCONNECTED, "13912345678"))
        Host.run()
        assertTrue(screen.isFinishing)
    }

    /** As the dialer, a DIAL for a number is placed as a CALL once CALL_PHONE is granted and the person confirms the number, and not before. */
    @Test
    fun dialPlacesTheCall() {
        val app = RuntimeEnvironment.getApplication()
        // A fresh explicit intent is built for each launch.
        val dial = { Intent(Intent.ACTION_DIAL, Uri.parse("tel:10086")).setClass(app, PhoneCallActivity::class.java) }
        Host.launch(PhoneCallActivity::class.java, dial())
        // Without CALL_PHONE, nothing is started.
        assertEquals(null, shadowOf(app).nextStartedActivity)
        shadowOf(app).grantPermissions(Manifest.permission.CALL_PHONE)
        Host.launch(PhoneCallActivity::class.java, dial())
        // Even with the permission granted, nothing starts until the number is confirmed.
        assertEquals(null, shadowOf(app).nextStartedActivity)
        val confirm = ShadowAlertDialog.getLatestAlertDialog() as AlertDialog
        // The confirm message is the bare number from the tel: URI.
        assertEquals("10086", shadowOf(confirm).message.toString())
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        Host.run()
        val call = shadowOf(app).nextStartedActivity
        // The started CALL keeps the DIAL's tel: URI.
        assertEquals(Intent.ACTION_CALL, call.action)
        assertEquals("tel:10086", call.dataString)
    }
}
