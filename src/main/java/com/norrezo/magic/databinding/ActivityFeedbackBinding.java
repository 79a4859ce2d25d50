/*
 * Holds one inflated layout rooted at a ConstraintLayout, with ten required child views kept as
 * final fields, including a RecyclerView and a NestedScrollView. Both inflate overloads lead to
 * bind. bind fetches each child by id beneath the root, in the order the fields are declared. Only
 * when all ten are found does it build the instance. The first lookup that yields null stops the
 * sequence, and its resource name goes into a NullPointerException, so a built binding never holds
 * a null view.
 */
package com.norrezo.magic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norrezo.magic.R;

public final class ActivityFeedbackBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView backIv;

  @NonNull
  public final ConstraintLayout barLayout;

  @NonNull
  public final TextView commitTv;

  @NonNull
  public final ConstraintLayout editLayout;

  @NonNull
  public final EditText editText;

  @NonNull
  public final TextView numTv;

  @NonNull
  public final TextView photoNumTv;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final TextView text1;

  /**
   * Private, so bind is the sole creator, and it calls the constructor only once every view
   * reference is non-null.
   */
  private ActivityFeedbackBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView backIv,
      @NonNull ConstraintLayout barLayout, @NonNull TextView commitTv,
      @NonNull ConstraintLayout editLayout, @NonNull EditText editText, @NonNull TextView numTv,
      @NonNull TextView photoNumTv, @NonNull RecyclerView recyclerView,
      @NonNull NestedScrollView scrollView, @NonNull TextView text1) {
    this.rootView = rootView;
    this.backIv = backIv;
    this.barLayout = barLayout;
    this.commitTv = commitTv;
    this.editLayout = editLayout;
    this.editText = editText;
    this.numTv = numTv;
    this.photoNumTv = photoNumTv;
    this.recyclerView = recyclerView;
    this.scrollView = scrollView;
    this.text1 = text1;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFeedbackBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the inflated tree stays detached, and the inflater has no parent from
    // which to derive the root's layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFeedbackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes the inflater return the inflated root rather than the parent. The
    // optional attach is done by hand afterwards and requires parent to be non-null.
    View root = inflater.inflate(R.layout.activity_feedback, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFeedbackBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.backIv;
      // Each lookup searches the root's descendants only, not the root itself.
      ImageView backIv = ViewBindings.findChildViewById(rootView, id);
      if (backIv == null) {
        break missingId;
      }

      id = R.id.barLayout;
      ConstraintLayout barLayout = ViewBindings.findChildViewById(rootView, id);
      if (barLayout == null) {
        break missingId;
      }

      id = R.id.commitTv;
      TextView commitTv = ViewBindings.findChildViewById(rootView, id);
      if (commitTv == null) {
        break missingId;
      }

      id = R.id.editLayout;
      ConstraintLayout editLayout = ViewBindings.findChildViewById(rootView, id);
      if (editLayout == null) {
        break missingId;
      }

      id = R.id.editText;
      EditText editText = ViewBindings.findChildViewById(rootView, id);
      if (editText == null) {
        break missingId;
      }

      id = R.id.numTv;
      TextView numTv = ViewBindings.findChildViewById(rootView, id);
      if (numTv == null) {
        break missingId;
      }

      id = R.id.photoNumTv;
      TextView photoNumTv = ViewBindings.findChildViewById(rootView, id);
      if (photoNumTv == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      // The lookup casts to the declared local type. A view of another class under recyclerView
      // fails with ClassCastException here instead of being reported as missing.
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.scrollView;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.text1;
      TextView text1 = ViewBindings.findChildViewById(rootView, id);
      if (text1 == null) {
        break missingId;
      }

      // The cast requires a ConstraintLayout root; a different root type throws
      // ClassCastException.
      return new ActivityFeedbackBinding((ConstraintLayout) rootView, backIv, barLayout, commitTv,
          editLayout, editText, numTv, photoNumTv, recyclerView, scrollView, text1);
    }
    // Suppose every lookup up to photoNumTv succeeds and recyclerView is absent. Then id is
    // R.id.recyclerView, scrollView and text1 are never searched, and the message names
    // recyclerView with its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
