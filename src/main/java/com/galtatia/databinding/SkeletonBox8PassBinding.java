/*
 * Binds a skeleton pass layout: a LinearLayout root with one required child, layoutPassButton,
 * held as a plain View. inflate builds R.layout.skeleton_box8_pass and passes it to bind. bind
 * checks that child and then wraps the root.
 */
package com.galtatia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.galtatia.R;

import androidx.viewbinding.ViewBindings;

public final class SkeletonBox8PassBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as View, so any view type under layout_pass_button is accepted and no cast can fail for
   * it.
   */
  @NonNull
  public final View layoutPassButton;

  private SkeletonBox8PassBinding(@NonNull LinearLayout rootView,
      @NonNull View layoutPassButton) {
    this.rootView = rootView;
    this.layoutPassButton = layoutPassButton;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SkeletonBox8PassBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SkeletonBox8PassBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the layout root is returned; attachToParent then adds it to a parent
    // that must not be null.
    View root = inflater.inflate(R.layout.skeleton_box8_pass, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SkeletonBox8PassBinding bind(@NonNull View rootView) {
    // Looks up the required child view; if it is missing, it is reported by its resource name.
    int id;
    missingId: {
      id = R.id.layout_pass_button;
      // No cast is applied, so only a missing id leads to the error path.
      View layoutPassButton = ViewBindings.findChildViewById(rootView, R.id.layout_pass_button);
      if (layoutPassButton == null) {
        break missingId;
      }

      // The root cast still requires the layout's top view to be a LinearLayout.
      return new SkeletonBox8PassBinding((LinearLayout) rootView, layoutPassButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
