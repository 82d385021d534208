/*
 * Binds the terms screen layout, exposing its list, toolbar include, separator and root as typed
 * final fields. inflate creates the tree and defers to bind, which looks up each required child in
 * a fixed order and stops at the first one absent. The toolbar include is wrapped in its own
 * binding before the private constructor assembles the result, so a returned object always has
 * every field set.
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

public final class ActivityTermsBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RecyclerView listTerms;

  @NonNull
  public final RelativeLayout rlLayout;

  @NonNull
  public final ToolbarWithBackButtonBinding toolBar;

  @NonNull
  public final View viewSeparator;

  private ActivityTermsBinding(@NonNull RelativeLayout rootView, @NonNull RecyclerView listTerms,
      @NonNull RelativeLayout rlLayout, @NonNull ToolbarWithBackButtonBinding toolBar,
      @NonNull View viewSeparator) {
    this.rootView = rootView;
    this.listTerms = listTerms;
    this.rlLayout = rlLayout;
    this.toolBar = toolBar;
    this.viewSeparator = viewSeparator;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTermsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTermsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets the parent only to derive layout params; adding to the parent happens
    // below, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_terms, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTermsBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each search so that, after a break, it holds the ID that was missing;
    // with list_terms absent the message names "com.galtatia:id/list_terms" and no later lookup
    // runs.
    missingId: {
      id = R.id.list_terms;
      RecyclerView listTerms = ViewBindings.findChildViewById(rootView, id);
      if (listTerms == null) {
        break missingId;
      }

      // rlLayout is not searched for: it is the root view itself, cast, so rlLayout and getRoot()
      // return the same object.
      RelativeLayout rlLayout = (RelativeLayout) rootView;

      id = R.id.toolBar;
      View toolBar = ViewBindings.findChildViewById(rootView, id);
      if (toolBar == null) {
        break missingId;
      }
      // Only the nested toolbar binding is kept; the raw toolbar view is used just to create it.
      ToolbarWithBackButtonBinding binding_toolBar = ToolbarWithBackButtonBinding.bind(toolBar);

      id = R.id.view_separator;
      View viewSeparator = ViewBindings.findChildViewById(rootView, id);
      if (viewSeparator == null) {
        break missingId;
      }

      return new ActivityTermsBinding((RelativeLayout) rootView, listTerms, rlLayout,
          binding_toolBar, viewSeparator);
    }
    // getResourceName turns the saved int ID back into its "package:type/name" form for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
