/*
 * Binds the list_item_faq_layout layout: a question text, an answer text, up and down arrow icons,
 * an inner ConstraintLayout and a support-chat button, under a ConstraintLayout root. inflate
 * builds the view tree and passes its root to bind. bind resolves the six children by ID in order
 * and throws on the first one missing. The resulting object exposes them as final fields for
 * callers to fill and toggle.
 */
package com.galtatia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.galtatia.R;
import com.galtatia.util.CustomTextView;

import androidx.viewbinding.ViewBindings;

public final class ListItemFaqLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton btnSupportChat;

  /**
   * A separate ConstraintLayout found by ID beneath the root, distinct from rootView itself.
   */
  @NonNull
  public final ConstraintLayout expandedQuestionLayout;

  /**
   * Both arrow icons are held as separate views; this class sets no visibility on either, so any
   * expanded or collapsed state is handled outside it.
   */
  @NonNull
  public final ImageView iconArrowDown;

  @NonNull
  public final ImageView iconArrowUp;

  @NonNull
  public final CustomTextView textFaqAns;

  @NonNull
  public final CustomTextView textFaqQues;

  private ListItemFaqLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton btnSupportChat,
      @NonNull ConstraintLayout expandedQuestionLayout, @NonNull ImageView iconArrowDown,
      @NonNull ImageView iconArrowUp, @NonNull CustomTextView textFaqAns,
      @NonNull CustomTextView textFaqQues) {
    this.rootView = rootView;
    this.btnSupportChat = btnSupportChat;
    this.expandedQuestionLayout = expandedQuestionLayout;
    this.iconArrowDown = iconArrowDown;
    this.iconArrowUp = iconArrowUp;
    this.textFaqAns = textFaqAns;
    this.textFaqQues = textFaqQues;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemFaqLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemFaqLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes inflate return the layout's own root for bind while still taking
    // layout params from parent; attaching is done afterwards, only when asked.
    View root = inflater.inflate(R.layout.list_item_faq_layout, parent, false);
    // A null parent with attachToParent true fails on addView with a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemFaqLayoutBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported by its ID.
    int id;
    // The six lookups run in the order written, so the first missing view in that order is
    // reported. For example, if btn_support_chat and text_faq_ans are both absent, only
    // btn_support_chat appears in the message.
    missingId: {
      id = R.id.btn_support_chat;
      // A view under btn_support_chat that is not a MaterialButton throws ClassCastException here
      // rather than the missing-view error.
      MaterialButton btnSupportChat = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (btnSupportChat == null) {
        break missingId;
      }

      id = R.id.expanded_question_layout;
      ConstraintLayout expandedQuestionLayout =
          (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (expandedQuestionLayout == null) {
        break missingId;
      }

      id = R.id.icon_arrow_down;
      ImageView iconArrowDown = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (iconArrowDown == null) {
        break missingId;
      }

      id = R.id.icon_arrow_up;
      ImageView iconArrowUp = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (iconArrowUp == null) {
        break missingId;
      }

      id = R.id.text_faq_ans;
      CustomTextView textFaqAns = (CustomTextView) ViewBindings.findChildViewById(rootView, id);
      if (textFaqAns == null) {
        break missingId;
      }

      id = R.id.text_faq_ques;
      CustomTextView textFaqQues = (CustomTextView) ViewBindings.findChildViewById(rootView, id);
      if (textFaqQues == null) {
        break missingId;
      }

      // Every lookup succeeded by this point; the root cast still requires a ConstraintLayout top
      // view.
      return new ListItemFaqLayoutBinding((ConstraintLayout) rootView, btnSupportChat,
          expandedQuestionLayout, iconArrowDown, iconArrowUp, textFaqAns, textFaqQues);
    }
    // id holds the ID whose lookup broke out of the block, so the message names exactly that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
