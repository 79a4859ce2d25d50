/*
 * Gives typed access to nine views of the item_weather_small_04_widget layout under a FrameLayout
 * root: four image views, four text views and one TextClock. Both inflate overloads end in bind,
 * which looks the views up by id in declaration order. It either returns a binding with all fields
 * set or throws, naming the first missing id. The binding sets no content on the views; it only
 * holds references to them.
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
 * Preview of weather widget "034".
 */
public final class ItemWeatherSmall04WidgetBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView ivBgImg;

  @NonNull
  public final ImageView ivDefaultImg;

  @NonNull
  public final ImageView ivRain;

  @NonNull
  public final TextView tvCity;

  /**
   * Typed as TextClock, so the view with id tv_date must be a TextClock, or the cast in bind
   * throws ClassCastException.
   */
  @NonNull
  public final TextClock tvDate;

  @NonNull
  public final ImageView ivWeatherImg;

  @NonNull
  public final TextView tvWeather;

  @NonNull
  public final TextView tvTemperature;

  @NonNull
  public final TextView tvTemperatureRange;

  /**
   * Private. Only bind calls it, passing views in this order after each has passed its null check.
   */
  private ItemWeatherSmall04WidgetBinding(@NonNull FrameLayout rootView, @NonNull ImageView ivBgImg, @NonNull ImageView ivDefaultImg, @NonNull ImageView ivRain, @NonNull TextView tvCity, @NonNull TextClock tvDate, @NonNull ImageView ivWeatherImg, @NonNull TextView tvWeather, @NonNull TextView tvTemperature, @NonNull TextView tvTemperatureRange) {
    this.rootView = rootView;
    this.ivBgImg = ivBgImg;
    this.ivDefaultImg = ivDefaultImg;
    this.ivRain = ivRain;
    this.tvCity = tvCity;
    this.tvDate = tvDate;
    this.ivWeatherImg = ivWeatherImg;
    this.tvWeather = tvWeather;
    this.tvTemperature = tvTemperature;
    this.tvTemperatureRange = tvTemperatureRange;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemWeatherSmall04WidgetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemWeatherSmall04WidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. Attaching is done below, so the root is added
    // exactly once.
    View root = inflater.inflate(R.layout.item_weather_small_04_widget, parent, false);
    // parent must be non-null here, since addView is called on it when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be the FrameLayout root of this layout, whether inflated here or supplied by the
   * caller.
   */
  @NonNull
  public static ItemWeatherSmall04WidgetBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its id before the lookup, so breaking out leaves id naming the first
    // missing view.
    missingId: {
      id = R.id.iv_bg_img;
      ImageView ivBgImg = ViewBindings.findChildViewById(rootView, id);
      if (ivBgImg == null) {
        break missingId;
      }

      id = R.id.iv_default_img;
      ImageView ivDefaultImg = ViewBindings.findChildViewById(rootView, id);
      if (ivDefaultImg == null) {
        break missingId;
      }

      // Example: with iv_bg_img and iv_default_img present but iv_rain missing, the third lookup
      // breaks out and the message names iv_rain. The six later views are not looked up.
      id = R.id.iv_rain;
      ImageView ivRain = ViewBindings.findChildViewById(rootView, id);
      if (ivRain == null) {
        break missingId;
      }

      id = R.id.tv_city;
      TextView tvCity = ViewBindings.findChildViewById(rootView, id);
      if (tvCity == null) {
        break missingId;
      }

      // Found like the other views; only its static type differs, so a wrong view type surfaces as
      // a cast failure at this assignment.
      id = R.id.tv_date;
      TextClock tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.iv_weather_img;
      ImageView ivWeatherImg = ViewBindings.findChildViewById(rootView, id);
      if (ivWeatherImg == null) {
        break missingId;
      }

      id = R.id.tv_weather;
      TextView tvWeather = ViewBindings.findChildViewById(rootView, id);
      if (tvWeather == null) {
        break missingId;
      }

      id = R.id.tv_temperature;
      TextView tvTemperature = ViewBindings.findChildViewById(rootView, id);
      if (tvTemperature == null) {
        break missingId;
      }

      id = R.id.tv_temperature_range;
      TextView tvTemperatureRange = ViewBindings.findChildViewById(rootView, id);
      if (tvTemperatureRange == null) {
        break missingId;
      }

      // Reached only when all nine lookups returned non-null. The cast of rootView to FrameLayout
      // must also succeed.
      return new ItemWeatherSmall04WidgetBinding((FrameLayout) rootView, ivBgImg, ivDefaultImg, ivRain, tvCity, tvDate, ivWeatherImg, tvWeather, tvTemperature, tvTemperatureRange);
    }
    // getResourceName gives the package:id/entry name for the failing id, which the exception
    // message then carries.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
