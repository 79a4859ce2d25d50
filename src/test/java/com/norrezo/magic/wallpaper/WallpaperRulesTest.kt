/*
 * Robolectric tests for the wallpaper detail screen, with two in-process test doubles.
 * CutOffServer is a loopback HTTP host whose replies always break off partway through a file.
 * AudioStore is a ContentProvider registered under the MediaStore authority, and it records each
 * audio row the app inserts. start() runs before every test: it resets the app's shared static
 * state and grants the storage and media permissions the save paths check. Each test launches
 * WallpaperDetailActivity and taps its save or set views. It then checks files in the app's
 * Downloads directory, the system wallpaper, the resolver's recorded updates, the activities
 * started and the last toast.
 */
package com.norrezo.magic.wallpaper

import android.Manifest
import android.content.ContentProvider
import android.content.ContentUris
import android.content.ContentValues
import android.database.MatrixCursor
import android.net.Uri
import android.provider.ContactsContract
import android.provider.MediaStore
import android.app.WallpaperManager
import android.content.Intent
import android.os.Environment
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.norrezo.magic.Host
import com.norrezo.magic.R
import com.norrezo.magic.callshow.bean.ContactBean
import com.norrezo.magic.login.VerifyCodeLoginDialogActivity
import com.norrezo.magic.mine.H5OpenVIPActivity
import com.norrezo.magic.util.SharedPreferencesHelper
import com.norrezo.magic.wallpaper.bean.WallpaperBean
import com.norrezo.magic.widget.SelectWallpaperTypeDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.net.InetAddress
import java.net.ServerSocket
import java.util.concurrent.atomic.AtomicInteger
import kotlin.concurrent.thread

@RunWith(RobolectricTestRunner::class)
class WallpaperRulesTest {

    /**
     * Read anew on every access, so it always gives the current test's application rather than one
     * captured by an earlier test.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    /** A file host whose connection drops halfway through every file it sends. */
    class CutOffServer : AutoCloseable {
        // Port 0 lets the OS pick a free port. The socket is bound to the loopback address with a
        // backlog of 10.
        private val socket = ServerSocket(0, 10, InetAddress.getLoopbackAddress())
        // Counts requests whose headers were fully read. Tests compare it before and after an
        // action to tell whether the app fetched the file again.
        val hits = AtomicInteger()

        init {
            // A daemon thread, so an unclosed server cannot keep the JVM alive. It loops until
            // close() shuts the socket.
            thread(isDaemon = true) {
                // runCatching absorbs the exception accept() throws once the socket is closed, and
                // any failure of a single connection, so the loop just rechecks isClosed.
                while (!socket.isClosed) runCatching {
                    socket.accept().use { c ->
                        val input = c.getInputStream().bufferedReader()
                        // Skips request lines up to the blank line that ends the headers. orEmpty
                        // turns a null at end of stream into "", which also stops the loop.
                        while (input.readLine().orEmpty().isNotEmpty()) Unit
                        hits.incrementAndGet()
                        c.getOutputStream().apply {
                            // Under HTTP/1.1 chunked encoding, the chunk size 1000 is hexadecimal,
                            // so the reply promises a 4096-byte chunk.
                            write("HTTP/1.1 200 OK\r\nContent-Type: image/png\r\nTransfer-Encoding: chunked\r\n\r\n1000\r\n".toByteArray())
                            // Only 512 of the promised 4096 bytes are written. Leaving use{} then
                            // closes the connection, so every client sees a truncated body.
                            write(ByteArray(512) { 7 })
                            flush()
                        }
                    }
                }
            }
        }

        // Only the path uses name. The server never reads it and answers every path the same way.
        fun url(name: String) = "http://${socket.inetAddress.hostAddress}:${socket.localPort}/$name"
        // Closing makes the pending accept() throw, which ends the server thread's loop.
        override fun close() = socket.close()
    }

    @Before
    fun start() {
        // Runs before the permission grant, so each test starts logged out with the device set up
        // again.
        WallpaperScreens.fresh()
        // Granted up front so that saving and setting reach the download instead of stopping at a
        // permission request.
        shadowOf(app).grantPermissions(
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO
        )
    }

