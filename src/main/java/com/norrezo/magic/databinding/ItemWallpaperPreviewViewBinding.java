/*
 * Binds the wallpaper preview item layout to typed references for its twenty-four required child
 * views, so callers do not need their own findViewById calls. Construction runs in one direction:
 * inflate inflates the layout resource, attaches it to a parent if asked, and passes the root to
 * bind. bind finds every child by ID and only then calls the private constructor, so an instance
 * either holds all references or is never created. Every reference is final and set once, so a
 * binding always reflects the single view tree it was built from.
 */
package com.norrezo.magic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextClock;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.media3.ui.PlayerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norrezo.magic.R;
import com.wang.avi.AVLoadingIndicatorView;

public final class ItemWallpaperPreviewViewBinding implements ViewBinding {
  /**
   * Root of the inflated tree, returned by getRoot; it is private so callers reach it only through
   * the ViewBinding contract.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AVLoadingIndicatorView aviLoading;

  @NonNull
  public final LinearLayout bottomButtonLayout;

  @NonNull
  public final ConstraintLayout buttonLayout;

  @NonNull
  public final ConstraintLayout clDetail;

  /**
   * TextClock widgets format and refresh their own text from the system clock; the binding only
   * holds the reference.
   */
  @NonNull
  public final TextClock dateText;

  @NonNull
  public final ImageView imgView;

  @NonNull
  public final ImageView ivBgPreview;

  @NonNull
  public final ImageView ivCollection;

  @NonNull
  public final ImageView ivSave;

  @NonNull
  public final ImageView ivSmallVip;

  @NonNull
  public final TextView kefuTv;

  @NonNull
  public final LinearLayout llCollection;

  @NonNull
  public final ConstraintLayout llSave;

  @NonNull
  public final LinearLayout llSetWallpaper;

  /**
   * Media3 PlayerView found in the layout; this class never attaches a player to it.
   */
  @NonNull
  public final PlayerView playerView;

  @NonNull
  public final TextView shareTv;

  @NonNull
  public final ConstraintLayout timeDate;

  @NonNull
  public final TextClock timeText;

  @NonNull
  public final TextView tvCollection;

  @NonNull
  public final TextView tvLunar;

  @NonNull
  public final TextView tvSave;

  @NonNull
  public final TextView tvSet;

  /**
   * Declared as a LinearLayout, so only container and View methods are available on it, not
   * TextView ones.
   */
  @NonNull
  public final LinearLayout tvSetCallRing;

  @NonNull
  public final ImageView vipIv;

  /**
   * Private so that bind, after all lookups succeed, is the only way to get an instance. The
   * argument order must match the call in bind: many parameters share a type, so a swap would
   * still compile and bind the wrong view.
   */
  private ItemWallpaperPreviewViewBinding(@NonNull FrameLayout rootView,
      @NonNull AVLoadingIndicatorView aviLoading, @NonNull LinearLayout bottomButtonLayout,
      @NonNull ConstraintLayout buttonLayout, @NonNull ConstraintLayout clDetail,
      @NonNull TextClock dateText, @NonNull ImageView imgView, @NonNull ImageView ivBgPreview,
      @NonNull ImageView ivCollection, @NonNull ImageView ivSave, @NonNull ImageView ivSmallVip,
      @NonNull TextView kefuTv, @NonNull LinearLayout llCollection, @NonNull ConstraintLayout llSave,
      @NonNull LinearLayout llSetWallpaper, @NonNull PlayerView playerView, @NonNull TextView shareTv,
      @NonNull ConstraintLayout timeDate, @NonNull TextClock timeText, @NonNull TextView tvCollection,
      @NonNull TextView tvLunar, @NonNull TextView tvSave, @NonNull TextView tvSet,
      @NonNull LinearLayout tvSetCallRing, @NonNull ImageView vipIv) {
    this.rootView = rootView;
    this.aviLoading = aviLoading;
    this.bottomButtonLayout = bottomButtonLayout;
    this.buttonLayout = buttonLayout;
    this.clDetail = clDetail;
    this.dateText = dateText;
    this.imgView = imgView;
    this.ivBgPreview = ivBgPreview;
    this.ivCollection = ivCollection;
    this.ivSave = ivSave;
    this.ivSmallVip = ivSmallVip;
    this.kefuTv = kefuTv;
    this.llCollection = llCollection;
    this.llSave = llSave;
    this.llSetWallpaper = llSetWallpaper;
    this.playerView = playerView;
    this.shareTv = shareTv;
    this.timeDate = timeDate;
    this.timeText = timeText;
    this.tvCollection = tvCollection;
    this.tvLunar = tvLunar;
    this.tvSave = tvSave;
    this.tvSet = tvSet;
    this.tvSetCallRing = tvSetCallRing;
    this.vipIv = vipIv;
  }

