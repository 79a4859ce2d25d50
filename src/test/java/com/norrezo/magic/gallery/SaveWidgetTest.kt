/*
 * Drives the widget customise screen through its save button under Robolectric and checks what
 * each save leaves behind: the list read back by myWidgets, pin or bind requests to
 * AppWidgetManager, a broadcast to a provider, toasts and recorded back-end calls. All tests
 * except the first log in through logIn before opening the screen. logIn types the phone, waits
 * for a newly issued captcha from Host.backend, then taps the agreement and login buttons.
 * openCustom and row from the gallery tests reach the screen and its settings rows. save clicks
 * ll_save_widget and then waits through Host.run(500), so the assertions that follow see the
 * save's effects.
 */
package com.norrezo.magic.gallery

import android.Manifest
import android.app.Activity
import android.appwidget.AppWidgetManager
import android.content.ClipData
import android.content.ComponentName
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.core.content.IntentCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.work.Configuration
import androidx.work.impl.WorkManagerImpl
import androidx.work.impl.TestWorkManagerImpl
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor
import com.google.gson.reflect.TypeToken
import com.norrezo.magic.Host
import com.norrezo.magic.R
import com.norrezo.magic.deskComponent.bean.WidgetData
import com.norrezo.magic.deskComponent.component.AppWidget2x2
import com.norrezo.magic.deskComponent.component.AppWidget2x4
import com.norrezo.magic.deskComponent.configure.WidgetCustomBean
import com.norrezo.magic.deskComponent.view.UCropActivity
import com.norrezo.magic.deskComponent.view.WidgetCustomActivity
import com.norrezo.magic.login.VerifyCodeLoginDialogActivity
import com.norrezo.magic.mine.H5OpenVIPActivity
import com.norrezo.magic.util.Constant
import com.norrezo.magic.util.FileCache
import com.norrezo.magic.util.GsonUtil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.util.concurrent.Executor

/** "保存到我的组件": login, the list in my_widget_list.json, the pin request, edits of a placed widget and a carousel's photos. */
@RunWith(RobolectricTestRunner::class)
class SaveWidgetTest {
    /**
     * The Robolectric application used for the WorkManager setup and for every file check;
     * FileCache reads and writes my_widget_list.json against it.
     */
    private val app = RuntimeEnvironment.getApplication()

    /** What the androidx-startup provider does when the app's process starts on a phone. */
    @Before
    fun startWorkManager() {
        // A same-thread Executor makes WorkManager run its work and its internal tasks on the
        // calling thread, so work enqueued during a save is done before the test checks its
        // effects.
        val direct = Executor { it.run() }
        val config = Configuration.Builder().setExecutor(direct).setTaskExecutor(direct).build()
        // setDelegate replaces the process-wide WorkManager instance, so code under test that asks
        // for WorkManager gets this one, built on the direct executor.
        WorkManagerImpl.setDelegate(TestWorkManagerImpl(app, config, WorkManagerTaskExecutor(direct)))
        // The flag lives in a static object that outlives each test, so it is cleared here rather
        // than relying on the previous test to reset it.
        Constant.isToastShowing = false // the last test's toast has long gone
    }

    /**
     * Saving while logged out first starts VerifyCodeLoginDialogActivity for a result; the test
     * runs that login and feeds result code 1100 back, then the second save stores one bean of
     * type 004 numbered #1, leaves one AppWidget2x4 id, and reports magicapp_click_save_widgets to
     * the back end.
     */
    @Test
    fun savingAfterLoginKeepsTheWidgetAndAsksTheLauncherToPinIt() {
        // Turns on the pin path for this save; the next test runs the same save with it off.
        shadowOf(AppWidgetManager.getInstance(app)).setRequestPinAppWidgetSupported(true)
        val screen = openCustom("时钟 2x4")
        save(screen)
        // nextStartedActivityForResult hands over the started intent, and receiveResult below must
        // get that same intent to match it to its request.
        val login = shadowOf(screen).nextStartedActivityForResult
        assertEquals(VerifyCodeLoginDialogActivity::class.java.name, login.intent.component!!.className)
        // Robolectric does not start the login screen by itself, so it is launched from the
        // captured intent and logged in by hand.
        logIn(Host.launch(VerifyCodeLoginDialogActivity::class.java, login.intent), "13800000002")
        // Delivering the result tells the customise screen the login finished; only after it does
        // the second save go on to store the widget.
        shadowOf(screen).receiveResult(login.intent, 1100, Intent())

        save(screen)
        // single() also shows that the first, logged-out save stored nothing.
        val saved = myWidgets().single()
        assertEquals("004", saved.widgetType)
        assertEquals("时钟-大号#1", saved.widgetName)
        assertEquals("时钟日历", saved.widgetColumnName)
        assertEquals(1, AppWidgetManager.getInstance(app).getAppWidgetIds(ComponentName(app, AppWidget2x4::class.java)).size)
        assertTrue(ShadowToast.showedToast("请到桌面查看或添加小组件"))
        // runUntil polls until a recorded insertCode request contains the save event name, rather
        // than assuming it arrived within save's fixed wait.
        assertTrue(Host.runUntil { Host.backend.records("insertCode").any { "magicapp_click_save_widgets" in it } })
    }

