/*
 * Shows the user's collected items in a two-column grid with three tabs, each tab mapped to a
 * dataType value sent to the collect-list API. getCollectList is the single loader: it cancels any
 * running request, fetches one page on the IO dispatcher, then on the main thread replaces the
 * list for page 1 or appends later pages. Refresh, tab taps, onResume after a detail visit and
 * scrolling to the bottom all set page and dataType before calling it. Item taps open a detail
 * screen with the whole list converted to beans, and cancelling a collection removes the record
 * only after the server confirms.
 */
package com.norrezo.magic.mine

import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.norrezo.magic.api.ApiService
import com.norrezo.magic.api.RetrofitClient
import com.norrezo.magic.base.BaseActivity
import com.norrezo.magic.callshow.CallShowDetailActivity
import com.norrezo.magic.callshow.bean.CallShowBean
import com.norrezo.magic.databinding.ActivityMyCollectBinding
import com.norrezo.magic.login.HandleResultFailureHelper
import com.norrezo.magic.mine.adapter.MyCollectRvAdapter
import com.norrezo.magic.mine.bean.CollectResult
import com.norrezo.magic.mine.bean.Record
import com.norrezo.magic.util.Constant
import com.norrezo.magic.util.EventBusCollectNotifyEvent
import com.norrezo.magic.wallpaper.WallpaperDetailActivity
import com.norrezo.magic.wallpaper.bean.WallpaperBean
import com.norrezo.magic.widget.TipsDialog
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.EventBus

class MyCollectActivity: BaseActivity() {

    private lateinit var binding: ActivityMyCollectBinding

    /**
     * 1-based page number sent with the next request; every path that starts a fresh list sets it
     * back to 1 before calling getCollectList.
     */
    private var page = 1
    /**
     * Last successful page response; its current and pages fields decide whether scrolling may
     * request another page.
     */
    private var currentPageData: CollectResult? = null
    /**
     * Starts as 3, the same value the first tab's click sets.
     */
    private var dataType = 3

    /**
     * Latest load job; it is cancelled before each new load and must be completed before a scroll
     * can start the next page.
     */
    var currentJob: Job? = null
    private val list = ArrayList<Record>()

    /**
     * Starts true so the first onResume loads page 1; set again after opening a detail screen so
     * that returning reloads from page 1.
     */
    var isToDetails = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        customColorMode(this, "#FFFFFF", true)
        binding = ActivityMyCollectBinding.inflate(layoutInflater)
        setContentView(binding.root)

