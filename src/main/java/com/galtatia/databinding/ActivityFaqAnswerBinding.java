/*
 * Binds the FAQ answer layout to ten typed fields plus the root. inflate loads the layout and
 * optionally attaches it. bind then looks up the child views by id, reuses the root itself as
 * container, and wraps the toolbar include in its own binding. Lookups stop at the first missing
 * view and a NullPointerException names its id, so a returned instance never holds a null field.
 */
package com.galtatia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.button.MaterialButton;
import com.galtatia.R;

import androidx.viewbinding.ViewBindings;

/**
 * rootView and container are two fields referring to the same CoordinatorLayout object.
 */
public final class ActivityFaqAnswerBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final LinearLayout btnEmail;

  @NonNull
  public final MaterialButton btnWhatsappGreenChat;

  /**
   * Same object as rootView, exposed as a public field alongside getRoot.
   */
  @NonNull
  public final CoordinatorLayout container;

  @NonNull
  public final MaterialButton emailButton;

  @NonNull
  public final LinearLayout linearUiButtonElements;

  @NonNull
  public final LinearLayout linearUiButtons;

  @NonNull
  public final LinearLayout linearUiLinkElements;

  @NonNull
  public final TextView textAns;

  @NonNull
  public final TextView textQues;

  @NonNull
  public final ToolbarWithBackButtonBinding toolBar;

  private ActivityFaqAnswerBinding(@NonNull CoordinatorLayout rootView,
      @NonNull LinearLayout btnEmail, @NonNull MaterialButton btnWhatsappGreenChat,
      @NonNull CoordinatorLayout container, @NonNull MaterialButton emailButton,
      @NonNull LinearLayout linearUiButtonElements, @NonNull LinearLayout linearUiButtons,
      @NonNull LinearLayout linearUiLinkElements, @NonNull TextView textAns,
      @NonNull TextView textQues, @NonNull ToolbarWithBackButtonBinding toolBar) {
    this.rootView = rootView;
    this.btnEmail = btnEmail;
    this.btnWhatsappGreenChat = btnWhatsappGreenChat;
    this.container = container;
    this.emailButton = emailButton;
    this.linearUiButtonElements = linearUiButtonElements;
    this.linearUiButtons = linearUiButtons;
    this.linearUiLinkElements = linearUiLinkElements;
    this.textAns = textAns;
    this.textQues = textQues;
    this.toolBar = toolBar;
  }

  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFaqAnswerBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the root's own layout attributes are dropped by the inflater and the
    // caller must add the view to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFaqAnswerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done separately from inflation so that bind always receives the layout root
    // rather than the parent.
    View root = inflater.inflate(R.layout.activity_faq_answer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFaqAnswerBinding bind(@NonNull View rootView) {
    // Each lookup breaks out of the block with the id of the first missing view.
    int id;
    missingId: {
      // The cast requires the view carrying btn_email to be a LinearLayout or a subclass; any
      // other class throws ClassCastException.
      id = R.id.btn_email;
      LinearLayout btnEmail = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (btnEmail == null) {
        break missingId;
      }

      id = R.id.btn_whatsapp_green_chat;
      MaterialButton btnWhatsappGreenChat = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (btnWhatsappGreenChat == null) {
        break missingId;
      }

      // The container field is the root itself, so it is taken by casting rootView rather than by
      // searching descendants. Because this cast runs between lookups, a wrong root type fails
      // here even when later views are missing.
      CoordinatorLayout container = (CoordinatorLayout) rootView;

      id = R.id.email_button;
      MaterialButton emailButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (emailButton == null) {
        break missingId;
      }

      id = R.id.linear_ui_button_elements;
      LinearLayout linearUiButtonElements = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (linearUiButtonElements == null) {
        break missingId;
      }

      id = R.id.linear_ui_buttons;
      LinearLayout linearUiButtons = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (linearUiButtons == null) {
        break missingId;
      }

      id = R.id.linear_ui_link_elements;
      LinearLayout linearUiLinkElements = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (linearUiLinkElements == null) {
        break missingId;
      }

      id = R.id.text_ans;
      TextView textAns = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textAns == null) {
        break missingId;
      }

      id = R.id.text_ques;
      TextView textQues = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textQues == null) {
        break missingId;
      }

      // Found as a plain View and wrapped by ToolbarWithBackButtonBinding.bind only after the null
      // check.
      id = R.id.toolBar;
      View toolBar = ViewBindings.findChildViewById(rootView, id);
      if (toolBar == null) {
        break missingId;
      }
      ToolbarWithBackButtonBinding binding_toolBar = ToolbarWithBackButtonBinding.bind(toolBar);

      // This second cast of rootView yields the same object already held in container.
      return new ActivityFaqAnswerBinding((CoordinatorLayout) rootView, btnEmail,
          btnWhatsappGreenChat, container, emailButton, linearUiButtonElements, linearUiButtons,
          linearUiLinkElements, textAns, textQues, binding_toolBar);
    }
    // If text_ans and text_ques were both missing, only text_ans would appear in the message,
    // since its lookup runs first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
