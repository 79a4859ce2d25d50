/*
 * Gives typed access to the views of the item_weather_big_05_widget layout under a FrameLayout
 * root: a background image, six views without a number suffix, and three rows, each a week text,
 * an image and a temperature range text. Both inflate overloads end in bind, which looks all
 * sixteen views up by id in declaration order. It either returns a binding with every field set or
 * throws, naming the first id not found. The binding sets no text or images itself; it only holds
 * references.
 */
package com.norrezo.magic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norrezo.magic.R;

/**
 * Preview of weather widget "035": today and the next three days.
 */
public final class ItemWeatherBig05WidgetBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView ivBgImg;

  @NonNull
  public final TextView tvCity;

  @NonNull
  public final TextView tvWeather;

  @NonNull
  public final TextView tvAirQuality;

  @NonNull
  public final TextView tvTemperature;

  /**
   * A different view from tvTemperatureRange01 to 03, each with its own id.
   */
  @NonNull
  public final TextView tvTemperatureRange;

  @NonNull
  public final ImageView ivWeatherImg;

  /**
   * Start of three rows with suffixes 01 to 03. All nine row views are separate fields, so adding
   * a fourth row means new fields, constructor arguments and lookups.
   */
  @NonNull
  public final TextView tvWeek01;

  @NonNull
  public final ImageView ivWeatherImg01;

  @NonNull
  public final TextView tvTemperatureRange01;

  @NonNull
  public final TextView tvWeek02;

  @NonNull
  public final ImageView ivWeatherImg02;

  @NonNull
  public final TextView tvTemperatureRange02;

  @NonNull
  public final TextView tvWeek03;

  @NonNull
  public final ImageView ivWeatherImg03;

  @NonNull
  public final TextView tvTemperatureRange03;

  /**
   * Private. The argument order must match the call in bind, which passes all sixteen views after
   * the root.
   */
  private ItemWeatherBig05WidgetBinding(@NonNull FrameLayout rootView, @NonNull ImageView ivBgImg, @NonNull TextView tvCity, @NonNull TextView tvWeather, @NonNull TextView tvAirQuality, @NonNull TextView tvTemperature, @NonNull TextView tvTemperatureRange, @NonNull ImageView ivWeatherImg, @NonNull TextView tvWeek01, @NonNull ImageView ivWeatherImg01, @NonNull TextView tvTemperatureRange01, @NonNull TextView tvWeek02, @NonNull ImageView ivWeatherImg02, @NonNull TextView tvTemperatureRange02, @NonNull TextView tvWeek03, @NonNull ImageView ivWeatherImg03, @NonNull TextView tvTemperatureRange03) {
    this.rootView = rootView;
    this.ivBgImg = ivBgImg;
    this.tvCity = tvCity;
    this.tvWeather = tvWeather;
    this.tvAirQuality = tvAirQuality;
    this.tvTemperature = tvTemperature;
    this.tvTemperatureRange = tvTemperatureRange;
    this.ivWeatherImg = ivWeatherImg;
    this.tvWeek01 = tvWeek01;
    this.ivWeatherImg01 = ivWeatherImg01;
    this.tvTemperatureRange01 = tvTemperatureRange01;
    this.tvWeek02 = tvWeek02;
    this.ivWeatherImg02 = ivWeatherImg02;
    this.tvTemperatureRange02 = tvTemperatureRange02;
    this.tvWeek03 = tvWeek03;
    this.ivWeatherImg03 = ivWeatherImg03;
    this.tvTemperatureRange03 = tvTemperatureRange03;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemWeatherBig05WidgetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemWeatherBig05WidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. Attaching is done below, so the root is added
    // exactly once.
    View root = inflater.inflate(R.layout.item_weather_big_05_widget, parent, false);
    // When attachToParent is true, parent must not be null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView should be the root of this layout, whether inflated here or supplied by a caller,
   * since every id below is searched for in its subtree.
   */
  @NonNull
  public static ItemWeatherBig05WidgetBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its id before the lookup, so breaking out leaves id naming the first
    // missing view.
    missingId: {
      // findChildViewById looks through the children of rootView and their descendants, but not
      // rootView itself.
      id = R.id.iv_bg_img;
      ImageView ivBgImg = ViewBindings.findChildViewById(rootView, id);
      if (ivBgImg == null) {
        break missingId;
      }

      id = R.id.tv_city;
      TextView tvCity = ViewBindings.findChildViewById(rootView, id);
      if (tvCity == null) {
        break missingId;
      }

      id = R.id.tv_weather;
      TextView tvWeather = ViewBindings.findChildViewById(rootView, id);
      if (tvWeather == null) {
        break missingId;
      }

      id = R.id.tv_air_quality;
      TextView tvAirQuality = ViewBindings.findChildViewById(rootView, id);
      if (tvAirQuality == null) {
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

      id = R.id.iv_weather_img;
      ImageView ivWeatherImg = ViewBindings.findChildViewById(rootView, id);
      if (ivWeatherImg == null) {
        break missingId;
      }

      id = R.id.tv_week_01;
      TextView tvWeek01 = ViewBindings.findChildViewById(rootView, id);
      if (tvWeek01 == null) {
        break missingId;
      }

      id = R.id.iv_weather_img_01;
      ImageView ivWeatherImg01 = ViewBindings.findChildViewById(rootView, id);
      if (ivWeatherImg01 == null) {
        break missingId;
      }

      id = R.id.tv_temperature_range_01;
      TextView tvTemperatureRange01 = ViewBindings.findChildViewById(rootView, id);
      if (tvTemperatureRange01 == null) {
        break missingId;
      }

      id = R.id.tv_week_02;
      TextView tvWeek02 = ViewBindings.findChildViewById(rootView, id);
      if (tvWeek02 == null) {
        break missingId;
      }

      id = R.id.iv_weather_img_02;
      ImageView ivWeatherImg02 = ViewBindings.findChildViewById(rootView, id);
      if (ivWeatherImg02 == null) {
        break missingId;
      }

      id = R.id.tv_temperature_range_02;
      TextView tvTemperatureRange02 = ViewBindings.findChildViewById(rootView, id);
      if (tvTemperatureRange02 == null) {
        break missingId;
      }

      // Example: if rows 01 and 02 exist but tv_week_03 is missing, thirteen lookups succeed and
      // the fourteenth breaks out. The error names tv_week_03, even if that row's image and range
      // are missing too.
      id = R.id.tv_week_03;
      TextView tvWeek03 = ViewBindings.findChildViewById(rootView, id);
      if (tvWeek03 == null) {
        break missingId;
      }

      id = R.id.iv_weather_img_03;
      ImageView ivWeatherImg03 = ViewBindings.findChildViewById(rootView, id);
      if (ivWeatherImg03 == null) {
        break missingId;
      }

      id = R.id.tv_temperature_range_03;
      TextView tvTemperatureRange03 = ViewBindings.findChildViewById(rootView, id);
      if (tvTemperatureRange03 == null) {
        break missingId;
      }

      // Reached only after all sixteen lookups succeed. The cast requires the root to be a
      // FrameLayout.
      return new ItemWeatherBig05WidgetBinding((FrameLayout) rootView, ivBgImg, tvCity, tvWeather, tvAirQuality, tvTemperature, tvTemperatureRange, ivWeatherImg, tvWeek01, ivWeatherImg01, tvTemperatureRange01, tvWeek02, ivWeatherImg02, tvTemperatureRange02, tvWeek03, ivWeatherImg03, tvTemperatureRange03);
    }
    // The resource name, in package:id/entry form, is what ends up in the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as a NullPointerException, so removing or renaming any of these ids in the layout
    // fails here at bind time, not later when a field is used.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
