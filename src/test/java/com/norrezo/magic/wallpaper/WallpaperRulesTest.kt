package com.norrezo.magic.wallpaper

import android.Manifest
import android.app.WallpaperManager
import android.content.Intent
import android.os.Environment
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.norrezo.magic.Host
import com.norrezo.magic.R
import com.norrezo.magic.wallpaper.bean.WallpaperBean
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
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

    private val app get() = RuntimeEnvironment.getApplication()

    /** A file host whose connection drops halfway through every file it sends. */
    class CutOffServer : AutoCloseable {
        private val socket = ServerSocket(0, 10, InetAddress.getLoopbackAddress())
        val hits = AtomicInteger()

        init {
            thread(isDaemon = true) {
                while (!socket.isClosed) runCatching {
                    socket.accept().use { c ->
                        val input = c.getInputStream().bufferedReader()
                        while (input.readLine().orEmpty().isNotEmpty()) Unit
                        hits.incrementAndGet()
                        c.getOutputStream().apply {
                            write("HTTP/1.1 200 OK\r\nContent-Type: image/png\r\nTransfer-Encoding: chunked\r\n\r\n1000\r\n".toByteArray())
                            write(ByteArray(512) { 7 })
                            flush()
                        }
                    }
                }
            }
        }

        fun url(name: String) = "http://${socket.inetAddress.hostAddress}:${socket.localPort}/$name"
        override fun close() = socket.close()
    }

    @Before
    fun start() {
        WallpaperScreens.fresh()
        shadowOf(app).grantPermissions(
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO
        )
    }

    @Test
    fun aDownloadCutOffHalfwayLeavesNoFileToBeTakenForCached() = CutOffServer().use { host ->
        WallpaperScreens.logIn("13800000002")
        // Saving from the pager, opened as the collection list opens it.
        val bean = WallpaperBean("3009", host.url("cut.png"), null, "断", 1, 3, 2, 2, "")
        val detail = Host.launch(WallpaperDetailActivity::class.java, Intent(app, WallpaperDetailActivity::class.java)
            .putExtra("currentPosition", 0).putParcelableArrayListExtra("currentWallpaperList", arrayListOf(bean)))
        Host.run(300)
        val page = detail.findViewById<RecyclerView>(R.id.recyclerview)!!.findViewHolderForAdapterPosition(0)!!.itemView
        page.findViewById<View>(R.id.ll_save)!!.performClick()
        assertTrue(Host.runUntil { WallpaperScreens.lastToast()?.startsWith("保存失败") == true })
        assertFalse(File(app.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "cut.png").exists())
        // Setting it then downloads again instead of taking the half file for the image.
        val tries = host.hits.get()
        page.findViewById<View>(R.id.ll_set_wallpaper)!!.performClick()
        (Host.latestDialog() as com.norrezo.magic.widget.SelectWallpaperTypeDialog).binding.tvDeskWallpaper.performClick()
        assertTrue(Host.runUntil { host.hits.get() == tries + 1 })
        Host.run(1000)
        assertFalse(File(app.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "cut.png").exists())
        assertNull(shadowOf(WallpaperManager.getInstance(app)).getBitmap(WallpaperManager.FLAG_SYSTEM))
    }
}
