/*
 * Gives typed access to eight views of the item_weather_small_01_widget layout under a FrameLayout
 * root: two image views, five text views and one TextClock. Both inflate overloads end in bind,
 * which looks the views up by id in declaration order. It either builds the binding or throws,
 * naming the first id not found. Each binding keeps only final references.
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
 * Preview of weather widget "031".
 */
public final class ItemWeatherSmall01WidgetBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView ivBgImg;

  @NonNull
  public final TextView tvCity;

  @NonNull
  public final TextView tvAirQuality;

  @NonNull
  public final ImageView ivWeatherImg;

  @NonNull
  public final TextView tvDesc;

  @NonNull
  public final TextView tvTemperature;

  @NonNull
  public final TextView tvTemperatureRange;

  /**
   * Typed as TextClock, a TextView subclass. The view at tv_week must be a TextClock, otherwise
   * the cast applied to the result of findChildViewById throws ClassCastException.
   */
  @NonNull
  public final TextClock tvWeek;

  /**
   * Private. bind passes the eight views in this argument order after checking each one for null.
   */
  private ItemWeatherSmall01WidgetBinding(@NonNull FrameLayout rootView, @NonNull ImageView ivBgImg, @NonNull TextView tvCity, @NonNull TextView tvAirQuality, @NonNull ImageView ivWeatherImg, @NonNull TextView tvDesc, @NonNull TextView tvTemperature, @NonNull TextView tvTemperatureRange, @NonNull TextClock tvWeek) {
    this.rootView = rootView;
    this.ivBgImg = ivBgImg;
    this.tvCity = tvCity;
    this.tvAirQuality = tvAirQuality;
    this.ivWeatherImg = ivWeatherImg;
    this.tvDesc = tvDesc;
    this.tvTemperature = tvTemperature;
    this.tvTemperatureRange = tvTemperatureRange;
    this.tvWeek = tvWeek;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemWeatherSmall01WidgetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemWeatherSmall01WidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. Attaching is done below, so the root is added
    // exactly once.
    View root = inflater.inflate(R.layout.item_weather_small_01_widget, parent, false);
    // attachToParent true requires a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemWeatherSmall01WidgetBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its id before the lookup, so breaking out leaves id naming the first
    // missing view.
    missingId: {
      // Each lookup covers the whole subtree under rootView, so these views may sit at any depth
      // in the layout.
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

      id = R.id.tv_air_quality;
      TextView tvAirQuality = ViewBindings.findChildViewById(rootView, id);
      if (tvAirQuality == null) {
        break missingId;
      }

      id = R.id.iv_weather_img;
      ImageView ivWeatherImg = ViewBindings.findChildViewById(rootView, id);
      if (ivWeatherImg == null) {
        break missingId;
      }

      // Example: if tv_desc is missing, the four lookups before it succeed, the fifth breaks out,
      // and the message names tv_desc. tv_temperature, tv_temperature_range and tv_week are not
      // checked.
      id = R.id.tv_desc;
      TextView tvDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc == null) {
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

      // Last lookup. A view found here with the right id but the wrong type fails at the cast, not
      // at the null check.
      id = R.id.tv_week;
      TextClock tvWeek = ViewBindings.findChildViewById(rootView, id);
      if (tvWeek == null) {
        break missingId;
      }

      // rootView must be a FrameLayout for this cast to succeed.
      return new ItemWeatherSmall01WidgetBinding((FrameLayout) rootView, ivBgImg, tvCity, tvAirQuality, ivWeatherImg, tvDesc, tvTemperature, tvTemperatureRange, tvWeek);
    }
    // Converts the failing id into its package:id/entry resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
