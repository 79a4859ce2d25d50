package com.norrezo.magic.deskComponent.view

import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import com.norrezo.magic.base.BaseActivity
import com.norrezo.magic.deskComponent.adapter.viewholder.base.BaseWidgetVH
import com.norrezo.magic.deskComponent.adapter.viewholder.widgetVH.AirConditionVH
import com.norrezo.magic.deskComponent.adapter.viewholder.widgetVH.Anniversary01VH
import com.norrezo.magic.deskComponent.adapter.viewholder.widgetVH.Anniversary02VH
import com.norrezo.magic.deskComponent.adapter.viewholder.widgetVH.Anniversary03VH
import com.norrezo.magic.deskComponent.adapter.viewholder.widgetVH.Anniversary04VH
import com.norrezo.magic.deskComponent.adapter.viewholder.widgetVH.Anniversary05VH
import com.norrezo.magic.deskComponent.adapter.viewholder.widgetVH.Anniversary06VH
import com.norrezo.magic.deskComponent.adapter.viewholder.widgetVH.Anniversary07VH
import com.norrezo.magic.deskComponent.adapter.viewholder.widgetVH.AnswerBookVH
import com.norrezo.magic.deskComponent.adapter.viewholder.widgetVH.Battery01VH
import com.norrezo.magic.deskComponent.adapter.viewholder.widgetVH.Battery02VH
import com.norrezo.magic.deskComponent.adapter.viewholder.widgetVH.Battery03VH
import com.norrezo.magic.deskComponent.adapter.viewholder.widgetVH.Battery04VH
import com.norrezo.magic.deskComponent.adapter.viewholder.widgetVH.Battery05VH
import com.norrezo.magic.deskComponent.adapter.viewholder.widgetVH.Battery06VH
import com.norrezo.magic.deskComponent.adapter.viewholder.widgetVH.CalendarBigVH
import com.norrezo.magic.deskComponent.adapter.viewholder.widgetVH.CalendarSmallVH
import com.norrezo.magic.deskComponent.adapter.viewholder.widgetVH.ClockBigVH
import com.norrezo.magic.deskComponent.adapter.viewholder.widgetVH.ClockFlipPageBigVH
import com.norrezo.magic.deskComponent.adapter.viewholder.widgetVH.ClockSmallVH
import com.norrezo.magic.deskComponent.adapter.viewholder.widgetVH.CountdownDays01VH
import com.norrezo.magic.deskComponent.adapter.viewholder.widgetVH.CountdownDays02VH
import com.norrezo.magic.deskComponent.adapter.viewholder.widgetVH.CountdownDays03VH
import com.norrezo.magic.deskComponent.adapter.viewholder.widgetVH.CountdownDays04VH
import com.norrezo.magic.deskComponent.adapter.viewholder.widgetVH.CountdownDays05VH
import com.norrezo.magic.deskComponent.adapter.viewholder.widgetVH.DialClockSmallVH
import com.norrezo.magic.deskComponent.adapter.viewholder.widgetVH.DoublePhotoStyle01VH
import com.norrezo.magic.deskComponent.adapter.viewholder.widgetVH.DoublePhotoStyle02VH
import com.norrezo.magic.deskComponent.adapter.viewholder.widgetVH.ElectIncenseBigVH
import com.norrezo.magic.deskComponent.adapter.viewholder.widgetVH.ElectIncenseSmallVH
import com.norrezo.magic.deskComponent.adapter.viewholder.widgetVH.FanVH
import com.norrezo.magic.deskComponent.adapter.viewholder.widgetVH.FortunaWoodenFishVH
import com.norrezo.magic.deskComponent.adapter.viewholder.widgetVH.FortuneCharmsVH
import com.norrezo.magic.deskComponent.adapter.viewholder.widgetVH.LotteryVH
import com.norrezo.magic.deskComponent.adapter.viewholder.widgetVH.MorePhotoStyle02CarouselVH
import com.norrezo.magic.deskComponent.adapter.viewholder.widgetVH.SinglePhotoStyle01CarouselVH
import com.norrezo.magic.deskComponent.adapter.viewholder.widgetVH.SinglePhotoStyle01FixedVH
import com.norrezo.magic.deskComponent.adapter.viewholder.widgetVH.SinglePhotoStyle02VH
import com.norrezo.magic.deskComponent.adapter.viewholder.widgetVH.ThreePhotoStyle01VH
import com.norrezo.magic.deskComponent.adapter.viewholder.widgetVH.ThreePhotoStyle02VH
import com.norrezo.magic.deskComponent.adapter.viewholder.widgetVH.WeatherBig02VH
import com.norrezo.magic.deskComponent.adapter.viewholder.widgetVH.WeatherBig03VH
import com.norrezo.magic.deskComponent.adapter.viewholder.widgetVH.WeatherBig05VH
import com.norrezo.magic.deskComponent.adapter.viewholder.widgetVH.WeatherSmall01VH
import com.norrezo.magic.deskComponent.adapter.viewholder.widgetVH.WeatherSmall04VH
import com.norrezo.magic.deskComponent.adapter.viewholder.widgetVH.WoodenFishVH
import com.norrezo.magic.deskComponent.adapter.viewholder.widgetVH.WorkerCalendarBigVH
import com.norrezo.magic.deskComponent.adapter.viewholder.widgetVH.WorkerCalendarSmallVH
import com.norrezo.magic.deskComponent.configure.CacheConfig
import com.norrezo.magic.deskComponent.configure.WidgetCustomBean
import com.norrezo.magic.util.FileCache
import com.norrezo.magic.util.GsonUtil
import com.norrezo.magic.widget.MyToast
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.launch

