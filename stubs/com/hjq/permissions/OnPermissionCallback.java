// Stand-in for the XXPermissions library (not served by any registry here), written from this
// project's calls: callers implement both methods (Kotlin and Java anonymous objects).
package com.hjq.permissions;

import androidx.annotation.NonNull;

import java.util.List;

public interface OnPermissionCallback {
    /** Some or all of the asked permissions are granted; allGranted says whether all are. */
    void onGranted(@NonNull List<String> permissions, boolean allGranted);

    /** Some of the asked permissions are denied; neverAskAgain when the system will not ask again. */
    default void onDenied(@NonNull List<String> permissions, boolean neverAskAgain) {
    }
}
