/*
 * Binds the search-box layout, whose root is a RelativeLayout holding seven required children: two
 * clear controls, the search EditText, a back ImageView, a sublocality LinearLayout and two
 * TextViews. inflate builds R.layout.search_box_layout and passes the tree to bind. bind looks up
 * each child in a fixed order and constructs the binding only when every lookup succeeds. Callers
 * read the fields directly and show getRoot.
 */
package com.galtatia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.galtatia.R;

import androidx.viewbinding.ViewBindings;

public final class SearchBoxLayoutBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * buttonClear is a LinearLayout group, while buttonClear1 is a separate Button with its own id;
   * they are distinct views.
   */
  @NonNull
  public final LinearLayout buttonClear;

  @NonNull
  public final Button buttonClear1;

  @NonNull
  public final EditText editSearch;

  @NonNull
  public final ImageView imgBack;

  @NonNull
  public final LinearLayout layoutSublocality;

  @NonNull
  public final TextView textViewRemaining;

  @NonNull
  public final TextView txtsublocality;

  /**
   * Only bind calls this constructor, after each argument has been checked for null.
   */
  private SearchBoxLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout buttonClear, @NonNull Button buttonClear1,
      @NonNull EditText editSearch, @NonNull ImageView imgBack,
      @NonNull LinearLayout layoutSublocality, @NonNull TextView textViewRemaining,
      @NonNull TextView txtsublocality) {
    this.rootView = rootView;
    this.buttonClear = buttonClear;
    this.buttonClear1 = buttonClear1;
    this.editSearch = editSearch;
    this.imgBack = imgBack;
    this.layoutSublocality = layoutSublocality;
    this.textViewRemaining = textViewRemaining;
    this.txtsublocality = txtsublocality;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchBoxLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchBoxLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so the inflater returns the layout root itself. attachToParent then adds it
    // to parent manually, which requires a non-null parent.
    View root = inflater.inflate(R.layout.search_box_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchBoxLayoutBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one is reported by its resource name.
    int id;
    missingId: {
      // Resource ids use underscores, such as button_clear, while the fields use camelCase, such
      // as buttonClear; the id, not the field name, decides what is found.
      id = R.id.button_clear;
      LinearLayout buttonClear = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.button_clear);
      if (buttonClear == null) {
        break missingId;
      }

      id = R.id.button_clear1;
      Button buttonClear1 = (Button) ViewBindings.findChildViewById(rootView, R.id.button_clear1);
      if (buttonClear1 == null) {
        break missingId;
      }

      id = R.id.edit_search;
      EditText editSearch = (EditText) ViewBindings.findChildViewById(rootView, R.id.edit_search);
      if (editSearch == null) {
        break missingId;
      }

      id = R.id.imgBack;
      ImageView imgBack = (ImageView) ViewBindings.findChildViewById(rootView, R.id.imgBack);
      if (imgBack == null) {
        break missingId;
      }

      id = R.id.layout_sublocality;
      LinearLayout layoutSublocality = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.layout_sublocality);
      if (layoutSublocality == null) {
        break missingId;
      }

      id = R.id.text_view_remaining;
      // A view that exists under this id but is not a TextView throws ClassCastException here
      // instead of reaching the error path.
      TextView textViewRemaining = (TextView) ViewBindings.findChildViewById(rootView, R.id.text_view_remaining);
      if (textViewRemaining == null) {
        break missingId;
      }

      id = R.id.txtsublocality;
      TextView txtsublocality = (TextView) ViewBindings.findChildViewById(rootView, R.id.txtsublocality);
      if (txtsublocality == null) {
        break missingId;
      }

      // Casting the root requires the layout's top view to be a RelativeLayout.
      return new SearchBoxLayoutBinding((RelativeLayout) rootView, buttonClear, buttonClear1,
          editSearch, imgBack, layoutSublocality, textViewRemaining, txtsublocality);
    }
    // id holds the first id whose lookup returned null. For example, if both edit_search and
    // txtsublocality are missing, the message names edit_search, because it is checked earlier.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
