/*
 * Shows call-show videos from the intent as a vertical list that snaps one item per screen, and
 * handles the adapter's button callbacks: set as call show, download, collect, set wallpaper,
 * share and preview. Actions that need a member first record selectAction and the chosen bean, so
 * that a login started by isUserLogin can resume them through afterLoginAction. Setting a call
 * show runs a chain of permission checks and then opens a contact picker or applies to everyone.
 * It downloads the video to the app's downloads folder if it is missing and stores its path in
 * shared preferences. It then finds or inserts a MediaStore audio row named after the file plus
 * ".mp3" and applies it as a contact ringtone or as the default ringtone. The scroll listener
 * plays the item that is alone on screen, and on the home-page variant it fetches the next page
 * when the last item appears.
 */
package com.norrezo.magic.callshow

import android.Manifest
import android.content.ContentUris
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.database.Cursor
import android.icu.util.Calendar
import android.media.RingtoneManager
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.provider.ContactsContract
import android.provider.MediaStore
import android.provider.Settings
import android.util.Log
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.IntentCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import com.norrezo.magic.R
import com.norrezo.magic.api.BaseResult
import com.norrezo.magic.base.BaseActivity
import com.norrezo.magic.callshow.adapter.CallShowListAdapter
import com.norrezo.magic.callshow.bean.CallShowBean
import com.norrezo.magic.callshow.bean.CallShowResult
import com.norrezo.magic.callshow.bean.ContactBean
import com.norrezo.magic.callshow.utils.DownloadHelper
import com.norrezo.magic.callshow.utils.PhoneCallManager
import com.norrezo.magic.callshow.utils.phoneNumberKey
import com.norrezo.magic.callshow.widget.ApplyOtherPermissionDialog
import com.norrezo.magic.callshow.widget.ApplyPermissionDialog
import com.norrezo.magic.callshow.widget.ApplyXFCPermissionDialog
import com.norrezo.magic.callshow.widget.SetCallVideoRingDialog
import com.norrezo.magic.databinding.ActivityWallpaperDetailBinding
import com.norrezo.magic.login.LoginHelper
import com.norrezo.magic.login.UserInfoMemberShipHelper
import com.norrezo.magic.login.VerifyCodeLoginDialogActivity
import com.norrezo.magic.login.bean.UserInfo
import com.norrezo.magic.login.bean.UserInfoCache
import com.norrezo.magic.mine.H5OpenVIPActivity
import com.norrezo.magic.mine.UserVipActivity
import com.norrezo.magic.util.ApplyPermissionHelper
import com.norrezo.magic.util.EventBusCollectNotifyEvent
import com.norrezo.magic.util.FileCopyUtil
import com.norrezo.magic.util.LunarCalender
import com.norrezo.magic.util.ShareHelper
import com.norrezo.magic.util.SharedPreferencesHelper
import com.norrezo.magic.wallpaper.bean.WallpaperBean
import com.norrezo.magic.widget.MyToast
import com.norrezo.magic.widget.SelectWallpaperTypeDialog
import com.norrezo.magic.widget.ShareDialog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.EventBus
import org.json.JSONObject
import java.io.File
import java.io.FileInputStream

class CallShowDetailActivity : BaseActivity() {

    private lateinit var binding: ActivityWallpaperDetailBinding

    var callShowListAdapter: CallShowListAdapter? = null

    /**
     * The same list instance is handed to the adapter in initAdapter, so appending pages in
     * getCallShowList and calling notifyDataSetChanged shows them without rebuilding the adapter.
     */
    var currentList: java.util.ArrayList<CallShowBean>? = null

    /**
     * Read from the intent only when isHomePage is true. Its current and pages fields decide
     * whether the scroll listener requests another page, and each fetched page replaces it.
     */
    var currentPageData: CallShowResult? = null

    /**
     * Holds the page request in flight. The scroll listener starts a new one only when this is
     * null or completed, so at most one page loads at a time. onDestroy cancels an unfinished job.
     */
    private var currentJob: Job? = null

    // 默认0
    private var selectAction: Int = 0
    /**
     * Together with selectAction (1 set call show, 2 set wallpaper, 3 download to gallery), these
     * beans record the pending action before the login check. afterLoginAction can then finish it
     * after an asynchronous login, and it resets selectAction to 0.
     */
    private var selectWallpaperBean: WallpaperBean? = null
    private var selectCallShowBean: CallShowBean? = null
    /**
     * When true, the intent also carries page data and a category id, and scrolling to the last
     * item can load more pages.
     */
    private var isHomePage = false

    // 当前正在预览的位置
    private var previewPosition = 0

    /**
     * -1 marks a missing extra; initData finishes the activity in that case.
     */
    var currentPosition = -1

    /**
     * Filled from the intent only on the home-page variant; used for page requests and as the
     * category field in every analytics JSON.
     */
    var categoryId = ""
    /**
     * Assigned in setCallVideoRing before the click event is built. The later success events in
     * setRingtone and setRingtoneForContact read the same value.
     */
    var callShowId = ""

    /**
     * Kept as a field so the download callbacks can dismiss the dialog once the ringtone has been
     * applied.
     */
    var setCallVideoRingDialog: SetCallVideoRingDialog? = null

