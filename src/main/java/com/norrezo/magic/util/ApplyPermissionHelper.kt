/*
 * Runs a callback once a set of runtime permissions is held. checkPermission stores it in
 * haveGranted, then runs it at once or requests the permissions through XXPermissions, whose
 * listener later invokes the stored callback only when all are granted.
 */
package com.norrezo.magic.util

import android.content.Context
import android.widget.Toast
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.XXPermissions

/**
 *@Description: 权限申请
 */
class ApplyPermissionHelper {

    /**
     * Replaced on every checkPermission call, so an earlier pending request would run the newest
     * callback.
     */
    var haveGranted: (() -> Unit)? = null

    /**
     * 检测权限
     */
    fun checkPermission(
        context: Context,
        permissions: Array<out String>,
        block: (() -> Unit)?
    ) {
        this.haveGranted = block
        if (XXPermissions.isGranted(context, permissions)) {
            block?.invoke()
        } else {
            applyPermission(context, permissions)
        }
    }

    /**
     * 申请权限
     */
    private fun applyPermission(context: Context, permissions: Array<out String>) {
        XXPermissions.with(context)
            .permission(permissions)
            .request(object : OnPermissionCallback {
                override fun onGranted(permissions: MutableList<String>, all: Boolean) {
                    // A partial grant only shows a toast; the callback is not run.
                    if (!all) {
                        Toast.makeText(context, "部分权限未正常授予", Toast.LENGTH_SHORT).show()
                        return
                    }
                    haveGranted?.invoke()
                }

                override fun onDenied(permissions: MutableList<String>, never: Boolean) {
                    // Only a permanent denial gets a toast; an ordinary denial ends silently.
                    if (never) {
                        Toast.makeText(
                            context,
                            "被拒绝授权，请手动授予存储权限",
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                }
            })
    }

}
