/*
 * Binds R.layout.fragment_live_wallpapers, a LinearLayout root with seven required descendants: an
 * AVLoadingIndicatorView, two LinearLayouts, a TextView, a SwipeRefreshLayout and two
 * RecyclerViews. inflate builds the tree and passes the root to bind. bind looks up the ids in the
 * order aviLoading, errorLayout, errorResultRefreshTv, noResultLayout, refreshLayout, rv_content,
 * rv_title, and stops at the first one that is absent. Every field is final and set only through
 * the private constructor, so a returned binding keeps the same view references for its lifetime.
 */
package com.norrezo.magic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norrezo.magic.R;
import com.wang.avi.AVLoadingIndicatorView;

public final class FragmentLiveWallpapersBinding implements ViewBinding {
  /**
   * Private and returned by getRoot with its concrete LinearLayout type.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AVLoadingIndicatorView aviLoading;

  @NonNull
  public final LinearLayout errorLayout;

  @NonNull
  public final TextView errorResultRefreshTv;

  @NonNull
  public final LinearLayout noResultLayout;

  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  @NonNull
  public final RecyclerView rvContent;

  @NonNull
  public final RecyclerView rvTitle;

  /**
   * Private; only bind calls it, and only after all seven lookups have returned non-null.
   */
  private FragmentLiveWallpapersBinding(@NonNull LinearLayout rootView,
      @NonNull AVLoadingIndicatorView aviLoading, @NonNull LinearLayout errorLayout,
      @NonNull TextView errorResultRefreshTv, @NonNull LinearLayout noResultLayout,
      @NonNull SwipeRefreshLayout refreshLayout, @NonNull RecyclerView rvContent,
      @NonNull RecyclerView rvTitle) {
    this.rootView = rootView;
    this.aviLoading = aviLoading;
    this.errorLayout = errorLayout;
    this.errorResultRefreshTv = errorResultRefreshTv;
    this.noResultLayout = noResultLayout;
    this.refreshLayout = refreshLayout;
    this.rvContent = rvContent;
    this.rvTitle = rvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLiveWallpapersBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root is not attached and gets no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLiveWallpapersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the root itself reaches bind; the manual attach below needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_live_wallpapers, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLiveWallpapersBinding bind(@NonNull View rootView) {
    // Written before each lookup so that, after a break, it names the id that failed.
    int id;
    missingId: {
      id = R.id.aviLoading;
      AVLoadingIndicatorView aviLoading = ViewBindings.findChildViewById(rootView, id);
      if (aviLoading == null) {
        break missingId;
      }

      id = R.id.errorLayout;
      LinearLayout errorLayout = ViewBindings.findChildViewById(rootView, id);
      if (errorLayout == null) {
        break missingId;
      }

      id = R.id.errorResultRefreshTv;
      TextView errorResultRefreshTv = ViewBindings.findChildViewById(rootView, id);
      if (errorResultRefreshTv == null) {
        break missingId;
      }

      id = R.id.noResultLayout;
      LinearLayout noResultLayout = ViewBindings.findChildViewById(rootView, id);
      if (noResultLayout == null) {
        break missingId;
      }

      id = R.id.refreshLayout;
      SwipeRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.rv_content;
      RecyclerView rvContent = ViewBindings.findChildViewById(rootView, id);
      if (rvContent == null) {
        break missingId;
      }

      id = R.id.rv_title;
      RecyclerView rvTitle = ViewBindings.findChildViewById(rootView, id);
      if (rvTitle == null) {
        break missingId;
      }

      // The LinearLayout cast runs only after every lookup, so a root of another type throws
      // ClassCastException here.
      return new FragmentLiveWallpapersBinding((LinearLayout) rootView, aviLoading, errorLayout,
          errorResultRefreshTv, noResultLayout, refreshLayout, rvContent, rvTitle);
    }
    // For example, if errorLayout is absent, the loop breaks there, and the message ends with that
    // id's resource name, in the form package:id/errorLayout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
