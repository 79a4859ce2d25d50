package com.norrezo.magic.deskComponent.view

import android.util.Log
import com.norrezo.magic.base.BaseActivity
import com.norrezo.magic.databinding.ActivityWidgetCustomBinding
import com.norrezo.magic.databinding.ItemAirConditionWidgetBinding
import com.norrezo.magic.databinding.ItemAnniversary01WidgetBinding
import com.norrezo.magic.databinding.ItemAnniversary02WidgetBinding
import com.norrezo.magic.databinding.ItemAnniversary03WidgetBinding
import com.norrezo.magic.databinding.ItemAnniversary04WidgetBinding
import com.norrezo.magic.databinding.ItemAnniversary05WidgetBinding
import com.norrezo.magic.databinding.ItemAnniversary06WidgetBinding
import com.norrezo.magic.databinding.ItemAnniversary07WidgetBinding
import com.norrezo.magic.databinding.ItemAnswerBookWidgetBinding
import com.norrezo.magic.databinding.ItemBattery01WidgetBinding
import com.norrezo.magic.databinding.ItemBattery02WidgetBinding
import com.norrezo.magic.databinding.ItemBattery03WidgetBinding
import com.norrezo.magic.databinding.ItemBattery04WidgetBinding
import com.norrezo.magic.databinding.ItemBattery05WidgetBinding
import com.norrezo.magic.databinding.ItemBattery06WidgetBinding
import com.norrezo.magic.databinding.ItemCalendar2x2WidgetBinding
import com.norrezo.magic.databinding.ItemCalendar2x4WidgetBinding
import com.norrezo.magic.databinding.ItemClock2x2WidgetBinding
import com.norrezo.magic.databinding.ItemClock2x4WidgetBinding
import com.norrezo.magic.databinding.ItemClockFlipPageBigWidgetBinding
import com.norrezo.magic.databinding.ItemCountdownDays01WidgetBinding
import com.norrezo.magic.databinding.ItemCountdownDays02WidgetBinding
import com.norrezo.magic.databinding.ItemCountdownDays03WidgetBinding
import com.norrezo.magic.databinding.ItemCountdownDays04WidgetBinding
import com.norrezo.magic.databinding.ItemCountdownDays05WidgetBinding
import com.norrezo.magic.databinding.ItemDialClock2x2WidgetBinding
import com.norrezo.magic.databinding.ItemDoublePhoto01WidgetBinding
import com.norrezo.magic.databinding.ItemDoublePhoto02WidgetBinding
import com.norrezo.magic.databinding.ItemElectIncenseBigWidgetBinding
import com.norrezo.magic.databinding.ItemElectIncenseSmallWidgetBinding
import com.norrezo.magic.databinding.ItemFanWidgetBinding
import com.norrezo.magic.databinding.ItemFortunaCharmsWidgetBinding
import com.norrezo.magic.databinding.ItemFortunaWoodenFishWidgetBinding
import com.norrezo.magic.databinding.ItemLotteryWidgetBinding
import com.norrezo.magic.databinding.ItemMorePhoto02CarouselWidgetBinding
import com.norrezo.magic.databinding.ItemSinglePhoto01CarouselWidgetBinding
import com.norrezo.magic.databinding.ItemSinglePhoto01FixedWidgetBinding
import com.norrezo.magic.databinding.ItemSinglePhoto02WidgetBinding
import com.norrezo.magic.databinding.ItemThreePhoto01WidgetBinding
import com.norrezo.magic.databinding.ItemThreePhoto02WidgetBinding
import com.norrezo.magic.databinding.ItemWeatherBig02WidgetBinding
import com.norrezo.magic.databinding.ItemWeatherBig03WidgetBinding
import com.norrezo.magic.databinding.ItemWeatherBig05WidgetBinding
import com.norrezo.magic.databinding.ItemWeatherSmall01WidgetBinding
import com.norrezo.magic.databinding.ItemWeatherSmall04WidgetBinding
import com.norrezo.magic.databinding.ItemWoodenFishWidgetBinding
import com.norrezo.magic.databinding.ItemWorkerCalendarBigWidgetBinding
import com.norrezo.magic.databinding.ItemWorkerCalendarSmallWidgetBinding
import com.norrezo.magic.deskComponent.adapter.BannerWidgetAdapter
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
import com.norrezo.magic.deskComponent.bean.WidgetsBean
import com.norrezo.magic.deskComponent.configure.WidgetCustomBean
import com.norrezo.magic.util.AbScreenUtils
import com.youth.banner.indicator.CircleIndicator
import com.youth.banner.listener.OnPageChangeListener

/**
 * Lets the user pick one widget style from a horizontal banner of preview holders, one per
 * supported style code. The page the user selects is handed to loadCustomVH.
 */
