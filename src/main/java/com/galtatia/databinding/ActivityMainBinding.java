/*
 * Gives typed access to the activity_main layout: a bottom navigation bar, three fragment
 * containers and the root ConstraintLayout. inflate builds the tree from that layout and calls
 * bind, which looks up the four children by id and throws a NullPointerException naming the first
 * one missing; bind can also be used on a view inflated elsewhere. Every field is final and fixed
 * at construction.
 */
package com.galtatia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.galtatia.R;

import androidx.viewbinding.ViewBindings;

public final class ActivityMainBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final BottomNavigationView bottomNavigation;

  @NonNull
  public final FragmentContainerView chatBubble;

  @NonNull
  public final FragmentContainerView frameContent;

  @NonNull
  public final FragmentContainerView frameVideoStory;

  /**
   * The same object as the private rootView; bind fills both from the one root view.
   */
  @NonNull
  public final ConstraintLayout mainActivityConstraintLayout;

  private ActivityMainBinding(@NonNull ConstraintLayout rootView,
      @NonNull BottomNavigationView bottomNavigation, @NonNull FragmentContainerView chatBubble,
      @NonNull FragmentContainerView frameContent, @NonNull FragmentContainerView frameVideoStory,
      @NonNull ConstraintLayout mainActivityConstraintLayout) {
    this.rootView = rootView;
    this.bottomNavigation = bottomNavigation;
    this.chatBubble = chatBubble;
    this.frameContent = frameContent;
    this.frameVideoStory = frameVideoStory;
    this.mainActivityConstraintLayout = mainActivityConstraintLayout;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is given only so the root gets layout parameters matching it; attaching is left to
    // the addView below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first one missing ends in the exception below.
    int id;
    // id always carries the id of the view being looked up, so a break leaves the one to report.
    missingId: {
      id = R.id.bottom_navigation;
      BottomNavigationView bottomNavigation = (BottomNavigationView) ViewBindings.findChildViewById(rootView, id);
      if (bottomNavigation == null) {
        break missingId;
      }

      id = R.id.chat_bubble;
      FragmentContainerView chatBubble = (FragmentContainerView) ViewBindings.findChildViewById(rootView, id);
      if (chatBubble == null) {
        break missingId;
      }

      id = R.id.frame_content;
      FragmentContainerView frameContent = (FragmentContainerView) ViewBindings.findChildViewById(rootView, id);
      if (frameContent == null) {
        break missingId;
      }

      id = R.id.frame_video_story;
      FragmentContainerView frameVideoStory = (FragmentContainerView) ViewBindings.findChildViewById(rootView, id);
      if (frameVideoStory == null) {
        break missingId;
      }

      // Unlike the others, this view is not searched for: it is the root itself. The cast comes
      // after the four lookups, so a missing child is reported before a wrong root type would
      // raise ClassCastException.
      ConstraintLayout mainActivityConstraintLayout = (ConstraintLayout) rootView;

      return new ActivityMainBinding((ConstraintLayout) rootView, bottomNavigation, chatBubble,
          frameContent, frameVideoStory, mainActivityConstraintLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
