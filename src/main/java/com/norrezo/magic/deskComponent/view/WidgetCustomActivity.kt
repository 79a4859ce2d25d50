package com.norrezo.magic.deskComponent.view

import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.os.Bundle
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.norrezo.magic.base.BaseActivity
import com.norrezo.magic.databinding.ActivityWidgetCustomBinding
import com.norrezo.magic.databinding.CustomItemBlankBinding
import com.norrezo.magic.deskComponent.adapter.viewholder.base.BaseWidgetVH
import com.norrezo.magic.deskComponent.adapter.viewholder.customVH.AirConditionThemeVH
import com.norrezo.magic.deskComponent.adapter.viewholder.customVH.BgColorVH
import com.norrezo.magic.deskComponent.adapter.viewholder.customVH.BlankVH
import com.norrezo.magic.deskComponent.adapter.viewholder.customVH.CarouselTimeVH
import com.norrezo.magic.deskComponent.adapter.viewholder.customVH.CityVH
import com.norrezo.magic.deskComponent.adapter.viewholder.customVH.ClickAudioVH
import com.norrezo.magic.deskComponent.adapter.viewholder.customVH.CopyVH
import com.norrezo.magic.deskComponent.adapter.viewholder.customVH.EventCycleVH
import com.norrezo.magic.deskComponent.adapter.viewholder.customVH.EventDateVH
import com.norrezo.magic.deskComponent.adapter.viewholder.customVH.EventNameVH
import com.norrezo.magic.deskComponent.adapter.viewholder.customVH.FontColorVH
import com.norrezo.magic.deskComponent.adapter.viewholder.customVH.ReplacePhotoVH
import com.norrezo.magic.deskComponent.adapter.viewholder.customVH.SelectPhotoVH
import com.norrezo.magic.deskComponent.adapter.viewholder.customVH.TemperatureVH
import com.norrezo.magic.deskComponent.adapter.viewholder.customVH.TimbreVH
import com.norrezo.magic.deskComponent.adapter.viewholder.customVH.TimeFormatVH
import com.norrezo.magic.deskComponent.adapter.viewholder.customVH.TransparentBgVH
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
import com.norrezo.magic.deskComponent.bean.getDeviceManufacturer
import com.norrezo.magic.deskComponent.configure.WidgetCustomBean
import com.norrezo.magic.deskComponent.configure.WidgetPinResultReceiver
import com.norrezo.magic.login.bean.UserInfoCache
import com.norrezo.magic.widget.ShowAddWidgetToDesktopExplainDialog

/**
 * Screen where a widget is customised and saved to the home screen. The nullable holders below
 * start null, except blankVH, which is created in onCreate.
 */
class WidgetCustomActivity: BaseActivity(){

    private lateinit var binding: ActivityWidgetCustomBinding

    /**
     * Public and nullable. The result callback below reads its bean, and when it is null the
     * callback does nothing.
     */
    var currentWidgetVH: BaseWidgetVH? = null

    private var singleWidgetCustomBean: WidgetCustomBean? = null

    private var titleName: String? = null
    private var sizeType: String? = null

    private var widgetPinResultReceiver: WidgetPinResultReceiver? = null

    private var airConditionThemeVH: AirConditionThemeVH? = null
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
    private var bgColorVH: BgColorVH? = null
    private var blankVH: BlankVH? = null
    private var calendarBigVH: CalendarBigVH? = null
    private var calendarSmallVH: CalendarSmallVH? = null
    private var carouselTimeVH: CarouselTimeVH? = null
    private var cityVH: CityVH? = null
    private var clickAudioVH: ClickAudioVH? = null
    private var clockBigVH: ClockBigVH? = null
    private var clockFlipPageBigVH: ClockFlipPageBigVH? = null
    private var clockSmallVH: ClockSmallVH? = null
    private var copyVH: CopyVH? = null
    private var countdownDays01VH: CountdownDays01VH? = null
    private var countdownDays02VH: CountdownDays02VH? = null
    private var countdownDays03VH: CountdownDays03VH? = null
    private var countdownDays04VH: CountdownDays04VH? = null
    private var countdownDays05VH: CountdownDays05VH? = null
    private var dialClockSmallVH: DialClockSmallVH? = null
    private var doublePhotoStyle01VH: DoublePhotoStyle01VH? = null
    private var doublePhotoStyle02VH: DoublePhotoStyle02VH? = null
    private var electIncenseBigVH: ElectIncenseBigVH? = null
    private var electIncenseSmallVH: ElectIncenseSmallVH? = null
    private var eventCycleVH: EventCycleVH? = null
    private var eventDateVH: EventDateVH? = null
    private var eventNameVH: EventNameVH? = null
    private var fanVH: FanVH? = null
    private var fontColorVH: FontColorVH? = null
    private var fortunaWoodenFishVH: FortunaWoodenFishVH? = null
    private var fortuneCharmsVH: FortuneCharmsVH? = null
    private var lotteryVH: LotteryVH? = null
    private var morePhotoStyle02CarouselVH: MorePhotoStyle02CarouselVH? = null
    /**
     * The three replace-photo holders share one type, so each slot needs its own field.
     */
    private var replacePhoto01VH: ReplacePhotoVH? = null
    private var replacePhoto02VH: ReplacePhotoVH? = null
    private var replacePhoto03VH: ReplacePhotoVH? = null
    private var selectPhotoVH: SelectPhotoVH? = null
    private var singlePhotoStyle01CarouselVH: SinglePhotoStyle01CarouselVH? = null
    private var singlePhotoStyle01FixedVH: SinglePhotoStyle01FixedVH? = null
    private var singlePhotoStyle02VH: SinglePhotoStyle02VH? = null
    private var temperatureVH: TemperatureVH? = null
    private var threePhotoStyle01VH: ThreePhotoStyle01VH? = null
    private var threePhotoStyle02VH: ThreePhotoStyle02VH? = null
    private var timbreVH: TimbreVH? = null
    private var timeFormatVH: TimeFormatVH? = null
    private var transparentBgVH: TransparentBgVH? = null
    private var weatherBig02VH: WeatherBig02VH? = null
    private var weatherBig03VH: WeatherBig03VH? = null
    private var weatherBig05VH: WeatherBig05VH? = null
    private var weatherSmall01VH: WeatherSmall01VH? = null
    private var weatherSmall04VH: WeatherSmall04VH? = null
    private var woodenFishVH: WoodenFishVH? = null
    private var workerCalendarBigVH: WorkerCalendarBigVH? = null
    private var workerCalendarSmallVH: WorkerCalendarSmallVH? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        customColorMode(
            this,
            "#F3F5F7",
            true
        )
        // binding is lateinit. It must be assigned here, before anything touches binding.root or
        // its views.
        binding = ActivityWidgetCustomBinding.inflate(mLayoutInflater)
        setContentView(binding.root)

