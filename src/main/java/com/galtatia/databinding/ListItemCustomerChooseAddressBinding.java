/*
 * Gives typed access to the views of an address-choice list item rooted in a FrameLayout: a radio
 * button, two icons, two text lines, two Guideline anchors and three container views. inflate
 * creates the view tree from list_item_customer_choose_address and passes it to bind, which looks
 * up each child beneath the root in a fixed order. It returns a binding only if every child is
 * present; otherwise it throws, naming the first missing view. The fields are final and set once,
 * so each binding belongs to exactly one inflated item.
 */
package com.galtatia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import com.galtatia.R;

import androidx.viewbinding.ViewBindings;

/**
 * A view binding class for the layout ListItemCustomerChooseAddress.
 *
 * <p>To get an instance of this class, call {@link #inflate(LayoutInflater)} or {@link #inflate(LayoutInflater, ViewGroup, boolean)}.
 * The root view of this binding is {@link #getRoot()}.
 */
@SuppressWarnings("all")
public final class ListItemCustomerChooseAddressBinding {
  /**
   * The root view of the inflated layout.
   */
  private final FrameLayout rootView;

  /**
   * Despite the name, this is typed as an AppCompatRadioButton, matching the cast in bind.
   */
  public final AppCompatRadioButton buttonCheckbox;

  public final ImageView deleteIcon;

  /**
   * Guideline is a View, so the lookup below finds it like any other child even though it draws
   * nothing.
   */
  public final Guideline guidelineEnd;

  public final Guideline guidelineStart;

  public final ImageView imageType;

  public final TextView textSubtitle;

  public final TextView textTitle;

  /**
   * viewBackground and viewForeground are both looked up as children of the FrameLayout root, so
   * the root itself is not reused for either field.
   */
  public final RelativeLayout viewBackground;

  /**
   * Held as a plain View, so any class carrying this ID satisfies bind.
   */
  public final View viewDown;

  public final ConstraintLayout viewForeground;

  /**
   * Called only from bind once all ten children are found, so no field holds null.
   */
  private ListItemCustomerChooseAddressBinding(@NonNull FrameLayout rootView,
      @NonNull AppCompatRadioButton buttonCheckbox,
      @NonNull ImageView deleteIcon, @NonNull Guideline guidelineEnd,
      @NonNull Guideline guidelineStart, @NonNull ImageView imageType,
      @NonNull TextView textSubtitle, @NonNull TextView textTitle,
      @NonNull RelativeLayout viewBackground, @NonNull View viewDown,
      @NonNull ConstraintLayout viewForeground) {
    this.rootView = rootView;
    this.buttonCheckbox = buttonCheckbox;
    this.deleteIcon = deleteIcon;
    this.guidelineEnd = guidelineEnd;
    this.guidelineStart = guidelineStart;
    this.imageType = imageType;
    this.textSubtitle = textSubtitle;
    this.textTitle = textTitle;
    this.viewBackground = viewBackground;
    this.viewDown = viewDown;
    this.viewForeground = viewForeground;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemCustomerChooseAddressBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root gets no container-specific layout params and is returned
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemCustomerChooseAddressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params during inflation, while attaching is handled separately by
    // addView.
    View root = inflater.inflate(R.layout.list_item_customer_choose_address, parent, false);
    // If attachToParent is true, parent must be non-null, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemCustomerChooseAddressBinding bind(@NonNull View rootView) {
    // Looks up every required child view; the first one missing is reported by its resource name.
    int id;
    // IDs are tried in alphabetical order of name; if image_type and view_down are both absent,
    // the block breaks with id set to R.id.image_type, so the message names image_type and
    // view_down is never checked.
    missingId: {
      id = R.id.button_checkbox;
      // A view with this ID but of another class throws ClassCastException rather than reaching
      // the missing-view path.
      AppCompatRadioButton buttonCheckbox = (AppCompatRadioButton) ViewBindings.findChildViewById(rootView, R.id.button_checkbox);
      if (buttonCheckbox == null) {
        break missingId;
      }

      id = R.id.delete_icon;
      ImageView deleteIcon = (ImageView) ViewBindings.findChildViewById(rootView, R.id.delete_icon);
      if (deleteIcon == null) {
        break missingId;
      }

      id = R.id.guideline_end;
      Guideline guidelineEnd = (Guideline) ViewBindings.findChildViewById(rootView, R.id.guideline_end);
      if (guidelineEnd == null) {
        break missingId;
      }

      id = R.id.guideline_start;
      Guideline guidelineStart = (Guideline) ViewBindings.findChildViewById(rootView, R.id.guideline_start);
      if (guidelineStart == null) {
        break missingId;
      }

      id = R.id.image_type;
      ImageView imageType = (ImageView) ViewBindings.findChildViewById(rootView, R.id.image_type);
      if (imageType == null) {
        break missingId;
      }

      id = R.id.text_subtitle;
      TextView textSubtitle = (TextView) ViewBindings.findChildViewById(rootView, R.id.text_subtitle);
      if (textSubtitle == null) {
        break missingId;
      }

      id = R.id.text_title;
      TextView textTitle = (TextView) ViewBindings.findChildViewById(rootView, R.id.text_title);
      if (textTitle == null) {
        break missingId;
      }

      id = R.id.view_background;
      RelativeLayout viewBackground = (RelativeLayout) ViewBindings.findChildViewById(rootView, R.id.view_background);
      if (viewBackground == null) {
        break missingId;
      }

      id = R.id.view_down;
      // Only absence can fail this step, because the result is not cast.
      View viewDown = ViewBindings.findChildViewById(rootView, R.id.view_down);
      if (viewDown == null) {
        break missingId;
      }

      id = R.id.view_foreground;
      ConstraintLayout viewForeground = (ConstraintLayout) ViewBindings.findChildViewById(rootView, R.id.view_foreground);
      if (viewForeground == null) {
        break missingId;
      }

      // The root must be a FrameLayout; any other root type throws ClassCastException after all
      // lookups have succeeded.
      return new ListItemCustomerChooseAddressBinding((FrameLayout) rootView,
          buttonCheckbox, deleteIcon, guidelineEnd, guidelineStart, imageType, textSubtitle,
          textTitle, viewBackground, viewDown, viewForeground);
    }
    // getResourceName maps the ID left in id back to its resource name for a readable message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
