/*
 * Binds the item_worker_calendar_small_widget layout. inflate builds the view tree, and bind looks
 * up two ImageViews and two TextViews in order. The private constructor stores them next to the
 * RelativeLayout root. A missing child stops bind with a NullPointerException carrying that
 * child's resource name.
 */
package com.norrezo.magic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norrezo.magic.R;

public final class ItemWorkerCalendarSmallWidgetBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView imageBg;

  @NonNull
  public final ImageView imageWeek;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvWeek;

  /**
   * Private, so every instance comes from bind with all four views present.
   */
  private ItemWorkerCalendarSmallWidgetBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView imageBg, @NonNull ImageView imageWeek, @NonNull TextView tvDate,
      @NonNull TextView tvWeek) {
    this.rootView = rootView;
    this.imageBg = imageBg;
    this.imageWeek = imageWeek;
    this.tvDate = tvDate;
    this.tvWeek = tvWeek;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemWorkerCalendarSmallWidgetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent is used for layout params only. It is attached manually when attachToParent is true,
   * and it must then be non-null.
   */
  @NonNull
  public static ItemWorkerCalendarSmallWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_worker_calendar_small_widget, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemWorkerCalendarSmallWidgetBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be reported by name.
    int id;
    missingId: {
      // Order matters for error reports: with image_week and tv_date both missing, image_week is
      // named because it is checked first.
      id = R.id.image_bg;
      ImageView imageBg = ViewBindings.findChildViewById(rootView, id);
      if (imageBg == null) {
        break missingId;
      }

      id = R.id.image_week;
      ImageView imageWeek = ViewBindings.findChildViewById(rootView, id);
      if (imageWeek == null) {
        break missingId;
      }

      id = R.id.tv_date;
      TextView tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tv_week;
      TextView tvWeek = ViewBindings.findChildViewById(rootView, id);
      if (tvWeek == null) {
        break missingId;
      }

      // Casting the root happens only after all lookups pass. A non-RelativeLayout root with every
      // child present throws ClassCastException here.
      return new ItemWorkerCalendarSmallWidgetBinding((RelativeLayout) rootView, imageBg, imageWeek,
          tvDate, tvWeek);
    }
    // Only a break reaches this line; id then holds the value that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
