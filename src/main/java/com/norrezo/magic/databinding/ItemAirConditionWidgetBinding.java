/*
 * Binds the views of the item_air_condition_widget layout so callers can reach them without their
 * own lookups. Either inflate overload builds the view tree and hands its root to bind. bind finds
 * the seven required child views by id, in a fixed order, and passes them to the private
 * constructor. bind can also be used on a tree inflated elsewhere. An instance exists only once
 * every lookup has succeeded, so each field stays non-null for the object's whole life.
 */
package com.norrezo.magic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norrezo.magic.R;

/**
 * Preview of the air-conditioner widget "001".
 */
public final class ItemAirConditionWidgetBinding implements ViewBinding {
  /**
   * Root of the tree, returned by getRoot; it is typed FrameLayout because bind casts the given
   * root to that type.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView ivBgImg;

  @NonNull
  public final LinearLayout llAirCondition;

  @NonNull
  public final ImageView ivFace;

  @NonNull
  public final ImageView ivFoot;

  @NonNull
  public final LinearLayout llWind;

  @NonNull
  public final ImageView ivAirOpen;

  @NonNull
  public final TextView tvTemperature;

  /**
   * Private, so bind is the only way in, and every argument has already been checked for null.
   */
  private ItemAirConditionWidgetBinding(@NonNull FrameLayout rootView, @NonNull ImageView ivBgImg, @NonNull LinearLayout llAirCondition, @NonNull ImageView ivFace, @NonNull ImageView ivFoot, @NonNull LinearLayout llWind, @NonNull ImageView ivAirOpen, @NonNull TextView tvTemperature) {
    this.rootView = rootView;
    this.ivBgImg = ivBgImg;
    this.llAirCondition = llAirCondition;
    this.ivFace = ivFace;
    this.ivFoot = ivFoot;
    this.llWind = llWind;
    this.ivAirOpen = ivAirOpen;
    this.tvTemperature = tvTemperature;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAirConditionWidgetBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the root gets no layout params from a container and stays detached
    // until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAirConditionWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. Attaching is done below, so the root is added
    // exactly once.
    View root = inflater.inflate(R.layout.item_air_condition_widget, parent, false);
    // A true flag with a null parent makes addView throw NullPointerException, so callers that
    // attach must pass a parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAirConditionWidgetBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its id before the lookup, so breaking out leaves id naming the first
    // missing view.
    missingId: {
      id = R.id.iv_bg_img;
      // findChildViewById searches below rootView, not rootView itself, so an id set on the root
      // counts as missing.
      ImageView ivBgImg = ViewBindings.findChildViewById(rootView, id);
      if (ivBgImg == null) {
        break missingId;
      }

      id = R.id.ll_air_condition;
      LinearLayout llAirCondition = ViewBindings.findChildViewById(rootView, id);
      if (llAirCondition == null) {
        break missingId;
      }

      id = R.id.iv_face;
      ImageView ivFace = ViewBindings.findChildViewById(rootView, id);
      if (ivFace == null) {
        break missingId;
      }

      id = R.id.iv_foot;
      ImageView ivFoot = ViewBindings.findChildViewById(rootView, id);
      if (ivFoot == null) {
        break missingId;
      }

      id = R.id.ll_wind;
      LinearLayout llWind = ViewBindings.findChildViewById(rootView, id);
      if (llWind == null) {
        break missingId;
      }

      id = R.id.iv_air_open;
      ImageView ivAirOpen = ViewBindings.findChildViewById(rootView, id);
      if (ivAirOpen == null) {
        break missingId;
      }

      id = R.id.tv_temperature;
      TextView tvTemperature = ViewBindings.findChildViewById(rootView, id);
      if (tvTemperature == null) {
        break missingId;
      }

      // The cast runs only after all seven lookups pass; a root that is not a FrameLayout throws
      // ClassCastException here, not NullPointerException.
      return new ItemAirConditionWidgetBinding((FrameLayout) rootView, ivBgImg, llAirCondition, ivFace, ivFoot, llWind, ivAirOpen, tvTemperature);
    }
    // Example: if iv_bg_img and ll_air_condition are found but iv_face is not, id still holds
    // R.id.iv_face, and the message ends with the full resource name, of the form
    // package:id/iv_face.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
