package com.norrezo.magic.deskComponent.view

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.IntentCompat
import androidx.core.net.toUri
import androidx.lifecycle.lifecycleScope
import com.google.gson.reflect.TypeToken
import com.norrezo.magic.MagicApplication
import com.norrezo.magic.base.BaseActivity
import com.norrezo.magic.databinding.ActivityWidgetCustomBinding
import com.norrezo.magic.deskComponent.adapter.viewholder.base.BaseWidgetVH
import com.norrezo.magic.deskComponent.adapter.viewholder.widgetVH.Anniversary01VH
import com.norrezo.magic.deskComponent.adapter.viewholder.widgetVH.MorePhotoStyle02CarouselVH
import com.norrezo.magic.deskComponent.adapter.viewholder.widgetVH.WeatherBig02VH
import com.norrezo.magic.deskComponent.adapter.viewholder.widgetVH.WeatherBig03VH
import com.norrezo.magic.deskComponent.bean.checkShortcutPremission
import com.norrezo.magic.deskComponent.bean.getDeviceManufacturer
import com.norrezo.magic.deskComponent.bean.WidgetsBean
import com.norrezo.magic.deskComponent.configure.CacheConfig
import com.norrezo.magic.deskComponent.configure.WidgetConfig
import com.norrezo.magic.deskComponent.configure.WidgetCustomBean
import com.norrezo.magic.login.LoginHelper
import com.norrezo.magic.login.UserInfoMemberShipHelper
import com.norrezo.magic.login.VerifyCodeLoginDialogActivity
import com.norrezo.magic.login.bean.UserInfo
import com.norrezo.magic.login.bean.UserInfoCache
import com.norrezo.magic.mine.H5OpenVIPActivity
import com.norrezo.magic.mine.UserVipActivity
import com.norrezo.magic.util.FileCache
import com.norrezo.magic.util.GsonUtil
import java.util.Collections
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class WidgetCustomActivity : BaseActivity() {

    companion object{
        @JvmStatic
        fun startOtherApp(context: Context,packageName: String,titleName:String?,widgetType:String?){
            Log.d(MagicApplication.TAG, "startOtherApp: ")
            FileCache.saveData(context,"title_name.json", titleName)
            val intent = context.packageManager.getLaunchIntentForPackage(packageName)
            if(widgetType!=null){
                // Only "PhotosBigMonth" and "PhotosWeekly" map to their own deep links; every
                // other non-null type uses the small monthly one.
                val deepLink = when(widgetType){
                    "PhotosBigMonth"->"coloros://coloros/customize_desktop_cards_open_app?type=photos&shape=photos_big&style=month&opentype=setting"
                    "PhotosWeekly"->"coloros://coloros/customize_desktop_cards_open_app?type=photos&shape=photos_small&style=weekly&opentype=setting"
                    else ->"coloros://coloros/customize_desktop_cards_open_app?type=photos&shape=photos_small&style=month&opentype=setting"
                }
                val intent2 = Intent(Intent.ACTION_VIEW,deepLink.toUri())
                // The deep link is tried first, and any exception from starting it, such as no
                // activity handling the URI, falls back to the package's plain launch intent.
                try {
                    context.startActivity(intent2)
                }catch (e:Exception){
                    context.startActivity(intent)
                }
            }else{
                context.startActivity(intent)
            }

        }

        fun Activity.register(): ActivityResultLauncher<Intent> {
            // The result callback is empty, so whatever the launched activity returns is dropped.
            return registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { }
        }
    }

    private lateinit var binding: ActivityWidgetCustomBinding

    /**
     * 当前显示的是哪个，默认显示移动端推荐的第一个
     */
    var currentWidgetVH:BaseWidgetVH? = null
        private set

    private var sizeType:String? = null


    private var titleName: String? = null

    private var singleWidgetCustomBean: WidgetCustomBean?= null

    /**
     * This is registered during construction because AndroidX only accepts result registrations
     * before the activity reaches STARTED.
     */
    val activityResultLauncher: ActivityResultLauncher<Intent> = register()


    override fun initView(savedInstanceState: Bundle?) {
        binding = ActivityWidgetCustomBinding.inflate(layoutInflater)
        setContentView(binding.root)
    }

    override fun initListener() {
        binding.tvSaveDesktop.setOnClickListener {
            saveWidgetByClick()
        }
    }

    private fun initData() {
        val currentPosition = intent.getIntExtra("currentPosition",0)
        val widgetList: ArrayList<WidgetsBean>? =
            IntentCompat.getParcelableArrayListExtra<WidgetsBean>(
                intent,
                "widgetList",
                WidgetsBean::class.java
            )
        titleName = intent.getStringExtra("titleName")

        singleWidgetCustomBean = IntentCompat.getParcelableExtra(intent, "WidgetCustomBean", WidgetCustomBean::class.java)

        lifecycleScope.launch { 
            if(singleWidgetCustomBean==null){
                dealWidgetsBeanListToWidgetVHList(widgetList,currentPosition)
            }else {
                //从我的组件缓存中取出同名组件的widgetId
                val isHave = CacheConfig.isHaveCache(mContext,"my_widget_list.json")
                if(isHave){
                    val listStr = FileCache.readData(mContext,"my_widget_list.json")
                    val listTypeToken = object : TypeToken<ArrayList<WidgetCustomBean>>() {}.type
                    val list = if(listStr.isEmpty()) null else GsonUtil.gson.fromJson<ArrayList<WidgetCustomBean>>(listStr,listTypeToken)
                    if (list != null) {
                        // The first cached entry with the same widgetName supplies widgetId. An
                        // empty file is treated as having no list.
                        for (bean in list) {
                            if(bean.widgetName == singleWidgetCustomBean?.widgetName ){
                                singleWidgetCustomBean?.widgetId = bean.widgetId
                                break
                            }
                        }
                    }
                }
                
                // !! is needed because a mutable property cannot be smart-cast. The bean is
                // non-null in this branch.
                val wd = WidgetsBean(componentStyleCode = singleWidgetCustomBean!!.widgetType)

            // The single bean is wrapped in a one-item list at position 0 so it follows the same
            // path as the list case.
            titleName = singleWidgetCustomBean?.widgetColumnName
            val list = ArrayList<WidgetsBean>()
            list.add(wd)
            dealWidgetsBeanListToWidgetVHList(list,0)

            }
        }

    }

    private suspend fun dealWidgetsBeanListToWidgetVHList(widgetList: ArrayList<WidgetsBean>?, currentPosition: Int){
        val widgetBeanList = widgetList?:return
        // The selected item is moved to the front so the de-duplication below keeps it and it
        // becomes currentWidgetVH. For example, [A,B,C] with position 2 becomes [C,B,A]. A
        // position outside the list throws.
        if (currentPosition != 0) {
            Collections.swap(widgetBeanList, 0, currentPosition)
        }

        //去掉类型一样的
        val tempList = ArrayList<WidgetsBean>()
        // Keeps only the first bean for each componentStyleCode, preserving order.
        for (cur in widgetBeanList){
            var isExit = false
            for(beanExit in tempList){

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
        // With no view holders, currentWidgetVH and sizeType keep their previous values and
        // nothing is loaded.
        if(list.isEmpty()) return
        currentWidgetVH = list[0]

        // sizeType is null when the widget type has no entry in widgetStyleMap.
        sizeType = WidgetConfig.widgetStyleMap[currentWidgetVH!!.widgetCustomBean.widgetType]

        //是否展示VIP标记
        if(currentWidgetVH!!.widgetCustomBean.userRange==2){
            binding.ivVip.visibility = View.VISIBLE
        }else{
            binding.ivVip.visibility = View.GONE
        }

        binding.tvTip.text = currentWidgetVH?.actionInfo

        loadWidgetVHItem(list)
        //部分组件延迟后再加载自定义内容
        if(currentWidgetVH is MorePhotoStyle02CarouselVH){ delay(300) }
        if(currentWidgetVH is Anniversary01VH
            || currentWidgetVH is WeatherBig02VH
            || currentWidgetVH is WeatherBig03VH){
            delay(300)
        }
        loadCustomVH(currentWidgetVH!!)
    }


    private fun saveWidgetByClick() {

        // A missing shortcut permission only stops saving on manufacturers matching the checked
        // name. Other devices go on to save.
        if ( !checkShortcutPremission(mContext)) {
            if (getDeviceManufacturer().contains("xiaomi", true)) {
                showDesktopShortcutsDialog()
                return
            }
        }

        // When userRange is 2, saving waits for the asynchronous membership result. The return
        // keeps the save below from running before that check.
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
            return
        }

        cacheAndSaveToMyWidget()

    }

    /**
     * 判断是否登陆
     */
    private fun checkLogin():Boolean{
        // Returns false at once when no user is cached. The login outcome arrives later through
        // the callback, not through this return value.
        if (UserInfoCache.getCache(this) == null) {
            LoginHelper(lifecycleScope).startOneKeyLogin(this, object :
                LoginHelper.LoginCallback {
                override fun onSuccess(info: UserInfo) {
                    currentWidgetVH?.let { currentVH ->
                        currentVH.widgetCustomBean?.let { customBean ->
                            if (customBean.userRange == 2) {
                                if (info.membershipStatus == 0) {
                                    jumpToVipOpenActivity()
                                    return
                                }
                            }
                        }
                    }
                }

                override fun onOneKeyLoginFailure() {
                    val intent = Intent(this@WidgetCustomActivity, VerifyCodeLoginDialogActivity::class.java)
                    // If one-key login fails, the verification-code login is opened through the
                    // launcher, whose result is ignored.
                    activityResultLauncher.launch(intent)
                }
            })
            return false
        }
        return true
    }

    private fun jumpToVipOpenActivity(){
        val context = this
        // Members of type "CMCC_USER" go to the H5 page with their cached mobile number, which may
        // be null. Everyone else goes to UserVipActivity.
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
}
