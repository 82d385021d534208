/*
 * Binds a small layout whose ConstraintLayout root hosts a single FragmentContainerView for the
 * chat bubble. inflate creates the tree unattached, optionally adds it to the parent, then bind
 * looks the child up by id and throws a NullPointerException with the id's name if it is absent.
 */
package com.galtatia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;

import com.galtatia.R;

import androidx.viewbinding.ViewBindings;

public final class LayoutChatBubbleBinding {
  private final ConstraintLayout rootView;

  /**
   * A container for a fragment; the binding only locates it and does not add or manage any
   * fragment.
   */
  public final FragmentContainerView chatBubble;

  private LayoutChatBubbleBinding(ConstraintLayout rootView,
      FragmentContainerView chatBubble) {
    this.rootView = rootView;
    this.chatBubble = chatBubble;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static LayoutChatBubbleBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static LayoutChatBubbleBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Not attached during inflate so that bind receives the layout's own root.
    View root = inflater.inflate(R.layout.layout_chat_bubble, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static LayoutChatBubbleBinding bind(View rootView) {
    // id holds the last looked-up view id, reported if that view is missing.
    int id;
    missingId: {
      id = R.id.chat_bubble;
      FragmentContainerView chatBubble = (FragmentContainerView) ViewBindings.findChildViewById(rootView, id);
      if (chatBubble == null) {
        break missingId;
      }

      return new LayoutChatBubbleBinding((ConstraintLayout) rootView, chatBubble);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
