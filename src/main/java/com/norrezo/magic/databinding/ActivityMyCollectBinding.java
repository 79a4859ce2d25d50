/*
 * Gives typed access to the views of the activity_my_collect layout. inflate turns the layout into
 * a view tree and hands its root to bind. bind checks seventeen child ids one after another and
 * returns a binding only when all of them are present. The first absent id ends the checks and is
 * named in the thrown exception. The root must be a ConstraintLayout, because bind casts it before
 * calling the private constructor, and the final fields keep the views found at bind time.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norrezo.magic.R;

public final class ActivityMyCollectBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView backIv;

  @NonNull
  public final ConstraintLayout barLayout;

  @NonNull
  public final ImageView ivGoLook;

  @NonNull
  public final ImageView ivNoData;

  /**
   * line1, line2 and line3 are typed as plain View, so bind accepts any view class under those ids
   * without a cast failure.
   */
  @NonNull
  public final View line1;

  @NonNull
  public final View line2;

  @NonNull
  public final View line3;

  @NonNull
  public final ConstraintLayout noResultLayout;

  /**
   * recyclerView and refreshLayout are narrower types. The views under these ids must be a
   * RecyclerView and a SwipeRefreshLayout, or bind fails with ClassCastException.
   */
  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  /**
   * Each tab container and its text view are looked up separately under the root. bind succeeds no
   * matter where in the tree the text view sits relative to its container.
   */
  @NonNull
  public final ConstraintLayout tab1;

  @NonNull
  public final TextView tab1Tv;

  @NonNull
  public final ConstraintLayout tab2;

  @NonNull
  public final TextView tab2Tv;

  @NonNull
  public final ConstraintLayout tab3;

  @NonNull
  public final TextView tab3Tv;

  @NonNull
  public final LinearLayout tabLayout;

  /**
   * The constructor is private, so a binding exists only after bind has found all seventeen views.
   * Its parameters keep the lookup order.
   */
  private ActivityMyCollectBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView backIv,
      @NonNull ConstraintLayout barLayout, @NonNull ImageView ivGoLook,
      @NonNull ImageView ivNoData, @NonNull View line1, @NonNull View line2, @NonNull View line3,
      @NonNull ConstraintLayout noResultLayout, @NonNull RecyclerView recyclerView,
      @NonNull SwipeRefreshLayout refreshLayout, @NonNull ConstraintLayout tab1,
      @NonNull TextView tab1Tv, @NonNull ConstraintLayout tab2, @NonNull TextView tab2Tv,
      @NonNull ConstraintLayout tab3, @NonNull TextView tab3Tv,
      @NonNull LinearLayout tabLayout) {
    this.rootView = rootView;
    this.backIv = backIv;
    this.barLayout = barLayout;
    this.ivGoLook = ivGoLook;
    this.ivNoData = ivNoData;
    this.line1 = line1;
    this.line2 = line2;
    this.line3 = line3;
    this.noResultLayout = noResultLayout;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
    this.tab1 = tab1;
    this.tab1Tv = tab1Tv;
    this.tab2 = tab2;
    this.tab2Tv = tab2Tv;
    this.tab3 = tab3;
    this.tab3Tv = tab3Tv;
    this.tabLayout = tabLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMyCollectBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is created detached, and its layout_* attributes get no
    // parent-specific layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMyCollectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False is passed to the inflater even when attaching is requested. The parent only supplies
    // layout params, and attaching happens through addView below.
    View root = inflater.inflate(R.layout.activity_my_collect, parent, false);
    // attachToParent true requires a non-null parent, since addView is called on it without a
    // check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMyCollectBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that is missing.
    int id;
    // A failed lookup breaks out of this block, skipping the return and reaching the exception
    // code after it.
    missingId: {
      // Because the lookups run in this order, a layout missing both tab2 and tabLayout reports
      // only tab2, which is checked first.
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

      id = R.id.iv_go_look;
      ImageView ivGoLook = ViewBindings.findChildViewById(rootView, id);
      if (ivGoLook == null) {
        break missingId;
      }

      id = R.id.iv_no_data;
      ImageView ivNoData = ViewBindings.findChildViewById(rootView, id);
      if (ivNoData == null) {
        break missingId;
      }

      id = R.id.line1;
      // No narrowing cast applies to line1, so only a missing id can fail at this step.
      View line1 = ViewBindings.findChildViewById(rootView, id);
      if (line1 == null) {
        break missingId;
      }

      id = R.id.line2;
      View line2 = ViewBindings.findChildViewById(rootView, id);
      if (line2 == null) {
        break missingId;
      }

      id = R.id.line3;
      View line3 = ViewBindings.findChildViewById(rootView, id);
      if (line3 == null) {
        break missingId;
      }

      id = R.id.noResultLayout;
      ConstraintLayout noResultLayout = ViewBindings.findChildViewById(rootView, id);
      if (noResultLayout == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.refreshLayout;
      SwipeRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.tab1;
      ConstraintLayout tab1 = ViewBindings.findChildViewById(rootView, id);
      if (tab1 == null) {
        break missingId;
      }

      id = R.id.tab1Tv;
      TextView tab1Tv = ViewBindings.findChildViewById(rootView, id);
      if (tab1Tv == null) {
        break missingId;
      }

      id = R.id.tab2;
      ConstraintLayout tab2 = ViewBindings.findChildViewById(rootView, id);
      if (tab2 == null) {
        break missingId;
      }

      id = R.id.tab2Tv;
      TextView tab2Tv = ViewBindings.findChildViewById(rootView, id);
      if (tab2Tv == null) {
        break missingId;
      }

      id = R.id.tab3;
      ConstraintLayout tab3 = ViewBindings.findChildViewById(rootView, id);
      if (tab3 == null) {
        break missingId;
      }

      id = R.id.tab3Tv;
      TextView tab3Tv = ViewBindings.findChildViewById(rootView, id);
      if (tab3Tv == null) {
        break missingId;
      }

      id = R.id.tabLayout;
      LinearLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      // Casting the root requires it to be a ConstraintLayout. Another root class throws
      // ClassCastException here after all seventeen lookups have passed.
      return new ActivityMyCollectBinding((ConstraintLayout) rootView, backIv, barLayout, ivGoLook,
          ivNoData, line1, line2, line3, noResultLayout, recyclerView, refreshLayout, tab1, tab1Tv,
          tab2, tab2Tv, tab3, tab3Tv, tabLayout);
    }
    // Only the id left by the break reaches this line. getResourceName gives its full
    // package:type/entry name, ending in id/refreshLayout when that view is the first one missing.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception carries a single missing id. A layout missing several views has to be
    // corrected and bound again to reveal the next one.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
