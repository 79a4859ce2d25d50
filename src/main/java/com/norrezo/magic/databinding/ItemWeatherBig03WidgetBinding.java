/*
 * Binds the weather forecast widget item layout to typed references for its seventeen required
 * child views. These are a background image, current city, weather, temperature and date-week
 * clock, plus four numbered slots that each pair an image, a time text and a temperature text.
 * inflate inflates the layout and passes its root to bind. bind checks each child by ID in a fixed
 * order and creates the binding through the private constructor only when every one is found.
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

public final class ItemWeatherBig03WidgetBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView ivBgImg;

  /**
   * First of four numbered image slots; slot n is ivImageNn, tvTimeNn and tvTemperatureNn
   * together. They are separate fields, so code that loops over slots must build its own array or
   * list from them.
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
   * TextClock, so it formats and refreshes its own text from the system clock rather than being
   * set by hand.
   */
  @NonNull
  public final TextClock tvDateWeek;

  /**
   * The unnumbered temperature is a separate view from the four slot temperatures below.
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
   * Only bind calls this. With fourteen TextView or ImageView parameters in a row, the argument
   * order in bind must match exactly, because a swap still compiles.
   */
  private ItemWeatherBig03WidgetBinding(@NonNull FrameLayout rootView, @NonNull ImageView ivBgImg,
      @NonNull ImageView ivImage01, @NonNull ImageView ivImage02, @NonNull ImageView ivImage03,
      @NonNull ImageView ivImage04, @NonNull TextView tvCity, @NonNull TextClock tvDateWeek,
      @NonNull TextView tvTemperature, @NonNull TextView tvTemperature01,
      @NonNull TextView tvTemperature02, @NonNull TextView tvTemperature03,
      @NonNull TextView tvTemperature04, @NonNull TextView tvTime01, @NonNull TextView tvTime02,
      @NonNull TextView tvTime03, @NonNull TextView tvTime04, @NonNull TextView tvWeather) {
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
  public static ItemWeatherBig03WidgetBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the layout parameters on the XML root are not applied when inflating.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemWeatherBig03WidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false so the layout root comes back; if attachToParent is true,
    // parent must be non-null for the addView below.
    View root = inflater.inflate(R.layout.item_weather_big_03_widget, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemWeatherBig03WidgetBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported.
    int id;
    // A missing view breaks out of this labeled block with id still set to it, skipping the
    // return, so only the first absent view in this order is reported.
    missingId: {
      id = R.id.iv_bg_img;
      ImageView ivBgImg = ViewBindings.findChildViewById(rootView, id);
      if (ivBgImg == null) {
        break missingId;
      }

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

      // Slot views are checked in groups: all four temperatures, then all four times. With
      // tv_temperature_03 and tv_time_01 both absent, tv_temperature_03 is reported, because the
      // temperatures come first.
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

      // The cast requires the layout root to be a FrameLayout, or it throws ClassCastException
      // even after every child lookup succeeded.
      return new ItemWeatherBig03WidgetBinding((FrameLayout) rootView, ivBgImg, ivImage01,
          ivImage02, ivImage03, ivImage04, tvCity, tvDateWeek, tvTemperature, tvTemperature01,
          tvTemperature02, tvTemperature03, tvTemperature04, tvTime01, tvTime02, tvTime03, tvTime04,
          tvWeather);
    }
    // getResourceName turns the int ID into its full package:id/entry name, such as one ending in
    // id/tv_time_04, for the exception message. It throws Resources.NotFoundException for an ID
    // these resources do not define.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
