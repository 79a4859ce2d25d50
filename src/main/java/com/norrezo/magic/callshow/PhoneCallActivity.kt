/*
 * Runs a full-screen in-call screen for calls held by the PhoneCallManager singleton. It tracks
 * one main call id and an optional second (sub) call id, and actionStart packs both into the
 * launch intent. onCreate and onNewIntent read the intent and either confirm an ACTION_DIAL number
 * or bind the screen to the main call through initCall. A state listener registered on the main
 * call switches between the dialing, ringing, connecting, active and disconnected layouts, and
 * plays a silent looping caller video while ringing. On disconnect the screen moves to the sub
 * call or finishes, while a proximity sensor drives a screen-off wake lock until onDestroy
 * releases everything.
 */
package com.norrezo.magic.callshow

import android.Manifest
import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.database.Cursor
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import android.net.Uri
import android.os.Bundle
import android.os.PowerManager
import android.provider.ContactsContract
import android.telecom.Call
import android.view.KeyEvent
import android.view.View
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.AnimationSet
import android.view.animation.ScaleAnimation
import android.widget.CheckBox
import androidx.core.content.ContextCompat
import androidx.media3.common.C
import androidx.media3.common.MediaItem
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector
import androidx.recyclerview.widget.GridLayoutManager
import com.norrezo.magic.R
import com.norrezo.magic.base.BaseActivity
import com.norrezo.magic.callshow.adapter.CallerKeyboardAdapter
import com.norrezo.magic.callshow.utils.ICanAddCallChangedListener
import com.norrezo.magic.callshow.utils.IPhoneCallInterface
import com.norrezo.magic.callshow.utils.PhoneCallManager
import com.norrezo.magic.callshow.utils.phoneNumberKey
import com.norrezo.magic.databinding.ActivityPhoneCallBinding
import com.norrezo.magic.homepage.MyApplication
import com.norrezo.magic.util.Constant
import com.norrezo.magic.util.SharedPreferencesHelper
import com.telmelio.duocai.callshow.bean.CallerKeyboard

/**
 * Implements the click, sensor and can-add-call callbacks itself, so `this` is what gets
 * registered with each source.
 */
class PhoneCallActivity : BaseActivity(), View.OnClickListener, SensorEventListener, ICanAddCallChangedListener {

    companion object {
        const val EXTRA_MAIN_CALL_ID = "extra_main_call_id"
        const val EXTRA_SUB_CALL_ID = "extra_sub_call_id"
        const val EXTRA_IS_FOREGROUND = "extra_is_foreground"

        /**
         * Looks up the sub call id for the given main id at launch time, so the new screen gets
         * both ids. Any exception from building or starting the intent is swallowed and no screen
         * is shown.
         */
        fun actionStart(context: Context, mainCallId: String?, isForeground: Boolean?) {
            try {
                val intent = Intent(context, PhoneCallActivity::class.java)
                // Starting an activity from a non-Activity context, such as a service, requires
                // FLAG_ACTIVITY_NEW_TASK.
                if (context !is Activity) {
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                }
                intent.putExtra(EXTRA_MAIN_CALL_ID, mainCallId)
                intent.putExtra(EXTRA_SUB_CALL_ID, PhoneCallManager.getInstance().getSubCallId(mainCallId))
                intent.putExtra(EXTRA_IS_FOREGROUND, isForeground)

                context.startActivity(intent)
            } catch (e: Exception) {

            }

        }
    }

    /**
     * Every assignment also writes the id to PhoneCallManager.mainCallId, keeping the manager in
     * step with the call this screen shows. The setter is private, so other classes can only read
     * it.
     */
    var mMainCallId: String = ""
        private set(value) {
            field = value
            PhoneCallManager.getInstance().mainCallId = value
        }
    /**
     * Id of a second call paired with the main one, or null when there is none. checkFinish and
     * the hold button move it into mMainCallId.
     */
    private var mSubCallId: String? = null

    private var mCallerKeyboardAdapter: CallerKeyboardAdapter? = null

    private var mSensor: Sensor? = null
    private var mSensorManager: SensorManager? = null
    private var mWakeLock: PowerManager.WakeLock? = null
    /**
     * Last proximity reading: true when the reported distance is below the sensor's maximum range.
     */
    private var mNearFace = false

