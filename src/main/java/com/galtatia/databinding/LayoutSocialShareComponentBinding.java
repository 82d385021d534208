/*
 * Binds the social share component: a grid of share items and two text views under a
 * ConstraintLayout root that also fills the socialShareComponent field. Inflation always goes
 * through bind, which checks the ids in field order and throws with the resource name of the first
 * missing one, so a returned binding has all fields set.
 */
package com.galtatia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.galtatia.ponchopayments.views.ExpandableHeightGridView;
import com.galtatia.R;
import com.galtatia.util.CustomTextView;

import androidx.viewbinding.ViewBindings;

public final class LayoutSocialShareComponentBinding {
  @NonNull
  public final ExpandableHeightGridView gridviewShareItems;

  /**
   * Same view as getRoot(); it is not looked up by id.
   */
  @NonNull
  public final ConstraintLayout socialShareComponent;

  @NonNull
  public final CustomTextView textInviteFriends;

  @NonNull
  public final CustomTextView textShareYourCode;

  @NonNull
  private final ConstraintLayout rootView;

  private LayoutSocialShareComponentBinding(@NonNull ConstraintLayout rootView,
      @NonNull ExpandableHeightGridView gridviewShareItems,
      @NonNull ConstraintLayout socialShareComponent, @NonNull CustomTextView textInviteFriends,
      @NonNull CustomTextView textShareYourCode) {
    this.rootView = rootView;
    this.gridviewShareItems = gridviewShareItems;
    this.socialShareComponent = socialShareComponent;
    this.textInviteFriends = textInviteFriends;
    this.textShareYourCode = textShareYourCode;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutSocialShareComponentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutSocialShareComponentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the layout root, not the parent, reaches bind; attachToParent true
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_social_share_component, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutSocialShareComponentBinding bind(@NonNull View rootView) {
    // On a missing view, leaves the block with id set to that view's id.
    int id;
    missingId: {
      // Assigning id before each lookup is what lets the throw name the failing view, e.g.
      // text_invite_friends when the grid exists but that text does not.
      id = R.id.gridview_share_items;
      ExpandableHeightGridView gridviewShareItems = (ExpandableHeightGridView) ViewBindings.findChildViewById(rootView, id);
      if (gridviewShareItems == null) {
        break missingId;
      }

      // Cast without lookup, so a root of another type throws ClassCastException here, after the
      // grid lookup has already succeeded.
      ConstraintLayout socialShareComponent = (ConstraintLayout) rootView;

      id = R.id.text_invite_friends;
      CustomTextView textInviteFriends = (CustomTextView) ViewBindings.findChildViewById(rootView, id);
      if (textInviteFriends == null) {
        break missingId;
      }

      id = R.id.text_share_your_code;
      CustomTextView textShareYourCode = (CustomTextView) ViewBindings.findChildViewById(rootView, id);
      if (textShareYourCode == null) {
        break missingId;
      }

      return new LayoutSocialShareComponentBinding((ConstraintLayout) rootView, gridviewShareItems,
          socialShareComponent, textInviteFriends, textShareYourCode);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
