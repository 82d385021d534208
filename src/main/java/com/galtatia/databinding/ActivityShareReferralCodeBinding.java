/*
 * Inflates or binds the activity_share_referral_code layout, whose LinearLayout root must hold a
 * FrameLayout child with id rncontainer. bind looks up that one child and throws a
 * NullPointerException naming rncontainer if it is absent; otherwise it wraps the root and the
 * FrameLayout.
 */
package com.galtatia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.galtatia.R;

import androidx.viewbinding.ViewBindings;

public final class ActivityShareReferralCodeBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout rncontainer;

  private ActivityShareReferralCodeBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout rncontainer) {
    this.rootView = rootView;
    this.rncontainer = rncontainer;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityShareReferralCodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityShareReferralCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false returns the LinearLayout root itself, not the parent, and bind then casts
    // that root.
    View root = inflater.inflate(R.layout.activity_share_referral_code, parent, false);
    // When the flag is true, parent must be non-null, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityShareReferralCodeBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.rncontainer;
      FrameLayout rncontainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (rncontainer == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after rncontainer was found.
      return new ActivityShareReferralCodeBinding((LinearLayout) rootView, rncontainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
