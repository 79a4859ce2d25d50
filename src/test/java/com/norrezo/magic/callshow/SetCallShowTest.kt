/*
 * Tests setting a call-show video from the detail screen, first for one chosen contact and then
 * for everyone. Each test installs the fake media store, and the first also installs fake
 * contacts, before logging in as a member and tapping set. It then cancels the other-permissions
 * dialog, and the flow continues anyway. Because the results land after later looper turns, each
 * test polls until the ringtone is written. It then checks the saved video's path in preferences,
 * the bytes copied into the media row, the ringtone target and the toast.
 */
package com.norrezo.magic.callshow

import android.net.Uri
import android.os.Environment
import android.provider.MediaStore
import android.provider.Settings
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.norrezo.magic.Host
import com.norrezo.magic.R
import com.norrezo.magic.callshow.FakeContacts.Person
import com.norrezo.magic.callshow.widget.ApplyOtherPermissionDialog
import com.norrezo.magic.callshow.widget.SetCallVideoRingDialog
import com.norrezo.magic.util.SharedPreferencesHelper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File

@RunWith(RobolectricTestRunner::class)
class SetCallShowTest {
    @Before
    fun framesFollowTheClock() = CallShowScenes.framesFollowTheClock()

    /** A member picks a contact in the pinyin-indexed picker; the video is stored under the number and set as that contact's ringtone. */
    @Test
    fun setForChosenContacts() {
        CallShowScenes.phoneReady()
        // Three people with differently formatted numbers, whose names sort into the A, L and Z
        // sections.
        val contacts = FakeContacts.install(Person("1", "张三", "139 1234 5678"), Person("2", "李四", "138-0000-0002"), Person("3", "Amy", "137 0000 0003"))
        // Installed before the app writes, so its insert lands in rows.
        val media = FakeMediaStore.install()
        CallShowScenes.logIn(Host.member())
        val detail = CallShowScenes.openDetail("cs1", 0)
        CallShowScenes.page(detail, 0).findViewById<View>(R.id.tvSetCallRing)!!.performClick()
        (Host.latestDialog() as SetCallVideoRingDialog).binding.selectContractTv.performClick()
        (Host.latestDialog() as ApplyOtherPermissionDialog).binding.cancelTv.performClick()

        // Even after cancelling the dialog, the contact picker is started.
        val picker = Host.followStarted() as ContactListActivity
        Host.run()
        val list = picker.findViewById<RecyclerView>(R.id.recyclerview)!!
        // Each section letter is followed by its contacts' name and number texts, and sections are
        // ordered by index letter.
        assertEquals(listOf("A", "Amy", "137 0000 0003", "L", "李四", "138-0000-0002", "Z", "张三", "139 1234 5678"), Host.texts(list))
        assertEquals(listOf("A", "L", "Z"), Host.texts(picker.findViewById(R.id.recyclerviewRight)!!))
        // Adapter items alternate header, contact, so position 5 is the Z section's contact, the
        // person whose number is checked below.
        list.findViewHolderForAdapterPosition(5)!!.itemView.performClick()
        picker.findViewById<View>(R.id.confirmTv)!!.performClick()
        // The picker's result is handed to the detail screen by hand, with picker.intent as the
        // request.
        shadowOf(detail).receiveResult(picker.intent, shadowOf(picker).resultCode, shadowOf(picker).resultIntent)

        assertTrue(Host.runUntil { contacts.people[0].ringtone != null })
        val video = File(detail.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "clip.mp4")
        // The key is the number without spaces: "139 1234 5678" becomes "13912345678".
        assertEquals(video.path, SharedPreferencesHelper(detail).getString("13912345678"))
        assertEquals(1863L, video.length())
        // single() also asserts that exactly one media row was inserted.
        assertEquals(media.rows.single().uri.toString(), contacts.people[0].ringtone)
        // An equal length in the media row's file shows the video's bytes were copied into it
        // unchanged.
        assertEquals(1863L, media.rows.single().file.length())
        assertTrue(CallShowScenes.toasts().contains("已设置为指定联系人的来电铃声"))
    }

    /** Set for everyone: the video becomes the fallback for every caller and the default phone ringtone. */
    @Test
    fun setForEveryone() {
        CallShowScenes.phoneReady()
        val media = FakeMediaStore.install()
        // Counts the backend's insertCode records that carry the success event; the count is taken
        // before the action, so earlier records are excluded.
        val successes = { Host.backend.records("insertCode").count { it.contains("magicapp_set_callshow_success") } }
        val before = successes()
        CallShowScenes.logIn(Host.member())
        val detail = CallShowScenes.openDetail("cs2", 0)
        CallShowScenes.page(detail, 0).findViewById<View>(R.id.tvSetCallRing)!!.performClick()
        (Host.latestDialog() as SetCallVideoRingDialog).binding.allContactTv.performClick()
        (Host.latestDialog() as ApplyOtherPermissionDialog).binding.cancelTv.performClick()

        val ringtone = { Settings.System.getString(detail.contentResolver, Settings.System.RINGTONE) }
        assertTrue(Host.runUntil { ringtone() != null })
        val row = media.rows.single()
        // Only paths are compared, so scheme and authority do not affect the match.
        assertEquals(row.uri.path, Uri.parse(ringtone()).path)
        // The row's name is the video file name plus ".mp3".
        assertEquals("clip.mp4.mp3", row.values.getAsString(MediaStore.MediaColumns.DISPLAY_NAME))
        assertEquals(1863L, row.file.length())
        val video = File(detail.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "clip.mp4")
        // For everyone, the path is stored under the fixed key "allContactVideo" rather than a
        // number.
        assertEquals(video.path, SharedPreferencesHelper(detail).getString("allContactVideo"))
        assertTrue(CallShowScenes.toasts().contains("已设置为所有人来电视频"))
        assertTrue(Host.runUntil { successes() > before })
    }
}
