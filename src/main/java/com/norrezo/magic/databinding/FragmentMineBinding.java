/*
 * Binds the views of the fragment_mine layout to typed, non-null fields so callers can reach each
 * child without their own findViewById calls. Callers either inflate the layout through one of the
 * two inflate methods, which both end in bind, or pass an already inflated root straight to bind.
 * bind looks up all thirty-two child ids in a fixed order and stops at the first one that is
 * absent, throwing with that view's resource name. Only when every lookup succeeds does it build
 * an instance, so a constructed binding never holds a null view. The fields are final and set
 * once, so a binding stays tied to the one view tree it was built from.
 */
package com.norrezo.magic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norrezo.magic.R;

/**
 * Holds the root and each looked-up child; instances come only from bind, because the constructor
 * is private.
 */
public final class FragmentMineBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView bgImageView;

  @NonNull
  public final ConstraintLayout feedbackLayout;

  @NonNull
  public final ImageView headIv;

  @NonNull
  public final ImageView ivStability;

  @NonNull
  public final TextView myCollectLayout;

  @NonNull
  public final TextView myWidgetsLayout;

  @NonNull
  public final ConstraintLayout onlineServiceLayout;

  @NonNull
  public final ImageView openVipTv;

  @NonNull
  public final TextView phoneBottomTv;

  @NonNull
  public final TextView phoneServiceTv;

  @NonNull
  public final TextView phoneTv;

  @NonNull
  public final TextView problemLayout;

  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  @NonNull
  public final ConstraintLayout settingLayout;

  @NonNull
  public final TextView switchVipStateTv;

  @NonNull
  public final ImageView toLoginIv;

  @NonNull
  public final TextView toLoginTipsTv;

  @NonNull
  public final ConstraintLayout topLayout;

  @NonNull
  public final TextView tvInfo;

  @NonNull
  public final TextView tvStability;

  @NonNull
  public final ConstraintLayout vipEndLayout;

  @NonNull
  public final TextView vipEndTimeTv;

  @NonNull
  public final ImageView vipIv;

  @NonNull
  public final ConstraintLayout vipLayout;

  @NonNull
  public final ConstraintLayout vipNoLayout;

  @NonNull
  public final LinearLayout vipWallpaperLayout;

  @NonNull
  public final LinearLayout vipWidgetLayout;

  @NonNull
  public final ConstraintLayout vipYesLayout;

  @NonNull
  public final TextView welcomeTv;

  @NonNull
  public final ConstraintLayout widgetStabilityLayout;

  @NonNull
  public final ImageView xufeiButton;

  @NonNull
  public final ImageView xufeiButton2;

  /**
   * Takes children that bind has already checked for null. The parameter order must match bind's
   * single call, because many parameters share a type and a swap would still compile but wire the
   * wrong view to a field.
   */
  private FragmentMineBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView bgImageView,
      @NonNull ConstraintLayout feedbackLayout, @NonNull ImageView headIv,
      @NonNull ImageView ivStability, @NonNull TextView myCollectLayout,
      @NonNull TextView myWidgetsLayout, @NonNull ConstraintLayout onlineServiceLayout,
      @NonNull ImageView openVipTv, @NonNull TextView phoneBottomTv, @NonNull TextView phoneServiceTv,
      @NonNull TextView phoneTv, @NonNull TextView problemLayout,
      @NonNull SwipeRefreshLayout refreshLayout, @NonNull ConstraintLayout settingLayout,
      @NonNull TextView switchVipStateTv, @NonNull ImageView toLoginIv,
      @NonNull TextView toLoginTipsTv, @NonNull ConstraintLayout topLayout,
      @NonNull TextView tvInfo, @NonNull TextView tvStability,
      @NonNull ConstraintLayout vipEndLayout, @NonNull TextView vipEndTimeTv,
      @NonNull ImageView vipIv, @NonNull ConstraintLayout vipLayout,
      @NonNull ConstraintLayout vipNoLayout, @NonNull LinearLayout vipWallpaperLayout,
      @NonNull LinearLayout vipWidgetLayout, @NonNull ConstraintLayout vipYesLayout,
      @NonNull TextView welcomeTv, @NonNull ConstraintLayout widgetStabilityLayout,
      @NonNull ImageView xufeiButton, @NonNull ImageView xufeiButton2) {
    // Each assignment stores a reference only, so a field and the live view in the tree are the
    // same object.
    this.rootView = rootView;
    this.bgImageView = bgImageView;
    this.feedbackLayout = feedbackLayout;
    this.headIv = headIv;
    this.ivStability = ivStability;
    this.myCollectLayout = myCollectLayout;
    this.myWidgetsLayout = myWidgetsLayout;
    this.onlineServiceLayout = onlineServiceLayout;
    this.openVipTv = openVipTv;
    this.phoneBottomTv = phoneBottomTv;
    this.phoneServiceTv = phoneServiceTv;
    this.phoneTv = phoneTv;
    this.problemLayout = problemLayout;
    this.refreshLayout = refreshLayout;
    this.settingLayout = settingLayout;
    this.switchVipStateTv = switchVipStateTv;
    this.toLoginIv = toLoginIv;
    this.toLoginTipsTv = toLoginTipsTv;
    this.topLayout = topLayout;
    this.tvInfo = tvInfo;
    this.tvStability = tvStability;
    this.vipEndLayout = vipEndLayout;
    this.vipEndTimeTv = vipEndTimeTv;
    this.vipIv = vipIv;
    this.vipLayout = vipLayout;
    this.vipNoLayout = vipNoLayout;
    this.vipWallpaperLayout = vipWallpaperLayout;
    this.vipWidgetLayout = vipWidgetLayout;
    this.vipYesLayout = vipYesLayout;
    this.welcomeTv = welcomeTv;
    this.widgetStabilityLayout = widgetStabilityLayout;
    this.xufeiButton = xufeiButton;
    this.xufeiButton2 = xufeiButton2;
  }

  /**
   * Returns the very root passed to bind, not a copy, so changes made through it show in the live
   * tree.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the inflater has no container to build the root's layout
   * parameters for, and the tree is left detached.
   */
  @NonNull
  public static FragmentMineBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root gets layout parameters suited to it. Attachment is
    // always false here and done by hand below, so the call returns the inflated root rather than
    // the parent, which is what bind must receive.
    View root = inflater.inflate(R.layout.fragment_mine, parent, false);
    // When attachToParent is true the parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind is the shared last step, so inflating and binding an existing view go through the same
    // checks.
    return bind(root);
  }

  /**
   * Expects the root to be a ConstraintLayout; a root of any other type throws ClassCastException
   * at construction, after all the child lookups have passed.
   */
  @NonNull
  public static FragmentMineBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported after the block.
    int id;
    // Leaving this labeled block by break skips the return and falls through to the error path
    // below, with id still naming the lookup that failed.
    missingId: {
      // Lookups run in field order, so when several ids are absent the first one is reported. For
      // example, if both headIv and phoneTv were missing, id would still hold R.id.headIv when the
      // block is left.
      id = R.id.bgImageView;
      ImageView bgImageView = ViewBindings.findChildViewById(rootView, id);
      if (bgImageView == null) {
        break missingId;
      }

      id = R.id.feedbackLayout;
      ConstraintLayout feedbackLayout = ViewBindings.findChildViewById(rootView, id);
      if (feedbackLayout == null) {
        break missingId;
      }

      id = R.id.headIv;
      ImageView headIv = ViewBindings.findChildViewById(rootView, id);
      if (headIv == null) {
        break missingId;
      }

      id = R.id.iv_stability;
      ImageView ivStability = ViewBindings.findChildViewById(rootView, id);
      if (ivStability == null) {
        break missingId;
      }

      id = R.id.myCollectLayout;
      // Each result is cast to its declared type by the assignment, so the layout must put a view
      // of this class or a subclass under the id. Here myCollectLayout must be a TextView; any
      // other view class fails with ClassCastException rather than with the missing-view message.
      TextView myCollectLayout = ViewBindings.findChildViewById(rootView, id);
      if (myCollectLayout == null) {
        break missingId;
      }

      id = R.id.myWidgetsLayout;
      TextView myWidgetsLayout = ViewBindings.findChildViewById(rootView, id);
      if (myWidgetsLayout == null) {
        break missingId;
      }

      id = R.id.onlineServiceLayout;
      ConstraintLayout onlineServiceLayout = ViewBindings.findChildViewById(rootView, id);
      if (onlineServiceLayout == null) {
        break missingId;
      }

      id = R.id.openVipTv;
      ImageView openVipTv = ViewBindings.findChildViewById(rootView, id);
      if (openVipTv == null) {
        break missingId;
      }

      id = R.id.phoneBottomTv;
      TextView phoneBottomTv = ViewBindings.findChildViewById(rootView, id);
      if (phoneBottomTv == null) {
        break missingId;
      }

      id = R.id.phoneServiceTv;
      TextView phoneServiceTv = ViewBindings.findChildViewById(rootView, id);
      if (phoneServiceTv == null) {
        break missingId;
      }

      id = R.id.phoneTv;
      TextView phoneTv = ViewBindings.findChildViewById(rootView, id);
      if (phoneTv == null) {
        break missingId;
      }

      id = R.id.problemLayout;
      TextView problemLayout = ViewBindings.findChildViewById(rootView, id);
      if (problemLayout == null) {
        break missingId;
      }

      // refreshLayout is looked up like any other child, so it must sit below the root; the root
      // itself is the ConstraintLayout, not this SwipeRefreshLayout.
      id = R.id.refreshLayout;
      SwipeRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.settingLayout;
      ConstraintLayout settingLayout = ViewBindings.findChildViewById(rootView, id);
      if (settingLayout == null) {
        break missingId;
      }

      id = R.id.switchVipStateTv;
      TextView switchVipStateTv = ViewBindings.findChildViewById(rootView, id);
      if (switchVipStateTv == null) {
        break missingId;
      }

      id = R.id.toLoginIv;
      ImageView toLoginIv = ViewBindings.findChildViewById(rootView, id);
      if (toLoginIv == null) {
        break missingId;
      }

      id = R.id.toLoginTipsTv;
      TextView toLoginTipsTv = ViewBindings.findChildViewById(rootView, id);
      if (toLoginTipsTv == null) {
        break missingId;
      }

      id = R.id.topLayout;
      ConstraintLayout topLayout = ViewBindings.findChildViewById(rootView, id);
      if (topLayout == null) {
        break missingId;
      }

      id = R.id.tv_info;
      TextView tvInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvInfo == null) {
        break missingId;
      }

      id = R.id.tv_stability;
      TextView tvStability = ViewBindings.findChildViewById(rootView, id);
      if (tvStability == null) {
        break missingId;
      }

      id = R.id.vipEndLayout;
      ConstraintLayout vipEndLayout = ViewBindings.findChildViewById(rootView, id);
      if (vipEndLayout == null) {
        break missingId;
      }

      id = R.id.vipEndTimeTv;
      TextView vipEndTimeTv = ViewBindings.findChildViewById(rootView, id);
      if (vipEndTimeTv == null) {
        break missingId;
      }

      id = R.id.vipIv;
      ImageView vipIv = ViewBindings.findChildViewById(rootView, id);
      if (vipIv == null) {
        break missingId;
      }

      id = R.id.vipLayout;
      ConstraintLayout vipLayout = ViewBindings.findChildViewById(rootView, id);
      if (vipLayout == null) {
        break missingId;
      }

      id = R.id.vipNoLayout;
      ConstraintLayout vipNoLayout = ViewBindings.findChildViewById(rootView, id);
      if (vipNoLayout == null) {
        break missingId;
      }

      id = R.id.vipWallpaperLayout;
      LinearLayout vipWallpaperLayout = ViewBindings.findChildViewById(rootView, id);
      if (vipWallpaperLayout == null) {
        break missingId;
      }

      id = R.id.vipWidgetLayout;
      LinearLayout vipWidgetLayout = ViewBindings.findChildViewById(rootView, id);
      if (vipWidgetLayout == null) {
        break missingId;
      }

      id = R.id.vipYesLayout;
      ConstraintLayout vipYesLayout = ViewBindings.findChildViewById(rootView, id);
      if (vipYesLayout == null) {
        break missingId;
      }

      id = R.id.welcomeTv;
      TextView welcomeTv = ViewBindings.findChildViewById(rootView, id);
      if (welcomeTv == null) {
        break missingId;
      }

      id = R.id.widget_stability_Layout;
      ConstraintLayout widgetStabilityLayout = ViewBindings.findChildViewById(rootView, id);
      if (widgetStabilityLayout == null) {
        break missingId;
      }

      id = R.id.xufeiButton;
      ImageView xufeiButton = ViewBindings.findChildViewById(rootView, id);
      if (xufeiButton == null) {
        break missingId;
      }

      id = R.id.xufeiButton2;
      ImageView xufeiButton2 = ViewBindings.findChildViewById(rootView, id);
      if (xufeiButton2 == null) {
        break missingId;
      }

      // Reached only when every lookup found a view, so every argument is non-null here; the root
      // itself is never looked up and is cast directly.
      return new FragmentMineBinding((ConstraintLayout) rootView, bgImageView, feedbackLayout,
          headIv, ivStability, myCollectLayout, myWidgetsLayout, onlineServiceLayout, openVipTv,
          phoneBottomTv, phoneServiceTv, phoneTv, problemLayout, refreshLayout, settingLayout,
          switchVipStateTv, toLoginIv, toLoginTipsTv, topLayout, tvInfo, tvStability, vipEndLayout,
          vipEndTimeTv, vipIv, vipLayout, vipNoLayout, vipWallpaperLayout, vipWidgetLayout,
          vipYesLayout, welcomeTv, widgetStabilityLayout, xufeiButton, xufeiButton2);
    }
    // getResourceName turns the recorded integer id into its package:type/entry name, so a missing
    // phoneTv is reported by a name ending in id/phoneTv rather than by a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException is thrown instead of returning null, so callers of bind and inflate
    // never receive a partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
