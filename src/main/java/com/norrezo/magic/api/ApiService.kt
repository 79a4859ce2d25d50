/*
 * Declares the Retrofit endpoints the app calls for login, user and VIP state, catalog content,
 * collections, payments, feedback and event reporting, each as a suspend function that callers
 * await from a coroutine. Most calls return BaseResult wrapping the payload. The exceptions are
 * uploadImage, which returns the raw HTTP response from a full URL given at call time, insertCode,
 * which returns nothing, and getWeather, which returns WeatherResult unwrapped. Many query
 * parameters and body fields default to values read from Constant, so those values must be set
 * before a call is made or a body is built.
 */
package com.norrezo.magic.api

import com.norrezo.magic.callshow.bean.CallShowResult
import com.norrezo.magic.deskComponent.bean.ExplainBean
import com.norrezo.magic.deskComponent.bean.WeatherResult
import com.norrezo.magic.deskComponent.bean.WidgetsBean
import com.norrezo.magic.deskComponent.bean.WidgetsResult
import com.norrezo.magic.login.bean.BaseConfigBean
import com.norrezo.magic.login.bean.UserInfo
import com.norrezo.magic.mine.FeedbackActivity
import com.norrezo.magic.mine.bean.AliOssSign
import com.norrezo.magic.mine.bean.CollectResult
import com.norrezo.magic.mine.bean.H5OpenVipType
import com.norrezo.magic.mine.bean.PayResultData
import com.norrezo.magic.mine.bean.UserVipOpenType
import com.norrezo.magic.mine.bean.VersionInfo
import com.norrezo.magic.mine.bean.VipPriceBean
import com.norrezo.magic.util.Constant
import com.norrezo.magic.wallpaper.bean.ResDetailsBean
import com.norrezo.magic.wallpaper.bean.TitleBean
import com.norrezo.magic.wallpaper.bean.WallpaperResult
import com.telmelio.duocai.callshow.bean.CallShowCategoryBean

import okhttp3.RequestBody
import okhttp3.ResponseBody

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.Url

/**
 * Retrofit builds the implementation from the annotations, and relative paths resolve against the
 * base URL of the Retrofit instance that creates it. getWidgetsList, getDeskComponentTopList and
 * getWallpaperList all hit the same catalog/res/list path. They differ only in the query
 * parameters they send and the result type they parse, so a change to that endpoint's response
 * affects all three.
 */
interface ApiService {

    /**
     *游客模式登录
     */
    @POST("aivrbt_app/user/visitor")
    suspend fun userVisitor(@Body visitorBody: VisitorBody): BaseResult<String>

    /**
     *手机号一键登录
     */
    @POST("aivrbt_app/user/fastLogin")
    suspend fun oneKeyLogin(@Body oneKeyLoginBody: OneKeyLoginBody): BaseResult<UserInfo>

    /**
     *登录获取验证码
     */
    @POST("aivrbt_app/user/getCaptcha")
    suspend fun getVerifyCode(
        @Query("businessType") businessType: Int,
        @Query("mobile") mobile: String,
        @Query("channelId") channelId: String = Constant.channelId
    ): BaseResult<String>

    /**
     *验证码登录
     */
    @POST("aivrbt_app/user/login")
    suspend fun codeLogin(@Body codeLoginBody: CodeLoginBody): BaseResult<UserInfo>

    /**
     *获取基础按钮权限
     */
    @GET("aivrbt_app/api/switch/config/list")
    suspend fun getBaseConfig(
        @Query("channelId") channelId: String = Constant.channelId,
        @Query("sourceChannel") sourceChannel: String = Constant.sourceChannel,
        @Query("subSourceChannel") subSourceChannel: String = Constant.channel
    ): BaseResult<List<BaseConfigBean>>

    /**
     *刷新是否是VIP的接口
     */
    @GET("aivrbt_app/user/memberShipStatus/{id}")
    suspend fun refreshVipState(@Path("id") id: String): BaseResult<UserInfo>

    /**
     *获取用户信息
     */
    @GET("aivrbt_app/user/{id}")
    suspend fun getUserInfo(@Path("id") id: String): BaseResult<UserInfo>

    //获取系统的version
    @GET("aivrbt_app/user/version?")
    suspend fun getVersionInfo(
        @Query("appName") appName: String,
        @Query("version") version: Long,
        @Query("channelId") channelId: String = Constant.channelId,
    ): BaseResult<VersionInfo>

