/*
 * Binds the dismiss-chat-bubble layout, an icon plus a drag-to-dismiss label in a
 * ConstraintLayout, to typed fields. Both inflate overloads build the tree from
 * R.layout.layout_dismiss_chat_bubble_view and hand it to bind, which requires both children and
 * otherwise throws.
 */
package com.galtatia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galtatia.R;
import com.galtatia.util.CustomTextView;

public final class LayoutDismissChatBubbleViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView activeChatDismissIcon;

  @NonNull
  public final CustomTextView textDragToDismiss;

  private LayoutDismissChatBubbleViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView activeChatDismissIcon, @NonNull CustomTextView textDragToDismiss) {
    this.rootView = rootView;
    this.activeChatDismissIcon = activeChatDismissIcon;
    this.textDragToDismiss = textDragToDismiss;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the same ConstraintLayout that bind received and stored.
    return rootView;
  }

  @NonNull
  public static LayoutDismissChatBubbleViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutDismissChatBubbleViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches directly; the parent only shapes layout params, and addView
    // attaches afterward when asked. addView throws NullPointerException if parent is null.
    View root = inflater.inflate(R.layout.layout_dismiss_chat_bubble_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutDismissChatBubbleViewBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one leaves the block with its id.
    int id;
    missingId: {
      // The icon is looked up first, so if both children are absent the exception names
      // active_chat_dismiss_icon.
      id = R.id.active_chat_dismiss_icon;
      ImageView activeChatDismissIcon = ViewBindings.findChildViewById(rootView, id);
      if (activeChatDismissIcon == null) {
        break missingId;
      }

      id = R.id.text_drag_to_dismiss;
      CustomTextView textDragToDismiss = ViewBindings.findChildViewById(rootView, id);
      if (textDragToDismiss == null) {
        break missingId;
      }

      // Throws ClassCastException when the given root is not a ConstraintLayout, even if both
      // children were found.
      return new LayoutDismissChatBubbleViewBinding((ConstraintLayout) rootView,
          activeChatDismissIcon, textDragToDismiss);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