    lateinit var binding: ActivityPhoneCallBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityPhoneCallBinding.inflate(layoutInflater)
        setContentView(binding.root)
        sink(null)
        setWhiteStatus()

        // When the device has no proximity sensor, mSensor stays null and no listener is
        // registered, so the wake lock is never acquired.
        mSensorManager = MyApplication.context.getSystemService(Context.SENSOR_SERVICE) as? SensorManager
        mSensorManager?.let {
            mSensor = it.getDefaultSensor(Sensor.TYPE_PROXIMITY)
        }
        MyApplication.context.getSystemService(Context.POWER_SERVICE)?.let {
            val manager = it as? PowerManager
            // While held, this lock type turns the screen off whenever the proximity sensor
            // reports something near. onSensorChanged acquires and releases it.
            manager?.let { manager ->
                mWakeLock = manager.newWakeLock(
                    PowerManager.PROXIMITY_SCREEN_OFF_WAKE_LOCK,
                    "cs:phoneCallActivityTag"
                )
            }
        }
        mSensor?.let {
            mSensorManager?.registerListener(this, it, SensorManager.SENSOR_DELAY_NORMAL)
        }

        // initData reads the intent and binds the call before any button listener is attached.
        initData()
        setViewListener()
    }

    private fun initData() {
        // Pairs with the unregister call in onDestroy.
        PhoneCallManager.getInstance().registerCanAddCallChangedListener(this)
        parseIntent(intent)
        // An ACTION_DIAL intent carries a tel: URI in its data. It is rebuilt as an ACTION_CALL
        // and started only after the user confirms. Without CALL_PHONE nothing happens, and in
        // both dial cases initCall is not run.
        if (intent?.action == Intent.ACTION_DIAL) {
            if (ContextCompat.checkSelfPermission(
                    this,
                    Manifest.permission.CALL_PHONE
                ) == PackageManager.PERMISSION_GRANTED
            ) {
                val number = intent?.data?.toString()
                if (number != null) {
                    val intent = Intent(Intent.ACTION_CALL)
                    intent.data = Uri.parse(number)
                    confirmCall(intent)
                }
            }
        }else{
            initCall(true)
        }
    }

    /**
     * Same flow as initData, but for an intent delivered to the running instance. parseIntent
     * overwrites both ids before initCall rebinds.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        parseIntent(intent)
        if (intent?.action == Intent.ACTION_DIAL) {
            if (ContextCompat.checkSelfPermission(
                    this,
                    Manifest.permission.CALL_PHONE
                ) == PackageManager.PERMISSION_GRANTED
            ) {
                val number = intent.data?.toString()
                if (number != null) {
                    val intent = Intent(Intent.ACTION_CALL)
                    intent.data = Uri.parse(number)
                    confirmCall(intent)
                }
            }
        }else{
            initCall(true)
        }

    }

    /**
     * A missing main id becomes an empty string and a missing sub id stays null. A null intent
     * leaves both fields unchanged.
     */
    private fun parseIntent(intent: Intent?) {
        intent?.let {
            val mainId = it.getStringExtra(EXTRA_MAIN_CALL_ID)
            mMainCallId = mainId ?: ""
            mSubCallId = it.getStringExtra(EXTRA_SUB_CALL_ID)
        }
    }

    /**
     * Shows the URI's scheme-specific part, for example 123 for tel:123. The call is placed only
     * on OK; cancel just dismisses the dialog.
     */
    private fun confirmCall(callIntent: Intent) {
        AlertDialog.Builder(this)
            .setMessage(callIntent.data?.schemeSpecificPart)
            .setPositiveButton(android.R.string.ok) { _, _ -> startActivity(callIntent) }
            .setNegativeButton(android.R.string.cancel, null)
            .show()
    }

    /**
     * Called by PhoneCallManager when it reports a change; the toggle buttons are re-read from the
     * manager.
     */
    override fun onCanAddCallChanged(canAddCall: Boolean) {
        updateActionState(canAddCall)
    }

    /**
     * Raw number of the current main call, refreshed by each successful initCall.
     */
    private var phoneNum = ""

    /**
     * All buttons share onClick, which dispatches on the view id.
     */
    private fun setViewListener() {
        binding.llCallIn.tvPhoneHangUp.setOnClickListener(this)
        binding.llCallIn.tvPhonePickUp.setOnClickListener(this)
        binding.cbHold.setOnClickListener(this)
        binding.cbSpeaker.setOnClickListener(this)
        binding.cbMute.setOnClickListener(this)
        binding.ivHandUp.setOnClickListener(this)
        binding.tvShowCallerKeyboard.setOnClickListener(this)
        binding.tvHideKeyboard.setOnClickListener(this)
    }

    /**
     * Binds the screen to mMainCallId. If the manager no longer knows that call, checkFinish takes
     * over. Otherwise the call is taken off hold, the state listener is moved onto it, and the
     * header shows a contact name or the formatted number.
     */
    private fun initCall(isAddCall: Boolean) {
        if (PhoneCallManager.getInstance().getCallById(mMainCallId) == null) {
            checkFinish()
            return
        }
        // Leaves the screen as it is when both ids name the same call.
        if (mMainCallId == mSubCallId) {
            return
        }
        PhoneCallManager.getInstance().apply {
            // Takes the call now shown as main off hold. After a hold-button swap, this resumes
            // the call that was the sub call.
            hold(mMainCallId, false)
            // After a swap, mSubCallId holds the old main id, so its listener is removed here.
            // Only the shown call's state changes then drive the UI.
            unregisterCallStateListener(mSubCallId, mCallStateListener)
            registerCallStateListener(mMainCallId, mCallStateListener)
            phoneNum = getNumberByCallId(mMainCallId)
            updateActionState()
        }


        // A contact name wins over the number. An empty name means no match was found or
        // READ_CONTACTS is not granted.
        val phoneName = getPhoneName(phoneNum)
        if (phoneName.isNotEmpty()) {
            binding.tvCallNumber.text = phoneName
        } else {
            binding.tvCallNumber.text = formatPhoneNumber(phoneNum)
        }
        toggleRecordStatus(false)
        initKeyboardAdapter()
    }

    /**
     * Scans every phone row of the contacts provider and returns the first display name whose
     * number has the same phoneNumberKey as phoneNum. Without READ_CONTACTS, or when nothing
     * matches, it returns an empty string.
     */
    private fun getPhoneName(phoneNum: String): String {
        var playName = ""
        if (ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.READ_CONTACTS
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            // 获取联系人列表
            val contacts: Cursor? =
                contentResolver.query(
                    ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                    null,
                    null,
                    null,
                    null
                )
            // 遍历联系人列表
            while (contacts?.moveToNext() == true) {
                val name: String? =
                    contacts.getString(contacts.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME))
                val number: String? =
                    contacts.getString(contacts.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER))
                // 查找指定号码对应的联系人名称
                val key = phoneNumberKey(phoneNum)
                // Comparing keys instead of raw strings lets differently formatted numbers match.
                // The isNotEmpty check stops an empty key from matching contacts whose key is also
                // empty.
                if (name != null && number != null && key.isNotEmpty() && phoneNumberKey(number) == key) {
                    playName = name
                    break
                }
            }
            // 关闭游标
            contacts?.close()
        }
        // playName is only set when a matching row broke out of the loop.
        return playName
    }


    /**
     * Built in autoPlayVideo for each ringing call, and released before it is replaced and again
     * in onDestroy.
     */
    private var exoPlayer: ExoPlayer? = null
    /**
     * Both wave sets are created once and reused. startWaveAnimation adds children only while a
     * set is empty, so ringing again does not stack animations.
     */
    private val innerAnimationSet: AnimationSet by lazy {
        AnimationSet(true)
    }
    private val outerAnimationSet: AnimationSet by lazy {
        AnimationSet(true)
    }
    private var isForeground = false
    /**
     * initCall registers this listener on the main call id. Each state change first refreshes the
     * toggle buttons, then adjusts the layout; any state other than the five handled leaves the
     * layout as it is.
     */
    private val mCallStateListener = object : IPhoneCallInterface {
        override fun onCallStateChanged(call: Call, state: Int) {
            updateActionState()
            when (state) {
                Call.STATE_DIALING -> {
                    // 拨号中
                    binding.apply {
                        tvSimCard.visibility = View.VISIBLE
                        tvSimCard.text = "正在呼叫"
                    }
                }
                Call.STATE_RINGING -> {
                    // 来电响铃
                    binding.tvSimCard.visibility = View.GONE
                    // The answer/reject panel with its wave animation replaces the in-call
                    // controls, and the caller video starts if a URL is stored.
                    toggleCallInView(true)
                    autoPlayVideo(call)
                }
                Call.STATE_ACTIVE -> {
                    // 通话中
                    binding.tvSimCard.apply {
                        visibility = View.VISIBLE
                        text = "正在通话中"
                    }
                    toggleCallInView(false)
                    // The video only accompanies ringing, so it is paused and hidden once the call
                    // becomes active.
                    exoPlayer?.pause()
                    binding.playerView.visibility = View.GONE
                }
                Call.STATE_DISCONNECTED -> {
                    // 挂断
                    PhoneCallManager.getInstance().getCurrentCallSize()
                    toggleRecordStatus(false)
                    // checkFinish switches to the sub call if one exists, otherwise closes the
                    // screen.
                    checkFinish()
                }
                Call.STATE_CONNECTING -> {
                    // 连接中
                    binding.tvSimCard.apply {
                        visibility = View.VISIBLE
                        text = "正在连接"
                    }
                }
            }
        }
    }

    /**
     * Looks up a video URL, first under the caller's number key and then under "allContactVideo",
     * both through SharedPreferencesHelper. If neither is set, nothing plays.
     */
    private fun autoPlayVideo(call: Call?) {
        val phoneNumber = phoneNumberKey(call?.details?.handle?.schemeSpecificPart ?: "")


        var url = SharedPreferencesHelper(this)
            .getString(phoneNumber)

        if (url.isNotEmpty()) {

        } else {
            url = SharedPreferencesHelper(this)
                .getString("allContactVideo")
            if (url.isNotEmpty()) {

            } else {
                url = ""
            }
        }
        if(url.isEmpty()){
            return
        }

        // Disabling the audio renderer makes the player skip every audio track, so the video plays
        // silently.
        val trackSelector = DefaultTrackSelector(this)
        trackSelector.apply {
            parameters = buildUponParameters()
                .setRendererDisabled(C.TRACK_TYPE_AUDIO, true) // 关闭视频播放器音频轨道
                .build()
        }

        // Releasing the previous player first keeps at most one player alive when ringing is
        // reported again.
        exoPlayer?.release()
        exoPlayer = ExoPlayer.Builder(this).setTrackSelector(trackSelector).build()
        binding.playerView.player = exoPlayer
        val mediaItem = MediaItem.fromUri(url)
        exoPlayer?.setMediaItem(mediaItem)
        exoPlayer?.repeatMode = Player.REPEAT_MODE_ONE
        // Starts the video at the time elapsed since Constant.callInStartTime. For example, 3500
        // ms after that start, playback begins 3.5 s into the clip, so it stays in step with how
        // long the call has rung.
        val currentTime =
            System.currentTimeMillis() - Constant.callInStartTime
        exoPlayer?.seekTo(currentTime)
        exoPlayer?.prepare()
        exoPlayer?.play()
        // The cover image is shown when playback ends, and hidden once the player is ready, at
        // which point the player view is revealed.
        exoPlayer?.addListener(object : Player.Listener {
            override fun onIsPlayingChanged(isPlaying: Boolean) {
                super.onIsPlayingChanged(isPlaying)
            }

            override fun onPlaybackStateChanged(playbackState: Int) {
                super.onPlaybackStateChanged(playbackState)
                when (playbackState) {
                    Player.STATE_ENDED -> {
                        //视频播放完毕的回调
                        binding.coverImageView.visibility = View.VISIBLE
                    }
                    Player.STATE_READY->{
                        binding.coverImageView.visibility = View.GONE
                        binding.playerView.visibility=View.VISIBLE
                    }
                    else -> {
                    }
                }
            }
        })
    }

    /**
     * Splits only 11-character numbers into 3-4-4 groups; for example, 13800138000 becomes 138
     * 0013 8000. Numbers of any other length are returned unchanged, and null stays null.
     */
    fun formatPhoneNumber(phoneNumber: String?): String? {
        var formattedNumber: String? = phoneNumber
        if (phoneNumber != null) {
            if (phoneNumber.length == 11) {
                val part1 = phoneNumber.substring(0, 3)
                val part2 = phoneNumber.substring(3, 7)
                val part3 = phoneNumber.substring(7)
                formattedNumber = "$part1 $part2 $part3"
            }
        }
        return formattedNumber
    }


    /**
     * Undoes the setup from onCreate and initCall: both manager listeners, the manager's main id,
     * the manager itself through release, the sensor listener, a held wake lock and the player.
     * super.onDestroy runs last.
     */
    override fun onDestroy() {
        PhoneCallManager.getInstance().unregisterCallStateListener(mMainCallId, mCallStateListener)
        PhoneCallManager.getInstance().unregisterCanAddCallChangedListener(this)
        // Written on the manager directly, not through mMainCallId's setter, so only the manager's
        // copy is cleared.
        PhoneCallManager.getInstance().mainCallId = null
        PhoneCallManager.getInstance().release()
        mSensorManager?.unregisterListener(this)
        if (mWakeLock != null && mWakeLock?.isHeld == true) {
            mWakeLock?.release()
        }
        mWakeLock = null
        exoPlayer?.release()
        super.onDestroy()
    }

    override fun finishAndRemoveTask() {
        super.finishAndRemoveTask()
    }

    /**
     * Each branch acts on mMainCallId as it stands at click time. The UI is then updated through
     * the state listener or updateActionState.
     */
    override fun onClick(v: View?) {
        v?.apply {
            // A CheckBox has already toggled itself before onClick runs. Flipping it back here
            // means the hold box only changes when updateActionState copies the manager's state
            // into it.
            if (id == R.id.cb_hold) {
                if (this is CheckBox) {
                    // 反转勾选状态
                    isChecked = !isChecked
                }
            }
            when (id) {
                R.id.tv_phone_hang_up -> {
                    // 挂断一个通话
                    PhoneCallManager.getInstance().disconnect(mMainCallId)
                }
                R.id.tv_phone_pick_up -> {
                    // 接听一个来电
                    PhoneCallManager.getInstance().answer(mMainCallId)
                }
                R.id.tv_show_caller_keyboard -> {
                    // 显示数字键盘
                    showCallerKeyboard()
                }
                R.id.tv_hide_keyboard -> {
                    // 隐藏数字键盘
                    hideCallerKeyboard()
                }
                R.id.cb_hold -> {
                    // 保留触发事件
                    if (mSubCallId != null) {
                        val tmpId = mSubCallId
                        mSubCallId = mMainCallId
                        mMainCallId = tmpId!!
                        initCall(false)
                        return
                    }
                    // With a single call, it toggles hold based on the manager's current state.
                    val holdEnable = PhoneCallManager.getInstance().isHold(mMainCallId)
                    PhoneCallManager.getInstance().hold(mMainCallId, !holdEnable)
                }
                R.id.cb_speaker -> {
                    // 开启/关闭扬声器
                    val speakerEnable = PhoneCallManager.getInstance().isSpeakPhoneOn()
                    PhoneCallManager.getInstance().setSpeakPhoneOn(!speakerEnable)
                }
                R.id.iv_hand_up -> {
                    // 挂断通话
                    if (!PhoneCallManager.getInstance().disconnect(mMainCallId)) {
                        toggleCallInView(false)
                        checkFinish()
                    }
                }
                R.id.cb_mute -> {
                    val muteEnable = PhoneCallManager.getInstance().isMicrophoneMute()
                    PhoneCallManager.getInstance().setMicrophoneMute(!muteEnable)
                }
            }
        }
    }

    /**
     * Mirrors the speaker, mute and hold states from the manager into the checkboxes. Hold is
     * enabled only while exactly one call exists, and is never shown checked while disabled.
     */
    private fun updateActionState(canAddCall: Boolean? = null) {
        PhoneCallManager.getInstance().apply {
            binding.cbSpeaker.isChecked = isSpeakPhoneOn()
            binding.cbMute.isChecked = isMicrophoneMute()
            binding.cbHold.isEnabled = (getCurrentCallSize() == 1)
            binding.cbHold.isChecked = isHold(mMainCallId) && binding.cbHold.isEnabled
        }
    }

    /**
     * When a sub call is waiting, it becomes the main call and is rebound; otherwise the screen
     * and its task are removed.
     */
    private fun checkFinish() {
        if (mSubCallId != null) {
            mMainCallId = mSubCallId!!
            mSubCallId = null
            initCall(false)
        } else {
            finishAndRemoveTask()
        }
    }

    /**
     * Switches between the incoming-call panel, which has the pulsing waves, and the in-call
     * controls with the hang-up button. Both layouts hide the keypad group.
     */
    private fun toggleCallInView(showCallInView: Boolean) {
        if (showCallInView) {
            binding.apply {
                groupCallerHideKeyboard.visibility = View.GONE
                groupCallerShowKeyboard.visibility = View.GONE
                ivHandUp.visibility = View.GONE
                llCallIn.layout2.visibility = View.VISIBLE
                startWaveAnimation()
            }
        } else {
            binding.apply {
                groupCallerHideKeyboard.visibility = View.VISIBLE
                groupCallerShowKeyboard.visibility = View.GONE
                ivHandUp.visibility = View.VISIBLE
                llCallIn.layout2.visibility = View.GONE
                clearWaveAnimation()
            }
        }
    }

    private fun initKeyboardAdapter() {

    }

    private fun onRecordClick() {

    }

    private fun toggleRecordStatus(isRecording: Boolean) {
    }

    /**
     * Lays out twelve keys in a three-column grid, giving rows 1-2-3, 4-5-6, 7-8-9 and *-0-#.
     */
    private fun initCallerKeyboardAdapterIfNeeded() {
        if (mCallerKeyboardAdapter == null || binding.rvCallerKeyboard.adapter == null) {
            val keyboardList = arrayListOf<CallerKeyboard>().apply {
                add(CallerKeyboard('1', ""))
                add(CallerKeyboard('2', "ABC"))
                add(CallerKeyboard('3', "DEF"))
                add(CallerKeyboard('4', "GHI"))
                add(CallerKeyboard('5', "JKL"))
                add(CallerKeyboard('6', "MNO"))
                add(CallerKeyboard('7', "PQRS"))
                add(CallerKeyboard('8', "TUV"))
                add(CallerKeyboard('9', "WXYZ"))
                add(CallerKeyboard('*', ""))
                add(CallerKeyboard('0', "+"))
                add(CallerKeyboard('#', ""))
            }

            binding.rvCallerKeyboard.layoutManager = GridLayoutManager(this, 3)
            val keyboardAdapter = CallerKeyboardAdapter(keyboardList)
            binding.rvCallerKeyboard.adapter = keyboardAdapter
            keyboardAdapter.onItemClickListener = object :
                CallerKeyboardAdapter.OnItemClickListener {
                // The position indexes keyboardList, so the list order must match the adapter's
                // order. Each tap appends the digit to the visible input and passes it to
                // playNumberTone for the main call.
                override fun onItemClick(position: Int) {
                    val digitKeyboard: CallerKeyboard = keyboardList[position]
                    binding.tvKeyInputContent.text =
                        binding.tvKeyInputContent.text.toString() + digitKeyboard.digit

                    PhoneCallManager.getInstance()
                        .playNumberTone(mMainCallId, digitKeyboard.digit)
                }
            }
        }
    }

    /**
     * Hides the call header and the normal controls while the keypad is shown. hideCallerKeyboard
     * restores them.
     */
    private fun showCallerKeyboard() {//显示键盘
        initCallerKeyboardAdapterIfNeeded()

        binding.apply {
            groupCallerHideKeyboard.visibility = View.GONE
            callerHeaderContainer.visibility = View.GONE
            groupCallerShowKeyboard.visibility = View.VISIBLE
            llCallIn.layout2.visibility = View.GONE
        }
    }

    private fun hideCallerKeyboard() {
        binding.apply {
            groupCallerHideKeyboard.visibility = View.VISIBLE
            callerHeaderContainer.visibility = View.VISIBLE
            groupCallerShowKeyboard.visibility = View.GONE
            llCallIn.layout2.visibility = View.GONE
        }
    }

    /**
     * Runs two nested pulses. The inner ring scales from 1.0 to 1.4 while fading from 1.0 to 0.5;
     * the outer ring scales from 1.4 to 1.6 while fading from 0.5 to 0.1. Setting duration on each
     * set gives all its children 800 ms, and each child repeats forever. New child animations are
     * built on every call but are only added while the set is empty.
     */
    private fun startWaveAnimation() {
        val scaleAnimation = ScaleAnimation(
            1.0f, 1.4f, 1.0f, 1.4f,
            Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f
        ).apply {
            duration = 800
            repeatCount = ScaleAnimation.INFINITE
        }

        val alphaAnimation = AlphaAnimation(1.0f, 0.5f).apply {
            repeatCount = AlphaAnimation.INFINITE
        }
        innerAnimationSet.apply {
            duration = 800
            if (animations.isEmpty()) {
                addAnimation(scaleAnimation)
                addAnimation(alphaAnimation)
            }
        }
        binding.llCallIn.ivWaveInner.startAnimation(innerAnimationSet)

        val scaleAnimation1 = ScaleAnimation(
            1.4f, 1.6f, 1.4f, 1.6f,
            Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f
        ).apply {
            duration = 800
            repeatCount = ScaleAnimation.INFINITE
        }

        val alphaAnimation1 = AlphaAnimation(0.5f, 0.1f).apply {
            repeatCount = AlphaAnimation.INFINITE
        }
        outerAnimationSet.apply {
            duration = 800
            if (animations.isEmpty()) {
                addAnimation(scaleAnimation1)
                addAnimation(alphaAnimation1)
            }
        }
        binding.llCallIn.ivWaveOuter.startAnimation(outerAnimationSet)
    }

    /**
     * cancel stops the running pulses and reset rewinds the sets. The sets keep their children, so
     * startWaveAnimation can reuse them.
     */
    private fun clearWaveAnimation() {
        innerAnimationSet.apply {
            cancel()
            reset()
        }
        outerAnimationSet.apply {
            cancel()
            reset()
        }
    }

    /**
     * Back is consumed so the call screen cannot be left with the back key. All other keys get the
     * default handling.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        return if (keyCode == KeyEvent.KEYCODE_BACK) {
            // 拦截返回键
            true
        } else {
            super.onKeyDown(keyCode, event)
        }
    }

    override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {
    }

    /**
     * A reading below maximumRange counts as near. For example, with a range of 5.0, a reading of
     * 0.0 acquires the wake lock and 5.0 releases it. An event with no sensor compares against 0,
     * so it never counts as near.
     */
    override fun onSensorChanged(event: SensorEvent?) {
        if (event == null) {
            return
        }

        mNearFace = event.values[0] < (event.sensor?.maximumRange ?: 0f)
        if (mNearFace) {
            turnOnProximitySensor()
        } else {
            turnOffProximitySensor()
        }
    }

    /**
     * The isHeld checks keep acquire and release paired, because wake locks are reference-counted
     * by default.
     */
    private fun turnOnProximitySensor() {
        if (mWakeLock != null && mWakeLock?.isHeld == false) {
            mWakeLock?.acquire()
        }
    }

    private fun turnOffProximitySensor() {
        if (mWakeLock != null && mWakeLock?.isHeld == true) {
            // Release flags of 0 omit the wait-for-no-proximity flag, so the screen can come back
            // on right away.
            mWakeLock?.release(0)
        }
    }

    /**
     * Re-seeks to the elapsed ring time, so the video resumes where real time says rather than
     * where it was paused. Any exception is swallowed.
     */
    override fun onResume() {
        super.onResume()
        try {
            val currentTime =
                System.currentTimeMillis() - Constant.callInStartTime
            exoPlayer?.seekTo(currentTime)
            exoPlayer?.play()
        } catch (e: Exception) {

        }

    }

    /**
     * Pairs with the play call in onResume, so the video does not run while the screen is not in
     * the foreground.
     */
    override fun onPause() {
        super.onPause()
        exoPlayer?.pause()
    }
}
