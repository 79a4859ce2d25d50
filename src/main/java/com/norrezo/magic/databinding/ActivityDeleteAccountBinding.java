/*
 * Holds one inflated layout rooted at a ConstraintLayout, with eight required child views kept as
 * final fields. Both inflate overloads hand the inflated view to bind. bind fetches each child by
 * id in a fixed order and builds the instance only when all eight are present. The first id with
 * no view ends the lookups, and its resource name is reported in a NullPointerException.
 */
package com.norrezo.magic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norrezo.magic.R;

public final class ActivityDeleteAccountBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView backIv;

  @NonNull
  public final ConstraintLayout barLayout;

  @NonNull
  public final EditText editCode;

  @NonNull
  public final TextView getVerifyCodeTv;

  @NonNull
  public final TextView nextTv;

  @NonNull
  public final LinearLayout phoneLayout;

  @NonNull
  public final TextView phoneTv;

  @NonNull
  public final TextView text1;

  /**
   * Private, so every instance comes from bind with all eight views already found.
   */
  private ActivityDeleteAccountBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView backIv, @NonNull ConstraintLayout barLayout, @NonNull EditText editCode,
      @NonNull TextView getVerifyCodeTv, @NonNull TextView nextTv,
      @NonNull LinearLayout phoneLayout, @NonNull TextView phoneTv, @NonNull TextView text1) {
    this.rootView = rootView;
    this.backIv = backIv;
    this.barLayout = barLayout;
    this.editCode = editCode;
    this.getVerifyCodeTv = getVerifyCodeTv;
    this.nextTv = nextTv;
    this.phoneLayout = phoneLayout;
    this.phoneTv = phoneTv;
    this.text1 = text1;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDeleteAccountBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the layout is inflated on its own and left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDeleteAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here, so the returned binding wraps the inflated root rather
    // than the parent. When attachToParent is true, parent must be non-null for the addView call.
    View root = inflater.inflate(R.layout.activity_delete_account, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDeleteAccountBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.backIv;
      // findChildViewById searches only the root's descendants, so the root carrying one of these
      // ids does not satisfy a lookup.
      ImageView backIv = ViewBindings.findChildViewById(rootView, id);
      if (backIv == null) {
        break missingId;
      }

      id = R.id.barLayout;
      ConstraintLayout barLayout = ViewBindings.findChildViewById(rootView, id);
      if (barLayout == null) {
        break missingId;
      }

      id = R.id.editCode;
      EditText editCode = ViewBindings.findChildViewById(rootView, id);
      if (editCode == null) {
        break missingId;
      }

      id = R.id.getVerifyCodeTv;
      TextView getVerifyCodeTv = ViewBindings.findChildViewById(rootView, id);
      if (getVerifyCodeTv == null) {
        break missingId;
      }

      id = R.id.nextTv;
      TextView nextTv = ViewBindings.findChildViewById(rootView, id);
      if (nextTv == null) {
        break missingId;
      }

      id = R.id.phoneLayout;
      LinearLayout phoneLayout = ViewBindings.findChildViewById(rootView, id);
      if (phoneLayout == null) {
        break missingId;
      }

      id = R.id.phoneTv;
      TextView phoneTv = ViewBindings.findChildViewById(rootView, id);
      if (phoneTv == null) {
        break missingId;
      }

      id = R.id.text1;
      TextView text1 = ViewBindings.findChildViewById(rootView, id);
      if (text1 == null) {
        break missingId;
      }

      // The cast requires a ConstraintLayout root; any other root type throws ClassCastException.
      return new ActivityDeleteAccountBinding((ConstraintLayout) rootView, backIv, barLayout,
          editCode, getVerifyCodeTv, nextTv, phoneLayout, phoneTv, text1);
    }
    // Suppose backIv and barLayout are found but editCode is not. Then id still holds
    // R.id.editCode, the break skips the constructor, and the message names editCode. Later ids
    // such as nextTv are never searched, so only the first missing view is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
