/*
 * Wraps the payment_options_list_layout layout, whose only required child is a RecyclerView under
 * a ConstraintLayout root. inflate delegates to bind, which returns the holder or throws when the
 * list is absent.
 */
package com.galtatia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.galtatia.R;

public final class PaymentOptionsListLayoutBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView optionsListView;

  private PaymentOptionsListLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView optionsListView) {
    this.rootView = rootView;
    this.optionsListView = optionsListView;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PaymentOptionsListLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PaymentOptionsListLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached, and attaching happens only through addView below. So attachToParent
    // true needs a non-null parent.
    View root = inflater.inflate(R.layout.payment_options_list_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PaymentOptionsListLayoutBinding bind(@NonNull View rootView) {
    // The ID is recorded before the lookup so a missing child can be reported by name.
    int id;
    missingId: {
      id = R.id.optionsListView;
      // findChildViewById searches below rootView, so the root itself carrying this ID does not
      // count as a match.
      RecyclerView optionsListView = ViewBindings.findChildViewById(rootView, id);
      if (optionsListView == null) {
        break missingId;
      }

      return new PaymentOptionsListLayoutBinding((ConstraintLayout) rootView, optionsListView);
    }
    // Runs only after a failed lookup. The NullPointerException message carries the full resource
    // name of optionsListView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
