/*
 * Gives typed access to the seven child views of the activity_phone_number_list layout, among them
 * two RecyclerViews and the cancel and confirm text views. inflate creates the tree from the
 * layout and passes its root to bind. bind finds each child by id and either returns a fully
 * filled instance or throws on the first view it cannot find.
 */
package com.norrezo.magic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norrezo.magic.R;

public final class ActivityPhoneNumberListBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind casts the root to ConstraintLayout, so another root type fails with
   * ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView backIv;

  @NonNull
  public final ConstraintLayout barLayout;

  @NonNull
  public final TextView cancelTv;

  @NonNull
  public final TextView confirmTv;

  @NonNull
  public final RecyclerView recyclerview;

  @NonNull
  public final RecyclerView recyclerviewRight;

  @NonNull
  public final TextView titleTv;

  /**
   * Private, so every instance has passed bind's null checks.
   */
  private ActivityPhoneNumberListBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView backIv, @NonNull ConstraintLayout barLayout,
      @NonNull TextView cancelTv, @NonNull TextView confirmTv,
      @NonNull RecyclerView recyclerview, @NonNull RecyclerView recyclerviewRight,
      @NonNull TextView titleTv) {
    this.rootView = rootView;
    this.backIv = backIv;
    this.barLayout = barLayout;
    this.cancelTv = cancelTv;
    this.confirmTv = confirmTv;
    this.recyclerview = recyclerview;
    this.recyclerviewRight = recyclerviewRight;
    this.titleTv = titleTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPhoneNumberListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPhoneNumberListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so a parent only supplies LayoutParams here and attaching is done
    // explicitly.
    View root = inflater.inflate(R.layout.activity_phone_number_list, parent, false);
    // A null parent with attachToParent true throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPhoneNumberListBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be named.
    int id;
    // Any failed lookup breaks to the throw after this block.
    missingId: {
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

      id = R.id.cancelTv;
      TextView cancelTv = ViewBindings.findChildViewById(rootView, id);
      if (cancelTv == null) {
        break missingId;
      }

      id = R.id.confirmTv;
      TextView confirmTv = ViewBindings.findChildViewById(rootView, id);
      if (confirmTv == null) {
        break missingId;
      }

      id = R.id.recyclerview;
      RecyclerView recyclerview = ViewBindings.findChildViewById(rootView, id);
      if (recyclerview == null) {
        break missingId;
      }

      id = R.id.recyclerviewRight;
      RecyclerView recyclerviewRight = ViewBindings.findChildViewById(rootView, id);
      if (recyclerviewRight == null) {
        break missingId;
      }

      id = R.id.titleTv;
      TextView titleTv = ViewBindings.findChildViewById(rootView, id);
      if (titleTv == null) {
        break missingId;
      }

      // recyclerview and recyclerviewRight share a type, as do cancelTv, confirmTv and titleTv, so
      // the argument order alone decides which field gets which view.
      return new ActivityPhoneNumberListBinding((ConstraintLayout) rootView, backIv, barLayout,
          cancelTv, confirmTv, recyclerview, recyclerviewRight, titleTv);
    }
    // Names the failed id, e.g. "com.norrezo.magic:id/cancelTv", in the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    // Reports only the first missing id in lookup order; later views are never checked.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
