/*
 * Process-wide registry of telecom calls keyed by string ids it hands out, with per-call state
 * listeners and can-add-call listeners. PhoneCallService feeds it through addCall, removeCall and
 * onCanAddCallChanged; screens look calls up by id and drive them through answer, disconnect, hold
 * and DTMF tones, while speaker and mute go through the stored InCallService. State callbacks are
 * registered on a main-looper handler, so listeners run on the main thread. Removing a call drops
 * its listeners; release drops every listener but keeps calls and the service.
 */
package com.norrezo.magic.callshow.utils

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.telecom.Call
import android.telecom.CallAudioState
import android.telecom.InCallService
import android.telecom.TelecomManager
import android.telecom.VideoProfile
import com.norrezo.magic.homepage.MyApplication

/**
 * 通话管理：保存 InCallService 交来的通话，按 id 提供接听、挂断、保持、免提、静音、拨号音
 */
class PhoneCallManager private constructor() {

    companion object {
        @Volatile
        private var instance: PhoneCallManager? = null

        /**
         * Double-checked locking: the volatile field lets the fast path skip the lock, and the
         * second check inside stops two threads from creating two managers.
         */
        fun getInstance(): PhoneCallManager =
            instance ?: synchronized(this) { instance ?: PhoneCallManager().also { instance = it } }
    }

    /** 当前界面显示的通话 */
    var mainCallId: String? = null

    /** 由 InCallService 设置，用于免提和静音 */
    var inCallService: InCallService? = null

    /**
     * Only ever incremented, so ids are not reused in this process: the first call gets "1", the
     * second "2", and after "1" ends the next is "3".
     */
    private var nextCallId = 0
    /**
     * Insertion order decides which call getSubCallId finds first.
     */
    private val calls = LinkedHashMap<String, Call>()
    private val callStateListeners = HashMap<String, MutableList<IPhoneCallInterface>>()
    private val canAddCallListeners = ArrayList<ICanAddCallChangedListener>()
    private val handler = Handler(Looper.getMainLooper())

    private val callCallback = object : Call.Callback() {
        override fun onStateChanged(call: Call, state: Int) {
            val callId = getCallId(call) ?: return
            // A copy is iterated so a listener may unregister itself during the callback.
            callStateListeners[callId]?.toList()?.forEach { it.onCallStateChanged(call, state) }
        }
    }

    /** 保存新通话并返回它的 id */
    fun addCall(call: Call): String {
        val callId = (++nextCallId).toString()
        calls[callId] = call
        call.registerCallback(callCallback, handler)
        return callId
    }

    fun removeCall(call: Call) {
        val callId = getCallId(call) ?: return
        call.unregisterCallback(callCallback)
        calls.remove(callId)
        callStateListeners.remove(callId)
    }

    fun onCanAddCallChanged(canAddCall: Boolean) {
        canAddCallListeners.toList().forEach { it.onCanAddCallChanged(canAddCall) }
    }

    /**
     * Linear search by value; a call not in the map gives null and its callbacks are ignored.
     */
    private fun getCallId(call: Call): String? = calls.entries.firstOrNull { it.value == call }?.key

    fun getCallById(callId: String): Call? = calls[callId]

    /** 另一路未挂断的通话 */
    fun getSubCallId(mainCallId: String?): String? =
        calls.entries.firstOrNull { it.key != mainCallId && it.value.state != Call.STATE_DISCONNECTED }?.key

    /**
     * Counts disconnected calls too, until onCallRemoved takes them out.
     */
    fun getCurrentCallSize(): Int = calls.size

    /**
     * The handle is a tel URI whose scheme-specific part is the number; an unknown id or a missing
     * handle gives an empty string.
     */
    fun getNumberByCallId(callId: String): String =
        calls[callId]?.details?.handle?.schemeSpecificPart ?: ""

    /** 注册时立即回调一次当前状态，界面可显示来电前已到达的状态 */
    fun registerCallStateListener(callId: String?, listener: IPhoneCallInterface) {
        // A null or unknown id registers nothing and sends no callback.
        val call = calls[callId ?: return] ?: return
        val listeners = callStateListeners.getOrPut(callId) { ArrayList() }
        if (!listeners.contains(listener)) listeners.add(listener)
        listener.onCallStateChanged(call, call.state)
    }

    fun unregisterCallStateListener(callId: String?, listener: IPhoneCallInterface) {
        callStateListeners[callId ?: return]?.remove(listener)
    }

    fun registerCanAddCallChangedListener(listener: ICanAddCallChangedListener) {
        if (!canAddCallListeners.contains(listener)) canAddCallListeners.add(listener)
    }

    fun unregisterCanAddCallChangedListener(listener: ICanAddCallChangedListener) {
        canAddCallListeners.remove(listener)
    }

    fun answer(callId: String) {
        calls[callId]?.answer(VideoProfile.STATE_AUDIO_ONLY)
    }

    /** 响铃中的来电拒接，其余挂断；没有这路通话时返回 false */
    fun disconnect(callId: String): Boolean {
        val call = calls[callId] ?: return false
        // reject(false, null) declines the ringing call without a text reply.
        if (call.state == Call.STATE_RINGING) call.reject(false, null) else call.disconnect()
        return true
    }

    fun hold(callId: String, hold: Boolean) {
        val call = calls[callId] ?: return
        // Other states are left alone; for example, asking to hold a ringing call does nothing.
        if (hold && call.state == Call.STATE_ACTIVE) call.hold()
        if (!hold && call.state == Call.STATE_HOLDING) call.unhold()
    }

    fun isHold(callId: String): Boolean = calls[callId]?.state == Call.STATE_HOLDING

    fun isSpeakPhoneOn(): Boolean = inCallService?.callAudioState?.route == CallAudioState.ROUTE_SPEAKER

    fun setSpeakPhoneOn(on: Boolean) {
        // Turning speaker off routes to a wired headset if one is plugged in, else to the
        // earpiece.
        inCallService?.setAudioRoute(if (on) CallAudioState.ROUTE_SPEAKER else CallAudioState.ROUTE_WIRED_OR_EARPIECE)
    }

    /**
     * With no service set these getters read false and the setters do nothing.
     */
    fun isMicrophoneMute(): Boolean = inCallService?.callAudioState?.isMuted == true

    fun setMicrophoneMute(mute: Boolean) {
        inCallService?.setMuted(mute)
    }

    /** 通话中按键：播放一声 DTMF 音 */
    fun playNumberTone(callId: String, digit: Char) {
        val call = calls[callId] ?: return
        call.playDtmfTone(digit)
        // The call is captured, so the stop still reaches it even if it leaves the map within the
        // 200 ms.
        handler.postDelayed({ call.stopDtmfTone() }, 200)
    }

    fun isDefaultPhoneCallApp(): Boolean {
        val context = MyApplication.context
        // Compares the system's default dialer package with this app's; a missing telecom service
        // reads as not default.
        val telecomManager = context.getSystemService(Context.TELECOM_SERVICE) as? TelecomManager
        return telecomManager?.defaultDialerPackage == context.packageName
    }

    fun openDrawOverlaySettings(activity: Activity) {
        val intent = Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + activity.packageName))
        activity.startActivity(intent)
    }

    /** 通话界面关闭时释放界面的监听，通话仍由 InCallService 持有 */
    fun release() {
        callStateListeners.clear()
        canAddCallListeners.clear()
    }
}
