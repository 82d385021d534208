/*
 * Wraps the tool-tip layout's root and its three children in one object, so callers reach them as
 * typed fields instead of doing their own lookups. Instances come only from bind, which is called
 * directly on an already inflated view or through the inflate overloads. The overloads inflate the
 * layout and then delegate to bind. bind checks every required child before constructing, so a
 * returned binding never holds a null field.
 */
package com.galtatia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galtatia.R;
import com.galtatia.util.CustomTextView;

public final class LayoutBillDetailsToolTipBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView closeToolTip;

  @NonNull
  public final LinearLayout linearToolTipList;

  @NonNull
  public final CustomTextView textToolTipTitle;

  private LayoutBillDetailsToolTipBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView closeToolTip, @NonNull LinearLayout linearToolTipList,
      @NonNull CustomTextView textToolTipTitle) {
    this.rootView = rootView;
    this.closeToolTip = closeToolTip;
    this.linearToolTipList = linearToolTipList;
    this.textToolTipTitle = textToolTipTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutBillDetailsToolTipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutBillDetailsToolTipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach set to false, so the parent only supplies layout params.
    // Attaching happens below, so that bind receives the inflated root and not the parent.
    View root = inflater.inflate(R.layout.layout_bill_details_tool_tip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutBillDetailsToolTipBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.close_tool_tip;
      ImageView closeToolTip = ViewBindings.findChildViewById(rootView, id);
      if (closeToolTip == null) {
        break missingId;
      }

      id = R.id.linear_tool_tip_list;
      LinearLayout linearToolTipList = ViewBindings.findChildViewById(rootView, id);
      if (linearToolTipList == null) {
        break missingId;
      }

      id = R.id.text_tool_tip_title;
      CustomTextView textToolTipTitle = ViewBindings.findChildViewById(rootView, id);
      if (textToolTipTitle == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ConstraintLayout; any other root type fails
      // here with a ClassCastException.
      return new LayoutBillDetailsToolTipBinding((ConstraintLayout) rootView, closeToolTip,
          linearToolTipList, textToolTipTitle);
    }
    // Reached only through a break, so id still holds the child that was not found. For example,
    // if close_tool_tip is found but linear_tool_tip_list is not, the message names
    // linear_tool_tip_list.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
