/*
 * Holds the views of the item_answer_book_widget layout: a default background image, a
 * RelativeLayout container and the answer text. inflate builds the tree and forwards the root to
 * bind. bind looks up the three views by id and creates the binding only when all are present,
 * otherwise it throws naming the first missing one.
 */
package com.norrezo.magic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norrezo.magic.R;

/**
 * Preview of the answer-book widget "002".
 */
public final class ItemAnswerBookWidgetBinding implements ViewBinding {
  /**
   * Root FrameLayout returned by getRoot, filled by the cast in bind.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView ivBgDefault;

  @NonNull
  public final RelativeLayout rlItem;

  @NonNull
  public final TextView tvAnswer;

  /**
   * Private; bind passes in views it has already checked for null.
   */
  private ItemAnswerBookWidgetBinding(@NonNull FrameLayout rootView, @NonNull ImageView ivBgDefault, @NonNull RelativeLayout rlItem, @NonNull TextView tvAnswer) {
    this.rootView = rootView;
    this.ivBgDefault = ivBgDefault;
    this.rlItem = rlItem;
    this.tvAnswer = tvAnswer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAnswerBookWidgetBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns an unattached root, since no parent is given.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAnswerBookWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. Attaching is done below, so the root is added
    // exactly once.
    View root = inflater.inflate(R.layout.item_answer_book_widget, parent, false);
    // A true flag with a null parent makes addView throw NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAnswerBookWidgetBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its id before the lookup, so breaking out leaves id naming the first
    // missing view.
    missingId: {
      id = R.id.iv_bg_default;
      // The lookup searches rootView's descendants only, and a null result ends the block.
      ImageView ivBgDefault = ViewBindings.findChildViewById(rootView, id);
      if (ivBgDefault == null) {
        break missingId;
      }

      id = R.id.rl_item;
      RelativeLayout rlItem = ViewBindings.findChildViewById(rootView, id);
      if (rlItem == null) {
        break missingId;
      }

      id = R.id.tv_answer;
      TextView tvAnswer = ViewBindings.findChildViewById(rootView, id);
      if (tvAnswer == null) {
        break missingId;
      }

      // All three views were found; the cast throws ClassCastException if the root is not a
      // FrameLayout.
      return new ItemAnswerBookWidgetBinding((FrameLayout) rootView, ivBgDefault, rlItem, tvAnswer);
    }
    // Example: if iv_bg_default exists but rl_item does not, id stays R.id.rl_item, and the
    // message names it even though tv_answer was never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
