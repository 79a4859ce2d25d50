/*
 * Holds typed references to the views of the activity_phone_call layout, so callers reach each
 * view without their own id lookups. inflate builds the view tree and passes its root to bind, or
 * a caller can call bind directly on a root that is already inflated. bind looks up every required
 * child by id in a fixed order and builds an instance only when all of them are found. The first
 * missing view ends the lookup with a NullPointerException that names it. The fields are final and
 * set only in the private constructor, so an instance keeps the same views for its whole life.
 */
package com.norrezo.magic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.media3.ui.PlayerView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norrezo.magic.R;

public final class ActivityPhoneCallBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind casts the root it receives to ConstraintLayout, so a root of another
   * type fails with ClassCastException, and that happens only after every child lookup has
   * succeeded.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout callerHeaderContainer;

  @NonNull
  public final CheckBox cbHold;

  @NonNull
  public final CheckBox cbMute;

  @NonNull
  public final CheckBox cbSpeaker;

  @NonNull
  public final ImageView coverImageView;

  /**
   * Group is the ConstraintLayout helper that applies visibility changes to the views it
   * references, so toggling this group shows or hides several views together.
   */
  @NonNull
  public final Group groupCallerHideKeyboard;

  @NonNull
  public final Group groupCallerShowKeyboard;

  @NonNull
  public final ImageView ivHandUp;

  @NonNull
  public final FrameLayout layoutVideoContainer;

  /**
   * Holds a nested binding, not a plain view: bind wraps the child with id ll_call_in in
   * ViewPhoneOperationBinding, so that layout's views are reached through this field.
   */
  @NonNull
  public final ViewPhoneOperationBinding llCallIn;

  @NonNull
  public final PlayerView playerView;

  @NonNull
  public final RecyclerView rvCallerKeyboard;

  @NonNull
  public final TextView tvCallNumber;

  /**
   * Typed as ImageView even though its name starts with tv, so code using it must treat it as an
   * image and not as text.
   */
  @NonNull
  public final ImageView tvHideKeyboard;

  @NonNull
  public final TextView tvKeyInputContent;

  @NonNull
  public final TextView tvShowCallerKeyboard;

  @NonNull
  public final TextView tvSimCard;

  /**
   * Private, so instances come only from bind, which has already checked that every argument is
   * non-null.
   */
  private ActivityPhoneCallBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout callerHeaderContainer, @NonNull CheckBox cbHold,
      @NonNull CheckBox cbMute, @NonNull CheckBox cbSpeaker, @NonNull ImageView coverImageView,
      @NonNull Group groupCallerHideKeyboard, @NonNull Group groupCallerShowKeyboard,
      @NonNull ImageView ivHandUp, @NonNull FrameLayout layoutVideoContainer,
      @NonNull ViewPhoneOperationBinding llCallIn, @NonNull PlayerView playerView,
      @NonNull RecyclerView rvCallerKeyboard, @NonNull TextView tvCallNumber,
      @NonNull ImageView tvHideKeyboard, @NonNull TextView tvKeyInputContent,
      @NonNull TextView tvShowCallerKeyboard, @NonNull TextView tvSimCard) {
    this.rootView = rootView;
    this.callerHeaderContainer = callerHeaderContainer;
    this.cbHold = cbHold;
    this.cbMute = cbMute;
    this.cbSpeaker = cbSpeaker;
    this.coverImageView = coverImageView;
    this.groupCallerHideKeyboard = groupCallerHideKeyboard;
    this.groupCallerShowKeyboard = groupCallerShowKeyboard;
    this.ivHandUp = ivHandUp;
    this.layoutVideoContainer = layoutVideoContainer;
    this.llCallIn = llCallIn;
    this.playerView = playerView;
    this.rvCallerKeyboard = rvCallerKeyboard;
    this.tvCallNumber = tvCallNumber;
    this.tvHideKeyboard = tvHideKeyboard;
    this.tvKeyInputContent = tvKeyInputContent;
    this.tvShowCallerKeyboard = tvShowCallerKeyboard;
    this.tvSimCard = tvSimCard;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPhoneCallBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the layout_ attributes on the root are not turned into LayoutParams
    // until the view is added to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPhoneCallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here: the parent, when given, still supplies LayoutParams for
    // the root, and the explicit addView below does the attaching.
    View root = inflater.inflate(R.layout.activity_phone_call, parent, false);
    // A true attachToParent needs a non-null parent despite @Nullable, because addView on null
    // throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPhoneCallBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be named.
    int id;
    // Each failed lookup breaks out of this block to the throw below, so reaching the return means
    // every view was found.
    missingId: {
      id = R.id.caller_header_container;
      ConstraintLayout callerHeaderContainer = ViewBindings.findChildViewById(rootView, id);
      if (callerHeaderContainer == null) {
        break missingId;
      }

      id = R.id.cb_hold;
      CheckBox cbHold = ViewBindings.findChildViewById(rootView, id);
      if (cbHold == null) {
        break missingId;
      }

      id = R.id.cb_mute;
      CheckBox cbMute = ViewBindings.findChildViewById(rootView, id);
      if (cbMute == null) {
        break missingId;
      }

      id = R.id.cb_speaker;
      CheckBox cbSpeaker = ViewBindings.findChildViewById(rootView, id);
      if (cbSpeaker == null) {
        break missingId;
      }

      id = R.id.coverImageView;
      ImageView coverImageView = ViewBindings.findChildViewById(rootView, id);
      if (coverImageView == null) {
        break missingId;
      }

      id = R.id.group_caller_hide_keyboard;
      Group groupCallerHideKeyboard = ViewBindings.findChildViewById(rootView, id);
      if (groupCallerHideKeyboard == null) {
        break missingId;
      }

      id = R.id.group_caller_show_keyboard;
      Group groupCallerShowKeyboard = ViewBindings.findChildViewById(rootView, id);
      if (groupCallerShowKeyboard == null) {
        break missingId;
      }

      id = R.id.iv_hand_up;
      ImageView ivHandUp = ViewBindings.findChildViewById(rootView, id);
      if (ivHandUp == null) {
        break missingId;
      }

      id = R.id.layout_video_container;
      FrameLayout layoutVideoContainer = ViewBindings.findChildViewById(rootView, id);
      if (layoutVideoContainer == null) {
        break missingId;
      }

      id = R.id.ll_call_in;
      View llCallIn = ViewBindings.findChildViewById(rootView, id);
      if (llCallIn == null) {
        break missingId;
      }
      // Any exception raised inside ViewPhoneOperationBinding.bind is not caught here and leaves
      // this method as it is.
      ViewPhoneOperationBinding binding_llCallIn = ViewPhoneOperationBinding.bind(llCallIn);

      id = R.id.playerView;
      PlayerView playerView = ViewBindings.findChildViewById(rootView, id);
      if (playerView == null) {
        break missingId;
      }

      id = R.id.rv_caller_keyboard;
      RecyclerView rvCallerKeyboard = ViewBindings.findChildViewById(rootView, id);
      if (rvCallerKeyboard == null) {
        break missingId;
      }

      id = R.id.tv_call_number;
      TextView tvCallNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvCallNumber == null) {
        break missingId;
      }

      id = R.id.tv_hide_keyboard;
      ImageView tvHideKeyboard = ViewBindings.findChildViewById(rootView, id);
      if (tvHideKeyboard == null) {
        break missingId;
      }

      id = R.id.tv_key_input_content;
      TextView tvKeyInputContent = ViewBindings.findChildViewById(rootView, id);
      if (tvKeyInputContent == null) {
        break missingId;
      }

      id = R.id.tv_show_caller_keyboard;
      TextView tvShowCallerKeyboard = ViewBindings.findChildViewById(rootView, id);
      if (tvShowCallerKeyboard == null) {
        break missingId;
      }

      id = R.id.tv_sim_card;
      TextView tvSimCard = ViewBindings.findChildViewById(rootView, id);
      if (tvSimCard == null) {
        break missingId;
      }

      // The arguments must follow the constructor's parameter order exactly. Several share a type
      // (three CheckBoxes, three ImageViews, five TextViews), so swapping two of them would still
      // compile but would point the fields at the wrong views.
      return new ActivityPhoneCallBinding((ConstraintLayout) rootView, callerHeaderContainer,
          cbHold, cbMute, cbSpeaker, coverImageView, groupCallerHideKeyboard,
          groupCallerShowKeyboard, ivHandUp, layoutVideoContainer, binding_llCallIn, playerView,
          rvCallerKeyboard, tvCallNumber, tvHideKeyboard, tvKeyInputContent, tvShowCallerKeyboard,
          tvSimCard);
    }
    // id still holds the failed lookup, so the message gives its full resource name, e.g.
    // "com.norrezo.magic:id/cb_mute".
    String missingId = rootView.getResources().getResourceName(id);
    // Only the first missing view in lookup order is reported: if cb_mute and tv_sim_card were
    // both absent, the message would name cb_mute alone.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