    /**
     * The item whose set-call-show dialog was opened last. activityResultLauncher reads its
     * videoUrl after the contact picker returns, because the launcher callback has no other access
     * to the item.
     */
    private var callShowBean: CallShowBean? = null

    /**
     * The order matters: initData may call finish(), and the isFinishing check keeps initAdapter
     * from running, since initAdapter dereferences currentList with !!.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        customColorMode(this, "#00000000", false)
        super.onCreate(savedInstanceState)
        sink(null)
        binding = ActivityWallpaperDetailBinding.inflate(mLayoutInflater)
        setContentView(binding.root)

        binding.ivBack.setOnClickListener {
            finish()
        }

        initData()
        if (isFinishing) return

        initAdapter()

        binding.ivClose.setOnClickListener {
            binding.tipLayout.visibility = View.GONE
            SharedPreferencesHelper(mContext).putBoolean("IS_FIRST_TIP01_SHOW", false)
        }

        // The first-use tip stays visible until the close button stores false under this key. The
        // same key is checked again each time preview mode changes.
        val isFirstTip01Show =
            SharedPreferencesHelper(mContext).getBoolean("IS_FIRST_TIP01_SHOW", true)
        binding.tipLayout.visibility = if (isFirstTip01Show) View.VISIBLE else View.GONE

        // 点击预览层，退出当前位置的预览
        binding.previewLayout.setOnClickListener {
            // The cast assumes the holder at previewPosition is laid out, which holds while the
            // overlay covers that item. The adapter clears its preview state first, then
            // previewFunction hides the overlay and clock.
            val holder =
                binding.recyclerview.findViewHolderForLayoutPosition(previewPosition) as CallShowListAdapter.ItemViewHolder
            callShowListAdapter?.updatePreview(holder, false)
            previewFunction(previewPosition, false)
        }
    }

    override fun onResume() {
        super.onResume()
        getUserInfo()
    }

    /**
     * Refreshes the cached user each time the activity resumes, so the membership checks in the
     * click handlers read current state. A failed or unsuccessful request leaves the old cache
     * untouched, and exceptions are swallowed.
     */
    private fun getUserInfo() {
        lifecycleScope.launch {
            try {
                val userInfoResult = withContext(Dispatchers.IO) {
                    loadUserInfo()
                }
                if (userInfoResult != null && userInfoResult.success) {
                    UserInfoCache.cache(this@CallShowDetailActivity, userInfoResult.result)
                }
            } catch (e: Exception) {
            }
        }
    }

    private fun initData() {
        try {
            // Any exception while reading extras is treated like missing data: a toast, then
            // finish.
            currentList = IntentCompat.getParcelableArrayListExtra(intent, "currentList", CallShowBean::class.java)
            currentPosition = intent.getIntExtra("currentPosition", -1)

            isHomePage = intent.getBooleanExtra("isHomePage", false)
            if (isHomePage) {
                currentPageData =
                    IntentCompat.getParcelableExtra(intent, "currentPageData", CallShowResult::class.java)
                categoryId = intent.getStringExtra("categoryId").toString()
            }

            // An empty or null list, or a missing position, ends the activity. onCreate relies on
            // isFinishing afterwards to stop further setup.
            if (currentList.isNullOrEmpty() || currentPosition == -1) {
                MyToast(mContext, "数据传递失败").show()
                finish()
            }
        } catch (e: Exception) {
            MyToast(mContext, "数据传递失败").show()
            finish()
        }
    }

    private fun initAdapter() {
        // The vertical LinearLayoutManager combined with PagerSnapHelper makes each full-screen
        // item settle alone on screen. The scroll listener depends on this to decide when to play.
        binding.recyclerview.layoutManager = LinearLayoutManager(this)
        callShowListAdapter = CallShowListAdapter(this, currentList!!)
        binding.recyclerview.adapter = callShowListAdapter

        val snapHelper = PagerSnapHelper()
        snapHelper.attachToRecyclerView(binding.recyclerview)

        binding.recyclerview.addOnScrollListener(scrollListener)

        // 下载视频到相册
        callShowListAdapter?.downLoadToLocalAction = object : CallShowListAdapter.DownLoadToLocalAction {
            // selectAction and the bean are set before the login check, so a login that
            // isUserLogin starts can resume the download through afterLoginAction.
            override fun downLoadToLocal(callShow: CallShowBean) {
                selectAction = 3
                selectCallShowBean = callShow
                val userInfo = UserInfoCache.getCache(this@CallShowDetailActivity)
                if (!isUserLogin(userInfo)) return
                // Here any membershipStatus other than 0 counts as a member, while the paths after
                // login continue only when the status is exactly 1.
                if (userInfo!!.membershipStatus == 0) {
                    jumpToVipOpenActivity()
                } else {
                    toDownloadVideo(callShow)
                }
            }
        }

        // 设为来电秀
        callShowListAdapter?.callVideoRingAction = object : CallShowListAdapter.CallVideoRingAction {
            // Reports the click event first, then follows the same login and membership gate as
            // the download action, with selectAction 1.
            override fun setCallVideoRing(callShow: CallShowBean) {
                // Set before building the analytics JSON, because getCallShowDetailsJson reads
                // callShowId.
                callShowId = callShow.id
                val detailsJson = getCallShowDetailsJson()
                insertCodeClickEvent(
                    this, "magicapp_click_set_callshow", detailsJson.toString(),
                    "设为来电秀", TAG, TAG
                )

                selectCallShowBean = callShow
                selectAction = 1

                val userInfo = UserInfoCache.getCache(this@CallShowDetailActivity)
                if (!isUserLogin(userInfo)) return
                if (userInfo!!.membershipStatus == 0) {
                    jumpToVipOpenActivity()
                } else {
                    showSetCallVideoRingDialog(callShow)
                }
            }
        }

        callShowListAdapter?.previewFunction = previewFunction
        callShowListAdapter?.collectedFunction = collectedFunction
        callShowListAdapter?.setWallpaperFunction = setWallpaperFunction
        callShowListAdapter?.shareFunction = shareFunction

        // Jumps straight to the item that was tapped in the previous screen; the snap helper keeps
        // it aligned.
        binding.recyclerview.scrollToPosition(currentPosition)
    }