class WidgetCustomActivity : BaseActivity() {

    /**
     * Defaults to an empty string, so neither gallery branch in loadWidgetVHItem matches until a
     * "2x2" or "2x4" value is assigned. Null behaves the same way.
     */
    private var sizeType: String? = ""
    /**
     * Saved customization for the single-widget case. initWidgetVHList applies it only when
     * exactly one holder was built; with two or more it is ignored.
     */
    private var singleWidgetCustomBean: WidgetCustomBean? = null
    private lateinit var binding: ActivityWidgetCustomBinding
    /**
     * Each of these fields holds the most recent holder built for its style code. If the input
     * list repeats a code, the field is overwritten, but every holder built stays in the returned
     * list.
     */
    private var countdownDays01VH: CountdownDays01VH? = null
    private var anniversary01VH: Anniversary01VH? = null
    private var anniversary02VH: Anniversary02VH? = null
    private var anniversary07VH: Anniversary07VH? = null
    private var anniversary03VH: Anniversary03VH? = null
    private var anniversary04VH: Anniversary04VH? = null
    private var anniversary05VH: Anniversary05VH? = null
    private var anniversary06VH: Anniversary06VH? = null
    private var weatherSmall01VH: WeatherSmall01VH? = null
    private var weatherSmall04VH: WeatherSmall04VH? = null
    private var weatherBig02VH: WeatherBig02VH? = null
    private var weatherBig03VH: WeatherBig03VH? = null
    private var weatherBig05VH: WeatherBig05VH? = null
    private var airConditionVH: AirConditionVH? = null
    private var answerBookVH: AnswerBookVH? = null
    private var calendarBigVH: CalendarBigVH? = null
    private var clockBigVH: ClockBigVH? = null
    private var doublePhotoStyle01VH: DoublePhotoStyle01VH? = null
    private var electIncenseBigVH: ElectIncenseBigVH? = null
    private var electIncenseSmallVH: ElectIncenseSmallVH? = null
    private var fanVH: FanVH? = null
    private var clockFlipPageBigVH: ClockFlipPageBigVH? = null
    private var fortunaWoodenFishVH: FortunaWoodenFishVH? = null
    private var fortuneCharmsVH: FortuneCharmsVH? = null
    private var lotteryVH: LotteryVH? = null
    private var woodenFishVH: WoodenFishVH? = null
    private var workerCalendarBigVH: WorkerCalendarBigVH? = null
    private var workerCalendarSmallVH: WorkerCalendarSmallVH? = null
    private var clockSmallVH: ClockSmallVH? = null
    private var dialClockSmallVH: DialClockSmallVH? = null
    private var singlePhotoStyle02VH: SinglePhotoStyle02VH? = null
    private var doublePhotoStyle02VH: DoublePhotoStyle02VH? = null
    private var threePhotoStyle02VH: ThreePhotoStyle02VH? = null
    private var singlePhotoStyle01CarouselVH: SinglePhotoStyle01CarouselVH? = null
    private var morePhotoStyle02CarouselVH: MorePhotoStyle02CarouselVH? = null
    private var calendarSmallVH: CalendarSmallVH? = null
    private var singlePhotoStyle01FixedVH: SinglePhotoStyle01FixedVH? = null
    private var threePhotoStyle01VH: ThreePhotoStyle01VH? = null

    private var countdownDays02VH: CountdownDays02VH? = null
    private var countdownDays03VH: CountdownDays03VH? = null
    private var countdownDays04VH: CountdownDays04VH? = null
    private var countdownDays05VH: CountdownDays05VH? = null

    private var battery01VH: Battery01VH? = null
    private var battery02VH: Battery02VH? = null
    private var battery03VH: Battery03VH? = null
    private var battery04VH: Battery04VH? = null
    private var battery05VH: Battery05VH? = null
    private var battery06VH: Battery06VH? = null

