// Part of the stand-in for the XXPermissions library, written from this project's calls: how
// each permission is checked on the running platform, and which settings screen grants the
// special ones that no runtime dialog can grant.
package com.hjq.permissions;

import android.Manifest;
import android.app.AlarmManager;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.PowerManager;
import android.provider.Settings;

final class PermissionChecks {
    private PermissionChecks() {
    }

    /** True when the permission is granted through a settings screen, not a runtime dialog. */
    static boolean isSpecial(String permission) {
        switch (permission) {
            case Manifest.permission.SYSTEM_ALERT_WINDOW:
            case Manifest.permission.WRITE_SETTINGS:
            case Manifest.permission.REQUEST_INSTALL_PACKAGES:
            case Manifest.permission.REQUEST_IGNORE_BATTERY_OPTIMIZATIONS:
            case Manifest.permission.ACCESS_NOTIFICATION_POLICY:
            case Manifest.permission.SCHEDULE_EXACT_ALARM:
                return true;
            case Manifest.permission.POST_NOTIFICATIONS:
                // A runtime permission from Android 13; before that only the settings switch.
                return Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU;
            case Manifest.permission.MANAGE_EXTERNAL_STORAGE:
                // A settings switch from Android 11; before that the storage runtime permission.
                return Build.VERSION.SDK_INT >= Build.VERSION_CODES.R;
            default:
                return false;
        }
    }

    /**
     * The runtime permission to ask the system for in place of this one on this Android version,
     * or null when this version has none to ask (the permission is then granted by the platform).
     */
    static String runtimeName(String permission) {
        int sdk = Build.VERSION.SDK_INT;
        switch (permission) {
            case Manifest.permission.READ_MEDIA_IMAGES:
            case Manifest.permission.READ_MEDIA_VIDEO:
            case Manifest.permission.READ_MEDIA_AUDIO:
                // Before Android 13 media files are read under READ_EXTERNAL_STORAGE.
                return sdk >= Build.VERSION_CODES.TIRAMISU
                        ? permission : Manifest.permission.READ_EXTERNAL_STORAGE;
            case Manifest.permission.MANAGE_EXTERNAL_STORAGE:
                return Manifest.permission.WRITE_EXTERNAL_STORAGE;
            case Manifest.permission.WRITE_EXTERNAL_STORAGE:
                // From Android 11 (scoped storage) this permission grants nothing and is no
                // longer asked for: writing to app folders and through MediaStore needs none.
                return sdk >= Build.VERSION_CODES.R ? null : permission;
            default:
                return permission;
        }
    }

    static boolean isGranted(Context context, String permission) {
        int sdk = Build.VERSION.SDK_INT;
        if (isSpecial(permission)) {
            switch (permission) {
                case Manifest.permission.SYSTEM_ALERT_WINDOW:
                    return Settings.canDrawOverlays(context);
                case Manifest.permission.WRITE_SETTINGS:
                    return Settings.System.canWrite(context);
                case Manifest.permission.REQUEST_INSTALL_PACKAGES:
                    return sdk < Build.VERSION_CODES.O
                            || context.getPackageManager().canRequestPackageInstalls();
                case Manifest.permission.MANAGE_EXTERNAL_STORAGE:
                    return Environment.isExternalStorageManager();
                case Manifest.permission.REQUEST_IGNORE_BATTERY_OPTIMIZATIONS: {
                    PowerManager pm = context.getSystemService(PowerManager.class);
                    return pm != null && pm.isIgnoringBatteryOptimizations(context.getPackageName());
                }
                case Manifest.permission.ACCESS_NOTIFICATION_POLICY: {
                    NotificationManager nm = context.getSystemService(NotificationManager.class);
                    return nm != null && nm.isNotificationPolicyAccessGranted();
                }
                case Manifest.permission.SCHEDULE_EXACT_ALARM: {
                    if (sdk < Build.VERSION_CODES.S) {
                        return true;
                    }
                    AlarmManager am = context.getSystemService(AlarmManager.class);
                    return am != null && am.canScheduleExactAlarms();
                }
                case Manifest.permission.POST_NOTIFICATIONS: {
                    NotificationManager nm = context.getSystemService(NotificationManager.class);
                    return nm != null && nm.areNotificationsEnabled();
                }
                default:
                    return false;
            }
        }
        String asked = runtimeName(permission);
        return asked == null
                || context.checkSelfPermission(asked) == PackageManager.PERMISSION_GRANTED;
    }

    /** The settings screen where the user grants a special permission to this app. */
    static Intent settingsIntent(Context context, String permission) {
        Uri pkg = Uri.parse("package:" + context.getPackageName());
        String action;
        switch (permission) {
            case Manifest.permission.SYSTEM_ALERT_WINDOW:
                action = Settings.ACTION_MANAGE_OVERLAY_PERMISSION;
                break;
            case Manifest.permission.WRITE_SETTINGS:
                action = Settings.ACTION_MANAGE_WRITE_SETTINGS;
                break;
            case Manifest.permission.REQUEST_INSTALL_PACKAGES:
                action = Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES;
                break;
            case Manifest.permission.MANAGE_EXTERNAL_STORAGE:
                action = Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION;
                break;
            case Manifest.permission.REQUEST_IGNORE_BATTERY_OPTIMIZATIONS:
                action = Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS;
                break;
            case Manifest.permission.SCHEDULE_EXACT_ALARM:
                action = Settings.ACTION_REQUEST_SCHEDULE_EXACT_ALARM;
                break;
            case Manifest.permission.ACCESS_NOTIFICATION_POLICY:
                return new Intent(Settings.ACTION_NOTIFICATION_POLICY_ACCESS_SETTINGS);
            case Manifest.permission.POST_NOTIFICATIONS:
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                    return detailsIntent(context);
                }
                return new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                        .putExtra(Settings.EXTRA_APP_PACKAGE, context.getPackageName());
            default:
                return detailsIntent(context);
        }
        return new Intent(action, pkg);
    }

    /** The app's own details page, where every permission can be switched by hand. */
    static Intent detailsIntent(Context context) {
        return new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.parse("package:" + context.getPackageName()));
    }
}
