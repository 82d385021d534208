/*
 * Wraps the inflated fragment_customization layout in an object that keeps its root ScrollView and
 * two child views, found once by id so callers can use the fields directly. Both inflate overloads
 * end in bind, and bind can also be called on a view that was inflated elsewhere. Because bind
 * throws when either child is absent, a returned binding never holds a null field.
 */
package com.galtatia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.recyclerview.widget.RecyclerView;

import com.galtatia.R;
import com.galtatia.util.CustomTextView;

import androidx.viewbinding.ViewBindings;

public final class FragmentCustomizationBinding {
  private final ScrollView rootView;

  public final CustomTextView bogoOfferText;

  public final RecyclerView recyclerView;

  private FragmentCustomizationBinding(ScrollView rootView,
      CustomTextView bogoOfferText, RecyclerView recyclerView) {
    this.rootView = rootView;
    this.bogoOfferText = bogoOfferText;
    this.recyclerView = recyclerView;
  }

  public ScrollView getRoot() {
    return rootView;
  }

  public static FragmentCustomizationBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FragmentCustomizationBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The parent is passed to the inflater for layout params, but attaching is left false here and
    // done by hand below, so the same bind call works in both cases; with attachToParent true,
    // parent must not be null.
    View root = inflater.inflate(R.layout.fragment_customization, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentCustomizationBinding bind(View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.bogo_offer_text;
      CustomTextView bogoOfferText = ViewBindings.findChildViewById(rootView, id);
      if (bogoOfferText == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ScrollView; any other root type fails here
      // with ClassCastException instead of the missing-view error below.
      return new FragmentCustomizationBinding((ScrollView) rootView, bogoOfferText, recyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