    /**
     * Builds one preview holder per entry, in the order of widgetBeanList, not in style-code
     * order. Codes with no branch are skipped silently, so the result can be shorter than the
     * input and its indices need not match the input's indices. An empty input gives an empty
     * list.
     */
    private fun initWidgetVHList(widgetBeanList: ArrayList<WidgetsBean>): List<BaseWidgetVH> {
        // This list is what the banner adapter and onPageSelected index into, so its order is the
        // page order.
        val datas: MutableList<BaseWidgetVH> = java.util.ArrayList()
        for (i in widgetBeanList.indices) {
            val widgetsBean = widgetBeanList[i]
            val componentStyleCode = widgetsBean.componentStyleCode
            // Matching is by exact string, so a code must be the three-digit, zero-padded form.
            // For example, "1" or "01" matches no branch and produces no page.
            when (componentStyleCode) {
                "001" -> {
                    // Every layout is inflated with the banner as parent and attachToRoot false.
                    // The parent supplies layout params, and the banner adapter attaches the view
                    // itself; attaching here as well would add the view twice.
                    val itemAirConditionWidgetBinding =
                        ItemAirConditionWidgetBinding.inflate(
                            mLayoutInflater,
                            binding.bannerWidget,
                            false
                        )
                    airConditionVH = AirConditionVH(this, null, itemAirConditionWidgetBinding)
                    // Only the interactive widgets set an action hint; display-only styles such as
                    // the calendars and clocks leave it unset.
                    airConditionVH?.setActionInfo("点击组件可打开或关闭空调")
                    // Copies the entry's userRange onto the holder's own bean. If the holder has
                    // no widgetCustomBean, the safe call skips the assignment silently. The bean
                    // may later be replaced by the saved one below, which drops this value.
                    airConditionVH?.widgetCustomBean?.userRange = widgetsBean.userRange
                    // The field was assigned on the line above in the same branch, so !! cannot
                    // meet a null here.
                    datas.add(airConditionVH!!)
                }
                "002" -> {
                    val itemAnswerBookWidgetBinding =
                        ItemAnswerBookWidgetBinding.inflate(
                            mLayoutInflater,
                            binding.bannerWidget,
                            false
                        )
                    answerBookVH = AnswerBookVH(this, null, itemAnswerBookWidgetBinding)
                    answerBookVH?.setActionInfo("点击组件获得答案")
                    answerBookVH?.widgetCustomBean?.userRange = widgetsBean.userRange
                    datas.add(answerBookVH!!)
                }
                "003" -> {
                    // Code "003" uses the 2x4 calendar layout; "025" further down uses the 2x2
                    // one.
                    val itemCalendarBigWidgetBinding =
                        ItemCalendar2x4WidgetBinding.inflate(
                            mLayoutInflater,
                            binding.bannerWidget,
                            false
                        )
                    calendarBigVH = CalendarBigVH(this, null, itemCalendarBigWidgetBinding)
                    calendarBigVH?.widgetCustomBean?.userRange = widgetsBean.userRange
                    datas.add(calendarBigVH!!)
                }
                "004" -> {
                    // Code "004" uses the 2x4 clock layout; "018" and "019" use 2x2 layouts.
                    val itemClockBigWidgetBinding =
                        ItemClock2x4WidgetBinding.inflate(
                            mLayoutInflater,
                            binding.bannerWidget,
                            false
                        )
                    clockBigVH = ClockBigVH(this, null, itemClockBigWidgetBinding)
                    clockBigVH?.widgetCustomBean?.userRange = widgetsBean.userRange
                    datas.add(clockBigVH!!)
                }
                "005" -> {
                    val itemDoublePhotoStyle01WidgetBinding =
                        ItemDoublePhoto01WidgetBinding.inflate(
                            mLayoutInflater,
                            binding.bannerWidget,
                            false
                        )
                    // Same pattern as the other branches: inflate, build the holder, copy
                    // userRange, add to the list.
                    doublePhotoStyle01VH =
                        DoublePhotoStyle01VH(this, null, itemDoublePhotoStyle01WidgetBinding)
                    doublePhotoStyle01VH?.widgetCustomBean?.userRange = widgetsBean.userRange
                    datas.add(doublePhotoStyle01VH!!)
                }
                "006" -> {
                    val itemElectIncenseBigWidgetBinding =
                        ItemElectIncenseBigWidgetBinding.inflate(
                            mLayoutInflater,
                            binding.bannerWidget,
                            false
                        )
                    electIncenseBigVH = ElectIncenseBigVH(this, null, itemElectIncenseBigWidgetBinding)
                    electIncenseBigVH?.setActionInfo("点击组件点燃或熄灭香")
                    electIncenseBigVH?.widgetCustomBean?.userRange = widgetsBean.userRange
                    datas.add(electIncenseBigVH!!)
                }
                "007" -> {
                    val itemElectIncenseSmallWidgetBinding =
                        ItemElectIncenseSmallWidgetBinding.inflate(
                            mLayoutInflater,
                            binding.bannerWidget,
                            false
                        )
                    electIncenseSmallVH = ElectIncenseSmallVH(this, null, itemElectIncenseSmallWidgetBinding)
                    electIncenseSmallVH?.setActionInfo("点击组件点燃或熄灭香")
                    electIncenseSmallVH?.widgetCustomBean?.userRange = widgetsBean.userRange
                    datas.add(electIncenseSmallVH!!)
                }
                "008" -> {
                    val itemFanWidgetBinding =
                        ItemFanWidgetBinding.inflate(
                            mLayoutInflater,
                            binding.bannerWidget,
                            false
                        )
                    fanVH = FanVH(this, null, itemFanWidgetBinding)
                    fanVH?.setActionInfo("点击组件停止或开启转动")
                    fanVH?.widgetCustomBean?.userRange = widgetsBean.userRange
                    datas.add(fanVH!!)
                }
                "009" -> {
                    val itemClockFlipPageBigWidgetBinding =
                        ItemClockFlipPageBigWidgetBinding.inflate(
                            mLayoutInflater,
                            binding.bannerWidget,
                            false
                        )
                    clockFlipPageBigVH = ClockFlipPageBigVH(this, null, itemClockFlipPageBigWidgetBinding)
                    clockFlipPageBigVH?.widgetCustomBean?.userRange = widgetsBean.userRange
                    datas.add(clockFlipPageBigVH!!)
                }
                "010" -> {
                    val itemFortunaWoodenFishWidgetBinding =
                        ItemFortunaWoodenFishWidgetBinding.inflate(
                            mLayoutInflater,
                            binding.bannerWidget,
                            false
                        )
                    fortunaWoodenFishVH = FortunaWoodenFishVH(this, null, itemFortunaWoodenFishWidgetBinding)
                    fortunaWoodenFishVH?.setActionInfo("点击组件敲击木鱼")
                    fortunaWoodenFishVH?.widgetCustomBean?.userRange = widgetsBean.userRange
                    datas.add(fortunaWoodenFishVH!!)
                }
                "011" -> {
                    val itemFortuneCharmsWidgetBinding =
                        ItemFortunaCharmsWidgetBinding.inflate(
                            mLayoutInflater,
                            binding.bannerWidget,
                            false
                        )
                    fortuneCharmsVH = FortuneCharmsVH(this, null, itemFortuneCharmsWidgetBinding)
                    fortuneCharmsVH?.widgetCustomBean?.userRange = widgetsBean.userRange
                    datas.add(fortuneCharmsVH!!)
                }
                "012" -> {
                    val itemLotteryWidgetBinding =
                        ItemLotteryWidgetBinding.inflate(
                            mLayoutInflater,
                            binding.bannerWidget,
                            false
                        )
                    lotteryVH = LotteryVH(this, null, itemLotteryWidgetBinding)
                    lotteryVH?.setActionInfo("点击组件开始抽签")
                    lotteryVH?.widgetCustomBean?.userRange = widgetsBean.userRange
                    datas.add(lotteryVH!!)
                }
                "013" -> {
                    // Codes "013" and "014" reuse the local name itemFixedPhotoWidgetBinding. Each
                    // lives only inside its own branch block, so the two do not clash.
                    val itemFixedPhotoWidgetBinding = ItemSinglePhoto01FixedWidgetBinding.inflate(
                        mLayoutInflater,
                        binding.bannerWidget,
                        false
                    )
                    singlePhotoStyle01FixedVH = SinglePhotoStyle01FixedVH(this, null, itemFixedPhotoWidgetBinding)
                    singlePhotoStyle01FixedVH?.widgetCustomBean?.userRange = widgetsBean.userRange
                    datas.add(singlePhotoStyle01FixedVH!!)
                }
                "014" -> {
                    val itemFixedPhotoWidgetBinding = ItemThreePhoto01WidgetBinding.inflate(
                        mLayoutInflater,
                        binding.bannerWidget,
                        false
                    )
                    threePhotoStyle01VH = ThreePhotoStyle01VH(this, null, itemFixedPhotoWidgetBinding)
                    threePhotoStyle01VH?.widgetCustomBean?.userRange = widgetsBean.userRange
                    datas.add(threePhotoStyle01VH!!)
                }
                "015" -> {
                    val itemWoodenFishWidgetBinding =
                        ItemWoodenFishWidgetBinding.inflate(
                            mLayoutInflater,
                            binding.bannerWidget,
                            false
                        )
                    woodenFishVH = WoodenFishVH(this, null, itemWoodenFishWidgetBinding)
                    woodenFishVH?.setActionInfo("点击组件敲击木鱼")
                    woodenFishVH?.widgetCustomBean?.userRange = widgetsBean.userRange
                    datas.add(woodenFishVH!!)
                }
                "016" -> {
                    val itemWorkerCalendarBigWidgetBinding =
                        ItemWorkerCalendarBigWidgetBinding.inflate(
                            mLayoutInflater,
                            binding.bannerWidget,
                            false
                        )
                    workerCalendarBigVH = WorkerCalendarBigVH(this, null, itemWorkerCalendarBigWidgetBinding)
                    workerCalendarBigVH?.widgetCustomBean?.userRange = widgetsBean.userRange
                    datas.add(workerCalendarBigVH!!)
                }
                "017" -> {
                    val itemWorkerCalendarSmallWidgetBinding =
                        ItemWorkerCalendarSmallWidgetBinding.inflate(
                            mLayoutInflater,
                            binding.bannerWidget,
                            false
                        )
                    workerCalendarSmallVH = WorkerCalendarSmallVH(this, null, itemWorkerCalendarSmallWidgetBinding)
                    workerCalendarSmallVH?.widgetCustomBean?.userRange = widgetsBean.userRange
                    datas.add(workerCalendarSmallVH!!)
                }
                "018" -> {
                    val itemClockSmallWidgetBinding =
                        ItemClock2x2WidgetBinding.inflate(
                            mLayoutInflater,
                            binding.bannerWidget,
                            false
                        )
                    clockSmallVH = ClockSmallVH(this, null, itemClockSmallWidgetBinding)
                    clockSmallVH?.widgetCustomBean?.userRange = widgetsBean.userRange
                    datas.add(clockSmallVH!!)
                }
                "019" -> {
                    val itemDialClockSmallWidgetBinding =
                        ItemDialClock2x2WidgetBinding.inflate(
                            mLayoutInflater,
                            binding.bannerWidget,
                            false
                        )
                    dialClockSmallVH = DialClockSmallVH(this, null, itemDialClockSmallWidgetBinding)
                    dialClockSmallVH?.widgetCustomBean?.userRange = widgetsBean.userRange
                    datas.add(dialClockSmallVH!!)
                }
                "020" -> {
                    val itemSinglePhotoStyle02WidgetBinding =
                        ItemSinglePhoto02WidgetBinding.inflate(
                            mLayoutInflater,
                            binding.bannerWidget,
                            false
                        )
                    singlePhotoStyle02VH = SinglePhotoStyle02VH(this, null, itemSinglePhotoStyle02WidgetBinding)
                    singlePhotoStyle02VH?.widgetCustomBean?.userRange = widgetsBean.userRange
                    datas.add(singlePhotoStyle02VH!!)
                }
                "021" -> {
                    val itemDoublePhotoStyle02WidgetBinding =
                        ItemDoublePhoto02WidgetBinding.inflate(
                            mLayoutInflater,
                            binding.bannerWidget,
                            false
                        )
                    doublePhotoStyle02VH = DoublePhotoStyle02VH(this, null, itemDoublePhotoStyle02WidgetBinding)
                    doublePhotoStyle02VH?.widgetCustomBean?.userRange = widgetsBean.userRange
                    datas.add(doublePhotoStyle02VH!!)
                }
                "022" -> {
                    val itemThreePhotoStyle02WidgetBinding =
                        ItemThreePhoto02WidgetBinding.inflate(
                            mLayoutInflater,
                            binding.bannerWidget,
                            false
                        )
                    threePhotoStyle02VH = ThreePhotoStyle02VH(this, null, itemThreePhotoStyle02WidgetBinding)
                    threePhotoStyle02VH?.widgetCustomBean?.userRange = widgetsBean.userRange
                    datas.add(threePhotoStyle02VH!!)
                }
                "023" -> {
                    val itemSinglePhotoStyle01CarouselWidgetBinding =
                        ItemSinglePhoto01CarouselWidgetBinding.inflate(
                            mLayoutInflater,
                            binding.bannerWidget,
                            false
                        )
                    singlePhotoStyle01CarouselVH =
                        SinglePhotoStyle01CarouselVH(this, null, itemSinglePhotoStyle01CarouselWidgetBinding)
                    singlePhotoStyle01CarouselVH?.widgetCustomBean?.userRange = widgetsBean.userRange
                    datas.add(singlePhotoStyle01CarouselVH!!)
                }
                "024" -> {
                    val itemMorePhotoStyle02CarouselWidgetBinding =
                        ItemMorePhoto02CarouselWidgetBinding.inflate(
                            mLayoutInflater,
                            binding.bannerWidget,
                            false
                        )
                    morePhotoStyle02CarouselVH =
                        MorePhotoStyle02CarouselVH(this, null, itemMorePhotoStyle02CarouselWidgetBinding)
                    morePhotoStyle02CarouselVH?.widgetCustomBean?.userRange = widgetsBean.userRange
                    datas.add(morePhotoStyle02CarouselVH!!)
                }
                "025" -> {
                    val itemCalendarSmallWidgetBinding =
                        ItemCalendar2x2WidgetBinding.inflate(
                            mLayoutInflater,
                            binding.bannerWidget,
                            false
                        )
                    calendarSmallVH = CalendarSmallVH(this, null, itemCalendarSmallWidgetBinding)
                    calendarSmallVH?.widgetCustomBean?.userRange = widgetsBean.userRange
                    datas.add(calendarSmallVH!!)
                }
                "026" -> {
                    val itemAnniversary001WidgetBinding =
                        ItemAnniversary01WidgetBinding.inflate(
                            mLayoutInflater,
                            binding.bannerWidget,
                            false
                        )
                    anniversary01VH = Anniversary01VH(this, null, itemAnniversary001WidgetBinding)
                    anniversary01VH?.widgetCustomBean?.userRange = widgetsBean.userRange
                    datas.add(anniversary01VH!!)
                }
                "027" -> {
                    val itemAnniversary02WidgetBinding =
                        ItemAnniversary02WidgetBinding.inflate(
                            mLayoutInflater,
                            binding.bannerWidget,
                            false
                        )
                    anniversary02VH = Anniversary02VH(this, null, itemAnniversary02WidgetBinding)
                    anniversary02VH?.widgetCustomBean?.userRange = widgetsBean.userRange
                    datas.add(anniversary02VH!!)
                }
                "028" -> {
                    val itemAnniversary03WidgetBinding =
                        ItemAnniversary03WidgetBinding.inflate(
                            mLayoutInflater,
                            binding.bannerWidget,
                            false
                        )
                    anniversary03VH = Anniversary03VH(this, null, itemAnniversary03WidgetBinding)
                    anniversary03VH?.widgetCustomBean?.userRange = widgetsBean.userRange
                    datas.add(anniversary03VH!!)
                }
                "029" -> {
                    val itemAnniversary04WidgetBinding =
                        ItemAnniversary04WidgetBinding.inflate(
                            mLayoutInflater,
                            binding.bannerWidget,
                            false
                        )
                    anniversary04VH = Anniversary04VH(this, null, itemAnniversary04WidgetBinding)
                    anniversary04VH?.widgetCustomBean?.userRange = widgetsBean.userRange
                    datas.add(anniversary04VH!!)
                }
                "030" -> {
                    // Code "030" inflates the first countdown-days layout and builds
                    // CountdownDays01VH; the later countdown styles are "036" to "039".
                    val itemWeatherSmallWidgetBinding =
                        ItemCountdownDays01WidgetBinding.inflate(
                            mLayoutInflater,
                            binding.bannerWidget,
                            false
                        )
                    countdownDays01VH = CountdownDays01VH(this, null, itemWeatherSmallWidgetBinding)
                    countdownDays01VH?.widgetCustomBean?.userRange = widgetsBean.userRange
                    datas.add(countdownDays01VH!!)
                }
                "031" -> {
                    // Weather styles are split across "031" to "035". Small and big layouts are
                    // interleaved rather than grouped by size.
                    val itemWeatherSmallWidget01Binding =
                        ItemWeatherSmall01WidgetBinding.inflate(
                            mLayoutInflater,
                            binding.bannerWidget,
                            false
                        )
                    weatherSmall01VH = WeatherSmall01VH(this, null, itemWeatherSmallWidget01Binding)
                    weatherSmall01VH?.widgetCustomBean?.userRange = widgetsBean.userRange
                    datas.add(weatherSmall01VH!!)
                }
                "032" -> {
                    val itemWeatherBigWidget02Binding =
                        ItemWeatherBig02WidgetBinding.inflate(
                            mLayoutInflater,
                            binding.bannerWidget,
                            false
                        )
                    weatherBig02VH = WeatherBig02VH(this, null, itemWeatherBigWidget02Binding)
                    weatherBig02VH?.widgetCustomBean?.userRange = widgetsBean.userRange
                    datas.add(weatherBig02VH!!)
                }
                "033" -> {
                    val itemWeatherBigWidgetBinding =
                        ItemWeatherBig03WidgetBinding.inflate(
                            mLayoutInflater,
                            binding.bannerWidget,
                            false
                        )
                    weatherBig03VH = WeatherBig03VH(this, null, itemWeatherBigWidgetBinding)
                    weatherBig03VH?.widgetCustomBean?.userRange = widgetsBean.userRange
                    datas.add(weatherBig03VH!!)
                }
                "034" -> {
                    val itemWeatherSmallWidget04Binding =
                        ItemWeatherSmall04WidgetBinding.inflate(
                            mLayoutInflater,
                            binding.bannerWidget,
                            false
                        )
                    weatherSmall04VH = WeatherSmall04VH(this, null, itemWeatherSmallWidget04Binding)
                    weatherSmall04VH?.widgetCustomBean?.userRange = widgetsBean.userRange
                    datas.add(weatherSmall04VH!!)
                }
                "035" -> {
                    val itemWeatherBigWidget03Binding =
                        ItemWeatherBig05WidgetBinding.inflate(
                            mLayoutInflater,
                            binding.bannerWidget,
                            false
                        )
                    weatherBig05VH = WeatherBig05VH(this, null, itemWeatherBigWidget03Binding)
                    weatherBig05VH?.widgetCustomBean?.userRange = widgetsBean.userRange
                    datas.add(weatherBig05VH!!)
                }
                "036" -> {
                    val itemCountdownDays02WidgetBinding =
                        ItemCountdownDays02WidgetBinding.inflate(
                            mLayoutInflater,
                            binding.bannerWidget,
                            false
                        )
                    countdownDays02VH = CountdownDays02VH(this, null, itemCountdownDays02WidgetBinding)
                    countdownDays02VH?.widgetCustomBean?.userRange = widgetsBean.userRange
                    datas.add(countdownDays02VH!!)
                }
                "037" -> {
                    val itemCountdownDays03WidgetBinding =
                        ItemCountdownDays03WidgetBinding.inflate(
                            mLayoutInflater,
                            binding.bannerWidget,
                            false
                        )
                    countdownDays03VH = CountdownDays03VH(this, null, itemCountdownDays03WidgetBinding)
                    countdownDays03VH?.widgetCustomBean?.userRange = widgetsBean.userRange
                    datas.add(countdownDays03VH!!)
                }
                "038" -> {
                    val itemCountdownDays04WidgetBinding =
                        ItemCountdownDays04WidgetBinding.inflate(
                            mLayoutInflater,
                            binding.bannerWidget,
                            false
                        )
                    countdownDays04VH = CountdownDays04VH(this, null, itemCountdownDays04WidgetBinding)
                    countdownDays04VH?.widgetCustomBean?.userRange = widgetsBean.userRange
                    datas.add(countdownDays04VH!!)
                }
                "039" -> {
                    val itemCountdownDays05WidgetBinding =
                        ItemCountdownDays05WidgetBinding.inflate(
                            mLayoutInflater,
                            binding.bannerWidget,
                            false
                        )
                    countdownDays05VH = CountdownDays05VH(this, null, itemCountdownDays05WidgetBinding)
                    countdownDays05VH?.widgetCustomBean?.userRange = widgetsBean.userRange
                    datas.add(countdownDays05VH!!)
                }
                "040" -> {
                    // Anniversary styles are "026" to "029" and then "040" to "042". Adding a
                    // style means adding both a branch here and its holder field above.
                    val itemAnniversary05WidgetBinding =
                        ItemAnniversary05WidgetBinding.inflate(
                            mLayoutInflater,
                            binding.bannerWidget,
                            false
                        )
                    anniversary05VH = Anniversary05VH(this, null, itemAnniversary05WidgetBinding)
                    anniversary05VH?.widgetCustomBean?.userRange = widgetsBean.userRange
                    datas.add(anniversary05VH!!)
                }
                "041" -> {
                    val itemAnniversary06WidgetBinding =
                        ItemAnniversary06WidgetBinding.inflate(
                            mLayoutInflater,
                            binding.bannerWidget,
                            false
                        )
                    anniversary06VH = Anniversary06VH(this, null, itemAnniversary06WidgetBinding)
                    anniversary06VH?.widgetCustomBean?.userRange = widgetsBean.userRange
                    datas.add(anniversary06VH!!)
                }
                "042" -> {
                    val itemAnniversary07WidgetBinding =
                        ItemAnniversary07WidgetBinding.inflate(
                            mLayoutInflater,
                            binding.bannerWidget,
                            false
                        )
                    anniversary07VH = Anniversary07VH(this, null, itemAnniversary07WidgetBinding)
                    anniversary07VH?.widgetCustomBean?.userRange = widgetsBean.userRange
                    datas.add(anniversary07VH!!)
                }
                "043" -> {
                    // Battery styles occupy "043" to "048", one branch per layout.
                    val itemBattery01WidgetBinding =
                        ItemBattery01WidgetBinding.inflate(
                            mLayoutInflater,
                            binding.bannerWidget,
                            false
                        )
                    battery01VH = Battery01VH(this, null, itemBattery01WidgetBinding)
                    battery01VH?.widgetCustomBean?.userRange = widgetsBean.userRange
                    datas.add(battery01VH!!)
                }
                "044" -> {
                    val itemBattery02WidgetBinding =
                        ItemBattery02WidgetBinding.inflate(
                            mLayoutInflater,
                            binding.bannerWidget,
                            false
                        )
                    battery02VH = Battery02VH(this, null, itemBattery02WidgetBinding)
                    battery02VH?.widgetCustomBean?.userRange = widgetsBean.userRange
                    datas.add(battery02VH!!)
                }
                "045" -> {
                    val itemBattery03WidgetBinding =
                        ItemBattery03WidgetBinding.inflate(
                            mLayoutInflater,
                            binding.bannerWidget,
                            false
                        )
                    battery03VH = Battery03VH(this, null, itemBattery03WidgetBinding)
                    battery03VH?.widgetCustomBean?.userRange = widgetsBean.userRange
                    datas.add(battery03VH!!)
                }
                "046" -> {
                    val itemBattery04WidgetBinding =
                        ItemBattery04WidgetBinding.inflate(
                            mLayoutInflater,
                            binding.bannerWidget,
                            false
                        )
                    battery04VH = Battery04VH(this, null, itemBattery04WidgetBinding)
                    battery04VH?.widgetCustomBean?.userRange = widgetsBean.userRange
                    datas.add(battery04VH!!)
                }
                "047" -> {
                    val itemBattery05WidgetBinding =
                        ItemBattery05WidgetBinding.inflate(
                            mLayoutInflater,
                            binding.bannerWidget,
                            false
                        )
                    battery05VH = Battery05VH(this, null, itemBattery05WidgetBinding)
                    battery05VH?.widgetCustomBean?.userRange = widgetsBean.userRange
                    datas.add(battery05VH!!)
                }
                "048" -> {
                    val itemBattery06WidgetBinding =
                        ItemBattery06WidgetBinding.inflate(
                            mLayoutInflater,
                            binding.bannerWidget,
                            false
                        )
                    battery06VH = Battery06VH(this, null, itemBattery06WidgetBinding)
                    battery06VH?.widgetCustomBean?.userRange = widgetsBean.userRange
                    datas.add(battery06VH!!)
                }
            }
        }

        //如果只有一个，且保存过组件信息，加载保存的组件信息
        val singleBean = singleWidgetCustomBean
        // Runs only after the loop, so it sees the final count. A list with one known code plus
        // any number of unknown ones still counts as size 1 and gets the saved bean.
        if (datas.size == 1 && singleBean != null) {
            // Replaces the whole bean on the only holder. The userRange copied during the loop is
            // therefore discarded, and the saved bean's own value is the one that remains.
            datas[0].widgetCustomBean = singleBean
            // Cleared so this holder keeps the saved bean applied above. Every other path leaves
            // the flag as the holder set it.
            datas[0].loadDefaultWidgetCustom = false
        }

        // Returns a read-only view type. The same list instance is given to the adapter and
        // captured by the page listener.
        return datas
    }

