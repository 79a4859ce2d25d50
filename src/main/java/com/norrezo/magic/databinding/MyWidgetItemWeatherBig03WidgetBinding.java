/*
 * Gives typed access to seventeen child views of one inflated layout, held under its FrameLayout
 * root. There is a background ImageView, four numbered ImageViews, a TextClock, and TextViews for
 * city, weather, a main temperature, four numbered temperatures and four numbered times. Both
 * inflate paths inflate the layout resource and end in bind; bind is also the entry point for an
 * already inflated view. bind looks up every child in declaration order and throws on the first
 * missing one. A constructed binding therefore always holds all seventeen views, each non-null and
 * final.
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
public final class MyWidgetItemWeatherBig03WidgetBinding implements ViewBinding {
  /**
   * Stored as a FrameLayout because bind casts the inflated root to that type before calling the
   * constructor.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView ivBgImg;

  /**
   * The four numbered image views line up by suffix with the numbered temperature and time
   * TextViews only through their names; nothing here ties them together.
   */
  @NonNull
  public final ImageView ivImage01;

  @NonNull
  public final ImageView ivImage02;

  @NonNull
  public final ImageView ivImage03;

  @NonNull
  public final ImageView ivImage04;

  @NonNull
  public final TextView tvCity;

  /**
   * The only TextClock in this binding, so the view with id tv_date_week must be a TextClock or
   * bind throws ClassCastException.
   */
  @NonNull
  public final TextClock tvDateWeek;

  /**
   * The unnumbered temperature view is a separate id from the four numbered ones. Renaming either
   * in the layout changes which field goes missing.
   */
  @NonNull
  public final TextView tvTemperature;

  @NonNull
  public final TextView tvTemperature01;

  @NonNull
  public final TextView tvTemperature02;

  @NonNull
  public final TextView tvTemperature03;

  @NonNull
  public final TextView tvTemperature04;

  /**
   * The numbered time views are plain TextViews, unlike tvDateWeek, so any content they show must
   * be set from outside this class.
   */
  @NonNull
  public final TextView tvTime01;

  @NonNull
  public final TextView tvTime02;

  @NonNull
  public final TextView tvTime03;

  @NonNull
  public final TextView tvTime04;

  @NonNull
  public final TextView tvWeather;

  /**
   * Only bind calls this, after all seventeen lookups have returned views. This is why every
   * parameter can be annotated NonNull.
   */
  private MyWidgetItemWeatherBig03WidgetBinding(@NonNull FrameLayout rootView, @NonNull ImageView ivBgImg, @NonNull ImageView ivImage01, @NonNull ImageView ivImage02, @NonNull ImageView ivImage03, @NonNull ImageView ivImage04, @NonNull TextView tvCity, @NonNull TextClock tvDateWeek, @NonNull TextView tvTemperature, @NonNull TextView tvTemperature01, @NonNull TextView tvTemperature02, @NonNull TextView tvTemperature03, @NonNull TextView tvTemperature04, @NonNull TextView tvTime01, @NonNull TextView tvTime02, @NonNull TextView tvTime03, @NonNull TextView tvTime04, @NonNull TextView tvWeather) {
    this.rootView = rootView;
    this.ivBgImg = ivBgImg;
    this.ivImage01 = ivImage01;
    this.ivImage02 = ivImage02;
    this.ivImage03 = ivImage03;
    this.ivImage04 = ivImage04;
    this.tvCity = tvCity;
    this.tvDateWeek = tvDateWeek;
    this.tvTemperature = tvTemperature;
    this.tvTemperature01 = tvTemperature01;
    this.tvTemperature02 = tvTemperature02;
    this.tvTemperature03 = tvTemperature03;
    this.tvTemperature04 = tvTemperature04;
    this.tvTime01 = tvTime01;
    this.tvTime02 = tvTime02;
    this.tvTime03 = tvTime03;
    this.tvTime04 = tvTime04;
    this.tvWeather = tvWeather;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MyWidgetItemWeatherBig03WidgetBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and no attach, so the caller owns placing the returned root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MyWidgetItemWeatherBig03WidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach. The parent still supplies layout parameters when
    // it is non-null.
    View root = inflater.inflate(R.layout.my_widget_item_weather_big_03_widget, parent, false);
    if (attachToParent) {
      // Attaching is done by hand. attachToParent true with a null parent throws
      // NullPointerException here, before bind runs.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MyWidgetItemWeatherBig03WidgetBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      // id is reassigned before every lookup so that, after a break, it holds the id whose view
      // was missing.
      id = R.id.iv_bg_img;
      ImageView ivBgImg = ViewBindings.findChildViewById(rootView, id);
      if (ivBgImg == null) {
        break missingId;
      }

      // Lookups follow field order: images first, then texts. With both iv_image_01 and tv_city
      // absent, only iv_image_01 is reported.
      id = R.id.iv_image_01;
      ImageView ivImage01 = ViewBindings.findChildViewById(rootView, id);
      if (ivImage01 == null) {
        break missingId;
      }

      id = R.id.iv_image_02;
      ImageView ivImage02 = ViewBindings.findChildViewById(rootView, id);
      if (ivImage02 == null) {
        break missingId;
      }

      id = R.id.iv_image_03;
      ImageView ivImage03 = ViewBindings.findChildViewById(rootView, id);
      if (ivImage03 == null) {
        break missingId;
      }

      id = R.id.iv_image_04;
      ImageView ivImage04 = ViewBindings.findChildViewById(rootView, id);
      if (ivImage04 == null) {
        break missingId;
      }

      id = R.id.tv_city;
      TextView tvCity = ViewBindings.findChildViewById(rootView, id);
      if (tvCity == null) {
        break missingId;
      }

      // The generic lookup casts to TextClock here. A view of another type under this id throws
      // ClassCastException instead of being treated as missing.
      id = R.id.tv_date_week;
      TextClock tvDateWeek = ViewBindings.findChildViewById(rootView, id);
      if (tvDateWeek == null) {
        break missingId;
      }

      id = R.id.tv_temperature;
      TextView tvTemperature = ViewBindings.findChildViewById(rootView, id);
      if (tvTemperature == null) {
        break missingId;
      }

      id = R.id.tv_temperature_01;
      TextView tvTemperature01 = ViewBindings.findChildViewById(rootView, id);
      if (tvTemperature01 == null) {
        break missingId;
      }

      id = R.id.tv_temperature_02;
      TextView tvTemperature02 = ViewBindings.findChildViewById(rootView, id);
      if (tvTemperature02 == null) {
        break missingId;
      }

      id = R.id.tv_temperature_03;
      TextView tvTemperature03 = ViewBindings.findChildViewById(rootView, id);
      if (tvTemperature03 == null) {
        break missingId;
      }

      id = R.id.tv_temperature_04;
      TextView tvTemperature04 = ViewBindings.findChildViewById(rootView, id);
      if (tvTemperature04 == null) {
        break missingId;
      }

      id = R.id.tv_time_01;
      TextView tvTime01 = ViewBindings.findChildViewById(rootView, id);
      if (tvTime01 == null) {
        break missingId;
      }

      id = R.id.tv_time_02;
      TextView tvTime02 = ViewBindings.findChildViewById(rootView, id);
      if (tvTime02 == null) {
        break missingId;
      }

      id = R.id.tv_time_03;
      TextView tvTime03 = ViewBindings.findChildViewById(rootView, id);
      if (tvTime03 == null) {
        break missingId;
      }

      id = R.id.tv_time_04;
      TextView tvTime04 = ViewBindings.findChildViewById(rootView, id);
      if (tvTime04 == null) {
        break missingId;
      }

      id = R.id.tv_weather;
      TextView tvWeather = ViewBindings.findChildViewById(rootView, id);
      if (tvWeather == null) {
        break missingId;
      }

      // All seventeen views exist at this point. The only remaining failure is the cast when the
      // root is not a FrameLayout.
      return new MyWidgetItemWeatherBig03WidgetBinding((FrameLayout) rootView, ivBgImg, ivImage01, ivImage02, ivImage03, ivImage04, tvCity, tvDateWeek, tvTemperature, tvTemperature01, tvTemperature02, tvTemperature03, tvTemperature04, tvTime01, tvTime02, tvTime03, tvTime04, tvWeather);
    }
    // Converts the int id to its full resource name. Trace: if everything through tv_time_03 is
    // found and tv_time_04 is not, the name is tv_time_04's.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception type is NullPointerException, even though the failure is a missing view rather
    // than a null dereference.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
