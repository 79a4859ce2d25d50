/*
 * Runs the widget customization screen: a swipeable banner previews one or more desktop widget
 * styles, a list below holds the option rows for the page in view, and a save button writes the
 * widget into the cached my_widget_list.json list and then asks for it on the home screen. Launch
 * extras pick the mode: either a widget list with a start position for browsing, or one saved
 * WidgetCustomBean for editing, which becomes a one-page banner whose holder adopts the saved
 * bean. initData hands the list to dealWidgetsBeanListToWidgetVHList, which builds preview holders
 * by style code in initWidgetVHList, fills the banner in loadWidgetVHItem and binds the chosen
 * page's option rows in loadCustomVH. From then on currentWidgetVH names the widget that the save,
 * login, bind and image callbacks act on. Option-row holders are built once and shared by every
 * page, and each image choice runs as a picker request followed by a crop request, both routed
 * back through onActivityResult.
 */
package com.norrezo.magic.deskComponent.view

import android.appwidget.AppWidgetManager
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.core.content.IntentCompat
import androidx.core.net.toUri
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.gson.reflect.TypeToken
import com.norrezo.magic.R
import com.norrezo.magic.base.BaseActivity
import com.norrezo.magic.databinding.ActivityWidgetCustomBinding
import com.norrezo.magic.databinding.CustomItemAirConditionThemeBinding
import com.norrezo.magic.databinding.CustomItemBgColorBinding
import com.norrezo.magic.databinding.CustomItemBlankBinding
import com.norrezo.magic.databinding.CustomItemCarouselTimeBinding
import com.norrezo.magic.databinding.CustomItemCityBinding
import com.norrezo.magic.databinding.CustomItemClickAudioBinding
import com.norrezo.magic.databinding.CustomItemCopyBinding
import com.norrezo.magic.databinding.CustomItemEventCycleBinding
import com.norrezo.magic.databinding.CustomItemEventDateBinding
import com.norrezo.magic.databinding.CustomItemEventNameBinding
import com.norrezo.magic.databinding.CustomItemFontColorBinding
import com.norrezo.magic.databinding.CustomItemReplacePhotoBinding
import com.norrezo.magic.databinding.CustomItemSelectPhotoBinding
import com.norrezo.magic.databinding.CustomItemTemperatureBinding
import com.norrezo.magic.databinding.CustomItemTimbreBinding
import com.norrezo.magic.databinding.CustomItemTimeFormatBinding
import com.norrezo.magic.databinding.CustomItemTransparentBgBinding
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
import com.norrezo.magic.deskComponent.adapter.BaseAdapter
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
import com.norrezo.magic.deskComponent.bean.WidgetsBean
import com.norrezo.magic.deskComponent.bean.checkShortcutPremission
import com.norrezo.magic.deskComponent.bean.deviceManufacturer
import com.norrezo.magic.deskComponent.configure.CacheConfig
import com.norrezo.magic.deskComponent.configure.WidgetConfig
import com.norrezo.magic.deskComponent.configure.WidgetCustomBean
import com.norrezo.magic.deskComponent.configure.WidgetPinResultReceiver
import com.norrezo.magic.deskComponent.configure.isHaveCustom
import com.norrezo.magic.login.LoginHelper
import com.norrezo.magic.login.UserInfoMemberShipHelper
import com.norrezo.magic.login.VerifyCodeLoginDialogActivity
import com.norrezo.magic.login.bean.UserInfo
import com.norrezo.magic.login.bean.UserInfoCache
import com.norrezo.magic.mine.H5OpenVIPActivity
import com.norrezo.magic.mine.UserVipActivity
import com.norrezo.magic.util.AbScreenUtils
import com.norrezo.magic.util.Constant
import com.norrezo.magic.util.FileCache
import com.norrezo.magic.util.GsonUtil
import com.norrezo.magic.util.UCrop
import com.norrezo.magic.util.UCropHelper
import com.norrezo.magic.widget.MyToast
import com.norrezo.magic.widget.ShowAddWidgetToDesktopExplainDialog
import com.youth.banner.indicator.CircleIndicator
import com.youth.banner.listener.OnPageChangeListener
import com.zhihu.matisse.Matisse
import com.zhihu.matisse.MimeType
import com.zhihu.matisse.engine.impl.GlideEngine
import com.zhihu.matisse.internal.entity.CaptureStrategy
import java.util.ArrayList
import java.util.Collections
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.json.JSONObject
import com.norrezo.magic.deskComponent.configure.RequestCode

/**
 * Keeps one nullable field per widget preview type and one per option-row type. A preview field is
 * overwritten each time initWidgetVHList meets its style code, and duplicates are removed before
 * that, so each field points at the holder shown in the banner for that type, and currentWidgetVH
 * always equals one of them. Adding a widget type means keeping five places in step: the field,
 * the style-code case, the loadCustomVH branch, the save branch in cacheAndSaveToMyWidget and its
 * pair of image request cases in onActivityResult.
 */
class WidgetCustomActivity: BaseActivity(){

    /**
     * Holds the one entry point that needs only a Context, not an instance of this screen.
     */
    companion object{
        /**
         * JvmStatic lets Java callers reach it as a plain static method. It writes the title to
         * title_name.json and then opens another app. A null title is stored as an empty string,
         * so the cache entry is written on every call. With a widgetType, a deep link chosen from
         * it is tried first and the package's launcher intent is the fallback; without one, only
         * the launcher intent is used.
         */
        @JvmStatic
        fun startOtherApp(context: Context,packageName: String,titleName:String?,widgetType:String?){
            Log.d(Constant.TAG, "startOtherApp: ")
            FileCache.cacheData(context, titleName ?: "", "title_name.json")
            // getLaunchIntentForPackage returns null when the package has no launchable activity
            // or is not visible to this app, which is why each use below goes through ?.let and
            // then does nothing, with no message, in that case.
            val intent = context.packageManager.getLaunchIntentForPackage(packageName)
            if(widgetType!=null){
                // Two widget type names map to their own link; every other non-null value,
                // including an empty or unknown string, gets the else link, so an unexpected type
                // still opens a screen instead of failing.
                val deepLink = when(widgetType){
                    "PhotosBigMonth"->"coloros://coloros/customize_desktop_cards_open_app?type=photos&shape=photos_big&style=month&opentype=setting"
                    "PhotosWeekly"->"coloros://coloros/customize_desktop_cards_open_app?type=photos&shape=photos_small&style=weekly&opentype=setting"
                    else ->"coloros://coloros/customize_desktop_cards_open_app?type=photos&shape=photos_small&style=month&opentype=setting"
                }
                // toUri parses the chosen string into the Uri that ACTION_VIEW resolves against
                // installed handlers.
                val intent2 = Intent(Intent.ACTION_VIEW,deepLink.toUri())
                try {
                    // startActivity throws ActivityNotFoundException when no installed app handles
                    // the link; the catch takes any Exception and falls back to the launcher
                    // intent, so a device without a handler still opens the target app's main
                    // screen.
                    context.startActivity(intent2)
                }catch (e:Exception){
                    intent?.let { context.startActivity(it) }
                }
            }else{
                // Without a widgetType no deep link is tried; a null launcher intent means nothing
                // opens and no error reaches the user.
                intent?.let { context.startActivity(it) }
            }

        }
    }

    /**
     * Inflated first thing in onCreate; every later member reads it, and reading it before that
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var binding: ActivityWidgetCustomBinding

    /**
     * The widget the user is looking at. It is set to the first holder once the banner is built
     * and reset by loadCustomVH on every page change; it stays null until then, so a save, login
     * or launcher callback that runs earlier finds no widget to act on.
     */
    var currentWidgetVH: BaseWidgetVH? = null

    /**
     * Non-null only when the screen was opened with a WidgetCustomBean extra, which puts it in
     * edit mode: the banner gets one page, the option rows start from the saved values, saving
     * replaces the cached entry with the same widgetName instead of appending, and the screen
     * closes after saving.
     */
    private var singleWidgetCustomBean: WidgetCustomBean? = null

    /**
     * Column name of the widget: the titleName extra in browse mode, the saved bean's
     * widgetColumnName in edit mode. It is copied into new beans on save and sent with analytics
     * events, where a null falls back to the bean's own column name.
     */
    private var titleName: String? = null
    /**
     * Layout size key looked up from WidgetConfig.widgetStyleMap by the first widget's type;
     * loadWidgetVHItem reads it once to choose the banner spacing, and it is not recalculated when
     * the user swipes to a widget of another size.
     */
    private var sizeType: String? = null

    /**
     * Registered in onCreate for the add_widget_action broadcast and unregistered in onDestroy,
     * which also clears it.
     */
    private var widgetPinResultReceiver: WidgetPinResultReceiver? = null

    /**
     * The fields below are in alphabetical order and mix two kinds: widget previews such as
     * airConditionVH, filled by initWidgetVHList, and option rows such as airConditionThemeVH,
     * built once by a ...ByLazy getter or get...VH function and then shared by every page that
     * shows that row.
     */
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
    /**
     * The blank row that loadCustomVH appends to some widgets' row lists; it is lateinit because
     * it is inflated in onCreate, before initData can reach loadCustomVH.
     */
    private lateinit var blankVH: BlankVH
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
     * Three ReplacePhotoVH instances that differ only in their label, one per photo slot;
     * double-photo widgets bind the first two and three-photo widgets all three, while
     * single-photo widgets and fortune charms bind only the first.
     */
    private var replacePhoto01VH: ReplacePhotoVH? = null
    private var replacePhoto02VH: ReplacePhotoVH? = null
    private var replacePhoto03VH: ReplacePhotoVH? = null
    /**
     * Multi-photo row used by the two carousel widgets; in edit mode it starts from the saved
     * image paths.
     */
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

