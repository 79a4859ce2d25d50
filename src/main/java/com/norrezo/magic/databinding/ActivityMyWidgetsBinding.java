/*
 * Gives typed access to the views of the activity_my_widgets layout. inflate creates the view tree
 * and passes its root to bind. bind checks seven child ids in order and returns a binding only
 * when every one is found; otherwise it throws an exception naming the first missing id. The root
 * must be a ConstraintLayout, because bind casts it before building the binding.
 */
package com.norrezo.magic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norrezo.magic.R;

public final class ActivityMyWidgetsBinding implements ViewBinding {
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
   * bind requires the view under ll_null_data to be a ConstraintLayout; any other class fails with
   * ClassCastException during lookup.
   */
  @NonNull
  public final ConstraintLayout llNullData;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  /**
   * The constructor is private, so a binding exists only after bind has found all seven views,
   * passed in lookup order.
   */
  private ActivityMyWidgetsBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView backIv,
      @NonNull ConstraintLayout barLayout, @NonNull ImageView ivGoLook,
      @NonNull ImageView ivNoData, @NonNull ConstraintLayout llNullData,
      @NonNull RecyclerView recyclerView, @NonNull SwipeRefreshLayout refreshLayout) {
    this.rootView = rootView;
    this.backIv = backIv;
    this.barLayout = barLayout;
    this.ivGoLook = ivGoLook;
    this.ivNoData = ivNoData;
    this.llNullData = llNullData;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMyWidgetsBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with no attaching leaves the root detached, for the caller to attach, for
    // example with setContentView.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMyWidgetsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach. The parent only shapes the root's layout params, and
    // attaching happens through addView.
    View root = inflater.inflate(R.layout.activity_my_widgets, parent, false);
    // Passing true with a null parent fails at addView, so attaching needs a real parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMyWidgetsBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that is missing.
    int id;
    // Every failed lookup breaks out of this block, so the constructor call is skipped and the
    // exception code after the block runs.
    missingId: {
      // The order of these checks decides which id gets reported. If backIv and recyclerView are
      // both missing, backIv is named.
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

      id = R.id.ll_null_data;
      ConstraintLayout llNullData = ViewBindings.findChildViewById(rootView, id);
      if (llNullData == null) {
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

      // The root cast requires a ConstraintLayout; another root class throws ClassCastException
      // even though all seven views were found.
      return new ActivityMyWidgetsBinding((ConstraintLayout) rootView, backIv, barLayout, ivGoLook,
          ivNoData, llNullData, recyclerView, refreshLayout);
    }
    // id holds the first missing view here, and getResourceName gives its package:type/entry form
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
