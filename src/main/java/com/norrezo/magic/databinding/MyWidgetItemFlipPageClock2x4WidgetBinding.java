/*
 * Wraps the view tree of the my_widget_item_flip_page_clock_2x4_widget layout and keeps seven
 * children as final fields: a background ImageView, a TextClock and five TextViews. inflate
 * creates the tree and passes it to bind, and bind also accepts a tree built elsewhere. bind looks
 * up the seven children in a fixed order and throws a NullPointerException naming the first id it
 * cannot find, so a returned binding never holds a null view.
 */
package com.norrezo.magic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextClock;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norrezo.magic.R;

/**
 * Binds the preview of a saved widget that the my-widgets list shows in a row.
 */
public final class MyWidgetItemFlipPageClock2x4WidgetBinding implements ViewBinding {
  /**
   * Top of the inflated tree; getRoot returns it.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView ivBgImg;

  @NonNull
  public final TextView textDown;

  @NonNull
  public final TextView textUp;

  /**
   * Unlike the other text fields this is a TextClock, so the view with id tv_date must be one.
   */
  @NonNull
  public final TextClock tvDate;

  @NonNull
  public final TextView tvHour;

  @NonNull
  public final TextView tvLunar;

  @NonNull
  public final TextView tvMin;

  private MyWidgetItemFlipPageClock2x4WidgetBinding(@NonNull FrameLayout rootView, @NonNull ImageView ivBgImg, @NonNull TextView textDown, @NonNull TextView textUp, @NonNull TextClock tvDate, @NonNull TextView tvHour, @NonNull TextView tvLunar, @NonNull TextView tvMin) {
    this.rootView = rootView;
    this.ivBgImg = ivBgImg;
    this.textDown = textDown;
    this.textUp = textUp;
    this.tvDate = tvDate;
    this.tvHour = tvHour;
    this.tvLunar = tvLunar;
    this.tvMin = tvMin;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MyWidgetItemFlipPageClock2x4WidgetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MyWidgetItemFlipPageClock2x4WidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is attached only by the addView below, never by the inflater; attachToParent true
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.my_widget_item_flip_page_clock_2x4_widget, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MyWidgetItemFlipPageClock2x4WidgetBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.iv_bg_img;
      ImageView ivBgImg = ViewBindings.findChildViewById(rootView, id);
      if (ivBgImg == null) {
        break missingId;
      }

      id = R.id.text_down;
      TextView textDown = ViewBindings.findChildViewById(rootView, id);
      if (textDown == null) {
        break missingId;
      }

      id = R.id.text_up;
      TextView textUp = ViewBindings.findChildViewById(rootView, id);
      if (textUp == null) {
        break missingId;
      }

      id = R.id.tv_date;
      // The generic lookup is cast to TextClock at this assignment, so a tv_date view of another
      // type throws ClassCastException here, not the missing-view exception.
      TextClock tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tv_hour;
      TextView tvHour = ViewBindings.findChildViewById(rootView, id);
      if (tvHour == null) {
        break missingId;
      }

      id = R.id.tv_lunar;
      TextView tvLunar = ViewBindings.findChildViewById(rootView, id);
      if (tvLunar == null) {
        break missingId;
      }

      id = R.id.tv_min;
      TextView tvMin = ViewBindings.findChildViewById(rootView, id);
      if (tvMin == null) {
        break missingId;
      }

      // All seven views were found; the root element must be a FrameLayout for this cast.
      return new MyWidgetItemFlipPageClock2x4WidgetBinding((FrameLayout) rootView, ivBgImg, textDown, textUp, tvDate, tvHour, tvLunar, tvMin);
    }
    // For example, if tv_hour is missing, the first four lookups succeed, the fifth breaks out
    // with id equal to R.id.tv_hour, and tv_lunar and tv_min are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
