/*
 * Binds the fragment_terms layout, a RelativeLayout root holding a RecyclerView and two included
 * sublayouts. The included parts are stored as nested bindings, so their inner views are reached
 * through layoutNonetwork and toolBar rather than as raw views. inflate builds the tree and defers
 * to bind, which finds each child by id and either builds the holder or throws naming the first
 * absent id.
 */
package com.galtatia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.galtatia.R;

import androidx.viewbinding.ViewBindings;

public final class FragmentTermsBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final NonetworkBinding layoutNonetwork;

  @NonNull
  public final RecyclerView listTerms;

  /**
   * Not looked up: bind assigns the root itself, so this matches getRoot().
   */
  @NonNull
  public final RelativeLayout rlLayout;

  @NonNull
  public final ToolbarWithBackButtonBinding toolBar;

  private FragmentTermsBinding(@NonNull RelativeLayout rootView,
      @NonNull NonetworkBinding layoutNonetwork, @NonNull RecyclerView listTerms,
      @NonNull RelativeLayout rlLayout, @NonNull ToolbarWithBackButtonBinding toolBar) {
    this.rootView = rootView;
    this.layoutNonetwork = layoutNonetwork;
    this.listTerms = listTerms;
    this.rlLayout = rlLayout;
    this.toolBar = toolBar;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTermsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTermsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so that the layout root, not parent, is what bind receives; attaching is
    // done below, and needs a non-null parent when requested.
    View root = inflater.inflate(R.layout.fragment_terms, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTermsBinding bind(@NonNull View rootView) {
    // Holds the id being looked up, so a break leaves the failing id here for the message.
    int id;
    missingId: {
      id = R.id.layout_nonetwork;
      View layoutNonetwork = ViewBindings.findChildViewById(rootView, id);
      if (layoutNonetwork == null) {
        break missingId;
      }
      // The found include root is handed to NonetworkBinding.bind and only the resulting nested
      // binding is kept.
      NonetworkBinding binding_layoutNonetwork = NonetworkBinding.bind(layoutNonetwork);

      id = R.id.list_terms;
      RecyclerView listTerms = ViewBindings.findChildViewById(rootView, id);
      if (listTerms == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a RelativeLayout.
      RelativeLayout rlLayout = (RelativeLayout) rootView;

      id = R.id.toolBar;
      View toolBar = ViewBindings.findChildViewById(rootView, id);
      if (toolBar == null) {
        break missingId;
      }
      // As with layout_nonetwork, the toolbar's include root is kept only through its nested
      // binding.
      ToolbarWithBackButtonBinding binding_toolBar = ToolbarWithBackButtonBinding.bind(toolBar);

      return new FragmentTermsBinding((RelativeLayout) rootView, binding_layoutNonetwork, listTerms,
          rlLayout, binding_toolBar);
    }
    // Lookup order decides the report: with both list_terms and toolBar absent, the message names
    // list_terms.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
