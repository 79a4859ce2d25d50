/*
 * Binds the custom_item_transparent_bg row, a LinearLayout with one required switch_transparent_bg
 * Switch. inflate builds the views, and bind resolves the switch, throwing with its resource name
 * when the layout lacks it.
 */
package com.norrezo.magic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Switch;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norrezo.magic.R;

/**
 * Settings row: transparent background.
 */
public final class CustomItemTransparentBgBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The on/off control; this class sets no state or listener on it.
   */
  @NonNull
  public final Switch switchTransparentBg;

  private CustomItemTransparentBgBinding(@NonNull LinearLayout rootView, @NonNull Switch switchTransparentBg) {
    this.rootView = rootView;
    this.switchTransparentBg = switchTransparentBg;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomItemTransparentBgBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomItemTransparentBgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The row is inflated detached, so bind gets this row's own root. Attaching is a separate
    // addView step, taken only when asked.
    View root = inflater.inflate(R.layout.custom_item_transparent_bg, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomItemTransparentBgBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its id before the lookup, so breaking out leaves id naming the first
    // missing view.
    missingId: {
      id = R.id.switch_transparent_bg;
      // Null when no descendant of the root has this ID.
      Switch switchTransparentBg = ViewBindings.findChildViewById(rootView, id);
      if (switchTransparentBg == null) {
        break missingId;
      }

      // Throws ClassCastException for a root that is not a LinearLayout.
      return new CustomItemTransparentBgBinding((LinearLayout) rootView, switchTransparentBg);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
