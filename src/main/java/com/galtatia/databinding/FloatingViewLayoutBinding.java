/*
 * Binds the floating_view_layout layout, whose root is a RelativeLayout, to an icon view, a nested
 * binding for an included dismiss view and a plain view. inflate inflates the layout and then
 * calls bind. bind finds each child in order, wraps the dismiss view in its own binding, and
 * throws naming the first missing id.
 */
package com.galtatia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.galtatia.R;

import androidx.viewbinding.ViewBindings;

public final class FloatingViewLayoutBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView activeChatIcon;

  /**
   * Not a view but a binding over the included layout, so callers reach the dismiss view's
   * children through this object.
   */
  @NonNull
  public final LayoutDismissChatBubbleViewBinding dismissIcon;

  @NonNull
  public final View intersectionView;

  private FloatingViewLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView activeChatIcon, @NonNull LayoutDismissChatBubbleViewBinding dismissIcon,
      @NonNull View intersectionView) {
    this.rootView = rootView;
    this.activeChatIcon = activeChatIcon;
    this.dismissIcon = dismissIcon;
    this.intersectionView = intersectionView;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FloatingViewLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FloatingViewLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.floating_view_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FloatingViewLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.active_chat_icon;
      ImageView activeChatIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (activeChatIcon == null) {
        break missingId;
      }

      id = R.id.dismiss_icon;
      View dismissIcon = ViewBindings.findChildViewById(rootView, id);
      if (dismissIcon == null) {
        break missingId;
      }
      // The found view is wrapped by the included layout's own binding, and this happens before
      // intersection_view is looked up.
      LayoutDismissChatBubbleViewBinding binding_dismissIcon = LayoutDismissChatBubbleViewBinding.bind(dismissIcon);

      id = R.id.intersection_view;
      // Kept as a plain View with no cast, so any view type declared under this id is accepted.
      View intersectionView = ViewBindings.findChildViewById(rootView, id);
      if (intersectionView == null) {
        break missingId;
      }

      return new FloatingViewLayoutBinding((RelativeLayout) rootView, activeChatIcon,
          binding_dismissIcon, intersectionView);
    }
    // id still holds the id of the failed lookup. For example, if dismiss_icon is absent, the
    // message names it and intersection_view is never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