  /**
   * Returns the FrameLayout given to bind; inflating again creates a new binding and leaves this
   * one unchanged.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the inflater gets a null root, so the layout parameters declared on the XML
   * root are not applied until the view is added to a container that supplies its own.
   */
  @NonNull
  public static ItemWallpaperPreviewViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemWallpaperPreviewViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false so the returned view is the layout root, not the parent;
    // attaching is done by hand below. Passing the parent still lets the inflater build layout
    // parameters that suit it.
    View root = inflater.inflate(R.layout.item_wallpaper_preview_view, parent, false);
    // attachToParent true requires a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemWallpaperPreviewViewBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported.
    int id;
    // Labeled block: a failed lookup breaks out with id still holding that view's ID and skips the
    // return, so control reaching the code after the block always means a view was missing.
    missingId: {
      id = R.id.aviLoading;
      // ViewBindings.findChildViewById searches the views below rootView, so rootView itself does
      // not count as a match for this ID.
      AVLoadingIndicatorView aviLoading = ViewBindings.findChildViewById(rootView, id);
      if (aviLoading == null) {
        break missingId;
      }

      id = R.id.bottomButtonLayout;
      LinearLayout bottomButtonLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomButtonLayout == null) {
        break missingId;
      }

      id = R.id.buttonLayout;
      ConstraintLayout buttonLayout = ViewBindings.findChildViewById(rootView, id);
      if (buttonLayout == null) {
        break missingId;
      }

      id = R.id.cl_detail;
      ConstraintLayout clDetail = ViewBindings.findChildViewById(rootView, id);
      if (clDetail == null) {
        break missingId;
      }

      id = R.id.dateText;
      TextClock dateText = ViewBindings.findChildViewById(rootView, id);
      if (dateText == null) {
        break missingId;
      }

      id = R.id.img_view;
      ImageView imgView = ViewBindings.findChildViewById(rootView, id);
      if (imgView == null) {
        break missingId;
      }

      // The lookup order decides which ID is reported. If both iv_bg_preview and tv_set are
      // absent, the search stops here, and tv_set is never checked.
      id = R.id.iv_bg_preview;
      ImageView ivBgPreview = ViewBindings.findChildViewById(rootView, id);
      if (ivBgPreview == null) {
        break missingId;
      }

      id = R.id.iv_collection;
      ImageView ivCollection = ViewBindings.findChildViewById(rootView, id);
      if (ivCollection == null) {
        break missingId;
      }

      id = R.id.iv_save;
      ImageView ivSave = ViewBindings.findChildViewById(rootView, id);
      if (ivSave == null) {
        break missingId;
      }

      id = R.id.iv_small_vip;
      ImageView ivSmallVip = ViewBindings.findChildViewById(rootView, id);
      if (ivSmallVip == null) {
        break missingId;
      }

      id = R.id.kefuTv;
      TextView kefuTv = ViewBindings.findChildViewById(rootView, id);
      if (kefuTv == null) {
        break missingId;
      }

      id = R.id.ll_collection;
      LinearLayout llCollection = ViewBindings.findChildViewById(rootView, id);
      if (llCollection == null) {
        break missingId;
      }

      id = R.id.ll_save;
      ConstraintLayout llSave = ViewBindings.findChildViewById(rootView, id);
      if (llSave == null) {
        break missingId;
      }

      id = R.id.ll_set_wallpaper;
      LinearLayout llSetWallpaper = ViewBindings.findChildViewById(rootView, id);
      if (llSetWallpaper == null) {
        break missingId;
      }

      id = R.id.player_view;
      PlayerView playerView = ViewBindings.findChildViewById(rootView, id);
      if (playerView == null) {
        break missingId;
      }

      id = R.id.shareTv;
      TextView shareTv = ViewBindings.findChildViewById(rootView, id);
      if (shareTv == null) {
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

      id = R.id.tv_collection;
      TextView tvCollection = ViewBindings.findChildViewById(rootView, id);
      if (tvCollection == null) {
        break missingId;
      }

      id = R.id.tv_lunar;
      TextView tvLunar = ViewBindings.findChildViewById(rootView, id);
      if (tvLunar == null) {
        break missingId;
      }

      id = R.id.tv_save;
      TextView tvSave = ViewBindings.findChildViewById(rootView, id);
      if (tvSave == null) {
        break missingId;
      }

      id = R.id.tv_set;
      TextView tvSet = ViewBindings.findChildViewById(rootView, id);
      if (tvSet == null) {
        break missingId;
      }

      id = R.id.tvSetCallRing;
      LinearLayout tvSetCallRing = ViewBindings.findChildViewById(rootView, id);
      if (tvSetCallRing == null) {
        break missingId;
      }

      id = R.id.vipIv;
      ImageView vipIv = ViewBindings.findChildViewById(rootView, id);
      if (vipIv == null) {
        break missingId;
      }

      // The cast assumes the layout root is a FrameLayout; any other root type fails here with
      // ClassCastException even when every child was found.
      return new ItemWallpaperPreviewViewBinding((FrameLayout) rootView, aviLoading,
          bottomButtonLayout, buttonLayout, clDetail, dateText, imgView, ivBgPreview, ivCollection,
          ivSave, ivSmallVip, kefuTv, llCollection, llSave, llSetWallpaper, playerView, shareTv,
          timeDate, timeText, tvCollection, tvLunar, tvSave, tvSet, tvSetCallRing, vipIv);
    }
    // getResourceName turns the int ID into its full name of the form package:id/entry, for
    // example ending in id/player_view when that view is absent. It throws
    // Resources.NotFoundException if these resources do not know the ID.
    String missingId = rootView.getResources().getResourceName(id);
    // A layout missing any required child gets a NullPointerException with the resource name,
    // never a partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
