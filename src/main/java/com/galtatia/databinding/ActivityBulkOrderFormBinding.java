/*
 * Gives typed, non-null references to the views of the activity_bulk_order_form layout: a submit
 * button, seven TextInputEditText views, seven TextInputLayout views and a toolbar. inflate builds
 * the tree and passes its root to bind. bind looks up every required child by ID in a fixed order,
 * wraps the toolbar in a ToolbarWithBackButtonBinding, and builds the instance through the private
 * constructor. A missing child makes bind throw, so a returned object never holds a null field.
 */
package com.galtatia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.galtatia.R;

import androidx.viewbinding.ViewBindings;

public final class ActivityBulkOrderFormBinding {
  /**
   * Holds the view that bind received, cast to RelativeLayout, and it is exposed only through
   * getRoot.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button buttonSubmit;

  /**
   * Each of the seven TextInputEditText fields has a same-named TextInputLayout field below, but
   * bind looks each one up separately from the root by its own ID, so the pairing exists by name
   * only.
   */
  @NonNull
  public final TextInputEditText editCompany;

  @NonNull
  public final TextInputEditText editCount;

  @NonNull
  public final TextInputEditText editDate;

  @NonNull
  public final TextInputEditText editEmail;

  @NonNull
  public final TextInputEditText editMobile;

  @NonNull
  public final TextInputEditText editName;

  @NonNull
  public final TextInputEditText editVenue;

  @NonNull
  public final TextInputLayout layoutEditCompany;

  @NonNull
  public final TextInputLayout layoutEditCount;

  @NonNull
  public final TextInputLayout layoutEditDate;

  @NonNull
  public final TextInputLayout layoutEditEmail;

  @NonNull
  public final TextInputLayout layoutEditMobile;

  @NonNull
  public final TextInputLayout layoutEditName;

  @NonNull
  public final TextInputLayout layoutEditVenue;

  /**
   * A nested binding for the included toolbar layout, giving access to that layout's children
   * through one object.
   */
  @NonNull
  public final ToolbarWithBackButtonBinding toolBar;

