/*
 * Binds the address screen layout to typed fields: a done button, a separator, tabs with a
 * ViewPager, a delivery notice text, a checkbox and a two-button toolbar. inflate creates
 * activity_address detached and passes its root to bind. bind looks up each child by id in a fixed
 * order and stops at the first one absent, throwing NullPointerException with that resource name.
 * The root must be a RelativeLayout for the final cast to succeed.
 */
package com.galtatia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.checkbox.MaterialCheckBox;
import com.google.android.material.tabs.TabLayout;
import com.galtatia.R;

import androidx.viewbinding.ViewBindings;

public final class ActivityAddressBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button buttonDone;

  @NonNull
  public final View separator;

  @NonNull
  public final TabLayout tabs;

  @NonNull
  public final TextView textDeliveryNotAllowed;

  /**
   * Wraps the included toolbar layout; its inner views are reached through this nested binding.
   */
  @NonNull
  public final ToolbarWithTwoButtonsBinding toolBar;

  @NonNull
  public final ViewPager viewpager;

  @NonNull
  public final MaterialCheckBox zeroContactCheckbox;

  private ActivityAddressBinding(@NonNull RelativeLayout rootView, @NonNull Button buttonDone,
      @NonNull View separator, @NonNull TabLayout tabs, @NonNull TextView textDeliveryNotAllowed,
      @NonNull ToolbarWithTwoButtonsBinding toolBar, @NonNull ViewPager viewpager,
      @NonNull MaterialCheckBox zeroContactCheckbox) {
    this.rootView = rootView;
    this.buttonDone = buttonDone;
    this.separator = separator;
    this.tabs = tabs;
    this.textDeliveryNotAllowed = textDeliveryNotAllowed;
    this.toolBar = toolBar;
    this.viewpager = viewpager;
    this.zeroContactCheckbox = zeroContactCheckbox;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAddressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAddressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated unattached so bind gets this layout's root; attaching afterwards by hand
    // keeps the return value the same either way.
    View root = inflater.inflate(R.layout.activity_address, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAddressBinding bind(@NonNull View rootView) {
    // Set before each lookup so that, after a break, it names the child that was missing.
    int id;
    missingId: {
      id = R.id.button_done;
      Button buttonDone = ViewBindings.findChildViewById(rootView, R.id.button_done);
      if (buttonDone == null) {
        break missingId;
      }

      id = R.id.separator;
      View separator = ViewBindings.findChildViewById(rootView, R.id.separator);
      if (separator == null) {
        break missingId;
      }

      id = R.id.tabs;
      TabLayout tabs = ViewBindings.findChildViewById(rootView, R.id.tabs);
      if (tabs == null) {
        break missingId;
      }

      id = R.id.text_delivery_not_allowed;
      TextView textDeliveryNotAllowed = ViewBindings.findChildViewById(rootView, R.id.text_delivery_not_allowed);
      if (textDeliveryNotAllowed == null) {
        break missingId;
      }

      id = R.id.toolBar;
      // Found as a plain View and then handed to ToolbarWithTwoButtonsBinding.bind, which resolves
      // the toolbar's own children.
      View toolBar = ViewBindings.findChildViewById(rootView, R.id.toolBar);
      if (toolBar == null) {
        break missingId;
      }
      ToolbarWithTwoButtonsBinding toolBinding = ToolbarWithTwoButtonsBinding.bind(toolBar);

      id = R.id.viewpager;
      ViewPager viewpager = ViewBindings.findChildViewById(rootView, R.id.viewpager);
      if (viewpager == null) {
        break missingId;
      }

      id = R.id.zero_contact_checkbox;
      MaterialCheckBox zeroContactCheckbox = ViewBindings.findChildViewById(rootView, R.id.zero_contact_checkbox);
      if (zeroContactCheckbox == null) {
        break missingId;
      }

      // The RelativeLayout cast happens only here, after all seven lookups; a root of another type
      // fails with ClassCastException rather than the missing-view message.
      return new ActivityAddressBinding((RelativeLayout) rootView, buttonDone, separator, tabs,
          textDeliveryNotAllowed, toolBinding, viewpager, zeroContactCheckbox);
    }
    // For example, if tabs exists but text_delivery_not_allowed does not, id is
    // R.id.text_delivery_not_allowed and the message carries its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