    /** Where the launcher can't pin and the app may not bind, the bind screen is asked for the widget's own size. */
    @Test
    fun withoutPinningTheBindScreenIsAskedForTheWidgetsSize() {
        // With pin support off, save falls back to starting an ACTION_APPWIDGET_BIND intent for a
        // result instead of pinning.
        shadowOf(AppWidgetManager.getInstance(app)).setRequestPinAppWidgetSupported(false)
        logIn(Host.launch(VerifyCodeLoginDialogActivity::class.java), "13800000002")
        val screen = openCustom("时钟 2x4")
        save(screen)
        val bind = shadowOf(screen).nextStartedActivityForResult.intent
        assertEquals(AppWidgetManager.ACTION_APPWIDGET_BIND, bind.action)
        // IntentCompat gives a typed getParcelableExtra that works the same on older and newer API
        // levels.
        assertEquals(ComponentName(app, AppWidget2x4::class.java),
            IntentCompat.getParcelableExtra(bind, AppWidgetManager.EXTRA_APPWIDGET_PROVIDER, ComponentName::class.java))
    }

    /**
     * Edits a widget already on the home screen: id 7 is bound to AppWidget2x4, and the same bean
     * with widgetId 7 is both stored and passed in as the WidgetCustomBean extra. Saving then
     * sends WIDGET_CUSTOM_CHANGE to AppWidget2x4 with that id and the edited bean, rewrites the
     * stored entry in place, shows the edited toast and closes the screen.
     */
    @Test
    fun savingAnEditOfAPlacedWidgetReplacesItAndTellsItsProvider() {
        logIn(Host.launch(VerifyCodeLoginDialogActivity::class.java), "13800000002")
        // Binding id 7 in the shadow manager makes the placed widget exist as far as
        // AppWidgetManager can tell.
        shadowOf(AppWidgetManager.getInstance(app)).bindAppWidgetId(7, ComponentName(app, AppWidget2x4::class.java))
        val placed = WidgetCustomBean(widgetName = "时钟-大号#1", widgetType = "004", widgetId = 7, widgetColumnName = "时钟日历")
        // The stored list already holds this bean, so a save that appended instead of replacing
        // would leave two entries and fail the listOf(24) check below.
        FileCache.cacheData(app, GsonUtil.gson.toJson(listOf(placed)), "my_widget_list.json")
        val edit = Intent(app, WidgetCustomActivity::class.java).putExtra("WidgetCustomBean", placed)
        val screen = Host.launch(WidgetCustomActivity::class.java, edit)
        // Gives the screen time to build its settings rows before row() looks for them.
        Host.run(1000)

        // tv_format_24 sets the bean's timeFormat to 24, the one change traced through the
        // broadcast and the file.
        row(screen, R.id.tv_format_24).performClick()
        save(screen)
        // single fails if no broadcast with this action was sent or if it was sent more than once.
        val sent = shadowOf(app).broadcastIntents.single { it.action == WidgetData.WIDGET_CUSTOM_CHANGE }
        assertEquals(AppWidget2x4::class.java.name, sent.component!!.className)
        assertEquals(7, sent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, -1))
        assertEquals(24, IntentCompat.getParcelableExtra(sent, "WidgetCustomBean", WidgetCustomBean::class.java)!!.timeFormat)
        assertEquals(listOf(24), myWidgets().map { it.timeFormat })
        assertEquals("组件信息修改成功", ShadowToast.getTextOfLatestToast())
        assertTrue(screen.isFinishing)
    }

    /**
     * Checks the rules applied before storing: a countdown with no date gets 请选择事件时间, a two-photo
     * widget with no photo gets 请先更换照片, and with one photo picked it gets 请更换2张照片. None of the
     * three writes my_widget_list.json.
     */
    @Test
    fun saveRefusesACountdownWithoutDateAndPhotoWidgetsWithTheWrongPhotoCount() {
        logIn(Host.launch(VerifyCodeLoginDialogActivity::class.java), "13800000002")
        save(openCustom("倒数日1"))
        assertEquals("请选择事件时间", toastText())

        val double = openCustom("双图照片01")
        save(double)
        assertEquals("请先更换照片", toastText())
        // Only the path travels in the result extra; the file exists but holds no bytes.
        val photo = File(app.cacheDir, "p.png").apply { writeBytes(ByteArray(0)) }.path
        // Result code -1 equals Activity.RESULT_OK; one image path comes back under request code
        // 30, which leaves the widget one photo short of two.
        shadowOf(double).callOnActivityResult(30, -1, Intent().putExtra("com.zhihu.matisse.ImagePath", photo))
        save(double)
        assertEquals("请更换2张照片", toastText())
        assertFalse(File(app.filesDir, "my_widget_list.json").exists())
    }

    @Test
    fun aVipWidgetIsSavedForMembersOnlyAndOthersAreSentToTheVipPage() {
        logIn(Host.launch(VerifyCodeLoginDialogActivity::class.java), "13800000002")
        save(openCustom("翻页时钟"))
        // runUntil polls for the started activity instead of relying on save's fixed wait.
        Host.runUntil { shadowOf(app).peekNextStartedActivity() != null }
        assertEquals(H5OpenVIPActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
        assertFalse(File(app.filesDir, "my_widget_list.json").exists())

        // A second logIn replaces the non-member session with the account Host.member() gives
        // before the same tile is opened again.
        logIn(Host.launch(VerifyCodeLoginDialogActivity::class.java), Host.member())
        save(openCustom("翻页时钟"))
        Host.runUntil { File(app.filesDir, "my_widget_list.json").exists() }
        // The name is #1 although a save of this widget was refused just before, so the refused
        // attempt took no number.
        assertEquals(listOf("翻页时钟-大号#1"), myWidgets().map { it.widgetName })
    }

    /**
     * Numbers run per type: the two clock saves get #1 and #2, and the calendar save between them
     * gets its own #1. Saving the same open clock screen twice adds a second entry instead of
     * replacing the first.
     */
    @Test
    fun savedNamesAreNumberedPerType() {
        logIn(Host.launch(VerifyCodeLoginDialogActivity::class.java), "13800000002")
        val clock = openCustom("时钟 2x4")
        save(clock)
        save(openCustom("日历 2x2"))
        save(clock)
        assertEquals(listOf("时钟-大号#1", "日历-小号#1", "时钟-大号#2"), myWidgets().map { it.widgetName })
    }

    /**
     * The carousel's first tile opens a multi-select ACTION_GET_CONTENT. Two PNGs come back as
     * ClipData and each goes through a UCropActivity round trip, after which the count row reads
     * 2. Saving then stores one bean whose resourceImgPathMap holds both photos and pins one
     * AppWidget2x2.
     */
    @Test
    fun theCarouselsAddTileOpensTheAlbumAndThePickedPhotosArePinned() {
        // Both permissions are granted up front, so tapping the tile leads to the picker with no
        // permission request in between.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_MEDIA_IMAGES)
        shadowOf(AppWidgetManager.getInstance(app)).setRequestPinAppWidgetSupported(true)
        logIn(Host.launch(VerifyCodeLoginDialogActivity::class.java), "13800000002")
        val screen = openCustom("单图轮播")
        val tiles = row(screen, R.id.rv_background) as RecyclerView
        tiles.findViewHolderForAdapterPosition(0)!!.itemView.performClick()

        val pick = shadowOf(screen).nextStartedActivityForResult
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.action)
        assertTrue(pick.intent.getBooleanExtra(Intent.EXTRA_ALLOW_MULTIPLE, false))
        val photos = listOf("a.png", "b.png").map { name ->
            val file = File(app.cacheDir, name)
            // Unlike the empty file in the validation test, these files hold an encoded 40×40
            // bitmap, because they go through UCropActivity next.
            file.outputStream().use { Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
            Uri.fromFile(file)
        }
        // The first Uri goes in through newRawUri and the second through addItem, giving a
        // two-item ClipData like a multi-select result.
        val picked = Intent().apply { clipData = ClipData.newRawUri("", photos[0]).apply { addItem(ClipData.Item(photos[1])) } }
        shadowOf(screen).receiveResult(pick.intent, Activity.RESULT_OK, picked)
        // One crop request is started per picked photo. Each pass takes the next started crop
        // intent, confirms it in a launched UCropActivity and returns its result before the next
        // intent is taken.
        repeat(2) {
            val crop = shadowOf(screen).nextStartedActivityForResult
            val cropScreen = Host.launch(UCropActivity::class.java, crop.intent)
            Host.run(200)
            cropScreen.requireViewById<View>(R.id.confirmTv).performClick()
            Host.runUntil { cropScreen.isFinishing }
            // The crop screen's own result intent is passed back to the customise screen, which
            // completes that photo.
            shadowOf(screen).receiveResult(crop.intent, Activity.RESULT_OK, shadowOf(cropScreen).resultIntent)
        }
        // The count row reads 2 only after both crop results have been delivered.
        assertEquals("2", (row(screen, R.id.tv_count) as TextView).text.toString())

        save(screen)
        assertEquals(listOf("单图轮播-小号#1"), myWidgets().map { it.widgetName })
        assertEquals(2, myWidgets().single().resourceImgPathMap!!.size)
        assertEquals(1, AppWidgetManager.getInstance(app).getAppWidgetIds(ComponentName(app, AppWidget2x2::class.java)).size)
    }

    /**
     * Clicks the save row and then waits through Host.run(500), so assertions right after it see
     * what the save did within that time.
     */
    private fun save(screen: WidgetCustomActivity) {
        screen.requireViewById<View>(R.id.ll_save_widget).performClick()
        Host.run(500)
    }

    /**
     * Reads my_widget_list.json back through the same GsonUtil instance, with a TypeToken
     * supplying the generic List<WidgetCustomBean> type.
     */
    private fun myWidgets(): List<WidgetCustomBean> = GsonUtil.gson.fromJson(
        FileCache.readData(app, "my_widget_list.json"),
        object : TypeToken<List<WidgetCustomBean>>() {}.type
    )
}