  /**
   * Only bind calls this, and only after every lookup has succeeded, so each argument is already
   * non-null.
   */
  private ActivityBulkOrderFormBinding(@NonNull RelativeLayout rootView,
      @NonNull Button buttonSubmit, @NonNull TextInputEditText editCompany,
      @NonNull TextInputEditText editCount, @NonNull TextInputEditText editDate,
      @NonNull TextInputEditText editEmail, @NonNull TextInputEditText editMobile,
      @NonNull TextInputEditText editName, @NonNull TextInputEditText editVenue,
      @NonNull TextInputLayout layoutEditCompany, @NonNull TextInputLayout layoutEditCount,
      @NonNull TextInputLayout layoutEditDate, @NonNull TextInputLayout layoutEditEmail,
      @NonNull TextInputLayout layoutEditMobile, @NonNull TextInputLayout layoutEditName,
      @NonNull TextInputLayout layoutEditVenue, @NonNull ToolbarWithBackButtonBinding toolBar) {
    this.rootView = rootView;
    this.buttonSubmit = buttonSubmit;
    this.editCompany = editCompany;
    this.editCount = editCount;
    this.editDate = editDate;
    this.editEmail = editEmail;
    this.editMobile = editMobile;
    this.editName = editName;
    this.editVenue = editVenue;
    this.layoutEditCompany = layoutEditCompany;
    this.layoutEditCount = layoutEditCount;
    this.layoutEditDate = layoutEditDate;
    this.layoutEditEmail = layoutEditEmail;
    this.layoutEditMobile = layoutEditMobile;
    this.layoutEditName = layoutEditName;
    this.layoutEditVenue = layoutEditVenue;
    this.toolBar = toolBar;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBulkOrderFormBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no container layout params and is attached
    // nowhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBulkOrderFormBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The fully qualified R here is the same class as the imported one. Attach is forced to false
    // so the inflater returns the layout root itself, while still using parent, when one is given,
    // for layout params.
    View root = inflater.inflate(com.galtatia.R.layout.activity_bulk_order_form, parent, false);
    // When attachToParent is true, parent must be non-null because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBulkOrderFormBinding bind(@NonNull View rootView) {
    // Updated before every lookup so that, after a break, it names the view that was not found.
    int id;
    // Any failed lookup breaks out of this labeled block, and falling past the block means an ID
    // was missing.
    missingId: {
      id = R.id.button_submit;
      Button buttonSubmit = (Button) ViewBindings.findChildViewById(rootView, id);
      if (buttonSubmit == null) {
        break missingId;
      }

      // The seven edit fields are checked before the seven layouts, so if both edit_email and
      // layout_edit_date are missing, the error names edit_email.
      id = com.galtatia.R.id.edit_company;
      TextInputEditText editCompany = (TextInputEditText) ViewBindings.findChildViewById(rootView, id);
      if (editCompany == null) {
        break missingId;
      }

      id = com.galtatia.R.id.edit_count;
      TextInputEditText editCount = (TextInputEditText) ViewBindings.findChildViewById(rootView, id);
      if (editCount == null) {
        break missingId;
      }

      id = com.galtatia.R.id.edit_date;
      TextInputEditText editDate = (TextInputEditText) ViewBindings.findChildViewById(rootView, id);
      if (editDate == null) {
        break missingId;
      }

      id = com.galtatia.R.id.edit_email;
      TextInputEditText editEmail = (TextInputEditText) ViewBindings.findChildViewById(rootView, id);
      if (editEmail == null) {
        break missingId;
      }

      id = com.galtatia.R.id.edit_mobile;
      TextInputEditText editMobile = (TextInputEditText) ViewBindings.findChildViewById(rootView, id);
      if (editMobile == null) {
        break missingId;
      }

      id = com.galtatia.R.id.edit_name;
      TextInputEditText editName = (TextInputEditText) ViewBindings.findChildViewById(rootView, id);
      if (editName == null) {
        break missingId;
      }

      id = com.galtatia.R.id.edit_venue;
      TextInputEditText editVenue = (TextInputEditText) ViewBindings.findChildViewById(rootView, id);
      if (editVenue == null) {
        break missingId;
      }

      id = com.galtatia.R.id.layout_edit_company;
      TextInputLayout layoutEditCompany = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
      if (layoutEditCompany == null) {
        break missingId;
      }

      id = com.galtatia.R.id.layout_edit_count;
      TextInputLayout layoutEditCount = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
      if (layoutEditCount == null) {
        break missingId;
      }

      id = com.galtatia.R.id.layout_edit_date;
      TextInputLayout layoutEditDate = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
      if (layoutEditDate == null) {
        break missingId;
      }

      id = com.galtatia.R.id.layout_edit_email;
      TextInputLayout layoutEditEmail = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
      if (layoutEditEmail == null) {
        break missingId;
      }

      id = com.galtatia.R.id.layout_edit_mobile;
      TextInputLayout layoutEditMobile = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
      if (layoutEditMobile == null) {
        break missingId;
      }

      id = com.galtatia.R.id.layout_edit_name;
      TextInputLayout layoutEditName = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
      if (layoutEditName == null) {
        break missingId;
      }

      id = com.galtatia.R.id.layout_edit_venue;
      TextInputLayout layoutEditVenue = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
      if (layoutEditVenue == null) {
        break missingId;
      }

      // Found as a plain View because it is the root of an included layout, then handed to the
      // nested binding's own bind.
      id = com.galtatia.R.id.toolBar;
      View toolBar = ViewBindings.findChildViewById(rootView, id);
      if (toolBar == null) {
        break missingId;
      }
      ToolbarWithBackButtonBinding binding_toolBar = ToolbarWithBackButtonBinding.bind(toolBar);

      // Requires the root to be a RelativeLayout, and any other type throws ClassCastException
      // here.
      return new ActivityBulkOrderFormBinding((RelativeLayout) rootView, buttonSubmit, editCompany,
          editCount, editDate, editEmail, editMobile, editName, editVenue, layoutEditCompany,
          layoutEditCount, layoutEditDate, layoutEditEmail, layoutEditMobile, layoutEditName,
          layoutEditVenue, binding_toolBar);
    }
    // getResourceName turns the int ID into its package:type/entry form, so the message names the
    // missing view instead of a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
