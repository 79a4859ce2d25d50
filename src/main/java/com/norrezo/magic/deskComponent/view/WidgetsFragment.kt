/*
 * Shows a widget gallery with three lists: a horizontal banner strip, a horizontal strip of
 * category tabs, and a vertical list that is given the same category list as the tabs, so index i
 * in both refers to one category. onCreateView attaches the adapters to the shared lists
 * topBannerList and tabCategoryList and then starts loading. Loading fetches banners, shows any
 * cached categories, then fetches the catalog and then each category's widgets. Tab taps and list
 * scrolling keep the selected tab and the list position in step, using isTabClick to tell the two
 * apart. While the list scrolls, EventBus events are posted unless the float is closed or the user
 * is a member.
 */
package com.norrezo.magic.deskComponent.view

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.norrezo.magic.api.BaseResult
import com.norrezo.magic.api.RetrofitClient
import com.norrezo.magic.base.BaseFragment
import com.norrezo.magic.databinding.FragmentWidgitBinding
import com.norrezo.magic.deskComponent.adapter.WidgetListRvAdapter
import com.norrezo.magic.deskComponent.adapter.WidgetTabRvAdapter
import com.norrezo.magic.deskComponent.adapter.WidgetTopRvAdapter
import com.norrezo.magic.deskComponent.bean.JumpUrlData
import com.norrezo.magic.deskComponent.bean.WidgetsBean
import com.norrezo.magic.login.LoginHelper
import com.norrezo.magic.login.VerifyCodeLoginDialogActivity
import com.norrezo.magic.login.bean.UserInfo
import com.norrezo.magic.login.bean.UserInfoCache
import com.norrezo.magic.mine.MyWidgetsActivity
import com.norrezo.magic.mine.WebActivity
import com.norrezo.magic.util.CenterLayoutManager
import com.norrezo.magic.util.Constant
import com.norrezo.magic.util.EventBusNotifyEvent
import com.norrezo.magic.util.FileCache
import com.norrezo.magic.util.SharedPreferencesHelper
import com.norrezo.magic.wallpaper.bean.ResDetailsBean
import com.norrezo.magic.wallpaper.bean.TitleBean
import com.norrezo.magic.wallpaper.bean.TitleItem
import com.google.android.material.appbar.AppBarLayout
import com.google.gson.Gson
import java.net.UnknownHostException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.EventBus

class WidgetsFragment : BaseFragment() {

    private val TAG = javaClass.simpleName

    private lateinit var binding: FragmentWidgitBinding

    /**
     * Set when a tab is tapped so the list scroll that follows does not drive the tab selection
     * back through onScrolled; the next touch on the list clears it.
     */
    private var isTabClick = false
    /**
     * Read from the "isCloseFloat" preference in onResume and on every scroll state change; while
     * true, no scroll events are posted.
     */
    var isCloseFloat = false

    /**
     * True only when the float is not closed and the cached user has membershipStatus 1; a missing
     * cache gives false.
     */
    private var userIsVip = false

    private var widgetTabRvAdapter: WidgetTabRvAdapter? = null

    /**
     * Both adapters hold these same list instances, so the lists are changed in place with
     * clear/addAll and then notified, never reassigned.
     */
    private val topBannerList = ArrayList<TitleItem>()
    val tabCategoryList = ArrayList<TitleItem>()

    /**
     * Receives banner jumps of type 2 and 3; while null, those banner clicks do nothing.
     */
    var bannerListener: OnBannerClickChangeListener? = null

    override fun onCreateView(

        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // binding must exist before the setup calls below, since each of them reaches views
        // through it.
        binding = FragmentWidgitBinding.inflate(inflater, container, false)

        initRefresh()
        listener()

        // Adapters are attached before getData so that the notifyDataSetChanged calls made while
        // loading reach them.
        initAdapter()
        getData()
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        // Re-read on every resume, so a preference changed elsewhere takes effect on return.
        isCloseFloat = SharedPreferencesHelper(requireContext()).getBoolean("isCloseFloat")
        if (!isCloseFloat) {
            val cache = UserInfoCache.getCache(requireContext())
            userIsVip = cache?.membershipStatus == 1
        } else {
            userIsVip = false
        }
    }

    private fun initAdapter() {
        initTopRvAdapter()
        initTabRvAdapter()
        initWidgetsListAdapter()
    }