/**
 * One nullable field per widget holder type; currentWidgetVH is the generic view of the holder
 * being edited. Each branch in cacheAndSaveToMyWidget matches on the type from
 * getCurrentWidgetVH() but then uses the typed field with !!. So whenever getCurrentWidgetVH()
 * returns a holder of some type, the field of that type must be non-null, or the branch throws
 * NullPointerException inside the coroutine.
 */
class WidgetCustomActivity : BaseActivity() {
    private var airConditionVH: AirConditionVH? = null
    private var anniversary01VH: Anniversary01VH? = null
    private var anniversary02VH: Anniversary02VH? = null
    private var anniversary03VH: Anniversary03VH? = null
    private var anniversary04VH: Anniversary04VH? = null
    private var anniversary05VH: Anniversary05VH? = null
    private var anniversary06VH: Anniversary06VH? = null
    private var anniversary07VH: Anniversary07VH? = null
    private var answerBookVH: AnswerBookVH? = null
    private var battery01VH: Battery01VH? = null
    private var battery02VH: Battery02VH? = null
    private var battery03VH: Battery03VH? = null
    private var battery04VH: Battery04VH? = null
    private var battery05VH: Battery05VH? = null
    private var battery06VH: Battery06VH? = null
    private var calendarBigVH: CalendarBigVH? = null
    private var calendarSmallVH: CalendarSmallVH? = null
    private var clockBigVH: ClockBigVH? = null
    private var clockFlipPageBigVH: ClockFlipPageBigVH? = null
    private var clockSmallVH: ClockSmallVH? = null
    private var countdownDays01VH: CountdownDays01VH? = null
    private var countdownDays02VH: CountdownDays02VH? = null
    private var countdownDays03VH: CountdownDays03VH? = null
    private var countdownDays04VH: CountdownDays04VH? = null
    private var countdownDays05VH: CountdownDays05VH? = null
    /**
     * This is the holder whose type getCurrentWidgetVH() is matched against when saving.
     */
    private var currentWidgetVH: BaseWidgetVH? = null
    private var dialClockSmallVH: DialClockSmallVH? = null
    private var doublePhotoStyle01VH: DoublePhotoStyle01VH? = null
    private var doublePhotoStyle02VH: DoublePhotoStyle02VH? = null
    private var electIncenseBigVH: ElectIncenseBigVH? = null
    private var electIncenseSmallVH: ElectIncenseSmallVH? = null
    private var fanVH: FanVH? = null
    private var fortunaWoodenFishVH: FortunaWoodenFishVH? = null
    private var fortuneCharmsVH: FortuneCharmsVH? = null
    private var lotteryVH: LotteryVH? = null
    private var morePhotoStyle02CarouselVH: MorePhotoStyle02CarouselVH? = null
    private var singlePhotoStyle01CarouselVH: SinglePhotoStyle01CarouselVH? = null
    private var singlePhotoStyle01FixedVH: SinglePhotoStyle01FixedVH? = null
    private var singlePhotoStyle02VH: SinglePhotoStyle02VH? = null
    /**
     * When non-null, this save edits an entry already saved rather than adding a new one. This
     * drives setSingleWidgetUpdate(true) before caching and the early finish after it.
     */
    private var singleWidgetCustomBean: WidgetCustomBean? = null
    private var threePhotoStyle01VH: ThreePhotoStyle01VH? = null
    private var threePhotoStyle02VH: ThreePhotoStyle02VH? = null
    private var weatherBig02VH: WeatherBig02VH? = null
    private var weatherBig03VH: WeatherBig03VH? = null
    private var weatherBig05VH: WeatherBig05VH? = null
    private var weatherSmall01VH: WeatherSmall01VH? = null
    private var weatherSmall04VH: WeatherSmall04VH? = null
    private var woodenFishVH: WoodenFishVH? = null
    private var workerCalendarBigVH: WorkerCalendarBigVH? = null
    private var workerCalendarSmallVH: WorkerCalendarSmallVH? = null