        // A RecyclerView with no LayoutManager lays out no children, so this must be set before
        // items are shown.
        binding.rvCustom.layoutManager = LinearLayoutManager(mContext)

        // The RecyclerView is passed as parent so the item gets its layout params, but with
        // attachToParent false. The RecyclerView adds the view itself when binding it.
        blankVH = BlankVH(CustomItemBlankBinding.inflate(mLayoutInflater, binding.rvCustom, false))

        binding.toolbar.setOnLeftClick {
            finish()
        }

        // Does nothing while explainPath is null. The dialog is built on the first tap and reused
        // afterwards, so it keeps the path it was built with even if explainPath changes later.
        binding.toolbar.setOnRightClick {
            if (explainPath != null) {
                if (showAddWidgetToDesktopExplainDialog == null) {
                    showAddWidgetToDesktopExplainDialog = ShowAddWidgetToDesktopExplainDialog(mContext, explainPath!!)
                }
                showAddWidgetToDesktopExplainDialog?.show()
            }
        }

        binding.llSaveWidget.setOnClickListener {
            // Saving only goes ahead when checkLogin() returns true; otherwise the tap is dropped.
            if (checkLogin()) {
                saveWidgetByClick()
            }
        }

        // Created before registration because the pre-TIRAMISU branch dereferences it with !!.
        widgetPinResultReceiver = WidgetPinResultReceiver()

        val filter = IntentFilter()
        // A sender must broadcast exactly this action string for the receiver to fire.
        filter.addAction("add_widget_action")
        // From TIRAMISU on, the platform overload takes the export flag directly; older versions
        // go through ContextCompat. In both branches RECEIVER_NOT_EXPORTED stops other apps from
        // delivering this action. The receiver is registered on mContext, not on this activity.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            mContext.registerReceiver(widgetPinResultReceiver, filter, RECEIVER_NOT_EXPORTED)
        } else {
            ContextCompat.registerReceiver(mContext, widgetPinResultReceiver!!, filter, ContextCompat.RECEIVER_NOT_EXPORTED)
        }

        // 华为设备隐藏右边文字，其他设备显示
        if (getDeviceManufacturer().contains("huawei", ignoreCase = true)) {
            binding.toolbar.isShowRightTextView(false)
        } else {
            binding.toolbar.isShowRightTextView(true)
        }

        // Runs last, so the views, click handlers and receiver are all set up before data is
        // loaded.
        initData()
    }

    /**
     * Registered in a property initializer, which runs at construction, before the activity
     * reaches STARTED. The Activity Result API requires registration by then.
     */
    private val activityResultLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) {
        // Only result code 1100 is handled; cancellation and every other code are ignored.
        if (it.resultCode == 1100) {
            // Follows up only when the current widget's bean has userRange == 2. A null holder or
            // bean fails this check.
            if (currentWidgetVH?.getWidgetCustomBean()?.userRange == 2) {
                val userInfo = UserInfoCache.getCache(this)
                // A missing cache entry gives null, and null is not equal to 0, so no jump happens
                // when there is no cached user.
                if (userInfo?.membershipStatus == 0) {
                    // 如果没有开通会员则跳转到开通会员页面
                    jumpToVipOpenActivity()
                }
            }
        }
    }

}
