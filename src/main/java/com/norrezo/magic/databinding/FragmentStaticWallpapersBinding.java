/*
 * Binds the fragment_static_wallpapers layout, whose root is a LinearLayout, to six typed child
 * fields. Both inflate methods feed the inflated root to bind. bind looks up each child id in
 * turn, throws on the first one that is absent, and only then builds the binding, so every field
 * of an instance is non-null.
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

public final class FragmentStaticWallpapersBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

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
   * The parameter order must match the single call in bind. Two pairs of parameters share a type
   * (two LinearLayouts and two RecyclerViews), so a swap would compile and silently assign the
   * wrong view.
   */
  private FragmentStaticWallpapersBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout errorLayout, @NonNull TextView errorResultRefreshTv,
      @NonNull LinearLayout noResultLayout, @NonNull SwipeRefreshLayout refreshLayout,
      @NonNull RecyclerView rvContent, @NonNull RecyclerView rvTitle) {
    this.rootView = rootView;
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
  public static FragmentStaticWallpapersBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentStaticWallpapersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attach set to false lets the root take its layout parameters from
    // the parent while the call still returns the root rather than the parent, which bind needs.
    View root = inflater.inflate(R.layout.fragment_static_wallpapers, parent, false);
    // A true attachToParent with a null parent fails at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentStaticWallpapersBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported after the block.
    int id;
    missingId: {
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

      // If both rv_content and rv_title are missing, rv_content is reported, because it is checked
      // first.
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

      // The root is cast to LinearLayout without any lookup; a root of another type throws
      // ClassCastException here, after every child has been found.
      return new FragmentStaticWallpapersBinding((LinearLayout) rootView, errorLayout,
          errorResultRefreshTv, noResultLayout, refreshLayout, rvContent, rvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