    /**
     * Configures the banner and attaches the built holders. It must run after initWidgetVHList,
     * because the listener indexes the list it receives.
     */
    private fun loadWidgetVHItem(widgetVHList: List<BaseWidgetVH>) {
        // A fresh indicator is created on each call. Calling this twice replaces the indicator but
        // adds a second page listener.
        binding.bannerWidget.setIndicator(CircleIndicator(this))
        // Only "2x2" and "2x4" get a gallery effect. Any other value, including the empty default,
        // leaves the banner's default paging.
        when (sizeType) {
            "2x2" -> {
                // Centres a page 177 units wide by splitting the remaining screen width between
                // the two sides. For example, a width of 360 gives (360 - 177) / 2 = 91; integer
                // division drops the odd unit. Widths below 177 give a negative value.
                val widthPadding = (AbScreenUtils.getScreenWidth(this, true) - 177) / 2
                // The arguments are the side width computed above, a 16-unit page margin, and a
                // 0.9 scale for neighbouring pages.
                binding.bannerWidget
                    .setBannerGalleryEffect(widthPadding, 16, 0.9f)
            }
            "2x4" -> {
                // 2x4 pages use a fixed 40-unit side width instead of a width derived from the
                // screen, with the same margin and scale as 2x2.
                binding.bannerWidget
                    .setBannerGalleryEffect(40, 16, 0.9f)
            }
        }
        // The adapter receives the same list that onPageSelected indexes, so adapter positions and
        // list indices must stay aligned.
        binding.bannerWidget.setAdapter(BannerWidgetAdapter(widgetVHList))
        // Only page selection is handled; scroll progress and scroll-state callbacks are left
        // empty.
        binding.bannerWidget.addOnPageChangeListener(object : OnPageChangeListener{
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {

            }

            // position is used directly as an index into widgetVHList. Any change that makes
            // adapter positions differ from list indices, such as filtering or reordering in the
            // adapter, would load the wrong holder or throw.
            override fun onPageSelected(position: Int) {
                // Hands the newly selected holder to the customization panel, so the settings
                // shown follow the visible page.
                loadCustomVH(widgetVHList[position])
                // Logs every selection under the activity tag at error level, with the position
                // only.
                Log.e(TAG, "onPageSelected: position = $position")
            }

            override fun onPageScrollStateChanged(state: Int) {

            }

        })
    }
}