    /**
     * Sets up views, click handlers and the pin-result receiver, then calls initData last; that
     * order matters because initData eventually calls loadCustomVH, which needs binding and
     * blankVH in place.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Called before the layout is inflated, with a fixed color string and a true flag.
        customColorMode(
            this,
            "#F3F5F7",
            true
        )
        // mLayoutInflater is the same inflater every item layout in this class is inflated with.
        binding = ActivityWidgetCustomBinding.inflate(mLayoutInflater)
        setContentView(binding.root)

        // The option list lays out its rows vertically; its adapter is replaced in loadCustomVH
        // each time a page is bound.
        binding.rvCustom.layoutManager = LinearLayoutManager(mContext)

        // Inflated with rvCustom as the parent only for layout parameters and left unattached,
        // because RecyclerView attaches item views itself and throws IllegalStateException for a
        // view that already has a parent.
        blankVH = BlankVH(CustomItemBlankBinding.inflate(mLayoutInflater, binding.rvCustom, false))

        // The left toolbar button only closes the screen; option changes that were not saved are
        // dropped.
        binding.toolbar.setOnLeftClick {
            finish()
        }

        // The explanation dialog is built on the first tap and reused afterwards; when explainPath
        // is null the tap does nothing.
        binding.toolbar.setOnRightClick {
            if (explainPath != null) {
                if (showAddWidgetToDesktopExplainDialog == null) {
                    showAddWidgetToDesktopExplainDialog = ShowAddWidgetToDesktopExplainDialog(mContext, explainPath!!)
                }
                showAddWidgetToDesktopExplainDialog?.show()
            }
        }

        // Save runs only when checkLogin returns true, that is when a cached user exists;
        // otherwise the login flow starts and the user has to tap save again after logging in.
        binding.llSaveWidget.setOnClickListener {
            if (checkLogin()) {
                saveWidgetByClick()
            }
        }

        // Created before registration so that onDestroy has the same instance to unregister.
        widgetPinResultReceiver = WidgetPinResultReceiver()

        val filter = IntentFilter()
        // Only broadcasts carrying this exact action string reach the receiver.
        filter.addAction("add_widget_action")
        // On API 33 and later the platform method takes RECEIVER_NOT_EXPORTED directly, so other
        // apps cannot deliver to this receiver; older releases go through ContextCompat, which
        // accepts the same flag and handles it for them.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            mContext.registerReceiver(widgetPinResultReceiver, filter, RECEIVER_NOT_EXPORTED)
        } else {
            ContextCompat.registerReceiver(mContext, widgetPinResultReceiver!!, filter, ContextCompat.RECEIVER_NOT_EXPORTED)
        }

        // 华为设备隐藏右边文字，其他设备显示
        if (deviceManufacturer.contains("huawei", ignoreCase = true)) {
            binding.toolbar.isShowRightTextView(false)
        } else {
            binding.toolbar.isShowRightTextView(true)
        }

        // Runs once the views, blankVH and receiver exist, because the banner build it starts
        // needs all three.
        initData()
    }

    /**
     * Declared as a property so registerForActivityResult runs while the activity is being
     * constructed; AndroidX requires registration before the activity reaches STARTED and throws
     * IllegalStateException for a later call.
     */
    private val activityResultLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) {
        // Only result code 1100 is handled. For a VIP widget (userRange 2), a cached user with
        // membershipStatus 0 is sent on to the VIP page; an absent cached user, any other status
        // or a non-VIP widget leaves the screen as it is, and no save starts from here.
        if (it.resultCode == 1100) {
            if (currentWidgetVH?.widgetCustomBean?.userRange == 2) {
                val userInfo = UserInfoCache.getCache(this)
                if (userInfo?.membershipStatus == 0) {
                    // 如果没有开通会员则跳转到开通会员页面
                    jumpToVipOpenActivity()
                }
            }
        }
    }


    /**
     * Reads the launch extras and starts the coroutine that builds the banner; the branch taken
     * depends on whether a saved WidgetCustomBean came with the intent.
     */
    private fun initData() {
        // Index of the widget the user tapped in the list; the default 0 leaves the list order
        // unchanged.
        val currentPosition = intent.getIntExtra("currentPosition",0)
        // IntentCompat picks the typed or untyped getter for the running API level; the result is
        // null when the extra is absent, which dealWidgetsBeanListToWidgetVHList treats as nothing
        // to show.
        val widgetList: ArrayList<WidgetsBean>? =
            IntentCompat.getParcelableArrayListExtra<WidgetsBean>(
                intent,
                "widgetList",
                WidgetsBean::class.java
            )
        titleName = intent.getStringExtra("titleName")

        // A non-null result here switches the whole screen into edit mode.
        singleWidgetCustomBean = IntentCompat.getParcelableExtra(intent, "WidgetCustomBean", WidgetCustomBean::class.java)

        // A coroutine is needed because dealWidgetsBeanListToWidgetVHList suspends for its short
        // delays; lifecycleScope cancels it if the activity is destroyed before it finishes.
        lifecycleScope.launch { 
            // Browse mode: the list and position from the intent go straight through.
            if(singleWidgetCustomBean==null){
                dealWidgetsBeanListToWidgetVHList(widgetList,currentPosition)
            }else {
                //从我的组件缓存中取出同名组件的widgetId
                val isHave = CacheConfig.isHaveCache(mContext,"my_widget_list.json")
                // Only the first cached bean whose widgetName matches gives its widgetId to the
                // edited bean; with no match, or no cache file, the widgetId that came in the
                // extra is kept.
                if(isHave){
                    val listStr = FileCache.readData(mContext,"my_widget_list.json")
                    val listTypeToken = object : TypeToken<ArrayList<WidgetCustomBean>>() {}.type
                    // An empty string is turned into null instead of being parsed, so an empty
                    // cache file is treated as holding no entries.
                    val list = if(listStr.isEmpty()) null else GsonUtil.gson.fromJson<ArrayList<WidgetCustomBean>>(listStr,listTypeToken)
                    if (list != null) {
                        for (bean in list) {
                            if(bean.widgetName == singleWidgetCustomBean?.widgetName ){
                                singleWidgetCustomBean?.widgetId = bean.widgetId
                                break
                            }
                        }
                    }
                }
                
                // The saved widgetType doubles as the style code initWidgetVHList switches on, so
                // a saved type of 003 rebuilds the large calendar holder. The other WidgetsBean
                // fields stay at their defaults, which has no effect because initWidgetVHList then
                // replaces the single holder's bean with the saved one.
                val wd = WidgetsBean(componentStyleCode = singleWidgetCustomBean!!.widgetType)

            // In edit mode the saved column name replaces any titleName extra, so naming and
            // analytics use the widget's original column.
            titleName = singleWidgetCustomBean?.widgetColumnName
            val list = ArrayList<WidgetsBean>()
            list.add(wd)
            // A one-element list at position 0 skips the swap and leaves nothing to deduplicate.
            dealWidgetsBeanListToWidgetVHList(list,0)

            }
        }

    }

    /**
     * Turns widget entries into preview holders, shows them in the banner and binds the first
     * one's option rows. It suspends only for the delays near the end; a null list, or a list with
     * no known style code, returns early and leaves the screen empty.
     */
    private suspend fun dealWidgetsBeanListToWidgetVHList(widgetList: ArrayList<WidgetsBean>?, currentPosition: Int){
        val widgetBeanList = widgetList?:return
        // Moves the tapped widget to the front so it becomes the first page. Example: [A, B, C]
        // with currentPosition 2 becomes [C, B, A], and B keeps its place. The swap changes the
        // caller's list, and a position outside the list throws IndexOutOfBoundsException.
        if (currentPosition != 0) {
            Collections.swap(widgetBeanList, 0, currentPosition)
        }

        //去掉类型一样的
        val tempList = ArrayList<WidgetsBean>()
        // Keeps the first entry for each componentStyleCode and drops later ones, so each type
        // gets one holder and one field. Because the swap ran first, the tapped entry wins over an
        // earlier duplicate: [X 001, Y 002, Z 001] with position 2 becomes [Z, Y, X], then [Z, Y].
        for (cur in widgetBeanList){
            var isExit = false
            for(beanExit in tempList){

                // Codes are compared with ==, so two null codes also count as the same type.
                if(cur.componentStyleCode == beanExit.componentStyleCode){
                    isExit =true
                    break
                }
            }
            if(!isExit){
                tempList.add(cur)
            }
        }

        //将数据对象拼装成VH列表
        val list = initWidgetVHList(tempList)
        // No recognised style code means no holders; currentWidgetVH stays null and a later save
        // matches no branch and caches nothing.
        if(list.isEmpty()) return
        // The first holder is the tapped widget, thanks to the swap and dedup above.
        currentWidgetVH = list[0]

        // The widget type is the map key; a type absent from widgetStyleMap gives null, which
        // loadWidgetVHItem treats as plain paging.
        sizeType = WidgetConfig.widgetStyleMap[currentWidgetVH!!.widgetCustomBean.widgetType]

        //是否展示VIP标记
        if(currentWidgetVH!!.widgetCustomBean.userRange==2){
            binding.ivVip.visibility = View.VISIBLE
        }else{
            binding.ivVip.visibility = View.GONE
        }

        // actionInfo is assigned only for the tappable widgets in initWidgetVHList; for the rest
        // the tip shows whatever value the holder itself carries.
        binding.tvTip.text = currentWidgetVH?.actionInfo

        // Sets the adapter and the page listener; from here on loadCustomVH also runs on every
        // page selection.
        loadWidgetVHItem(list)
        //部分组件延迟后再加载自定义内容
        if(currentWidgetVH is MorePhotoStyle02CarouselVH){ delay(300) }
        if(currentWidgetVH is Anniversary01VH
            || currentWidgetVH is WeatherBig02VH
            || currentWidgetVH is WeatherBig03VH){
            delay(300)
        }
        // Binds the option rows for the first page; later pages are bound from onPageSelected.
        loadCustomVH(currentWidgetVH!!)
    }


    /**
     * Entry for the save button once login has been confirmed. It may stop for the shortcut
     * dialog, hand over to an asynchronous membership check for VIP widgets, or save at once.
     */
    private fun saveWidgetByClick() {

        // A failed shortcut-permission check blocks saving only when the manufacturer string
        // contains one specific name, ignoring case, and then shows the desktop-shortcuts dialog;
        // on other devices saving goes ahead without the permission.
        if ( !checkShortcutPremission(mContext)) {
            if (deviceManufacturer.contains("xiaomi", true)) {
                showDesktopShortcutsDialog()
                return
            }
        }

        // VIP widgets are checked through UserInfoMemberShipHelper; its callback either saves or
        // opens the VIP page, so nothing is saved until it answers.
        if( currentWidgetVH?.widgetCustomBean?.userRange ==2){
            UserInfoMemberShipHelper(lifecycleScope).getMemberShip(this, object : UserInfoMemberShipHelper.MemberShipCallback{
                override fun isVip(isVip: Boolean) {
                    if(isVip){
                        cacheAndSaveToMyWidget()
                    }else{
                        jumpToVipOpenActivity()
                    }
                }
            })
            // Returns so the direct save below does not also run while the membership check is
            // pending.
            return
        }

        cacheAndSaveToMyWidget()

    }

    /**
     * 判断是否登陆
     */
    private fun checkLogin():Boolean{
        // Returns true only when a cached user exists. Otherwise it starts one-key login and
        // returns false, so the tap that called it saves nothing; after logging in the user must
        // press save again.
        if (UserInfoCache.getCache(this) == null) {
            LoginHelper(lifecycleScope).startOneKeyLogin(this, object :
                LoginHelper.LoginCallback {
                override fun onSuccess(info: UserInfo) {
                    // Login success does not save. It only sends a non-member (membershipStatus 0)
                    // who is on a VIP widget (userRange 2) to the VIP page; any other user just
                    // returns to this screen.
                    currentWidgetVH?.let { currentVH ->
                        currentVH.widgetCustomBean?.let { customBean ->
                            if (customBean.userRange == 2) {
                                if (info.membershipStatus == 0) {
                                    jumpToVipOpenActivity()
                                    // let is inline, so this return leaves onSuccess itself.
                                    return
                                }
                            }
                        }
                    }
                }

                override fun onOneKeyLoginFailure() {
                    val intent = Intent(this@WidgetCustomActivity, VerifyCodeLoginDialogActivity::class.java)
                    // If one-key login fails, the verification-code login is opened through the
                    // launcher; its result 1100 leads non-members of a VIP widget to the VIP page.
                    activityResultLauncher.launch(intent)
                }
            })
            return false
        }
        return true
    }

    /**
     * Opens one of two VIP pages. Both get prevPage set to this screen's TAG, and neither is
     * started for a result.
     */
    private fun jumpToVipOpenActivity(){
        val context = this
        // One membership type literal selects the H5 page, which also gets the cached mobile
        // number, a null extra when no cached user exists; every other type, including null, gets
        // UserVipActivity.
        if (UserInfoCache.getMembershipType(context) == "CMCC_USER") {
            val intent = Intent(context, H5OpenVIPActivity::class.java)
            val mobile = UserInfoCache.getCache(context)?.mobile
            context.startActivity(intent.putExtra("mobile", mobile).putExtra(
                "prevPage",TAG))
        } else {
            val intent = Intent(context, UserVipActivity::class.java).putExtra("prevPage",TAG)
            context.startActivity(intent)
        }
    }

    /**
     * 缓存并保存到【我的组件】
     */
    private fun cacheAndSaveToMyWidget() {
        // 开启协程
        lifecycleScope.launch {
            // 先获取缓存
            val list = ArrayList<WidgetCustomBean>()
            // Builds the full list to write from the cache file, picks the branch for the current
            // widget, checks its inputs, names and caches it, asks for it on the desktop and
            // reports the outcome, all in one coroutine. The cache is read afresh on every save
            // and the current widget is added to or replaced within that list, so entries already
            // cached stay. An absent or empty file leaves the list empty.
            if (CacheConfig.isHaveCache(mContext, "my_widget_list.json")) {
                // 有缓存就提取出来，加到现有列表中
                val cacheJson = FileCache.readData(mContext, "my_widget_list.json")
                val cache: ArrayList<WidgetCustomBean>? = if (cacheJson.isEmpty()) {
                    null
                } else {
                    GsonUtil.gson.fromJson(cacheJson, object : TypeToken<ArrayList<WidgetCustomBean>>() {}.type)
                }
                if (cache != null) {
                    list.addAll(cache)
                }
            }
            // 如果是修改【我的组件】中已有组件的数据
            if (singleWidgetCustomBean != null) {
                // Set before any branch runs, in edit mode only; this method does not clear it
                // again.
                isSingleWidgetUpdate = true
            }
            // 根据当前视图holder，为对应组件进行缓存
            var isSuccessCreate = false
            // Read once into a local so the when checks one stable value. Each branch then uses
            // the typed field, such as woodenFishVH, which holds the same object because
            // loadCustomVH assigns currentWidgetVH from that field. A type no branch lists saves
            // nothing but still reaches the toasts below.
            val currentVh = currentWidgetVH
            // Every branch keeps one order: optional input checks, then updateWidgetNameAndCache,
            // then createWidgetToDesktop. Naming and caching come first so the bean handed to
            // createWidgetToDesktop already carries its new widgetName and column name. A failed
            // check returns from the launch block before either step, so nothing is cached and
            // none of the final toasts appears.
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
                        // Photo widgets refuse to save while resourceImgPathMap is null or empty;
                        // the toast asks the user to replace the photo first, and return@launch
                        // ends only the coroutine, leaving the screen open.
                        MyToast(mContext, "请先更换照片").show()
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
                        // The single carousel only checks that at least one photo was chosen; the
                        // number of photos is not compared against anything.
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
                        // Same rule for the scrolling album: one photo or more is enough to save.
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
                        // Single photo style 02 follows the same empty-map rule as the fixed style
                        // 01.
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
                        // First of two checks: a null or empty map shows the replace-photo toast
                        // and stops.
                        MyToast(mContext, "请先更换照片").show()
                        return@launch
                    }
                    // 图片不是两张，提示异常
                    if (doublePhotoStyle01VH?.widgetCustomBean?.resourceImgPathMap!!.size != 2) {
                        // Second check: the map must hold exactly two entries. With one photo set,
                        // size 1 passes the first check and stops here; with two, size 2 passes
                        // both and the widget is saved.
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
                        // Double photo style 02 repeats both checks of style 01.
                        MyToast(mContext, "请先更换照片").show()
                        return@launch
                    }
                    // 图片不是两张，提示异常
                    if (doublePhotoStyle02VH?.widgetCustomBean?.resourceImgPathMap!!.size != 2) {
                        // Exactly two images are required here too; a size other than 2 stops the
                        // save.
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
                        // Three-photo widgets repeat the double-photo pattern with a count of
                        // three.
                        MyToast(mContext, "请先更换照片").show()
                        return@launch
                    }
                    // 图片不是三张，提示异常
                    if (threePhotoStyle01VH?.widgetCustomBean?.resourceImgPathMap!!.size != 3) {
                        // Example: two of three slots filled gives size 2, which passes the empty
                        // check and is stopped here; all three filled gives size 3 and the save
                        // goes on.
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
                        // Three-photo style 02 uses the same two checks as style 01.
                        MyToast(mContext, "请先更换照片").show()
                        return@launch
                    }
                    // 图片不是三张，提示异常
                    if (threePhotoStyle02VH?.widgetCustomBean?.resourceImgPathMap!!.size != 3) {
                        // As above, any size other than 3 stops the save with the three-photo
                        // toast.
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
                    // Neither incense widget has a required input, so both branches cache and
                    // create straight away.
                    updateWidgetNameAndCache(electIncenseBigVH!!, "电子上香-大号", list)
                    // 创建小工具
                    isSuccessCreate = createWidgetToDesktop(mContext, electIncenseBigVH?.widgetCustomBean)
                }
                is CalendarBigVH -> {
                    // Calendars, clocks, the dial clock and the air conditioner have no required
                    // input either.
                    updateWidgetNameAndCache(calendarBigVH!!, "日历-大号", list)
                    isSuccessCreate = createWidgetToDesktop(mContext, calendarBigVH?.widgetCustomBean)
                }
                is CalendarSmallVH -> {
                    updateWidgetNameAndCache(calendarSmallVH!!, "日历-小号", list)
                    isSuccessCreate = createWidgetToDesktop(mContext, calendarSmallVH?.widgetCustomBean)
                }
                is ClockBigVH -> {
                    // Each label passed here is the stem of the cached widgetName;
                    // updateWidgetNameAndCache adds the running number after a # sign.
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
                    // The air conditioner's theme, temperature and audio choices are saved as
                    // whatever its bean holds; none of them is checked.
                    updateWidgetNameAndCache(airConditionVH!!, "夏日空调-大号", list)
                    isSuccessCreate = createWidgetToDesktop(mContext, airConditionVH?.widgetCustomBean)
                }
                is Anniversary01VH -> {
                    // Anniversary and countdown widgets all require widgetCustomBean.date; with no
                    // date chosen the toast asks for the event time and nothing is saved. The
                    // event name is not checked here.
                    if (anniversary01VH?.widgetCustomBean?.date == null) {
                        MyToast(mContext, "请选择事件时间").show()
                        return@launch
                    }
                    // The label plus a running number forms the saved name, for example
                    // 纪念日样式1-小号#1 for the first cached widget of this type.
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
                    // Countdown styles also show a cycle row in their options, but only the date
                    // is required to save.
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
                    // Weather widgets need a city code. Without one, a toast asks for a region and
                    // getCityWeatherInfo is called with the shared city row before returning, so
                    // this tap saves nothing and the user taps save again afterwards.
                    if (weatherSmall01VH?.widgetCustomBean?.citycode == null) {
                        // 设置地址、天气和背景图
                        MyToast(mContext, "请选择地区").show()
                        // getCityVH builds the city row if no page has needed it yet, so this call
                        // can create it for the first time.
                        weatherSmall01VH?.getCityWeatherInfo(getCityVH())
                        return@launch
                    }
                    // Reached only once citycode is non-null; the weather data itself is not
                    // checked.
                    updateWidgetNameAndCache(weatherSmall01VH!!, "天气样式1-小号", list)
                    isSuccessCreate = createWidgetToDesktop(mContext, weatherSmall01VH?.widgetCustomBean)
                }
                is WeatherBig02VH -> {
                    if (weatherBig02VH?.widgetCustomBean?.citycode == null) {
                        // 设置地址、天气和背景图
                        MyToast(mContext, "请选择地区").show()
                        weatherBig02VH?.getCityWeatherInfo(getCityVH())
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
                    // Battery widgets have no required input.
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
                // In edit mode the result of createWidgetToDesktop is not consulted: a success
                // toast is shown and the screen closes, while browse mode stays open for another
                // save.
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

    /**
     * 更新当前组件和组件缓存列表
     */
    private fun updateWidgetNameAndCache(
        widgetVH: BaseWidgetVH,
        widgetName: String,
        list: ArrayList<WidgetCustomBean>
    ) {
        // Edit mode keeps the saved name and replaces the existing entry instead of adding a new
        // one.
        if (singleWidgetCustomBean != null) {
            updateSingleWidgetAndCache(widgetVH, list)
            return
        }
        // Counts cached beans of the same type to number the new one. Example: two cached beans of
        // type 015 give 2, so the name becomes 木鱼-小号#3.
        val widgetCountByType = getWidgetCountByType(widgetVH.widgetCustomBean.widgetType, list)
        widgetVH.widgetCustomBean.widgetName = "$widgetName#${widgetCountByType + 1}"
        // A null titleName leaves whatever column name the bean already had.
        titleName?.let {
            widgetVH.widgetCustomBean.widgetColumnName = it
        }
        // Recomputed on every save, so the flag follows the current option choices.
        widgetVH.widgetCustomBean.isHaveCustom = isHaveCustom(widgetVH.widgetCustomBean)
        // The list already holds every cached entry, so the new bean lands at the end after them.
        list.add(widgetVH.widgetCustomBean)
        // The whole list is written back to the cache file on each save.
        CacheConfig.cache(mContext, "my_widget_list.json", list)
        // The analytics event is sent after the cache write and before createWidgetToDesktop runs,
        // so it goes out whatever that call returns.
        insertCodeClickSaveWidget(widgetVH)
    }

    /**
     * 更新当前组件和组件缓存列表
     */
    private fun updateSingleWidgetAndCache(
        widgetVH: BaseWidgetVH,
        list: ArrayList<WidgetCustomBean>
    ) {
        // In edit mode the holder's bean is the saved bean itself, set in initWidgetVHList, so its
        // widgetName is the cached name and the search below finds its old entry.
        widgetVH.widgetCustomBean.isHaveCustom = isHaveCustom(widgetVH.widgetCustomBean)
        var pos = -1
        // Stops at the first match; any later entry with the same name stays in the list.
        for (index in list.indices) {
            if (widgetVH.widgetCustomBean.widgetName == list[index].widgetName) {
                pos = index
                break
            }
        }
        // Removing and then appending moves the edited entry to the end. Example: [A, B, C] with B
        // edited becomes [A, C, B]. With no match the bean is simply appended as a new entry.
        if (pos != -1) {
            list.removeAt(pos)
        }
        list.add(widgetVH.widgetCustomBean)
        CacheConfig.cache(mContext, "my_widget_list.json", list)
        insertCodeClickSaveWidget(widgetVH)
    }

    /**
     * Sends the save analytics event with the column name, VIP flag, name, type code and custom
     * flag; both naming helpers call it after writing the cache.
     */
    fun insertCodeClickSaveWidget(widgetVH: BaseWidgetVH) {
        val jsonObject = JSONObject()
        // titleName is preferred; only when it is null is the bean's own column name sent.
        val jsonResult = jsonObject
            .put("widgetColumnName", titleName ?: widgetVH.widgetCustomBean.widgetColumnName)
            .put("isVipWidget", widgetVH.widgetCustomBean.userRange == 2)
            .put("widgetName", widgetVH.widgetCustomBean.widgetName)
            .put("widgetId", widgetVH.widgetCustomBean.widgetType)
            .put("isHaveCustom", widgetVH.widgetCustomBean.isHaveCustom)
        // The strings after the JSON are fixed for this event, and the last one is empty.
        insertCodeClickEvent(
            WidgetCustomActivity::class.java,
            "magicapp_click_save_widgets",
            jsonResult.toString(),
            "点击按钮“保存到我的组件”",
            "HomePageActivity",
            "",
        )
    }

    /**
     * 根据组件类型获取在组件列表里的数量
     */
    private fun getWidgetCountByType(typeName: String, list: List<WidgetCustomBean>): Int {
        // Linear count of cached beans whose widgetType equals typeName; an empty list gives 0, so
        // the first widget of a type is numbered #1.
        var count = 0
        for (bean in list) {
            if (typeName == bean.widgetType) {
                count++
            }
        }
        return count
    }


    /**
     * Builds a preview holder for each entry with a known style code, in list order, and returns
     * them for the banner. Each case inflates the widget layout against bannerWidget for layout
     * params, creates the holder, sets tip text for tappable widgets, copies userRange and stores
     * the holder in its field. Codes outside 001 to 048 are skipped without error.
     */
    private fun initWidgetVHList(widgetBeanList: ArrayList<WidgetsBean>): List<BaseWidgetVH> {
        // Holds the holders in banner order; page positions in onPageSelected index into this same
        // list.
        val datas: MutableList<BaseWidgetVH> = java.util.ArrayList()
        for (i in widgetBeanList.indices) {
            val widgetsBean = widgetBeanList[i]
            // The three-digit code selects the layout and holder; the mapping here has to agree
            // with the codes stored as widgetType in saved beans, since edit mode feeds widgetType
            // back in as the code.
            val componentStyleCode = widgetsBean.componentStyleCode
            when (componentStyleCode) {
                "001" -> {
                    // attachToParent is false because the banner adapter adds the view itself, and
                    // a view attached here would already have a parent.
                    val itemAirConditionWidgetBinding =
                        ItemAirConditionWidgetBinding.inflate(
                            mLayoutInflater,
                            binding.bannerWidget,
                            false
                        )
                    // Creating a holder replaces any earlier one in the field; the dedup upstream
                    // leaves at most one per type in each call.
                    airConditionVH = AirConditionVH(this, binding = itemAirConditionWidgetBinding)
                    // Tip text shown under the banner while this widget is current.
                    airConditionVH?.actionInfo = "点击组件可打开或关闭空调"
                    // userRange comes from the list entry; a value of 2 turns on the VIP badge and
                    // the membership check on save.
                    airConditionVH?.widgetCustomBean?.userRange = widgetsBean.userRange
                    datas.add(airConditionVH!!)
                }
                "002" -> {
                    val itemAnswerBookWidgetBinding =
                        ItemAnswerBookWidgetBinding.inflate(
                            mLayoutInflater,
                            binding.bannerWidget,
                            false
                        )
                    answerBookVH = AnswerBookVH(this, binding = itemAnswerBookWidgetBinding)
                    answerBookVH?.actionInfo = "点击组件获得答案"
                    answerBookVH?.widgetCustomBean?.userRange = widgetsBean.userRange
                    datas.add(answerBookVH!!)
                }
                "003" -> {
                    val itemCalendarBigWidgetBinding =
                        ItemCalendar2x4WidgetBinding.inflate(
                            mLayoutInflater,
                            binding.bannerWidget,
                            false
                        )
                    // Non-tappable widgets such as this calendar get no tip text here.
                    calendarBigVH = CalendarBigVH(this, binding = itemCalendarBigWidgetBinding)
                    calendarBigVH?.widgetCustomBean?.userRange = widgetsBean.userRange
                    datas.add(calendarBigVH!!)
                }
                "004" -> {
                    val itemClockBigWidgetBinding =
                        ItemClock2x4WidgetBinding.inflate(
                            mLayoutInflater,
                            binding.bannerWidget,
                            false
                        )
                    clockBigVH = ClockBigVH(this, binding = itemClockBigWidgetBinding)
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
                    doublePhotoStyle01VH =
                        DoublePhotoStyle01VH(this, binding = itemDoublePhotoStyle01WidgetBinding)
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
                    electIncenseBigVH = ElectIncenseBigVH(this, binding = itemElectIncenseBigWidgetBinding)
                    electIncenseBigVH?.actionInfo = "点击组件点燃或熄灭香"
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
                    electIncenseSmallVH = ElectIncenseSmallVH(this, binding = itemElectIncenseSmallWidgetBinding)
                    electIncenseSmallVH?.actionInfo = "点击组件点燃或熄灭香"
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
                    // Like the other tappable widgets, the fan's tip describes what a tap on it
                    // does.
                    fanVH = FanVH(this, binding = itemFanWidgetBinding)
                    fanVH?.actionInfo = "点击组件停止或开启转动"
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
                    clockFlipPageBigVH = ClockFlipPageBigVH(this, binding = itemClockFlipPageBigWidgetBinding)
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
                    fortunaWoodenFishVH = FortunaWoodenFishVH(this, binding = itemFortunaWoodenFishWidgetBinding)
                    fortunaWoodenFishVH?.actionInfo = "点击组件敲击木鱼"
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
                    fortuneCharmsVH = FortuneCharmsVH(this, binding = itemFortuneCharmsWidgetBinding)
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
                    lotteryVH = LotteryVH(this, binding = itemLotteryWidgetBinding)
                    lotteryVH?.actionInfo = "点击组件开始抽签"
                    lotteryVH?.widgetCustomBean?.userRange = widgetsBean.userRange
                    datas.add(lotteryVH!!)
                }
                "013" -> {
                    // Code 013 is the fixed single photo; 020 is single photo style 02 and 023 its
                    // carousel variant, each with its own layout and holder.
                    val itemFixedPhotoWidgetBinding = ItemSinglePhoto01FixedWidgetBinding.inflate(
                        mLayoutInflater,
                        binding.bannerWidget,
                        false
                    )
                    singlePhotoStyle01FixedVH = SinglePhotoStyle01FixedVH(this, binding = itemFixedPhotoWidgetBinding)
                    singlePhotoStyle01FixedVH?.widgetCustomBean?.userRange = widgetsBean.userRange
                    datas.add(singlePhotoStyle01FixedVH!!)
                }
                "014" -> {
                    val itemThreePhoto01WidgetBinding = ItemThreePhoto01WidgetBinding.inflate(
                        mLayoutInflater,
                        binding.bannerWidget,
                        false
                    )
                    threePhotoStyle01VH = ThreePhotoStyle01VH(this, binding = itemThreePhoto01WidgetBinding)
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
                    woodenFishVH = WoodenFishVH(this, binding = itemWoodenFishWidgetBinding)
                    woodenFishVH?.actionInfo = "点击组件敲击木鱼"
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
                    workerCalendarBigVH = WorkerCalendarBigVH(this, binding = itemWorkerCalendarBigWidgetBinding)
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
                    workerCalendarSmallVH = WorkerCalendarSmallVH(this, binding = itemWorkerCalendarSmallWidgetBinding)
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
                    clockSmallVH = ClockSmallVH(this, binding = itemClockSmallWidgetBinding)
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
                    dialClockSmallVH = DialClockSmallVH(this, binding = itemDialClockSmallWidgetBinding)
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
                    singlePhotoStyle02VH = SinglePhotoStyle02VH(this, binding = itemSinglePhotoStyle02WidgetBinding)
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
                    doublePhotoStyle02VH = DoublePhotoStyle02VH(this, binding = itemDoublePhotoStyle02WidgetBinding)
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
                    threePhotoStyle02VH = ThreePhotoStyle02VH(this, binding = itemThreePhotoStyle02WidgetBinding)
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
                        SinglePhotoStyle01CarouselVH(this, binding = itemSinglePhotoStyle01CarouselWidgetBinding)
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
                        MorePhotoStyle02CarouselVH(this, binding = itemMorePhotoStyle02CarouselWidgetBinding)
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
                    calendarSmallVH = CalendarSmallVH(this, binding = itemCalendarSmallWidgetBinding)
                    calendarSmallVH?.widgetCustomBean?.userRange = widgetsBean.userRange
                    datas.add(calendarSmallVH!!)
                }
                "026" -> {
                    val itemAnniversary01WidgetBinding =
                        ItemAnniversary01WidgetBinding.inflate(
                            mLayoutInflater,
                            binding.bannerWidget,
                            false
                        )
                    anniversary01VH = Anniversary01VH(this, binding = itemAnniversary01WidgetBinding)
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
                    anniversary02VH = Anniversary02VH(this, binding = itemAnniversary02WidgetBinding)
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
                    anniversary03VH = Anniversary03VH(this, binding = itemAnniversary03WidgetBinding)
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
                    anniversary04VH = Anniversary04VH(this, binding = itemAnniversary04WidgetBinding)
                    anniversary04VH?.widgetCustomBean?.userRange = widgetsBean.userRange
                    datas.add(anniversary04VH!!)
                }
                "030" -> {
                    val itemCountdownDays01WidgetBinding =
                        ItemCountdownDays01WidgetBinding.inflate(
                            mLayoutInflater,
                            binding.bannerWidget,
                            false
                        )
                    countdownDays01VH = CountdownDays01VH(this, binding = itemCountdownDays01WidgetBinding)
                    countdownDays01VH?.widgetCustomBean?.userRange = widgetsBean.userRange
                    datas.add(countdownDays01VH!!)
                }
                "031" -> {
                    // Weather codes 031 to 035 alternate sizes: 031 and 034 inflate small layouts,
                    // 032, 033 and 035 large ones.
                    val itemWeatherSmallWidget01Binding =
                        ItemWeatherSmall01WidgetBinding.inflate(
                            mLayoutInflater,
                            binding.bannerWidget,
                            false
                        )
                    weatherSmall01VH = WeatherSmall01VH(this, binding = itemWeatherSmallWidget01Binding)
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
                    weatherBig02VH = WeatherBig02VH(this, binding = itemWeatherBigWidget02Binding)
                    weatherBig02VH?.widgetCustomBean?.userRange = widgetsBean.userRange
                    datas.add(weatherBig02VH!!)
                }
                "033" -> {
                    val itemWeatherBig03WidgetBinding =
                        ItemWeatherBig03WidgetBinding.inflate(
                            mLayoutInflater,
                            binding.bannerWidget,
                            false
                        )
                    weatherBig03VH = WeatherBig03VH(this, binding = itemWeatherBig03WidgetBinding)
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
                    weatherSmall04VH = WeatherSmall04VH(this, binding = itemWeatherSmallWidget04Binding)
                    weatherSmall04VH?.widgetCustomBean?.userRange = widgetsBean.userRange
                    datas.add(weatherSmall04VH!!)
                }
                "035" -> {
                    val itemWeatherBig05WidgetBinding =
                        ItemWeatherBig05WidgetBinding.inflate(
                            mLayoutInflater,
                            binding.bannerWidget,
                            false
                        )
                    weatherBig05VH = WeatherBig05VH(this, binding = itemWeatherBig05WidgetBinding)
                    weatherBig05VH?.widgetCustomBean?.userRange = widgetsBean.userRange
                    datas.add(weatherBig05VH!!)
                }
                "036" -> {
                    // Countdown styles continue at 036 after 030, and anniversary styles 5 to 7
                    // take 040 to 042 after 026 to 029 for styles 1 to 4.
                    val itemCountdownDays02WidgetBinding =
                        ItemCountdownDays02WidgetBinding.inflate(
                            mLayoutInflater,
                            binding.bannerWidget,
                            false
                        )
                    countdownDays02VH = CountdownDays02VH(this, binding = itemCountdownDays02WidgetBinding)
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
                    countdownDays03VH = CountdownDays03VH(this, binding = itemCountdownDays03WidgetBinding)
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
                    countdownDays04VH = CountdownDays04VH(this, binding = itemCountdownDays04WidgetBinding)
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
                    countdownDays05VH = CountdownDays05VH(this, binding = itemCountdownDays05WidgetBinding)
                    countdownDays05VH?.widgetCustomBean?.userRange = widgetsBean.userRange
                    datas.add(countdownDays05VH!!)
                }
                "040" -> {
                    val itemAnniversary05WidgetBinding =
                        ItemAnniversary05WidgetBinding.inflate(
                            mLayoutInflater,
                            binding.bannerWidget,
                            false
                        )
                    anniversary05VH = Anniversary05VH(this, binding = itemAnniversary05WidgetBinding)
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
                    anniversary06VH = Anniversary06VH(this, binding = itemAnniversary06WidgetBinding)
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
                    anniversary07VH = Anniversary07VH(this, binding = itemAnniversary07WidgetBinding)
                    anniversary07VH?.widgetCustomBean?.userRange = widgetsBean.userRange
                    datas.add(anniversary07VH!!)
                }
                "043" -> {
                    // Codes 043 to 048 are battery styles 1 to 6 in order.
                    val itemBattery01WidgetBinding =
                        ItemBattery01WidgetBinding.inflate(
                            mLayoutInflater,
                            binding.bannerWidget,
                            false
                        )
                    battery01VH = Battery01VH(this, binding = itemBattery01WidgetBinding)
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
                    battery02VH = Battery02VH(this, binding = itemBattery02WidgetBinding)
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
                    battery03VH = Battery03VH(this, binding = itemBattery03WidgetBinding)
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
                    battery04VH = Battery04VH(this, binding = itemBattery04WidgetBinding)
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
                    battery05VH = Battery05VH(this, binding = itemBattery05WidgetBinding)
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
                    battery06VH = Battery06VH(this, binding = itemBattery06WidgetBinding)
                    battery06VH?.widgetCustomBean?.userRange = widgetsBean.userRange
                    datas.add(battery06VH!!)
                }
            }
        }

        //如果只有一个，且保存过组件信息，加载保存的组件信息
        val singleBean = singleWidgetCustomBean
        // Edit mode applies only when exactly one holder came out; that holder adopts the saved
        // bean, so its widgetName, widgetId and options carry over. Example: a saved 003 calendar
        // gives one CalendarBigVH whose bean becomes the saved one.
        if (datas.size == 1 && singleBean != null) {
            datas[0].widgetCustomBean = singleBean
            // The flag is cleared only in this edit-mode case; browse-mode holders keep their own
            // value.
            datas[0].isLoadDefaultWidgetCustom = false
        }

        return datas
    }

    /**
     * Configures the banner for one build: indicator, size-dependent gallery spacing, adapter and
     * page listener.
     */
    private fun loadWidgetVHItem(widgetVHList: List<BaseWidgetVH>) {
        binding.bannerWidget.setIndicator(CircleIndicator(this))
        // Only "2x2" and "2x4" get a gallery effect. Any other value, including the null default,
        // leaves the banner's default paging.
        when (sizeType) {
            "2x2" -> {
                // Subtracts 177 from the screen width and halves the rest as side padding.
                // Example: a width of 360 gives (360 - 177) / 2 = 91, since integer division drops
                // the half.
                val widthPadding = (AbScreenUtils.getScreenWidth(this, true) - 177) / 2
                // The computed value, 16 and 0.9f go to the gallery effect for 2x2 pages.
                binding.bannerWidget
                    .setBannerGalleryEffect(widthPadding, 16, 0.9f)
            }
            "2x4" -> {
                // Wider 2x4 pages use a fixed 40 instead of a width-based value.
                binding.bannerWidget
                    .setBannerGalleryEffect(40, 16, 0.9f)
            }
        }
        // The adapter gets the same list that onPageSelected indexes, so the two stay in the same
        // order.
        binding.bannerWidget.setAdapter(BannerWidgetAdapter(widgetVHList))
        binding.bannerWidget.addOnPageChangeListener(object : OnPageChangeListener{
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {

            }

            // position indexes widgetVHList directly; selecting a page rebinds the shared option
            // rows to that widget and makes it current.
            override fun onPageSelected(position: Int) {
                loadCustomVH(widgetVHList[position])
                Log.e(TAG, "onPageSelected: position = $position")
            }

            override fun onPageScrollStateChanged(state: Int) {

            }

        })
    }

    // 按组件类型设置标题、绑定可定制项并加载到列表，同时上报浏览事件
    private fun loadCustomVH(baseWidgetVH: BaseWidgetVH) {
        // Finds the branch for the holder's class, sets the toolbar title and currentWidgetVH, and
        // binds the shared option rows the widget needs in the order they appear. The branch
        // assigns the typed field rather than baseWidgetVH; both are the same object because each
        // type has one holder. A holder matching no branch leaves currentWidgetVH as it was, so
        // the common block at the end rebinds the earlier widget's rows.
        if (baseWidgetVH is WoodenFishVH){
            binding.toolbar.setTitleText("木鱼")
            currentWidgetVH = woodenFishVH
            // The same row objects, such as fontColorVHByLazy, are passed to every page that needs
            // them, so one FontColorVH serves all widgets with a font color row.
            woodenFishVH?.bindCustomVH(copyVHByLazy,
                fontColorVHByLazy, bgColorVHByLazy, timbreVHByLazy, transparentBgVHByLazy)
            // The blank row is appended after bindCustomVH for the two wooden fish widgets, every
            // anniversary and countdown style and weather styles 02 and 03.
            woodenFishVH?.viewHolderList?.add(blankVH)
        }
        else if (baseWidgetVH is FortunaWoodenFishVH){
            binding.toolbar.setTitleText("财神木鱼")
            currentWidgetVH = fortunaWoodenFishVH
            fortunaWoodenFishVH?.bindCustomVH(copyVHByLazy,
                fontColorVHByLazy, bgColorVHByLazy, timbreVHByLazy, transparentBgVHByLazy)
            fortunaWoodenFishVH?.viewHolderList?.add(blankVH)
        }
        else if (baseWidgetVH is FanVH){
            binding.toolbar.setTitleText("风扇")
            currentWidgetVH = fanVH
            // The fan binds only the background color and transparent-background rows.
            fanVH?.bindCustomVH(bgColorVHByLazy, transparentBgVHByLazy)
        }
        else if (baseWidgetVH is LotteryVH){
            binding.toolbar.setTitleText("抽签")
            currentWidgetVH = lotteryVH
            lotteryVH?.bindCustomVH(bgColorVHByLazy, transparentBgVHByLazy)
        }
        else if (baseWidgetVH is AnswerBookVH){
            binding.toolbar.setTitleText("答案之书")
            currentWidgetVH = answerBookVH
            // The answer book binds font color and transparency but no background color row.
            answerBookVH?.bindCustomVH(fontColorVHByLazy, transparentBgVHByLazy)
        }
        else if (baseWidgetVH is ClockSmallVH){
            binding.toolbar.setTitleText("时钟-小号")
            currentWidgetVH = clockSmallVH
            // The small clock, large clock and flip clock put the time-format row first; the dial
            // clock has none.
            clockSmallVH?.bindCustomVH(
                timeFormatVHByLazy, fontColorVHByLazy, bgColorVHByLazy, transparentBgVHByLazy)
        }
        else if (baseWidgetVH is DialClockSmallVH){
            binding.toolbar.setTitleText("表盘时钟-小号")
            currentWidgetVH = dialClockSmallVH
            dialClockSmallVH?.bindCustomVH(
                fontColorVHByLazy, bgColorVHByLazy, transparentBgVHByLazy)
        }
        else if (baseWidgetVH is ClockBigVH){
            binding.toolbar.setTitleText("时钟-大号")
            currentWidgetVH = clockBigVH
            clockBigVH?.bindCustomVH(
                timeFormatVHByLazy, fontColorVHByLazy, bgColorVHByLazy, transparentBgVHByLazy)
        }
        else if (baseWidgetVH is ClockFlipPageBigVH){
            binding.toolbar.setTitleText("翻页时钟-大号")
            currentWidgetVH = clockFlipPageBigVH
            clockFlipPageBigVH?.bindCustomVH(
                timeFormatVHByLazy, fontColorVHByLazy, bgColorVHByLazy, transparentBgVHByLazy)
        }
        else if (baseWidgetVH is CalendarBigVH){
            binding.toolbar.setTitleText("日历-大号")
            currentWidgetVH = calendarBigVH
            calendarBigVH?.bindCustomVH(
                fontColorVHByLazy, bgColorVHByLazy, transparentBgVHByLazy)
        }
        else if (baseWidgetVH is CalendarSmallVH){
            binding.toolbar.setTitleText("日历-小号")
            currentWidgetVH = calendarSmallVH
            calendarSmallVH?.bindCustomVH(
                fontColorVHByLazy, bgColorVHByLazy, transparentBgVHByLazy)
        }
        else if (baseWidgetVH is ElectIncenseSmallVH){
            binding.toolbar.setTitleText("电子上香-小号")
            currentWidgetVH = electIncenseSmallVH
            electIncenseSmallVH?.bindCustomVH(bgColorVHByLazy, transparentBgVHByLazy)
        }
        else if (baseWidgetVH is ElectIncenseBigVH){
            binding.toolbar.setTitleText("电子上香-大号")
            currentWidgetVH = electIncenseBigVH
            electIncenseBigVH?.bindCustomVH(bgColorVHByLazy, transparentBgVHByLazy)
        }
        else if (baseWidgetVH is WorkerCalendarSmallVH){
            binding.toolbar.setTitleText("打工人日历-小号")
            currentWidgetVH = workerCalendarSmallVH
            workerCalendarSmallVH?.bindCustomVH(fontColorVHByLazy, bgColorVHByLazy, transparentBgVHByLazy)
        }
        else if (baseWidgetVH is WorkerCalendarBigVH){
            binding.toolbar.setTitleText("打工人日历-大号")
            currentWidgetVH = workerCalendarBigVH
            workerCalendarBigVH?.bindCustomVH(fontColorVHByLazy, bgColorVHByLazy, transparentBgVHByLazy)
        }
        else if (baseWidgetVH is FortuneCharmsVH){
            binding.toolbar.setTitleText("财富符")
            currentWidgetVH = fortuneCharmsVH
            // Fortune charms and both single-photo styles reuse replacePhoto01 for their one photo
            // slot.
            fortuneCharmsVH?.bindCustomVH(
                replacePhoto01VHByLazy, bgColorVHByLazy, transparentBgVHByLazy)
        }
        else if (baseWidgetVH is SinglePhotoStyle01FixedVH){
            binding.toolbar.setTitleText("照片")
            currentWidgetVH = singlePhotoStyle01FixedVH
            singlePhotoStyle01FixedVH?.bindCustomVH(
                replacePhoto01VHByLazy, bgColorVHByLazy, transparentBgVHByLazy)
        }
        else if (baseWidgetVH is SinglePhotoStyle01CarouselVH){
            binding.toolbar.setTitleText("照片轮播")
            currentWidgetVH = singlePhotoStyle01CarouselVH
            // Carousels bind the multi-photo row instead of replace rows; only the single carousel
            // adds the carousel-time row.
            singlePhotoStyle01CarouselVH?.bindCustomVH(
                selectPhotoVHByLazy, carouselTimeVHByLazy, bgColorVHByLazy, transparentBgVHByLazy)
        }
        else if (baseWidgetVH is MorePhotoStyle02CarouselVH){
            binding. toolbar.setTitleText("滚动相册")
            currentWidgetVH = morePhotoStyle02CarouselVH
            morePhotoStyle02CarouselVH?.bindCustomVH(
                selectPhotoVHByLazy, bgColorVHByLazy, transparentBgVHByLazy)
        }
        else if (baseWidgetVH is SinglePhotoStyle02VH){
            binding.toolbar.setTitleText("照片")
            currentWidgetVH = singlePhotoStyle02VH
            singlePhotoStyle02VH?.bindCustomVH(
                replacePhoto01VHByLazy, bgColorVHByLazy, transparentBgVHByLazy)
        }
        else if (baseWidgetVH is DoublePhotoStyle01VH){
            binding.toolbar.setTitleText("照片墙")
            currentWidgetVH = doublePhotoStyle01VH
            // Double-photo widgets bind slots 1 and 2; the three-photo widgets below add slot 3.
            doublePhotoStyle01VH?.bindCustomVH(
                replacePhoto01VHByLazy, replacePhoto02VHByLazy, bgColorVHByLazy, transparentBgVHByLazy)
        }
        else if (baseWidgetVH is DoublePhotoStyle02VH){
            binding.toolbar.setTitleText("照片墙")
            currentWidgetVH = doublePhotoStyle02VH
            doublePhotoStyle02VH?.bindCustomVH(
                replacePhoto01VHByLazy, replacePhoto02VHByLazy, bgColorVHByLazy, transparentBgVHByLazy)
        }
        else if (baseWidgetVH is ThreePhotoStyle01VH){
            binding.toolbar.setTitleText("照片")
            currentWidgetVH = threePhotoStyle01VH
            threePhotoStyle01VH?.bindCustomVH(
                replacePhoto01VHByLazy, replacePhoto02VHByLazy, replacePhoto03VHByLazy, bgColorVHByLazy, transparentBgVHByLazy)
        }
        else if (baseWidgetVH is ThreePhotoStyle02VH){
            binding.toolbar.setTitleText("照片")
            currentWidgetVH = threePhotoStyle02VH
            threePhotoStyle02VH?.bindCustomVH(
                replacePhoto01VHByLazy, replacePhoto02VHByLazy, replacePhoto03VHByLazy, bgColorVHByLazy, transparentBgVHByLazy)
        }
        else if (baseWidgetVH is AirConditionVH){
            binding.toolbar.setTitleText("夏日空调")
            currentWidgetVH = airConditionVH
            // The air conditioner is the only widget with theme, temperature and click-audio rows.
            airConditionVH?.bindCustomVH(
                airConditionThemeVHByLazy, temperatureVHByLazy, bgColorVHByLazy, clickAudioVHByLazy, transparentBgVHByLazy)
        }
        else if (baseWidgetVH is Anniversary01VH){
            binding.toolbar.setTitleText("纪念日")
            currentWidgetVH = anniversary01VH
            // getEventNameVH and getEventDateVH are functions rather than getters but follow the
            // same build-once rule as the getters.
            anniversary01VH?.bindCustomVH(getEventNameVH(), getEventDateVH(), fontColorVHByLazy, bgColorVHByLazy, transparentBgVHByLazy)
            anniversary01VH?.viewHolderList?.add(blankVH)
        }
        else if (baseWidgetVH is Anniversary02VH){
            binding.toolbar.setTitleText("纪念日")
            currentWidgetVH = anniversary02VH
            anniversary02VH?.bindCustomVH(getEventNameVH(), getEventDateVH(), fontColorVHByLazy, bgColorVHByLazy, transparentBgVHByLazy)
            anniversary02VH?.viewHolderList?.add(blankVH)
        }
        else if (baseWidgetVH is Anniversary03VH){
            binding.toolbar.setTitleText("纪念日")
            currentWidgetVH = anniversary03VH
            anniversary03VH?.bindCustomVH(getEventNameVH(), getEventDateVH(), fontColorVHByLazy, bgColorVHByLazy, transparentBgVHByLazy)
            anniversary03VH?.viewHolderList?.add(blankVH)
        }
        else if (baseWidgetVH is Anniversary04VH){
            binding.toolbar.setTitleText("纪念日")
            currentWidgetVH = anniversary04VH
            anniversary04VH?.bindCustomVH(getEventNameVH(), getEventDateVH(), fontColorVHByLazy, bgColorVHByLazy, transparentBgVHByLazy)
            anniversary04VH?.viewHolderList?.add(blankVH)
        }
        else if (baseWidgetVH is Anniversary05VH){
            binding.toolbar.setTitleText("纪念日")
            currentWidgetVH = anniversary05VH
            anniversary05VH?.bindCustomVH(getEventNameVH(), getEventDateVH(), fontColorVHByLazy, bgColorVHByLazy, transparentBgVHByLazy)
            anniversary05VH?.viewHolderList?.add(blankVH)
        }
        else if (baseWidgetVH is Anniversary06VH){
            binding.toolbar.setTitleText("纪念日")
            currentWidgetVH = anniversary06VH
            anniversary06VH?.bindCustomVH(getEventNameVH(), getEventDateVH(), fontColorVHByLazy, bgColorVHByLazy, transparentBgVHByLazy)
            anniversary06VH?.viewHolderList?.add(blankVH)
        }
        else if (baseWidgetVH is Anniversary07VH){
            binding.toolbar.setTitleText("纪念日")
            currentWidgetVH = anniversary07VH
            anniversary07VH?.bindCustomVH(getEventNameVH(), getEventDateVH(), fontColorVHByLazy, bgColorVHByLazy, transparentBgVHByLazy)
            anniversary07VH?.viewHolderList?.add(blankVH)
        }
        else if (baseWidgetVH is CountdownDays01VH){
            binding.toolbar.setTitleText("倒数日")
            currentWidgetVH = countdownDays01VH
            // Countdown widgets add the cycle row after the date row.
            countdownDays01VH?.bindCustomVH(getEventNameVH(), getEventDateVH(), getEventCycleVH(), fontColorVHByLazy, bgColorVHByLazy, transparentBgVHByLazy)
            countdownDays01VH?.viewHolderList?.add(blankVH)
        }
        else if (baseWidgetVH is CountdownDays02VH){
            binding.toolbar.setTitleText("倒数日")
            currentWidgetVH = countdownDays02VH
            countdownDays02VH?.bindCustomVH(getEventNameVH(), getEventDateVH(), getEventCycleVH(), fontColorVHByLazy, bgColorVHByLazy, transparentBgVHByLazy)
            countdownDays02VH?.viewHolderList?.add(blankVH)
        }
        else if (baseWidgetVH is CountdownDays03VH){
            binding.toolbar.setTitleText("倒数日")
            currentWidgetVH = countdownDays03VH
            countdownDays03VH?.bindCustomVH(getEventNameVH(), getEventDateVH(), getEventCycleVH(), fontColorVHByLazy, bgColorVHByLazy, transparentBgVHByLazy)
            countdownDays03VH?.viewHolderList?.add(blankVH)
        }
        else if (baseWidgetVH is CountdownDays04VH){
            binding.toolbar.setTitleText("倒数日")
            currentWidgetVH = countdownDays04VH
            countdownDays04VH?.bindCustomVH(getEventNameVH(), getEventDateVH(), getEventCycleVH(), fontColorVHByLazy, bgColorVHByLazy, transparentBgVHByLazy)
            countdownDays04VH?.viewHolderList?.add(blankVH)
        }
        else if (baseWidgetVH is CountdownDays05VH){
            binding.toolbar.setTitleText("倒数日")
            currentWidgetVH = countdownDays05VH
            countdownDays05VH?.bindCustomVH(getEventNameVH(), getEventDateVH(), getEventCycleVH(), fontColorVHByLazy, bgColorVHByLazy, transparentBgVHByLazy)
            countdownDays05VH?.viewHolderList?.add(blankVH)
        }
        else if (baseWidgetVH is WeatherSmall01VH){
            binding.toolbar.setTitleText("天气")
            currentWidgetVH = weatherSmall01VH
            // All weather pages share one CityVH from getCityVH; styles 02 and 03 also bind the
            // time-format row first.
            weatherSmall01VH?.bindCustomVH(getCityVH(), fontColorVHByLazy, bgColorVHByLazy, transparentBgVHByLazy)
        }
        else if (baseWidgetVH is WeatherBig02VH){
            binding.toolbar.setTitleText("天气")
            currentWidgetVH = weatherBig02VH
            weatherBig02VH?.bindCustomVH(timeFormatVHByLazy, getCityVH(), fontColorVHByLazy, bgColorVHByLazy, transparentBgVHByLazy)
            weatherBig02VH?.viewHolderList?.add(blankVH)
        }
        else if (baseWidgetVH is WeatherBig03VH){
            binding.toolbar.setTitleText("天气")
            currentWidgetVH = weatherBig03VH
            weatherBig03VH?.bindCustomVH(timeFormatVHByLazy, getCityVH(), fontColorVHByLazy, bgColorVHByLazy, transparentBgVHByLazy)
            weatherBig03VH?.viewHolderList?.add(blankVH)
        }
        else if (baseWidgetVH is WeatherSmall04VH){
            binding.toolbar.setTitleText("天气")
            currentWidgetVH = weatherSmall04VH
            weatherSmall04VH?.bindCustomVH(getCityVH(), fontColorVHByLazy, bgColorVHByLazy, transparentBgVHByLazy)
        }
        else if (baseWidgetVH is WeatherBig05VH){
            binding.toolbar.setTitleText("天气")
            currentWidgetVH = weatherBig05VH
            weatherBig05VH?.bindCustomVH(getCityVH(), fontColorVHByLazy, bgColorVHByLazy, transparentBgVHByLazy)
        }
        else if (baseWidgetVH is Battery01VH){
            binding.toolbar.setTitleText("电量")
            currentWidgetVH = battery01VH
            battery01VH?.bindCustomVH(fontColorVHByLazy, bgColorVHByLazy, transparentBgVHByLazy)
        }
        else if (baseWidgetVH is Battery02VH){
            binding.toolbar.setTitleText("电量")
            currentWidgetVH = battery02VH
            battery02VH?.bindCustomVH(fontColorVHByLazy, bgColorVHByLazy, transparentBgVHByLazy)
        }
        else if (baseWidgetVH is Battery03VH){
            binding.toolbar.setTitleText("电量")
            currentWidgetVH = battery03VH
            battery03VH?.bindCustomVH(fontColorVHByLazy, bgColorVHByLazy, transparentBgVHByLazy)
        }
        else if (baseWidgetVH is Battery04VH){
            binding.toolbar.setTitleText("电量")
            currentWidgetVH = battery04VH
            battery04VH?.bindCustomVH(fontColorVHByLazy, bgColorVHByLazy, transparentBgVHByLazy)
        }
        else if (baseWidgetVH is Battery05VH){
            binding.toolbar.setTitleText("电量")
            currentWidgetVH = battery05VH
            battery05VH?.bindCustomVH(fontColorVHByLazy, bgColorVHByLazy, transparentBgVHByLazy)
        }
        else if (baseWidgetVH is Battery06VH){
            binding.toolbar.setTitleText("电量")
            currentWidgetVH = battery06VH
            battery06VH?.bindCustomVH(fontColorVHByLazy, bgColorVHByLazy, transparentBgVHByLazy)
        }

        // Runs whenever some widget has become current, including after a holder that matched no
        // branch.
        if (currentWidgetVH != null){
            // A new BaseAdapter replaces the old one on every call; a null viewHolderList sets the
            // adapter to null and the list shows no rows.
            binding.rvCustom.adapter = currentWidgetVH?.viewHolderList?.let { BaseAdapter(it) }
            Log.e("FAN", "loadCustomVH: adapter", )

            // Badge and tip are refreshed here as well as in dealWidgetsBeanListToWidgetVHList so
            // they follow page swipes.
            if (currentWidgetVH!!.widgetCustomBean.userRange == 2){
                binding.ivVip.visibility = View.VISIBLE
            }else{
                binding.ivVip.visibility = View.GONE
            }

            binding.tvTip.text = currentWidgetVH?.actionInfo
            // The view event is built from baseWidgetVH, the page passed in, rather than from
            // currentWidgetVH.
            val bean = JSONObject()
                .put("widgetColumnName", titleName ?: baseWidgetVH.widgetCustomBean.widgetColumnName)
                .put("isVipWidget",if (baseWidgetVH.widgetCustomBean.userRange == 2) true else false)
                .put("widgetName", baseWidgetVH.widgetCustomBean.widgetName)
                .put("widgetId", baseWidgetVH.widgetCustomBean.widgetType)
                .toString()
            // Sent on every page selection, so swiping back to a page records another view.
            insertCodeClickEvent(WidgetCustomActivity::class.java,
                "magicapp_view_widget",bean,
                "成功加载组件详情界面","HomePageActivity","")
        }
    }

    // Lazily created view holders for the custom item rows: each getter
    // inflates its item layout once, fills it from the current widget
    // settings, and caches the holder in its field.
    private val copyVHByLazy: CopyVH
        get() {
            // Inside let, the explicit return leaves the getter itself, so the new holder is
            // stored and returned in one pass. Saved values are copied in only when the holder is
            // built and only in edit mode; in browse mode the holder keeps its own defaults, and
            // later changes to singleWidgetCustomBean never reach an existing row.
            return copyVH ?: let {
                val itemCopyBinding = CustomItemCopyBinding.inflate(mLayoutInflater, binding.rvCustom, false)
                val holder = CopyVH(itemCopyBinding)
                // The copy text comes from bean.copy, the same field the event name row reads.
                singleWidgetCustomBean?.let { widgetCustomBean ->
                    holder.nowText = widgetCustomBean.copy
                }
                copyVH = holder
                return holder
            }
        }

    private val fontColorVHByLazy: FontColorVH
        get() {
            // Edit mode restores the saved fontColor as the row's default color.
            return fontColorVH ?: let {
                val itemFontColorBinding = CustomItemFontColorBinding.inflate(mLayoutInflater, binding.rvCustom, false)
                val holder = FontColorVH(mContext, itemFontColorBinding)
                singleWidgetCustomBean?.let { widgetCustomBean ->
                    holder.defaultColor = widgetCustomBean.fontColor
                }
                fontColorVH = holder
                return holder
            }
        }

    private val bgColorVHByLazy: BgColorVH
        get() {
            // Both a color and an image path are restored; the image is applied only when the path
            // is non-null and non-empty, so an empty string keeps the color alone.
            return bgColorVH ?: let {
                val customItemBinding = CustomItemBgColorBinding.inflate(mLayoutInflater, binding.rvCustom, false)
                val holder = BgColorVH(mContext, customItemBinding)
                singleWidgetCustomBean?.let { widgetCustomBean ->
                    holder.currentBgColor = widgetCustomBean.bgColor
                    if (
                        widgetCustomBean.bgImagePath != null
                        && widgetCustomBean.bgImagePath!!.isNotEmpty()
                    ) {
                        holder.currentBgImagePath = widgetCustomBean.bgImagePath
                        // updateImgBg runs at build time, before the row is attached to the list.
                        holder.updateImgBg(widgetCustomBean.bgImagePath!!)
                    }
                }
                bgColorVH = holder
                // This getter ends let with the holder as its value instead of an explicit return;
                // both forms hand back the holder.
                holder
            }
        }

    private val timbreVHByLazy: TimbreVH
        get() {
            // The timbre row and the click-audio row both read audioResInt from the saved bean.
            return timbreVH ?: let {
                val customItemBinding = CustomItemTimbreBinding.inflate(mLayoutInflater, binding.rvCustom, false)
                val holder = TimbreVH(mContext, customItemBinding)
                singleWidgetCustomBean?.let { widgetCustomBean ->
                    holder.defaultTimberResInt = widgetCustomBean.audioResInt
                }
                timbreVH = holder
                return holder
            }
        }

    private val transparentBgVHByLazy: TransparentBgVH
        get() {
            // Edit mode restores whether the background was transparent.
            return transparentBgVH ?: let {
                val customItemBinding = CustomItemTransparentBgBinding.inflate(mLayoutInflater, binding.rvCustom, false)
                val holder = TransparentBgVH(customItemBinding)
                singleWidgetCustomBean?.let { widgetCustomBean ->
                    holder.defaultCheck = widgetCustomBean.isBgTransparent
                }
                transparentBgVH = holder
                return holder
            }
        }

    private val timeFormatVHByLazy: TimeFormatVH
        get() {
            // Edit mode restores the saved time format as the row's default.
            return timeFormatVH ?: let {
                val timeFormatBinding =
                    CustomItemTimeFormatBinding.inflate(mLayoutInflater, binding.rvCustom, false)
                val holder = TimeFormatVH(timeFormatBinding)
                // The lambda parameter shadows the field of the same name and is the non-null
                // saved bean.
                singleWidgetCustomBean?.let { singleWidgetCustomBean ->
                    holder.defaultTimeFormat = singleWidgetCustomBean.timeFormat
                }
                timeFormatVH = holder
                holder
            }
        }

    private val replacePhoto01VHByLazy: ReplacePhotoVH
        get() {
            // Photo replace rows take nothing from the saved bean; only the label differs between
            // the three getters.
            return replacePhoto01VH ?: let{
                val replacePhotoBinding = CustomItemReplacePhotoBinding.inflate(mLayoutInflater,binding.rvCustom,false)
                val holder = ReplacePhotoVH(replacePhotoBinding,"更换照片1")
                replacePhoto01VH = holder
                holder
            }
        }

    private val replacePhoto02VHByLazy: ReplacePhotoVH
        get() {
            // Slot 2 row, bound only by the double- and three-photo widgets.
            return replacePhoto02VH ?: let {
                val replacePhotoBinding = CustomItemReplacePhotoBinding.inflate(mLayoutInflater,binding.rvCustom,false)
                val holder = ReplacePhotoVH(replacePhotoBinding,"更换照片2")
                replacePhoto02VH = holder
                holder
            }
        }

    private val replacePhoto03VHByLazy: ReplacePhotoVH
        get() {
            // Slot 3 row, bound only by the three-photo widgets.
            return replacePhoto03VH ?: let {
                val replacePhotoBinding = CustomItemReplacePhotoBinding.inflate(mLayoutInflater,binding.rvCustom,false)
                val holder = ReplacePhotoVH(replacePhotoBinding,"更换照片3")
                replacePhoto03VH = holder
                holder
            }
        }

    private val selectPhotoVHByLazy: SelectPhotoVH
        get() {
            // Built once and shared by both carousel widgets, so photos listed in it come from the
            // saved bean of whichever widget was opened for editing.
            return selectPhotoVH ?: let {
                val selectPhotoBinding =
                    CustomItemSelectPhotoBinding.inflate(mLayoutInflater, binding.rvCustom, false)
                val holder = SelectPhotoVH(mContext, selectPhotoBinding)
                // Rebuilds the chosen-photo list from the saved map's values in the map's
                // iteration order and appends the literal "0" as a final entry. Example: two saved
                // paths p1 and p2 give [p1, p2, "0"]; an empty map gives ["0"]; a null map leaves
                // the holder's list as it was.
                singleWidgetCustomBean?.let { singleWidgetCustomBean ->
                    val imagePathList = ArrayList<String>()
                    if (singleWidgetCustomBean.resourceImgPathMap != null) {
                        singleWidgetCustomBean.resourceImgPathMap?.values?.forEach { value ->
                            imagePathList.add(value)
                        }

                        imagePathList.add("0")
                        holder.imagePathList = imagePathList
                    }
                }
                selectPhotoVH = holder
                holder
            }
        }

    private val carouselTimeVHByLazy: CarouselTimeVH
        get() {
            // Restores carouseTime exactly as saved; no range check happens here.
            return carouselTimeVH ?: let {
                val customItemBinding = CustomItemCarouselTimeBinding.inflate(mLayoutInflater, binding.rvCustom, false)
                val holder = CarouselTimeVH(mContext, customItemBinding)
                singleWidgetCustomBean?.let { widgetCustomBean ->
                    holder.carouseTimeValue = widgetCustomBean.carouseTime
                }
                carouselTimeVH = holder
                return holder
            }
        }

    private val airConditionThemeVHByLazy: AirConditionThemeVH
        get() {
            // Restores the saved airConditionStyleRes as the default theme.
            return airConditionThemeVH ?: let {
                val airConditionThemeVHBinding =
                    CustomItemAirConditionThemeBinding.inflate(mLayoutInflater, binding.rvCustom, false)
                val holder = AirConditionThemeVH(mContext, airConditionThemeVHBinding)
                singleWidgetCustomBean?.let { singleWidgetCustomBean ->
                    holder.defaultStyle = singleWidgetCustomBean.airConditionStyleRes
                }
                airConditionThemeVH = holder
                holder
            }
        }

    private val clickAudioVHByLazy: ClickAudioVH
        get() {
            // The row starts checked for any saved audioResInt other than -1; a saved -1 leaves it
            // unchecked.
            return clickAudioVH ?: let {
                val clickAudioBinding =
                    CustomItemClickAudioBinding.inflate(mLayoutInflater, binding.rvCustom, false)
                val holder = ClickAudioVH(clickAudioBinding)
                singleWidgetCustomBean?.let { singleWidgetCustomBean ->
                    holder.defaultCheck = singleWidgetCustomBean.audioResInt != -1
                }
                clickAudioVH = holder
                holder
            }
        }

    private val temperatureVHByLazy: TemperatureVH
        get() {
            // The temperature row takes nothing from the saved bean.
            return temperatureVH ?: let {
                val temperatureBinding =
                    CustomItemTemperatureBinding.inflate(mLayoutInflater, binding.rvCustom, false)
                val holder = TemperatureVH(temperatureBinding)
                temperatureVH = holder
                return holder
            }



        }

    /**
     * Same build-once rule as the getters; in edit mode a null copy becomes an empty default text.
     */
    private fun getEventNameVH(): EventNameVH {
        if (eventNameVH == null) {
            val itemBinding =
                CustomItemEventNameBinding.inflate(mLayoutInflater, binding.rvCustom, false)
            eventNameVH = EventNameVH(itemBinding)
            singleWidgetCustomBean?.let {
                eventNameVH!!.defaultText = it.copy ?: ""
            }
        }
        return eventNameVH!!
    }

    private fun getEventDateVH(): EventDateVH {
        // In edit mode the saved date string and isContentSelectDay are restored together when the
        // row is first built.
        if (eventDateVH == null) {
            eventDateVH =
                EventDateVH(
                    mContext,
                    CustomItemEventDateBinding.inflate(
                        mLayoutInflater,
                        binding.rvCustom,
                        false
                    )
                )
            singleWidgetCustomBean?.let {
                eventDateVH!!.defaultDateStr = it.date
                eventDateVH!!.isContentSelectDay = it.isContentSelectDay
            }
        }
        return eventDateVH!!
    }

    /**
     * 循环周期ViewHolder
     */
    private fun getEventCycleVH(): EventCycleVH {
        // In edit mode the saved cycleType becomes the row's default cycle.
        if (eventCycleVH == null) {
            val itemBinding =
                CustomItemEventCycleBinding.inflate(mLayoutInflater, binding.rvCustom, false)
            eventCycleVH = EventCycleVH(mContext, itemBinding)
            singleWidgetCustomBean?.let {
                eventCycleVH!!.defaultCycleType = it.cycleType
            }

        }
        return eventCycleVH!!
    }

    /**
     * 城市ViewHolder
     */
    private fun getCityVH(): CityVH {
        // Built with the activity itself rather than mContext, and the saved citycode, possibly
        // null, is copied in once.
        if (cityVH == null) {
            val itemBinding =
                CustomItemCityBinding.inflate(mLayoutInflater, binding.rvCustom, false)
            cityVH = CityVH(this, itemBinding)
            singleWidgetCustomBean?.let {
                cityVH!!.cityCode = it.citycode
            }
        }
        return cityVH!!
    }

    /**
     * 选择图片
     */
    fun openAlbum(requestCode:Int,maxSelectable:Int=1) {
        // Opens the image picker; requestCode has to be one of the RequestCode pick codes so
        // onActivityResult can route the result. maxSelectable defaults to 1. Camera capture is on
        // and uses the FileProvider authority formed from the package name plus .fileProvider,
        // which has to match the provider declared in the manifest.
        Matisse.from(this)
            .choose(MimeType.ofImage())
            .countable(true)
            .showSingleMediaType(true)
            .maxSelectable(maxSelectable)
            .restrictOrientation(SCREEN_ORIENTATION_UNSPECIFIED)
            .thumbnailScale(0.85f)
            .showPreview(false)
            .capture(true)
            .captureStrategy(
                CaptureStrategy(true, "$packageName.fileProvider")
            )
            .theme(R.style.Matisse_Dracula)
            .imageEngine(GlideEngine())
            .forResult(requestCode)
    }


    /**
     * The picker started with forResult returns through this deprecated callback with the request
     * code it was given.
     */
    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // The super call comes first so that results meant for fragments or registered launchers
        // still reach them.
        super.onActivityResult(requestCode, resultCode, data)
        // A successful bind-widget request with a real widget id, not -1, makes another
        // createWidgetToDesktop call with the current bean; its result is not used.
        if (requestCode == REQUEST_BIND_APPWIDGET && resultCode == RESULT_OK){
            if (data!!.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, -1) != -1){
                //处理并保存数据
                createWidgetToDesktop(mContext, currentWidgetVH!!.widgetCustomBean)
            }
        }
        // Every image case below needs the returned Intent, so a cancelled picker or crop with no
        // data ends here.
        if (data == null) return
        Log.e(TAG, "onActivityResult: requestCode = $requestCode  resultCode = $resultCode", )
        // Odd codes come back from the image picker and start the crop;
        // the next even code receives the cropped image path.
        when (requestCode) {
            // Pick step: only the first chosen path is cropped. UCrop.REQUEST_CROP is a shared
            // static, so it is set to this widget's crop code just before startCrop, and the
            // cropped result comes back under that code. An empty selection starts no crop.
            RequestCode.Wooden_Fish -> {
                val listAlbum =  Matisse.obtainPathResult(data)
                if (listAlbum.size > 0){
                    UCrop.REQUEST_CROP = RequestCode.Wooden_Fish_Crop
                    UCropHelper().startCrop(this, listAlbum[0])
                }
            }
            // Crop step: the cropped file path arrives under the extra key
            // com.zhihu.matisse.ImagePath; a null path does nothing, and a null holder is skipped
            // by ?.let.
            RequestCode.Wooden_Fish_Crop -> {
                val imagePath = data.getStringExtra("com.zhihu.matisse.ImagePath")
                if (imagePath != null) {
                    // setBgImage receives the path and the view to show it in; the view name
                    // differs between layouts, so each case names its own.
                    woodenFishVH?.let { it.setBgImage(imagePath, it.binding.ivBgImg) }
                }
            }
            // The wealth-god wooden fish repeats the wooden fish pair with its own two codes.
            RequestCode.Fortuna_Wooden_Fish -> {
                val listAlbum =  Matisse.obtainPathResult(data)
                if (listAlbum.size > 0){
                    UCrop.REQUEST_CROP = RequestCode.Fortuna_Wooden_Fish_Crop
                    UCropHelper().startCrop(this, listAlbum[0])
                }
            }
            RequestCode.Fortuna_Wooden_Fish_Crop -> {
                val imagePath = data.getStringExtra("com.zhihu.matisse.ImagePath")
                if (imagePath != null) {
                    fortunaWoodenFishVH?.let { it.setBgImage(imagePath, it.binding.ivBgImg) }
                }
            }
            // The fan's background pair; like most small widgets it calls startCrop without a
            // third argument.
            RequestCode.Fan -> {
                val listAlbum =  Matisse.obtainPathResult(data)
                if (listAlbum.size > 0){
                    UCrop.REQUEST_CROP = RequestCode.Fan_Crop
                    UCropHelper().startCrop(this, listAlbum[0])
                }
            }
            RequestCode.Fan_Crop -> {
                val imagePath = data.getStringExtra("com.zhihu.matisse.ImagePath")
                if (imagePath != null) {
                    fanVH?.let { it.setBgImage(imagePath, it.binding.ivBgImg) }
                }
            }
            // The lottery widget's background pair.
            RequestCode.Lottery -> {
                val listAlbum =  Matisse.obtainPathResult(data)
                if (listAlbum.size > 0){
                    UCrop.REQUEST_CROP = RequestCode.Lottery_Crop
                    UCropHelper().startCrop(this, listAlbum[0])
                }
            }
            RequestCode.Lottery_Crop -> {
                val imagePath = data.getStringExtra("com.zhihu.matisse.ImagePath")
                if (imagePath != null) {
                    lotteryVH?.let { it.setBgImage(imagePath, it.binding.ivBgImg) }
                }
            }
            // The small clock's background pair.
            RequestCode.Clock_Small -> {
                val listAlbum =  Matisse.obtainPathResult(data)
                if (listAlbum.size > 0){
                    UCrop.REQUEST_CROP = RequestCode.Clock_Small_Crop
                    UCropHelper().startCrop(this, listAlbum[0])
                }
            }
            RequestCode.Clock_Small_Crop -> {
                val imagePath = data.getStringExtra("com.zhihu.matisse.ImagePath")
                if (imagePath != null) {
                    clockSmallVH?.let { it.setBgImage(imagePath, it.binding.ivBgImg) }
                }
            }
            RequestCode.Calendar_Big -> {
                val listAlbum =  Matisse.obtainPathResult(data)
                if (listAlbum.size > 0){
                    UCrop.REQUEST_CROP = RequestCode.Calendar_Big_Crop
                    // The third startCrop argument varies by case: omitted for most small widgets,
                    // 2 for large-layout backgrounds such as this calendar, 3 for individual photo
                    // slots.
                    UCropHelper().startCrop(this, listAlbum[0], 2)
                }
            }
            RequestCode.Calendar_Big_Crop -> {
                val imagePath = data.getStringExtra("com.zhihu.matisse.ImagePath")
                if (imagePath != null) {
                    calendarBigVH?.let { it.setBgImage(imagePath, it.binding.ivBgImg) }
                }
            }
            // The small incense widget's background pair; the large one further down passes 2.
            RequestCode.Elect_Incense_Small -> {
                val listAlbum =  Matisse.obtainPathResult(data)
                if (listAlbum.size > 0){
                    UCrop.REQUEST_CROP = RequestCode.Elect_Incense_Small_Crop
                    UCropHelper().startCrop(this, listAlbum[0])
                }
            }
            RequestCode.Elect_Incense_Small_Crop -> {
                val imagePath = data.getStringExtra("com.zhihu.matisse.ImagePath")
                if (imagePath != null) {
                    electIncenseSmallVH?.let { it.setBgImage(imagePath, it.binding.ivBgImg) }
                }
            }
            // The small worker calendar's background pair.
            RequestCode.Worker_Calendar_Small -> {
                val listAlbum =  Matisse.obtainPathResult(data)
                if (listAlbum.size > 0){
                    UCrop.REQUEST_CROP = RequestCode.Worker_Calendar_Small_Crop
                    UCropHelper().startCrop(this, listAlbum[0])
                }
            }
            RequestCode.Worker_Calendar_Small_Crop -> {
                val imagePath = data.getStringExtra("com.zhihu.matisse.ImagePath")
                if (imagePath != null) {
                    // Both worker calendars put the background into imageBg rather than ivBgImg.
                    workerCalendarSmallVH?.let { it.setBgImage(imagePath, it.binding.imageBg) }
                }
            }
            // The large clock passes 2, like the other large backgrounds.
            RequestCode.Clock_Big -> {
                val listAlbum =  Matisse.obtainPathResult(data)
                if (listAlbum.size > 0){
                    UCrop.REQUEST_CROP = RequestCode.Clock_Big_Crop
                    UCropHelper().startCrop(this, listAlbum[0], 2)
                }
            }
            RequestCode.Clock_Big_Crop -> {
                val imagePath = data.getStringExtra("com.zhihu.matisse.ImagePath")
                if (imagePath != null) {
                    clockBigVH?.let { it.setBgImage(imagePath, it.binding.ivBgImg) }
                }
            }
            // The fixed single photo has two image requests: one for the background and one for
            // the photo itself, each with its own pick and crop codes.
            RequestCode.Single_Photo_Style_01_Fixed -> {
                val listAlbum =  Matisse.obtainPathResult(data)
                if (listAlbum.size > 0){
                    UCrop.REQUEST_CROP = RequestCode.Single_Photo_Style_01_Fixed_Crop
                    UCropHelper().startCrop(this, listAlbum[0])
                }
            }
            RequestCode.Single_Photo_Style_01_Fixed_Crop -> {
                val imagePath = data.getStringExtra("com.zhihu.matisse.ImagePath")
                if (imagePath != null) {
                    singlePhotoStyle01FixedVH?.let { it.setBgImage(imagePath, it.binding.ivBgImg) }
                }
            }
            // The photo slot of the fixed single photo; it is cropped without a third argument,
            // unlike the slots of multi-photo widgets.
            RequestCode.Single_Photo_Style_01_Fixed_Image -> {
                val listAlbum =  Matisse.obtainPathResult(data)
                if (listAlbum.size > 0){
                    UCrop.REQUEST_CROP = RequestCode.Single_Photo_Style_01_Fixed_Image_Crop
                    UCropHelper().startCrop(this, listAlbum[0])
                }
            }
            RequestCode.Single_Photo_Style_01_Fixed_Image_Crop -> {
                val imagePath = data.getStringExtra("com.zhihu.matisse.ImagePath")
                if (imagePath != null) {
                    // setTargetImage takes a number before the path; each photo slot in this
                    // method passes a different constant, here 21.
                    singlePhotoStyle01FixedVH?.let { it.setTargetImage(21, imagePath, it.binding.ivTargetImg) }
                }
            }
            // Single photo style 02 has the same background-plus-photo pair of requests.
            RequestCode.Single_Photo_Style_02 -> {
                val listAlbum =  Matisse.obtainPathResult(data)
                if (listAlbum.size > 0){
                    UCrop.REQUEST_CROP = RequestCode.Single_Photo_Style_02_Crop
                    UCropHelper().startCrop(this, listAlbum[0])
                }
            }
            RequestCode.Single_Photo_Style_02_Crop -> {
                val imagePath = data.getStringExtra("com.zhihu.matisse.ImagePath")
                if (imagePath != null) {
                    singlePhotoStyle02VH?.let { it.setBgImage(imagePath, it.binding.ivBgImg) }
                }
            }
            RequestCode.Single_Photo_Style_02_Image -> {
                val listAlbum =  Matisse.obtainPathResult(data)
                if (listAlbum.size > 0){
                    UCrop.REQUEST_CROP = RequestCode.Single_Photo_Style_02_Image_Crop
                    UCropHelper().startCrop(this, listAlbum[0])
                }
            }
            RequestCode.Single_Photo_Style_02_Image_Crop -> {
                val imagePath = data.getStringExtra("com.zhihu.matisse.ImagePath")
                if (imagePath != null) {
                    // Style 02 passes 25 for its photo slot.
                    singlePhotoStyle02VH?.let { it.setTargetImage(25, imagePath, it.binding.ivTargetImg) }
                }
            }
            // The double-photo background is picked separately from the two photo slots.
            RequestCode.Double_Photo_Style_01 -> {
                val listAlbum =  Matisse.obtainPathResult(data)
                if (listAlbum.size > 0){
                    UCrop.REQUEST_CROP = RequestCode.Double_Photo_Style_01_Crop
                    UCropHelper().startCrop(this, listAlbum[0])
                }
            }
            RequestCode.Double_Photo_Style_01_Crop -> {
                val imagePath = data.getStringExtra("com.zhihu.matisse.ImagePath")
                if (imagePath != null) {
                    // Double- and three-photo backgrounds go into ivBgDefault instead of ivBgImg.
                    doublePhotoStyle01VH?.let { it.setBgImage(imagePath, it.binding.ivBgDefault) }
                }
            }
            // Each photo slot gets its own pick code, so the crop result knows which slot to fill
            // without keeping extra state.
            RequestCode.Double_Photo_Style_01_Image_01 -> {
                val listAlbum =  Matisse.obtainPathResult(data)
                if (listAlbum.size > 0){
                    UCrop.REQUEST_CROP = RequestCode.Double_Photo_Style_01_Image_01_Crop
                    UCropHelper().startCrop(this, listAlbum[0],3)
                }
            }
            RequestCode.Double_Photo_Style_01_Image_01_Crop -> {
                val imagePath = data.getStringExtra("com.zhihu.matisse.ImagePath")
                if (imagePath != null) {
                    // Slot 1 goes to ivImg01 with constant 29; slot 2 below uses 31 and ivImg02.
                    doublePhotoStyle01VH?.let { it.setTargetImage(29, imagePath, it.binding.ivImg01) }
                }
            }
            RequestCode.Double_Photo_Style_01_Image_02 -> {
                val listAlbum =  Matisse.obtainPathResult(data)
                if (listAlbum.size > 0){
                    UCrop.REQUEST_CROP = RequestCode.Double_Photo_Style_01_Image_02_Crop
                    UCropHelper().startCrop(this, listAlbum[0],3)
                }
            }
            RequestCode.Double_Photo_Style_01_Image_02_Crop -> {
                val imagePath = data.getStringExtra("com.zhihu.matisse.ImagePath")
                if (imagePath != null) {
                    doublePhotoStyle01VH?.let { it.setTargetImage(31, imagePath, it.binding.ivImg02) }
                }
            }
            // Double photo style 02 repeats the three request pairs of style 01 with its own
            // codes.
            RequestCode.Double_Photo_Style_02 -> {
                val listAlbum =  Matisse.obtainPathResult(data)
                if (listAlbum.size > 0){
                    UCrop.REQUEST_CROP = RequestCode.Double_Photo_Style_02_Crop
                    UCropHelper().startCrop(this, listAlbum[0])
                }
            }
            RequestCode.Double_Photo_Style_02_Crop -> {
                val imagePath = data.getStringExtra("com.zhihu.matisse.ImagePath")
                if (imagePath != null) {
                    doublePhotoStyle02VH?.let { it.setBgImage(imagePath, it.binding.ivBgDefault) }
                }
            }
            RequestCode.Double_Photo_Style_02_Image_01 -> {
                val listAlbum =  Matisse.obtainPathResult(data)
                if (listAlbum.size > 0){
                    UCrop.REQUEST_CROP = RequestCode.Double_Photo_Style_02_Image_01_Crop
                    UCropHelper().startCrop(this, listAlbum[0],3)
                }
            }
            RequestCode.Double_Photo_Style_02_Image_01_Crop -> {
                val imagePath = data.getStringExtra("com.zhihu.matisse.ImagePath")
                if (imagePath != null) {
                    // Style 02 slot 1 passes 35; slot 2 below passes 37.
                    doublePhotoStyle02VH?.let { it.setTargetImage(35, imagePath, it.binding.ivImg01) }
                }
            }
            RequestCode.Double_Photo_Style_02_Image_02 -> {
                val listAlbum =  Matisse.obtainPathResult(data)
                if (listAlbum.size > 0){
                    UCrop.REQUEST_CROP = RequestCode.Double_Photo_Style_02_Image_02_Crop
                    UCropHelper().startCrop(this, listAlbum[0],3)
                }
            }
            RequestCode.Double_Photo_Style_02_Image_02_Crop -> {
                val imagePath = data.getStringExtra("com.zhihu.matisse.ImagePath")
                if (imagePath != null) {
                    doublePhotoStyle02VH?.let { it.setTargetImage(37, imagePath, it.binding.ivImg02) }
                }
            }
            // The three-photo background passes 2, as a large layout.
            RequestCode.Three_Photo_Style_01 -> {
                val listAlbum =  Matisse.obtainPathResult(data)
                if (listAlbum.size > 0){
                    UCrop.REQUEST_CROP = RequestCode.Three_Photo_Style_01_Crop
                    UCropHelper().startCrop(this, listAlbum[0],2)
                }
            }
            RequestCode.Three_Photo_Style_01_Crop -> {
                val imagePath = data.getStringExtra("com.zhihu.matisse.ImagePath")
                if (imagePath != null) {
                    threePhotoStyle01VH?.let { it.setBgImage(imagePath, it.binding.ivBgDefault) }
                }
            }
            RequestCode.Three_Photo_Style_01_Image_01 -> {
                val listAlbum =  Matisse.obtainPathResult(data)
                if (listAlbum.size > 0){
                    UCrop.REQUEST_CROP = RequestCode.Three_Photo_Style_01_Image_01_Crop
                    UCropHelper().startCrop(this, listAlbum[0],3)
                }
            }
            RequestCode.Three_Photo_Style_01_Image_01_Crop -> {
                val imagePath = data.getStringExtra("com.zhihu.matisse.ImagePath")
                if (imagePath != null) {
                    // Three-photo style 01 slots pass 41, 43 and 45 to ivImg01, ivImg02 and
                    // ivImg03.
                    threePhotoStyle01VH?.let { it.setTargetImage(41, imagePath, it.binding.ivImg01) }
                }
            }
            RequestCode.Three_Photo_Style_01_Image_02 -> {
                val listAlbum =  Matisse.obtainPathResult(data)
                if (listAlbum.size > 0){
                    UCrop.REQUEST_CROP = RequestCode.Three_Photo_Style_01_Image_02_Crop
                    UCropHelper().startCrop(this, listAlbum[0],3)
                }
            }
            RequestCode.Three_Photo_Style_01_Image_02_Crop -> {
                val imagePath = data.getStringExtra("com.zhihu.matisse.ImagePath")
                if (imagePath != null) {
                    threePhotoStyle01VH?.let { it.setTargetImage(43, imagePath, it.binding.ivImg02) }
                }
            }
            RequestCode.Three_Photo_Style_01_Image_03 -> {
                val listAlbum =  Matisse.obtainPathResult(data)
                if (listAlbum.size > 0){
                    UCrop.REQUEST_CROP = RequestCode.Three_Photo_Style_01_Image_03_Crop
                    UCropHelper().startCrop(this, listAlbum[0],3)
                }
            }
            RequestCode.Three_Photo_Style_01_Image_03_Crop -> {
                val imagePath = data.getStringExtra("com.zhihu.matisse.ImagePath")
                if (imagePath != null) {
                    threePhotoStyle01VH?.let { it.setTargetImage(45, imagePath, it.binding.ivImg03) }
                }
            }
            // The single carousel's background pair, separate from its photo queue below.
            RequestCode.Single_Photo_Style_01_Carousel -> {
                val listAlbum =  Matisse.obtainPathResult(data)
                if (listAlbum.size > 0){
                    UCrop.REQUEST_CROP = RequestCode.Single_Photo_Style_01_Carousel_Crop
                    UCropHelper().startCrop(this, listAlbum[0])
                }
            }
            RequestCode.Single_Photo_Style_01_Carousel_Crop -> {
                val imagePath = data.getStringExtra("com.zhihu.matisse.ImagePath")
                if (imagePath != null) {
                    singlePhotoStyle01CarouselVH?.let { it.setBgImage(imagePath, it.binding.ivBgImg) }
                }
            }
            // The single carousel accepts several picks and crops them one at a time, keeping the
            // uncropped paths in the holder's imageListCropBefore queue.
            RequestCode.Single_Photo_Style_01_Carousel_Image -> {
                //先收集图片，而后进行裁剪
                val listAlbum =  Matisse.obtainPathResult(data)
                if (listAlbum.size > 0){
                    // The queue is created on first use and cleared on every new pick, so paths
                    // left over from an interrupted run are dropped.
                    if (singlePhotoStyle01CarouselVH?.imageListCropBefore == null){
                        singlePhotoStyle01CarouselVH?.imageListCropBefore = arrayListOf()
                    }
                    singlePhotoStyle01CarouselVH?.imageListCropBefore?.clear()
                    singlePhotoStyle01CarouselVH?.imageListCropBefore?.addAll(listAlbum)
                    UCrop.REQUEST_CROP = RequestCode.Single_Photo_Style_01_Carousel_Image_Crop
                    // Crops the head of the queue; the crop case below removes it and moves on.
                    UCropHelper().startCrop(this, singlePhotoStyle01CarouselVH?.imageListCropBefore!![0])
                }
            }
            // Each result adds the cropped path through updateImageList, drops the head and crops
            // the next. Example: picks [a, b, c] crop a, then b, then c; after c the queue is
            // empty and the method returns.
            RequestCode.Single_Photo_Style_01_Carousel_Image_Crop -> {
                val imagePath = data.getStringExtra("com.zhihu.matisse.ImagePath")
                if (imagePath != null) {
                    singlePhotoStyle01CarouselVH?.updateImageList(imagePath)
                    singlePhotoStyle01CarouselVH?.imageListCropBefore?.removeAt(0)
                    if (singlePhotoStyle01CarouselVH?.imageListCropBefore?.size == 0){
                        // return leaves onActivityResult entirely; nothing follows the when, so
                        // this ends only the crop chain.
                        return
                    }
                    UCrop.REQUEST_CROP = RequestCode.Single_Photo_Style_01_Carousel_Image_Crop
                    // The crop code is set again before each crop in the chain.
                    UCropHelper().startCrop(this, singlePhotoStyle01CarouselVH?.imageListCropBefore!![0])
                }
            }
            // The scrolling album runs the same queue as the single carousel, with a third crop
            // argument of 3 for every photo.
            RequestCode.More_Photo_Style_02_Carousel_Image -> {
                //先收集图片，而后进行裁剪
                val listAlbum =  Matisse.obtainPathResult(data)
                if (listAlbum.size > 0){
                    if (morePhotoStyle02CarouselVH?.imageListCropBefore == null){
                        morePhotoStyle02CarouselVH?.imageListCropBefore = arrayListOf()
                    }
                    morePhotoStyle02CarouselVH?.imageListCropBefore?.clear()
                    morePhotoStyle02CarouselVH?.imageListCropBefore?.addAll(listAlbum)
                    UCrop.REQUEST_CROP = RequestCode.More_Photo_Style_02_Carousel_Image_Crop
                    UCropHelper().startCrop(this, morePhotoStyle02CarouselVH?.imageListCropBefore!![0], 3)
                }
            }
            RequestCode.More_Photo_Style_02_Carousel_Image_Crop -> {
                val imagePath = data.getStringExtra("com.zhihu.matisse.ImagePath")
                if (imagePath != null) {
                    // Each cropped path is added before the head is dropped, so photos join the
                    // album in pick order.
                    morePhotoStyle02CarouselVH?.updateImageList(imagePath)
                    morePhotoStyle02CarouselVH?.imageListCropBefore?.removeAt(0)
                    if (morePhotoStyle02CarouselVH?.imageListCropBefore?.size == 0){
                        return
                    }
                    UCrop.REQUEST_CROP = RequestCode.More_Photo_Style_02_Carousel_Image_Crop
                    UCropHelper().startCrop(this, morePhotoStyle02CarouselVH?.imageListCropBefore!![0], 3)
                }
            }
            // The album's background uses its own pick code and a crop argument of 2, separate
            // from its photo queue.
            RequestCode.More_Photo_Style_02_Carousel -> {
                val listAlbum =  Matisse.obtainPathResult(data)
                if (listAlbum.size > 0){
                    UCrop.REQUEST_CROP = RequestCode.More_Photo_Style_02_Carousel_Crop
                    UCropHelper().startCrop(this, listAlbum[0], 2)
                }
            }
            RequestCode.More_Photo_Style_02_Carousel_Crop -> {
                val imagePath = data.getStringExtra("com.zhihu.matisse.ImagePath")
                if (imagePath != null) {
                    morePhotoStyle02CarouselVH?.let { it.setBgImage(imagePath, it.binding.ivBgImg) }
                }
            }
            // Fortune charms have a background pair and a separate photo pair.
            RequestCode.Fortune_Charms -> {
                val listAlbum =  Matisse.obtainPathResult(data)
                if (listAlbum.size > 0){
                    UCrop.REQUEST_CROP = RequestCode.Fortune_Charms_Crop
                    UCropHelper().startCrop(this, listAlbum[0])
                }
            }
            RequestCode.Fortune_Charms_Crop -> {
                val imagePath = data.getStringExtra("com.zhihu.matisse.ImagePath")
                if (imagePath != null) {
                    fortuneCharmsVH?.let { it.setBgImage(imagePath, it.binding.ivBgImg) }
                }
            }
            RequestCode.Fortune_Charms_Image -> {
                val listAlbum =  Matisse.obtainPathResult(data)
                if (listAlbum.size > 0){
                    UCrop.REQUEST_CROP = RequestCode.Fortune_Charms_Image_Crop
                    UCropHelper().startCrop(this, listAlbum[0])
                }
            }
            RequestCode.Fortune_Charms_Image_Crop -> {
                val imagePath = data.getStringExtra("com.zhihu.matisse.ImagePath")
                if (imagePath != null) {
                    // The cropped charm photo goes into ivImage with constant 53.
                    fortuneCharmsVH?.let { it.setTargetImage(53, imagePath, it.binding.ivImage) }
                }
            }
            // The large incense widget passes 2 for its background.
            RequestCode.Elect_Incense_Big -> {
                val listAlbum =  Matisse.obtainPathResult(data)
                if (listAlbum.size > 0){
                    UCrop.REQUEST_CROP = RequestCode.Elect_Incense_Big_Crop
                    UCropHelper().startCrop(this, listAlbum[0], 2)
                }
            }
            RequestCode.Elect_Incense_Big_Crop -> {
                val imagePath = data.getStringExtra("com.zhihu.matisse.ImagePath")
                if (imagePath != null) {
                    electIncenseBigVH?.let { it.setBgImage(imagePath, it.binding.ivBgImg) }
                }
            }

            // The large worker calendar passes 2 and, like the small one, shows the result in
            // imageBg.
            RequestCode.Worker_Calendar_Big -> {
                val listAlbum =  Matisse.obtainPathResult(data)
                if (listAlbum.size > 0){
                    UCrop.REQUEST_CROP = RequestCode.Worker_Calendar_Big_Crop
                    UCropHelper().startCrop(this, listAlbum[0], 2)
                }
            }
            RequestCode.Worker_Calendar_Big_Crop -> {
                val imagePath = data.getStringExtra("com.zhihu.matisse.ImagePath")
                if (imagePath != null) {
                    workerCalendarBigVH?.let { it.setBgImage(imagePath, it.binding.imageBg) }
                }
            }

            // Three-photo style 02's background passes 2, like style 01.
            RequestCode.Three_Photo_Style_02 -> {
                val listAlbum =  Matisse.obtainPathResult(data)
                if (listAlbum.size > 0){
                    UCrop.REQUEST_CROP = RequestCode.Three_Photo_Style_02_Crop
                    UCropHelper().startCrop(this, listAlbum[0], 2)
                }
            }
            RequestCode.Three_Photo_Style_02_Crop -> {
                val imagePath = data.getStringExtra("com.zhihu.matisse.ImagePath")
                if (imagePath != null) {
                    threePhotoStyle02VH?.let { it.setBgImage(imagePath, it.binding.ivBgDefault) }
                }
            }
            RequestCode.Three_Photo_Style_02_Image_01 -> {
                val listAlbum =  Matisse.obtainPathResult(data)
                if (listAlbum.size > 0){
                    UCrop.REQUEST_CROP = RequestCode.Three_Photo_Style_02_Image_01_Crop
                    UCropHelper().startCrop(this, listAlbum[0],3)
                }
            }
            RequestCode.Three_Photo_Style_02_Image_01_Crop -> {
                val imagePath = data.getStringExtra("com.zhihu.matisse.ImagePath")
                if (imagePath != null) {
                    // Style 02 slots pass 61, 63 and 65 to ivImg01, ivImg02 and ivImg03.
                    threePhotoStyle02VH?.let { it.setTargetImage(61, imagePath, it.binding.ivImg01) }
                }
            }
            RequestCode.Three_Photo_Style_02_Image_02 -> {
                val listAlbum =  Matisse.obtainPathResult(data)
                if (listAlbum.size > 0){
                    UCrop.REQUEST_CROP = RequestCode.Three_Photo_Style_02_Image_02_Crop
                    UCropHelper().startCrop(this, listAlbum[0],3)
                }
            }
            RequestCode.Three_Photo_Style_02_Image_02_Crop -> {
                val imagePath = data.getStringExtra("com.zhihu.matisse.ImagePath")
                if (imagePath != null) {
                    threePhotoStyle02VH?.let { it.setTargetImage(63, imagePath, it.binding.ivImg02) }
                }
            }
            RequestCode.Three_Photo_Style_02_Image_03 -> {
                val listAlbum =  Matisse.obtainPathResult(data)
                if (listAlbum.size > 0){
                    UCrop.REQUEST_CROP = RequestCode.Three_Photo_Style_02_Image_03_Crop
                    UCropHelper().startCrop(this, listAlbum[0],3)
                }
            }
            RequestCode.Three_Photo_Style_02_Image_03_Crop -> {
                val imagePath = data.getStringExtra("com.zhihu.matisse.ImagePath")
                if (imagePath != null) {
                    threePhotoStyle02VH?.let { it.setTargetImage(65, imagePath, it.binding.ivImg03) }
                }
            }
            // The air conditioner's background passes 2.
            RequestCode.Air_Condition -> {
                val listAlbum =  Matisse.obtainPathResult(data)
                if (listAlbum.size > 0){
                    UCrop.REQUEST_CROP = RequestCode.Air_Condition_Crop
                    UCropHelper().startCrop(this, listAlbum[0], 2)
                }
            }
            RequestCode.Air_Condition_Crop -> {
                val imagePath = data.getStringExtra("com.zhihu.matisse.ImagePath")
                if (imagePath != null) {
                    airConditionVH?.let { it.setBgImage(imagePath, it.binding.ivBgImg) }
                }
            }
            // The small calendar's background crop has no third argument, unlike the large
            // calendar's 2.
            RequestCode.Calendar_Small -> {
                val listAlbum =  Matisse.obtainPathResult(data)
                if (listAlbum.size > 0){
                    UCrop.REQUEST_CROP = RequestCode.Calendar_Small_Crop
                    UCropHelper().startCrop(this, listAlbum[0])
                }
            }
            RequestCode.Calendar_Small_Crop -> {
                val imagePath = data.getStringExtra("com.zhihu.matisse.ImagePath")
                if (imagePath != null) {
                    calendarSmallVH?.let { it.setBgImage(imagePath, it.binding.ivBgImg) }
                }
            }
            // The flip clock's background passes 2.
            RequestCode.Clock_Flip_Page_Big -> {
                val listAlbum =  Matisse.obtainPathResult(data)
                if (listAlbum.size > 0){
                    UCrop.REQUEST_CROP = RequestCode.Clock_Flip_Page_Big_Crop
                    UCropHelper().startCrop(this, listAlbum[0], 2)
                }
            }
            RequestCode.Clock_Flip_Page_Big_Crop -> {
                val imagePath = data.getStringExtra("com.zhihu.matisse.ImagePath")
                if (imagePath != null) {
                    clockFlipPageBigVH?.let { it.setBgImage(imagePath, it.binding.ivBgImg) }
                }
            }
            // The dial clock's background pair.
            RequestCode.Dial_Clock_Small -> {
                val listAlbum =  Matisse.obtainPathResult(data)
                if (listAlbum.size > 0){
                    UCrop.REQUEST_CROP = RequestCode.Dial_Clock_Small_Crop
                    UCropHelper().startCrop(this, listAlbum[0])
                }
            }
            RequestCode.Dial_Clock_Small_Crop -> {
                val imagePath = data.getStringExtra("com.zhihu.matisse.ImagePath")
                if (imagePath != null) {
                    dialClockSmallVH?.let { it.setBgImage(imagePath, it.binding.ivBgImg) }
                }
            }
            // Anniversary styles 1 to 4 each have a background pair shown in ivBgImg.
            RequestCode.Anniversary_01 -> {
                val listAlbum =  Matisse.obtainPathResult(data)
                if (listAlbum.size > 0){
                    UCrop.REQUEST_CROP = RequestCode.Anniversary_01_Crop
                    UCropHelper().startCrop(this, listAlbum[0])
                }
            }
            RequestCode.Anniversary_01_Crop -> {
                val imagePath = data.getStringExtra("com.zhihu.matisse.ImagePath")
                if (imagePath != null) {
                    anniversary01VH?.let { it.setBgImage(imagePath, it.binding.ivBgImg) }
                }
            }
            RequestCode.Anniversary_02 -> {
                val listAlbum =  Matisse.obtainPathResult(data)
                if (listAlbum.size > 0){
                    UCrop.REQUEST_CROP = RequestCode.Anniversary_02_Crop
                    UCropHelper().startCrop(this, listAlbum[0])
                }
            }
            RequestCode.Anniversary_02_Crop -> {
                val imagePath = data.getStringExtra("com.zhihu.matisse.ImagePath")
                if (imagePath != null) {
                    anniversary02VH?.let { it.setBgImage(imagePath, it.binding.ivBgImg) }
                }
            }
            RequestCode.Anniversary_03 -> {
                val listAlbum =  Matisse.obtainPathResult(data)
                if (listAlbum.size > 0){
                    UCrop.REQUEST_CROP = RequestCode.Anniversary_03_Crop
                    UCropHelper().startCrop(this, listAlbum[0])
                }
            }
            RequestCode.Anniversary_03_Crop -> {
                val imagePath = data.getStringExtra("com.zhihu.matisse.ImagePath")
                if (imagePath != null) {
                    anniversary03VH?.let { it.setBgImage(imagePath, it.binding.ivBgImg) }
                }
            }
            RequestCode.Anniversary_04 -> {
                val listAlbum =  Matisse.obtainPathResult(data)
                if (listAlbum.size > 0){
                    UCrop.REQUEST_CROP = RequestCode.Anniversary_04_Crop
                    UCropHelper().startCrop(this, listAlbum[0])
                }
            }
            RequestCode.Anniversary_04_Crop -> {
                val imagePath = data.getStringExtra("com.zhihu.matisse.ImagePath")
                if (imagePath != null) {
                    anniversary04VH?.let { it.setBgImage(imagePath, it.binding.ivBgImg) }
                }
            }
            // Weather small 01's background pair, cropped without a third argument.
            RequestCode.Weather_Small_01 -> {
                val listAlbum =  Matisse.obtainPathResult(data)
                if (listAlbum.size > 0){
                    UCrop.REQUEST_CROP = RequestCode.Weather_Small_01_Crop
                    UCropHelper().startCrop(this, listAlbum[0])
                }
            }
            RequestCode.Weather_Small_01_Crop -> {
                val imagePath = data.getStringExtra("com.zhihu.matisse.ImagePath")
                if (imagePath != null) {
                    weatherSmall01VH?.let { it.setBgImage(imagePath, it.binding.ivBgImg) }
                }
            }
            // Countdown style 1's background pair; styles 2 to 5 follow further down.
            RequestCode.Countdown_Days_01 -> {
                val listAlbum =  Matisse.obtainPathResult(data)
                if (listAlbum.size > 0){
                    UCrop.REQUEST_CROP = RequestCode.Countdown_Days_01_Crop
                    UCropHelper().startCrop(this, listAlbum[0])
                }
            }
            RequestCode.Countdown_Days_01_Crop -> {
                val imagePath = data.getStringExtra("com.zhihu.matisse.ImagePath")
                if (imagePath != null) {
                    countdownDays01VH?.let { it.setBgImage(imagePath, it.binding.ivBgImg) }
                }
            }
            // Weather big 02 and 03 pass 2 for their backgrounds.
            RequestCode.Weather_Big_02 -> {
                val listAlbum =  Matisse.obtainPathResult(data)
                if (listAlbum.size > 0){
                    UCrop.REQUEST_CROP = RequestCode.Weather_Big_02_Crop
                    UCropHelper().startCrop(this, listAlbum[0], 2)
                }
            }
            RequestCode.Weather_Big_02_Crop -> {
                val imagePath = data.getStringExtra("com.zhihu.matisse.ImagePath")
                if (imagePath != null) {
                    weatherBig02VH?.let { it.setBgImage(imagePath, it.binding.ivBgImg) }
                }
            }
            RequestCode.Weather_Big_03 -> {
                val listAlbum =  Matisse.obtainPathResult(data)
                if (listAlbum.size > 0){
                    UCrop.REQUEST_CROP = RequestCode.Weather_Big_03_Crop
                    UCropHelper().startCrop(this, listAlbum[0], 2)
                }
            }
            RequestCode.Weather_Big_03_Crop -> {
                val imagePath = data.getStringExtra("com.zhihu.matisse.ImagePath")
                if (imagePath != null) {
                    weatherBig03VH?.let { it.setBgImage(imagePath, it.binding.ivBgImg) }
                }
            }
            // Weather small 04 crops without a third argument.
            RequestCode.Weather_Small_04 -> {
                val listAlbum =  Matisse.obtainPathResult(data)
                if (listAlbum.size > 0){
                    UCrop.REQUEST_CROP = RequestCode.Weather_Small_04_Crop
                    UCropHelper().startCrop(this, listAlbum[0])
                }
            }
            RequestCode.Weather_Small_04_Crop -> {
                val imagePath = data.getStringExtra("com.zhihu.matisse.ImagePath")
                if (imagePath != null) {
                    weatherSmall04VH?.let { it.setBgImage(imagePath, it.binding.ivBgImg) }
                }
            }
            // Weather big 05 passes 2 like the other large weather styles.
            RequestCode.Weather_Big_05 -> {
                val listAlbum =  Matisse.obtainPathResult(data)
                if (listAlbum.size > 0){
                    UCrop.REQUEST_CROP = RequestCode.Weather_Big_05_Crop
                    UCropHelper().startCrop(this, listAlbum[0], 2)
                }
            }
            RequestCode.Weather_Big_05_Crop -> {
                val imagePath = data.getStringExtra("com.zhihu.matisse.ImagePath")
                if (imagePath != null) {
                    weatherBig05VH?.let { it.setBgImage(imagePath, it.binding.ivBgImg) }
                }
            }
            // Countdown styles 2 to 5 repeat style 1's pair with their own codes.
            RequestCode.Countdown_Days_02 -> {
                val listAlbum =  Matisse.obtainPathResult(data)
                if (listAlbum.size > 0){
                    UCrop.REQUEST_CROP = RequestCode.Countdown_Days_02_Crop
                    UCropHelper().startCrop(this, listAlbum[0])
                }
            }
            RequestCode.Countdown_Days_02_Crop -> {
                val imagePath = data.getStringExtra("com.zhihu.matisse.ImagePath")
                if (imagePath != null) {
                    countdownDays02VH?.let { it.setBgImage(imagePath, it.binding.ivBgImg) }
                }
            }
            RequestCode.Countdown_Days_03 -> {
                val listAlbum =  Matisse.obtainPathResult(data)
                if (listAlbum.size > 0){
                    UCrop.REQUEST_CROP = RequestCode.Countdown_Days_03_Crop
                    UCropHelper().startCrop(this, listAlbum[0])
                }
            }
            RequestCode.Countdown_Days_03_Crop -> {
                val imagePath = data.getStringExtra("com.zhihu.matisse.ImagePath")
                if (imagePath != null) {
                    countdownDays03VH?.let { it.setBgImage(imagePath, it.binding.ivBgImg) }
                }
            }
            RequestCode.Countdown_Days_04 -> {
                val listAlbum =  Matisse.obtainPathResult(data)
                if (listAlbum.size > 0){
                    UCrop.REQUEST_CROP = RequestCode.Countdown_Days_04_Crop
                    UCropHelper().startCrop(this, listAlbum[0])
                }
            }
            RequestCode.Countdown_Days_04_Crop -> {
                val imagePath = data.getStringExtra("com.zhihu.matisse.ImagePath")
                if (imagePath != null) {
                    countdownDays04VH?.let { it.setBgImage(imagePath, it.binding.ivBgImg) }
                }
            }
            RequestCode.Countdown_Days_05 -> {
                val listAlbum =  Matisse.obtainPathResult(data)
                if (listAlbum.size > 0){
                    UCrop.REQUEST_CROP = RequestCode.Countdown_Days_05_Crop
                    UCropHelper().startCrop(this, listAlbum[0])
                }
            }
            RequestCode.Countdown_Days_05_Crop -> {
                val imagePath = data.getStringExtra("com.zhihu.matisse.ImagePath")
                if (imagePath != null) {
                    countdownDays05VH?.let { it.setBgImage(imagePath, it.binding.ivBgImg) }
                }
            }
            // Anniversary styles 5 to 7 repeat the pair used by styles 1 to 4.
            RequestCode.Anniversary_05 -> {
                val listAlbum =  Matisse.obtainPathResult(data)
                if (listAlbum.size > 0){
                    UCrop.REQUEST_CROP = RequestCode.Anniversary_05_Crop
                    UCropHelper().startCrop(this, listAlbum[0])
                }
            }
            RequestCode.Anniversary_05_Crop -> {
                val imagePath = data.getStringExtra("com.zhihu.matisse.ImagePath")
                if (imagePath != null) {
                    anniversary05VH?.let { it.setBgImage(imagePath, it.binding.ivBgImg) }
                }
            }
            RequestCode.Anniversary_06 -> {
                val listAlbum =  Matisse.obtainPathResult(data)
                if (listAlbum.size > 0){
                    UCrop.REQUEST_CROP = RequestCode.Anniversary_06_Crop
                    UCropHelper().startCrop(this, listAlbum[0])
                }
            }
            RequestCode.Anniversary_06_Crop -> {
                val imagePath = data.getStringExtra("com.zhihu.matisse.ImagePath")
                if (imagePath != null) {
                    anniversary06VH?.let { it.setBgImage(imagePath, it.binding.ivBgImg) }
                }
            }
            RequestCode.Anniversary_07 -> {
                val listAlbum =  Matisse.obtainPathResult(data)
                if (listAlbum.size > 0){
                    UCrop.REQUEST_CROP = RequestCode.Anniversary_07_Crop
                    UCropHelper().startCrop(this, listAlbum[0])
                }
            }
            RequestCode.Anniversary_07_Crop -> {
                val imagePath = data.getStringExtra("com.zhihu.matisse.ImagePath")
                if (imagePath != null) {
                    anniversary07VH?.let { it.setBgImage(imagePath, it.binding.ivBgImg) }
                }
            }
            // Battery styles 1 to 6 each have a background pair shown in ivBgImg, cropped without
            // a third argument.
            RequestCode.Battery_01 -> {
                val listAlbum =  Matisse.obtainPathResult(data)
                if (listAlbum.size > 0){
                    UCrop.REQUEST_CROP = RequestCode.Battery_01_Crop
                    UCropHelper().startCrop(this, listAlbum[0])
                }
            }
            RequestCode.Battery_01_Crop -> {
                val imagePath = data.getStringExtra("com.zhihu.matisse.ImagePath")
                if (imagePath != null) {
                    battery01VH?.let { it.setBgImage(imagePath, it.binding.ivBgImg) }
                }
            }
            RequestCode.Battery_02 -> {
                val listAlbum =  Matisse.obtainPathResult(data)
                if (listAlbum.size > 0){
                    UCrop.REQUEST_CROP = RequestCode.Battery_02_Crop
                    UCropHelper().startCrop(this, listAlbum[0])
                }
            }
            RequestCode.Battery_02_Crop -> {
                val imagePath = data.getStringExtra("com.zhihu.matisse.ImagePath")
                if (imagePath != null) {
                    battery02VH?.let { it.setBgImage(imagePath, it.binding.ivBgImg) }
                }
            }
            RequestCode.Battery_03 -> {
                val listAlbum =  Matisse.obtainPathResult(data)
                if (listAlbum.size > 0){
                    UCrop.REQUEST_CROP = RequestCode.Battery_03_Crop
                    UCropHelper().startCrop(this, listAlbum[0])
                }
            }
            RequestCode.Battery_03_Crop -> {
                val imagePath = data.getStringExtra("com.zhihu.matisse.ImagePath")
                if (imagePath != null) {
                    battery03VH?.let { it.setBgImage(imagePath, it.binding.ivBgImg) }
                }
            }
            RequestCode.Battery_04 -> {
                val listAlbum =  Matisse.obtainPathResult(data)
                if (listAlbum.size > 0){
                    UCrop.REQUEST_CROP = RequestCode.Battery_04_Crop
                    UCropHelper().startCrop(this, listAlbum[0])
                }
            }
            RequestCode.Battery_04_Crop -> {
                val imagePath = data.getStringExtra("com.zhihu.matisse.ImagePath")
                if (imagePath != null) {
                    battery04VH?.let { it.setBgImage(imagePath, it.binding.ivBgImg) }
                }
            }
            RequestCode.Battery_05 -> {
                val listAlbum =  Matisse.obtainPathResult(data)
                if (listAlbum.size > 0){
                    UCrop.REQUEST_CROP = RequestCode.Battery_05_Crop
                    UCropHelper().startCrop(this, listAlbum[0])
                }
            }
            RequestCode.Battery_05_Crop -> {
                val imagePath = data.getStringExtra("com.zhihu.matisse.ImagePath")
                if (imagePath != null) {
                    battery05VH?.let { it.setBgImage(imagePath, it.binding.ivBgImg) }
                }
            }
            RequestCode.Battery_06 -> {
                val listAlbum =  Matisse.obtainPathResult(data)
                if (listAlbum.size > 0){
                    UCrop.REQUEST_CROP = RequestCode.Battery_06_Crop
                    UCropHelper().startCrop(this, listAlbum[0])
                }
            }
            // Last pair: battery style 6; a request code matching no case is ignored.
            RequestCode.Battery_06_Crop -> {
                val imagePath = data.getStringExtra("com.zhihu.matisse.ImagePath")
                if (imagePath != null) {
                    battery06VH?.let { it.setBgImage(imagePath, it.binding.ivBgImg) }
                }
            }
        }
    }

    /**
     * Unregisters the receiver after super.onDestroy and clears the field, so it is not
     * unregistered twice; unregistering a receiver that is no longer registered throws
     * IllegalArgumentException.
     */
    override fun onDestroy() {
        super.onDestroy()
        widgetPinResultReceiver?.let {
            unregisterReceiver(it)
            widgetPinResultReceiver = null
        }
    }
}
