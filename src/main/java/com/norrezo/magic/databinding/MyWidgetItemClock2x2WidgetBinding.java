/*
 * Gives direct access to three TextClock views, a text view and a background image in one preview
 * layout. The inflate overloads create R.layout.my_widget_item_clock_2x2_widget and hand the root
 * to bind. bind finds the five children by id in declaration order and builds the instance only if
 * every one is present; otherwise it throws naming the first missing id.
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
public final class MyWidgetItemClock2x2WidgetBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Typed as TextClock, so a plain TextView at dateText would fail bind with ClassCastException.
   */
  @NonNull
  public final TextClock dateText;

  @NonNull
  public final ImageView ivBgImg;

  @NonNull
  public final TextClock tcTime;

  /**
   * A plain TextView, unlike the three TextClock fields.
   */
  @NonNull
  public final TextView tvLunar;

  @NonNull
  public final TextClock week;

  private MyWidgetItemClock2x2WidgetBinding(@NonNull FrameLayout rootView, @NonNull TextClock dateText, @NonNull ImageView ivBgImg, @NonNull TextClock tcTime, @NonNull TextView tvLunar, @NonNull TextClock week) {
    this.rootView = rootView;
    this.dateText = dateText;
    this.ivBgImg = ivBgImg;
    this.tcTime = tcTime;
    this.tvLunar = tvLunar;
    this.week = week;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MyWidgetItemClock2x2WidgetBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and no attach, so the caller must add the returned root to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MyWidgetItemClock2x2WidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays off because inflating with it on would return the parent rather than this root.
    // The root is then added by hand, which requires a non-null parent when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.my_widget_item_clock_2x2_widget, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MyWidgetItemClock2x2WidgetBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    // Every step stores its id before searching, so a break leaves id pointing at the missing
    // view.
    missingId: {
      id = R.id.dateText;
      TextClock dateText = ViewBindings.findChildViewById(rootView, id);
      if (dateText == null) {
        break missingId;
      }

      id = R.id.iv_bg_img;
      ImageView ivBgImg = ViewBindings.findChildViewById(rootView, id);
      if (ivBgImg == null) {
        break missingId;
      }

      id = R.id.tc_time;
      TextClock tcTime = ViewBindings.findChildViewById(rootView, id);
      if (tcTime == null) {
        break missingId;
      }

      id = R.id.tv_lunar;
      TextView tvLunar = ViewBindings.findChildViewById(rootView, id);
      if (tvLunar == null) {
        break missingId;
      }

      id = R.id.week;
      TextClock week = ViewBindings.findChildViewById(rootView, id);
      if (week == null) {
        break missingId;
      }

      // Only the five ids, their types and the root's type are checked, so any FrameLayout tree
      // with these ids binds, whichever layout produced it.
      return new MyWidgetItemClock2x2WidgetBinding((FrameLayout) rootView, dateText, ivBgImg, tcTime, tvLunar, week);
    }
    // If week is the only absent view, the four earlier lookups succeed, id ends as R.id.week, and
    // that name appears in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
