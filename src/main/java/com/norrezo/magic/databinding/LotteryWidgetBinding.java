/*
 * Binds the lottery_widget layout, a FrameLayout root with three required children. inflate builds
 * the view tree and passes it to bind. bind looks up fl_overdue, iv_bg_img and lottery_img in that
 * order and gives them to the private constructor. The first absent one stops bind with a
 * NullPointerException carrying its name.
 */
package com.norrezo.magic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norrezo.magic.R;

public final class LotteryWidgetBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Found by id like the ImageViews, unlike getRoot(), which returns the view passed to bind.
   */
  @NonNull
  public final FrameLayout flOverdue;

  @NonNull
  public final ImageView ivBgImg;

  @NonNull
  public final ImageView lotteryImg;

  /**
   * Private, so instances only come from bind with all three children present.
   */
  private LotteryWidgetBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout flOverdue,
      @NonNull ImageView ivBgImg, @NonNull ImageView lotteryImg) {
    this.rootView = rootView;
    this.flOverdue = flOverdue;
    this.ivBgImg = ivBgImg;
    this.lotteryImg = lotteryImg;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LotteryWidgetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent only supplies layout params during inflation. It receives the view afterwards when
   * attachToParent is true, and must then be non-null.
   */
  @NonNull
  public static LotteryWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.lottery_widget, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LotteryWidgetBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be reported by name.
    int id;
    missingId: {
      // If fl_overdue and lottery_img are both missing, fl_overdue is reported because it is
      // checked first.
      id = R.id.fl_overdue;
      FrameLayout flOverdue = ViewBindings.findChildViewById(rootView, id);
      if (flOverdue == null) {
        break missingId;
      }

      id = R.id.iv_bg_img;
      ImageView ivBgImg = ViewBindings.findChildViewById(rootView, id);
      if (ivBgImg == null) {
        break missingId;
      }

      id = R.id.lottery_img;
      ImageView lotteryImg = ViewBindings.findChildViewById(rootView, id);
      if (lotteryImg == null) {
        break missingId;
      }

      // The root is cast only after every lookup succeeds, so a non-FrameLayout root with all
      // children present throws ClassCastException here.
      return new LotteryWidgetBinding((FrameLayout) rootView, flOverdue, ivBgImg, lotteryImg);
    }
    // Only a break reaches this line. The message ends with the failed entry, for example
    // id/lottery_img.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
