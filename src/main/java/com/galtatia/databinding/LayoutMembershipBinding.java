/*
 * Binds the membership layout, whose LinearLayout root contains a child LinearLayout with id
 * memberships that callers can fill. Inflation adds the root to a parent only on request. bind
 * fails with a NullPointerException naming the id if that child is absent.
 */
package com.galtatia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.galtatia.R;

import androidx.viewbinding.ViewBindings;

public final class LayoutMembershipBinding {
  private final LinearLayout rootView;

  public final LinearLayout memberships;

  private LayoutMembershipBinding(LinearLayout rootView,
      LinearLayout memberships) {
    this.rootView = rootView;
    this.memberships = memberships;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  public static LayoutMembershipBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static LayoutMembershipBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_membership, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static LayoutMembershipBinding bind(View rootView) {
    // Breaking out of missingId reports the id of the view that was not found.
    int id;
    missingId: {
      id = R.id.memberships;
      // findChildViewById searches only the root's descendants, so this view must be a child and
      // not the root itself. The later cast of rootView assumes a LinearLayout root.
      LinearLayout memberships = ViewBindings.findChildViewById(rootView, id);
      if (memberships == null) {
        break missingId;
      }

      return new LayoutMembershipBinding((LinearLayout) rootView, memberships);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
