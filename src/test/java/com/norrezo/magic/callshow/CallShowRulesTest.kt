/*
 * Checks call-show rules end to end, with fake contacts and a fake media store installed. It
 * covers how an incoming caller's number is matched to a contact and which video plays, and how
 * ringtone rows are named and looked up. It also covers how the contact picker counts single and
 * multiple choices, and that a contact with no name is listed. Calls arrive through a bound
 * in-call service fed telecom-style call descriptions. Each ringing call asks for the call screen,
 * which the test launches itself and then reads.
 */
package com.norrezo.magic.callshow

import android.Manifest
import android.content.Intent
import android.net.Uri
import android.os.Environment
import android.provider.MediaStore
import android.provider.Settings
import android.telecom.Call
import android.view.View
import android.widget.TextView
import androidx.media3.ui.PlayerView
import androidx.recyclerview.widget.RecyclerView
import com.android.internal.telecom.IInCallAdapter
import com.norrezo.magic.Host
import com.norrezo.magic.R
import com.norrezo.magic.callshow.FakeContacts.Person
import com.norrezo.magic.callshow.bean.ContactBean
import com.norrezo.magic.callshow.widget.ApplyOtherPermissionDialog
import com.norrezo.magic.callshow.widget.SetCallVideoRingDialog
import com.norrezo.magic.util.SharedPreferencesHelper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File

@RunWith(RobolectricTestRunner::class)
class CallShowRulesTest {
    @Before
    fun framesFollowTheClock() = CallShowScenes.framesFollowTheClock()

    /**
     * A contact saved as "+86 139-1234-5678" who calls as 13912345678 gets the video stored for
     * that contact and is named; another caller gets the everyone video and a 3-4-4 number. A
     * shorter number that lies inside the contact's, or a withheld one, names nobody.
     */
    @Test
    fun callerFoundWhateverTheNumberFormat() {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS)
        FakeContacts.install(Person("1", "王五", "+86 139-1234-5678"))
        FakeMediaStore.install()
        // The per-contact video is stored through the detail activity, and the everyone video goes
        // straight into preferences, so each call starts from known settings.
        val detail = CallShowScenes.openDetail("cs1", 0)
        detail.setContactVideoRing(detail, arrayListOf(ContactBean("1", "王五", "+86 139-1234-5678", "")), "/sdcard/wang.mp4")
        SharedPreferencesHelper(app).putString("allContactVideo", "/sdcard/all.mp4")

