/*
 * Binds the refer-and-earn reward layout, which holds two text views under a ConstraintLayout
 * root. inflate inflates the layout, attaches it if asked, then calls bind. bind throws a
 * NullPointerException naming the first of the two ids it cannot find.
 */
package com.galtatia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.galtatia.R;
import com.galtatia.util.CustomTextView;

import androidx.viewbinding.ViewBindings;

public final class LayoutUserRewardReferAndEarnBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CustomTextView textUserReward;

  @NonNull
  public final CustomTextView userReward;

  private LayoutUserRewardReferAndEarnBinding(@NonNull ConstraintLayout rootView,
      @NonNull CustomTextView textUserReward, @NonNull CustomTextView userReward) {
    this.rootView = rootView;
    this.textUserReward = textUserReward;
    this.userReward = userReward;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutUserRewardReferAndEarnBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutUserRewardReferAndEarnBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the layout root and the parent only supplies
    // layout params; attachToParent true with a null parent fails in addView.
    View root = inflater.inflate(R.layout.layout_user_reward_refer_and_earn, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutUserRewardReferAndEarnBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its id.
    int id;
    // text_user_reward is checked before user_reward, so if both are missing the message names
    // text_user_reward.
    missingId: {
      id = R.id.text_user_reward;
      CustomTextView textUserReward = (CustomTextView) ViewBindings.findChildViewById(rootView, R.id.text_user_reward);
      if (textUserReward == null) {
        break missingId;
      }

      id = R.id.user_reward;
      CustomTextView userReward = (CustomTextView) ViewBindings.findChildViewById(rootView, R.id.user_reward);
      if (userReward == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a ConstraintLayout.
      return new LayoutUserRewardReferAndEarnBinding((ConstraintLayout) rootView, textUserReward,
          userReward);
    }
    // The resource name is looked up only on failure, after a break has left the block.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
