/*
 * Builds typed references to the views of R.layout.activity_setting, so callers can use them
 * without their own id lookups. Either inflate overload creates the view tree and passes its root
 * to bind. bind finds eighteen child views by id, stops at the first one that is absent, and hands
 * them all to the private constructor. The resulting object holds only final references; it adds
 * no listeners and changes no view state.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norrezo.magic.R;

/**
 * Every instance comes out of bind, so each public field is non-null and points into the same view
 * tree as getRoot().
 */
public final class ActivitySettingBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which narrows the interface's return type to
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView accountManageTv;

  @NonNull
  public final TextView appNameTv;

  @NonNull
  public final ImageView backIv;

  @NonNull
  public final ConstraintLayout barLayout;

  @NonNull
  public final TextView beianTv;

  @NonNull
  public final LinearLayout itemLayout;

  /**
   * A plain View, matched only by id; bind does not require it to be any particular subclass.
   */
  @NonNull
  public final View line;

  @NonNull
  public final TextView loginOutTv;

  @NonNull
  public final ImageView logoIv;

  @NonNull
  public final View memberAgreementLine;

  @NonNull
  public final TextView memberAgreementTv;

  @NonNull
  public final TextView personalInfoTv;

  @NonNull
  public final TextView privacyXieyiTv;

  @NonNull
  public final TextView text1;

  @NonNull
  public final TextView thirdShareListTv;

  @NonNull
  public final TextView userXieyiTv;

  @NonNull
  public final ConstraintLayout versionLayout;

  @NonNull
  public final TextView versionNameTv;

  /**
   * Private, so an instance exists only after every lookup in bind has succeeded; it stores the
   * references without checking them again.
   */
  private ActivitySettingBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView accountManageTv, @NonNull TextView appNameTv, @NonNull ImageView backIv,
      @NonNull ConstraintLayout barLayout, @NonNull TextView beianTv,
      @NonNull LinearLayout itemLayout, @NonNull View line, @NonNull TextView loginOutTv,
      @NonNull ImageView logoIv, @NonNull View memberAgreementLine,
      @NonNull TextView memberAgreementTv, @NonNull TextView personalInfoTv,
      @NonNull TextView privacyXieyiTv, @NonNull TextView text1, @NonNull TextView thirdShareListTv,
      @NonNull TextView userXieyiTv, @NonNull ConstraintLayout versionLayout,
      @NonNull TextView versionNameTv) {
    this.rootView = rootView;
    this.accountManageTv = accountManageTv;
    this.appNameTv = appNameTv;
    this.backIv = backIv;
    this.barLayout = barLayout;
    this.beianTv = beianTv;
    this.itemLayout = itemLayout;
    this.line = line;
    this.loginOutTv = loginOutTv;
    this.logoIv = logoIv;
    this.memberAgreementLine = memberAgreementLine;
    this.memberAgreementTv = memberAgreementTv;
    this.personalInfoTv = personalInfoTv;
    this.privacyXieyiTv = privacyXieyiTv;
    this.text1 = text1;
    this.thirdShareListTv = thirdShareListTv;
    this.userXieyiTv = userXieyiTv;
    this.versionLayout = versionLayout;
    this.versionNameTv = versionNameTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent, so the root gets no layout params from a container and is not attached;
   * the caller must place getRoot() itself, for example with setContentView.
   */
  @NonNull
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here, so inflate returns the layout's own root rather than the
    // parent, and bind always receives that root; attaching is done by hand below.
    View root = inflater.inflate(R.layout.activity_setting, parent, false);
    // When attachToParent is true, parent must be non-null, otherwise addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySettingBinding bind(@NonNull View rootView) {
    // Set before each search, so after a break it still holds the id of the first view that was
    // not found.
    int id;
    // Each break leaves this labeled block early and skips the return, so control reaches the
    // throw below only when a lookup fails.
    missingId: {
      id = R.id.accountManageTv;
      // findChildViewById searches the descendants of rootView, not rootView itself, and yields
      // null when nothing matches.
      TextView accountManageTv = ViewBindings.findChildViewById(rootView, id);
      if (accountManageTv == null) {
        break missingId;
      }

      id = R.id.appNameTv;
      TextView appNameTv = ViewBindings.findChildViewById(rootView, id);
      if (appNameTv == null) {
        break missingId;
      }

      id = R.id.backIv;
      ImageView backIv = ViewBindings.findChildViewById(rootView, id);
      if (backIv == null) {
        break missingId;
      }

      id = R.id.barLayout;
      ConstraintLayout barLayout = ViewBindings.findChildViewById(rootView, id);
      if (barLayout == null) {
        break missingId;
      }

      id = R.id.beianTv;
      TextView beianTv = ViewBindings.findChildViewById(rootView, id);
      if (beianTv == null) {
        break missingId;
      }

      id = R.id.itemLayout;
      LinearLayout itemLayout = ViewBindings.findChildViewById(rootView, id);
      if (itemLayout == null) {
        break missingId;
      }

      // The order of these lookups decides which id is reported: if both line and text1 are
      // missing, the message names line, because it is checked first.
      id = R.id.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.loginOutTv;
      TextView loginOutTv = ViewBindings.findChildViewById(rootView, id);
      if (loginOutTv == null) {
        break missingId;
      }

      id = R.id.logoIv;
      ImageView logoIv = ViewBindings.findChildViewById(rootView, id);
      if (logoIv == null) {
        break missingId;
      }

      id = R.id.memberAgreementLine;
      View memberAgreementLine = ViewBindings.findChildViewById(rootView, id);
      if (memberAgreementLine == null) {
        break missingId;
      }

      id = R.id.memberAgreementTv;
      TextView memberAgreementTv = ViewBindings.findChildViewById(rootView, id);
      if (memberAgreementTv == null) {
        break missingId;
      }

      id = R.id.personalInfoTv;
      TextView personalInfoTv = ViewBindings.findChildViewById(rootView, id);
      if (personalInfoTv == null) {
        break missingId;
      }

      id = R.id.privacyXieyiTv;
      TextView privacyXieyiTv = ViewBindings.findChildViewById(rootView, id);
      if (privacyXieyiTv == null) {
        break missingId;
      }

      id = R.id.text1;
      TextView text1 = ViewBindings.findChildViewById(rootView, id);
      if (text1 == null) {
        break missingId;
      }

      id = R.id.thirdShareListTv;
      TextView thirdShareListTv = ViewBindings.findChildViewById(rootView, id);
      if (thirdShareListTv == null) {
        break missingId;
      }

      id = R.id.userXieyiTv;
      TextView userXieyiTv = ViewBindings.findChildViewById(rootView, id);
      if (userXieyiTv == null) {
        break missingId;
      }

      id = R.id.versionLayout;
      ConstraintLayout versionLayout = ViewBindings.findChildViewById(rootView, id);
      if (versionLayout == null) {
        break missingId;
      }

      id = R.id.versionNameTv;
      TextView versionNameTv = ViewBindings.findChildViewById(rootView, id);
      if (versionNameTv == null) {
        break missingId;
      }

      // The cast assumes the layout root is a ConstraintLayout; any other root type throws
      // ClassCastException here, even after all children were found.
      return new ActivitySettingBinding((ConstraintLayout) rootView, accountManageTv, appNameTv,
          backIv, barLayout, beianTv, itemLayout, line, loginOutTv, logoIv, memberAgreementLine,
          memberAgreementTv, personalInfoTv, privacyXieyiTv, text1, thirdShareListTv, userXieyiTv,
          versionLayout, versionNameTv);
    }
    // getResourceName turns the numeric id into its package:type/entry name, so the message shows
    // the missing view's name instead of a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here means callers never receive a partly bound object with null fields.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