    /**
     * 用户退出登录绑定验证码
     */
    @POST("aivrbt_app/user/loginOut/submitCode")
    suspend fun deleteUserCommitCode(@Body deleteUserCommitCodeBody: DeleteUserCommitCodeBody): BaseResult<String>

    /**
     * 用户退出登录
     */
    @POST("aivrbt_app/user/loginOut")
    suspend fun deleteUser(@Body deleteUserBody: DeleteUserBody): BaseResult<String>

    /**
     * OAID绑定
     */
    @POST("aivrbt_app/user/oaid/userInfo")
    suspend fun jungleUserIsBind(@Body body: JungleUserBindBody): BaseResult<Boolean>

    /**
     * 刷新VIP状态
     */
    @GET("aivrbt_app/user/refreshMemberShipInfo")
    suspend fun getUserMemberShipInfo(@Query("uid") uid: String): BaseResult<UserInfo>

    /**
     * 上报用户行为
     */
    @POST("aivrbt_app/user/userActivityRecord")
    suspend fun userActivityRecord(@Body useRecord: UseRecord): BaseResult<String>

    /**
     * 获取C端OSS凭证
     */
    @POST("api/aliOssSign")
    suspend fun getAliOssSign(): BaseResult<AliOssSign>

    //上传图片
    @POST
    suspend fun uploadImage(@Url url: String, @Body body: RequestBody): Response<ResponseBody>

    //提交反馈信息
    @POST("aivrbt_app/user/feedback")
    suspend fun feedback(@Body feedbackBody: FeedbackBody): BaseResult<String>

    /**
     *自定义事件上报
     */
    @POST("aivrbt_app/ad_api/ad")
    suspend fun juliangEventReport(@Body body: EventReportBody): BaseResult<String>

    /**
     *微件接口
     */
    @GET("aivrbt_app/api/catalog/res/invalid")
    suspend fun getInvalidWidgetList(
        @Query("resType") resType: String,
        @Query("channelId") channelId: String = Constant.channelId,
    ): BaseResult<List<WidgetsBean>>

    /**
     *微件页面目录接口
     */
    @GET("aivrbt_app/api/catalog/list")
    suspend fun getCatalogList(
        @Query("styleCode") styleCode: String,
        @Query("channelId") channelId: String = Constant.channelId,
    ): BaseResult<TitleBean>

    /**
     *微件页面列表接口
     */
    @GET("aivrbt_app/api/catalog/res/list")
    suspend fun getWidgetsList(
        @Query("id") id: String,
        @Query("uid") uid: String = Constant.uid,
        @Query("pageNo") pageNo: Int = 1,
        @Query("pageSize") pageSize: Int = 100,
        @Query("channelId") channelId: String = Constant.channelId,
    ): BaseResult<WidgetsResult>

    /**
     *壁纸页面目列表接口
     */
    @GET("aivrbt_app/api/catalog/res/list")
    suspend fun getDeskComponentTopList(
        @Query("styleCode") styleCode: String = "maiheWallpaper_3",
        @Query("pageNo") pageNo: Int = 1,
        @Query("pageSize") pageSize: Int = 100,
        @Query("channelId") channelId: String = Constant.channelId,
    ): BaseResult<TitleBean>

    /**
     *壁纸页面列表接口
     */
    @GET("aivrbt_app/api/catalog/res/list")
    suspend fun getWallpaperList(
        @Query("id") id: String,
        @Query("uid") uid: String,
        @Query("pageNo") pageNo: Int,
        @Query("pageSize") pageSize: Int = 50,
        @Query("channelId") channelId: String = Constant.channelId,
    ): BaseResult<WallpaperResult>

    /**
     * 微件和壁纸单个数据的详细信息
     */
    @GET("aivrbt_app/api/catalog/res/detail")
    suspend fun getResDetails(
        @Query("resType") resType: Int,
        @Query("resId") resId: String,
        @Query("uid") uid: String,
        @Query("channelId") channelId: String = Constant.channelId
    ): BaseResult<ResDetailsBean>

    /**
     *查询活动类型跳转页面
     */
    @GET("aivrbt_app/api/query/showTopic")
    suspend fun showTopic(
        @Query("channelId") channelId: String = Constant.channelId,
        @Query("sourceChannel") sourceChannel: String = Constant.sourceChannel
    ): BaseResult<H5OpenVipType>

