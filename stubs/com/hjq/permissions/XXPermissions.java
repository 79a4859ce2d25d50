// Stand-in for the XXPermissions library (not served by any registry here), written from this
// project's calls (homepage/HomePageActivity, util/ApplyPermissionHelper,
// util/UpdateVersionHelper, widget/WidgetStabilityDialog, callshow/ContactListActivity and the
// isGranted checks in deskComponent and wallpaper). A small working replacement: it checks
// permissions through the platform and asks for the missing ones from the caller's Activity
// through a headless PermissionFragment (runtime dialog first, then the settings screen of each
// special permission), then reports to the callback.
package com.hjq.permissions;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class XXPermissions {
    private final Context context;
    private final List<String> permissions = new ArrayList<>();

    private XXPermissions(Context context) {
        this.context = context;
    }

    public static XXPermissions with(Context context) {
        return new XXPermissions(context);
    }

    public XXPermissions permission(String permission) {
        add(permission);
        return this;
    }

    public XXPermissions permission(String[] permissions) {
        if (permissions != null) {
            for (String p : permissions) {
                add(p);
            }
        }
        return this;
    }

    public XXPermissions permission(List<String> permissions) {
        if (permissions != null) {
            for (String p : permissions) {
                add(p);
            }
        }
        return this;
    }

    private void add(String permission) {
        if (permission != null && !permissions.contains(permission)) {
            permissions.add(permission);
        }
    }

    public static boolean isGranted(Context context, String[] permissions) {
        return permissions == null || isGranted(context, Arrays.asList(permissions));
    }

    public static boolean isGranted(Context context, List<String> permissions) {
        if (permissions == null) {
            return true;
        }
        for (String p : permissions) {
            if (!PermissionChecks.isGranted(context, p)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Asks for the permissions not yet granted. With everything granted the callback hears so at
     * once; otherwise the answer comes on the main thread after the user has answered.
     */
    public void request(OnPermissionCallback callback) {
        if (permissions.isEmpty()) {
            throw new IllegalArgumentException("no permission to request");
        }
        List<String> asked = new ArrayList<>(permissions);
        if (isGranted(context, asked)) {
            if (callback != null) {
                callback.onGranted(asked, true);
            }
            return;
        }
        Activity activity = findActivity(context);
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            // No screen to ask from: report the state as it is, without asking.
            new Handler(Looper.getMainLooper()).post(
                    () -> report(context, asked, new ArrayList<>(), callback));
            return;
        }
        PermissionFragment.start(activity, asked, callback);
    }

    /** Splits the asked permissions into granted and denied, and calls the callback. */
    static void report(Context context, List<String> asked, List<String> neverAskAgain,
            OnPermissionCallback callback) {
        if (callback == null) {
            return;
        }
        List<String> granted = new ArrayList<>();
        List<String> denied = new ArrayList<>();
        for (String p : asked) {
            (PermissionChecks.isGranted(context, p) ? granted : denied).add(p);
        }
        if (denied.isEmpty()) {
            callback.onGranted(granted, true);
            return;
        }
        if (!granted.isEmpty()) {
            callback.onGranted(granted, false);
        }
        boolean never = false;
        for (String p : denied) {
            never |= neverAskAgain.contains(p);
        }
        callback.onDenied(denied, never);
    }

    static Activity findActivity(Context context) {
        while (context != null) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = context instanceof ContextWrapper
                    ? ((ContextWrapper) context).getBaseContext() : null;
        }
        return null;
    }
}
