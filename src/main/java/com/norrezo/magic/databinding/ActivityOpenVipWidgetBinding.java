/*
 * Gives typed access to the views of the activity_open_vip_widget layout. inflate creates the view
 * tree and passes its root to bind. bind checks six child ids in order and returns a binding only
 * if all are present; the first missing one is named in the thrown exception. The root of this
 * layout must be a LinearLayout, which is also the type getRoot returns.
 */
package com.norrezo.magic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norrezo.magic.R;

public final class ActivityOpenVipWidgetBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout flWidgetBig;

  @NonNull
  public final FrameLayout flWidgetSmall;

  @NonNull
  public final LinearLayout llLayout;

  /**
   * space is typed as plain View, so any view class under that id passes bind.
   */
  @NonNull
  public final View space;

  @NonNull
  public final TextView tvCountDownTimer;

  @NonNull
  public final TextView tvOpenVip;

  /**
   * The constructor is private, so instances come only from bind once all six views are found,
   * passed in lookup order.
   */
  private ActivityOpenVipWidgetBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout flWidgetBig, @NonNull FrameLayout flWidgetSmall,
      @NonNull LinearLayout llLayout, @NonNull View space, @NonNull TextView tvCountDownTimer,
      @NonNull TextView tvOpenVip) {
    this.rootView = rootView;
    this.flWidgetBig = flWidgetBig;
    this.flWidgetSmall = flWidgetSmall;
    this.llLayout = llLayout;
    this.space = space;
    this.tvCountDownTimer = tvCountDownTimer;
    this.tvOpenVip = tvOpenVip;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityOpenVipWidgetBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and no attaching, the caller has to attach the returned root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOpenVipWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is never delegated to the inflater. The parent only supplies layout params, and
    // addView does the attaching below.
    View root = inflater.inflate(R.layout.activity_open_vip_widget, parent, false);
    // A true attachToParent with a null parent fails at addView, so attaching requires a real
    // parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityOpenVipWidgetBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that is missing.
    int id;
    missingId: {
      // Checks run in this order. If fl_widget_big and tv_open_vip are both missing, only
      // fl_widget_big is reported.
      id = R.id.fl_widget_big;
      FrameLayout flWidgetBig = ViewBindings.findChildViewById(rootView, id);
      if (flWidgetBig == null) {
        break missingId;
      }

      id = R.id.fl_widget_small;
      FrameLayout flWidgetSmall = ViewBindings.findChildViewById(rootView, id);
      if (flWidgetSmall == null) {
        break missingId;
      }

      id = R.id.ll_layout;
      LinearLayout llLayout = ViewBindings.findChildViewById(rootView, id);
      if (llLayout == null) {
        break missingId;
      }

      id = R.id.space;
      View space = ViewBindings.findChildViewById(rootView, id);
      if (space == null) {
        break missingId;
      }

      id = R.id.tv_count_down_timer;
      TextView tvCountDownTimer = ViewBindings.findChildViewById(rootView, id);
      if (tvCountDownTimer == null) {
        break missingId;
      }

      id = R.id.tv_open_vip;
      TextView tvOpenVip = ViewBindings.findChildViewById(rootView, id);
      if (tvOpenVip == null) {
        break missingId;
      }

      // The root must be a LinearLayout. Another root class throws ClassCastException here after
      // the six lookups have passed.
      return new ActivityOpenVipWidgetBinding((LinearLayout) rootView, flWidgetBig, flWidgetSmall,
          llLayout, space, tvCountDownTimer, tvOpenVip);
    }
    // Only a break reaches this line, so id is the first missing view, which getResourceName turns
    // into its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
