package com.norrezo.magic.deskComponent.view

import android.util.Log
import android.view.View
import com.norrezo.magic.base.BaseActivity
import com.norrezo.magic.databinding.ActivityWidgetCustomBinding
import com.norrezo.magic.deskComponent.adapter.BaseAdapter
import com.norrezo.magic.deskComponent.adapter.viewholder.base.BaseWidgetVH
import com.norrezo.magic.deskComponent.adapter.viewholder.customVH.BlankVH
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
import org.json.JSONObject

class WidgetCustomActivity : BaseActivity() {

    private lateinit var binding : ActivityWidgetCustomBinding
    /**
     * When non-null, this replaces widgetCustomBean.widgetColumnName in the view event sent by
     * loadCustomVH.
     */
    private var titleName : String? = null
    // 当前的 ViewHolder
    private var currentWidgetVH : BaseWidgetVH? = null

    /**
     * These fields hold one cached instance per widget type, all null at start. loadCustomVH only
     * reads them, so each must be assigned before that type is loaded, or its branch shows
     * nothing.
     */
    private var woodenFishVH : WoodenFishVH? = null
    private var fortunaWoodenFishVH: FortunaWoodenFishVH? = null
    private var fanVH: FanVH? = null
    private var lotteryVH : LotteryVH? = null
    private var answerBookVH: AnswerBookVH? = null
    private var clockSmallVH: ClockSmallVH? = null
    private var dialClockSmallVH: DialClockSmallVH? = null
    private var clockBigVH: ClockBigVH? = null
    private var clockFlipPageBigVH: ClockFlipPageBigVH? = null
    private var calendarBigVH: CalendarBigVH? = null
    private var calendarSmallVH: CalendarSmallVH? = null
    private var electIncenseSmallVH: ElectIncenseSmallVH? = null
    private var electIncenseBigVH: ElectIncenseBigVH? = null
    private var workerCalendarSmallVH: WorkerCalendarSmallVH? = null
    private var workerCalendarBigVH: WorkerCalendarBigVH? = null
    private var fortuneCharmsVH: FortuneCharmsVH? = null
    private var singlePhotoStyle01FixedVH: SinglePhotoStyle01FixedVH? = null
    private var singlePhotoStyle01CarouselVH: SinglePhotoStyle01CarouselVH? = null
    private var morePhotoStyle02CarouselVH: MorePhotoStyle02CarouselVH? = null
    private var singlePhotoStyle02VH: SinglePhotoStyle02VH? = null
    private var doublePhotoStyle01VH: DoublePhotoStyle01VH? = null
    private var doublePhotoStyle02VH: DoublePhotoStyle02VH? = null
    private var threePhotoStyle01VH: ThreePhotoStyle01VH? = null
    private var threePhotoStyle02VH: ThreePhotoStyle02VH? = null
    private var airConditionVH: AirConditionVH? = null
    private var anniversary01VH: Anniversary01VH? = null
    private var anniversary02VH: Anniversary02VH? = null
    private var anniversary03VH: Anniversary03VH? = null
    private var anniversary04VH: Anniversary04VH? = null
    private var anniversary05VH: Anniversary05VH? = null
    private var anniversary06VH: Anniversary06VH? = null
    private var anniversary07VH: Anniversary07VH? = null
    private var countdownDays01VH: CountdownDays01VH? = null
    private var countdownDays02VH: CountdownDays02VH? = null
    private var countdownDays03VH: CountdownDays03VH? = null
    private var countdownDays04VH: CountdownDays04VH? = null
    private var countdownDays05VH: CountdownDays05VH? = null
    private var weatherSmall01VH: WeatherSmall01VH? = null
    private var weatherBig02VH: WeatherBig02VH? = null
    private var weatherBig03VH: WeatherBig03VH? = null
    private var weatherSmall04VH: WeatherSmall04VH? = null
    private var weatherBig05VH: WeatherBig05VH? = null
    private var battery01VH: Battery01VH? = null
    private var battery02VH: Battery02VH? = null
    private var battery03VH: Battery03VH? = null
    private var battery04VH: Battery04VH? = null
    private var battery05VH: Battery05VH? = null
    private var battery06VH: Battery06VH? = null

