/*
 * Holds typed references to the views of the dialog_select_city layout: an EditText, a
 * RecyclerView and twelve TextViews under a LinearLayout root. Callers inflate the layout, which
 * builds the tree and passes it to bind, or call bind on an existing tree. bind looks up all
 * fourteen views in order and is the only caller of the private constructor. An instance therefore
 * holds every view, and a layout lacking any of the ids ends in a NullPointerException naming the
 * first one missing.
 */
package com.norrezo.magic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norrezo.magic.R;

/**
 * City picker of the weather widgets: search, current location, hot cities and the list.
 */
public final class DialogSelectCityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as EditText, so the view with id edt_city must be an EditText, or the assignment in bind
   * throws a ClassCastException.
   */
  @NonNull
  public final EditText edtCity;

  /**
   * The binding only finds this RecyclerView; nothing here sets an adapter or layout manager.
   */
  @NonNull
  public final RecyclerView rvSearchCityList;

  /**
   * tvCurrentLocation and tvReLocation come from the ids tv_current_location and tv_re_location.
   * The field names drop the underscores, but the ids in error messages keep them.
   */
  @NonNull
  public final TextView tvCurrentLocation;

  @NonNull
  public final TextView tvReLocation;

  /**
   * The nine city TextViews, from tvBeijing to tvChengdu, are separate fields looked up one by
   * one. Adding a city means a new id, field, constructor parameter and lookup step, all kept in
   * the same order.
   */
  @NonNull
  public final TextView tvBeijing;

  @NonNull
  public final TextView tvShanghai;

  @NonNull
  public final TextView tvGuangzhou;

  @NonNull
  public final TextView tvShenzhen;

  @NonNull
  public final TextView tvHangzhou;

  @NonNull
  public final TextView tvNanjing;

  @NonNull
  public final TextView tvSuzhou;

  @NonNull
  public final TextView tvWuhan;

  @NonNull
  public final TextView tvChengdu;

  @NonNull
  public final TextView tvCancel;

  /**
   * Parameter order must match the argument order in bind's return statement. All but two
   * parameters share the TextView type, so a swap would still compile.
   */
  private DialogSelectCityBinding(@NonNull LinearLayout rootView, @NonNull EditText edtCity, @NonNull RecyclerView rvSearchCityList, @NonNull TextView tvCurrentLocation, @NonNull TextView tvReLocation, @NonNull TextView tvBeijing, @NonNull TextView tvShanghai, @NonNull TextView tvGuangzhou, @NonNull TextView tvShenzhen, @NonNull TextView tvHangzhou, @NonNull TextView tvNanjing, @NonNull TextView tvSuzhou, @NonNull TextView tvWuhan, @NonNull TextView tvChengdu, @NonNull TextView tvCancel) {
    this.rootView = rootView;
    this.edtCity = edtCity;
    this.rvSearchCityList = rvSearchCityList;
    this.tvCurrentLocation = tvCurrentLocation;
    this.tvReLocation = tvReLocation;
    this.tvBeijing = tvBeijing;
    this.tvShanghai = tvShanghai;
    this.tvGuangzhou = tvGuangzhou;
    this.tvShenzhen = tvShenzhen;
    this.tvHangzhou = tvHangzhou;
    this.tvNanjing = tvNanjing;
    this.tvSuzhou = tvSuzhou;
    this.tvWuhan = tvWuhan;
    this.tvChengdu = tvChengdu;
    this.tvCancel = tvCancel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSelectCityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSelectCityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. Attaching is done below, so the root is added
    // exactly once.
    View root = inflater.inflate(R.layout.dialog_select_city, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSelectCityBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its id before the lookup, so breaking out leaves id naming the first
    // missing view.
    missingId: {
      id = R.id.edt_city;
      EditText edtCity = ViewBindings.findChildViewById(rootView, id);
      if (edtCity == null) {
        break missingId;
      }

      id = R.id.rv_search_city_list;
      // The lookup searches below rootView, so these ids need not be direct children of the root.
      RecyclerView rvSearchCityList = ViewBindings.findChildViewById(rootView, id);
      if (rvSearchCityList == null) {
        break missingId;
      }

      id = R.id.tv_current_location;
      TextView tvCurrentLocation = ViewBindings.findChildViewById(rootView, id);
      if (tvCurrentLocation == null) {
        break missingId;
      }

      id = R.id.tv_re_location;
      TextView tvReLocation = ViewBindings.findChildViewById(rootView, id);
      if (tvReLocation == null) {
        break missingId;
      }

      // From here the nine city lookups run in the order of their fields. With tv_shenzhen absent,
      // the first seven lookups succeed and the exception names tv_shenzhen.
      id = R.id.tv_beijing;
      TextView tvBeijing = ViewBindings.findChildViewById(rootView, id);
      if (tvBeijing == null) {
        break missingId;
      }

      id = R.id.tv_shanghai;
      TextView tvShanghai = ViewBindings.findChildViewById(rootView, id);
      if (tvShanghai == null) {
        break missingId;
      }

      id = R.id.tv_guangzhou;
      TextView tvGuangzhou = ViewBindings.findChildViewById(rootView, id);
      if (tvGuangzhou == null) {
        break missingId;
      }

      id = R.id.tv_shenzhen;
      TextView tvShenzhen = ViewBindings.findChildViewById(rootView, id);
      if (tvShenzhen == null) {
        break missingId;
      }

      id = R.id.tv_hangzhou;
      TextView tvHangzhou = ViewBindings.findChildViewById(rootView, id);
      if (tvHangzhou == null) {
        break missingId;
      }

      id = R.id.tv_nanjing;
      TextView tvNanjing = ViewBindings.findChildViewById(rootView, id);
      if (tvNanjing == null) {
        break missingId;
      }

      id = R.id.tv_suzhou;
      TextView tvSuzhou = ViewBindings.findChildViewById(rootView, id);
      if (tvSuzhou == null) {
        break missingId;
      }

      id = R.id.tv_wuhan;
      TextView tvWuhan = ViewBindings.findChildViewById(rootView, id);
      if (tvWuhan == null) {
        break missingId;
      }

      id = R.id.tv_chengdu;
      TextView tvChengdu = ViewBindings.findChildViewById(rootView, id);
      if (tvChengdu == null) {
        break missingId;
      }

      // tv_cancel is checked last, so it is reported only when all thirteen earlier views were
      // found.
      id = R.id.tv_cancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout; another root type throws a
      // ClassCastException here even after all lookups passed.
      return new DialogSelectCityBinding((LinearLayout) rootView, edtCity, rvSearchCityList, tvCurrentLocation, tvReLocation, tvBeijing, tvShanghai, tvGuangzhou, tvShenzhen, tvHangzhou, tvNanjing, tvSuzhou, tvWuhan, tvChengdu, tvCancel);
    }
    // With id left at the missing view, for example R.id.tv_cancel, getResourceName gives a name
    // of the form package:id/tv_cancel for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