    /**
     *套餐列表接口
     */
    @GET("aivrbt_app/order/shelfProduct")
    suspend fun vipPriceList(
        @Query("uid") uid: String,
        @Query("sourceChannel") sourceChannel: String = Constant.sourceChannel
    ): BaseResult<List<VipPriceBean>>

    /**
     * 埋点上报
     */
    @POST("insert-code/add")
    suspend fun insertCode(@Body code: Code)


    /**
     *下单接口
     */
    @POST("aivrbt_app/order/createOrder")
    suspend fun createOrder(@Body body: CreateOrderBody): BaseResult<PayResultData>

    /**
     *获取用户支付方式
     */
    @GET("aivrbt_app/user/matchPayStrategy")
    suspend fun getUserVipOpenType(
        @Query("mobile") mobile: String,
        @Query("appVersion") appVersion: String,
        @Query("channelId") channelId: String = Constant.channelId,
        @Query("sourceChannel") sourceChannel: String = Constant.sourceChannel,
        @Query("subSourceChannel") subSourceChannel: String = Constant.channel
    ): BaseResult<UserVipOpenType>

    /**
     * 视频解析列表接口
     */
    @GET("aivrbt_app/api/study/video/list")
    suspend fun getVideoList(
        @Query("phoneType") phoneType: String,
        @Query("channelId") channelId: String = Constant.channelId
    ): BaseResult<List<ExplainBean>>

    /**
     * 添加收藏
     */
    @POST("aivrbt_app/user/collect/add")
    suspend fun addCollect(@Body body: AddCollectBody): BaseResult<String>

    /**
     * 取消收藏
     */
    @POST("aivrbt_app/user/collect/delete")
    suspend fun cancelCollect(@Body body: CancelCollectBody): BaseResult<String>

    /**
     * 收藏列表
     */
    @GET("aivrbt_app/user/collect/list")
    suspend fun getCollectList(
        @Query("uid") uid: String,
        @Query("dataType") dataType: Int,
        @Query("pageNo") pageNo: Int,
        @Query("pageSize") pageSize: Int = 20,
        @Query("channelId") channelId: String = Constant.channelId
    ): BaseResult<CollectResult>

    /**
     * 通话秀分类列表
     */
    @GET("aivrbt_app/api/callShow/category/list")
    suspend fun getCallShowCategoryList(
        @Query("channelId") channelId: String = Constant.channelId,
        @Query("sourceChannel") sourceChannel: String = Constant.sourceChannel,
        @Query("subSourceChannel") subSourceChannel: String = Constant.channel
    ): BaseResult<List<CallShowCategoryBean>>

    /**
     *通话秀页面列表接口
     */
    @GET("aivrbt_app/api/callShow/list")
    suspend fun getCallShowList(
        @Query("uid") uid: String,
        @Query("appCategoryId") appCategoryId: String,
        @Query("pageNo") pageNo: Int,
        @Query("pageSize") pageSize: Int = 20,
        @Query("channelId") channelId: String = Constant.channelId,
        @Query("sourceChannel") sourceChannel: String = Constant.sourceChannel,
        @Query("subSourceChannel") subSourceChannel: String = Constant.channel
    ): BaseResult<CallShowResult>

    /**
     * Body for insertCode, posted to insert-code/add. Each nullable field without a default must
     * still be passed, even as null, because a Kotlin constructor parameter with no default is
     * required. deviceId reads Constant.oaId when each instance is created, so an event built
     * before the OAID is set keeps the earlier value.
     */
    data class Code(
        val mobile: String?,
        val userId: String?,
        val originType: String = "2",
        val originName: String = "麦禾壁纸APP",
        val channel: String?,
        val subChannel: String?,
        val pageName: String?,

        val source: String?,
        val eventName: String?,
        val eventChildCode: String?,
        val provinceName: String?,
        val trigger: String?,
        val prevPage: String?,
        val nextPage: String?,
        val subStatus: String?,
        val isLogin: String?,
        val ip: String?,
        val isp: String?,
        val appVersion: String?,
        val userDeviceType: String = "安卓",
        val deviceId: String = Constant.oaId
    )

