/*
 * Gives typed access to the account-details layout: name and email fields, their error texts,
 * three plain Views and a toolbar. inflate creates activity_account_details detached and passes it
 * to bind. bind checks each required child in turn and builds the binding only when all exist;
 * otherwise it throws NullPointerException with the missing id's name. The root doubles as
 * coordinateLayout, and the toolBar child is wrapped in its own nested binding.
 */
package com.galtatia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.galtatia.R;

import androidx.viewbinding.ViewBindings;

public final class ActivityAccountDetailsBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * Same object as rootView; bind casts the root itself rather than looking this view up.
   */
  @NonNull
  public final CoordinatorLayout coordinateLayout;

  @NonNull
  public final EditText editEmail;

  @NonNull
  public final EditText editName;

  @NonNull
  public final TextView textErrorEmail;

  @NonNull
  public final TextView textErrorName;

  /**
   * Nested binding for the included toolbar layout; its inner views are reached through this
   * object.
   */
  @NonNull
  public final ToolbarWithButtonAndTextBinding toolBar;

  @NonNull
  public final View viewEmail;

  @NonNull
  public final View viewName;

  @NonNull
  public final View viewSeparator;

  private ActivityAccountDetailsBinding(@NonNull CoordinatorLayout rootView,
      @NonNull CoordinatorLayout coordinateLayout, @NonNull EditText editEmail,
      @NonNull EditText editName, @NonNull TextView textErrorEmail,
      @NonNull TextView textErrorName, @NonNull ToolbarWithButtonAndTextBinding toolBar,
      @NonNull View viewEmail, @NonNull View viewName, @NonNull View viewSeparator) {
    this.rootView = rootView;
    this.coordinateLayout = coordinateLayout;
    this.editEmail = editEmail;
    this.editName = editName;
    this.textErrorEmail = textErrorEmail;
    this.textErrorName = textErrorName;
    this.toolBar = toolBar;
    this.viewEmail = viewEmail;
    this.viewName = viewName;
    this.viewSeparator = viewSeparator;
  }

  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAccountDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the inflated root gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAccountDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_account_details, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAccountDetailsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Taken before any lookup, so a root that is not a CoordinatorLayout fails with
      // ClassCastException before id is ever assigned.
      CoordinatorLayout coordinateLayout = (CoordinatorLayout) rootView;

      id = R.id.edit_email;
      EditText editEmail = ViewBindings.findChildViewById(rootView, R.id.edit_email);
      if (editEmail == null) {
        break missingId;
      }

      id = R.id.edit_name;
      EditText editName = ViewBindings.findChildViewById(rootView, R.id.edit_name);
      if (editName == null) {
        break missingId;
      }

      id = R.id.text_error_email;
      TextView textErrorEmail = ViewBindings.findChildViewById(rootView, R.id.text_error_email);
      if (textErrorEmail == null) {
        break missingId;
      }

      id = R.id.text_error_name;
      TextView textErrorName = ViewBindings.findChildViewById(rootView, R.id.text_error_name);
      if (textErrorName == null) {
        break missingId;
      }

      id = R.id.toolBar;
      // Only the toolbar's root is checked here; the views inside it are resolved by
      // ToolbarWithButtonAndTextBinding.bind on the next step.
      View toolBar = ViewBindings.findChildViewById(rootView, R.id.toolBar);
      if (toolBar == null) {
        break missingId;
      }
      ToolbarWithButtonAndTextBinding toolBinding = ToolbarWithButtonAndTextBinding.bind(toolBar);

      id = R.id.view_email;
      View viewEmail = ViewBindings.findChildViewById(rootView, R.id.view_email);
      if (viewEmail == null) {
        break missingId;
      }

      id = R.id.view_name;
      View viewName = ViewBindings.findChildViewById(rootView, R.id.view_name);
      if (viewName == null) {
        break missingId;
      }

      id = R.id.view_separator;
      View viewSeparator = ViewBindings.findChildViewById(rootView, R.id.view_separator);
      if (viewSeparator == null) {
        break missingId;
      }

      // Reached only after all eight child lookups succeed.
      return new ActivityAccountDetailsBinding((CoordinatorLayout) rootView, coordinateLayout,
          editEmail, editName, textErrorEmail, textErrorName, toolBinding, viewEmail, viewName,
          viewSeparator);
    }
    // id holds whichever lookup failed first, for example view_name when every child checked
    // before it was found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
