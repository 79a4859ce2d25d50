/*
 * Binds the sixteen child views of R.layout.activity_user_vip to typed fields, including views
 * from other libraries: a Banner, a media3 PlayerView, a RecyclerView and a Material
 * ShapeableImageView. inflate builds the tree from that layout and forwards its root to bind. bind
 * resolves each id in a fixed order, stops at the first that is missing, and only then calls the
 * private constructor. The binding stores references only; giving the RecyclerView an adapter or
 * the PlayerView a player is left to the code that uses it.
 */
package com.norrezo.magic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.media3.ui.PlayerView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norrezo.magic.R;
import com.google.android.material.imageview.ShapeableImageView;
import com.youth.banner.Banner;

public final class ActivityUserVipBinding implements ViewBinding {
  /**
   * Returned by getRoot; it is the inflated layout root, cast in bind.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout alipayLayout;

  @NonNull
  public final ImageView backIv;

  /**
   * Declared as a plain View, so bind accepts any view class under this id.
   */
  @NonNull
  public final View backgroundView;

  @NonNull
  public final Banner banner;

  @NonNull
  public final ConstraintLayout bottomLayout;

  @NonNull
  public final TextView confirmTv;

  @NonNull
  public final ShapeableImageView headIv;

  @NonNull
  public final LinearLayout nameLayout;

  @NonNull
  public final TextView nameTv;

  /**
   * Bound from R.id.player_view; the field name is the camel-case form of that id.
   */
  @NonNull
  public final PlayerView playerView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final ImageView tipIv;

  @NonNull
  public final ConstraintLayout topLayout;

  @NonNull
  public final ImageView turnIv;

  @NonNull
  public final TextView userServiceXieyiTv;

  @NonNull
  public final LinearLayout wxPayLayout;

  /**
   * Private, so a binding exists only once all sixteen lookups in bind have returned non-null
   * views.
   */
  private ActivityUserVipBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout alipayLayout, @NonNull ImageView backIv, @NonNull View backgroundView,
      @NonNull Banner banner, @NonNull ConstraintLayout bottomLayout, @NonNull TextView confirmTv,
      @NonNull ShapeableImageView headIv, @NonNull LinearLayout nameLayout,
      @NonNull TextView nameTv, @NonNull PlayerView playerView, @NonNull RecyclerView recyclerView,
      @NonNull ImageView tipIv, @NonNull ConstraintLayout topLayout, @NonNull ImageView turnIv,
      @NonNull TextView userServiceXieyiTv, @NonNull LinearLayout wxPayLayout) {
    this.rootView = rootView;
    this.alipayLayout = alipayLayout;
    this.backIv = backIv;
    this.backgroundView = backgroundView;
    this.banner = banner;
    this.bottomLayout = bottomLayout;
    this.confirmTv = confirmTv;
    this.headIv = headIv;
    this.nameLayout = nameLayout;
    this.nameTv = nameTv;
    this.playerView = playerView;
    this.recyclerView = recyclerView;
    this.tipIv = tipIv;
    this.topLayout = topLayout;
    this.turnIv = turnIv;
    this.userServiceXieyiTv = userServiceXieyiTv;
    this.wxPayLayout = wxPayLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUserVipBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, so the root has no parent layout params until
    // the caller places it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUserVipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches, so the returned view is always the layout root that bind expects;
    // a true attachToParent then requires a non-null parent, or addView throws.
    View root = inflater.inflate(R.layout.activity_user_vip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUserVipBinding bind(@NonNull View rootView) {
    // Holds the id being searched; it is assigned before each lookup so the throw below can name
    // the exact missing view.
    int id;
    // Every null result breaks out of this labeled block, skipping the constructor call and
    // falling through to the throw.
    missingId: {
      id = R.id.alipayLayout;
      // Each search covers the descendants of rootView only, so an id placed on the root would not
      // be found.
      LinearLayout alipayLayout = ViewBindings.findChildViewById(rootView, id);
      if (alipayLayout == null) {
        break missingId;
      }

      id = R.id.backIv;
      ImageView backIv = ViewBindings.findChildViewById(rootView, id);
      if (backIv == null) {
        break missingId;
      }

      id = R.id.backgroundView;
      View backgroundView = ViewBindings.findChildViewById(rootView, id);
      if (backgroundView == null) {
        break missingId;
      }

      id = R.id.banner;
      Banner banner = ViewBindings.findChildViewById(rootView, id);
      if (banner == null) {
        break missingId;
      }

      id = R.id.bottomLayout;
      ConstraintLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = R.id.confirmTv;
      TextView confirmTv = ViewBindings.findChildViewById(rootView, id);
      if (confirmTv == null) {
        break missingId;
      }

      id = R.id.headIv;
      ShapeableImageView headIv = ViewBindings.findChildViewById(rootView, id);
      if (headIv == null) {
        break missingId;
      }

      id = R.id.nameLayout;
      LinearLayout nameLayout = ViewBindings.findChildViewById(rootView, id);
      if (nameLayout == null) {
        break missingId;
      }

      id = R.id.nameTv;
      TextView nameTv = ViewBindings.findChildViewById(rootView, id);
      if (nameTv == null) {
        break missingId;
      }

      // Of the sixteen lookups, this one uses a snake_case id, R.id.player_view, while the field
      // is playerView; renaming the id in the layout requires changing this line.
      id = R.id.player_view;
      PlayerView playerView = ViewBindings.findChildViewById(rootView, id);
      if (playerView == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.tipIv;
      ImageView tipIv = ViewBindings.findChildViewById(rootView, id);
      if (tipIv == null) {
        break missingId;
      }

      id = R.id.topLayout;
      ConstraintLayout topLayout = ViewBindings.findChildViewById(rootView, id);
      if (topLayout == null) {
        break missingId;
      }

      id = R.id.turnIv;
      ImageView turnIv = ViewBindings.findChildViewById(rootView, id);
      if (turnIv == null) {
        break missingId;
      }

      id = R.id.userServiceXieyiTv;
      TextView userServiceXieyiTv = ViewBindings.findChildViewById(rootView, id);
      if (userServiceXieyiTv == null) {
        break missingId;
      }

      id = R.id.wxPayLayout;
      LinearLayout wxPayLayout = ViewBindings.findChildViewById(rootView, id);
      if (wxPayLayout == null) {
        break missingId;
      }

      // All sixteen views are non-null here; the cast requires the root to be a ConstraintLayout,
      // or ClassCastException is thrown.
      return new ActivityUserVipBinding((ConstraintLayout) rootView, alipayLayout, backIv,
          backgroundView, banner, bottomLayout, confirmTv, headIv, nameLayout, nameTv, playerView,
          recyclerView, tipIv, topLayout, turnIv, userServiceXieyiTv, wxPayLayout);
    }
    // Maps the last assigned id, which is the first missing one, to its resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown instead of returning null, so callers never hold a partly bound object.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
