/*
 * Wraps an inflated layout whose root is a LinearLayout and holds a single TextView child. The
 * inflate overloads create the tree and delegate to bind, which looks up that one child and either
 * builds the binding or throws naming the missing id.
 */
package com.galtatia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galtatia.R;

import androidx.viewbinding.ViewBindings;

public final class ListItemTermsBinding {
  /**
   * The root, returned by getRoot(). bind casts it to LinearLayout, so the view passed in must be
   * of that type.
   */
  private final LinearLayout rootView;

  public final TextView textTitle;

  private ListItemTermsBinding(LinearLayout rootView, TextView textTitle) {
    this.rootView = rootView;
    this.textTitle = textTitle;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  public static ListItemTermsBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ListItemTermsBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, a non-null parent only shapes the root's layout params. Attaching,
    // when requested, happens on the next lines.
    View root = inflater.inflate(R.layout.list_item_terms, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ListItemTermsBinding bind(View rootView) {
    // Looks up the required child; if it is missing, reports its resource name.
    int id;
    // The block ends normally only at the return. A null lookup breaks out with id already set to
    // R.id.text_title.
    missingId: {
      id = R.id.text_title;
      TextView textTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textTitle == null) {
        break missingId;
      }

      // A root that is not a LinearLayout throws ClassCastException here, although text_title was
      // found.
      return new ListItemTermsBinding((LinearLayout) rootView, textTitle);
    }
    // The id can only be text_title here, since that is the single lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