    /**
     * Receives the result of the verification-code login screen. Only result code 1100 is handled:
     * it re-reads the cache and resumes the pending action when membershipStatus is 1, otherwise
     * it opens the VIP page. Any other result leaves selectAction as it was.
     */
    val activityLoginResultLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == 1100) {
                val newUserInfo = UserInfoCache.getCache(this)
                if (newUserInfo == null || newUserInfo.membershipStatus != 1) {
                    jumpToVipOpenActivity()
                } else {
                    afterLoginAction()
                }
            }
        }

    /**
     * Adds the share channel to the wallpaper analytics JSON. The tag "null" is sent when the
     * share dialog closes without any channel being tapped.
     */
    private fun insertCodeShareClick(wallpaperBean: WallpaperBean, sharePlatform: String) {
        val detailsJson = getDetailsJson(wallpaperBean)
        detailsJson.put("分享渠道", sharePlatform)
        insertCodeClickEvent(
            this, "magicapp_click_share_wallpaper", detailsJson.toString(),
            "分享来电秀", TAG, TAG
        )
    }

    /**
     * Reads the categoryId and callShowId fields, so callers must set callShowId first. If
     * building the JSON throws, an empty object is returned and the event is still sent.
     */
    private fun getCallShowDetailsJson(): JSONObject {
        try {
            val obj = JSONObject()
            obj.put("callShowCategoryId", categoryId)//来电秀分类id
            obj.put("callShowId", callShowId)//来电秀id
            obj.put("isVip", true)//是否vip
            return obj
        } catch (e: Exception) {
            e.printStackTrace()
            return JSONObject()
        }
    }

    /**
     * Returns true only when a cached user exists. Otherwise it starts one-key login and returns
     * false at once, and the pending action continues later through the callbacks. A success with
     * membershipStatus 1 calls afterLoginAction, any other status opens the VIP page, and a
     * one-key failure falls back to the verification-code screen through
     * activityLoginResultLauncher.
     */
    private fun isUserLogin(userInfo: UserInfo?): Boolean {
        if (userInfo == null) {
            LoginHelper(lifecycleScope).startOneKeyLogin(this, object : LoginHelper.LoginCallback {
                override fun onSuccess(userInfo: UserInfo) {
                    if (userInfo.membershipStatus == 1) {
                        afterLoginAction()
                    } else {
                        jumpToVipOpenActivity()
                    }
                }

                override fun onOneKeyLoginFailure() {
                    val intent = Intent(this@CallShowDetailActivity, VerifyCodeLoginDialogActivity::class.java)
                    activityLoginResultLauncher.launch(intent)
                }
            })
            return false
        }
        return true
    }

    /**
     * Dispatches on selectAction. If the matching bean is null, it resets the state and returns;
     * otherwise it resets after dispatching so a later login does not repeat the action. For
     * example, selectAction 2 with a saved wallpaper opens the wallpaper dialog and then becomes
     * 0. A value of 0 does nothing.
     */
    private fun afterLoginAction() {
        when (selectAction) {
            1 -> { // 设置来电秀
                val callShow = selectCallShowBean ?: run {
                    selectAction = 0
                    return
                }
                showSetCallVideoRingDialog(callShow)
            }

            2 -> { // 设置壁纸
                val wallpaperBean = selectWallpaperBean ?: run {
                    selectAction = 0
                    return
                }
                showSetWallpaperDialog(wallpaperBean)
            }

            3 -> { // 下载视频到相册
                val callShow = selectCallShowBean ?: run {
                    selectAction = 0
                    return
                }
                toDownloadVideo(callShow)
            }
        }
        selectAction = 0
    }

    /**
     * The membership type string chooses between the H5 purchase page, which also receives the
     * cached mobile number, and the native VIP page. Both receive TAG as prevPage.
     */
    fun jumpToVipOpenActivity() {
        if (UserInfoCache.getMembershipType(this) == "CMCC_USER") {
            startActivity(
                Intent(
                    this,
                    H5OpenVIPActivity::class.java
                ).putExtra(
                    "mobile",
                    UserInfoCache.getCache(this)?.mobile
                ).putExtra("prevPage", TAG)
            )
        } else {
            startActivity(Intent(this, UserVipActivity::class.java).putExtra("prevPage", TAG))
        }
    }

    /**
     * Each contact's normalised number (from phoneNumberKey) is mapped to the local video path in
     * shared preferences, and their contact ids are collected. The ringtone row is then looked up
     * by file name plus ".mp3": for example, ".../Download/a1.mp4" becomes the name "a1.mp4.mp3".
     * An existing row is reused; otherwise the file is inserted as a new row.
     */
    fun setContactVideoRing(activity: CallShowDetailActivity, selectList: ArrayList<ContactBean>, filePath: String) {
        // 收集所有联系人ID
        val contactIds = ArrayList<String>()
        selectList.forEach { contact ->
            // 保存联系人号码对应的视频文件
            val number = phoneNumberKey(contact.phoneNumber)
            SharedPreferencesHelper(activity).putString(number, filePath)
            contactIds.add(contact.contactId)
        }
        // 获取文件名
        val fileName = filePath.substring(filePath.lastIndexOf("/") + 1)
        // 获取文件uri
        val ringtoneUri = getRingtoneUriByFileName(activity, "$fileName.mp3")

        // 设为来电铃声
        if (ringtoneUri != null) {
            setRingtoneForContact(activity, contactIds, ringtoneUri)
        } else {
            saveRingtoneUsingSAF(activity, File(filePath), contactIds)
        }
    }

    // 根据文件名获取铃声 Uri
    private fun getRingtoneUriByFileName(context: Context, fileName: String): Uri? {
        // 首先，从外部存储中获取音频文件的 URI
        val projection = arrayOf(MediaStore.Audio.Media._ID)
        val selection = MediaStore.Audio.Media.DISPLAY_NAME + " = ?"
        val selectionArgs = arrayOf(fileName)
        val cursor: Cursor? = context.contentResolver.query(
            MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
            projection,
            selection,
            selectionArgs,
            null
        )
        cursor?.use {
            if (it.moveToFirst()) {
                val idColumn = it.getColumnIndexOrThrow(MediaStore.Audio.Media._ID)
                val id = it.getLong(idColumn)
                return ContentUris.withAppendedId(
                    MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                    id
                )
            }
        }
        return null
    }

    // 为指定联系人设置铃声
    private fun setRingtoneForContact(context: Context, contactIds: ArrayList<String>, ringtoneUri: Uri) {
        try {
             val values = ContentValues()
            values.put(
                ContactsContract.Contacts.CUSTOM_RINGTONE,
                ringtoneUri.toString()
            )
            // Writing CUSTOM_RINGTONE needs WRITE_CONTACTS, which callPermissionCheck requests
            // before any path reaches here.
            val rowsAffected = context.contentResolver.update(
                ContactsContract.Contacts.CONTENT_URI,
                values,
                "${ContactsContract.Contacts._ID} IN (${contactIds.joinToString(",") { "?" }})",
                contactIds.toTypedArray()
            )
            if (rowsAffected > 0) {
                MyToast(context, "已设置为指定联系人的来电铃声").show()
                val detailsJson = getCallShowDetailsJson()
                insertCodeClickEvent(
                    this, "magicapp_set_callshow_success", detailsJson.toString(),
                    "设为来电秀", TAG, TAG
                )
            } else {
                MyToast(context, "设置指定联系人的来电铃声失败").show()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Inserts a new MediaStore audio row flagged only as a ringtone, with a display name of the
     * file name plus ".mp3". That is the same name getRingtoneUriByFileName searches for, so later
     * calls reuse the row. The file's bytes are copied in unchanged. An empty contactIds list sets
     * the default ringtone; a non-empty list sets per-contact ringtones.
     */
    private fun saveRingtoneUsingSAF(context: Context, sourceFile: File, contactIds: ArrayList<String>) {
        val contentValues = ContentValues().apply {
            put(MediaStore.MediaColumns.DISPLAY_NAME, "${sourceFile.name}.mp3")
            put(MediaStore.MediaColumns.MIME_TYPE, "audio/mpeg")
            put(MediaStore.Audio.Media.IS_RINGTONE, true)
            put(MediaStore.Audio.Media.IS_NOTIFICATION, false)
            put(MediaStore.Audio.Media.IS_ALARM, false)
            put(MediaStore.Audio.Media.IS_MUSIC, false)
        }
        // getContentUriForPath picks the internal or external audio collection from the file's
        // path.
        val ringtoneUri = MediaStore.Audio.Media.getContentUriForPath(sourceFile.absolutePath)
        // If insert returns null, the let block is skipped and nothing is reported to the user.
        val newUri = context.contentResolver.insert(ringtoneUri!!, contentValues)

        newUri?.let {
            try {
                context.contentResolver.openOutputStream(it)?.use { outputStream ->
                    FileInputStream(sourceFile).use { inputStream ->
                        inputStream.copyTo(outputStream)
                    }
                }
                if (contactIds.isEmpty()) {
                    setRingtone(context, it)
                } else {
                    setRingtoneForContact(context, contactIds, it)
                }
            } catch (e: Exception) {
                e.printStackTrace()
                MyToast(context, "保存到铃声目录失败").show()
            }
        }
    }

    /**
     * Saves the video under the app downloads folder, named by the last segment of the URL, and
     * copies it to the gallery on success. No other DownloadCallback method is overridden here.
     */
    private fun toDownloadVideo(callShow: CallShowBean) {
        val videoUrl = callShow.videoUrl
        val savePath = getSavePath(this)
        val fileName = videoUrl.substring(videoUrl.lastIndexOf("/") + 1)
        val filePath = "$savePath/$fileName"

        DownloadHelper(lifecycleScope).downloadFile(this, videoUrl, filePath, object : DownloadHelper.DownloadCallback {
            override fun onSuccess(filePath: String) {
                val sourceFile = File(filePath)
                FileCopyUtil.putFileToGallery(mContext, sourceFile)
            }
        })
    }

    /**
     * Stores the item for activityResultLauncher. The three options pass mode 1 (pick several
     * contacts), 2 (pick one contact) or 0 (all contacts) to callPermissionCheck.
     */
    private fun showSetCallVideoRingDialog(callShow: CallShowBean) {
        callShowBean = callShow
        setCallVideoRingDialog = SetCallVideoRingDialog(this)
        setCallVideoRingDialog!!.binding.selectContractTv.setOnClickListener {
            callPermissionCheck(callShow, 1)
        }
        setCallVideoRingDialog!!.binding.selectOneContractTv.setOnClickListener {
            callPermissionCheck(callShow, 2)
        }
        setCallVideoRingDialog!!.binding.allContactTv.setOnClickListener {
            callPermissionCheck(callShow, 0)
        }
        setCallVideoRingDialog!!.show()
    }

    /**
     * Once the runtime permissions are granted, three further conditions are checked in order: the
     * system-settings write permission, the overlay permission, and being the default phone app.
     * The first one missing opens its prompt and stops, so the user must tap the option again
     * after granting it. Only after all three pass does the extra-permission dialog appear.
     */
    private fun callPermissionCheck(callShow: CallShowBean, isAllContactVideo: Int) {
        val permissions = arrayOf(
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.READ_CONTACTS,
            Manifest.permission.WRITE_CONTACTS,
            Manifest.permission.CALL_PHONE
        )

        ApplyPermissionHelper().checkPermission(this, permissions) {
            if (!Settings.System.canWrite(this)) {
                showApplySystemPermissionDialog()
                return@checkPermission
            }

            if (!Settings.canDrawOverlays(this)) {
                showApplyXfcPermissionDialog()
                return@checkPermission
            }

            if (!PhoneCallManager.getInstance().isDefaultPhoneCallApp()) {
                // 跳转设置为呼叫应用 activity
                startActivity(Intent(this, PhoneCallSettingActivity::class.java))
                return@checkPermission
            }

            val dialog = ApplyOtherPermissionDialog(this)
            dialog.show()
            // Confirm only opens this app's details settings page and stops. Cancel dismisses the
            // dialog and continues with the chosen mode.
            dialog.binding.confirmTv.setOnClickListener {
                dialog.dismiss()
                val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                intent.data = Uri.fromParts("package", packageName, null)
                startActivity(intent)
            }
            dialog.binding.cancelTv.setOnClickListener {
                dialog.dismiss()
                when (isAllContactVideo) {
                    1 -> {
                        val intent = Intent(this, ContactListActivity::class.java)
                        activityResultLauncher.launch(intent)
                    }
                    2 -> {
                        val intent = Intent(this, ContactListActivity::class.java)
                        intent.putExtra("selectOne", true)
                        activityResultLauncher.launch(intent)
                    }
                    0 -> downloadVideoRingFile(callShow)
                }
            }
        }
    }

    /**
     * Declared as a property so it is registered while the activity is constructed, before it
     * starts, as the activity result API requires. A result code of 1100 carries the picked
     * contacts; an empty or missing list stops after the count toast. An existing downloaded file
     * is applied at once; otherwise it is downloaded first, with SetContactVideoRingCallback
     * handling completion.
     */
    private val activityResultLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == 1100) {
                val selectList = result.data?.extras?.getParcelableArrayList<ContactBean>("selectList")
                toastShort("已选择${selectList?.size}个联系人")
                if (selectList == null || selectList.size == 0) return@registerForActivityResult
                val urlInfo = extractFileInfo(callShowBean?.videoUrl)
                if (urlInfo != null) {
                    val videoUrl = urlInfo.first
                    val fileName = urlInfo.second
                    val filePath = "${getSavePath(this)}/$fileName"
                    // 检查文件是否已经下载
                    if (File(filePath).exists()) {
                        setContactVideoRing(this, selectList, filePath)
                        setCallVideoRingDialog?.dismiss()
                    } else {
                        DownloadHelper(lifecycleScope).downloadFile(this, videoUrl, filePath,
                            SetContactVideoRingCallback(this, selectList)
                        )
                    }
                }
            }
        }

    /**
     * Opens the platform page for this package where the user can allow the app to modify system
     * settings, which setRingtone needs.
     */
    private fun showApplySystemPermissionDialog() {
        val dialog = ApplyPermissionDialog(this, "需要您开启系统设置权限，才能设置来电视频")
        dialog.show()
        dialog.binding.confirmTv.setOnClickListener {
            dialog.dismiss()
            val intent = Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS)
            intent.data = Uri.parse("package:$packageName")
            startActivity(intent)
        }
    }

    private fun showApplyXfcPermissionDialog() {
        val dialog = ApplyXFCPermissionDialog(this)
        dialog.show()
        dialog.binding.confirmTv.setOnClickListener {
            dialog.dismiss()
            // 设置应用悬浮窗权限
            PhoneCallManager.getInstance().openDrawOverlaySettings(this)
        }
    }

    /**
     * The all-contacts path: a file that is already downloaded is applied directly, and a new
     * download applies the file and closes the dialog on success.
     */
    private fun downloadVideoRingFile(callShow: CallShowBean) {
        val urlInfo = extractFileInfo(callShow.videoUrl)
        if (urlInfo != null) {
            val videoUrl = urlInfo.first
            val fileName = urlInfo.second
            val filePath = "${getSavePath(this)}/$fileName"
            // 检查文件是否已经下载
            if (File(filePath).exists()) {
                setAllContactVideoRing(filePath)
                setCallVideoRingDialog?.dismiss()
            } else {
                DownloadHelper(lifecycleScope).downloadFile(this, videoUrl, filePath,
                    object : DownloadHelper.DownloadCallback {
                        override fun onSuccess(filePath: String) {
                            setAllContactVideoRing(filePath)
                            setCallVideoRingDialog?.dismiss()
                        }
                    }
                )
            }
        }
    }

    /**
     * Stores the path under "allContactVideo" and uses the same name-plus-".mp3" lookup. An empty
     * id list passed to saveRingtoneUsingSAF makes a newly inserted row the default ringtone.
     */
    private fun setAllContactVideoRing(filePath: String) {
        SharedPreferencesHelper(this).putString("allContactVideo", filePath)

        // 获取文件名
        val fileName = filePath.substring(filePath.lastIndexOf("/") + 1)
        // 获取文件uri
        val ringtoneUri = getRingtoneUriByFileName(this, "$fileName.mp3")
        // 设为来电铃声
        if (ringtoneUri != null) {
            setRingtone(this, ringtoneUri)
        } else {
            saveRingtoneUsingSAF(this, File(filePath), ArrayList())
        }
    }

    /**
     * Marks the row as a ringtone, then makes it the system default ringtone, which requires the
     * write-settings permission checked in callPermissionCheck. Any exception produces the failure
     * toast, and no success event is sent.
     */
    private fun setRingtone(context: Context, ringtoneUri: Uri) {
        try {
            RingtoneManager.getActualDefaultRingtoneUri(context, RingtoneManager.TYPE_RINGTONE)
            val values = ContentValues().apply {
                put(MediaStore.Audio.Media.IS_RINGTONE, true)
                put(MediaStore.Audio.Media.IS_NOTIFICATION, false)
                put(MediaStore.Audio.Media.IS_ALARM, false)
                put(MediaStore.Audio.Media.IS_MUSIC, false)
            }
            context.contentResolver.update(ringtoneUri, values, null, null)
            RingtoneManager.setActualDefaultRingtoneUri(context, RingtoneManager.TYPE_RINGTONE, ringtoneUri)
            MyToast(this, "已设置为所有人来电视频").show()

            val detailsJson = getCallShowDetailsJson()
            insertCodeClickEvent(
                this, "magicapp_set_callshow_success", detailsJson.toString(),
                "设为来电秀", TAG, TAG
            )

        } catch (e: Exception) {
            e.printStackTrace()
            MyToast(this, "设置来电铃声失败").show()
        }
    }

    /**
     * Logs whether the contact has at least one phone-number data row; a null cursor is logged
     * separately.
     */
    private fun checkContactData(context: Context, contactId: String) {
        val projection = arrayOf(ContactsContract.Data._ID, ContactsContract.Data.MIMETYPE)
        val selection = "${ContactsContract.Data.CONTACT_ID} = ? AND ${ContactsContract.Data.MIMETYPE} = ?"
        val selectionArgs = arrayOf(contactId, ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE)
        val cursor: Cursor? = context.contentResolver.query(
            ContactsContract.Data.CONTENT_URI,
            projection,
            selection,
            selectionArgs,
            null
        )

        cursor?.use {
            if (it.moveToFirst()) {
                Log.d(TAG, "Contact data found for contact ID: $contactId")
            } else {
                Log.e(TAG, "Contact data not found for contact ID: $contactId")
            }
        } ?: Log.e(TAG, "Cursor is null for contact ID: $contactId")
    }

    /**
     * Returns the URL together with its last path segment: for example, "x/y/a1.mp4" gives
     * ("x/y/a1.mp4", "a1.mp4"). A null or empty URL shows a toast and returns null, so callers do
     * nothing.
     */
    private fun extractFileInfo(url: String?): Pair<String, String>? {
        if (url.isNullOrEmpty()) {
            MyToast(this, "视频地址为空").show()
            return null
        }
        return try {
            // 获取文件名
            val fileName = url.substring(url.lastIndexOf("/") + 1)
            // 返回Pair
            Pair(url, fileName)
        } catch (e: Exception) {
            MyToast(this, "文件名解析失败").show()
            e.printStackTrace()
            null
        }
    }

    /**
     * Uses the app-specific downloads directory; the !! throws if the platform returns null for
     * it.
     */
    private fun getSavePath(context: Context): String {
        val downloadsDir = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)
        return downloadsDir!!.absolutePath
    }

    private fun viewGone(vararg views: View) {
        views.forEach { it.visibility = View.GONE }
    }

    private fun viewVisible(vararg views: View) {
        views.forEach { it.visibility = View.VISIBLE }
    }

    // 分享按钮点击事件
    private val shareFunction: (WallpaperBean) -> Unit = { wallpaperBean: WallpaperBean ->
        var shareDialog: ShareDialog? = null
        var isShareClick = false
        if (wallpaperBean.coverUrl != null) {
            shareDialog = ShareDialog(this, "https://share.example/pages/share/index")
        }
        shareDialog?.show()
        val dialogBinding = shareDialog?.binding

        // 抖音分享
        dialogBinding?.doyin?.setOnClickListener {
            isShareClick = true
            ShareHelper.shareToDouyin(this)
            insertCodeShareClick(wallpaperBean, "douyin")
        }

        // 微信分享
        dialogBinding?.wx?.setOnClickListener {
            isShareClick = true
            ShareHelper.shareUrlToWX(this, "https://share.example/pages/share/index",
                "麦禾壁纸", "我的壁纸组件都是在这里做的。与众不同的你也来试试哇~", 1
            )
            insertCodeShareClick(wallpaperBean, "weixin")
        }

        // 朋友圈分享
        dialogBinding?.wxFriends?.setOnClickListener {
            isShareClick = true
            ShareHelper.shareUrlToWX(this, "https://share.example/pages/share/index",
                "麦禾壁纸", "我的壁纸组件都是在这里做的。与众不同的你也来试试哇~", 0
            )
            insertCodeShareClick(wallpaperBean, "pengyouquan")
        }

        shareDialog?.setOnDismissListener {
            if (!isShareClick) {
                insertCodeShareClick(wallpaperBean, "null")
            }
        }
    }

    // 预览按钮点击事件
    private val previewFunction: (Int, Boolean) -> Unit = { position: Int, isPreview: Boolean ->
        previewPosition = position
        val isFirstTip01Show = SharedPreferencesHelper(mContext).getBoolean("IS_FIRST_TIP01_SHOW", true)
        binding.tipLayout.visibility = if (isFirstTip01Show)  View.VISIBLE else View.GONE

        if (isPreview) binding.tvTipContent.text = mContext.resources.getText(R.string.tip02)
        else binding.tvTipContent.text = mContext.resources.getText(R.string.tip01)

        if (isPreview) {
            viewVisible(binding.previewLayout, binding.timeDate)
            // 获取当前时间
            val calendar = Calendar.getInstance()
            val year = calendar.get(Calendar.YEAR)
            val month = (calendar.get(Calendar.MONTH) + 1) // 月份从0开始，需要加1
            val day = calendar.get(Calendar.DAY_OF_MONTH)
            // 转换为农历
            val lunarCalender = LunarCalender()
            val lunarDate = lunarCalender.getLunarString(year, month, day)
            binding.tvLunar.text = lunarDate
            viewVisible(binding.timeDate)

            SharedPreferencesHelper(mContext).getBoolean("IS_GIF_TIPS_SHOW", false)

        } else {
            viewGone(binding.previewLayout, binding.timeDate)
        }
    }

    // 已收藏点击事件
    private val collectedFunction = { callShow: CallShowBean, position: Int ->
        val userInfo = UserInfoCache.getCache(this@CallShowDetailActivity)
        if (isUserLogin(userInfo)) {
            if (callShow.collectStatus == 1) {
                cancelCollectCallShow(callShow, position)
            } else {
                collectCallShow(callShow, position)
            }
        }
    }

    // 设置为壁纸点击事件
    private val setWallpaperFunction = { wallpaperBean: WallpaperBean ->
        val detailsJson = getDetailsJson(wallpaperBean)
        insertCodeClickEvent(
            this@CallShowDetailActivity, "magicapp_click_set_wallpaper", detailsJson.toString(),
            "设为壁纸", TAG, TAG
        )
        selectWallpaperBean = wallpaperBean
        selectAction = 2

        val userInfo = UserInfoCache.getCache(this@CallShowDetailActivity)
        if (isUserLogin(userInfo)) {
            // 获取会员状态
            UserInfoMemberShipHelper(lifecycleScope).getMemberShip(
                this@CallShowDetailActivity,
                // Membership is fetched again here instead of being read from the cache.
                WallpaperMembershipCallback(this@CallShowDetailActivity, wallpaperBean)
            )
        }
    }

    /**
     * The listener is attached after show(). Only a successful set is reported, together with the
     * type string the dialog passes back.
     */
    fun showSetWallpaperDialog(wallpaperBean: WallpaperBean) {
        val selectWallpaperDialog = SelectWallpaperTypeDialog(mContext, lifecycleScope, wallpaperBean)
        selectWallpaperDialog.show()
        selectWallpaperDialog.listener = object : SelectWallpaperTypeDialog.OnSetWallpaperListener {
            override fun onSetWallpaperSuccess(type: String) {
                val detailsJson = getDetailsJson(wallpaperBean)
                detailsJson.put("设置方式", type)
                insertCodeClickEvent(
                    this, "magicapp_set_wallpaper_success", detailsJson.toString(),
                    "壁纸设置成功", TAG, TAG
                )
            }
        }
    }

    // 埋点事件的json
    private fun getDetailsJson(wallpaperBean: WallpaperBean): JSONObject {
        try {
            val obj = JSONObject()
            obj.put("wallpaperType", if (wallpaperBean.resType == 3) "静态" else "动态")//壁纸类型
            obj.put("wallpaperCategoryId", categoryId)
            obj.put("wallpaperId", wallpaperBean.id)
            obj.put("isVip", wallpaperBean.userRange == 2)
            obj.put("isCallShow", true)
            return obj
        } catch (e: Exception) {
            e.printStackTrace()
            return JSONObject()
        }
    }

    /**
     * Stores the fetched page as currentPageData, appends its records to the shared list and
     * refreshes the adapter. A non-200 code or an exception changes nothing; the job still
     * completes, so the next scroll to the end retries.
     */
    private fun getCallShowList(page: Int) {
        currentJob = lifecycleScope.launch {
            try {
                val callShowListResult = withContext(Dispatchers.IO) {
                    callShowListResult(categoryId, page)
                }
                if (callShowListResult.code == 200) {
                    currentPageData = callShowListResult.result
                    currentList?.addAll(callShowListResult.result.records)
                    binding.recyclerview.adapter?.notifyDataSetChanged()
                }
            } catch (e: Exception) {

            }
        }
    }

    /**
     * The loading dialog is shown first and always dismissed in finally. On success it updates the
     * bean, the visible holder and posts an event (6, position, 0) so other screens can refresh
     * their copy.
     */
    private fun cancelCollectCallShow(callShow: CallShowBean, position: Int) {
        showLoadingDialog()
        lifecycleScope.launch {
            try {
                val result = withContext(Dispatchers.IO) {
                    cancelCollectResult(callShow)
                }
                if (result.success) {
                    toast("取消收藏成功")
                    callShow.collectStatus = 0
                    val holder = binding.recyclerview.findViewHolderForLayoutPosition(position) as CallShowListAdapter.ItemViewHolder
                    callShowListAdapter?.updateCollect(holder, 0)

                    // 更新数据
                    EventBus.getDefault().post(EventBusCollectNotifyEvent(6, position, 0))
                } else {
                    toast(result.message)
                }
            } catch (e: Exception) {
                toast("取消收藏失败，请重试")
            } finally {
                dismissLoadingDialog()
            }
        }
    }

    /**
     * Mirrors cancelCollectCallShow with status 1, updating the bean, the holder and the posted
     * event.
     */
    private fun collectCallShow(callShow: CallShowBean, position: Int) {
        showLoadingDialog()
        lifecycleScope.launch {
            try {
                val result = withContext(Dispatchers.IO) {
                    collectResult(callShow)
                }
                if (result.success) {
                    MyToast(mContext, "收藏成功\n可在个人中心查看").show()
                    callShow.collectStatus = 1
                    val holder = binding.recyclerview.findViewHolderForLayoutPosition(position) as CallShowListAdapter.ItemViewHolder
                    callShowListAdapter?.updateCollect(holder, 1)

                    // 更新数据
                    EventBus.getDefault().post(EventBusCollectNotifyEvent(6, position, 1))
                } else {
                    toast(result.message)
                }
            } catch (e: Exception) {
                toast("取消收藏失败，请重试")
            } finally {
                dismissLoadingDialog()
            }
        }
    }


    /**
     * Both visible positions are equal only when one item fills the screen after snapping, and
     * that item starts playing. While two items are partly visible, the incoming one stops video
     * and shows its cover image: the last one when scrolling down (dy > 0) and the first one when
     * scrolling up.
     */
    private val scrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)

            // 滑动的viewholder处于可显示范围
            val layoutManager = recyclerView.layoutManager as LinearLayoutManager
            val firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition()
            val lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition()

            if (firstVisibleItemPosition == lastVisibleItemPosition) {
                // 说明是要播放视频预览模式
                val holder =
                    recyclerView.findViewHolderForLayoutPosition(firstVisibleItemPosition) as CallShowListAdapter.ItemViewHolder
                callShowListAdapter?.playVideo(holder, firstVisibleItemPosition)
            } else {
                // 向下滑动
                if (dy > 0) {
                    binding.tvTipContent.text = mContext.resources.getText(R.string.tip01)
                    val holder =
                        recyclerView.findViewHolderForLayoutPosition(lastVisibleItemPosition) as CallShowListAdapter.ItemViewHolder
                    callShowListAdapter?.noPlayVideoAndShowPreviewImg(holder, lastVisibleItemPosition)

                    // 滑动到最后一个item并且是首页,判断是否需要分页
                    if (lastVisibleItemPosition == currentList!!.size - 1 && isHomePage) {
                        if (currentPageData!!.current < currentPageData!!.pages && (currentJob == null || currentJob!!.isCompleted)) {
                            getCallShowList(currentPageData!!.current + 1)
                        }
                    }
                }
                // 向上滑动
                if (dy < 0) {
                    binding.tvTipContent.text = mContext.resources.getText(R.string.tip01)
                    val holder =
                        recyclerView.findViewHolderForLayoutPosition(firstVisibleItemPosition) as CallShowListAdapter.ItemViewHolder
                    callShowListAdapter?.noPlayVideoAndShowPreviewImg(holder, firstVisibleItemPosition)
                }
            }
        }
    }


    /**
     * Stops playback whenever the activity is no longer visible.
     */
    override fun onStop() {
        super.onStop()
        callShowListAdapter?.stopPlay()
    }

    /**
     * Releases the adapter's player, then cancels a page request that has not finished.
     */
    override fun onDestroy() {
        callShowListAdapter?.release()
        super.onDestroy()
        if (currentJob != null && !currentJob!!.isCompleted) {
            currentJob!!.cancel()
        }
    }
}
