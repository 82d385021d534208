/*
 * Binds the list_item_cutomise_group layout: a LinearLayout for customisation entries plus a title
 * and a description text, under a ConstraintLayout root. inflate creates the views and always
 * routes through bind. bind looks up the three children by ID, stops at the first one missing and
 * throws with its name. On success it stores the views in final fields read by callers.
 */
package com.galtatia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.galtatia.R;
import com.galtatia.util.CustomTextView;

import androidx.viewbinding.ViewBindings;

public final class ListItemCutomiseGroupBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Holds only the container; this class adds no children to it, so any entry rows must be added
   * by the code that uses the binding.
   */
  @NonNull
  public final LinearLayout customisationFields;

  @NonNull
  public final CustomTextView groupDescription;

  @NonNull
  public final CustomTextView groupTitle;

  private ListItemCutomiseGroupBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout customisationFields, @NonNull CustomTextView groupDescription,
      @NonNull CustomTextView groupTitle) {
    this.rootView = rootView;
    this.customisationFields = customisationFields;
    this.groupDescription = groupDescription;
    this.groupTitle = groupTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemCutomiseGroupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemCutomiseGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params during inflation; with attachToParent true it is
    // added by hand and must be non-null.
    View root = inflater.inflate(R.layout.list_item_cutomise_group, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemCutomiseGroupBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported by its ID.
    int id;
    // The three IDs are resolved in the order written, so the error names the earliest missing
    // one, customisation_fields before group_description before group_title.
    missingId: {
      id = R.id.customisation_fields;
      LinearLayout customisationFields = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (customisationFields == null) {
        break missingId;
      }

      id = R.id.group_description;
      CustomTextView groupDescription = (CustomTextView) ViewBindings.findChildViewById(rootView, id);
      if (groupDescription == null) {
        break missingId;
      }

      id = R.id.group_title;
      CustomTextView groupTitle = (CustomTextView) ViewBindings.findChildViewById(rootView, id);
      if (groupTitle == null) {
        break missingId;
      }

      // Reaching this line means all three lookups returned non-null views; the root cast still
      // requires a ConstraintLayout top view.
      return new ListItemCutomiseGroupBinding((ConstraintLayout) rootView, customisationFields,
          groupDescription, groupTitle);
    }
    // The message carries the full resource name of the ID held in id, which is the one whose
    // lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
