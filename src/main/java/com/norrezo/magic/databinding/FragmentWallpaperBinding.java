/*
 * Binds the fragment_wallpaper layout, rooted in a ConstraintLayout, to eleven typed child fields.
 * inflate only creates the view tree and, if asked, adds it to a parent. bind does the real work:
 * it finds every child by id, throws on the first one missing, and builds the instance from the
 * full set, so no field of a binding is ever null.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norrezo.magic.R;

public final class FragmentWallpaperBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout flLiveWallpaper;

  @NonNull
  public final FrameLayout flStaticWallpaper;

  @NonNull
  public final FrameLayout frameLayout;

  @NonNull
  public final ImageView ivLiveWallpaper;

  @NonNull
  public final ImageView ivStaticWallpaper;

  @NonNull
  public final LinearLayout llTitle;

  @NonNull
  public final TextView serviceTv;

  @NonNull
  public final TextView tvLiveWallpaper;

  @NonNull
  public final TextView tvStaticWallpaper;

  /**
   * Typed as plain View, so only View methods such as visibility or background are available
   * without a cast; the layout may use any view class under this id.
   */
  @NonNull
  public final View viewLineLive;

  @NonNull
  public final View viewLineStatic;

  /**
   * Several parameters share a type (three FrameLayouts, two ImageViews, three TextViews and two
   * Views). The order here and in bind's call must stay in step, or fields get the wrong views
   * without any compile error.
   */
  private FragmentWallpaperBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout flLiveWallpaper, @NonNull FrameLayout flStaticWallpaper,
      @NonNull FrameLayout frameLayout, @NonNull ImageView ivLiveWallpaper,
      @NonNull ImageView ivStaticWallpaper, @NonNull LinearLayout llTitle,
      @NonNull TextView serviceTv, @NonNull TextView tvLiveWallpaper,
      @NonNull TextView tvStaticWallpaper, @NonNull View viewLineLive,
      @NonNull View viewLineStatic) {
    this.rootView = rootView;
    this.flLiveWallpaper = flLiveWallpaper;
    this.flStaticWallpaper = flStaticWallpaper;
    this.frameLayout = frameLayout;
    this.ivLiveWallpaper = ivLiveWallpaper;
    this.ivStaticWallpaper = ivStaticWallpaper;
    this.llTitle = llTitle;
    this.serviceTv = serviceTv;
    this.tvLiveWallpaper = tvLiveWallpaper;
    this.tvStaticWallpaper = tvStaticWallpaper;
    this.viewLineLive = viewLineLive;
    this.viewLineStatic = viewLineStatic;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWallpaperBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no container to build the root's layout parameters for,
    // and the tree is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWallpaperBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for the root's layout parameters. Attach stays false so the call
    // returns the root itself, which bind requires, and any attaching is done below.
    View root = inflater.inflate(R.layout.fragment_wallpaper, parent, false);
    // Requires a non-null parent when attachToParent is true, since addView is called on it
    // unchecked.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWallpaperBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported after the block.
    int id;
    missingId: {
      // Order matters for the error message: if fl_live_wallpaper and view_line_static were both
      // absent, the block exits at the first check and reports fl_live_wallpaper.
      id = R.id.fl_live_wallpaper;
      FrameLayout flLiveWallpaper = ViewBindings.findChildViewById(rootView, id);
      if (flLiveWallpaper == null) {
        break missingId;
      }

      id = R.id.fl_static_wallpaper;
      FrameLayout flStaticWallpaper = ViewBindings.findChildViewById(rootView, id);
      if (flStaticWallpaper == null) {
        break missingId;
      }

      id = R.id.frame_layout;
      FrameLayout frameLayout = ViewBindings.findChildViewById(rootView, id);
      if (frameLayout == null) {
        break missingId;
      }

      id = R.id.iv_live_wallpaper;
      ImageView ivLiveWallpaper = ViewBindings.findChildViewById(rootView, id);
      if (ivLiveWallpaper == null) {
        break missingId;
      }

      id = R.id.iv_static_wallpaper;
      ImageView ivStaticWallpaper = ViewBindings.findChildViewById(rootView, id);
      if (ivStaticWallpaper == null) {
        break missingId;
      }

      id = R.id.ll_title;
      LinearLayout llTitle = ViewBindings.findChildViewById(rootView, id);
      if (llTitle == null) {
        break missingId;
      }

      id = R.id.serviceTv;
      TextView serviceTv = ViewBindings.findChildViewById(rootView, id);
      if (serviceTv == null) {
        break missingId;
      }

      id = R.id.tv_live_wallpaper;
      TextView tvLiveWallpaper = ViewBindings.findChildViewById(rootView, id);
      if (tvLiveWallpaper == null) {
        break missingId;
      }

      id = R.id.tv_static_wallpaper;
      TextView tvStaticWallpaper = ViewBindings.findChildViewById(rootView, id);
      if (tvStaticWallpaper == null) {
        break missingId;
      }

      id = R.id.view_line_live;
      View viewLineLive = ViewBindings.findChildViewById(rootView, id);
      if (viewLineLive == null) {
        break missingId;
      }

      id = R.id.view_line_static;
      View viewLineStatic = ViewBindings.findChildViewById(rootView, id);
      if (viewLineStatic == null) {
        break missingId;
      }

      return new FragmentWallpaperBinding((ConstraintLayout) rootView, flLiveWallpaper,
          flStaticWallpaper, frameLayout, ivLiveWallpaper, ivStaticWallpaper, llTitle, serviceTv,
          tvLiveWallpaper, tvStaticWallpaper, viewLineLive, viewLineStatic);
    }
    // Resolves the recorded id into its full resource name, for example one ending in id/serviceTv
    // when serviceTv is missing, before the NullPointerException is thrown.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
