/*
 * Binds the item_vip_price layout, a ConstraintLayout root with seven TextViews, a nested
 * ConstraintLayout and a LinearLayout, and exposes each as a final field. inflate creates the tree
 * and hands it to bind, which looks up all nine children by ID in a fixed order. The binding is
 * constructed only when every child is found. Otherwise bind throws a NullPointerException naming
 * the first absent ID, so callers can read every field without null checks.
 */
package com.norrezo.magic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norrezo.magic.R;

public final class ItemVipPriceBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView dayPriceTv;

  @NonNull
  public final TextView dayTv;

  /**
   * Filled from the lookup of R.id.layout; unlike the other fields, its name does not match its
   * ID.
   */
  @NonNull
  public final ConstraintLayout layout_2;

  @NonNull
  public final TextView originalPriceTv;

  @NonNull
  public final LinearLayout priceLl;

  @NonNull
  public final TextView priceTv;

  @NonNull
  public final TextView tipTv;

  @NonNull
  public final TextView titleTv;

  @NonNull
  public final TextView yuanTv;

  private ItemVipPriceBinding(@NonNull ConstraintLayout rootView, @NonNull TextView dayPriceTv,
      @NonNull TextView dayTv, @NonNull ConstraintLayout layout2,
      @NonNull TextView originalPriceTv, @NonNull LinearLayout priceLl, @NonNull TextView priceTv,
      @NonNull TextView tipTv, @NonNull TextView titleTv, @NonNull TextView yuanTv) {
    this.rootView = rootView;
    this.dayPriceTv = dayPriceTv;
    this.dayTv = dayTv;
    this.layout_2 = layout2;
    this.originalPriceTv = originalPriceTv;
    this.priceLl = priceLl;
    this.priceTv = priceTv;
    this.tipTv = tipTv;
    this.titleTv = titleTv;
    this.yuanTv = yuanTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemVipPriceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemVipPriceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach, so root is the layout root that bind casts. addView attaches
    // it afterwards and needs parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.item_vip_price, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemVipPriceBinding bind(@NonNull View rootView) {
    // The last looked-up ID is kept so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.dayPriceTv;
      TextView dayPriceTv = ViewBindings.findChildViewById(rootView, id);
      if (dayPriceTv == null) {
        break missingId;
      }

      id = R.id.dayTv;
      TextView dayTv = ViewBindings.findChildViewById(rootView, id);
      if (dayTv == null) {
        break missingId;
      }

      // The result is typed as ConstraintLayout, so a view of another type with this ID throws
      // ClassCastException here.
      id = R.id.layout;
      ConstraintLayout layout2 = ViewBindings.findChildViewById(rootView, id);
      if (layout2 == null) {
        break missingId;
      }

      id = R.id.originalPriceTv;
      TextView originalPriceTv = ViewBindings.findChildViewById(rootView, id);
      if (originalPriceTv == null) {
        break missingId;
      }

      id = R.id.priceLl;
      LinearLayout priceLl = ViewBindings.findChildViewById(rootView, id);
      if (priceLl == null) {
        break missingId;
      }

      id = R.id.priceTv;
      TextView priceTv = ViewBindings.findChildViewById(rootView, id);
      if (priceTv == null) {
        break missingId;
      }

      id = R.id.tipTv;
      TextView tipTv = ViewBindings.findChildViewById(rootView, id);
      if (tipTv == null) {
        break missingId;
      }

      id = R.id.titleTv;
      TextView titleTv = ViewBindings.findChildViewById(rootView, id);
      if (titleTv == null) {
        break missingId;
      }

      // Last of nine checks. For example, a layout lacking only yuanTv passes the first eight
      // lookups and then reports yuanTv.
      id = R.id.yuanTv;
      TextView yuanTv = ViewBindings.findChildViewById(rootView, id);
      if (yuanTv == null) {
        break missingId;
      }

      // Arguments are matched by position. Since seven of them are TextViews, swapping two here
      // would compile and silently swap the fields.
      return new ItemVipPriceBinding((ConstraintLayout) rootView, dayPriceTv, dayTv, layout2,
          originalPriceTv, priceLl, priceTv, tipTv, titleTv, yuanTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