    @Test
    fun aDownloadCutOffHalfwayLeavesNoFileToBeTakenForCached() = CutOffServer().use { host ->
        WallpaperScreens.logIn("13800000002")
        // Saving from the pager, opened as the collection list opens it.
        val bean = WallpaperBean("3009", host.url("cut.png"), null, "断", 1, 3, 2, 2, "")
        // Opens the pager the same way the collection list does: position 0 of a one-item list
        // holding the bean that points at the cut-off host.
        val detail = Host.launch(WallpaperDetailActivity::class.java, Intent(app, WallpaperDetailActivity::class.java)
            .putExtra("currentPosition", 0).putParcelableArrayListExtra("currentWallpaperList", arrayListOf(bean)))
        // Gives the pager time to bind its first page, so a view holder exists at adapter position
        // 0.
        Host.run(300)
        val page = detail.findViewById<RecyclerView>(R.id.recyclerview)!!.findViewHolderForAdapterPosition(0)!!.itemView
        page.findViewById<View>(R.id.ll_save)!!.performClick()
        // The cut-off reply must end as a failed save, reported by a toast whose text starts with
        // 保存失败.
        assertTrue(Host.runUntil { WallpaperScreens.lastToast()?.startsWith("保存失败") == true })
        // The partly written file must not be left under its final name in Downloads.
        assertFalse(File(app.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "cut.png").exists())
        // Setting it then downloads again instead of taking the half file for the image.
        val tries = host.hits.get()
        page.findViewById<View>(R.id.ll_set_wallpaper)!!.performClick()
        (Host.latestDialog() as SelectWallpaperTypeDialog).binding.tvDeskWallpaper.performClick()
        // One more hit shows the set path fetched the file again instead of reusing anything from
        // the failed save.
        assertTrue(Host.runUntil { host.hits.get() == tries + 1 })
        // Lets the second, equally truncated download finish failing before the end state is
        // checked.
        Host.run(1000)
        assertFalse(File(app.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "cut.png").exists())
        // No system wallpaper may have been set from partial data.
        assertNull(shadowOf(WallpaperManager.getInstance(app)).getBitmap(WallpaperManager.FLAG_SYSTEM))
    }

