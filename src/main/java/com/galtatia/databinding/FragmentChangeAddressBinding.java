/*
 * Binds the change-address screen. Whether it comes from an inflate call or an existing root, the
 * tree goes through bind, which looks up six required children by id and wraps the toolbar include
 * in its own binding. The first absent child stops the lookups and causes an exception naming its
 * id; otherwise every field refers into the tree that getRoot returns.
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
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.galtatia.R;

public final class FragmentChangeAddressBinding {
  private final RelativeLayout rootView;

  public final Button buttonDone;

  /**
   * Typed as a plain View, so any view class is accepted for this id, and the lookup fails only
   * when no view carries the id.
   */
  public final View handle;

  public final TabLayout tabs;

  public final TextView textDeliveryNotAllowed;

  public final ToolbarWithTwoButtonsBinding toolBar;

  public final ViewPager viewpager;

  private FragmentChangeAddressBinding(@NonNull RelativeLayout rootView,
      @NonNull Button buttonDone, @NonNull View handle, @NonNull TabLayout tabs,
      @NonNull TextView textDeliveryNotAllowed, @NonNull ToolbarWithTwoButtonsBinding toolBar,
      @NonNull ViewPager viewpager) {
    this.rootView = rootView;
    this.buttonDone = buttonDone;
    this.handle = handle;
    this.tabs = tabs;
    this.textDeliveryNotAllowed = textDeliveryNotAllowed;
    this.toolBar = toolBar;
    this.viewpager = viewpager;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentChangeAddressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentChangeAddressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout parameters here. Attaching is left to the check below, which
    // needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_change_address, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentChangeAddressBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so the failure message can name the missing view.
    int id;
    // Lookups run in field order. For example, if tabs is absent, the first two lookups succeed,
    // id stays R.id.tabs, and the exception below names it.
    missingId: {
      id = R.id.button_done;
      Button buttonDone = ViewBindings.findChildViewById(rootView, id);
      if (buttonDone == null) {
        break missingId;
      }

      id = R.id.handle;
      View handle = ViewBindings.findChildViewById(rootView, id);
      if (handle == null) {
        break missingId;
      }

      id = R.id.tabs;
      TabLayout tabs = ViewBindings.findChildViewById(rootView, id);
      if (tabs == null) {
        break missingId;
      }

      id = R.id.text_delivery_not_allowed;
      TextView textDeliveryNotAllowed = ViewBindings.findChildViewById(rootView, id);
      if (textDeliveryNotAllowed == null) {
        break missingId;
      }

      id = R.id.toolBar;
      View toolBar = ViewBindings.findChildViewById(rootView, id);
      if (toolBar == null) {
        break missingId;
      }
      // The toolbar include is wrapped in its two-button binding, so its inner views are reached
      // through toolBar rather than from this class.
      ToolbarWithTwoButtonsBinding binding_toolBar = ToolbarWithTwoButtonsBinding.bind(toolBar);

      id = R.id.viewpager;
      ViewPager viewpager = ViewBindings.findChildViewById(rootView, id);
      if (viewpager == null) {
        break missingId;
      }

      // The root is cast only after all six lookups succeed. A root that is not a RelativeLayout
      // throws a ClassCastException instead of the missing-view exception.
      return new FragmentChangeAddressBinding((RelativeLayout) rootView, buttonDone, handle, tabs,
          textDeliveryNotAllowed, binding_toolBar, viewpager);
    }
    // Reached only through a break, with id still set to the lookup that returned null; its
    // resource name becomes part of the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
