/*
 * Shows the wallpapers passed in through the Intent as a vertical list that snaps one item per
 * page, opening at the given position. The same screen also carries out the actions each item
 * raises through adapter callbacks: set as wallpaper, save to the device, share, collect, toggle
 * preview and set as call show. The scroll listener plays the video of the item that has settled
 * on screen and puts the item coming into view back to its preview image. When the screen was
 * opened from the home page, the listener also loads the next page as the last item appears.
 * Actions that need an account store the chosen bean and selectAction before login starts, so the
 * login callbacks can resume the action. Downloaded files are kept in the app's Downloads folder
 * and reused when present. Call-show videos are also turned into a ringtone for everyone or for
 * chosen contacts through MediaStore and the contacts provider.
 */
package com.norrezo.magic.wallpaper

import android.Manifest
import android.annotation.SuppressLint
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
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.IntentCompat
import androidx.core.net.toUri
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import com.norrezo.magic.R
import com.norrezo.magic.base.BaseActivity
import com.norrezo.magic.callshow.utils.phoneNumberKey
import com.norrezo.magic.callshow.ContactListActivity
import com.norrezo.magic.callshow.PhoneCallSettingActivity
import com.norrezo.magic.callshow.adapter.CallShowListAdapter
import com.norrezo.magic.callshow.bean.CallShowBean
import com.norrezo.magic.callshow.bean.ContactBean
import com.norrezo.magic.callshow.utils.DownloadHelper
import com.norrezo.magic.callshow.utils.PhoneCallManager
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
import com.norrezo.magic.util.Constant
import com.norrezo.magic.util.EventBusCollectNotifyEvent
import com.norrezo.magic.util.LunarCalender
import com.norrezo.magic.util.ShareHelper
import com.norrezo.magic.util.SharedPreferencesHelper
import com.norrezo.magic.wallpaper.adapter.WallpaperItemAdapter
import com.norrezo.magic.wallpaper.bean.WallpaperBean
import com.norrezo.magic.wallpaper.bean.WallpaperResult
import com.norrezo.magic.wallpaper.service.setVideoLiveWallpaper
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

/**
 * One activity owns the list, the login and membership branching, the permission chain and the
 * ringtone writes; the adapter only reports taps back through the function fields assigned in
 * initListAdapter.
 */
class WallpaperDetailActivity : BaseActivity() {

    private lateinit var binding: ActivityWallpaperDetailBinding
    /**
     * Paging state of the most recently loaded page; its current and pages fields decide whether
     * another page exists. It is only filled when isHomePage is true, and getWallpaperList
     * replaces it with each newly fetched page.
     */
    private var currentPageData: WallpaperResult? = null
    /**
     * Gates the load-more branch in the scroll listener; when false, the list stays exactly what
     * the Intent delivered.
     */
    private var isHomePage = false

    //记录上次滚动到的位置
    private var lastVisibleItemPositionDown = 0

    //记录上次滚动到的位置
    private var lastVisibleItemPositionUp = 0

    var wallpaperItemAdapter: WallpaperItemAdapter? = null
    /**
     * The same list instance is handed to the adapter, so getWallpaperList can append to it and
     * then just notify the adapter.
     */
    var currentWallpaperList: ArrayList<WallpaperBean>? = null
    /**
     * Stays at -1 when the extra is missing, which initData treats as a failed hand-off.
     */
    var currentPosition = -1
    /**
     * Category id reported in analytics. It is only read from the Intent on home-page launches;
     * otherwise it stays empty.
     */
    var id = ""
    /**
     * Written by setCallVideoRing right before getCallShowDetailsJson reads it, and read again by
     * the success events after the ringtone is set.
     */
    var callShowId = ""
    /**
     * The in-flight load-more job; the scroll listener only starts a new fetch when this is null
     * or completed, so two pages are never requested at once.
     */
    var currentJob: Job? = null
    /**
     * The call show waiting for login, read back by afterLoginAction when selectAction is 1.
     */
    private var selectCallShowBean: CallShowBean? = null

    /**
     * customColorMode is called before super.onCreate, while sink runs after it, so the window
     * styling is in place before the layout is inflated.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        customColorMode(this, "#00000000", false)
        super.onCreate(savedInstanceState)
        sink(null)
        binding = ActivityWallpaperDetailBinding.inflate(mLayoutInflater)
        setContentView(binding.root)

        initData()
        // initData calls finish() when the extras are unusable; returning here keeps
        // initListAdapter from dereferencing the null or empty list.
        if (isFinishing) return
        initListAdapter()

        binding.ivBack.setOnClickListener {
            finish()
        }
        // Closing the tip stores false under the same key that onCreate and previewFunction read,
        // so the tip stays hidden from then on.
        binding.ivClose.setOnClickListener {
            binding.tipLayout.visibility = View.GONE
            SharedPreferencesHelper(mContext).putBoolean("IS_FIRST_TIP01_SHOW", false)
        }
        // The key defaults to true, so the tip shows until the user closes it once.
        val isShowTip = SharedPreferencesHelper(mContext).getBoolean("IS_FIRST_TIP01_SHOW", true)
        binding.tipLayout.visibility = if (isShowTip) View.VISIBLE else View.GONE

        // Tapping the preview overlay leaves preview for the item that last entered it: the holder
        // is told to drop its preview state, and previewFunction with false hides the overlay and
        // the clock.
        binding.previewLayout.setOnClickListener {
            val viewHolder = binding.recyclerview.findViewHolderForLayoutPosition(previewPosition)
            val holder = viewHolder as WallpaperItemAdapter.ItemViewHolder
            wallpaperItemAdapter?.updatePreview(holder, false)
            previewFunction(previewPosition, false)
        }
    }

    /**
     * Position of the item that last called previewFunction; the preview overlay's click handler
     * uses it to find the holder to restore.
     */
    private var previewPosition = 0


