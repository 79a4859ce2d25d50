/*
 * Exposes the ten required views of the activity_wallpaper_detail layout as typed final fields
 * beside the ConstraintLayout root. Among them are two text clocks, a RecyclerView and three
 * nested ConstraintLayouts. The inflate overloads produce the tree and hand it to bind. bind
 * resolves each id in order and constructs the binding only if all ten are present; a missing one
 * ends in an exception naming it.
 */
package com.norrezo.magic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextClock;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norrezo.magic.R;

public final class ActivityWallpaperDetailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextClock dateText;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivClose;

  /**
   * A nested container found by id, separate from rootView even though both are ConstraintLayout.
   */
  @NonNull
  public final ConstraintLayout previewLayout;

  @NonNull
  public final RecyclerView recyclerview;

  @NonNull
  public final ConstraintLayout timeDate;

  @NonNull
  public final TextClock timeText;

  @NonNull
  public final ConstraintLayout tipLayout;

  @NonNull
  public final TextView tvLunar;

  @NonNull
  public final TextView tvTipContent;

  private ActivityWallpaperDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextClock dateText, @NonNull ImageView ivBack, @NonNull ImageView ivClose,
      @NonNull ConstraintLayout previewLayout, @NonNull RecyclerView recyclerview,
      @NonNull ConstraintLayout timeDate, @NonNull TextClock timeText,
      @NonNull ConstraintLayout tipLayout, @NonNull TextView tvLunar,
      @NonNull TextView tvTipContent) {
    this.rootView = rootView;
    this.dateText = dateText;
    this.ivBack = ivBack;
    this.ivClose = ivClose;
    this.previewLayout = previewLayout;
    this.recyclerview = recyclerview;
    this.timeDate = timeDate;
    this.timeText = timeText;
    this.tipLayout = tipLayout;
    this.tvLunar = tvLunar;
    this.tvTipContent = tvTipContent;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWallpaperDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for inflating with no parent and without attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWallpaperDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view the layout's own root; with true the inflater would
    // return parent instead.
    View root = inflater.inflate(R.layout.activity_wallpaper_detail, parent, false);
    // parent must be non-null whenever attachToParent is true, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWallpaperDetailBinding bind(@NonNull View rootView) {
    int id;
    // id is assigned before each lookup, so breaking out leaves it on the first absent view and
    // the remaining ones are never searched. Example: with dateText through previewLayout found
    // and recyclerview absent, id ends as R.id.recyclerview.
    missingId: {
      id = R.id.dateText;
      // The lookup's generic result is cast on assignment, so a view with this id of a type other
      // than TextClock throws ClassCastException instead of the missing-view error.
      TextClock dateText = ViewBindings.findChildViewById(rootView, id);
      if (dateText == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.previewLayout;
      ConstraintLayout previewLayout = ViewBindings.findChildViewById(rootView, id);
      if (previewLayout == null) {
        break missingId;
      }

      id = R.id.recyclerview;
      RecyclerView recyclerview = ViewBindings.findChildViewById(rootView, id);
      if (recyclerview == null) {
        break missingId;
      }

      id = R.id.time_date;
      ConstraintLayout timeDate = ViewBindings.findChildViewById(rootView, id);
      if (timeDate == null) {
        break missingId;
      }

      id = R.id.timeText;
      TextClock timeText = ViewBindings.findChildViewById(rootView, id);
      if (timeText == null) {
        break missingId;
      }

      id = R.id.tip_layout;
      ConstraintLayout tipLayout = ViewBindings.findChildViewById(rootView, id);
      if (tipLayout == null) {
        break missingId;
      }

      id = R.id.tv_lunar;
      TextView tvLunar = ViewBindings.findChildViewById(rootView, id);
      if (tvLunar == null) {
        break missingId;
      }

      id = R.id.tv_tip_content;
      TextView tvTipContent = ViewBindings.findChildViewById(rootView, id);
      if (tvTipContent == null) {
        break missingId;
      }

      // Casting the root here throws ClassCastException if the given view is not a
      // ConstraintLayout, even after every child was found.
      return new ActivityWallpaperDetailBinding((ConstraintLayout) rootView, dateText, ivBack,
          ivClose, previewLayout, recyclerview, timeDate, timeText, tipLayout, tvLunar,
          tvTipContent);
    }
    // Resolves the integer id to its resource name for a readable message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
