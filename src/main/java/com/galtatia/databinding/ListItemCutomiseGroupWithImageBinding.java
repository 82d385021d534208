/*
 * Binds the list_item_cutomise_group_with_image layout to the same three fields as the plain group
 * binding: a LinearLayout of customisation entries plus title and description texts under a
 * ConstraintLayout root. inflate creates the views and hands the root to bind. bind resolves the
 * children by ID and throws on the first absent one. Because the fields and IDs match the plain
 * group binding, code filling one can be mirrored on the other; only the inflated layout resource
 * differs.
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

public final class ListItemCutomiseGroupWithImageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * No image view is bound among the fields; this container and the two texts are the only
   * children exposed.
   */
  @NonNull
  public final LinearLayout customisationFields;

  @NonNull
  public final CustomTextView groupDescription;

  @NonNull
  public final CustomTextView groupTitle;

  private ListItemCutomiseGroupWithImageBinding(@NonNull ConstraintLayout rootView,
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
  public static ListItemCutomiseGroupWithImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemCutomiseGroupWithImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching keeps the returned view as the layout root that bind expects;
    // attachToParent true then adds it, which needs a non-null parent.
    View root = inflater.inflate(R.layout.list_item_cutomise_group_with_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemCutomiseGroupWithImageBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported by its ID.
    int id;
    // Lookups stop at the first null result, so a layout missing both group_description and
    // group_title reports group_description.
    missingId: {
      id = R.id.customisation_fields;
      // The cast trusts the layout to declare customisation_fields as a LinearLayout; another type
      // throws ClassCastException instead of the missing-view error.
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

      // The root is cast to ConstraintLayout, so the layout's top view must be one.
      return new ListItemCutomiseGroupWithImageBinding((ConstraintLayout) rootView,
          customisationFields, groupDescription, groupTitle);
    }
    // id holds the failed lookup's ID, and getResourceName turns it into the name shown in the
    // exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
