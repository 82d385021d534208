/*
 * Gives typed, final references to five required views of R.layout.toolbar_fragment_home, whose
 * root is an androidx.appcompat Toolbar. inflate builds the layout detached, optionally adds it to
 * parent, and hands the root to bind. bind finds the two ImageViews, two LinearLayouts and one
 * CustomTextView by id in sequence, then builds the binding or throws NullPointerException naming
 * the first id absent.
 */
package com.galtatia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import com.galtatia.R;
import com.galtatia.util.CustomTextView;

import androidx.viewbinding.ViewBindings;

public final class ToolbarFragmentHomeBinding {
  @NonNull
  private final Toolbar rootView;

  @NonNull
  public final ImageView buttonBackIcon;

  @NonNull
  public final LinearLayout buttonMenu;

  @NonNull
  public final ImageView imageIcon;

  @NonNull
  public final LinearLayout textEdit;

  @NonNull
  public final CustomTextView textTitle;

  private ToolbarFragmentHomeBinding(@NonNull Toolbar rootView,
      @NonNull ImageView buttonBackIcon, @NonNull LinearLayout buttonMenu,
      @NonNull ImageView imageIcon, @NonNull LinearLayout textEdit,
      @NonNull CustomTextView textTitle) {
    this.rootView = rootView;
    this.buttonBackIcon = buttonBackIcon;
    this.buttonMenu = buttonMenu;
    this.imageIcon = imageIcon;
    this.textEdit = textEdit;
    this.textTitle = textTitle;
  }

  @NonNull
  public Toolbar getRoot() {
    return rootView;
  }

  @NonNull
  public static ToolbarFragmentHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ToolbarFragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so inflate returns the Toolbar itself and parent only lends layout
    // parameters; a true attachToParent requires a non-null parent.
    View root = inflater.inflate(R.layout.toolbar_fragment_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ToolbarFragmentHomeBinding bind(@NonNull View rootView) {
    // Leaving the block early keeps the id of the first missing view for the error.
    int id;
    missingId: {
      id = R.id.button_back_icon;
      // Each lookup here casts to its expected widget type; a view with the right id but the wrong
      // type throws ClassCastException, which the missing-view message does not report.
      ImageView buttonBackIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (buttonBackIcon == null) {
        break missingId;
      }

      id = R.id.button_menu;
      LinearLayout buttonMenu = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (buttonMenu == null) {
        break missingId;
      }

      id = R.id.image_icon;
      ImageView imageIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageIcon == null) {
        break missingId;
      }

      id = R.id.text_edit;
      LinearLayout textEdit = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (textEdit == null) {
        break missingId;
      }

      id = R.id.text_title;
      CustomTextView textTitle = (CustomTextView) ViewBindings.findChildViewById(rootView, id);
      if (textTitle == null) {
        break missingId;
      }

      return new ToolbarFragmentHomeBinding((Toolbar) rootView, buttonBackIcon, buttonMenu,
          imageIcon, textEdit, textTitle);
    }
    // Example: with button_menu absent, the block is left at its check, id holds R.id.button_menu,
    // image_icon onward is never searched, and the message carries that id's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
