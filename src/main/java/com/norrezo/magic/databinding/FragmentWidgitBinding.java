/*
 * Collects typed references to the nine required views of fragment_widgit: an ImageView, a
 * SwipeRefreshLayout, an AppBarLayout, three RecyclerViews, a LinearLayout and two TextViews. The
 * inflate overloads create the tree and send it through bind, which can also wrap a tree inflated
 * elsewhere. bind resolves every id before it calls the private constructor. Because the
 * constructor is reached only after all lookups succeed, each final field of a returned binding
 * refers to a real view for the binding's lifetime.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.appbar.AppBarLayout;

import com.norrezo.magic.R;

/**
 * The widget gallery tab: banner, category tabs and the widget list, with an error view.
 */
public final class FragmentWidgitBinding implements ViewBinding {
  /**
   * Outer view returned by getRoot; bind casts the root it receives to LinearLayout, so the
   * layout's top element has to be one.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView myWidgetIv;

  /**
   * Views nested inside this refresh layout are still found, because each lookup searches the
   * whole tree below the root.
   */
  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  @NonNull
  public final AppBarLayout appBarLayout;

  /**
   * topRecyclerView, tabRecyclerView and recyclerView share a type, so only their ids keep them
   * apart; if two of those ids were swapped in the layout, bind would still succeed without error.
   */
  @NonNull
  public final RecyclerView topRecyclerView;

  @NonNull
  public final RecyclerView tabRecyclerView;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Required like every other field: bind fails if the id is absent, whatever visibility the view
   * is given.
   */
  @NonNull
  public final LinearLayout noResultLayout;

  @NonNull
  public final TextView noResultTv;

  @NonNull
  public final TextView noResultRefreshTv;

  private FragmentWidgitBinding(@NonNull LinearLayout rootView, @NonNull ImageView myWidgetIv, @NonNull SwipeRefreshLayout refreshLayout, @NonNull AppBarLayout appBarLayout, @NonNull RecyclerView topRecyclerView, @NonNull RecyclerView tabRecyclerView, @NonNull RecyclerView recyclerView, @NonNull LinearLayout noResultLayout, @NonNull TextView noResultTv, @NonNull TextView noResultRefreshTv) {
    this.rootView = rootView;
    this.myWidgetIv = myWidgetIv;
    this.refreshLayout = refreshLayout;
    this.appBarLayout = appBarLayout;
    this.topRecyclerView = topRecyclerView;
    this.tabRecyclerView = tabRecyclerView;
    this.recyclerView = recyclerView;
    this.noResultLayout = noResultLayout;
    this.noResultTv = noResultTv;
    this.noResultRefreshTv = noResultRefreshTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root gets no container layout params and is left unattached.
   */
  @NonNull
  public static FragmentWidgitBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWidgitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. Attaching is done below, so the root is added
    // exactly once.
    View root = inflater.inflate(R.layout.fragment_widgit, parent, false);
    // addView is called on parent directly, so attachToParent true with a null parent throws
    // NullPointerException here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWidgitBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its id before the lookup, so breaking out leaves id naming the first
    // missing view.
    missingId: {
      id = R.id.myWidgetIv;
      ImageView myWidgetIv = ViewBindings.findChildViewById(rootView, id);
      if (myWidgetIv == null) {
        break missingId;
      }

      id = R.id.refreshLayout;
      SwipeRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.appBarLayout;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.topRecyclerView;
      RecyclerView topRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (topRecyclerView == null) {
        break missingId;
      }

      id = R.id.tabRecyclerView;
      RecyclerView tabRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (tabRecyclerView == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.noResultLayout;
      LinearLayout noResultLayout = ViewBindings.findChildViewById(rootView, id);
      if (noResultLayout == null) {
        break missingId;
      }

      id = R.id.noResultTv;
      TextView noResultTv = ViewBindings.findChildViewById(rootView, id);
      if (noResultTv == null) {
        break missingId;
      }

      id = R.id.noResultRefreshTv;
      TextView noResultRefreshTv = ViewBindings.findChildViewById(rootView, id);
      if (noResultRefreshTv == null) {
        break missingId;
      }

      // The cast to LinearLayout happens only after all nine lookups succeed, so a root of another
      // type gets ClassCastException instead of the missing-view message.
      return new FragmentWidgitBinding((LinearLayout) rootView, myWidgetIv, refreshLayout, appBarLayout, topRecyclerView, tabRecyclerView, recyclerView, noResultLayout, noResultTv, noResultRefreshTv);
    }
    // getResourceName turns the numeric id into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
