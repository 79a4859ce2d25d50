/*
 * Builds a settings screen that shows the app version, shows or hides account rows depending on
 * whether a token is held, and routes each row tap to another screen, a web page, a version check
 * or logout. The version check runs one API call on the IO dispatcher inside lifecycleScope, then
 * passes a non-negative upgrade strategy to UpdateVersionHelper or shows a toast. Document rows go
 * through startToWeb, whose extras WebActivity reads. Logout clears the session in memory and in
 * preferences, then closes the screen.
 */
package com.norrezo.magic.mine

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.norrezo.magic.R
import com.norrezo.magic.api.RetrofitClient
import com.norrezo.magic.base.BaseActivity
import com.norrezo.magic.databinding.ActivitySettingBinding
import com.norrezo.magic.login.bean.UserInfoCache
import com.norrezo.magic.mine.bean.VersionInfo
import com.norrezo.magic.util.AppVersionUtil
import com.norrezo.magic.util.Constant
import com.norrezo.magic.util.SharedPreferencesHelper
import com.norrezo.magic.util.UpdateVersionHelper
import com.norrezo.magic.widget.MyToast
import com.norrezo.magic.widget.TipsDialog
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class SettingActivity : BaseActivity() {
    private lateinit var binding: ActivitySettingBinding
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        customColorMode(this, "#F3F5F7", true)
        binding = ActivitySettingBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.versionNameTv.text = AppVersionUtil.getAppVersionName(this)
        clickListener()
        // Visibility is set once here from the token at creation time; nothing in this class
        // refreshes it later.
        initLoginState()
    }

    /**
     * An empty token counts as logged out and hides all five account views; any non-empty token
     * shows all five.
     */
    private fun initLoginState() {
        if (Constant.token.isEmpty()) {
            binding.loginOutTv.visibility = View.GONE
            binding.accountManageTv.visibility = View.GONE
            binding.line.visibility = View.GONE
            binding.memberAgreementTv.visibility = View.GONE
            binding.memberAgreementLine.visibility = View.GONE
        } else {
            binding.loginOutTv.visibility = View.VISIBLE
            binding.accountManageTv.visibility = View.VISIBLE
            binding.line.visibility = View.VISIBLE
            binding.memberAgreementTv.visibility = View.VISIBLE
            binding.memberAgreementLine.visibility = View.VISIBLE
        }
    }

    private fun clickListener() {
        binding.backIv.setOnClickListener {
            finish()
        }
        binding.versionLayout.setOnClickListener {
            getVersionInfo()
        }
        binding.accountManageTv.setOnClickListener {
            startActivity(Intent(this, AccountManageActivity::class.java))
        }
        binding.userXieyiTv.setOnClickListener {
            startToWeb(
                "用户协议",
                "https://docs.example/app_embed_common/?id=1955806419255107585&channelId=sampleChannel"
            )
        }
        binding.privacyXieyiTv.setOnClickListener {
            startToWeb(
                "隐私政策",
                "https://docs.example/app_embed_common/?id=1955805505723113473&channelId=sampleChannel"
            )
        }
        binding.personalInfoTv.setOnClickListener {
            startToWeb(
                "个人信息收集清单",
                "https://docs.example/app_embed_common/?id=1955803286915325954&channelId=sampleChannel"
            )
        }
        binding.thirdShareListTv.setOnClickListener {
            startToWeb(
                "第三方个人信息收集清单",
                "https://docs.example/app_embed_common/?id=1955804473735585793&channelId=sampleChannel"
            )
        }
        binding.memberAgreementTv.setOnClickListener {
            startToWeb(
                "会员服务协议",
                "https://docs.example/app_embed_common/?id=1955804096961257473&channelId=sampleChannel"
            )
        }
        // An implicit ACTION_VIEW intent hands this link to a browser or other handler outside the
        // app, unlike the document rows, which open in WebActivity.
        binding.beianTv.setOnClickListener {
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://beian.miit.gov.cn")))
        }
        binding.loginOutTv.setOnClickListener {
            showLoginOutTipsDialog()
        }
    }

    /**
     * The extra keys "title" and "url" must match the names WebActivity reads with getStringExtra.
     */
    private fun startToWeb(title: String, url: String) {
        startActivity(
            Intent(
                this,
                WebActivity::class.java
            ).putExtra("title", title).putExtra("url", url)
        )
    }

    /**
     * Only the API call moves to IO; reading resources and handling the result run on the main
     * thread, where toasts and the update dialog can be shown.
     */
    private fun getVersionInfo() {
        lifecycleScope.launch {
            try {
                val applicationCode = resources.getString(R.string.app_name)
                val appVersion = AppVersionUtil.getAppVersionCode(mContext)
                val response = withContext(Dispatchers.IO) {
                    RetrofitClient.getInstance().apiService.getVersionInfo(
                        applicationCode,
                        appVersion
                    )
                }
                // A null response shows nothing at all, while a null result or null strategy is
                // reported as up to date.
                if (response != null) {
                    val upgradeStrategy = response.result?.upgradeStrategy
                    if (upgradeStrategy != null) {
                        // For example, a strategy of 0 or 1 goes to updateVersion, and -1 shows
                        // the up-to-date toast.
                        if (upgradeStrategy >= 0) {
                            updateVersion(response.result!!)
                        } else {
                            MyToast(this@SettingActivity, "当前已是最新版本").show()
                        }
                    } else {
                        MyToast(this@SettingActivity, "当前已是最新版本").show()
                    }
                }
            } catch (e: Exception) {
                // Cancellation is rethrown so that when the lifecycle scope is cancelled, the
                // coroutine ends quietly instead of showing the failure toast.
                if (e is CancellationException) throw e
                // 获取失败时提示用户
                MyToast(this@SettingActivity, "检查更新失败，请稍后重试").show()
            }
        }

    }

    /**
     * Callers must pass a VersionInfo whose upgradeStrategy is non-null, as getVersionInfo checks,
     * because the assertion below would throw otherwise.
     */
    private fun updateVersion(versionInfo: VersionInfo) {
        val updateVersionHelper = UpdateVersionHelper(this)
        updateVersionHelper.toUpdate(
            versionInfo.appUrl,
            versionInfo.upgradeStrategy!!,
            versionInfo.upgradeCopywriting
        )
    }

    /**
     * On confirm, the dialog is dismissed before finish so that its window does not outlive the
     * activity. Then the in-memory token and uid, the stored "TOKEN" preference and the cached
     * user info are all cleared, so that later reads of them see a logged-out state.
     */
    private fun showLoginOutTipsDialog() {
        val tipsDialog = TipsDialog(this, "退出登录", "退出登录后不会删除任何历史数据，确认退出登录？")
        tipsDialog.binding.confirmTv.setOnClickListener {
            tipsDialog.dismiss()
            Constant.token = ""
            Constant.uid = ""
            SharedPreferencesHelper(this).putString("TOKEN", "")
            UserInfoCache.clear(this)
            finish()
        }
        tipsDialog.show()
    }
}
