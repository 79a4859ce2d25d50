/*
 * Shows a call-show screen: a horizontal title bar of categories fetched on view creation, and a
 * two-column grid of items for the chosen category, loaded page by page. Picking a category,
 * pull-to-refresh and scrolling to the last item all lead to getCallShowList, which fills the
 * shared list and currentPageData that the grid and the detail screen read. currentJob holds the
 * latest page request, and refresh and load-more only start another request once it has completed.
 * Scroll state changes preload upcoming images and post EventBus notices, and collect-status
 * events update list items in place.
 */
package com.norrezo.magic.callshow

import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.os.Parcelable
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.norrezo.magic.api.RetrofitClient
import com.norrezo.magic.base.BaseFragment
import com.norrezo.magic.callshow.adapter.CallShowAdapter
import com.norrezo.magic.callshow.bean.CallShowBean
import com.norrezo.magic.callshow.bean.CallShowResult
import com.norrezo.magic.databinding.FragmentCallShowBinding
import com.norrezo.magic.login.bean.UserInfoCache
import com.norrezo.magic.util.CenterLayoutManager
import com.norrezo.magic.util.Constant
import com.norrezo.magic.util.EventBusCollectNotifyEvent
import com.norrezo.magic.util.EventBusNotifyEvent
import com.norrezo.magic.util.SharedPreferencesHelper
import com.norrezo.magic.util.WxApiUtils
import com.norrezo.magic.wallpaper.adapter.TitleAdapter
import com.norrezo.magic.wallpaper.bean.TitleItem
import com.telmelio.duocai.callshow.bean.CallShowCategoryBean

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class CallShowFragment(): BaseFragment() {
    private lateinit var binding: FragmentCallShowBinding

    /**
     * Null until the first page request. Refresh and load-more need it non-null and completed, so
     * while a request runs they start nothing.
     */
    var currentJob: Job? = null
    /**
     * Empty until setTitleBarData picks a category. It is sent with every page request and passed
     * to the detail screen.
     */
    var categoryId = ""

    /**
     * 当前页的数据
     */
    private var currentPageData: CallShowResult? = null

    /**
     * 是否已关闭悬浮球
     */
    var isCloseFloat = false
    /**
     * Recomputed only in onResume. It is forced to false when the float is closed, and in that
     * case the scroll listener returns before it reads this value.
     */
    private var userIsVip = false

    /**
     * Holds the records of every page loaded so far for the current category. It is cleared only
     * when a page 1 request succeeds.
     */
    private val list = ArrayList<CallShowBean>()
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflate the layout for this fragment
        binding = FragmentCallShowBinding.inflate(inflater, container, false)

        // 控制字体粗细 -> textStyle="bold"
        binding.topText.typeface = Typeface.DEFAULT_BOLD
        // binding must be assigned before these calls, because each one reads it. The list request
        // is the last step, after the views are ready.
        initRefresh()
        // onCreateView can run again for the same fragment instance, so this guard avoids a second
        // registration. The only unregister is in onDestroy.
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this)
        clickListener()
        initAdapter()
        getCategoryList()
        return binding.root
    }

    override fun onResume() {
        super.onResume()

        // Read again on every resume, so a value changed while this screen was hidden is picked
        // up.
        isCloseFloat = SharedPreferencesHelper(requireContext()).getBoolean("isCloseFloat", false)
        // VIP means cached user info with membershipStatus 1. With no cache the user is treated as
        // not VIP.
        userIsVip = if (isCloseFloat) {
            false
        } else {
            val cache = UserInfoCache.getCache(requireContext())
            (cache != null && cache.membershipStatus == 1)
        }

    }

    private fun initRefresh() {
        binding.refreshLayout.setColorSchemeColors(Color.parseColor("#96CE55"))
        binding.refreshLayout.setOnRefreshListener {
            // If the title bar has no items, because the first load failed or returned none,
            // refresh retries the categories. Otherwise it reloads page 1, but only once the last
            // job has finished; if not, the spinner stays until that job's finally clears it.
            if ((binding.recyclerviewTitle.adapter?.itemCount ?: 0) == 0) {
                getCategoryList()
            } else {
                if (currentJob?.isCompleted == true) {
                    getCallShowList()
                }
            }
        }
    }

    /**
     * 分类列表
     */
    private fun getCategoryList() {
        lifecycleScope.launch {
            try {
                val result = withContext(Dispatchers.IO) {
                    RetrofitClient.getInstance().apiService.getCallShowCategoryList()
                }
                // An unsuccessful result is ignored without a message, but the finally block still
                // stops the spinner.
                when (result.success) {
                    true -> {
                        setTitleBarData(result.result)
                    }
                    false -> {}
                }
            } catch (e: Exception) {
                // Cancellation comes from lifecycleScope ending, and it shows no toast.
                // context?.let skips the toast when the fragment is detached.
                if (e !is CancellationException) {
                    context?.let { Toast.makeText(it, "加载失败，请下拉重试", Toast.LENGTH_SHORT).show() }
                }
            } finally {
                // Runs after success, failure or cancellation alike.
                binding.refreshLayout.isRefreshing = false
            }
        }

    }

    private fun clickListener() {
        binding.settingTv.setOnClickListener {
            startActivity(Intent(requireContext(), PhoneCallSettingActivity::class.java))
        }
        binding.serviceTv.setOnClickListener {
            WxApiUtils.openWxServiceChat(requireContext())
        }
    }

    private fun initAdapter() {
        // The title bar scrolls horizontally, while the content grid below uses two columns.
        val layoutManager = CenterLayoutManager(requireContext())
        layoutManager.orientation = LinearLayoutManager.HORIZONTAL
        binding.recyclerviewTitle.layoutManager = layoutManager
        binding.recyclerview.layoutManager = GridLayoutManager(requireContext(), 2)
        val adapter = CallShowAdapter(requireContext(), list)
        binding.recyclerview.adapter = adapter
        adapter.setOnItemClickListener(object : CallShowAdapter.OnItemClickListener {
            override fun onItemClick(position: Int) {
                val intent = Intent(requireContext(), CallShowDetailActivity::class.java)
                // The detail screen gets the tapped position, the paging info, the category and
                // the whole loaded list. This lets it work from the same data as this screen.
                intent.putExtra("currentPosition", position)
                intent.putExtra("currentPageData", currentPageData)
                intent.putExtra("categoryId", categoryId)
                intent.putExtra("isHomePage", true)
                intent.putParcelableArrayListExtra("currentList", list as java.util.ArrayList<out Parcelable?>)
                startActivity(intent)
            }

        })

        binding.recyclerview.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // Only downward scrolls check whether another page is needed.
                if (dy > 0) { // 判断是否滚动到底部
                    val layoutManager = recyclerView.layoutManager as GridLayoutManager
                    val lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition()

                    // 判断最后一个可见项是否是列表的最后一项
                    if (lastVisibleItemPosition == list.size - 1 && currentPageData != null) {
                        // 已经滚动到底部
                        if (currentPageData!!.current < currentPageData!!.pages) {
                            // Example: with current 2 and pages 5, reaching the last item asks for
                            // page 3. If the job is still running the call is skipped, and the
                            // next downward scroll checks again.
                            if (currentJob?.isCompleted == true) {
                                getCallShowList(currentPageData!!.current + 1)
                            }
                        }
                    }
                }
            }

            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                val layoutManager = recyclerView.layoutManager as GridLayoutManager
                val totalItemCount = layoutManager.itemCount
                val lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition()
                // State 0 is the idle state. Example: with 20 items and the last visible at 11,
                // the range is 1..8, so positions 12 to 19 are preloaded. When the final item is
                // visible the range 1..0 is empty.
                if (newState == 0) {
                    for (index in 1..(totalItemCount - lastVisibleItemPosition - 1)) {
                        try {
                            if (lastVisibleItemPosition + index < list.size) {
                                val bean = list[lastVisibleItemPosition + index]
                                // 预加载下一屏的图片URL
                                Glide.with(requireContext())
                                    .load(bean.picUrl)
                                    .preload()
                            }
                        } catch (e: Throwable) {
                            // requireContext throws when the fragment is not attached. The first
                            // failure ends the preloading for this pass.
                            break
                        }
                    }
                }

                // Read on every scroll state change, so closing the float takes effect at once
                // rather than on the next resume.
                isCloseFloat = SharedPreferencesHelper(requireContext()).getBoolean("isCloseFloat", false)
                if (isCloseFloat) return
                if (userIsVip) return
                if (newState == RecyclerView.SCROLL_STATE_IDLE) { // 滚动结束
                    // Code 1 is posted when scrolling stops and code 0 while dragging or settling.
                    // Subscribers elsewhere decide what these mean.
                    EventBus.getDefault().post(EventBusNotifyEvent(1))
                } else if (newState == RecyclerView.SCROLL_STATE_SETTLING
                    || newState == RecyclerView.SCROLL_STATE_DRAGGING
                ) { // 滚动中
                    EventBus.getDefault().post(EventBusNotifyEvent(0))
                }
            }
        })
    }

    private fun setTitleBarData(list: List<CallShowCategoryBean>?) {
        // Only id and name are carried over; the other TitleItem fields are blank or null. A null
        // list leaves the title bar without an adapter.
        val mutableList: List<TitleItem>? = list?.map { TitleItem(it.id, it.name, "", "", null) }
        mutableList?.let {
            val adapter = TitleAdapter(it)
            binding.recyclerviewTitle.adapter = adapter

            // A tap on a different category loads page 1 of that category. A tap on the current
            // category only recenters the title bar.
            adapter.onItemClickChange = { changedPosition ->
                if (categoryId != it[changedPosition].id) {
                    categoryId = it[changedPosition].id
                    // Cancelled before the reference is replaced, so the old category's response
                    // is not added to the list. The cancelled job's catch swallows the exception
                    // and its finally clears the spinner.
                    currentJob?.cancel()
                    binding.recyclerview.smoothScrollToPosition(0)
                    getCallShowList()
                }
                binding.recyclerviewTitle.smoothScrollToPosition(changedPosition)
            }

            if (it.isNotEmpty()) {
                // Defaults to the first category. When the first visit page is "callShow" and a
                // matching id exists, that index is used, and with duplicate ids the last match
                // wins.
                var position = 0
                if (Constant.firstVisitPage == "callShow"
                    && Constant.firstVisitPageCategoryId != null
                ) {
                    for ((index, value) in it.withIndex()) {
                        if (value.id == Constant.firstVisitPageCategoryId) {
                            position = index
                        }
                    }
                }
                // Set before the request starts, because the coroutine reads categoryId when it
                // sends the call.
                categoryId = it[position].id
                adapter.currentPosition = position
                binding.recyclerviewTitle.smoothScrollToPosition(position)
                getCallShowList()
            }
        }
    }

    /**
     * Page 1 replaces the list, and higher pages are appended to it.
     */
    private fun getCallShowList(page: Int = 1) {
        // The reference is replaced here; a category switch cancels the earlier job first. The
        // refresh and load-more gates only check this latest job.
        currentJob = lifecycleScope.launch {
            try {
                val result = withContext(Dispatchers.IO) {
                    RetrofitClient.getInstance().apiService
                        .getCallShowList(Constant.uid, categoryId, page)
                }
                // Only code 200 is handled. Any other code leaves the list and paging info
                // unchanged.
                when (result.code) {
                    200 -> {
                        // Updated before the list, so the next load-more check uses the new
                        // current and pages. Example: after page 1 of 3, the next bottom reach
                        // asks for page 2.
                        currentPageData = result.result
                        if (page == 1) {
                            list.clear()
                        }
                        list.addAll(result.result.records)

                        // A full refresh covers both cases, the cleared and refilled list and the
                        // appended page.
                        binding.recyclerview.adapter?.notifyDataSetChanged()
                    }
                }
            } catch (e: Exception) {
            } finally {
                // Also runs when a category switch cancels the job, so the refresh indicator never
                // stays on.
                binding.refreshLayout.isRefreshing = false
            }
        }
    }

    /**
     * Delivered on the main thread, the same thread where lifecycleScope applies page results, so
     * list changes are not interleaved.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: EventBusCollectNotifyEvent) {
        when (event.type) {
            6 -> { // 收藏状态变更通知
                // With no id, position indexes the list directly, and values at or beyond its size
                // are ignored.
                if (event.id.isNullOrEmpty()) {
                    if (event.position < list.size) {
                        list[event.position].collectStatus = event.collect
                    }
                } else {
                    // Every item with a matching id is updated, so duplicates across loaded pages
                    // stay consistent.
                    list.forEachIndexed { index, callShowBean ->
                        if (callShowBean.id == event.id) {
                            list[index].collectStatus = event.collect
                        }
                    }
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the register call in onCreateView. The subscription lasts for the fragment's
        // life, not just its view's.
        EventBus.getDefault().unregister(this)
    }
}
