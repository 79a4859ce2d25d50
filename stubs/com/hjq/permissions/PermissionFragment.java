// Part of the stand-in for the XXPermissions library, written from this project's calls: a
// headless platform Fragment (works with any Activity, so nothing is declared in the manifest)
// that asks the system for the missing runtime permissions, then opens the settings screen of
// each missing special permission in turn, then reports to the callback and removes itself.
package com.hjq.permissions;

import android.app.Activity;
import android.app.Fragment;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;

@SuppressWarnings("deprecation")
public final class PermissionFragment extends Fragment {
    private static final int REQUEST_RUNTIME = 1025;
    private static final int REQUEST_SETTINGS = 1026;

    private List<String> asked;
    private OnPermissionCallback callback;
    private final List<String> neverAskAgain = new ArrayList<>();
    private final Deque<String> specialQueue = new ArrayDeque<>();
    private boolean started;

    static void start(Activity activity, List<String> asked, OnPermissionCallback callback) {
        PermissionFragment fragment = new PermissionFragment();
        fragment.asked = asked;
        fragment.callback = callback;
        activity.getFragmentManager().beginTransaction()
                .add(fragment, "XXPermissions:" + System.identityHashCode(fragment))
                .commitAllowingStateLoss();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (started) {
            return;
        }
        started = true;
        if (asked == null) {
            // Re-created by the system without a request to answer.
            detach();
            return;
        }
        List<String> runtime = new ArrayList<>();
        for (String p : asked) {
            if (PermissionChecks.isGranted(getActivity(), p)) {
                continue;
            }
            if (PermissionChecks.isSpecial(p)) {
                specialQueue.add(p);
            } else {
                String name = PermissionChecks.runtimeName(p);
                if (name != null && !runtime.contains(name)) {
                    runtime.add(name);
                }
            }
        }
        if (runtime.isEmpty()) {
            nextSpecial();
        } else {
            requestPermissions(runtime.toArray(new String[0]), REQUEST_RUNTIME);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
            int[] grantResults) {
        if (requestCode != REQUEST_RUNTIME) {
            return;
        }
        Activity activity = getActivity();
        if (activity != null) {
            for (String p : asked) {
                String name = PermissionChecks.runtimeName(p);
                if (name != null && !PermissionChecks.isSpecial(p)
                        && !PermissionChecks.isGranted(activity, p)
                        && !activity.shouldShowRequestPermissionRationale(name)) {
                    // Denied and the system would no longer show its dialog.
                    neverAskAgain.add(p);
                }
            }
        }
        nextSpecial();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_SETTINGS) {
            nextSpecial();
        }
    }

    private void nextSpecial() {
        Activity activity = getActivity();
        while (activity != null && !specialQueue.isEmpty()) {
            String p = specialQueue.poll();
            try {
                startActivityForResult(PermissionChecks.settingsIntent(activity, p), REQUEST_SETTINGS);
                return;
            } catch (ActivityNotFoundException e) {
                try {
                    startActivityForResult(PermissionChecks.detailsIntent(activity), REQUEST_SETTINGS);
                    return;
                } catch (ActivityNotFoundException ignored) {
                    // No settings screen at all: go on with the next one.
                }
            }
        }
        finishRequest();
    }

    private void finishRequest() {
        Activity activity = getActivity();
        OnPermissionCallback cb = callback;
        callback = null;
        detach();
        if (activity != null) {
            XXPermissions.report(activity, asked, neverAskAgain, cb);
        }
    }

    private void detach() {
        if (getFragmentManager() != null) {
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        }
    }
}
