/*
 * Binds the payment_section_expandable_list_item layout, a ConstraintLayout root holding one
 * ExpandExpandableListView. Both inflate overloads end in bind, which either returns the holder or
 * throws naming the absent list.
 */
package com.galtatia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.fr.view.widget.ExpandExpandableListView;
import com.galtatia.R;

public final class PaymentSectionExpandableListItemBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as ExpandExpandableListView, so the lookup reports missing only when no child has this
   * ID. A child of another class with this ID surfaces as a ClassCastException at the assignment
   * in bind, not as the missing-view error.
   */
  @NonNull
  public final ExpandExpandableListView otherOptionsListViewGroup;

  private PaymentSectionExpandableListItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ExpandExpandableListView otherOptionsListViewGroup) {
    this.rootView = rootView;
    this.otherOptionsListViewGroup = otherOptionsListViewGroup;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PaymentSectionExpandableListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PaymentSectionExpandableListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Detached inflation followed by an explicit addView, so attachToParent true needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.payment_section_expandable_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PaymentSectionExpandableListItemBinding bind(@NonNull View rootView) {
    // The ID is recorded before the lookup so a missing child can be reported by name.
    int id;
    missingId: {
      id = R.id.otherOptionsListViewGroup;
      ExpandExpandableListView otherOptionsListViewGroup = ViewBindings.findChildViewById(rootView, id);
      if (otherOptionsListViewGroup == null) {
        break missingId;
      }

      return new PaymentSectionExpandableListItemBinding((ConstraintLayout) rootView,
          otherOptionsListViewGroup);
    }
    // Reached only through the break above, with id still equal to the list's ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
