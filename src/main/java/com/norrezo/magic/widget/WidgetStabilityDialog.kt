/*
 * Shows a bottom-anchored dialog that reports two device states as on/off icons: whether battery
 * optimisation is ignored and whether notification permission is granted. It offers a tap for each
 * setting. Auto-start always opens the settings, while the battery and notification taps act only
 * when their state read at construction is false. Both states are read once in init and are never
 * refreshed, so the icons and click checks keep those first values while the dialog is open.
 */
package com.norrezo.magic.widget

import android.Manifest
import android.app.Dialog
import android.content.Context
import android.util.Log
import android.view.Gravity
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.Toast
import com.norrezo.magic.R
import com.norrezo.magic.databinding.DialogWidgetStabilityBinding
import com.norrezo.magic.util.WidgetStableUtil
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.XXPermissions

class WidgetStabilityDialog(context: Context) : Dialog(context) {
    init {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
    }

    val binding: DialogWidgetStabilityBinding = DialogWidgetStabilityBinding.inflate(layoutInflater)

    init {
        setContentView(binding.root)
        val dialogWindow: Window = window!!
        val params = dialogWindow.attributes
        params.width = WindowManager.LayoutParams.MATCH_PARENT
        params.height = WindowManager.LayoutParams.WRAP_CONTENT
        params.gravity = Gravity.BOTTOM
        dialogWindow.attributes = params
        this.window!!.setBackgroundDrawableResource(android.R.color.transparent)
        binding.ivClose.setOnClickListener {
            dismiss()
        }
        // Both values default to false. If a check throws, the catch leaves the values not yet
        // read as false, so those icons show as not open and tapping them tries the request.
        var isIgnoringBattery = false
        var isHaveNotice = false
        try {
            isIgnoringBattery =
                WidgetStableUtil.isIgnoringBatteryOptimizations(context)
            Log.e("TAG", "onCreate: isIgnoringBattery = $isIgnoringBattery ")
            isHaveNotice =
                XXPermissions.isGranted(context, arrayOf(Manifest.permission.POST_NOTIFICATIONS))
        } catch (e: Throwable) {
            Log.e("TAG", "t:$e ")
        }
        if (isIgnoringBattery)binding.ivPowerSaving.setImageResource(R.mipmap.btn_opened)
        else binding.ivPowerSaving.setImageResource(R.mipmap.btn_no_open)
        if (isHaveNotice)binding.ivNotice.setImageResource(R.mipmap.btn_opened)
        else binding.ivNotice.setImageResource(R.mipmap.btn_no_open)

        binding.ivSelfStarting.setOnClickListener {
            WidgetStableUtil.openAutoStartSettings(context)
        }
        binding.ivPowerSaving.setOnClickListener {
            // The lambda captures the local var, which is never reassigned after init, so a grant
            // made later does not stop further requests from this dialog.
            if (!isIgnoringBattery) {
                WidgetStableUtil.requestIgnoreBatteryOptimizations(context)
            }
        }
        binding.ivNotice.setOnClickListener {
            if (!isHaveNotice) {
                showPermissionTipsDialog(context,arrayOf(Manifest.permission.POST_NOTIFICATIONS))
            }
        }
    }

    /**
     * Shows the permission tips dialog with its content view hidden. Confirm closes it and then
     * requests the given permissions through XXPermissions.
     */
    private fun showPermissionTipsDialog(context: Context, permissions:Array<String>) {
        val dialog = PermissionTipsDialog(
            context,
            "为保证桌面组件的正常运行,\n麦禾壁纸需要您开启app通知权限",
            ""
        )
        dialog.show()
        dialog.binding.content.visibility = View.GONE
        dialog.binding.confirmTv.setOnClickListener {
            dialog.dismiss()
            XXPermissions.with(context)
                .permission(permissions)
                .request(object : OnPermissionCallback {
                    override fun onGranted(
                        permissions: List<String>,
                        all: Boolean
                    ) {

                    }

                    override fun onDenied(
                        permissions: List<String>,
                        never: Boolean
                    ) {
                        // never is true for a permanent denial, when the system will not show its
                        // prompt again, so the user is told to grant the permission by hand; a
                        // grant changes nothing in this dialog.
                        if (never) {
                            Toast.makeText(context,"被拒绝授权，请手动授予通知权限",Toast.LENGTH_LONG).show()
                        }
                    }
                })
        }
    }
}
