/*
 * Gathers app-wide values in one place: compile-time string keys and URLs, integer codes, and
 * mutable fields that hold session and configuration values in memory. Keys such as TOKEN or
 * IS_AGREE_XIEYI are names, while the lower-case vars such as token and uid hold the live values.
 * Because everything sits in a companion object, each member is reached as Constant.NAME, and any
 * part of the process that writes a var changes what every other reader sees.
 */
package com.norrezo.magic.util

class Constant {
    /**
     * Every member is declared here, so Constant itself never needs an instance.
     */
    companion object{
        const val TAG: String = "magicWallpaper"

        /**
         * 是否忽略动态壁纸提示弹窗
         */
        const val IS_IGNORE_LIVE_WALLPAPERS_TIP_DIALOG = "IS_IGNORE_LIVE_WALLPAPERS_TIP_DIALOG"

        /**
         * 隐私协议
         */
        const val PRIVACY_XIEYI_URL = "https://agreement.example/app_embed_common/?id=1955805505723113473&channelId=maiheWallpaper"

        /**
         * 用户协议
         */
        const val USER_XIEYI_URL = "https://agreement.example/app_embed_common/?id=1955806419255107585&channelId=maiheWallpaper"

        /**
         * 第三方收集清单
         */
        const val THIRD_SHARE_URL = "https://agreement.example/app_embed_common/?id=1955804473735585793&channelId=maiheWallpaper"

        /**
         * 个人信息处理规则
         */
        const val PERSONAL_INFO_URL = "https://agreement.example/app_embed_common/?id=1955803286915325954&channelId=maiheWallpaper"

        /**
         * 常见问题
         */
        const val PROBLEM_URL = "https://agreement.example/app_embed_common/?id=1955819792751468546&channelId=maiheWallpaper"


        /**
         * 会员协议
         */
        const val MEMBER_AGREEMENT_URL = "https://agreement.example/app_embed_common/?id=1955804096961257473&channelId=maiheWallpaper"

        /**
         * These two request-type codes must stay distinct from each other. As const vals they are
         * inlined where used, so callers in other modules see a changed value only after they are
         * recompiled.
         */
        const val GET_CODE_TYPE_LOGIN = 1

        const val GET_CODE_TYPE_DELETE = 10

        /**
         * 令牌
         */
        var token: String = ""

        /**
         * 用户id
         */
        var uid: String = ""

        /**
         * 首次登录标记
         */
        const val IS_FIRST_LOGIN = "IS_FIRST_LOGIN"

        /**
         * 是否同意协议
         */
        const val IS_AGREE_XIEYI = "IS_AGREE_XIEYI"

        /**
         * 默认支付策略
         */
        const val DEFAULT_PAYMENT_STRATEGY = "DEFAULT_PAYMENT_STRATEGY"

        /**
         * 广告开关状态
         */
        var adSwitchStatue =0

        /**
         * 渠道ID
         */
        var channelId = "maiheWallpaper"

        /**
         * 渠道包
         */
        var channel = ""

        /**
         * 流量来源渠道，默认default
         */
        var sourceChannel = "default"

        /**
         * 设备信息
         */
        var deviceInfo = ""

        /**
         * OAID
         */
        var oaId = ""

        /**
         * Starts false and lives only in this object's memory, so it is false again after each
         * process start.
         */
        var isUpdateLater = false

        /**
         * 快手
         */
        const val KUAISHOU = "kuaishou"

        /**
         * 巨量引擎
         */
        const val JULIANG = "juliang"

        /**
         * This and the other app identifiers below are declared var, not const, so they can be
         * reassigned at runtime before they are read.
         */
        var JULIANG_APPID = "YOUR_JULIANG_APPID"

        /**
         * 是否需要巨量引擎上报
         */
        const val IS_JULIANG_REPORT = "IS_JULIANG_REPORT"

        var WX_APP_ID="YOUR_WX_APP_ID"

        /**
         * 一键登录
         */
        var ONE_KEY_APP_ID="YOUR_ONE_KEY_APP_ID"

        var ONE_KEY_APP_KEY="YOUR_ONE_KEY_APP_KEY"

        /**
         * 支付宝支付标记
         */
        var ALIPAY_FLAG=30033

        /**
         * Starts at 10*60 = 600. It is nullable, so null can mean something different from zero.
         */
        var vipCountdown:Long?=10*60L

        /**
         * This name and the key names below differ from their string values, so code must use the
         * constant rather than the name it sees.
         */
        const val IS_CHARGING="isCharging"

        const val BATTERY_LEVEL="batteryLevel"

        const val FONT_COLOR="fontColor"

        const val COUNT_DOWN_TIMER ="count_down_timer"

        const val RUNNING_STATE="running_state"

        const val CAROUSEL_PHOTO_LOAD_STATE="carousel_photo_load_state"

        const val FIRST_LOGIN = "FIRST_LOGIN"

        //微信支付回调ID
        var WX_PAY_SUCCESS=20022
        /**
         * The result codes 20022, 20023 and 20024, and ALIPAY_FLAG 30033, are distinct, so a
         * receiver can tell them apart by value. Changing one means every place that compares
         * against it must stay in step.
         */
        var WX_PAY_CANCEL=20023

        //登录时是否同意协议
        var LOGIN_AGREE_XIEYI =20024

        /**
         * 木鱼
         */
        const val WOODEN_FISH_PREFS="wooden_fish_counts"

        const val SHARE_URL="https://share.example/app_embed_mfzm/pages/share/index"

        /**
         * Both fields start empty, and any code that reads them before they are assigned gets "".
         */
        var liveWallpaperVideoUrl = ""

        var liveWallpaperVideoPath = ""

        const val LIVE_WALLPAPER_PATH = "live_wallpaper_path"


        /**
         * SharedPreferences key
         */
        const val SHARED_LIVE_WALLPAPER = "shared_live_wallpaper"

        /**
         * The value repeats the name exactly, type-style capitals included.
         */
        const val WidgetCustomBean = "WidgetCustomBean"
        const val BATTERY_INFO = "battery_info"
        const val WEATHER_DATA = "weather_data"
        const val ANNIVERSARY_DATA = "anniversary_data"
        /**
         * Unlike the keys around it, this value is package-qualified.
         */
        const val BATTERY_CHANGE = "com.norrezo.batteryChange"
        const val LAST_INDEX = "last_index"


        /**
         * This is the key name only. The token value itself is held in the var token.
         */
        const val TOKEN = "TOKEN"
        const val USERINFO = "USERINFO"
        const val USER_MEMBER_SHIP = "USER_MEMBER_SHIP"
        const val APP_NUMBER_URL = "https://beian.miit.gov.cn"

        const val IS_SHOW_EXPLAIN_DIALOG = "isShowExplainDialog"

        const val NOTIFICATION_CHANNEL_ID = "magicapp_channel_id"

        /**
         * 游客购买会员状态
         */
        var touristBuyMembershipStatus: Int = 0;

        /**
         * 首页登录类型
         */
        var preHomeLoginType = 0


        /**
         * Null until it is assigned, so readers must handle null.
         */
        var lastMessage:String?=null

        /**
         * Starts at 0L, so a zero reading means it has not yet been set.
         */
        var callInStartTime:Long=0L

        /**
         * 首个提示是否已显示
         */
        const val IS_FIRST_TIP01_SHOW = "IS_FIRST_TIP01_SHOW"

        /**
         * 是否已经显示gif提示信息
         */
        const val IS_GIF_TIPS_SHOW = "IS_GIF_TIPS_SHOW"

        /**
         * 是否正在显示toast
         */
        var isToastShowing = false

        /**
         * 话费支付开关状态
         */
        var phoneBillPaySwitchStatue = 1

        /**
         * 话费支付渠道
         */
        var phoneBillPayChannel = "2"

        /**
         * 产品id
         */
        var membershipProductId = ""

        /**
         * 默认支付方式
         */
        var defaultPayType = 1

        /**
         * 新用户首次进入的页面类型，由界面做具体的展示处理
         */
        var newUserFirstVisitPage = ""

        /**
         * 老用户首次进入的页面类型，默认 staticWallpaper
         */
        var firstVisitPage = "staticWallpaper"

        /**
         * 首次进入页面为 staticWallpaper 时使用的分类id
         */
        var firstVisitPageCategoryId = ""
    }
}
