/*
 * Collects a GridView, a background image and a text view from one preview layout into final
 * fields. The inflate overloads create R.layout.my_widget_item_calendar_2x4_widget and pass the
 * root to bind. bind looks each child up by id in a fixed order and throws with the first missing
 * id's name.
 */
package com.norrezo.magic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norrezo.magic.R;

/**
 * Binds the preview of a saved widget that the my-widgets list shows in a row.
 */
public final class MyWidgetItemCalendar2x4WidgetBinding implements ViewBinding {
  /**
   * bind casts the root to FrameLayout, so a root of another type ends in ClassCastException.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final GridView gridView;

  @NonNull
  public final ImageView ivBgImg;

  /**
   * The child at tv_lunar must be a TextView, or bind throws ClassCastException.
   */
  @NonNull
  public final TextView tvLunar;

  private MyWidgetItemCalendar2x4WidgetBinding(@NonNull FrameLayout rootView, @NonNull GridView gridView, @NonNull ImageView ivBgImg, @NonNull TextView tvLunar) {
    this.rootView = rootView;
    this.gridView = gridView;
    this.ivBgImg = ivBgImg;
    this.tvLunar = tvLunar;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MyWidgetItemCalendar2x4WidgetBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the root detached, with no container layout params applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MyWidgetItemCalendar2x4WidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach on would return the parent instead of this root, so the root is added
    // by hand afterwards. That needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.my_widget_item_calendar_2x4_widget, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MyWidgetItemCalendar2x4WidgetBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.grid_view;
      GridView gridView = ViewBindings.findChildViewById(rootView, id);
      if (gridView == null) {
        break missingId;
      }

      id = R.id.iv_bg_img;
      ImageView ivBgImg = ViewBindings.findChildViewById(rootView, id);
      if (ivBgImg == null) {
        break missingId;
      }

      id = R.id.tv_lunar;
      TextView tvLunar = ViewBindings.findChildViewById(rootView, id);
      if (tvLunar == null) {
        break missingId;
      }

      // Reached only when all three lookups returned non-null.
      return new MyWidgetItemCalendar2x4WidgetBinding((FrameLayout) rootView, gridView, ivBgImg, tvLunar);
    }
    // For example, with grid_view and iv_bg_img present but tv_lunar absent, id ends as
    // R.id.tv_lunar, which the message names.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
