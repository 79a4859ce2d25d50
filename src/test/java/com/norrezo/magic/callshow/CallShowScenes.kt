package com.norrezo.magic.callshow

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.norrezo.magic.Host
import com.norrezo.magic.R
import com.norrezo.magic.api.RetrofitClient
import com.norrezo.magic.callshow.bean.CallShowBean
import com.norrezo.magic.login.VerifyCodeLoginDialogActivity
import com.norrezo.magic.util.Constant
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertTrue
import android.Manifest
import android.net.Uri
import android.telecom.DisconnectCause
import android.telecom.InCallService
import android.telecom.ParcelableCall
import com.android.internal.telecom.IInCallAdapter
import com.android.internal.telecom.IInCallService
import com.norrezo.magic.callshow.utils.PhoneCallService
import org.robolectric.Robolectric
import android.telecom.TelecomManager
import android.widget.TextView
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowSettings
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.ShadowChoreographer

/** What the call-show tests do as a person would: log in by code, open the pager as the tab does. */
object CallShowScenes {

    /**
     * Frames run only as Host.run moves the clock, as on a phone. Otherwise Robolectric draws a
     * frame and moves the clock on each idle, and a screen with a playing video never goes idle.
     * Robolectric never takes a toast off the screen, so the app's own toast would take the last
     * test's message as still showing; a test starts with none showing.
     */
    fun framesFollowTheClock() {
        ShadowChoreographer.setPaused(true)
        Constant.isToastShowing = false
    }

    /**
     * A phone on which setting a call show asks for nothing more: the runtime permissions granted,
     * drawing over other apps allowed, and this app the default phone app.
     */
    fun phoneReady() {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(
            Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS,
            Manifest.permission.CALL_PHONE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_MEDIA_VIDEO
        )
        ShadowSettings.setCanDrawOverlays(true)
        shadowOf(app.getSystemService(TelecomManager::class.java)).setDefaultDialerPackage(app.packageName)
    }

    /** The texts of every toast shown so far, the app's own toast view included. */
    fun toasts(): List<String> = shadowOf(RuntimeEnvironment.getApplication()).shownToasts.map {
        it.view?.findViewById<TextView>(R.id.tv_toast)?.text?.toString() ?: ShadowToast.getTextOfLatestToast()
    }

    /** On the code-login screen: types the number, asks for a code, types it, agrees and logs in. */
    fun logIn(screen: Activity, mobile: String) {
        screen.findViewById<EditText>(R.id.edt_phone)!!.setText(mobile)
        screen.findViewById<View>(R.id.tv_get_verify_code)!!.performClick()
        assertTrue(Host.runUntil { Host.backend.peekCaptcha(mobile, 1) != null })
        screen.findViewById<EditText>(R.id.edt_verify_code)!!.setText(Host.backend.peekCaptcha(mobile, 1))
        screen.findViewById<View>(R.id.iv_agree)!!.performClick()
        screen.findViewById<View>(R.id.tv_verify_code_login)!!.performClick()
        assertTrue(Host.runUntil { screen.isFinishing })
    }

    fun logIn(mobile: String) = logIn(Host.launch(VerifyCodeLoginDialogActivity::class.java), mobile)

    /** Opens the pager the way the call-show tab does when tile [position] of [categoryId] is tapped. */
    fun openDetail(categoryId: String, position: Int): CallShowDetailActivity {
        Host.backend
        val page = runBlocking { RetrofitClient.getInstance().apiService.getCallShowList(Constant.uid, categoryId, 1) }.result
        val intent = Intent(RuntimeEnvironment.getApplication(), CallShowDetailActivity::class.java)
            .putExtra("currentPosition", position)
            .putExtra("currentPageData", page)
            .putExtra("categoryId", categoryId)
            .putExtra("isHomePage", true)
            .putParcelableArrayListExtra("currentList", ArrayList<CallShowBean>(page.records))
        val detail = Host.launch(CallShowDetailActivity::class.java, intent)
        Host.run()
        return detail
    }

    /** The pager page showing item [position]. */
    fun page(detail: CallShowDetailActivity, position: Int): View =
        detail.findViewById<RecyclerView>(R.id.recyclerview)!!.findViewHolderForAdapterPosition(position)!!.itemView

    /** Binds the in-call service as telecom does, telling it about calls through [telecom]'s adapter. */
    fun bindInCallService(telecom: IInCallAdapter): IInCallService {
        val bind = Intent(InCallService.SERVICE_INTERFACE)
        val service = Robolectric.buildService(PhoneCallService::class.java, bind).create().get()
        return (service.onBind(bind) as IInCallService.Stub).also { it.setInCallAdapter(telecom) }
    }

    /** A call as telecom describes it to the in-call service. */
    fun telecomCall(id: String, state: Int, number: String?): ParcelableCall = ParcelableCall.ParcelableCallBuilder()
        .setId(id).setState(state).setHandle(number?.let { Uri.fromParts("tel", it, null) })
        .setDisconnectCause(DisconnectCause(DisconnectCause.UNKNOWN)).setCannedSmsResponses(emptyList())
        .setChildCallIds(emptyList()).setConferenceableCallIds(emptyList()).createParcelableCall()
}
