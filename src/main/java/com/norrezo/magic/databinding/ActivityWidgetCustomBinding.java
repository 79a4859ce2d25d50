/*
 * Holds typed references to the seven required views of the activity_widget_custom layout beside
 * its ConstraintLayout root. These include a Banner, a RecyclerView and a CustomToolBar. Both
 * inflate overloads build the tree and pass it to bind. bind looks up each id in a fixed order and
 * creates the binding only when none is missing; the first absent id is reported in a
 * NullPointerException.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norrezo.magic.R;
import com.norrezo.magic.widget.CustomToolBar;
import com.youth.banner.Banner;

public final class ActivityWidgetCustomBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as Banner; a view with this id of another type makes bind throw ClassCastException.
   */
  @NonNull
  public final Banner bannerWidget;

  @NonNull
  public final ImageView ivVip;

  @NonNull
  public final LinearLayout llSaveWidget;

  @NonNull
  public final RecyclerView rvCustom;

  @NonNull
  public final CustomToolBar toolbar;

  @NonNull
  public final TextView tvSave;

  @NonNull
  public final TextView tvTip;

  private ActivityWidgetCustomBinding(@NonNull ConstraintLayout rootView,
      @NonNull Banner bannerWidget, @NonNull ImageView ivVip, @NonNull LinearLayout llSaveWidget,
      @NonNull RecyclerView rvCustom, @NonNull CustomToolBar toolbar, @NonNull TextView tvSave,
      @NonNull TextView tvTip) {
    this.rootView = rootView;
    this.bannerWidget = bannerWidget;
    this.ivVip = ivVip;
    this.llSaveWidget = llSaveWidget;
    this.rvCustom = rvCustom;
    this.toolbar = toolbar;
    this.tvSave = tvSave;
    this.tvTip = tvTip;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWidgetCustomBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and leaves the root unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWidgetCustomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the inflater returns the layout's own root and uses parent only for
    // layout params; attachment is done explicitly below.
    View root = inflater.inflate(R.layout.activity_widget_custom, parent, false);
    // Needs a non-null parent when true, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWidgetCustomBinding bind(@NonNull View rootView) {
    int id;
    // id is overwritten before each search, so after a break it names the first view not found and
    // later ids are skipped. Example: if toolbar is absent, the four earlier lookups succeed and
    // the error names toolbar, while tv_save and tv_tip are never checked.
    missingId: {
      id = R.id.banner_widget;
      Banner bannerWidget = ViewBindings.findChildViewById(rootView, id);
      if (bannerWidget == null) {
        break missingId;
      }

      id = R.id.iv_vip;
      ImageView ivVip = ViewBindings.findChildViewById(rootView, id);
      if (ivVip == null) {
        break missingId;
      }

      id = R.id.ll_save_widget;
      LinearLayout llSaveWidget = ViewBindings.findChildViewById(rootView, id);
      if (llSaveWidget == null) {
        break missingId;
      }

      id = R.id.rv_custom;
      RecyclerView rvCustom = ViewBindings.findChildViewById(rootView, id);
      if (rvCustom == null) {
        break missingId;
      }

      id = R.id.toolbar;
      CustomToolBar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_save;
      TextView tvSave = ViewBindings.findChildViewById(rootView, id);
      if (tvSave == null) {
        break missingId;
      }

      id = R.id.tv_tip;
      TextView tvTip = ViewBindings.findChildViewById(rootView, id);
      if (tvTip == null) {
        break missingId;
      }

      return new ActivityWidgetCustomBinding((ConstraintLayout) rootView, bannerWidget, ivVip,
          llSaveWidget, rvCustom, toolbar, tvSave, tvTip);
    }
    // Resolves the id to its resource name so the message shows a readable view name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