    private fun getData() {
        getTopList()

        // 优先读取缓存数据
        FileCache.readWidgetsListData(requireContext())?.let { list ->
            tabCategoryList.clear()
            tabCategoryList.addAll(list)
            // Tabs and widget list share tabCategoryList, so both are notified after the cache
            // fills it.
            binding.tabRecyclerView.adapter?.notifyDataSetChanged()
            binding.recyclerView.adapter?.notifyDataSetChanged()
        }
        // true makes getWidgetsList write the freshly loaded categories back to the cache.
        getCatalogList(true)
    }

    private fun initRefresh() {
        binding.refreshLayout.setColorSchemeColors(Color.parseColor("#96CE55"))
        // A pull refresh passes false, so refreshed data is not written to the cache.
        binding.refreshLayout.setOnRefreshListener {
            getTopList()
            getCatalogList(false)
        }
        // Tells the refresh layout whether the child can still scroll up. For a CoordinatorLayout,
        // that is true while its first AppBarLayout is partly collapsed (top < 0), so a pull
        // starts a refresh only when the app bar is fully expanded.
        binding.refreshLayout.setOnChildScrollUpCallback { parent, child ->
            if (child is CoordinatorLayout) {
                child.apply {
                    for (i in 0 until childCount) {
                        val childAt = getChildAt(i)
                        if (childAt is AppBarLayout) {
                            val totalScrollRange = childAt.totalScrollRange
                            val top = childAt.top
                            return@setOnChildScrollUpCallback top < 0
                        }
                    }
                }

            }
            // Any other child, or a CoordinatorLayout with no AppBarLayout, never blocks the pull.
            false
        }
    }

    private fun getTopList() {
        lifecycleScope.launch {
            try {
                // The request runs on the IO dispatcher; the list is updated back on the main
                // thread.
                val resultData = withContext(Dispatchers.IO) { getTopListResult() }
                if (resultData.success) {
                    // A failed or empty result leaves the current banners in place, and exceptions
                    // are dropped silently.
                    resultData.result?.subList?.let { list ->
                        topBannerList.clear()
                        topBannerList.addAll(list)
                        binding.topRecyclerView.adapter?.notifyDataSetChanged()
                    }
                }
            } catch (e: Exception) {
            }
        }
    }

    private fun initTopRvAdapter() {
        binding.topRecyclerView.layoutManager =
            LinearLayoutManager(requireContext()).apply { orientation = RecyclerView.HORIZONTAL }
        WidgetTopRvAdapter(requireContext(), topBannerList).run {
            binding.topRecyclerView.adapter = this
            listener = object : WidgetTopRvAdapter.OnItemClickChangeListener {
                override fun onItemClick(position: Int) {
                    // A jumpUrl that cannot be parsed throws inside the try, and the click is
                    // ignored; types other than 0 to 3 also do nothing.
                    try {
                        // 跳转类型：0 网页，1 资源ID，2、3 交给 bannerListener 处理
                        val jumpUrlData =
                            Gson().fromJson(topBannerList[position].jumpUrl, JumpUrlData::class.java)
                        if (jumpUrlData.type == 0) {
                            val intent = Intent(requireContext(), WebActivity::class.java)
                            intent.putExtra("title", topBannerList[position].name)
                            intent.putExtra("url", jumpUrlData.url)
                            startActivity(intent)
                        } else if (jumpUrlData.type == 1) {
                            // Type 1 fetches that resource's details and opens the editor for it.
                            getResDetails(jumpUrlData.id)
                        } else if (jumpUrlData.type == 2) {
                            bannerListener?.onBannerClick(jumpUrlData.type, jumpUrlData.id)
                        } else if(jumpUrlData.type == 3){
                            bannerListener?.onBannerClick(jumpUrlData.type, jumpUrlData.id)
                        }
                    } catch (e: Exception) {
                    }
                }
            }
        }
    }

    private fun getResDetails(resId: String) {
        lifecycleScope.launch {
            try {
                val resultData = withContext(Dispatchers.IO) { getResDetailsResult(resId) }

                if (resultData.success) {
                    resultData.result?.let { data ->
                        val list = ArrayList<WidgetsBean>().apply {
                            add(
                                WidgetsBean(
                                    data.id,
                                    data.name,
                                    data.componentStyleCode,
                                    data.coverUrl,
                                    data.userRange,
                                    data.jumpUrl,
                                    data.cornerUrl
                                )
                            )
                        }
                        val intent = Intent(context, WidgetCustomActivity::class.java)
                        // Index 0 selects the only entry in the list.
                        intent.putExtra("currentPosition", 0)
                        intent.putParcelableArrayListExtra("widgetList", list)
                        startActivity(intent)
                    }
                }
            } catch (e: Exception) {
                // Only a thrown exception shows this toast; an unsuccessful result closes nothing
                // and shows nothing.
                toast("数据加载失败，请稍后重试")
            }
        }
    }

