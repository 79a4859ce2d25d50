/*
 * Binds the air_condition_default layout, whose LinearLayout root must hold one ImageView with id
 * iv_default_style. inflate creates the tree, and bind checks for that view before building the
 * binding.
 */
package com.norrezo.magic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norrezo.magic.R;

public final class AirConditionDefaultBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivDefaultStyle;

  private AirConditionDefaultBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivDefaultStyle) {
    this.rootView = rootView;
    this.ivDefaultStyle = ivDefaultStyle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AirConditionDefaultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AirConditionDefaultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false returns the layout's own root. parent only lends layout params, and a
    // true attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.air_condition_default, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AirConditionDefaultBinding bind(@NonNull View rootView) {
    int id;
    // With a single lookup, a break can only mean iv_default_style is missing, and id already
    // holds it for the message.
    missingId: {
      id = R.id.iv_default_style;
      ImageView ivDefaultStyle = ViewBindings.findChildViewById(rootView, id);
      if (ivDefaultStyle == null) {
        break missingId;
      }

      // Throws ClassCastException if the root given to bind is not a LinearLayout.
      return new AirConditionDefaultBinding((LinearLayout) rootView, ivDefaultStyle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
