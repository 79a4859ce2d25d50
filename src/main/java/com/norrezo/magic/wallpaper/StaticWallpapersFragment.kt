/*
 * Shows a horizontal row of wallpaper categories loaded from the network and a three-column grid
 * of wallpapers for the selected category, loaded one page at a time as the user scrolls. Control
 * runs from onCreateView to getCatalogList, then setTitleRvAdapter, which picks a category and
 * calls getWallpaperList; title clicks, banner jumps and pull-to-refresh all reset page and id
 * before calling getWallpaperList again. The fields page, id, currentPageData and wallpaperList
 * are shared by the grid adapter, the scroll listener and the detail screen intent. The fragment
 * registers with EventBus in onCreateView and unregisters in onDestroy. While registered it
 * receives favourite-status updates and posts scroll-state events, unless the float is closed or
 * the user is a VIP.
 */
package com.norrezo.magic.wallpaper

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.norrezo.magic.api.RetrofitClient
import com.norrezo.magic.base.BaseFragment
import com.norrezo.magic.databinding.FragmentStaticWallpapersBinding
import com.norrezo.magic.homepage.HomePageActivity
import com.norrezo.magic.login.bean.UserInfoCache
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
import java.net.UnknownHostException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class StaticWallpapersFragment : BaseFragment() {

    private lateinit var binding: FragmentStaticWallpapersBinding
    private val wallpaperList = ArrayList<WallpaperBean>()
    private var wallpaperAdapter: WallpaperAdapter? = null
    private var titleAdapter: TitleAdapter? = null
    /**
     * Latest wallpaper request. The scroll listener loads the next page only after this job has
     * completed, so scroll paging cannot start an overlapping load.
     */
    var currentJob: Job? = null
    /**
     * Result of the last accepted page. Its current and pages values drive paging, and it is
     * passed to the detail screen.
     */
    private var currentPageData: WallpaperResult? = null
    /**
     * Page to request. A value of 1 makes getWallpaperList replace the list; any other value
     * appends to it.
     */
    private var page = 1
    /**
     * Id of the selected category. It stays empty until the catalog has loaded and a category is
     * chosen.
     */
    private var id = ""
    private val titleList = ArrayList<TitleItem>()

    /**
     * 是否关闭浮动提示
     */
    var isCloseFloat = false

    /**
     * 当前用户是否是VIP
     */
    private var userIsVip = false

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentStaticWallpapersBinding.inflate(inflater, container, false)
        EventBus.getDefault().register(this)
        initRefresh()
        initWallpaperRvAdapter()
        getCatalogList()
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        // Read again on each resume. VIP status is only looked up when the float is not closed,
        // and a membershipStatus of 1 counts as VIP.
        isCloseFloat = SharedPreferencesHelper(requireContext()).getBoolean("isCloseFloat")
        if (!isCloseFloat) {
            val userInfoCache = UserInfoCache.getCache(requireContext())
            userIsVip = userInfoCache != null && userInfoCache.membershipStatus == 1
        } else {
            userIsVip = false
        }
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // A banner jump that arrives while the fragment is hidden is applied here once titles
        // exist. If the titles have not loaded yet, setTitleRvAdapter applies it instead. Clearing
        // the static fields afterwards makes the jump apply only once.
        if (!hidden && titleAdapter != null && titleAdapter!!.itemCount > 0
            && HomePageActivity.bannerClickType == 2 && HomePageActivity.bannerClickId.isNotEmpty()
        ) {
            setBannerClickId(HomePageActivity.bannerClickId)
            HomePageActivity.bannerClickType = 0
            HomePageActivity.bannerClickId = ""
        }
    }

    /**
     * 初始化刷新控件
     */
    private fun initRefresh() {
        binding.refreshLayout.setColorSchemeColors(Color.parseColor("#96CE55"))
        binding.refreshLayout.setOnRefreshListener {
            // Page 1 makes getWallpaperList replace the grid contents for the current category.
            page = 1
            getWallpaperList()
        }
        binding.errorResultRefreshTv.setOnClickListener {
            // Reloading the catalog rebuilds the title adapter, which in turn reloads the
            // wallpaper list.
            getCatalogList()
        }
    }

    /**
     * 初始化内容RecyclerView的适配器
     */
    private fun initWallpaperRvAdapter() {
        binding.rvContent.layoutManager = GridLayoutManager(requireContext(), 3)
        wallpaperAdapter = WallpaperAdapter(requireContext(), wallpaperList)
        // The detail screen gets the loaded list, the tapped position, the page data and the
        // category id, so it starts from the same data the grid shows.
        wallpaperAdapter!!.onItemClickFunction = { position ->
            val intent = Intent(context, WallpaperDetailActivity::class.java).apply {
                putExtra("isHomePage", true)
                putExtra("id", id)
                putExtra("currentPosition", position)
                putExtra("currentPageData", currentPageData)
                putParcelableArrayListExtra("currentWallpaperList", wallpaperList)
            }
            startActivity(intent)
        }
        binding.rvContent.adapter = wallpaperAdapter
        binding.rvContent.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                if (dy > 0) {
                    val layoutManager = recyclerView.layoutManager as GridLayoutManager
                    val lastVisibleItemPosition =
                        layoutManager.findLastVisibleItemPosition()
                    // Fires when the last loaded item is visible. For example, with 30 items this
                    // happens at position 29.
                    if (lastVisibleItemPosition == wallpaperList.size - 1) {
                        // More pages remain. For example, with current 2 and pages 5, the next
                        // request is for page 3.
                        if (currentPageData != null
                            && currentPageData!!.current < currentPageData!!.pages
                        ) {
                            if (currentJob != null && currentJob!!.isCompleted) {
                                page = currentPageData!!.current + 1
                                getWallpaperList()
                            }
                        }
                    }
                }
            }

            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                val layoutManager = recyclerView.layoutManager as GridLayoutManager
                val itemCount = layoutManager.itemCount
                val lastVisibleItemPosition =
                    layoutManager.findLastVisibleItemPosition()
                // State 0 is idle. Each item after the last visible one is preloaded. For example,
                // with itemCount 30 and the last visible item at 11, i runs from 1 to 18 and
                // positions 12 to 29 are preloaded. The size check keeps indexes inside
                // wallpaperList, and any thrown error ends the loop.
                if (newState == 0) {
                    for (i in 1..itemCount - lastVisibleItemPosition - 1) {
                        try {
                            if (lastVisibleItemPosition + i < wallpaperList.size) {
                                Glide.with(requireContext())
                                    .load(wallpaperList[lastVisibleItemPosition + i].coverUrl)
                                    .preload()
                            }
                        } catch (t: Throwable) {
                            break
                        }
                    }
                }
                // Read again on every scroll state change, so a change made elsewhere takes effect
                // without waiting for onResume.
                isCloseFloat = SharedPreferencesHelper(requireContext()).getBoolean(
                    "isCloseFloat"
                )
                if (isCloseFloat) {
                    return
                }
                if (userIsVip) {
                    return
                }
                // Posts 0 while the list is being dragged or is settling, and 1 once it comes to
                // rest.
                when (newState) {
                    RecyclerView.SCROLL_STATE_SETTLING -> {
                        EventBus.getDefault().post(EventBusNotifyEvent(0))
                    }
                    RecyclerView.SCROLL_STATE_IDLE -> {
                        EventBus.getDefault().post(EventBusNotifyEvent(1))
                    }
                    RecyclerView.SCROLL_STATE_DRAGGING -> {
                        EventBus.getDefault().post(EventBusNotifyEvent(0))
                    }
                }
            }
        })
    }

    /**
     * 从网络获取目录列表
     */
    private fun getCatalogList() {
        lifecycleScope.launch {
            try {
                val response = withContext(Dispatchers.IO) {
                    RetrofitClient.getInstance().apiService.getCatalogList("maiheWallpaper_5")
                }
                // The error layout is hidden for any response that arrives, even one where success
                // is false.
                binding.errorLayout.visibility = View.GONE
                if (response.success) {
                    val data = response.result
                    titleList.clear()
                    // A null subList leaves the title list empty, and setTitleRvAdapter then
                    // requests nothing.
                    data.subList?.let { titleList.addAll(it) }
                    setTitleRvAdapter()
                }
            } catch (e: Exception) {
                if (e is UnknownHostException) {
                    toast("数据加载失败，请检查网络")
                    // The error layout only replaces the grid when no wallpapers are shown yet.
                    // Otherwise only a toast appears.
                    val itemCount = binding.rvContent.adapter?.itemCount
                    if (itemCount == 0) {
                        binding.errorLayout.visibility = View.VISIBLE
                    }
                } else {
                    toast("数据加载失败，请稍后重试")
                }
            }
        }
    }

    /**
     * 初始化标题RecyclerView的适配器
     */
    private fun setTitleRvAdapter() {
        // A new layout manager and adapter are created on each successful catalog load, including
        // a retry.
        binding.rvTitle.layoutManager = CenterLayoutManager(context, RecyclerView.HORIZONTAL, false)
        titleAdapter = TitleAdapter(titleList)
        titleAdapter!!.onItemClickChange = { position ->
            binding.rvTitle.smoothScrollToPosition(position)
            id = titleList[position].id
            page = 1
            getWallpaperList()
            binding.rvContent.smoothScrollToPosition(0)
        }
        binding.rvTitle.adapter = titleAdapter
        // A pending banner jump takes precedence over the first-visit category and over the
        // default first category.
        if (HomePageActivity.bannerClickType == 2 && HomePageActivity.bannerClickId.isNotEmpty()) {
            setBannerClickId(HomePageActivity.bannerClickId)
            HomePageActivity.bannerClickType = 0
            HomePageActivity.bannerClickId = ""
        } else if (titleList.isNotEmpty()) {
            var position = 0
            // The last title whose id matches wins. With no match, the first category is used.
            if (Constant.firstVisitPage == "staticWallpaper" && Constant.firstVisitPageCategoryId != null) {
                for ((index, item) in titleList.withIndex()) {
                    if (item.id == Constant.firstVisitPageCategoryId) {
                        position = index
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
     * 从网络获取内容列表
     */
    private fun getWallpaperList() {
        // Page and id are captured before the request so that the response can be compared with
        // the state at the time it returns.
        val requestPage = page
        val requestId = id
        currentJob = lifecycleScope.launch {
            try {
                val response = withContext(Dispatchers.IO) {
                    RetrofitClient.getInstance().apiService.getWallpaperList(requestId, Constant.uid, requestPage)
                }
                // Drops a response if the user switched category or page while it was loading. The
                // finally block still stops the refresh spinner.
                if (requestPage != page || requestId != id) {
                    return@launch
                }
                if (response.success && response.result != null) {
                    currentPageData = response.result
                    // The first page replaces the list and updates the empty view. Later pages are
                    // appended, and only the inserted range is notified.
                    if (page == 1) {
                        wallpaperList.clear()
                        response.result!!.subList?.let { wallpaperList.addAll(it) }
                        wallpaperAdapter?.notifyDataSetChanged()
                        handleNoResult()
                    } else {
                        val oldSize = wallpaperList.size
                        response.result!!.subList?.let {
                            wallpaperList.addAll(it)
                            wallpaperAdapter?.notifyItemRangeInserted(oldSize, it.size)
                        }
                    }
                } else {
                    toast("数据加载失败，请稍后重试")
                }
            } catch (e: Exception) {
                if (e is UnknownHostException) {
                    toast("数据加载失败，请检查网络")
                } else {
                    toast("数据加载失败，请稍后重试")
                }
            } finally {
                // Runs on success, failure and stale-response returns alike, so the
                // pull-to-refresh spinner always stops.
                binding.refreshLayout.isRefreshing = false
            }
        }
    }

    /**
     * 处理列表无结果时的显示
     */
    private fun handleNoResult() {
        // Only called after a first-page load, so appending pages never shows the empty view.
        val size = wallpaperList.size
        binding.noResultLayout.visibility = if (size == 0) View.VISIBLE else View.GONE
    }

    /**
     * 切换到Banner中的目录
     * @param clickId String 目录ID
     */
    private fun setBannerClickId(clickId: String) {
        if (titleAdapter != null && titleAdapter!!.itemCount > 0) {
            var position = 0
            // The last matching title wins. An unknown id falls back to position 0.
            for (i in titleList.indices) {
                if (titleList[i].id == clickId) {
                    position = i
                }
            }
            titleAdapter?.currentPosition = position
            // Refreshes every title so that the highlight moves to the new position.
            titleAdapter?.notifyDataSetChanged()
            binding.rvTitle.smoothScrollToPosition(position)
            id = titleList[position].id
            page = 1
            getWallpaperList()
        }
    }

    /**
     * 接收事件更新收藏状态
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: EventBusCollectNotifyEvent) {
        // Only type 3 events are handled. With no id, the item at event.position is updated if
        // that index exists. With an id, every item with that id is updated.
        if (event.type == 3) {
            if (event.id == null || event.id!!.isEmpty()) {
                if (event.position < wallpaperList.size) {
                    wallpaperList[event.position].collectStatus = event.collect
                }
            } else {
                for (i in wallpaperList.indices) {
                    if (wallpaperList[i].id == event.id) {
                        wallpaperList[i].collectStatus = event.collect
                    }
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the register call in onCreateView.
        EventBus.getDefault().unregister(this)
    }
}
