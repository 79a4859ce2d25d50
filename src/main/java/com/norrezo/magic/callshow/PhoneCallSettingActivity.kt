/*
 * Shows one switch per requirement of the call-show feature and sends the user to the matching
 * grant screen when a row or its switch is tapped. Most of those screens return no result, so
 * onResume calls updateState to re-read the real permission, write-settings, overlay and
 * default-dialer state each time the page comes back. The default-dialer request also refreshes
 * through its launcher's result.
 */
package com.norrezo.magic.callshow

import android.Manifest
import android.app.role.RoleManager
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.telecom.TelecomManager
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import com.norrezo.magic.base.BaseActivity
import com.norrezo.magic.callshow.utils.PhoneCallManager
import com.norrezo.magic.databinding.ActivityPhoneCallSettingBinding
import com.norrezo.magic.util.ApplyPermissionHelper

/**
 * 来电秀设置：逐项引导开启来电秀需要的权限，并把本应用设为默认电话应用
 */
class PhoneCallSettingActivity : BaseActivity() {
    private lateinit var binding: ActivityPhoneCallSettingBinding

    /**
     * slideButton1 is on only when all four are granted; one missing permission leaves it off.
     */
    private val permissions = arrayOf(
        Manifest.permission.READ_PHONE_STATE,
        Manifest.permission.READ_CONTACTS,
        Manifest.permission.WRITE_CONTACTS,
        Manifest.permission.CALL_PHONE
    )

    /**
     * Registered as a field so it exists before the activity starts, as the result API requires;
     * the result code is ignored because updateState reads the dialer state directly.
     */
    private val defaultDialerLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { updateState() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityPhoneCallSettingBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setLightStatus()

        binding.backIv.setOnClickListener { finish() }
        // 设为默认电话应用
        binding.buttonTv.setOnClickListener { requestDefaultDialer() }
        // 通讯录和电话权限
        onRowClick(binding.layout2, binding.slideButton1) {
            // The lambda refreshes the switches once the helper calls back.
            ApplyPermissionHelper().checkPermission(this, permissions) { updateState() }
        }
        // 修改系统设置权限（设置来电铃声）
        onRowClick(binding.layout3, binding.slideButton2) {
            startActivity(Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS, Uri.parse("package:$packageName")))
        }
        // 悬浮窗权限
        onRowClick(binding.layout4, binding.slideButton3) {
            PhoneCallManager.getInstance().openDrawOverlaySettings(this)
        }
        // 其他权限（锁屏显示、后台弹出界面）只能在应用详情中开启
        onRowClick(binding.layout5, binding.slideButton4) {
            startActivity(Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", packageName, null)))
        }
    }

    override fun onResume() {
        super.onResume()
        updateState()
    }

    /**
     * Row and switch share one action, so tapping either opens the same screen.
     */
    private fun onRowClick(row: View, slideButton: View, action: () -> Unit) {
        row.setOnClickListener { action() }
        slideButton.setOnClickListener { action() }
    }

    private fun updateState() {
        val isDefault = PhoneCallManager.getInstance().isDefaultPhoneCallApp()
        binding.buttonTv.text = if (isDefault) "已设置" else "去设置"
        // Once this app is the default, the button is disabled so the role is not requested again.
        binding.buttonTv.isEnabled = !isDefault
        binding.slideButton1.isChecked = permissions.all {
            ContextCompat.checkSelfPermission(this, it) == PackageManager.PERMISSION_GRANTED
        }
        binding.slideButton2.isChecked = Settings.System.canWrite(this)
        binding.slideButton3.isChecked = Settings.canDrawOverlays(this)
    }

    private fun requestDefaultDialer() {
        // From Android 10 the dialer role is requested through RoleManager; older versions use the
        // telecom change-default-dialer intent naming this package.
        val intent = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            (getSystemService(ROLE_SERVICE) as RoleManager).createRequestRoleIntent(RoleManager.ROLE_DIALER)
        } else {
            Intent(TelecomManager.ACTION_CHANGE_DEFAULT_DIALER)
                .putExtra(TelecomManager.EXTRA_CHANGE_DEFAULT_DIALER_PACKAGE_NAME, packageName)
        }
        // If no activity can handle the request the launch throws, and the user sees a short toast
        // instead of a crash.
        try {
            defaultDialerLauncher.launch(intent)
        } catch (e: Exception) {
            toastShort("无法打开默认电话应用设置")
        }
    }
}