    /**
     * 缓存并保存到【我的组件】
     */
    private fun cacheAndSaveToMyWidget() {
        // 开启协程
        lifecycleScope.launch {
            // 先获取缓存
            val list = ArrayList<WidgetCustomBean>()
            // The same file name is used to check for and read the cache. Changing it in one place
            // only would make every save start from an empty list.
            if (CacheConfig.isHaveCache(mContext, "my_widget_list.json")) {
                // 有缓存就提取出来，加到现有列表中
                val cacheJson = FileCache.readData(mContext, "my_widget_list.json")
                // An empty file counts as no saved widgets rather than being handed to Gson, so
                // the list below stays empty instead of the parse being relied on.
                val cache: ArrayList<WidgetCustomBean>? = if (cacheJson.isEmpty()) {
                    null
                } else {
                    // The anonymous TypeToken subclass keeps the generic
                    // ArrayList<WidgetCustomBean> type after erasure. Without it Gson would fill
                    // the list with maps instead of WidgetCustomBean objects.
                    GsonUtil.gson.fromJson(cacheJson, object : TypeToken<ArrayList<WidgetCustomBean>>() {}.type)
                }
                // If nothing could be read, the list starts empty. A first save then writes a
                // one-entry list, not one added to earlier entries.
                if (cache != null) {
                    list.addAll(cache)
                }
            }
            // 如果是修改【我的组件】中已有组件的数据
            if (singleWidgetCustomBean != null) {
                // This is set before the when, so the flag is already in place when any branch
                // calls updateWidgetNameAndCache. A check that fails later (missing photo, date or
                // city) returns early, but the flag stays set.
                setSingleWidgetUpdate(true)
            }
            // 根据当前视图holder，为对应组件进行缓存
            var isSuccessCreate = false
            // This type alone picks the branch. If it is null or of a type with no branch below,
            // nothing is cached or created, isSuccessCreate stays false, and only the closing
            // toast or edit path runs.
            val currentVh = getCurrentWidgetVH()
            // Each branch passes its typed holder, a fixed label string and the list loaded above
            // to updateWidgetNameAndCache. It then passes that holder's widgetCustomBean to
            // createWidgetToDesktop. Adding a holder type means adding a field, a branch here and,
            // if needed, its precondition check.
            when (currentVh) {
                is WoodenFishVH -> {
                    // 缓存数据
                    updateWidgetNameAndCache(woodenFishVH!!, "木鱼-小号", list)
                    // 创建小工具
                    isSuccessCreate = createWidgetToDesktop(mContext, woodenFishVH?.widgetCustomBean)
                }
                is FortunaWoodenFishVH -> {
                    // 缓存数据
                    updateWidgetNameAndCache(fortunaWoodenFishVH!!, "财神木鱼-小号", list)
                    // 创建小工具
                    isSuccessCreate = createWidgetToDesktop(mContext, fortunaWoodenFishVH?.widgetCustomBean)
                }
                is AnswerBookVH -> {
                    // 缓存数据
                    updateWidgetNameAndCache(answerBookVH!!, "答案之书-小号", list)
                    // 创建小工具
                    isSuccessCreate = createWidgetToDesktop(mContext, answerBookVH?.widgetCustomBean)
                }
                is FanVH -> {
                    // 缓存数据
                    updateWidgetNameAndCache(fanVH!!, "风扇-小号", list)
                    // 创建小工具
                    isSuccessCreate = createWidgetToDesktop(mContext, fanVH?.widgetCustomBean)
                }
                is LotteryVH -> {
                    // 缓存数据
                    updateWidgetNameAndCache(lotteryVH!!, "抽奖-小号", list)
                    // 创建小工具
                    isSuccessCreate = createWidgetToDesktop(mContext, lotteryVH?.widgetCustomBean)
                }
                is WorkerCalendarSmallVH -> {
                    // 缓存数据
                    updateWidgetNameAndCache(workerCalendarSmallVH!!, "打工人日历-小号", list)
                    // 创建小工具
                    isSuccessCreate = createWidgetToDesktop(mContext, workerCalendarSmallVH?.widgetCustomBean)
                }
                is WorkerCalendarBigVH -> {
                    // 缓存数据
                    updateWidgetNameAndCache(workerCalendarBigVH!!, "打工人日历-大号", list)
                    // 创建小工具
                    isSuccessCreate = createWidgetToDesktop(mContext, workerCalendarBigVH?.widgetCustomBean)
                }
                is FortuneCharmsVH -> {
                    // 缓存数据
                    updateWidgetNameAndCache(fortuneCharmsVH!!, "财富符-小号", list)
                    // 创建小工具
                    isSuccessCreate = createWidgetToDesktop(mContext, fortuneCharmsVH?.widgetCustomBean)
                }
                is SinglePhotoStyle01FixedVH -> {
                    // 如果没有设置照片，不允许保存到小工具
                    if (singlePhotoStyle01FixedVH!!.widgetCustomBean.resourceImgPathMap == null
                        || singlePhotoStyle01FixedVH?.widgetCustomBean?.resourceImgPathMap!!.size == 0
                    ) {
                        // The single-photo styles need at least one entry in resourceImgPathMap. A
                        // null map and an empty map get the same toast, and the save stops here.
                        MyToast(mContext, "请先更换照片").show()
                        // return@launch leaves only this coroutine, not the activity. Nothing is
                        // cached or created, the edit path at the end is skipped too, and the page
                        // stays open so the user can pick a photo and save again.
                        return@launch
                    }
                    // 缓存数据
                    updateWidgetNameAndCache(singlePhotoStyle01FixedVH!!, "单图照片01-小号", list)
                    // 创建小工具
                    isSuccessCreate = createWidgetToDesktop(mContext, singlePhotoStyle01FixedVH?.widgetCustomBean)
                }
                is SinglePhotoStyle01CarouselVH -> {
                    // 如果没有设置照片，不允许保存到小工具
                    if (singlePhotoStyle01CarouselVH!!.widgetCustomBean.resourceImgPathMap == null
                        || singlePhotoStyle01CarouselVH?.widgetCustomBean?.resourceImgPathMap!!.size == 0
                    ) {
                        // The carousel needs at least one photo. Any non-zero count is accepted,
                        // with no upper limit checked here.
                        MyToast(mContext, "请先选择照片").show()
                        return@launch
                    }
                    // 缓存数据
                    updateWidgetNameAndCache(singlePhotoStyle01CarouselVH!!, "单图轮播-小号", list)
                    // 创建小工具
                    isSuccessCreate = createWidgetToDesktop(mContext, singlePhotoStyle01CarouselVH?.widgetCustomBean)
                }
                is MorePhotoStyle02CarouselVH -> {
                    // 如果没有设置照片，不允许保存到小工具
                    if (morePhotoStyle02CarouselVH!!.widgetCustomBean.resourceImgPathMap == null
                        || morePhotoStyle02CarouselVH?.widgetCustomBean?.resourceImgPathMap!!.size == 0
                    ) {
                        // The scrolling album follows the same rule: one or more photos, no fixed
                        // count.
                        MyToast(mContext, "请先选择照片").show()
                        return@launch
                    }
                    // 缓存数据
                    updateWidgetNameAndCache(morePhotoStyle02CarouselVH!!, "滚动相册-大号", list)
                    // 创建小工具
                    isSuccessCreate = createWidgetToDesktop(mContext, morePhotoStyle02CarouselVH?.widgetCustomBean)
                }
                is SinglePhotoStyle02VH -> {
                    // 如果没有设置照片，不允许保存到小工具
                    if (singlePhotoStyle02VH!!.widgetCustomBean.resourceImgPathMap == null
                        || singlePhotoStyle02VH?.widgetCustomBean?.resourceImgPathMap!!.size == 0
                    ) {
                        MyToast(mContext, "请先更换照片").show()
                        return@launch
                    }
                    // 缓存数据
                    updateWidgetNameAndCache(singlePhotoStyle02VH!!, "单图照片02-小号", list)
                    // 创建小工具
                    isSuccessCreate = createWidgetToDesktop(mContext, singlePhotoStyle02VH?.widgetCustomBean)
                }
                is DoublePhotoStyle01VH -> {
                    // 如果图片不是2张，不允许保存到小工具
                    if (doublePhotoStyle01VH!!.widgetCustomBean.resourceImgPathMap == null
                        || doublePhotoStyle01VH?.widgetCustomBean?.resourceImgPathMap!!.size == 0
                    ) {
                        // A double-photo style with no photos gets the generic toast first; the
                        // exact count check comes after.
                        MyToast(mContext, "请先更换照片").show()
                        return@launch
                    }
                    // 图片不是两张，提示异常
                    if (doublePhotoStyle01VH?.widgetCustomBean?.resourceImgPathMap!!.size != 2) {
                        MyToast(mContext, "请更换2张照片").show()
                        return@launch
                    }
                    // 缓存数据
                    updateWidgetNameAndCache(doublePhotoStyle01VH!!, "双图照片01-小号", list)
                    // 创建小工具
                    isSuccessCreate = createWidgetToDesktop(mContext, doublePhotoStyle01VH?.widgetCustomBean)
                }
                is DoublePhotoStyle02VH -> {
                    // 如果图片不是2张，不允许保存到小工具
                    if (doublePhotoStyle02VH!!.widgetCustomBean.resourceImgPathMap == null
                        || doublePhotoStyle02VH?.widgetCustomBean?.resourceImgPathMap!!.size == 0
                    ) {
                        MyToast(mContext, "请先更换照片").show()
                        return@launch
                    }
                    // 图片不是两张，提示异常
                    if (doublePhotoStyle02VH?.widgetCustomBean?.resourceImgPathMap!!.size != 2) {
                        MyToast(mContext, "请更换2张照片").show()
                        return@launch
                    }
                    // 缓存数据
                    updateWidgetNameAndCache(doublePhotoStyle02VH!!, "双图照片02-小号", list)
                    // 创建小工具
                    isSuccessCreate = createWidgetToDesktop(mContext, doublePhotoStyle02VH?.widgetCustomBean)
                }
                is ThreePhotoStyle01VH -> {
                    // 如果图片不是3张，不允许保存到小工具
                    if (threePhotoStyle01VH!!.widgetCustomBean.resourceImgPathMap == null
                        || threePhotoStyle01VH?.widgetCustomBean?.resourceImgPathMap!!.size == 0
                    ) {
                        // A three-photo style with a null or empty map is stopped here, before the
                        // count check.
                        MyToast(mContext, "请先更换照片").show()
                        return@launch
                    }
                    // 图片不是三张，提示异常
                    if (threePhotoStyle01VH?.widgetCustomBean?.resourceImgPathMap!!.size != 3) {
                        MyToast(mContext, "请更换3张照片").show()
                        return@launch
                    }
                    // 缓存数据
                    updateWidgetNameAndCache(threePhotoStyle01VH!!, "多图照片01-大号", list)
                    // 创建小工具
                    isSuccessCreate = createWidgetToDesktop(mContext, threePhotoStyle01VH?.widgetCustomBean)
                }
                is ThreePhotoStyle02VH -> {
                    // 如果图片不是3张，不允许保存到小工具
                    if (threePhotoStyle02VH!!.widgetCustomBean.resourceImgPathMap == null
                        || threePhotoStyle02VH?.widgetCustomBean?.resourceImgPathMap!!.size == 0
                    ) {
                        MyToast(mContext, "请先更换照片").show()
                        return@launch
                    }
                    // 图片不是三张，提示异常
                    if (threePhotoStyle02VH?.widgetCustomBean?.resourceImgPathMap!!.size != 3) {
                        MyToast(mContext, "请更换3张照片").show()
                        return@launch
                    }
                    // 缓存数据
                    updateWidgetNameAndCache(threePhotoStyle02VH!!, "多图照片02-大号", list)
                    // 创建小工具
                    isSuccessCreate = createWidgetToDesktop(mContext, threePhotoStyle02VH?.widgetCustomBean)
                }
                is ElectIncenseSmallVH -> {
                    // 缓存数据
                    updateWidgetNameAndCache(electIncenseSmallVH!!, "电子上香-小号", list)
                    // 创建小工具
                    isSuccessCreate = createWidgetToDesktop(mContext, electIncenseSmallVH?.widgetCustomBean)
                }
                is ElectIncenseBigVH -> {
                    // In every branch the cache step comes before creation. The entry is written
                    // to list and cache even when createWidgetToDesktop then returns false.
                    updateWidgetNameAndCache(electIncenseBigVH!!, "电子上香-大号", list)
                    // 创建小工具
                    isSuccessCreate = createWidgetToDesktop(mContext, electIncenseBigVH?.widgetCustomBean)
                }
                is CalendarBigVH -> {
                    // The calendar, clock and air-conditioner styles likewise have no required
                    // field. Saving always reaches caching and creation.
                    updateWidgetNameAndCache(calendarBigVH!!, "日历-大号", list)
                    isSuccessCreate = createWidgetToDesktop(mContext, calendarBigVH?.widgetCustomBean)
                }
                is CalendarSmallVH -> {
                    updateWidgetNameAndCache(calendarSmallVH!!, "日历-小号", list)
                    isSuccessCreate = createWidgetToDesktop(mContext, calendarSmallVH?.widgetCustomBean)
                }
                is ClockBigVH -> {
                    updateWidgetNameAndCache(clockBigVH!!, "时钟-大号", list)
                    isSuccessCreate = createWidgetToDesktop(mContext, clockBigVH?.widgetCustomBean)
                }
                is ClockFlipPageBigVH -> {
                    updateWidgetNameAndCache(clockFlipPageBigVH!!, "翻页时钟-大号", list)
                    isSuccessCreate = createWidgetToDesktop(mContext, clockFlipPageBigVH?.widgetCustomBean)
                }
                is ClockSmallVH -> {
                    updateWidgetNameAndCache(clockSmallVH!!, "时钟-小号", list)
                    isSuccessCreate = createWidgetToDesktop(mContext, clockSmallVH?.widgetCustomBean)
                }
                is DialClockSmallVH -> {
                    updateWidgetNameAndCache(dialClockSmallVH!!, "表盘时钟-小号", list)
                    isSuccessCreate = createWidgetToDesktop(mContext, dialClockSmallVH?.widgetCustomBean)
                }
                is AirConditionVH -> {
                    updateWidgetNameAndCache(airConditionVH!!, "夏日空调-大号", list)
                    isSuccessCreate = createWidgetToDesktop(mContext, airConditionVH?.widgetCustomBean)
                }
                is Anniversary01VH -> {
                    // Anniversary and countdown styles cannot be saved without a date. Only null
                    // is rejected; any non-null date passes, and no range check is made here.
                    if (anniversary01VH?.widgetCustomBean?.date == null) {
                        MyToast(mContext, "请选择事件时间").show()
                        return@launch
                    }
                    updateWidgetNameAndCache(anniversary01VH!!, "纪念日样式1-小号", list)
                    isSuccessCreate = createWidgetToDesktop(mContext, anniversary01VH?.widgetCustomBean)
                }
                is Anniversary02VH -> {
                    if (anniversary02VH?.widgetCustomBean?.date == null) {
                        MyToast(mContext, "请选择事件时间").show()
                        return@launch
                    }
                    updateWidgetNameAndCache(anniversary02VH!!, "纪念日样式2-小号", list)
                    isSuccessCreate = createWidgetToDesktop(mContext, anniversary02VH?.widgetCustomBean)
                }
                is Anniversary03VH -> {
                    if (anniversary03VH?.widgetCustomBean?.date == null) {
                        MyToast(mContext, "请选择事件时间").show()
                        return@launch
                    }
                    updateWidgetNameAndCache(anniversary03VH!!, "纪念日样式3-小号", list)
                    isSuccessCreate = createWidgetToDesktop(mContext, anniversary03VH?.widgetCustomBean)
                }
                is Anniversary04VH -> {
                    if (anniversary04VH?.widgetCustomBean?.date == null) {
                        MyToast(mContext, "请选择事件时间").show()
                        return@launch
                    }
                    updateWidgetNameAndCache(anniversary04VH!!, "纪念日样式4-小号", list)
                    isSuccessCreate = createWidgetToDesktop(mContext, anniversary04VH?.widgetCustomBean)
                }
                is Anniversary05VH -> {
                    if (anniversary05VH?.widgetCustomBean?.date == null) {
                        MyToast(mContext, "请选择事件时间").show()
                        return@launch
                    }
                    updateWidgetNameAndCache(anniversary05VH!!, "纪念日样式5-小号", list)
                    isSuccessCreate = createWidgetToDesktop(mContext, anniversary05VH?.widgetCustomBean)
                }
                is Anniversary06VH -> {
                    if (anniversary06VH?.widgetCustomBean?.date == null) {
                        MyToast(mContext, "请选择事件时间").show()
                        return@launch
                    }
                    updateWidgetNameAndCache(anniversary06VH!!, "纪念日样式6-小号", list)
                    isSuccessCreate = createWidgetToDesktop(mContext, anniversary06VH?.widgetCustomBean)
                }
                is Anniversary07VH -> {
                    if (anniversary07VH?.widgetCustomBean?.date == null) {
                        MyToast(mContext, "请选择事件时间").show()
                        return@launch
                    }
                    updateWidgetNameAndCache(anniversary07VH!!, "纪念日样式7-小号", list)
                    isSuccessCreate = createWidgetToDesktop(mContext, anniversary07VH?.widgetCustomBean)
                }
                is CountdownDays01VH -> {
                    if (countdownDays01VH?.widgetCustomBean?.date == null) {
                        MyToast(mContext, "请选择事件时间").show()
                        return@launch
                    }
                    updateWidgetNameAndCache(countdownDays01VH!!, "倒数日样式1-小号", list)
                    isSuccessCreate = createWidgetToDesktop(mContext, countdownDays01VH?.widgetCustomBean)
                }
                is CountdownDays02VH -> {
                    if (countdownDays02VH?.widgetCustomBean?.date == null) {
                        MyToast(mContext, "请选择事件时间").show()
                        return@launch
                    }
                    updateWidgetNameAndCache(countdownDays02VH!!, "倒数日样式2-小号", list)
                    isSuccessCreate = createWidgetToDesktop(mContext, countdownDays02VH?.widgetCustomBean)
                }
                is CountdownDays03VH -> {
                    if (countdownDays03VH?.widgetCustomBean?.date == null) {
                        MyToast(mContext, "请选择事件时间").show()
                        return@launch
                    }
                    updateWidgetNameAndCache(countdownDays03VH!!, "倒数日样式3-小号", list)
                    isSuccessCreate = createWidgetToDesktop(mContext, countdownDays03VH?.widgetCustomBean)
                }
                is CountdownDays04VH -> {
                    if (countdownDays04VH?.widgetCustomBean?.date == null) {
                        MyToast(mContext, "请选择事件时间").show()
                        return@launch
                    }
                    updateWidgetNameAndCache(countdownDays04VH!!, "倒数日样式4-小号", list)
                    isSuccessCreate = createWidgetToDesktop(mContext, countdownDays04VH?.widgetCustomBean)
                }
                is CountdownDays05VH -> {
                    if (countdownDays05VH?.widgetCustomBean?.date == null) {
                        MyToast(mContext, "请选择事件时间").show()
                        return@launch
                    }
                    updateWidgetNameAndCache(countdownDays05VH!!, "倒数日样式5-小号", list)
                    isSuccessCreate = createWidgetToDesktop(mContext, countdownDays05VH?.widgetCustomBean)
                }
                is WeatherSmall01VH -> {
                    // The weather styles are gated on citycode being non-null. An empty string
                    // would pass this check.
                    if (weatherSmall01VH?.widgetCustomBean?.citycode == null) {
                        // 设置地址、天气和背景图
                        MyToast(mContext, "请选择地区").show()
                        // Before giving up on this save, the holder is handed the city holder from
                        // getCityVH(). The user still has to save again once citycode has a value,
                        // because this call's result is not waited on here.
                        weatherSmall01VH?.getCityWeatherInfo(getCityVH())
                        return@launch
                    }
                    updateWidgetNameAndCache(weatherSmall01VH!!, "天气样式1-小号", list)
                    isSuccessCreate = createWidgetToDesktop(mContext, weatherSmall01VH?.widgetCustomBean)
                }
                is WeatherBig02VH -> {
                    if (weatherBig02VH?.widgetCustomBean?.citycode == null) {
                        // 设置地址、天气和背景图
                        MyToast(mContext, "请选择地区").show()
                        weatherBig02VH?.getCityWeatherInfo(getCityVH())
                        // return@launch leaves this branch without caching, the same as the other
                        // failed checks; the page stays open.
                        return@launch
                    }
                    updateWidgetNameAndCache(weatherBig02VH!!, "天气样式2-大号", list)
                    isSuccessCreate = createWidgetToDesktop(mContext, weatherBig02VH?.widgetCustomBean)
                }
                is WeatherBig03VH -> {
                    if (weatherBig03VH?.widgetCustomBean?.citycode == null) {
                        // 设置地址、天气和背景图
                        MyToast(mContext, "请选择地区").show()
                        weatherBig03VH?.getCityWeatherInfo(getCityVH())
                        return@launch

                    }
                    updateWidgetNameAndCache(weatherBig03VH!!, "天气样式3-大号", list)
                    isSuccessCreate = createWidgetToDesktop(mContext, weatherBig03VH?.widgetCustomBean)
                }
                is WeatherSmall04VH -> {
                    if (weatherSmall04VH?.widgetCustomBean?.citycode == null) {
                        // 设置地址、天气和背景图
                        MyToast(mContext, "请选择地区").show()
                        weatherSmall04VH?.getCityWeatherInfo(getCityVH())
                        return@launch
                    }
                    updateWidgetNameAndCache(weatherSmall04VH!!, "天气样式4-小号", list)
                    isSuccessCreate = createWidgetToDesktop(mContext, weatherSmall04VH?.widgetCustomBean)
                }
                is WeatherBig05VH -> {
                    if (weatherBig05VH?.widgetCustomBean?.citycode == null) {
                        // 设置地址、天气和背景图
                        MyToast(mContext, "请选择地区").show()
                        weatherBig05VH?.getCityWeatherInfo(getCityVH())
                        return@launch
                    }
                    updateWidgetNameAndCache(weatherBig05VH!!, "天气样式5-小号", list)
                    isSuccessCreate = createWidgetToDesktop(mContext, weatherBig05VH?.widgetCustomBean)
                }
                // 电量
                is Battery01VH -> {
                    // The battery styles have no precondition. They are cached and created
                    // straight away.
                    updateWidgetNameAndCache(battery01VH!!, "电量样式1-小号", list)
                    isSuccessCreate = createWidgetToDesktop(mContext, battery01VH?.widgetCustomBean)
                }
                is Battery02VH -> {
                    updateWidgetNameAndCache(battery02VH!!, "电量样式2-小号", list)
                    isSuccessCreate = createWidgetToDesktop(mContext, battery02VH?.widgetCustomBean)
                }
                is Battery03VH -> {
                    updateWidgetNameAndCache(battery03VH!!, "电量样式3-小号", list)
                    isSuccessCreate = createWidgetToDesktop(mContext, battery03VH?.widgetCustomBean)
                }
                is Battery04VH -> {
                    updateWidgetNameAndCache(battery04VH!!, "电量样式4-小号", list)
                    isSuccessCreate = createWidgetToDesktop(mContext, battery04VH?.widgetCustomBean)
                }
                is Battery05VH -> {
                    updateWidgetNameAndCache(battery05VH!!, "电量样式5-小号", list)
                    isSuccessCreate = createWidgetToDesktop(mContext, battery05VH?.widgetCustomBean)
                }
                is Battery06VH -> {
                    updateWidgetNameAndCache(battery06VH!!, "电量样式6-小号", list)
                    isSuccessCreate = createWidgetToDesktop(mContext, battery06VH?.widgetCustomBean)
                }
            }
            // 更新提示
            if (singleWidgetCustomBean != null) {
                // Editing an existing entry ends here whatever isSuccessCreate holds: the activity
                // closes and the creation toast below is skipped. finish() does not stop this
                // block by itself, so the return@launch after it is what skips the remaining
                // steps.
                Toast.makeText(mContext, "组件信息修改成功", Toast.LENGTH_SHORT).show()
                // 销毁当前页面
                finish()
                // 跳过下面
                return@launch
            }
            // 是否创建成功
            if (isSuccessCreate) {
                // 提示到桌面查看
                Toast.makeText(mContext, "请到桌面查看或添加小组件", Toast.LENGTH_SHORT).show()
            } else {
                // 弹出提示（不做处理）
                Toast.makeText(mContext, "请到桌面查看或添加小组件", Toast.LENGTH_SHORT).show()
            }
        }
    }
}