    private fun getCatalogList(isFirstLoad: Boolean) {
        lifecycleScope.launch {
            try {
                val resultData = withContext(Dispatchers.IO) { getCatalogListResult() }
                // Reached only when the request returned, so the empty state is hidden even when
                // the result itself is unsuccessful.
                binding.noResultLayout.visibility = View.GONE
                if (resultData.success) {
                    val titleBean = resultData.result as TitleBean
                    titleBean.subList?.let { list ->
                        tabCategoryList.run {
                            clear()
                            addAll(list)

                            // Starts at the first tab. For example, if the first visit is to
                            // "desktopCompont" and the requested id belongs to the category at
                            // index 3, the tabs and list open at 3. With no match the index stays
                            // 0; with duplicate ids the last match wins, because the loop does not
                            // stop.
                            var jumpCategoryPosition = 0
                            if (Constant.firstVisitPage == "desktopCompont" && Constant.firstVisitPageCategoryId != null) {
                                list.forEachIndexed { index, categoryReq ->
                                    if (categoryReq.id == Constant.firstVisitPageCategoryId) {
                                        jumpCategoryPosition = index
                                    }
                                }
                            }
                            widgetTabRvAdapter?.currentPosition = jumpCategoryPosition // 默认选中第一个，或首次访问指定的分类
                            binding.tabRecyclerView.smoothScrollToPosition(jumpCategoryPosition)
                            binding.tabRecyclerView.adapter?.notifyDataSetChanged()
                            // Widgets are loaded only after the tabs are set, so the list can
                            // scroll to the same index as the selected tab.
                            getWidgetsList(isFirstLoad, jumpCategoryPosition)
                        }
                    }
                }
            } catch (e: Exception) {
                // UnknownHostException is treated as no network; every other error gets the
                // generic message.
                if (e is UnknownHostException) {
                    toast("数据加载失败，请检查网络")
                    // The empty state appears only when nothing is shown, such as with no cache;
                    // otherwise the cached tabs stay and only the toast appears.
                    if (tabCategoryList.isEmpty()) {
                        binding.noResultLayout.visibility = View.VISIBLE
                        binding.noResultTv.text = "数据加载失败，请检查网络~"
                    }
                } else {
                    toast("数据加载失败，请稍后重试")
                    if (tabCategoryList.isEmpty()) {
                        binding.noResultLayout.visibility = View.VISIBLE
                        binding.noResultTv.text = "数据加载失败，请稍后重试"
                    }
                }
            } finally {
                // Runs on every path, so the refresh spinner always stops.
                binding.refreshLayout.isRefreshing = false
            }
        }
    }

    private fun getWidgetsList(isFirstLoad: Boolean, categoryPosition: Int) {
        //需要刷新
        lifecycleScope.launch {
            // Suspends until every category's request has finished, so the list is notified once
            // with all results.
            loadWidgetsList()
            binding.recyclerView.adapter?.notifyDataSetChanged()
            // Guards against scrolling past the end; for example, an empty catalog gives position
            // 0 with size 0, and no scroll happens.
            if (categoryPosition < tabCategoryList.size)
                binding.recyclerView.smoothScrollToPosition(categoryPosition)
            if (isFirstLoad) {
                // Saved after the widgets are filled in, so the next start can show full
                // categories from the cache before any network reply.
                FileCache.cacheWidgetsListData(requireContext(), tabCategoryList)
            }
        }
    }

    /**
     * The banners above the widget gallery.
     */
    private suspend fun getTopListResult(): BaseResult<TitleBean> {
        return RetrofitClient.getInstance().apiService.getDeskComponentTopList()
    }

    /**
     * The tab categories of the widget gallery.
     */
    private suspend fun getCatalogListResult(): BaseResult<TitleBean> {
        return RetrofitClient.getInstance().apiService.getCatalogList("maiheWallpaper_4")
    }