    // 部分 ViewHolder 列表末尾添加的空 BlankVH
    private lateinit var blankVH: BlankVH

    // 按组件类型设置标题、绑定可定制项并加载到列表，同时上报浏览事件
    private fun loadCustomVH(baseWidgetVH: BaseWidgetVH) {
        // The argument only selects a branch by its runtime type. Binding and display use this
        // activity's own cached field of that type, never the argument itself. Because `is` also
        // matches subclasses, the first matching branch wins. A subtype placed below its supertype
        // in this chain would never reach its own branch.
        if (baseWidgetVH is WoodenFishVH){
            binding.toolbar.setTitleText("木鱼")
            // If the cached field is still null, currentWidgetVH becomes null here and the `?.`
            // calls below do nothing. The block after the chain is then skipped, so no adapter,
            // VIP icon, tip or event is set for this widget.
            currentWidgetVH = woodenFishVH
            // Both wooden fish types are the only ones given copyVH and timbreVH.
            woodenFishVH?.bindCustomVH(copyVH,
                fontColorVH, bgColorVH, timbreVH, transparentBgVH)
            // blankVH is appended after bindCustomVH, so it sits behind whatever that call put
            // into viewHolderList. blankVH is lateinit, so reaching this line before it is
            // assigned throws UninitializedPropertyAccessException. Only the branches that append
            // it read it.
            woodenFishVH?.viewHolderList?.add(blankVH)
        }
        else if (baseWidgetVH is FortunaWoodenFishVH){
            binding.toolbar.setTitleText("财神木鱼")
            currentWidgetVH = fortunaWoodenFishVH
            fortunaWoodenFishVH?.bindCustomVH(copyVH,
                fontColorVH, bgColorVH, timbreVH, transparentBgVH)
            fortunaWoodenFishVH?.viewHolderList?.add(blankVH)
        }
        else if (baseWidgetVH is FanVH){
            binding.toolbar.setTitleText("风扇")
            currentWidgetVH = fanVH
            // Fan, lottery, answer book, clocks, calendars, incense, worker calendars, photos, air
            // conditioner, WeatherSmall01/04, WeatherBig05 and battery append no blankVH. Only the
            // wooden fish, anniversary, countdown and WeatherBig02/03 lists end with one.
            fanVH?.bindCustomVH(bgColorVH, transparentBgVH)
        }
        else if (baseWidgetVH is LotteryVH){
            binding.toolbar.setTitleText("抽签")
            currentWidgetVH = lotteryVH
            lotteryVH?.bindCustomVH(bgColorVH, transparentBgVH)
        }
        else if (baseWidgetVH is AnswerBookVH){
            binding.toolbar.setTitleText("答案之书")
            currentWidgetVH = answerBookVH
            answerBookVH?.bindCustomVH(fontColorVH, transparentBgVH)
        }
        else if (baseWidgetVH is ClockSmallVH){
            binding.toolbar.setTitleText("时钟-小号")
            currentWidgetVH = clockSmallVH
            // The three clock branches and WeatherBig02/03 are the only ones given timeFormatVH.
            clockSmallVH?.bindCustomVH(
                timeFormatVH, fontColorVH, bgColorVH, transparentBgVH)
        }
        else if (baseWidgetVH is DialClockSmallVH){
            binding.toolbar.setTitleText("表盘时钟-小号")
            currentWidgetVH = dialClockSmallVH
            dialClockSmallVH?.bindCustomVH(
                fontColorVH, bgColorVH, transparentBgVH)
        }
        else if (baseWidgetVH is ClockBigVH){
            binding.toolbar.setTitleText("时钟-大号")
            currentWidgetVH = clockBigVH
            clockBigVH?.bindCustomVH(
                timeFormatVH, fontColorVH, bgColorVH, transparentBgVH)
        }
        else if (baseWidgetVH is ClockFlipPageBigVH){
            binding.toolbar.setTitleText("翻页时钟-大号")
            currentWidgetVH = clockFlipPageBigVH
            clockFlipPageBigVH?.bindCustomVH(
                timeFormatVH, fontColorVH, bgColorVH, transparentBgVH)
        }
        else if (baseWidgetVH is CalendarBigVH){
            binding.toolbar.setTitleText("日历-大号")
            currentWidgetVH = calendarBigVH
            calendarBigVH?.bindCustomVH(
                fontColorVH, bgColorVH, transparentBgVH)
        }
        else if (baseWidgetVH is CalendarSmallVH){
            binding.toolbar.setTitleText("日历-小号")
            currentWidgetVH = calendarSmallVH
            calendarSmallVH?.bindCustomVH(
                fontColorVH, bgColorVH, transparentBgVH)
        }
        else if (baseWidgetVH is ElectIncenseSmallVH){
            binding.toolbar.setTitleText("电子上香-小号")
            currentWidgetVH = electIncenseSmallVH
            electIncenseSmallVH?.bindCustomVH(bgColorVH, transparentBgVH)
        }
        else if (baseWidgetVH is ElectIncenseBigVH){
            binding.toolbar.setTitleText("电子上香-大号")
            currentWidgetVH = electIncenseBigVH
            electIncenseBigVH?.bindCustomVH(bgColorVH, transparentBgVH)
        }
        else if (baseWidgetVH is WorkerCalendarSmallVH){
            binding.toolbar.setTitleText("打工人日历-小号")
            currentWidgetVH = workerCalendarSmallVH
            workerCalendarSmallVH?.bindCustomVH(fontColorVH, bgColorVH, transparentBgVH)
        }
        else if (baseWidgetVH is WorkerCalendarBigVH){
            binding.toolbar.setTitleText("打工人日历-大号")
            currentWidgetVH = workerCalendarBigVH
            workerCalendarBigVH?.bindCustomVH(fontColorVH, bgColorVH, transparentBgVH)
        }
        else if (baseWidgetVH is FortuneCharmsVH){
            binding.toolbar.setTitleText("财富符")
            currentWidgetVH = fortuneCharmsVH
            // FortuneCharmsVH takes the same customization set as the single-photo types, starting
            // with replacePhoto01VH.
            fortuneCharmsVH?.bindCustomVH(
                replacePhoto01VH, bgColorVH, transparentBgVH)
        }
        else if (baseWidgetVH is SinglePhotoStyle01FixedVH){
            binding.toolbar.setTitleText("照片")
            currentWidgetVH = singlePhotoStyle01FixedVH
            singlePhotoStyle01FixedVH?.bindCustomVH(
                replacePhoto01VH, bgColorVH, transparentBgVH)
        }
        else if (baseWidgetVH is SinglePhotoStyle01CarouselVH){
            binding.toolbar.setTitleText("照片轮播")
            currentWidgetVH = singlePhotoStyle01CarouselVH
            // Of the photo types, only the single carousel gets carouselTimeVH. Both carousel
            // types take selectPhotoVH instead of the replacePhoto items.
            singlePhotoStyle01CarouselVH?.bindCustomVH(
                selectPhotoVH, carouselTimeVH, bgColorVH, transparentBgVH)
        }
        else if (baseWidgetVH is MorePhotoStyle02CarouselVH){
            binding. toolbar.setTitleText("滚动相册")
            currentWidgetVH = morePhotoStyle02CarouselVH
            morePhotoStyle02CarouselVH?.bindCustomVH(
                selectPhotoVH, bgColorVH, transparentBgVH)
        }
        else if (baseWidgetVH is SinglePhotoStyle02VH){
            // Several types share one toolbar title ("照片", "照片墙", "纪念日", "倒数日", "天气", "电量"). The
            // toolbar alone does not tell these variants apart; only the type check does.
            binding.toolbar.setTitleText("照片")
            currentWidgetVH = singlePhotoStyle02VH
            singlePhotoStyle02VH?.bindCustomVH(
                replacePhoto01VH, bgColorVH, transparentBgVH)
        }
        else if (baseWidgetVH is DoublePhotoStyle01VH){
            binding.toolbar.setTitleText("照片墙")
            currentWidgetVH = doublePhotoStyle01VH
            // The double-photo types take replacePhoto01VH and replacePhoto02VH, and the
            // three-photo types add replacePhoto03VH. The single-photo types take only
            // replacePhoto01VH.
            doublePhotoStyle01VH?.bindCustomVH(
                replacePhoto01VH, replacePhoto02VH, bgColorVH, transparentBgVH)
        }
        else if (baseWidgetVH is DoublePhotoStyle02VH){
            binding.toolbar.setTitleText("照片墙")
            currentWidgetVH = doublePhotoStyle02VH
            doublePhotoStyle02VH?.bindCustomVH(
                replacePhoto01VH, replacePhoto02VH, bgColorVH, transparentBgVH)
        }
        else if (baseWidgetVH is ThreePhotoStyle01VH){
            binding.toolbar.setTitleText("照片")
            currentWidgetVH = threePhotoStyle01VH
            threePhotoStyle01VH?.bindCustomVH(
                replacePhoto01VH, replacePhoto02VH, replacePhoto03VH, bgColorVH, transparentBgVH)
        }
        else if (baseWidgetVH is ThreePhotoStyle02VH){
            binding.toolbar.setTitleText("照片")
            currentWidgetVH = threePhotoStyle02VH
            threePhotoStyle02VH?.bindCustomVH(
                replacePhoto01VH, replacePhoto02VH, replacePhoto03VH, bgColorVH, transparentBgVH)
        }
        else if (baseWidgetVH is AirConditionVH){
            binding.toolbar.setTitleText("夏日空调")
            currentWidgetVH = airConditionVH
            // This is the only branch given airConditionThemeVH, temperatureVH and clickAudioVH,
            // and it takes no fontColorVH.
            airConditionVH?.bindCustomVH(
                airConditionThemeVH, temperatureVH, bgColorVH, clickAudioVH, transparentBgVH)
        }
        else if (baseWidgetVH is Anniversary01VH){
            binding.toolbar.setTitleText("纪念日")
            currentWidgetVH = anniversary01VH
            // All seven anniversary variants bind the same five items and then append blankVH.
            // Changing one branch without the others makes the variants diverge.
            anniversary01VH?.bindCustomVH(eventNameVH, eventDateVH, fontColorVH, bgColorVH, transparentBgVH)
            anniversary01VH?.viewHolderList?.add(blankVH)
        }
        else if (baseWidgetVH is Anniversary02VH){
            binding.toolbar.setTitleText("纪念日")
            currentWidgetVH = anniversary02VH
            anniversary02VH?.bindCustomVH(eventNameVH, eventDateVH, fontColorVH, bgColorVH, transparentBgVH)
            anniversary02VH?.viewHolderList?.add(blankVH)
        }
        else if (baseWidgetVH is Anniversary03VH){
            binding.toolbar.setTitleText("纪念日")
            currentWidgetVH = anniversary03VH
            anniversary03VH?.bindCustomVH(eventNameVH, eventDateVH, fontColorVH, bgColorVH, transparentBgVH)
            anniversary03VH?.viewHolderList?.add(blankVH)
        }
        else if (baseWidgetVH is Anniversary04VH){
            binding.toolbar.setTitleText("纪念日")
            currentWidgetVH = anniversary04VH
            anniversary04VH?.bindCustomVH(eventNameVH, eventDateVH, fontColorVH, bgColorVH, transparentBgVH)
            anniversary04VH?.viewHolderList?.add(blankVH)
        }
        else if (baseWidgetVH is Anniversary05VH){
            binding.toolbar.setTitleText("纪念日")
            currentWidgetVH = anniversary05VH
            anniversary05VH?.bindCustomVH(eventNameVH, eventDateVH, fontColorVH, bgColorVH, transparentBgVH)
            anniversary05VH?.viewHolderList?.add(blankVH)
        }
        else if (baseWidgetVH is Anniversary06VH){
            binding.toolbar.setTitleText("纪念日")
            currentWidgetVH = anniversary06VH
            anniversary06VH?.bindCustomVH(eventNameVH, eventDateVH, fontColorVH, bgColorVH, transparentBgVH)
            anniversary06VH?.viewHolderList?.add(blankVH)
        }
        else if (baseWidgetVH is Anniversary07VH){
            binding.toolbar.setTitleText("纪念日")
            currentWidgetVH = anniversary07VH
            anniversary07VH?.bindCustomVH(eventNameVH, eventDateVH, fontColorVH, bgColorVH, transparentBgVH)
            anniversary07VH?.viewHolderList?.add(blankVH)
        }
        else if (baseWidgetVH is CountdownDays01VH){
            binding.toolbar.setTitleText("倒数日")
            currentWidgetVH = countdownDays01VH
            // Countdown variants take the anniversary set plus eventCycleVH, placed third in the
            // call.
            countdownDays01VH?.bindCustomVH(eventNameVH, eventDateVH, eventCycleVH, fontColorVH, bgColorVH, transparentBgVH)
            countdownDays01VH?.viewHolderList?.add(blankVH)
        }
        else if (baseWidgetVH is CountdownDays02VH){
            binding.toolbar.setTitleText("倒数日")
            currentWidgetVH = countdownDays02VH
            countdownDays02VH?.bindCustomVH(eventNameVH, eventDateVH, eventCycleVH, fontColorVH, bgColorVH, transparentBgVH)
            countdownDays02VH?.viewHolderList?.add(blankVH)
        }
        else if (baseWidgetVH is CountdownDays03VH){
            binding.toolbar.setTitleText("倒数日")
            currentWidgetVH = countdownDays03VH
            countdownDays03VH?.bindCustomVH(eventNameVH, eventDateVH, eventCycleVH, fontColorVH, bgColorVH, transparentBgVH)
            countdownDays03VH?.viewHolderList?.add(blankVH)
        }
        else if (baseWidgetVH is CountdownDays04VH){
            binding.toolbar.setTitleText("倒数日")
            currentWidgetVH = countdownDays04VH
            countdownDays04VH?.bindCustomVH(eventNameVH, eventDateVH, eventCycleVH, fontColorVH, bgColorVH, transparentBgVH)
            countdownDays04VH?.viewHolderList?.add(blankVH)
        }
        else if (baseWidgetVH is CountdownDays05VH){
            binding.toolbar.setTitleText("倒数日")
            currentWidgetVH = countdownDays05VH
            countdownDays05VH?.bindCustomVH(eventNameVH, eventDateVH, eventCycleVH, fontColorVH, bgColorVH, transparentBgVH)
            countdownDays05VH?.viewHolderList?.add(blankVH)
        }
        else if (baseWidgetVH is WeatherSmall01VH){
            binding.toolbar.setTitleText("天气")
            currentWidgetVH = weatherSmall01VH
            // WeatherSmall01/04 and WeatherBig05 take cityVH without timeFormatVH and append no
            // blankVH, unlike WeatherBig02/03.
            weatherSmall01VH?.bindCustomVH(cityVH, fontColorVH, bgColorVH, transparentBgVH)
        }
        else if (baseWidgetVH is WeatherBig02VH){
            binding.toolbar.setTitleText("天气")
            currentWidgetVH = weatherBig02VH
            weatherBig02VH?.bindCustomVH(timeFormatVH, cityVH, fontColorVH, bgColorVH, transparentBgVH)
            weatherBig02VH?.viewHolderList?.add(blankVH)
        }
        else if (baseWidgetVH is WeatherBig03VH){
            binding.toolbar.setTitleText("天气")
            currentWidgetVH = weatherBig03VH
            weatherBig03VH?.bindCustomVH(timeFormatVH, cityVH, fontColorVH, bgColorVH, transparentBgVH)
            weatherBig03VH?.viewHolderList?.add(blankVH)
        }
        else if (baseWidgetVH is WeatherSmall04VH){
            binding.toolbar.setTitleText("天气")
            currentWidgetVH = weatherSmall04VH
            weatherSmall04VH?.bindCustomVH(cityVH, fontColorVH, bgColorVH, transparentBgVH)
        }
        else if (baseWidgetVH is WeatherBig05VH){
            binding.toolbar.setTitleText("天气")
            currentWidgetVH = weatherBig05VH
            weatherBig05VH?.bindCustomVH(cityVH, fontColorVH, bgColorVH, transparentBgVH)
        }
        else if (baseWidgetVH is Battery01VH){
            binding.toolbar.setTitleText("电量")
            currentWidgetVH = battery01VH
            battery01VH?.bindCustomVH(fontColorVH, bgColorVH, transparentBgVH)
        }
        else if (baseWidgetVH is Battery02VH){
            binding.toolbar.setTitleText("电量")
            currentWidgetVH = battery02VH
            battery02VH?.bindCustomVH(fontColorVH, bgColorVH, transparentBgVH)
        }
        else if (baseWidgetVH is Battery03VH){
            binding.toolbar.setTitleText("电量")
            currentWidgetVH = battery03VH
            battery03VH?.bindCustomVH(fontColorVH, bgColorVH, transparentBgVH)
        }
        else if (baseWidgetVH is Battery04VH){
            binding.toolbar.setTitleText("电量")
            currentWidgetVH = battery04VH
            battery04VH?.bindCustomVH(fontColorVH, bgColorVH, transparentBgVH)
        }
        else if (baseWidgetVH is Battery05VH){
            binding.toolbar.setTitleText("电量")
            currentWidgetVH = battery05VH
            battery05VH?.bindCustomVH(fontColorVH, bgColorVH, transparentBgVH)
        }
        else if (baseWidgetVH is Battery06VH){
            binding.toolbar.setTitleText("电量")
            currentWidgetVH = battery06VH
            battery06VH?.bindCustomVH(fontColorVH, bgColorVH, transparentBgVH)
        }

        // If no branch matched, currentWidgetVH is not reassigned and keeps the value from the
        // previous call. In that case this block runs again for that earlier widget, while the
        // event fields below still come from the new argument.
        if (currentWidgetVH != null){
            // When viewHolderList is null, `let` is skipped and the adapter is set to null, so the
            // list shows nothing instead of the previous widget's items.
            binding.rvCustom.adapter = currentWidgetVH?.viewHolderList?.let { BaseAdapter(it) }
            // This logs at error level with tag "FAN" whenever this block runs, whatever the
            // widget type.
            Log.e("FAN", "loadCustomVH: adapter", )

            // A userRange of 2 is what marks a VIP widget here; any other value, including 0,
            // hides the icon. The same test feeds isVipWidget below. Note that this reads
            // currentWidgetVH's bean, while the event reads baseWidgetVH's bean.
            if (currentWidgetVH!!.widgetCustomBean.userRange == 2){
                binding.ivVip.visibility = View.VISIBLE
            }else{
                binding.ivVip.visibility = View.GONE
            }

            // When actionInfo is null, the TextView shows empty text rather than keeping the
            // previous tip.
            binding.tvTip.text = currentWidgetVH?.actionInfo
            // A non-null titleName overrides the bean's column name. For example, titleName null
            // with widgetColumnName "天气" sends "天气", while titleName "推荐" sends "推荐". widgetId
            // carries the bean's widgetType value.
            val bean = JSONObject()
                .put("widgetColumnName", titleName ?: baseWidgetVH.widgetCustomBean.widgetColumnName)
                .put("isVipWidget",if (baseWidgetVH.widgetCustomBean.userRange == 2) true else false)
                .put("widgetName", baseWidgetVH.widgetCustomBean.widgetName)
                .put("widgetId", baseWidgetVH.widgetCustomBean.widgetType)
                .toString()
            // This is sent on every call that reaches this block, so loading the same widget twice
            // reports two view events.
            insertCodeClickEvent(WidgetCustomActivity::class.java,
                "magicapp_view_widget",bean,
                "成功加载组件详情界面","HomePageActivity","")
        }
    }
}
