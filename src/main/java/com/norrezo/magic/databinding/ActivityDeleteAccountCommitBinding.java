/*
 * Holds one inflated layout rooted at a ConstraintLayout, with eight required child views kept as
 * final fields. Inflation always ends in bind, which looks up the children by id in the same order
 * as the fields. bind returns a binding only when every lookup succeeds. Otherwise it throws a
 * NullPointerException carrying the full resource name of the first missing id, so callers either
 * get a complete set of views or none.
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

public final class ActivityDeleteAccountCommitBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView backIv;

  @NonNull
  public final ConstraintLayout barLayout;

  @NonNull
  public final TextView confirmTv;

  @NonNull
  public final EditText editReason;

  @NonNull
  public final TextView reason;

  @NonNull
  public final TextView text1;

  @NonNull
  public final ImageView tipsIv;

  @NonNull
  public final LinearLayout tipsLayout;

  /**
   * Private, so only bind can create an instance, and only after all eight lookups have returned
   * views.
   */
  private ActivityDeleteAccountCommitBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView backIv, @NonNull ConstraintLayout barLayout,
      @NonNull TextView confirmTv, @NonNull EditText editReason, @NonNull TextView reason,
      @NonNull TextView text1, @NonNull ImageView tipsIv, @NonNull LinearLayout tipsLayout) {
    this.rootView = rootView;
    this.backIv = backIv;
    this.barLayout = barLayout;
    this.confirmTv = confirmTv;
    this.editReason = editReason;
    this.reason = reason;
    this.text1 = text1;
    this.tipsIv = tipsIv;
    this.tipsLayout = tipsLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDeleteAccountCommitBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent and no attach: the caller receives a detached view tree.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDeleteAccountCommitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is passed as false so the inflater returns the new view, not the parent. Attaching
    // happens by hand just below and needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_delete_account_commit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDeleteAccountCommitBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.backIv;
      // The lookup is generic and returns whatever type the local declares. A view of a different
      // class under this id fails with ClassCastException on assignment rather than taking the
      // missing-view path.
      ImageView backIv = ViewBindings.findChildViewById(rootView, id);
      if (backIv == null) {
        break missingId;
      }

      id = R.id.barLayout;
      ConstraintLayout barLayout = ViewBindings.findChildViewById(rootView, id);
      if (barLayout == null) {
        break missingId;
      }

      id = R.id.confirmTv;
      TextView confirmTv = ViewBindings.findChildViewById(rootView, id);
      if (confirmTv == null) {
        break missingId;
      }

      id = R.id.editReason;
      EditText editReason = ViewBindings.findChildViewById(rootView, id);
      if (editReason == null) {
        break missingId;
      }

      id = R.id.reason;
      TextView reason = ViewBindings.findChildViewById(rootView, id);
      if (reason == null) {
        break missingId;
      }

      id = R.id.text1;
      TextView text1 = ViewBindings.findChildViewById(rootView, id);
      if (text1 == null) {
        break missingId;
      }

      id = R.id.tipsIv;
      ImageView tipsIv = ViewBindings.findChildViewById(rootView, id);
      if (tipsIv == null) {
        break missingId;
      }

      id = R.id.tipsLayout;
      LinearLayout tipsLayout = ViewBindings.findChildViewById(rootView, id);
      if (tipsLayout == null) {
        break missingId;
      }

      // The cast requires the root to be a ConstraintLayout, or a ClassCastException is thrown.
      return new ActivityDeleteAccountCommitBinding((ConstraintLayout) rootView, backIv, barLayout,
          confirmTv, editReason, reason, text1, tipsIv, tipsLayout);
    }
    // Suppose the first six lookups succeed and tipsIv returns null. Then id is R.id.tipsIv,
    // tipsLayout is never searched, and the exception message ends with the name
    // package:id/tipsIv.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