    /**
     * Fills each category's dataList with its widgets, one request per category. A category whose
     * request fails keeps the widgets it had (for example from the cache).
     */
    private suspend fun loadWidgetsList() {
        // Iterating a copy avoids a ConcurrentModificationException if another load clears and
        // refills tabCategoryList while this loop is suspended.
        for (item in ArrayList(tabCategoryList)) {
            try {
                // Categories are requested one after another, so the total wait grows with the
                // number of categories.
                val widgetsData = withContext(Dispatchers.IO) {
                    RetrofitClient.getInstance().apiService.getWidgetsList(item.id)
                }
                if (widgetsData.success) {
                    item.dataList = widgetsData.result.subList
                }
            } catch (e: Exception) {
            }
        }
    }

    /**
     * Details of one widget (resource type 2) named by a banner.
     */
    private suspend fun getResDetailsResult(resId: String): BaseResult<ResDetailsBean> {
        return RetrofitClient.getInstance().apiService.getResDetails(2, resId, Constant.uid)
    }

    private fun initTabRvAdapter() {
        binding.tabRecyclerView.layoutManager =
            CenterLayoutManager(requireContext()).apply { orientation = RecyclerView.HORIZONTAL }
        widgetTabRvAdapter = WidgetTabRvAdapter(requireContext(), tabCategoryList)
        binding.tabRecyclerView.adapter = widgetTabRvAdapter
        widgetTabRvAdapter?.listener = object : WidgetTabRvAdapter.OnItemClickChangeListener {
            override fun onItemClickChange(position: Int) {
                // Marks the coming list scroll as tap-driven, so onScrolled will not override the
                // tapped tab while the list animates.
                isTabClick = true
                widgetTabRvAdapter?.currentPosition = position
                widgetTabRvAdapter?.notifyDataSetChanged()
                binding.tabRecyclerView.smoothScrollToPosition(position)
                // Collapses the app bar with animation so the list has room, then scrolls it to
                // the category with the same index.
                binding.appBarLayout.setExpanded(false, true)
                binding.recyclerView.smoothScrollToPosition(position)
            }
        }
    }

    /**
     * 桌面组件列表
     */
    private fun initWidgetsListAdapter() {
        class CustomLinearLayoutManager(context: Context) : LinearLayoutManager(context)

        binding.recyclerView.layoutManager = CustomLinearLayoutManager(requireContext())
        WidgetListRvAdapter(requireContext(), tabCategoryList).run {
            binding.recyclerView.adapter = this
        }
    }

    private fun listener() {
        binding.myWidgetIv.setOnClickListener {
            // With a cached user, the page opens at once; otherwise one-key login runs first and
            // opens the page on success.
            UserInfoCache.getCache(requireContext())?.let {
                startActivity(Intent(context, MyWidgetsActivity::class.java))
            } ?: LoginHelper(lifecycleScope).startOneKeyLogin(
                requireContext(),
                object : LoginHelper.LoginCallback {
                    override fun onSuccess(userInfo: UserInfo) {
                        startActivity(Intent(context, MyWidgetsActivity::class.java))
                    }

                    override fun onOneKeyLoginFailure() {
                        // 一键登录失败时改用验证码登录
                        startActivity(Intent(context, VerifyCodeLoginDialogActivity::class.java))
                    }
                }
            )
        }
        binding.noResultRefreshTv.setOnClickListener {
            // Retry reruns the whole load, including the cache read, so it can also restore the
            // cached tabs.
            getData()
        }
        binding.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // Re-read on each state change, so closing the float stops the events without
                // waiting for onResume.
                isCloseFloat =
                    SharedPreferencesHelper(requireContext()).getBoolean("isCloseFloat")
                if (isCloseFloat) return
                if (userIsVip) return
                // Idle posts 1, while dragging and settling both post 0.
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

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                if (isTabClick) return
                val pos =
                    (recyclerView.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition()
                if (widgetTabRvAdapter == null || pos != widgetTabRvAdapter?.currentPosition) {
                    widgetTabRvAdapter?.currentPosition = pos
                    widgetTabRvAdapter?.notifyDataSetChanged()
                    binding.tabRecyclerView.smoothScrollToPosition(pos)
                }
            }
        })
        // Returning false keeps the touch flowing to the RecyclerView; clearing the flag here
        // returns tab syncing to scroll-driven mode.
        binding.recyclerView.setOnTouchListener { v, event ->
            isTabClick = false;false
        }
    }

    /**
     * Implemented by the host to handle banner jumps of type 2 and 3, passing the jump type and
     * id.
     */
    interface OnBannerClickChangeListener {
        fun onBannerClick(type: Int, id: String)
    }

}