    /**
     * Reads the list and start position; a null list, an empty list or a position of -1 shows a
     * toast and finishes the activity.
     */
    private fun initData() {
        currentWallpaperList =
            IntentCompat.getParcelableArrayListExtra(intent, "currentWallpaperList", WallpaperBean::class.java)
        currentPosition = intent.getIntExtra("currentPosition", -1)
        if (currentWallpaperList == null || currentWallpaperList!!.isEmpty() || currentPosition == -1) {
            MyToast(mContext, "数据传递失败").show()
            finish()
            return
        }
        isHomePage = intent.getBooleanExtra("isHomePage", false)
        if (isHomePage) {
            // getStringExtra returns null when the extra is absent, and toString on that null
            // yields the text "null", which then appears as the category id in analytics.
            id = intent.getStringExtra("id").toString()
            currentPageData =
                IntentCompat.getParcelableExtra(intent, "currentPageData", WallpaperResult::class.java)
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    private fun initListAdapter() {
        // Vertical LinearLayoutManager combined with PagerSnapHelper below makes each fling settle
        // on exactly one item.
        val layoutManager = LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false)
        binding.recyclerview.layoutManager = layoutManager
        binding.recyclerview.setHasFixedSize(true)
        wallpaperItemAdapter =
            WallpaperItemAdapter(this, currentWallpaperList!!)
        binding.recyclerview.adapter = wallpaperItemAdapter
        PagerSnapHelper().attachToRecyclerView(binding.recyclerview)

        // The listener must be attached before the initial scrollToPosition so it sees the layout
        // pass that follows it.
        binding.recyclerview.addOnScrollListener(scrollListener)

        // Each adapter callback is routed to a function field of this activity; the adapter calls
        // them with the tapped bean and, where needed, its position.
        wallpaperItemAdapter?.setWallpaperFunction = setWallpaperFunction
        wallpaperItemAdapter?.shareFunction = shareFunction
        wallpaperItemAdapter?.collectedFunction = collectedWallpaperFunction
        wallpaperItemAdapter?.downLoadToLocalFunction = downLoadToLocalFunction
        wallpaperItemAdapter?.previewFunction = previewFunction
        wallpaperItemAdapter?.callVideoRingAction = callVideoRingAction

        // Jumps without animation. The layout that follows makes RecyclerView call onScrolled with
        // dx and dy of 0, which goes through the settled branch and starts the first video.
        binding.recyclerview.scrollToPosition(currentPosition)
    }

    /**
     * onScrolled fires many times during one swipe, so the branches below compare against the last
     * handled position to act once per item change.
     */
    private val scrollListener: RecyclerView.OnScrollListener =
        object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // The variable names say "completely", but the calls return any visible item,
                // partly visible ones included; the two positions are equal only when a single
                // item fills the view.
                val mLayoutManager = recyclerView.layoutManager as LinearLayoutManager
                //停留时的第一个可见项的位置
                val firstCompletelyVisibleItemPosition =
                    mLayoutManager.findFirstVisibleItemPosition()
                //停留时的最后一个可见项的位置
                val lastCompletelyVisibleItemPosition = mLayoutManager.findLastVisibleItemPosition()
                //可见项的位置相同时表示已经停止滚动了
                if (firstCompletelyVisibleItemPosition == lastCompletelyVisibleItemPosition) {
                    // 播放视频
                    val viewHolder =
                        recyclerView.findViewHolderForLayoutPosition(firstCompletelyVisibleItemPosition)
                    val holder = viewHolder as WallpaperItemAdapter.ItemViewHolder
                    // The settled item starts playing; its position is passed so the adapter can
                    // tell which bean the holder shows.
                    wallpaperItemAdapter?.playVideo(
                        holder,
                        firstCompletelyVisibleItemPosition
                    )

                    // A view event is logged each time a page settles; a layout pass with no
                    // movement also lands here.
                    val infoJsonObj = getDetailsJson(
                        currentWallpaperList!![firstCompletelyVisibleItemPosition]
                    )
                    insertCodeClickEvent(
                        this,
                        "magicapp_view_wallpaper",
                        infoJsonObj.toString(),
                        "查看壁纸详情",
                        TAG,
                        TAG
                    )
                } else {
                    // Scrolling down brings the item at the last visible position into view. For
                    // example, while swiping from 4 to 5, first is 4 and last is 5 for many
                    // callbacks; only the first of them handles item 5, and the rest return at the
                    // check below.
                    if (dy > 0) {
                        //大于0表示向下滚动
                        //小于等于0表示停止或向上滚动
                        //可见的最后一个条目
                        if (lastVisibleItemPositionDown == lastCompletelyVisibleItemPosition) {
                            // This return leaves onScrolled entirely, so nothing after it runs for
                            // this callback.
                            return
                        }
                        lastVisibleItemPositionDown = lastCompletelyVisibleItemPosition
                        val viewHolder =
                            recyclerView.findViewHolderForLayoutPosition(
                                lastCompletelyVisibleItemPosition
                            )
                        val holder = viewHolder as WallpaperItemAdapter.ItemViewHolder
                        // The incoming item is reset to its still preview so it does not play
                        // until it settles.
                        wallpaperItemAdapter?.noPlayVideoAndShowPreviewImg(
                            holder,
                            lastCompletelyVisibleItemPosition
                        )

                        // Load more when the incoming item is the last one on a home-page list.
                        // For example, with current 2 and pages 5, page 3 is fetched if no fetch
                        // is running; on page 5 of 5 nothing happens.
                        if (lastCompletelyVisibleItemPosition == currentWallpaperList!!.size - 1
                            && isHomePage
                        ) {
                            //加载更多数据
                            if (currentPageData!!.current < (currentPageData!!.pages)
                                && ((currentJob != null && currentJob!!.isCompleted) || currentJob == null)
                            ) {
                                getWallpaperList(currentPageData!!.current + 1)
                            }
                        }
                    }
                    // Mirrors the downward case: scrolling up brings the first visible item in,
                    // tracked separately in lastVisibleItemPositionUp.
                    if (dy < 0) {
                        //当前屏幕的第一个条目
                        if (lastVisibleItemPositionUp == firstCompletelyVisibleItemPosition) {
                            return
                        }
                        lastVisibleItemPositionUp = firstCompletelyVisibleItemPosition
                        val viewHolder =
                            recyclerView.findViewHolderForLayoutPosition(
                                firstCompletelyVisibleItemPosition
                            )
                        val holder = viewHolder as WallpaperItemAdapter.ItemViewHolder
                        wallpaperItemAdapter?.noPlayVideoAndShowPreviewImg(
                            holder,
                            firstCompletelyVisibleItemPosition
                        )
                    }
                }
            }
        }

    /**
     * Logs the tap, records the bean and selectAction 2 for a possible resume after login, then
     * branches. With a cached user, a userRange 2 item first goes through a membership check that
     * receives SetWallpaperVipCallback; any other item opens the set dialog directly. With no
     * cached user, login starts.
     */
    private val setWallpaperFunction: (WallpaperBean) -> Unit = { wallpaper ->
        val infoJsonObj = getDetailsJson(wallpaper)
        insertCodeClickEvent(
            this,
            "magicapp_click_set_wallpaper",
            infoJsonObj.toString(),
            "设为壁纸",
            TAG,
            TAG
        )

        selectWallpaperBean = wallpaper
        selectAction = 2
        if (UserInfoCache.getCache(this) != null) {
            // userRange 2 is the value getDetailsJson reports as isVip.
            if (wallpaper.userRange == 2) {
                UserInfoMemberShipHelper(lifecycleScope).getMemberShip(
                    this,
                    SetWallpaperVipCallback(this, wallpaper)
                )
            } else {
                showSetWallpaperDialog(wallpaper)
            }
        } else {
            startLogin(wallpaper)
        }
    }

    /**
     * Builds the analytics attributes shared by every wallpaper event. resType 3 is labelled
     * static and every other type dynamic. Any exception yields an empty object, so the event is
     * still sent without attributes.
     */
    private fun getDetailsJson(wallpaperBean: WallpaperBean): JSONObject {
        try {
            val attrObj = JSONObject()
            attrObj.put("wallpaperType", if (wallpaperBean.resType == 3) "静态" else "动态")
            attrObj.put("wallpaperCategoryId", id)
            attrObj.put("wallpaperId", wallpaperBean.id)
            attrObj.put("isVip", wallpaperBean.userRange == 2)
            return attrObj
        } catch (e: Exception) {
            e.printStackTrace()
            return JSONObject()
        }
    }

    /**
     * fetchWallpaperList runs on the IO dispatcher and the result is applied back on the main
     * thread. On success the new page replaces currentPageData, so current advances, and its
     * subList is appended to the shared list before a full adapter refresh. On failure nothing
     * changes, so the next time the last item scrolls into view the fetch is tried again.
     */
    private fun getWallpaperList(page: Int) {
        currentJob = lifecycleScope.launch {
            try {
                val result = withContext(Dispatchers.IO) {
                    this@WallpaperDetailActivity.fetchWallpaperList(
                        page
                    )
                }
                if (result.success) {
                    currentPageData = (result.result as WallpaperResult)
                    currentPageData?.subList?.let { currentWallpaperList?.addAll(it) }
                    wallpaperItemAdapter?.notifyDataSetChanged()
                }
            } catch (e: Exception) {
                //加载失败时忽略，下次滚动到底部再重试
            }
        }
    }

    /**
     * resType 3 is handed to SelectWallpaperTypeDialog, which reports the chosen method through
     * the listener for the success event. resType 4 is a video: it is downloaded unless already
     * cached, then set as a live wallpaper. Any other type only shows a type-error toast.
     */
    internal fun showSetWallpaperDialog(wallpaperBean: WallpaperBean) {
        if (wallpaperBean.resType == 3) {
            val dialog = SelectWallpaperTypeDialog(mContext, lifecycleScope, wallpaperBean)
            dialog.show()
            dialog.listener = object : SelectWallpaperTypeDialog.OnSetWallpaperListener {
                override fun onSetWallpaperSuccess(type: String) {
                    val infoJsonObj = getDetailsJson(wallpaperBean)
                    infoJsonObj.put("设置方式", type)
                    insertCodeClickEvent(
                        this,
                        "magicapp_set_wallpaper_success",
                        infoJsonObj.toString(),
                        "壁纸设置成功",
                        TAG,
                        TAG
                    )
                }
            }
        } else if (wallpaperBean.resType == 4) {
            // A null or empty videoUrl shows its toast inside extractFileInfo and stops here.
            val fileUrl = extractFileInfo(wallpaperBean.videoUrl, "视频地址为空") ?: return
            val (url, fileName) = fileUrl
            // The cache path comes from the URL's last segment, so the same URL always maps to the
            // same file. For example, a URL ending in /a/v1.mp4 maps to <Downloads>/v1.mp4, and a
            // second tap finds it and skips the download.
            val savePath = "${getSavePath(mContext)}/$fileName"
            if (File(savePath).exists()) {
                setLiveWallpaper(mContext, savePath)
            } else {
                WallpaperDownloadHelper(lifecycleScope).downloadFile(
                    mContext,
                    url,
                    savePath,
                    object : WallpaperDownloadHelper.DownloadCallback {
                        override fun onSuccess(filePath: String) {
                            setLiveWallpaper(mContext, filePath)
                        }
                    })
            }
        } else {
            MyToast(mContext, "壁纸类型错误").show()
        }

    }

    /**
     * Public entry to the live-wallpaper step; it is also reachable from outside the class, for
     * example from a download callback.
     */
    fun setLiveWallpaper(context: Context, filePath: String) {
        jumpSystemLiveWallpaperView(context, filePath)
    }

    /**
     * The path is written to shared preferences before setVideoLiveWallpaper is called, so the
     * value is already there when that call starts. apply() updates the in-memory preferences at
     * once and writes to disk in the background.
     */
    private fun jumpSystemLiveWallpaperView(context: Context, filePath: String) {
        //记录动态壁纸文件路径，供壁纸服务读取
        val sharedPreferences =
            context.getSharedPreferences("shared_live_wallpaper", Context.MODE_MULTI_PROCESS)
        sharedPreferences.edit().putString("live_wallpaper_path", filePath).apply()
        context.setVideoLiveWallpaper(filePath)
    }

    /**
     * Most recent bean for set or download; wallpaperBeanToLogin is the copy that the login result
     * handler resumes with.
     */
    private var selectWallpaperBean: WallpaperBean? = null
    /**
     * Kept so the ringtone flows can dismiss the contact-choice dialog once setting succeeds.
     */
    internal var setCallVideoRingDialog: SetCallVideoRingDialog? = null
    /**
     * Pending action to resume after login or membership: 0 none, 1 call show, 2 set wallpaper, 3
     * save. It is reset to 0 after a resume so a later login does not repeat it.
     */
    var selectAction = 0

    /**
     * Same login and membership branching as setWallpaperFunction, but with selectAction 3,
     * DownloadVipCallback and downloadWallpaper as the direct path.
     */
    private val downLoadToLocalFunction: (WallpaperBean) -> Unit = { wallpaper ->
        val infoJsonObj = getDetailsJson(wallpaper)
        insertCodeClickEvent(
            this,
            "magicapp_click_save_wallpaper",
            infoJsonObj.toString(),
            "保存壁纸",
            TAG,
            TAG
        )

        selectWallpaperBean = wallpaper
        selectAction = 3
        if (UserInfoCache.getCache(this) != null) {
            if (wallpaper.userRange == 2) {
                UserInfoMemberShipHelper(lifecycleScope).getMemberShip(
                    this,
                    DownloadVipCallback(this, wallpaper)
                )
            } else {
                downloadWallpaper(wallpaper)
            }
        } else {
            startLogin(wallpaper)
        }
    }

    /**
     * Called by the adapter when an item enters or leaves preview. The tip visibility is read
     * again from preferences, and its text switches between the two tips. Entering preview shows
     * the overlay with the clock and today's lunar date; leaving hides both.
     */
    private val previewFunction: (Int, Boolean) -> Unit = { position, isPreview ->
        previewPosition = position
        val isShowTip = SharedPreferencesHelper(mContext).getBoolean("IS_FIRST_TIP01_SHOW", true)
        binding.tipLayout.visibility = if (isShowTip) View.VISIBLE else View.GONE
        if (isPreview) {
            binding.tvTipContent.text = mContext.resources.getText(R.string.tip02)
        } else {
            binding.tvTipContent.text = mContext.resources.getText(R.string.tip01)
        }
        //根据是否预览，显示或隐藏预览界面
        if (isPreview) {
            viewVisible(binding.previewLayout, binding.timeDate)
            //显示时间、日期
            val c = Calendar.getInstance()
            val year: Int = c.get(Calendar.YEAR)
            val month: Int = c.get(Calendar.MONTH) + 1 //月是从0开始的
            val day: Int = c.get(Calendar.DATE)
            // The Gregorian year, 1-based month and day are passed in, and the returned text is
            // shown as is.
            val lunarCalender = LunarCalender()
            val result: String = lunarCalender.getLunarString(year, month, day)
            binding.tvLunar.text = result
        } else {
            viewGone(binding.previewLayout, binding.timeDate)
        }

    }

    /**
     * resType 3 saves the cover image and every other type saves the video. Unlike the
     * live-wallpaper path, there is no existence check here, so the download runs every time.
     */
    internal fun downloadWallpaper(wallpaperBean: WallpaperBean) {
        val fileUrl = if (wallpaperBean.resType == 3) {
            extractFileInfo(wallpaperBean.coverUrl, "图片地址为空") ?: return
        } else {
            extractFileInfo(wallpaperBean.videoUrl, "视频地址为空") ?: return
        }
        val (url, fileName) = fileUrl
        val savePath = "${getSavePath(this)}/$fileName"

        WallpaperDownloadHelper(lifecycleScope).downloadFile(
            this, url, savePath, EmptyWallpaperDownloadCallback()
        )
    }


    /**
     * Returns the URL together with its last path segment as the file name, or null after showing
     * errorMessage when the URL is null or empty. For "x/y/z.jpg" the name is "z.jpg"; a URL with
     * no slash gives lastIndexOf -1, so the whole URL becomes the name.
     */
    private fun extractFileInfo(url: String?, errorMessage: String): Pair<String, String>? {
        if (url.isNullOrEmpty()) {
            MyToast(this, errorMessage).show()
            return null
        }
        return try {
            val fileName = url.substring(url.lastIndexOf("/") + 1)
            url to fileName
        } catch (e: Exception) {
            MyToast(this, "文件名解析失败").show()
            e.printStackTrace()
            null
        }
    }

    /**
     * App-specific external Downloads folder. The non-null assertion throws if the folder is
     * unavailable, and no caller catches it.
     */
    private fun getSavePath(context: Context): String {
        return context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)!!.absolutePath
    }

    /**
     * Set by startLogin so the result handler below knows which bean the login was for.
     */
    private var wallpaperBeanToLogin: WallpaperBean? = null
    /**
     * Registered as a property initializer, which places the registration before the activity
     * starts, as the activity result API requires. On result 1100 (login success), a userRange 2
     * bean resumes only if membershipStatus is 1 and otherwise opens the VIP page. A non-VIP bean
     * resumes directly. Either way, only selectAction 2 or 3 does anything.
     */
    val wallpaperLoginResultLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            when (it.resultCode) {
                1100 -> {
                    //登录成功
                    if (wallpaperBeanToLogin != null && wallpaperBeanToLogin!!.userRange == 2) {
                        val cache = UserInfoCache.getCache(this)
                        if (cache?.membershipStatus == 1) {
                            when (selectAction) {
                                2 -> {
                                    showSetWallpaperDialog(wallpaperBeanToLogin!!)

                                }

                                3 -> {
                                    downloadWallpaper(wallpaperBeanToLogin!!)
                                }
                            }
                            // Cleared only on the resume path; when the VIP page opens instead,
                            // selectAction keeps its value.
                            selectAction = 0
                        } else {
                            jumpToVipOpenActivity()
                        }
                    } else {
                        wallpaperBeanToLogin?.let {
                            when (selectAction) {
                                2 -> showSetWallpaperDialog(it)

                                3 -> downloadWallpaper(it)
                            }
                            selectAction = 0
                        }
                    }
                }
            }
        }

    /**
     * Result of the verify-code login that isUserLogin falls back to. membershipStatus 0 goes to
     * the VIP page; any other value, or a missing cache, runs afterLoginAction.
     */
    val activityLoginResultLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            when (it.resultCode) {
                1100 -> {
                    //登录成功
                    val cache = UserInfoCache.getCache(this)
                    if (cache?.membershipStatus == 0) {
                        jumpToVipOpenActivity()
                    } else {
                        afterLoginAction()
                    }
                }
            }
        }

    /**
     * Remembers the bean and starts one-key login; LoginResultCallback receives the bean and the
     * activity to carry on from there.
     */
    private fun startLogin(wallpaperBean: WallpaperBean) {
        wallpaperBeanToLogin = wallpaperBean
        LoginHelper(lifecycleScope).startOneKeyLogin(
            this, LoginResultCallback(
                wallpaperBean,
                this
            )
        )
    }

    /**
     * The dialog is only created when coverUrl is non-null; with a null cover nothing is shown or
     * logged. Each channel button sets isShareClick and logs its channel tag. On dismiss, the
     * "null" channel is logged only if no button was pressed, so each dialog produces at least one
     * share event.
     */
    private val shareFunction: (WallpaperBean) -> Unit = { wallpaper ->
        var isShareClick = false
        val url =
            "https://share.example/pages/share/index?url=magicWallpaper://home&type=1&id=${wallpaper.id}&resType=${wallpaper.resType}"
        val coverUrl = wallpaper.coverUrl
        val dialog = coverUrl?.let { ShareDialog(this, url) }
        dialog?.show()
        dialog?.binding?.doyin?.setOnClickListener {
            isShareClick = true
            ShareHelper.shareToDouyin(this)
            insertCodeShareClick(wallpaper, "douyin")
        }
        dialog?.binding?.wx?.setOnClickListener {
            isShareClick = true
            ShareHelper.shareUrlToWX(
                this, url, "麦禾壁纸",
                "我的壁纸组件都是在这里做的。与众不同的你也来试试哇~", 1
            )
            insertCodeShareClick(wallpaper, "weixin")
        }
        dialog?.binding?.wxFriends?.setOnClickListener {
            isShareClick = true
            ShareHelper.shareUrlToWX(
                this, url, "麦禾壁纸",
                "我的壁纸组件都是在这里做的。与众不同的你也来试试哇~", 0
            )
            insertCodeShareClick(wallpaper, "pengyouquan")
        }
        dialog?.setOnDismissListener {
            if (!isShareClick) {
                insertCodeShareClick(wallpaper, "null")
            }
        }
    }

    /**
     * Adds the channel tag to the shared wallpaper attributes before logging.
     */
    private fun insertCodeShareClick(wallpaper: WallpaperBean, type: String) {
        val infoJsonObj = getDetailsJson(wallpaper)
        //分享渠道:douyin-抖音,weixin-微信,pengyouquan-朋友圈
        infoJsonObj.put("分享渠道", type)
        insertCodeClickEvent(
            this,
            "magicapp_click_share_wallpaper",
            infoJsonObj.toString(),
            "分享壁纸",
            TAG,
            TAG
        )
    }

    /**
     * An empty Constant.token counts as logged out and starts login. Otherwise collectStatus 1
     * means the item is collected and is removed; any other value adds it. Only adding logs an
     * analytics event.
     */
    private val collectedWallpaperFunction: (WallpaperBean, Int) -> Unit =
        { wallpaper, position ->
            if (Constant.token.isEmpty()) {
                startLogin(wallpaper)
            } else {
                if (wallpaper.collectStatus == 1) {
                    //已收藏，则取消收藏
                    cancelCollectWallpaper(wallpaper, position)
                } else {
                    //未收藏，则添加收藏
                    collectWallpaper(wallpaper, position)
                    val infoJsonObj = getDetailsJson(wallpaper)
                    insertCodeClickEvent(
                        this,
                        "magicapp_click_collection_wallpaper",
                        infoJsonObj.toString(),
                        "收藏壁纸",
                        TAG,
                        TAG
                    )
                }
            }

        }

    /**
     * The loading dialog is shown before the launch and dismissed in finally, so it closes on
     * success, on a server error and on an exception alike. The one-argument
     * cancelCollectWallpaper runs on IO. On success the bean, the visible holder and an EventBus
     * event carrying resType, position and 0 are all updated, so other screens can sync.
     */
    private fun cancelCollectWallpaper(wallpaper: WallpaperBean, position: Int) {
        this.showLoadingDialog()
        this.lifecycleScope.launch {
            try {
                val result =
                    withContext(Dispatchers.IO) { cancelCollectWallpaper(wallpaper) }
                if (result.success) {
                    this@WallpaperDetailActivity.toast("取消收藏成功")
                    wallpaper.collectStatus = 0
                    val viewHolder =
                        binding.recyclerview.findViewHolderForLayoutPosition(position)
                    val holder = viewHolder as WallpaperItemAdapter.ItemViewHolder
                    wallpaperItemAdapter?.updateCollect(holder, 0)
                    EventBus.getDefault().post(
                        EventBusCollectNotifyEvent(
                            wallpaper.resType,
                            position,
                            0
                        )
                    )
                } else {
                    this@WallpaperDetailActivity.toast(result.message)
                }
            } catch (e: Exception) {
                this@WallpaperDetailActivity.toast("取消收藏失败，请重试")
            } finally {
                this@WallpaperDetailActivity.dismissLoadingDialog()
            }
        }
    }

    /**
     * Mirror of cancelCollectWallpaper with status 1: success sets collectStatus to 1, refreshes
     * the holder and posts the event with 1. Failures show the server message or a retry toast.
     */
    private fun collectWallpaper(wallpaper: WallpaperBean, position: Int) {
        this.showLoadingDialog()
        this.lifecycleScope.launch {
            try {
                val result = withContext(Dispatchers.IO) { collectWallpaper(wallpaper) }
                if (result.success) {
                    MyToast(mContext, "收藏成功\n可在个人中心查看").show()
                    wallpaper.collectStatus = 1
                    val viewHolder =
                        binding.recyclerview.findViewHolderForLayoutPosition(position)
                    val holder = viewHolder as WallpaperItemAdapter.ItemViewHolder
                    wallpaperItemAdapter?.updateCollect(holder, 1)
                    EventBus.getDefault().post(
                        EventBusCollectNotifyEvent(
                            wallpaper.resType,
                            position,
                            1
                        )
                    )
                } else {
                    this@WallpaperDetailActivity.toast(result.message)
                }
            } catch (e: Exception) {
                this@WallpaperDetailActivity.toast("收藏失败，请重试")
            } finally {
                this@WallpaperDetailActivity.dismissLoadingDialog()
            }
        }
    }

    /**
     * Handles the adapter's call-show tap. callShowId is set first because getCallShowDetailsJson
     * reads it. The bean and selectAction 1 are stored before the login check so afterLoginAction
     * can resume. With no cached user, isUserLogin starts login and this returns. membershipStatus
     * 0 opens the VIP page; any other value opens the contact-choice dialog.
     */
    private val callVideoRingAction =
        object : CallShowListAdapter.CallVideoRingAction {
            override fun setCallVideoRing(bean: CallShowBean) {
                callShowId = bean.id
                val infoJsonObj = getCallShowDetailsJson()
                insertCodeClickEvent(
                    this,
                    "magicapp_click_set_callshow",
                    infoJsonObj.toString(),
                    "设为来电秀",
                    TAG,
                    TAG
                )

                selectCallShowBean = bean
                selectAction = 1
                val cache = UserInfoCache.getCache(this@WallpaperDetailActivity)
                if (!isUserLogin(cache)) {
                    return
                }
                if (cache?.membershipStatus == 0) {
                    jumpToVipOpenActivity()
                } else {
                    showSetCallVideoRingDialog(bean)
                }
            }
        }

    /**
     * callShowId is set by setCallVideoRing just before this is called. isVip is always true for
     * call shows.
     */
    private fun getCallShowDetailsJson(): JSONObject {
        try {
            val attrObj = JSONObject()
            attrObj.put("callShowCategoryId", id)
            attrObj.put("callShowId", callShowId)
            attrObj.put("isVip", true)
            return attrObj
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
            return JSONObject()
        }
    }

    //检测用户是否已经登录，未登录则去登录
    private fun isUserLogin(cache: UserInfo?): Boolean {
        // With no cached user, one-key login starts and false is returned at once; the rest
        // happens in the callbacks. Success branches on membershipStatus like
        // activityLoginResultLauncher. One-key failure opens the verify-code login screen through
        // that launcher.
        if (cache == null) {
            LoginHelper(lifecycleScope).startOneKeyLogin(this,
                object : LoginHelper.LoginCallback {
                    override fun onSuccess(userInfo: UserInfo) {
                        if (userInfo.membershipStatus == 0) {
                            jumpToVipOpenActivity()
                        } else {
                            afterLoginAction()
                        }
                    }

                    override fun onOneKeyLoginFailure() {
                        val intent = Intent(
                            this@WallpaperDetailActivity,
                            VerifyCodeLoginDialogActivity::class.java
                        )
                        activityLoginResultLauncher.launch(intent)
                    }
                })
            return false
        }
        return true
    }

    /**
     * One specific membership type string opens the H5 VIP page with the cached mobile number;
     * every other type opens the native VIP page. Both pass TAG as prevPage.
     */
    internal fun jumpToVipOpenActivity() {
        if (UserInfoCache.getMembershipType(this) == "CMCC_USER") {
            val intent = Intent(this, H5OpenVIPActivity::class.java)
            val cache = UserInfoCache.getCache(this)
            startActivity(intent.putExtra("mobile", cache?.mobile).putExtra("prevPage", TAG))
        } else {
            startActivity(Intent(this, UserVipActivity::class.java).putExtra("prevPage", TAG))
        }
    }

    /**
     * Bean the contact-choice dialog was opened for; activityResultLauncher reads its videoUrl
     * when contacts come back.
     */
    private var callShowBean: CallShowBean? = null
    /**
     * Only selectAction 1 is resumed here. Any other value, or a missing call-show bean, just
     * resets selectAction to 0.
     */
    private fun afterLoginAction() {
        if (selectAction == 1) {
            if (selectCallShowBean == null) {
                selectAction = 0
                return
            }
            showSetCallVideoRingDialog(selectCallShowBean!!)
        }
        selectAction = 0
    }

    /**
     * The three buttons map to action codes: 1 picks several contacts, 2 picks one contact, 0
     * applies to everyone. Each first goes through callPermissionCheck.
     */
    private fun showSetCallVideoRingDialog(bean: CallShowBean) {
        this.callShowBean = bean
        val setCallVideoRingDialog = SetCallVideoRingDialog(this)
        this.setCallVideoRingDialog = setCallVideoRingDialog
        setCallVideoRingDialog.binding.selectContractTv.setOnClickListener {
            callPermissionCheck(bean, 1)
        }
        setCallVideoRingDialog.binding.selectOneContractTv.setOnClickListener {
            callPermissionCheck(bean, 2)
        }
        setCallVideoRingDialog.binding.allContactTv.setOnClickListener {
            callPermissionCheck(bean, 0)
        }
        setCallVideoRingDialog.show()
    }

    /**
     * After the runtime permissions are granted, three checks run in order: write-settings,
     * overlay drawing, then default phone app. The first that fails routes the user to its
     * settings screen and stops, so one tap fixes at most one gap. Only when all pass does the
     * extra-permission dialog appear. Its confirm button opens the app details page; its cancel
     * button goes ahead with the chosen action.
     */
    private fun callPermissionCheck(bean: CallShowBean, action: Int) {
        ApplyPermissionHelper().checkPermission(
            this,
            arrayOf(
                Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.READ_CONTACTS,
                Manifest.permission.WRITE_CONTACTS,
                Manifest.permission.CALL_PHONE
            )
        ) {
            if (!Settings.System.canWrite(this)) {
                showApplySystemPermissionDialog()
            } else if (!Settings.canDrawOverlays(this)) {
                showApplyXfcPermissionDialog()
            } else if (
                !PhoneCallManager.getInstance().isDefaultPhoneCallApp()
            ) {
                val intent = Intent(this, PhoneCallSettingActivity::class.java)
                startActivity(intent)
            } else {
                // 创建 Dialog
                val dialog = ApplyOtherPermissionDialog(this)
                dialog.show()

                dialog.binding.confirmTv.setOnClickListener {
                    dialog.dismiss()
                    // 打开权限设置页面
                    val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).apply {
                        data = Uri.fromParts("package", packageName, null)
                    }
                    startActivity(intent)
                }

                dialog.binding.cancelTv.setOnClickListener {
                    dialog.dismiss()
                    // Action 0 sets the ringtone for everyone right away; 1 and 2 open the contact
                    // list (2 in single-select mode) and continue in activityResultLauncher.
                    when (action) {
                        0 -> {
                            downloadVideoRingFile(bean)
                        }

                        1 -> {
                            val intent = Intent(this, ContactListActivity::class.java)
                            activityResultLauncher.launch(intent)
                        }

                        2 -> {
                            val intent = Intent(this, ContactListActivity::class.java)
                            intent.putExtra("selectOne", true)
                            activityResultLauncher.launch(intent)
                        }
                    }
                }
            }
        }
    }

    /**
     * Handles the contact list result. Result 1100 carries selectList; a null or empty list stops
     * after the count toast. A null list shows the count as "null" because of the string template.
     * The cached video is used when present; otherwise DownloadHelper fetches it and
     * ContactRingDownloadCallback receives the list.
     */
    private val activityResultLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == 1100) {
                val data: Intent? = result.data
                val selectList =
                    data?.extras?.getParcelableArrayList<ContactBean>("selectList")
                toastShort("已选择${selectList?.size}个联系人")
                if (selectList == null) {
                    return@registerForActivityResult
                }
                if (selectList.size == 0) {
                    return@registerForActivityResult
                }
                //视频文件已存在则直接设置，否则先下载再设置
                val fileUrl =
                    extractFileInfo(callShowBean?.videoUrl, "视频地址为空") ?: return@registerForActivityResult
                val (url, fileName) = fileUrl
                val savePath = "${getSavePath(this)}/$fileName"
                if (File(savePath).exists()) {
                    setContactVideoRing(selectList, savePath)
                    if (setCallVideoRingDialog != null) {
                        setCallVideoRingDialog!!.dismiss()
                    }
                } else {
                    DownloadHelper(lifecycleScope).downloadFile(this, url, savePath, ContactRingDownloadCallback(this, selectList))
                }
            }
        }

    /**
     * The confirm button opens the overlay-permission settings through PhoneCallManager;
     * dismissing the dialog another way does nothing.
     */
    private fun showApplyXfcPermissionDialog() {
        val dialog = ApplyXFCPermissionDialog(this)
        dialog.show()

        dialog.binding.confirmTv.setOnClickListener {
            dialog.dismiss()
            PhoneCallManager.getInstance().openDrawOverlaySettings(this)
        }
    }

    /**
     * Sends the user to the write-settings screen for this package, which setRingtone needs for
     * setActualDefaultRingtoneUri.
     */
    private fun showApplySystemPermissionDialog() {
        val dialog =
            ApplyPermissionDialog(this, "需要您开启系统设置权限，才能设置来电视频")
        dialog.show()
        dialog.binding.confirmTv.setOnClickListener {
            dialog.dismiss()
            val intent = Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS).apply {
                data = "package:${packageName}".toUri()
            }
            startActivity(intent)
        }
    }


    /**
     * Everyone variant of the contact flow: reuse or download the video, set it for all contacts,
     * then close the contact-choice dialog.
     */
    private fun downloadVideoRingFile(bean: CallShowBean) {
        val fileUrl =
            extractFileInfo(bean.videoUrl, "视频地址为空") ?: return
        val (url, fileName) = fileUrl
        val savePath = "${getSavePath(this)}/$fileName"
        if (File(savePath).exists()) {
            setAllContactVideoRing(savePath)
            if (setCallVideoRingDialog != null) {
                setCallVideoRingDialog!!.dismiss()
            }
        } else {
            DownloadHelper(lifecycleScope).downloadFile(this, url, savePath, object :
                DownloadHelper.DownloadCallback {
                override fun onSuccess(filePath: String) {
                    setAllContactVideoRing(filePath)
                    if (setCallVideoRingDialog != null) {
                        setCallVideoRingDialog!!.dismiss()
                    }
                }
            })
        }
    }

    /**
     * Vararg so several views can be toggled together, as previewFunction does with the overlay
     * and the clock.
     */
    private fun viewGone(vararg views: View) {
        views.forEach { it.visibility = View.GONE }
    }

    private fun viewVisible(vararg views: View) {
        views.forEach { it.visibility = View.VISIBLE }
    }

    /**
     * The video path is stored under "allContactVideo", then the ringtone is looked up by display
     * name, which is the file name plus ".mp3". For example, .../v1.mp4 is looked up as
     * "v1.mp4.mp3". A match is set directly; otherwise the file is copied into MediaStore, and the
     * empty id list there means everyone.
     */
    private fun setAllContactVideoRing(filePath: String) {
        SharedPreferencesHelper(this).putString("allContactVideo", filePath)
        val fileName = filePath.substring(filePath.lastIndexOf("/") + 1)
        getRingtoneUriByFileName(this, "$fileName.mp3")?.let {
            setRingtone(this, it)
        } ?: saveRingtoneUsingSAF(this, File(filePath), ArrayList())
    }

    /**
     * Flags the audio entry as a ringtone only, then makes it the default ringtone. The success
     * toast and event sit inside the try after both calls, so they only appear when both succeed.
     */
    private fun setRingtone(context: Context, uri: Uri) {
        try {
            RingtoneManager.getActualDefaultRingtoneUri(
                context, RingtoneManager.TYPE_RINGTONE
            )

            val values = ContentValues().apply {
                put(MediaStore.Audio.Media.IS_RINGTONE, true)
                put(MediaStore.Audio.Media.IS_NOTIFICATION, false)
                put(MediaStore.Audio.Media.IS_ALARM, false)
                put(MediaStore.Audio.Media.IS_MUSIC, false)
            }
            context.contentResolver.update(uri, values, null, null)
            RingtoneManager.setActualDefaultRingtoneUri(
                context, RingtoneManager.TYPE_RINGTONE, uri
            )
            MyToast(this, "已设置为所有人来电视频").show()
            val infoJsonObj = getCallShowDetailsJson()
            insertCodeClickEvent(
                this,
                "magicapp_set_callshow_success",
                infoJsonObj.toString(),
                "设为来电秀",
                TAG,
                TAG
            )
        } catch (e: Exception) {
            // Any exception here shows a failure toast and logs no success event.
            e.printStackTrace()
            MyToast(this, "设置来电铃声失败").show()
        }
    }

    /**
     * Inserts a new audio row named after the source file plus ".mp3", which is the same name the
     * lookup in setAllContactVideoRing and setContactVideoRing searches for. The source bytes are
     * then copied unchanged into it. If insert returns null, nothing happens and no toast is
     * shown. An empty contactIdList sets the default ringtone; otherwise the listed contacts get
     * it.
     */
    private fun saveRingtoneUsingSAF(
        context: Context,
        sourceFile: File,
        contactIdList: ArrayList<String>
    ) {
        val values = ContentValues().apply {
            put(MediaStore.MediaColumns.DISPLAY_NAME, "${sourceFile.name}.mp3")
            put(MediaStore.MediaColumns.MIME_TYPE, "audio/mpeg")
            put(MediaStore.Audio.Media.IS_RINGTONE, true)
            put(MediaStore.Audio.Media.IS_NOTIFICATION, false)
            put(MediaStore.Audio.Media.IS_ALARM, false)
            put(MediaStore.Audio.Media.IS_MUSIC, false)
        }
        // getContentUriForPath picks the audio table for the volume that holds the source path;
        // the result is non-null asserted.
        val uri = MediaStore.Audio.Media.getContentUriForPath(sourceFile.absolutePath)
        val resolver = context.contentResolver

        resolver.insert(uri!!, values)?.let { insertedUri ->
            try {
                context.contentResolver.openOutputStream(insertedUri)?.use { outputStream ->
                    FileInputStream(sourceFile).use { inputStream ->
                        // 将源数据复制到输出流
                        inputStream.copyTo(outputStream)
                    }
                }
                if (contactIdList.isEmpty()) {
                    //设置为所有人来电铃声
                    setRingtone(context, insertedUri)
                } else {
                    //设置为指定联系人来电铃声
                    setRingtoneForContact(context, contactIdList, insertedUri)
                }
            } catch (e: Exception) {
                e.printStackTrace()
                MyToast(context, "保存到铃声目录失败").show()
            }
        }
    }

    /**
     * Builds one placeholder per id so the ids go in as bound arguments. For example, ids
     * ["12","40"] give "_id IN (?,?)" with args 12 and 40. The number of rows updated decides the
     * toast, and the event is logged only when more than zero rows changed. An exception is only
     * printed, with no toast.
     */
    private fun setRingtoneForContact(
        context: Context,
        contactId: ArrayList<String>,
        ringtoneUri: Uri
    ) {
        try {
            val values = ContentValues().apply {
                put(ContactsContract.Contacts.CUSTOM_RINGTONE, ringtoneUri.toString())
            }
            // 更新指定联系人的自定义铃声
            val whereClause = "_id IN (${contactId.joinToString(",") { "?" }})"
            val whereArgs = contactId.toTypedArray()
            val updatedRows = context.contentResolver.update(
                ContactsContract.Contacts.CONTENT_URI,
                values,
                whereClause,
                whereArgs
            )
            if (updatedRows > 0) {
                MyToast(context, "已设置为指定联系人的来电铃声").show()
                val infoJsonObj = getCallShowDetailsJson()
                insertCodeClickEvent(
                    this,
                    "magicapp_set_callshow_success",
                    infoJsonObj.toString(),
                    "设为来电秀",
                    TAG,
                    TAG
                )
            } else {
                MyToast(context, "设置指定联系人的来电铃声失败").show()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Queries external audio by exact display name and returns the content URI of the first match.
     * A null cursor or no row gives null. use closes the cursor on both paths.
     */
    private fun getRingtoneUriByFileName(context: Context, fileName: String): Uri? {
        val projection = arrayOf(MediaStore.Audio.Media._ID)
        val selection = "${MediaStore.Audio.Media.DISPLAY_NAME} = ?"
        val selectionArgs = arrayOf(fileName)

        val cursor: Cursor? = context.contentResolver.query(
            MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, projection, selection, selectionArgs, null
        )

        cursor?.use {
            if (it.moveToFirst()) {
                val id = it.getLong(it.getColumnIndexOrThrow(MediaStore.Audio.Media._ID))
                return ContentUris.withAppendedId(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, id)
            }
        }
        return null
    }

    /**
     * Applies the video to the chosen contacts: each phone number maps to the file path, and the
     * contact ids feed the ringtone update. The ringtone is reused when MediaStore already has it
     * and inserted otherwise.
     */
    internal fun setContactVideoRing(selectList: ArrayList<ContactBean>, filePath: String) {
        val contactIdList: ArrayList<String> = ArrayList()
        for (i in 0 until selectList.size) {
            // The number is stored under phoneNumberKey, the key PhoneCallActivity reads. Each
            // number maps to the video path, and the contact ids are collected for the ringtone update.
            val phone = phoneNumberKey(selectList[i].phoneNumber)
            SharedPreferencesHelper(this).putString(phone, filePath)
            contactIdList.add(selectList[i].contactId)
        }
        // Same name rule as setAllContactVideoRing: the last path segment plus ".mp3".
        val fileName = filePath.substring(filePath.lastIndexOf("/") + 1)
        getRingtoneUriByFileName(this, "$fileName.mp3")?.let {
            setRingtoneForContact(this, contactIdList, it)
        } ?: saveRingtoneUsingSAF(this, File(filePath), contactIdList)
    }

    /**
     * Stops playback whenever the screen is no longer visible, for example while a settings screen
     * opened by the permission chain is in front.
     */
    override fun onStop() {
        super.onStop()
        wallpaperItemAdapter?.stopPlay()
    }

    /**
     * The adapter's player resources are released only when the activity is destroyed, not on
     * onStop.
     */
    override fun onDestroy() {
        super.onDestroy()
        wallpaperItemAdapter?.release()
    }
}