    /** The device's audio store: keeps the rows inserted and answers look-ups by display name. */
    class AudioStore : ContentProvider() {
        /**
         * Display names in insertion order. A name's row id is its 1-based index in this list.
         */
        val names = mutableListOf<String>()
        override fun onCreate() = true
        override fun insert(uri: Uri, values: ContentValues?): Uri {
            names += values!!.getAsString(MediaStore.MediaColumns.DISPLAY_NAME)
            return ContentUris.withAppendedId(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, names.size.toLong())
        }
        override fun query(uri: Uri, projection: Array<out String>?, selection: String?, args: Array<out String>?, sort: String?) =
            MatrixCursor(arrayOf(MediaStore.Audio.Media._ID)).apply {
                // Fails the test unless the app looks rows up by display name with one bound
                // argument.
                assertEquals("${MediaStore.Audio.Media.DISPLAY_NAME} = ?", selection)
                // Adds an _ID row for each stored name equal to the argument. The cursor is empty
                // when nothing matches.
                names.forEachIndexed { i, name -> if (name == args!![0]) addRow(arrayOf(i + 1L)) }
            }
        override fun getType(uri: Uri) = "audio/mpeg"
        /**
         * update always reports one row changed, and delete reports none.
         */
        override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<out String>?) = 1
        override fun delete(uri: Uri, selection: String?, args: Array<out String>?) = 0
    }

    @Test
    fun aContactRingIsLookedUpUnderTheNameItWasStoredWith() {
        // Registered under MediaStore.AUTHORITY, so the app's MediaStore inserts and queries reach
        // this store. The returned instance exposes names.
        val store = Robolectric.setupContentProvider(AudioStore::class.java, MediaStore.AUTHORITY)
        // A 64-byte file stands in for the video, and its exact bytes are compared later.
        val video = File(app.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "clip.mp4").apply { writeBytes(ByteArray(64) { 5 }) }
        val copied = java.io.ByteArrayOutputStream()
        // Bytes the app writes to audio row 1 are collected in copied.
        shadowOf(app.contentResolver).registerOutputStream(Uri.parse("content://media/external/audio/media/1"), copied)
        val bean = WallpaperBean("4001", null, video.path, "蓝色流光", 1, 4, 2, 2, "")
        val detail = Host.launch(WallpaperDetailActivity::class.java, Intent(app, WallpaperDetailActivity::class.java)
            .putExtra("currentPosition", 0).putParcelableArrayListExtra("currentWallpaperList", arrayListOf(bean)))

        detail.setContactVideoRing(arrayListOf(ContactBean("11", "张三", "138 0000 0009", "Z")), video.path)
        // A second contact with the same video. This call must find the row stored by the first
        // call instead of inserting another.
        detail.setContactVideoRing(arrayListOf(ContactBean("12", "李四", "139-0000-0008", "L")), video.path)

        // Exactly one insert took place, under the video's file name with .mp3 appended, despite
        // two calls.
        assertEquals(listOf("clip.mp4.mp3"), store.names)
        // The audio row holds the video's bytes unchanged.
        assertEquals(video.readBytes().toList(), copied.toByteArray().toList())
        val rings = shadowOf(app.contentResolver).updateStatements.filter { it.uri == ContactsContract.Contacts.CONTENT_URI }
        // One Contacts update per call, each selected by that contact's id only.
        assertEquals(listOf(listOf("11"), listOf("12")), rings.map { it.selectionArgs.toList() })
        // Both contacts point at the same audio row, row 1.
        assertEquals(setOf("content://media/external/audio/media/1"), rings.map { it.contentValues.getAsString(ContactsContract.Contacts.CUSTOM_RINGTONE) }.toSet())
        // The key is the first contact's number, 138 0000 0009, with its spaces removed.
        assertEquals(video.path, SharedPreferencesHelper(app).getString("13800000009"))
        assertEquals("已设置为指定联系人的来电铃声", WallpaperScreens.lastToast())
    }

    @Test
    fun aVipWallpaperAsksForLoginThenMembershipBeforeItIsSet() {
        // Opens the static tab and taps the cover at position 2, which opens the detail pager at
        // that wallpaper.
        val detail = WallpaperScreens.tapCover(WallpaperScreens.grid(WallpaperScreens.staticTab()), 2)
        Host.run(500)
        val page = detail.findViewById<RecyclerView>(R.id.recyclerview)!!.findViewHolderForAdapterPosition(2)!!.itemView
        // The page at position 2 carries the VIP badge.
        assertEquals(View.VISIBLE, page.findViewById<View>(R.id.vipIv)!!.visibility)

        // Logged out: the code-login screen; a plain user who logs in there is sent to the VIP page.
        page.findViewById<View>(R.id.ll_set_wallpaper)!!.performClick()
        // Setting while logged out must start an activity instead of showing the screen-type
        // dialog.
        assertTrue(Host.runUntil { shadowOf(app).peekNextStartedActivity() != null })
        val login = shadowOf(app).nextStartedActivity
        assertEquals(VerifyCodeLoginDialogActivity::class.java.name, login.component!!.className)
        WallpaperScreens.logIn("13800000002")
        // Hands the login screen's result, code 1100, back to the detail screen after logging in
        // as a user who is not a member. The detail screen then starts the VIP page.
        shadowOf(detail).receiveResult(login, 1100, Intent())
        val vip = shadowOf(app).nextStartedActivity
        assertEquals(H5OpenVIPActivity::class.java.name, vip.component!!.className)
        // The VIP page receives the logged-in number as its mobile extra.
        assertEquals("13800000002", vip.getStringExtra("mobile"))
        // The wallpaper was not set: the type dialog never opened.
        assertFalse(Host.latestDialog() is SelectWallpaperTypeDialog)

        // Saving it is refused the same way; a member gets the choice of screens.
        page.findViewById<View>(R.id.ll_save)!!.performClick()
        assertTrue(Host.runUntil { shadowOf(app).peekNextStartedActivity() != null })
        // Saving is also sent to the VIP page for the same user.
        assertEquals(H5OpenVIPActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
        // Nothing was written to Downloads for this wallpaper.
        assertFalse(File(app.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "yellow.png").exists())
        // After logging in as the member account, the same tap on the set view now opens the
        // screen-type dialog.
        WallpaperScreens.logIn(Host.member())
        page.findViewById<View>(R.id.ll_set_wallpaper)!!.performClick()
        assertTrue(Host.runUntil { Host.latestDialog() is SelectWallpaperTypeDialog })
    }
}
