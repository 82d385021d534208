/*
 * Gives typed, non-null references to the two FragmentContainerView children of the activity_cart
 * layout: inflate builds the tree, and bind finds both by ID and throws if either is absent.
 */
package com.galtatia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;

import com.galtatia.R;

import androidx.viewbinding.ViewBindings;

public final class ActivityCartBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FragmentContainerView chatBubble;

  @NonNull
  public final FragmentContainerView fragmentContainerView;

  private ActivityCartBinding(@NonNull ConstraintLayout rootView,
      @NonNull FragmentContainerView chatBubble,
      @NonNull FragmentContainerView fragmentContainerView) {
    this.rootView = rootView;
    this.chatBubble = chatBubble;
    this.fragmentContainerView = fragmentContainerView;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCartBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is forced off so the inflater returns the layout root rather than parent, and
    // attaching is then done by hand, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_cart, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCartBinding bind(@NonNull View rootView) {
    int id;
    // chat_bubble is checked first, so if both IDs are missing the error names chat_bubble, and id
    // holds the ID of the failed lookup whenever this block is left by break.
    missingId: {
      id = R.id.chat_bubble;
      FragmentContainerView chatBubble = (FragmentContainerView) ViewBindings.findChildViewById(rootView, id);
      if (chatBubble == null) {
        break missingId;
      }

      id = R.id.fragment_container_view;
      FragmentContainerView fragmentContainerView = (FragmentContainerView) ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainerView == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout, otherwise it throws
      // ClassCastException.
      return new ActivityCartBinding((ConstraintLayout) rootView, chatBubble,
          fragmentContainerView);
    }
    // The resource name gives the message a readable ID instead of a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