    /**
     * Body for oneKeyLogin. Only token and appVersion come from the caller. The channel, device
     * and OAID fields are read from Constant when the object is constructed, not when the request
     * is sent.
     */
    data class OneKeyLoginBody(
        val token: String,
        val appVersion: String,
        val channelId: String = Constant.channelId,
        val deviceInfo: String = Constant.deviceInfo,
        val oaId: String = Constant.oaId,
        val sourceChannel: String = Constant.sourceChannel,
        val subSourceChannel: String = Constant.channel
    )

    /**
     * Body for codeLogin, carrying the captcha that getVerifyCode requests for the same mobile. It
     * has the same Constant-backed channel and device fields as OneKeyLoginBody, with mobile and
     * captcha in place of the token.
     */
    data class CodeLoginBody(
        val mobile: String,
        val captcha: String,
        val appVersion: String,
        val channelId: String = Constant.channelId,
        val deviceInfo: String = Constant.deviceInfo,
        val oaId: String = Constant.oaId,
        val sourceChannel: String = Constant.sourceChannel,
        val subSourceChannel: String = Constant.channel
    )

    /**
     * Body for deleteUserCommitCode. Unlike the login bodies it has no appVersion, sourceChannel
     * or subSourceChannel, only the channel id, device info and OAID defaults.
     */
    data class DeleteUserCommitCodeBody(
        val mobile: String,
        val captcha: String,
        val channelId: String = Constant.channelId,
        val deviceInfo: String = Constant.deviceInfo,
        val oaId: String = Constant.oaId
    )

    /**
     * Body for deleteUser. All three fields are required and none has a Constant default, so the
     * caller must already hold the uid and a logoutToken.
     */
    data class DeleteUserBody(
        val uid: String,
        val logoutToken: String,
        val reason: String
    )

    /**
     * Body for userActivityRecord. Both times are plain strings, so their format is whatever the
     * caller writes and nothing here checks it.
     */
    data class UseRecord(
        val uid: String,
        val startUseTime: String,
        val endUseTime: String
    )

    /**
     * Body for feedback. picList holds FeedbackActivity.UrlBean entries, which ties this request
     * type to that activity's nested class, and the type allows an empty list.
     */
    data class FeedbackBody(
        val uid: String,
        val phone: String,
        val content: String,
        val picList: List<FeedbackActivity.UrlBean>,
        val channelId: String = Constant.channelId
    )

    /**
     * Body for createOrder. amount is a String and payType an Int, and both are sent as given, so
     * any price formatting happens before the body is built.
     */
    data class CreateOrderBody(
        val uid: String,
        val productId: String,
        val payType: Int,
        val amount: String
    )

    /**
     * Body for userVisitor. Unlike the other login bodies, its channel, device, OAID and source
     * fields have no defaults and must be passed in; only subSourceChannel falls back to
     * Constant.channel.
     */
    data class VisitorBody(
        val channelId: String,
        val deviceInfo: String,
        val oaId: String,
        val sourceChannel: String,
        val appVersion: String,
        val subSourceChannel: String = Constant.channel
    )

    /**
     * Body for addCollect. dataType is the same kind of Int that getCollectList filters on, and
     * dataName is sent only here, not when cancelling.
     */
    data class AddCollectBody(
        val uid: String,
        val dataId: String,
        val dataType: Int,
        val dataName: String,
        val channelId: String = Constant.channelId
    )

    /**
     * Body for cancelCollect. It identifies the item by uid, dataId and dataType, which are the
     * keys of AddCollectBody without dataName.
     */
    data class CancelCollectBody(
        val uid: String,
        val dataId: String,
        val dataType: Int,
        val channelId: String = Constant.channelId
    )
    /**
     * Body for jungleUserIsBind. Both fields default from Constant, so constructing it with no
     * arguments sends the current OAID and channel id, and the call answers with a Boolean.
     */
    data class JungleUserBindBody(
        val oaId: String = Constant.oaId,
        val channelId: String = Constant.channelId
    )
    /**
     * Body for juliangEventReport. Every field is a required String with no default, so the caller
     * supplies the device id, OAID, package name and channel itself rather than reading them from
     * Constant.
     */
    data class EventReportBody(
        val platform: String,
        val deviceId: String,
        val oaid: String,
        val packageName: String,
        val channel: String,
        val eventType: String
    )

    /**
     * 城市天气查询
     */
    @GET("weather/query")
    suspend fun getWeather(@Query("cityCode") cityCode: String): WeatherResult
}