        initRefresh()
        clickListener()
        initRv()
    }

    override fun onResume() {
        super.onResume()
        // The flag is cleared first so a resume without a detail visit does not reload; dataType
        // is kept, so the reload stays on the current tab.
        if (isToDetails) {
            isToDetails = false
            page = 1
            getCollectList()
        }
    }

    private fun initRefresh() {
        binding.refreshLayout.setColorSchemeColors(Color.parseColor("#96CE55"))
        binding.refreshLayout.setOnRefreshListener {
            page = 1
            getCollectList()
        }
    }

    private fun getCollectList() {
        // Cancelling the earlier job keeps an old response from landing after a newer request; for
        // example, a quick switch from the first tab to the second only shows dataType 4 records.
        currentJob?.cancel()
        currentJob = lifecycleScope.launch {
            try {

                val result = withContext(Dispatchers.IO) {
                    RetrofitClient.getInstance().apiService.getCollectList(Constant.uid, dataType, page)
                }

                if (result.success) {

                    currentPageData = result.result
                    // Page 1 replaces the list, while later pages append to it.
                    if (page == 1) {
                        list.clear()
                    }
                    list.addAll(result.result.records)
                    binding.recyclerView.adapter?.notifyDataSetChanged()

                    // The empty view appears only when the first page came back empty; any
                    // non-empty result or later page hides it.
                    if (page == 1 && list.size == 0) {
                        binding.noResultLayout.visibility = View.VISIBLE
                    } else {
                        binding.noResultLayout.visibility = View.GONE
                    }
                } else {
                    // On a non-success code the helper handles the failure; if it reports a
                    // successful re-login, the list is loaded again from page 1.
                    HandleResultFailureHelper(lifecycleScope).handleFailure(this@MyCollectActivity, result.code, object : HandleResultFailureHelper.Callback{
                        override fun onReLoginSuccess() {
                            page = 1
                            getCollectList()
                        }
                    })
                }
            } catch (e: Exception) {
                // Cancellation is rethrown so a superseded job ends without the error toast; the
                // finally block still runs.
                if (e is CancellationException) throw e
                // load errors show a message; the refresh indicator is reset below
                toast("加载失败，请重试")
            } finally {
                // Runs on success, failure, error and cancellation, so the spinner is turned off
                // after every pull to refresh.
                binding.refreshLayout.isRefreshing = false
            }
        }
    }

    private fun clickListener() {
        binding.backIv.setOnClickListener { finish() }

        // Each tab enlarges and bolds its own label, shows only its own underline, then reloads
        // page 1 with its dataType (3, 4 or 6).
        binding.tab1.setOnClickListener {
            binding.tab1Tv.textSize = 16f
            binding.tab2Tv.textSize = 14f
            binding.tab3Tv.textSize = 14f

            binding.tab1Tv.typeface = Typeface.DEFAULT_BOLD
            binding.tab2Tv.typeface = Typeface.DEFAULT
            binding.tab3Tv.typeface = Typeface.DEFAULT

            binding.line1.visibility = View.VISIBLE
            binding.line2.visibility = View.GONE
            binding.line3.visibility = View.GONE

            page = 1
            dataType = 3
            getCollectList()

        }

        binding.tab2.setOnClickListener {
            binding.tab1Tv.textSize = 14f
            binding.tab2Tv.textSize = 16f
            binding.tab3Tv.textSize = 14f

            binding.tab1Tv.typeface = Typeface.DEFAULT
            binding.tab2Tv.typeface = Typeface.DEFAULT_BOLD
            binding.tab3Tv.typeface = Typeface.DEFAULT

            binding.line1.visibility = View.GONE
            binding.line2.visibility = View.VISIBLE
            binding.line3.visibility = View.GONE

            page = 1
            dataType = 4
            getCollectList()

        }

        binding.tab3.setOnClickListener {
            binding.tab1Tv.textSize = 14f
            binding.tab2Tv.textSize = 14f
            binding.tab3Tv.textSize = 16f

            binding.tab1Tv.typeface = Typeface.DEFAULT
            binding.tab2Tv.typeface = Typeface.DEFAULT
            binding.tab3Tv.typeface = Typeface.DEFAULT_BOLD

            binding.line1.visibility = View.GONE
            binding.line2.visibility = View.GONE
            binding.line3.visibility = View.VISIBLE

            page = 1
            dataType = 6
            getCollectList()

        }

        // Returns the current dataType to the caller under result code 1101 and closes this
        // screen.
        binding.ivGoLook.setOnClickListener {
            val intent = Intent()
            intent.putExtra("dataType", dataType)
            setResult(1101, intent)
            finish()
        }

    }

    private fun initRv() {
        binding.recyclerView.layoutManager = GridLayoutManager(this, 2)
        // The adapter is given list, and every change made here to list is followed by
        // notifyDataSetChanged.
        val adapter = MyCollectRvAdapter(this@MyCollectActivity, list)
        binding.recyclerView.adapter = adapter
        adapter.listener = (object : MyCollectRvAdapter.OnItemClickChangeListener{
            override fun onCancelCollect(position: Int) {
                showCancelCollectDialog(position)
            }
            override fun onItemClick(position: Int) {
                // The clicked record's dataType picks the detail screen: 6 opens the call-show
                // detail, and any other value opens the wallpaper detail.
                if (list[position].dataType == 6) {
                    val mList = ArrayList<CallShowBean>()
                    // Every record in list is converted, not only the clicked one, and position is
                    // passed with it; for example, tapping the third item sends currentPosition 2
                    // with the whole list.
                    for (i in list.indices) {
                        val cardId = list[i].dataId
                        val cardTitle = list[i].dataName
                        val coverUrl = list[i].coverUrl.toString()
                        val videoUrl = list[i].videoUrl.toString()
                        val status = list[i].status
                        // Fields the collect record does not supply are filled with empty strings
                        // and zeros.
                        mList.add(CallShowBean("", "", "", "", "", cardId, cardTitle, 0, coverUrl, 0, "", "", videoUrl, status))
                    }
                    val intent = Intent(this@MyCollectActivity, CallShowDetailActivity::class.java)
                    intent.putExtra("dataType", 0)
                    intent.putExtra("currentPosition", position)
                    intent.putParcelableArrayListExtra("currentList", mList)
                    startActivity(intent)
                } else {
                    val mList = ArrayList<WallpaperBean>()
                    for (i in list.indices) {
                        mList.add(
                            WallpaperBean(
                                list[i].dataId, list[i].coverUrl, list[i].videoUrl,
                                list[i].dataName, list[i].userRange, list[i].dataType, list[i].status,
                                0, ""))
                    }
                    val intent = Intent(this@MyCollectActivity, WallpaperDetailActivity::class.java)
                    intent.putExtra("dataType", 0)
                    intent.putExtra("currentPosition", position)
                    intent.putParcelableArrayListExtra("currentWallpaperList", mList)
                    startActivity(intent)
                }
                // Set after startActivity so that onResume on return reloads the first page.
                isToDetails = true
            }

        })

        binding.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // Only downward scrolls are considered; upward movement never triggers paging.
                if (dy > 0) {
                    val layoutManager = recyclerView.layoutManager as GridLayoutManager
                    val lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition()
                    if (lastVisibleItemPosition == list.size - 1) {
                        // Loads only when scrolling down reaches the last item, the last response
                        // reported current < pages, and the previous load has finished. Example:
                        // current=2, pages=5 requests page 3.
                        if (currentPageData != null && currentPageData!!.current < currentPageData!!.pages) {
                            // A null job or one still running blocks the request, so repeated
                            // scroll callbacks at the bottom start at most one load at a time.
                            if (currentJob != null && currentJob!!.isCompleted) {
                                page = currentPageData!!.current + 1
                                getCollectList()
                            }
                        }
                    }
                }
            }
        })
    }

    private fun showCancelCollectDialog(position: Int) {

        // The cancel button only gets new text and a bold face; the confirm button closes the
        // dialog before calling cancelCollect.
        val dialog = TipsDialog(this, "取消收藏", "取消收藏后将从当前列表移除，是否取消？")
        dialog.binding.cancelTv.text = "暂不取消"
        dialog.binding.cancelTv.typeface = Typeface.DEFAULT_BOLD

        dialog.binding.confirmTv.setOnClickListener {
            dialog.dismiss()
            cancelCollect(position)
        }

        dialog.show()

    }

    private fun cancelCollect(position: Int) {
        // The loading dialog is dismissed in the finally block whether the request succeeds, fails
        // or throws.
        showLoadingDialog()
        lifecycleScope.launch {
            try {
                val result = withContext(Dispatchers.IO) {
                    RetrofitClient.getInstance().apiService.cancelCollect(ApiService.CancelCollectBody(Constant.uid, list[position].dataId, list[position].dataType))
                }

                if (result.success) {
                    // Posted before removeAt because it reads dataType and dataId from the record
                    // at position, which after removal would be the next record.
                    EventBus.getDefault().post(EventBusCollectNotifyEvent(list[position].dataType, position, 0, list[position].dataId))
                    toast("取消收藏成功")
                    // The record leaves the list only after the server reports success; a
                    // non-success result shows no message and leaves the list unchanged.
                    list.removeAt(position)
                    binding.recyclerView.adapter?.notifyDataSetChanged()

                    // The empty view is only shown here and never hidden, since a removal can only
                    // shrink the list.
                    if (list.size == 0) {
                        binding.noResultLayout.visibility = View.VISIBLE
                    }

                }
            } catch (e: Exception) {
                toast("取消收藏失败，请重试")
            } finally {
                dismissLoadingDialog()
            }

        }
    }


}
