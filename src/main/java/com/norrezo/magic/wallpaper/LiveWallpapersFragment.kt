/*
 * Shows a three-column grid of live wallpapers below a horizontal row of categories fetched from
 * the server, and loads further pages as the user scrolls down. onCreateView registers for
 * EventBus, wires pull-to-refresh and the grid, then getCatalogList loads the categories;
 * setTitleRvAdapter picks the first category to show and calls getWallpaperList, which the shared
 * fields page, id, currentPageData and currentJob steer and guard. Tapping a clock-style wallpaper
 * goes through login and VIP checks, downloads its background and dial images into app storage and
 * sets a clock live wallpaper; any other wallpaper opens a detail screen with the loaded list.
 * Scroll states are posted as EventBus events for the floating VIP button, and collect events
 * update the collect status of loaded wallpapers.
 */
package com.norrezo.magic.wallpaper

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.norrezo.magic.api.RetrofitClient
import com.norrezo.magic.base.BaseFragment
import com.norrezo.magic.databinding.FragmentLiveWallpapersBinding
import com.norrezo.magic.homepage.HomePageActivity
import com.norrezo.magic.login.LoginHelper
import com.norrezo.magic.login.UserInfoMemberShipHelper
import com.norrezo.magic.login.VerifyCodeLoginDialogActivity
import com.norrezo.magic.login.bean.UserInfo
import com.norrezo.magic.login.bean.UserInfoCache
import com.norrezo.magic.mine.H5OpenVIPActivity
import com.norrezo.magic.mine.UserVipActivity
import com.norrezo.magic.util.CenterLayoutManager
import com.norrezo.magic.util.Constant
import com.norrezo.magic.util.EventBusCollectNotifyEvent
import com.norrezo.magic.util.EventBusNotifyEvent
import com.norrezo.magic.util.SharedPreferencesHelper
import com.norrezo.magic.wallpaper.adapter.TitleAdapter
import com.norrezo.magic.wallpaper.adapter.WallpaperAdapter
import com.norrezo.magic.wallpaper.bean.TitleItem
import com.norrezo.magic.wallpaper.bean.WallpaperBean
import com.norrezo.magic.wallpaper.bean.WallpaperResult
import com.norrezo.magic.wallpaper.service.getClockBgFileName
import com.norrezo.magic.wallpaper.service.getClockDialFileName
import com.norrezo.magic.wallpaper.service.getClockWallpaperServiceMap
import com.norrezo.magic.wallpaper.service.setClockLiveWallpaper
import com.norrezo.magic.widget.MyToast
import java.io.File
import java.io.FileOutputStream
import java.net.HttpURLConnection
import java.net.SocketTimeoutException
import java.net.URL
import java.net.UnknownHostException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class LiveWallpapersFragment : BaseFragment() {
    private lateinit var binding: FragmentLiveWallpapersBinding
    private var wallpaperAdapter: WallpaperAdapter? = null
    /**
     * Filled in place and shared by reference with WallpaperAdapter, so the adapter sees every
     * change once it is notified; it is also passed whole to the detail screen.
     */
    private val wallpaperList = ArrayList<WallpaperBean>()
    /**
     * Page metadata from the last accepted response; it stays null until the first page arrives,
     * and scroll paging is blocked until then.
     */
    private var currentPageData: WallpaperResult? = null
    /**
     * Page to request next; setting it to 1 makes getWallpaperList replace the list instead of
     * appending to it.
     */
    private var page: Int = 1
    /**
     * Selected category id; it stays empty until a category is chosen after the catalog loads.
     */
    private var id = ""
    private var titleAdapter: TitleAdapter? = null
    private val titleList = ArrayList<TitleItem>()
    /**
     * Remembered across the verification-code login so activityResultLauncher can decide whether
     * to redirect to the VIP screen.
     */
    private var wallpaperBeanToLogin: WallpaperBean? = null
    private val TAG = "LiveWallpapersFragment"

    /**
     * Refreshed in onResume; while true, the scroll listener posts no VIP button events.
     */
    private var userIsVip = false
    var isCloseFloat = false

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Registration here pairs with the unregister call in onDestroy.
        binding = FragmentLiveWallpapersBinding.inflate(inflater, container, false)
        //注册当前页面EvenBus监听  处理收藏操作
        EventBus.getDefault().register(this)
        initRefresh()
        initWallpaperRvAdapter()
        getCatalogList()
        return binding.root
    }


    override fun onResume() {
        super.onResume()
        //判断是否需要显示底部VIP开通按钮
        isCloseFloat =
            SharedPreferencesHelper(requireContext()).getBoolean("isCloseFloat")
        // Only membershipStatus 1 counts as VIP; a missing cache or a closed floating button both
        // leave userIsVip false.
        if (!isCloseFloat) {
            val cache = UserInfoCache.getCache(requireContext())
            if (cache?.membershipStatus == 1) {
                userIsVip = true
            } else {
                userIsVip = false
            }
        } else {
            userIsVip = false
        }
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // If a banner of type 3 was clicked while this fragment was hidden, jump to that category
        // now; the static fields are cleared so the jump happens once. If the categories have not
        // loaded yet, setTitleRvAdapter performs the jump instead.
        if (!hidden) {
            if (titleAdapter != null && titleAdapter!!.itemCount > 0
                && HomePageActivity.bannerClickType == 3 && HomePageActivity.bannerClickId.isNotEmpty()
            ) {
                setBannerClickId(HomePageActivity.bannerClickId)
                HomePageActivity.bannerClickType = 0
                HomePageActivity.bannerClickId = ""
            }
        }
    }

    private fun initRefresh() {
        binding.refreshLayout.setColorSchemeColors(Color.parseColor("#96CE55"))
        // Pull-to-refresh reloads page 1 of the current category only, not the category list.
        binding.refreshLayout.setOnRefreshListener {
            page = 1
            getWallpaperList()
        }
        // Retry reloads the categories, and a successful load then reloads the wallpapers through
        // setTitleRvAdapter.
        binding.errorResultRefreshTv.setOnClickListener {
            getCatalogList()
        }
    }

    private fun initWallpaperRvAdapter() {
        binding.rvContent.layoutManager = GridLayoutManager(requireContext(), 3)
        wallpaperAdapter = WallpaperAdapter(requireContext(), wallpaperList).apply {
            onItemClickFunction = { position ->
                val wallpaper = wallpaperList[position]
                if (getClockWallpaperServiceMap().keys.contains(wallpaper.appStyleCode)) {
                    checkVIP(requireContext(), wallpaper) {
                        //走设置活动壁纸
                        setClockWallpaper(wallpaper)
                    }
                } else {
                    // The detail screen gets the category id, the tapped position, the page
                    // metadata and the whole loaded list, so it can continue from the same place.
                    val intent = Intent(context, WallpaperDetailActivity::class.java)
                    intent.putExtra("isHomePage", true)
                    intent.putExtra("id", id)
                    intent.putExtra("currentPosition", position)
                    intent.putExtra("currentPageData", currentPageData)
                    intent.putParcelableArrayListExtra("currentWallpaperList", wallpaperList)
                    startActivity(intent)
                }
            }
        }
        binding.rvContent.adapter = wallpaperAdapter

        binding.rvContent.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // Paging is only considered while scrolling down.
                if (dy > 0) {
                    val layoutManager = recyclerView.layoutManager as GridLayoutManager
                    val lastPos = layoutManager.findLastVisibleItemPosition()
                    // Paging fires once the last visible position reaches size minus 5, e.g.
                    // position 25 or later with 30 items loaded, after a first page has arrived
                    // and while pages remain.
                    if (lastPos >= wallpaperList.size - 5 && currentPageData != null && currentPageData!!.current < currentPageData!!.pages) {
                        // A new page is requested only when the previous request has finished, so
                        // repeated scroll callbacks do not fire duplicate requests for the same
                        // page.
                        if (currentJob != null && currentJob!!.isCompleted) {
                            page = currentPageData!!.current + 1
                            getWallpaperList()
                        }
                    }
                }
            }

            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                val layoutManager = recyclerView.layoutManager as GridLayoutManager
                val count = layoutManager.itemCount
                // Despite its name, firstPos holds the last visible position. The loop preloads
                // the covers of every loaded item after it: with 30 items and firstPos 20, i runs
                // 1..9 and preloads positions 21 to 29.
                val firstPos = layoutManager.findLastVisibleItemPosition()
                if (newState == RecyclerView.SCROLL_STATE_IDLE && count > firstPos) {
                    try {
                        for (i in 1..count - firstPos - 1) {
                            if (firstPos + i < wallpaperList.size) {
                                val wallpaper = wallpaperList[firstPos + i]
                                // Errors from preloading are swallowed so that a failed preload
                                // cannot break scrolling.
                                Glide.with(requireContext()).load(wallpaper.coverUrl).preload()
                            }
                        }
                    } catch (_: Throwable) {

                    }
                }
                //开启壁纸滑动显示底部VIP开通按钮
                isCloseFloat =
                    SharedPreferencesHelper(requireContext()).getBoolean("isCloseFloat")
                // The preference is read again on each state change, so closing the floating
                // button takes effect without waiting for onResume.
                if (isCloseFloat) return
                if (userIsVip) return
                // Posts 1 when scrolling comes to rest and 0 while dragging or settling; what each
                // value does is decided by the subscriber.
                when (newState) {
                    RecyclerView.SCROLL_STATE_IDLE -> {
                        EventBus.getDefault().post(EventBusNotifyEvent(1))
                    }

                    RecyclerView.SCROLL_STATE_DRAGGING -> {
                        EventBus.getDefault().post(EventBusNotifyEvent(0))
                    }

                    RecyclerView.SCROLL_STATE_SETTLING -> {
                        EventBus.getDefault().post(EventBusNotifyEvent(0))
                    }
                }
            }
        })
    }

    private fun getCatalogList() {
        lifecycleScope.launch {
            try {
                // The request runs on the IO dispatcher, and the coroutine resumes on the main
                // thread to update the views.
                val catalogList = withContext(Dispatchers.IO) {
                    RetrofitClient.getInstance().apiService.getCatalogList("maiheWallpaper_6")
                }
                // The error layout is hidden on any response; an unsuccessful response leaves the
                // title list unchanged and shows no message.
                binding.errorLayout.visibility = View.GONE
                if (catalogList.success) {
                    val result = catalogList.result
                    titleList.clear()
                    result.subList?.let { titleList.addAll(it) }
                    setTitleRvAdapter()
                }
            } catch (e: Exception) {
                // Only an UnknownHostException shows the error layout, and only when the grid is
                // empty; any other exception just shows a toast.
                if (e is UnknownHostException) {
                    this@LiveWallpapersFragment.toast("数据加载失败，请检查网络")
                    if (binding.rvContent.adapter?.itemCount == 0) {
                        binding.errorLayout.visibility = View.VISIBLE
                    }
                } else {
                    this@LiveWallpapersFragment.toast("数据加载失败，请稍后重试")
                }
            }
        }
    }


    private fun setTitleRvAdapter() {
        // Orientation 0 makes the title row horizontal.
        binding.rvTitle.layoutManager = CenterLayoutManager(context, 0, false)
        titleAdapter = TitleAdapter(titleList).apply {
            // Clicking a title selects its category, resets to page 1, reloads the wallpapers and
            // scrolls the grid back to the top.
            onItemClickChange = { position ->
                binding.rvTitle.smoothScrollToPosition(position)
                id = titleList[position].id
                page = 1
                getWallpaperList()
                binding.rvContent.smoothScrollToPosition(0)
            }
        }
        binding.rvTitle.adapter = titleAdapter
        //处理首页banner跳转点击标题跳转功能
        if (HomePageActivity.bannerClickType == 3 && HomePageActivity.bannerClickId.isNotEmpty()) {
            setBannerClickId(HomePageActivity.bannerClickId)
            HomePageActivity.bannerClickType = 0
            HomePageActivity.bannerClickId = ""
        } else if (titleList.isNotEmpty()) {
            var position = 0
            //跳转至指定的首次访问分类
            if ("dynamicsWallpaper" == Constant.firstVisitPage && Constant.firstVisitPageCategoryId != null) {
                for (i in 0 until titleList.size) {
                    if (titleList[i].id == Constant.firstVisitPageCategoryId) {
                        position = i
                    }
                }
            }
            id = titleList[position].id
            titleAdapter?.currentPosition = position
            binding.rvTitle.smoothScrollToPosition(position)
            getWallpaperList()
        }
    }

    /**
     * Job of the latest wallpaper request; the scroll listener checks isCompleted on it. It is
     * null until the first request starts.
     */
    var currentJob: Job? = null

    private fun getWallpaperList() {
        // Page and id are captured at launch and compared again when the response arrives, so a
        // stale response is dropped. Example: page 2 of category A is in flight and the user taps
        // B; id no longer equals requestId and the response is ignored.
        val requestPage = page
        val requestId = id
        currentJob = lifecycleScope.launch {
            try {
                val resultData = withContext(Dispatchers.IO) {
                    RetrofitClient.getInstance().apiService.getWallpaperList(
                        requestId,
                        Constant.uid,
                        requestPage
                    )
                }
                if (resultData.success && requestPage == page && requestId == id) {
                    currentPageData = resultData.result
                    // Page 1 replaces the list and updates the empty state, while later pages
                    // append and notify only the inserted range. A null subList on page 1 leaves
                    // the list empty and shows the no-result layout.
                    if (page == 1) {
                        wallpaperList.clear()
                        resultData.result.subList?.let { wallpaperList.addAll(it) }
                        wallpaperAdapter?.notifyDataSetChanged()
                        handleNoResult()
                    } else {
                        val oldSize = wallpaperList.size
                        resultData.result.subList?.let {
                            val insertSize = it.size
                            wallpaperList.addAll(it)
                            wallpaperAdapter?.notifyItemRangeInserted(oldSize, insertSize)
                        }
                    }
                }
            } catch (e: Exception) {
                // Only host and timeout failures show a toast; other exceptions are silent.
                if (e is UnknownHostException) {
                    MyToast(requireContext(), "数据加载失败，请检查网络").show()
                } else if (e is SocketTimeoutException) {
                    MyToast(requireContext(), "数据加载失败，请稍后重试").show()
                }
            } finally {
                // Runs on success, failure and discarded responses alike, so the refresh spinner
                // always stops.
                binding.refreshLayout.isRefreshing = false
            }
        }
    }

    private fun handleNoResult() {
        // Called only after a page-1 load, so appended pages never change the empty state.
        if (wallpaperList.size == 0) {
            binding.noResultLayout.visibility = View.VISIBLE
        } else {
            binding.noResultLayout.visibility = View.GONE
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: EventBusCollectNotifyEvent) {
        // Type 4 events target this list. Without an id the event position is used, with a bounds
        // check; with an id, every wallpaper with that id is updated. The adapter is not notified
        // here.
        if (event.type == 4) {
            if (event.id.isNullOrEmpty()) {
                if (event.position < wallpaperList.size) wallpaperList[event.position].collectStatus =
                    event.collect
            } else {
                for (i in 0 until wallpaperList.size) {
                    if (wallpaperList[i].id == event.id) wallpaperList[i].collectStatus = event.collect
                }
            }
        }
    }

    /**
     * 处理首页banner点击跳转点击标题跳转功能
     */
    private fun setBannerClickId(clickId: String) {
        // Returns without doing anything before the categories load. The loop keeps the last
        // matching id, and an unknown id falls back to the first category.
        if (titleAdapter != null && titleAdapter!!.itemCount > 0) {
            var position = 0
            for (i in 0 until titleList.size) {
                if (titleList[i].id == clickId) {
                    position = i
                }
            }
            titleAdapter?.currentPosition = position
            // Needed so the title row redraws its highlight, since the adapter already exists at
            // this point.
            titleAdapter?.notifyDataSetChanged()
            binding.rvTitle.smoothScrollToPosition(position)
            id = titleList[position].id
            page = 1
            getWallpaperList()
        }
    }

    private fun setClockWallpaper(wallpaperBean: WallpaperBean) {
        lifecycleScope.launch {
            // The loader stays visible while the images download and while the wallpaper is set.
            binding.aviLoading.visibility = View.VISIBLE
            // Suspends until both images are cached; download errors are swallowed inside, so
            // setting the wallpaper is attempted anyway.
            checkAndCacheClockImg(wallpaperBean)
            // The toast branch is reached only if the map has the key but its value is null,
            // because the click handler already checked the key.
            if (getClockWallpaperServiceMap()[wallpaperBean.appStyleCode] != null) {
                requireContext().setClockLiveWallpaper(
                    wallpaperBean.appStyleCode,
                    getClockWallpaperServiceMap()[wallpaperBean.appStyleCode]!!
                )
            } else {
                MyToast(requireContext(), "类型参数错误").show()
            }
            binding.aviLoading.visibility = View.GONE
        }
    }

    /**
     * With no cached user, the login flow starts and function is not called afterwards. userRange
     * 2 requires a membership check through UserInfoMemberShipHelper, which either calls function
     * or opens the VIP screen; any other range calls function directly.
     */
    private fun checkVIP(context: Context, wallpaperBean: WallpaperBean, function: ((WallpaperBean) -> Unit)?) {
        val cache = UserInfoCache.getCache(context)
        if (cache == null) {
            startLogin(context, wallpaperBean)
        } else {
            if (wallpaperBean.userRange == 2) {
                UserInfoMemberShipHelper(lifecycleScope).getMemberShip(context,
                    object : UserInfoMemberShipHelper.MemberShipCallback {
                        override fun isVip(vip: Boolean) {
                            if (vip) {
                                function?.invoke(wallpaperBean)
                            } else {
                                jumpToVipOpenActivity(context)
                            }
                        }
                    })
            } else {
                function?.invoke(wallpaperBean)
            }
        }
    }

    private fun startLogin(context: Context, wallpaperBean: WallpaperBean) {
        // Stored before login starts so the verification-code login result can still be tied to
        // this wallpaper.
        wallpaperBeanToLogin = wallpaperBean
        LoginHelper(lifecycleScope).startOneKeyLogin(context,
            object : LoginHelper.LoginCallback {
                // After a successful one-key login, only a non-member who tapped a userRange 2
                // wallpaper is sent to the VIP screen; the wallpaper itself is not applied.
                override fun onSuccess(userInfo: UserInfo) {
                    if (wallpaperBean.userRange == 2) {
                        if (userInfo.membershipStatus == 0) {
                            jumpToVipOpenActivity(context)
                        }
                    }
                }

                // If one-key login fails, the app falls back to the verification-code dialog,
                // whose result comes back through activityResultLauncher.
                override fun onOneKeyLoginFailure() {
                    val intent = Intent(context, VerifyCodeLoginDialogActivity::class.java)
                    activityResultLauncher.launch(intent)
                }

            })
    }

    /**
     * Registered at construction time, as registerForActivityResult requires before the fragment
     * is created. Result code 1100 is treated as a completed login, and the membership status is
     * then read from the refreshed cache.
     */
    val activityResultLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult<Intent, ActivityResult>(
            ActivityResultContracts.StartActivityForResult()
        ) { result ->
            if (result.resultCode == 1100) {
                if (wallpaperBeanToLogin != null && wallpaperBeanToLogin!!.userRange == 2) {
                    if (UserInfoCache.getCache(requireContext())?.membershipStatus == 0) {
                        jumpToVipOpenActivity(requireContext())
                    }
                }
            }
        }

    private fun jumpToVipOpenActivity(context: Context) {
        // A CMCC_USER membership type opens the H5 page with the cached mobile number; any other
        // type opens the native VIP screen. Both receive this fragment's TAG as prevPage.
        if (UserInfoCache.getMembershipType(context) == "CMCC_USER") {
            val intent = Intent(context, H5OpenVIPActivity::class.java)
            startActivity(
                intent.putExtra("mobile", UserInfoCache.getCache(context)?.mobile)
                    .putExtra("prevPage", TAG)
            )
        } else {
            startActivity(Intent(context, UserVipActivity::class.java).putExtra("prevPage", TAG))
        }
    }

    private suspend fun checkAndCacheClockImg(wallpaperBean: WallpaperBean) {
        // Images are cached in filesDir under names taken from the style code, and a file that
        // already exists is not downloaded again.
        val bgFileName =
            requireContext().filesDir.absolutePath + "/" + getClockBgFileName(wallpaperBean.appStyleCode)
        val bgFile = File(bgFileName)
        if (!bgFile.exists()) {
            loadFile(wallpaperBean.backgroundUrl, bgFileName)
        }
        val dialFileName =
            requireContext().filesDir.absolutePath + "/" + getClockDialFileName(wallpaperBean.appStyleCode)
        val dialFile = File(dialFileName)
        if (!dialFile.exists()) {
            loadFile(wallpaperBean.dialImageUrl, dialFileName)
        }
    }

    /**
     * Streams the response straight into the target file; any exception is logged and the partial
     * file is deleted, so the next existence check downloads it again.
     */
    private suspend fun loadFile(urlFile: String, outFilePath: String) {
        try {
            withContext(Dispatchers.IO) {
                val file = File(outFilePath)
                val url = URL(urlFile)
                val urlConnect = url.openConnection() as HttpURLConnection
                try {
                    urlConnect.connect()
                    val inputStream = urlConnect.inputStream
                    inputStream.use {
                        val outputStream = FileOutputStream(file)
                        outputStream.use {
                            val buffer = ByteArray(1024)
                            var len: Int
                            // read returns -1 at end of stream, which ends the loop; each chunk of
                            // up to 1024 bytes is written as it arrives.
                            while (inputStream.read(buffer).also { len = it } > 0) {
                                outputStream.write(buffer, 0, len)
                            }
                        }
                    }
                } finally {
                    // The connection is disconnected even when reading or writing throws, before
                    // the outer catch deletes the file.
                    urlConnect.disconnect()
                }
            }
        } catch (e: Exception) {
            Log.e("TAG", "loadFile: " + e.message)
            File(outFilePath).delete()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Matches the register call in onCreateView; without it the bus would keep a reference to
        // the destroyed fragment.
        EventBus.getDefault().unregister(this)
    }
}