        // The adapter does nothing; the test needs only a channel through which calls reach the
        // service.
        val telecom = CallShowScenes.bindInCallService(object : IInCallAdapter.Default() {})
        // Each ring adds a ringing call and lets the service ask for the call screen. It launches
        // that screen and runs once more, so the player has been handed its media item.
        val ring = { id: String, number: String? ->
            telecom.addCall(CallShowScenes.telecomCall(id, Call.STATE_RINGING, number))
            Host.run()
            (Host.followStarted() as PhoneCallActivity).also { Host.run() }
        }
        // Reads the caller line and the uri of the item given to the player; nothing has to
        // actually play.
        val shown = { screen: PhoneCallActivity ->
            screen.findViewById<TextView>(R.id.tv_call_number)!!.text.toString() to
                screen.findViewById<PlayerView>(R.id.playerView)!!.player!!.currentMediaItem!!.localConfiguration!!.uri.toString()
        }
        val first = ring("tc1", "13912345678")
        assertEquals("王五" to "/sdcard/wang.mp4", shown(first))
        telecom.updateCall(CallShowScenes.telecomCall("tc1", Call.STATE_DISCONNECTED, "13912345678"))
        Host.run()
        // The screen closing on disconnect is asserted only for the first call; the later calls
        // are still disconnected so that each new ring starts with no call open.
        assertTrue(first.isFinishing)
        assertEquals("138 0000 0000" to "/sdcard/all.mp4", shown(ring("tc2", "13800000000")))
        telecom.updateCall(CallShowScenes.telecomCall("tc2", Call.STATE_DISCONNECTED, "13800000000"))
        Host.run()
        // A number whose digits lie inside the contact's must not match, so matching is more than
        // a substring test. A null handle gives a call with no number. Only the name is checked
        // for these two calls.
        for ((id, number) in listOf("tc3" to "12345678", "tc4" to null)) {
            assertNotEquals("王五", shown(ring(id, number)).first)
            telecom.updateCall(CallShowScenes.telecomCall(id, Call.STATE_DISCONNECTED, number))
            Host.run()
        }
    }

    /**
     * Both writers look the ringtone row up under the name they insert it with, so a video set
     * again reuses its row. (Here the rows land on the internal volume, as Robolectric's files lie
     * outside /storage, so the lookup itself can't find them.)
     */
    @Test
    fun ringtoneLookedUpUnderItsInsertedName() {
        // Permissions, overlay and default-dialer state are granted up front, so the only dialogs
        // are the two handled below.
        CallShowScenes.phoneReady()
        val contacts = FakeContacts.install(Person("1", "张三", "139 1234 5678"))
        val media = FakeMediaStore.install()
        // Host.member turns an existing user into a member, then the login runs through the code
        // screen.
        CallShowScenes.logIn(Host.member())
        val detail = CallShowScenes.openDetail("cs2", 0)
        // A real file under the app's external downloads folder gives the ringtone writers
        // something to read, and its name is what both row names are built from.
        val video = File(detail.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "clip.mp4").apply { writeText("video") }
        CallShowScenes.page(detail, 0).findViewById<View>(R.id.tvSetCallRing)!!.performClick()
        (Host.latestDialog() as SetCallVideoRingDialog).binding.allContactTv.performClick()
        (Host.latestDialog() as ApplyOtherPermissionDialog).binding.cancelTv.performClick()
        detail.setContactVideoRing(detail, arrayListOf(ContactBean("1", "张三", "139 1234 5678", "")), video.path)

        // Both lookups use the file name with .mp3 added: clip.mp4 becomes clip.mp4.mp3. The next
        // line requires each inserted row to carry that same name.
        assertEquals(listOf("clip.mp4.mp3", "clip.mp4.mp3"), media.lookups)
        assertEquals(media.lookups, media.rows.map { it.values.getAsString(MediaStore.MediaColumns.DISPLAY_NAME) })
        // Only paths are compared for the system ringtone, so scheme or query differences in the
        // stored setting are ignored. The contact's ringtone must equal row 1's uri exactly.
        assertEquals(media.rows[0].uri.path, Uri.parse(Settings.System.getString(detail.contentResolver, Settings.System.RINGTONE)).path)
        assertEquals(media.rows[1].uri.toString(), contacts.people[0].ringtone)
    }

    /** Single choice keeps only the last tap; cancelling a multiple choice clears it, so the next tap chooses again. */
    @Test
    fun pickerChoiceModes() {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS)
        FakeContacts.install(Person("1", "张三", "139 1234 5678"), Person("2", "李四", "138 0000 0002"))
        // Each pick opens a new picker with the selectOne extra and runs the looper once so its
        // rows are bound.
        val pick = { selectOne: Boolean ->
            val picker = Host.launch(ContactListActivity::class.java, Intent(app, ContactListActivity::class.java).putExtra("selectOne", selectOne))
            Host.run()
            picker
        }
        val row = { picker: ContactListActivity, position: Int ->
            picker.findViewById<RecyclerView>(R.id.recyclerview)!!.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
            Host.run()
        }
        val confirm = { picker: ContactListActivity -> picker.findViewById<TextView>(R.id.confirmTv)!! }

        val one = pick(true)
        row(one, 1)
        row(one, 3)
        // In single mode the count in the confirm label stays at 1 after two taps.
        assertEquals("确认选择(1)", confirm(one).text.toString())
        confirm(one).performClick()
        // The chosen contacts come back in the result intent under selectList, read straight from
        // the shadow.
        val chosen = shadowOf(one).resultIntent.getParcelableArrayListExtra("selectList", ContactBean::class.java)!!
        assertEquals(listOf("张三"), chosen.map { it.name })

        val many = pick(false)
        row(many, 1)
        row(many, 3)
        assertEquals("确认选择(2)", confirm(many).text.toString())
        // Cancel must both empty the selection and hide the confirm button. One fresh tap then
        // shows it again with a count of 1, so nothing from before the cancel survives.
        many.findViewById<View>(R.id.cancelTv)!!.performClick()
        Host.run()
        assertFalse(confirm(many).isShown)
        row(many, 1)
        assertEquals("确认选择(1)", confirm(many).text.toString())
        assertTrue(confirm(many).isShown)
    }

    /** A contact saved with only a number is listed too. */
    @Test
    fun contactWithoutANameIsListed() {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS)
        // The contact has an empty name and only a number.
        FakeContacts.install(Person("4", "", "10086"))
        val picker = Host.launch(ContactListActivity::class.java)
        Host.run()
        val rows = Host.texts(picker.findViewById(R.id.recyclerview)!!)
        // The list itself is the failure message, so a failing run prints what was shown. any()
        // lets the number sit inside a longer row text.
        assertTrue(rows.toString(), rows.any { "10086" in it })
    }
}