/** The text of the last toast, a plain one or the app's MyToast. */
internal fun toastText(): String? = ShadowToast.getLatestToast()?.view?.findViewById<TextView>(R.id.tv_toast)?.text?.toString()
    ?: ShadowToast.getTextOfLatestToast()

/** Logs in on the verify-code screen as a person does, with the code the stand-in issued. */
internal fun logIn(screen: VerifyCodeLoginDialogActivity, mobile: String) {
    // Any code already issued to this number is remembered so the wait below ends only on a new
    // one, not on a leftover from an earlier login.
    val earlier = Host.backend.peekCaptcha(mobile, 1)
    screen.requireViewById<EditText>(R.id.edt_phone).setText(mobile)
    screen.requireViewById<View>(R.id.tv_get_verify_code).performClick()
    Host.runUntil { Host.backend.peekCaptcha(mobile, 1).let { it != null && it != earlier } }
    screen.requireViewById<EditText>(R.id.edt_verify_code).setText(Host.backend.peekCaptcha(mobile, 1))
    // Ticks the agreement before logging in; LoginTest shows that without the tick, login first
    // raises LoginXieyiDialog.
    screen.requireViewById<View>(R.id.iv_agree).performClick()
    screen.requireViewById<View>(R.id.tv_verify_code_login).performClick()
    // check turns a login that never finishes into an IllegalStateException with this message,
    // instead of letting later steps fail somewhere else.
    check(Host.runUntil { screen.isFinishing }) { "login did not finish" }
}
