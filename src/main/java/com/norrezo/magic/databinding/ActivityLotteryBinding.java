/*
 * Gives typed access to the views of the activity_lottery layout. The one-argument inflate
 * delegates to the three-argument inflate, which inflates the layout and passes its root to bind.
 * Callers can also call bind directly on a root inflated elsewhere. bind looks up thirteen child
 * ids in a fixed order and builds the binding only when every one is found; otherwise it throws an
 * exception naming the first id it could not find. Every field is final and set once by the
 * private constructor, so a binding does not change after bind returns it.
 */
package com.norrezo.magic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norrezo.magic.R;

/**
 * Implementing ViewBinding lets generic code reach the root through getRoot without knowing which
 * layout this binding covers.
 */
public final class ActivityLotteryBinding implements ViewBinding {
  /**
   * Holds the top view of the inflated layout. It is private and exposed only through getRoot,
   * which narrows the return type to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout flEnd;

  @NonNull
  public final ImageView ivButterflyBetween;

  @NonNull
  public final ImageView ivButterflyStart;

  @NonNull
  public final ImageView ivClickLottery;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivGetGoodLucky;

  @NonNull
  public final ImageView ivLotteryBox;

  @NonNull
  public final ImageView ivSigned;

  @NonNull
  public final FrameLayout layoutBetween;

  @NonNull
  public final LinearLayout layoutEnd;

  /**
   * This ConstraintLayout is separate from rootView: bind finds it by its own id under the root.
   */
  @NonNull
  public final ConstraintLayout layoutStart;

  @NonNull
  public final LinearLayout llLotteryEnd;

  @NonNull
  public final TextView tvSignedResult;

  /**
   * The constructor is private, so instances come only from bind, after all thirteen views have
   * been found. The arguments follow the same order in which bind looks them up.
   */
  private ActivityLotteryBinding(@NonNull ConstraintLayout rootView, @NonNull FrameLayout flEnd,
      @NonNull ImageView ivButterflyBetween, @NonNull ImageView ivButterflyStart,
      @NonNull ImageView ivClickLottery, @NonNull ImageView ivClose,
      @NonNull ImageView ivGetGoodLucky, @NonNull ImageView ivLotteryBox,
      @NonNull ImageView ivSigned, @NonNull FrameLayout layoutBetween,
      @NonNull LinearLayout layoutEnd, @NonNull ConstraintLayout layoutStart,
      @NonNull LinearLayout llLotteryEnd, @NonNull TextView tvSignedResult) {
    this.rootView = rootView;
    this.flEnd = flEnd;
    this.ivButterflyBetween = ivButterflyBetween;
    this.ivButterflyStart = ivButterflyStart;
    this.ivClickLottery = ivClickLottery;
    this.ivClose = ivClose;
    this.ivGetGoodLucky = ivGetGoodLucky;
    this.ivLotteryBox = ivLotteryBox;
    this.ivSigned = ivSigned;
    this.layoutBetween = layoutBetween;
    this.layoutEnd = layoutEnd;
    this.layoutStart = layoutStart;
    this.llLotteryEnd = llLotteryEnd;
    this.tvSignedResult = tvSignedResult;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLotteryBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with attachToParent false leaves the root detached, and its layout_*
    // attributes get no parent-specific layout params. The caller must attach it, for example with
    // setContentView.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLotteryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The attach flag passed to the inflater is false even when the caller asks to attach. The
    // parent is passed only so the root's layout params are built for it, and attaching happens
    // separately through addView.
    View root = inflater.inflate(R.layout.activity_lottery, parent, false);
    // When attachToParent is true, parent must not be null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLotteryBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that is missing.
    int id;
    // Each failed lookup breaks out of this labelled block. The break skips the constructor call
    // and falls through to the throw below.
    missingId: {
      // Lookups run in this order. If both fl_end and iv_close are missing, id still holds
      // R.id.fl_end at the break, so only fl_end is reported.
      id = R.id.fl_end;
      // findChildViewById returns null when no view with this id exists under rootView. The
      // generic result is cast to the declared type on assignment, so a view of another class
      // under this id fails with ClassCastException instead.
      FrameLayout flEnd = ViewBindings.findChildViewById(rootView, id);
      if (flEnd == null) {
        break missingId;
      }

      id = R.id.iv_butterfly_between;
      ImageView ivButterflyBetween = ViewBindings.findChildViewById(rootView, id);
      if (ivButterflyBetween == null) {
        break missingId;
      }

      id = R.id.iv_butterfly_start;
      ImageView ivButterflyStart = ViewBindings.findChildViewById(rootView, id);
      if (ivButterflyStart == null) {
        break missingId;
      }

      id = R.id.iv_click_lottery;
      ImageView ivClickLottery = ViewBindings.findChildViewById(rootView, id);
      if (ivClickLottery == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.iv_get_good_lucky;
      ImageView ivGetGoodLucky = ViewBindings.findChildViewById(rootView, id);
      if (ivGetGoodLucky == null) {
        break missingId;
      }

      id = R.id.iv_lottery_box;
      ImageView ivLotteryBox = ViewBindings.findChildViewById(rootView, id);
      if (ivLotteryBox == null) {
        break missingId;
      }

      id = R.id.iv_signed;
      ImageView ivSigned = ViewBindings.findChildViewById(rootView, id);
      if (ivSigned == null) {
        break missingId;
      }

      id = R.id.layout_between;
      FrameLayout layoutBetween = ViewBindings.findChildViewById(rootView, id);
      if (layoutBetween == null) {
        break missingId;
      }

      id = R.id.layout_end;
      LinearLayout layoutEnd = ViewBindings.findChildViewById(rootView, id);
      if (layoutEnd == null) {
        break missingId;
      }

      id = R.id.layout_start;
      ConstraintLayout layoutStart = ViewBindings.findChildViewById(rootView, id);
      if (layoutStart == null) {
        break missingId;
      }

      id = R.id.ll_lottery_end;
      LinearLayout llLotteryEnd = ViewBindings.findChildViewById(rootView, id);
      if (llLotteryEnd == null) {
        break missingId;
      }

      id = R.id.tv_signed_result;
      TextView tvSignedResult = ViewBindings.findChildViewById(rootView, id);
      if (tvSignedResult == null) {
        break missingId;
      }

      // The root passed to bind must be a ConstraintLayout. Any other root type throws
      // ClassCastException here, even though every lookup succeeded.
      return new ActivityLotteryBinding((ConstraintLayout) rootView, flEnd, ivButterflyBetween,
          ivButterflyStart, ivClickLottery, ivClose, ivGetGoodLucky, ivLotteryBox, ivSigned,
          layoutBetween, layoutEnd, layoutStart, llLotteryEnd, tvSignedResult);
    }
    // This line is reached only through a break, so id names the first missing view.
    // getResourceName turns it into the package:type/entry form, which ends in id/iv_close when
    // that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here means a caller never receives a binding that holds a null view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
