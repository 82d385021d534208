/*
 * Binds the item_feedback_footer layout, a ConstraintLayout holding a single TextView. inflate
 * builds the tree and passes its root to bind, which looks up text_see_more and either wraps it
 * with the root or throws naming that id.
 */
package com.galtatia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.galtatia.R;

import androidx.viewbinding.ViewBindings;

public final class ItemFeedbackFooterBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView textSeeMore;

  private ItemFeedbackFooterBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView textSeeMore) {
    this.rootView = rootView;
    this.textSeeMore = textSeeMore;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFeedbackFooterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFeedbackFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the layout root, not parent, goes to bind; a requested attach needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.item_feedback_footer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFeedbackFooterBinding bind(@NonNull View rootView) {
    // With a single lookup, a break can only ever leave text_see_more here.
    int id;
    missingId: {
      id = R.id.text_see_more;
      TextView textSeeMore = ViewBindings.findChildViewById(rootView, id);
      if (textSeeMore == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a ConstraintLayout.
      return new ItemFeedbackFooterBinding((ConstraintLayout) rootView, textSeeMore);
    }
    // The message carries the full resource name of the missing id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
