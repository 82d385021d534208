/*
 * Inflates or binds the activity_promotion_subscribe layout. It exposes a save button, three
 * SwitchCompat toggles with their text labels, a message text and a nested toolbar binding. bind
 * finds each child by id in a fixed order and throws on the first one that is absent. The
 * coordinateLayout field is never looked up: bind fills it with the root itself, so it and getRoot
 * return the same object.
 */
package com.galtatia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.galtatia.R;

import androidx.viewbinding.ViewBindings;

public final class ActivityPromotionSubscribeBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final Button buttonSave;

  /**
   * Same object as rootView, cast from the view passed to bind.
   */
  @NonNull
  public final CoordinatorLayout coordinateLayout;

  @NonNull
  public final SwitchCompat switchMail;

  @NonNull
  public final SwitchCompat switchPush;

  @NonNull
  public final SwitchCompat switchSms;

  @NonNull
  public final TextView textMail;

  @NonNull
  public final TextView textMessage;

  @NonNull
  public final TextView textPush;

  @NonNull
  public final TextView textSms;

  /**
   * Nested binding built from the toolBar view, not the view itself.
   */
  @NonNull
  public final ToolbarWithBackButtonBinding toolBar;

  /**
   * Argument order must follow the call at the end of bind. The three switches and four text views
   * share types, so swapping them would still compile.
   */
  private ActivityPromotionSubscribeBinding(@NonNull CoordinatorLayout rootView,
      @NonNull Button buttonSave, @NonNull CoordinatorLayout coordinateLayout,
      @NonNull SwitchCompat switchMail, @NonNull SwitchCompat switchPush,
      @NonNull SwitchCompat switchSms, @NonNull TextView textMail, @NonNull TextView textMessage,
      @NonNull TextView textPush, @NonNull TextView textSms,
      @NonNull ToolbarWithBackButtonBinding toolBar) {
    this.rootView = rootView;
    this.buttonSave = buttonSave;
    this.coordinateLayout = coordinateLayout;
    this.switchMail = switchMail;
    this.switchPush = switchPush;
    this.switchSms = switchSms;
    this.textMail = textMail;
    this.textMessage = textMessage;
    this.textPush = textPush;
    this.textSms = textSms;
    this.toolBar = toolBar;
  }

  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPromotionSubscribeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPromotionSubscribeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, inflate returns the layout's own root, not the parent, so bind gets
    // the view it casts; a given parent still sets layout params.
    View root = inflater.inflate(R.layout.activity_promotion_subscribe, parent, false);
    // A true flag needs a non-null parent, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root is cast twice, once for coordinateLayout and once for the constructor. The first cast
   * runs right after button_save is found and throws ClassCastException if the root is not a
   * CoordinatorLayout.
   */
  @NonNull
  public static ActivityPromotionSubscribeBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.button_save;
      Button buttonSave = (Button) ViewBindings.findChildViewById(rootView, id);
      if (buttonSave == null) {
        break missingId;
      }

      // No lookup and no change to id here, so the next break reports the id searched for after
      // this line, starting with switch_mail.
      CoordinatorLayout coordinateLayout = (CoordinatorLayout) rootView;

      id = R.id.switch_mail;
      SwitchCompat switchMail = (SwitchCompat) ViewBindings.findChildViewById(rootView, id);
      if (switchMail == null) {
        break missingId;
      }

      id = R.id.switch_push;
      SwitchCompat switchPush = (SwitchCompat) ViewBindings.findChildViewById(rootView, id);
      if (switchPush == null) {
        break missingId;
      }

      id = R.id.switch_sms;
      SwitchCompat switchSms = (SwitchCompat) ViewBindings.findChildViewById(rootView, id);
      if (switchSms == null) {
        break missingId;
      }

      id = R.id.text_mail;
      TextView textMail = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textMail == null) {
        break missingId;
      }

      id = R.id.text_message;
      TextView textMessage = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textMessage == null) {
        break missingId;
      }

      id = R.id.text_push;
      TextView textPush = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textPush == null) {
        break missingId;
      }

      id = R.id.text_sms;
      TextView textSms = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textSms == null) {
        break missingId;
      }

      id = R.id.toolBar;
      View toolBar = ViewBindings.findChildViewById(rootView, id);
      if (toolBar == null) {
        break missingId;
      }
      // toolBar is checked last, so this nested binding is built only after every other child was
      // found.
      ToolbarWithBackButtonBinding binding_toolBar = ToolbarWithBackButtonBinding.bind(toolBar);

      return new ActivityPromotionSubscribeBinding((CoordinatorLayout) rootView, buttonSave,
          coordinateLayout, switchMail, switchPush, switchSms, textMail, textMessage, textPush,
          textSms, binding_toolBar);
    }
    // For example, with switch_push absent, button_save and switch_mail were found, id holds
    // R.id.switch_push, and the message ends with its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
