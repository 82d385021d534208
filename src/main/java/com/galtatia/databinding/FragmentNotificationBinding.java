/*
 * Gives typed access to the notification screen's views. Either inflate overload builds the tree
 * from the notification layout and hands its root to bind. bind looks up each required child by ID
 * in a fixed order, wraps the toolbar view in its own binding, and then builds the holder. A
 * missing child ends in a NullPointerException naming its ID, so a returned binding has every
 * field set.
 */
package com.galtatia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galtatia.R;
import com.galtatia.util.CustomTextView;

public final class FragmentNotificationBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RecyclerView listNotifications;

  @NonNull
  public final LinearLayout rlNonotification;

  @NonNull
  public final CustomTextView subtext;

  /**
   * Holds a binding for the toolbar view rather than the view itself, and the toolbar's children
   * are reached through it.
   */
  @NonNull
  public final ToolbarWithBackButtonBinding toolBar;

  @NonNull
  public final CustomTextView txt1;

  private FragmentNotificationBinding(@NonNull RelativeLayout rootView,
      @NonNull RecyclerView listNotifications, @NonNull LinearLayout rlNonotification,
      @NonNull CustomTextView subtext, @NonNull ToolbarWithBackButtonBinding toolBar,
      @NonNull CustomTextView txt1) {
    this.rootView = rootView;
    this.listNotifications = listNotifications;
    this.rlNonotification = rlNonotification;
    this.subtext = subtext;
    this.toolBar = toolBar;
    this.txt1 = txt1;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNotificationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNotificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attachToRoot false lets the inflater take layout parameters from it,
    // while the flag below decides whether the root is attached.
    View root = inflater.inflate(R.layout.fragment_notification, parent, false);
    // The parent must be non-null when attachToParent is true, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNotificationBinding bind(@NonNull View rootView) {
    // Any missing view leaves the block with its ID kept for the error message.
    int id;
    missingId: {
      id = R.id.list_notifications;
      RecyclerView listNotifications = ViewBindings.findChildViewById(rootView, id);
      if (listNotifications == null) {
        break missingId;
      }

      id = R.id.rl_nonotification;
      LinearLayout rlNonotification = ViewBindings.findChildViewById(rootView, id);
      if (rlNonotification == null) {
        break missingId;
      }

      id = R.id.subtext;
      CustomTextView subtext = ViewBindings.findChildViewById(rootView, id);
      if (subtext == null) {
        break missingId;
      }

      id = R.id.toolBar;
      View toolBar = ViewBindings.findChildViewById(rootView, id);
      if (toolBar == null) {
        break missingId;
      }
      // This runs only once the toolbar view is found, and any exception from this bind passes
      // straight out instead of through the missing-ID message.
      ToolbarWithBackButtonBinding binding_toolBar = ToolbarWithBackButtonBinding.bind(toolBar);

      id = R.id.txt1;
      CustomTextView txt1 = ViewBindings.findChildViewById(rootView, id);
      if (txt1 == null) {
        break missingId;
      }

      // The cast needs the layout's root to be a RelativeLayout, and any other root type fails
      // with ClassCastException.
      return new FragmentNotificationBinding((RelativeLayout) rootView, listNotifications,
          rlNonotification, subtext, binding_toolBar, txt1);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
