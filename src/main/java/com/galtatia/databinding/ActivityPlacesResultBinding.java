/*
 * Gives typed access to the activity_places_result layout, whose root is a ConstraintLayout. It
 * holds a RecyclerView, two RelativeLayouts and a SearchBoxLayoutBinding for the search_box
 * include. Both inflate methods end in bind, which checks the 4 ids in order and throws a
 * NullPointerException naming the first one it cannot find.
 */
package com.galtatia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galtatia.R;

public final class ActivityPlacesResultBinding implements ViewBinding {
  /**
   * The very View that bind received, cast to ConstraintLayout and returned by getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView listViews;

  @NonNull
  public final RelativeLayout relativeHeader;

  @NonNull
  public final RelativeLayout relativeProgress;

  @NonNull
  public final SearchBoxLayoutBinding searchBox;

  private ActivityPlacesResultBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView listViews, @NonNull RelativeLayout relativeHeader,
      @NonNull RelativeLayout relativeProgress, @NonNull SearchBoxLayoutBinding searchBox) {
    this.rootView = rootView;
    this.listViews = listViews;
    this.relativeHeader = relativeHeader;
    this.relativeProgress = relativeProgress;
    this.searchBox = searchBox;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPlacesResultBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the root is attached nowhere until the caller adds getRoot().
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPlacesResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is always passed so the layout root comes back; a non-null parent only supplies layout
    // parameters.
    View root = inflater.inflate(R.layout.activity_places_result, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true, or this throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPlacesResultBinding bind(@NonNull View rootView) {
    // On the first missing view, id keeps its resource id for the error below.
    int id;
    // A failed lookup breaks to the throw below, so only the first missing id is named: with
    // list_views absent, id stays R.id.list_views and the other 3 ids are never checked.
    missingId: {
      id = R.id.list_views;
      RecyclerView listViews = ViewBindings.findChildViewById(rootView, id);
      if (listViews == null) {
        break missingId;
      }

      id = R.id.relative_header;
      RelativeLayout relativeHeader = ViewBindings.findChildViewById(rootView, id);
      if (relativeHeader == null) {
        break missingId;
      }

      id = R.id.relative_progress;
      RelativeLayout relativeProgress = ViewBindings.findChildViewById(rootView, id);
      if (relativeProgress == null) {
        break missingId;
      }

      id = R.id.search_box;
      View searchBox = ViewBindings.findChildViewById(rootView, id);
      if (searchBox == null) {
        break missingId;
      }
      // The include is bound by SearchBoxLayoutBinding.bind, which does its own lookups inside
      // that subtree.
      SearchBoxLayoutBinding binding_searchBox = SearchBoxLayoutBinding.bind(searchBox);

      // The cast happens after all lookups, so a root of another type throws ClassCastException
      // even when every child exists.
      return new ActivityPlacesResultBinding((ConstraintLayout) rootView, listViews, relativeHeader,
          relativeProgress, binding_searchBox);
    }
    // getResourceName gives the package:type/entry name for the message, and it throws
    // Resources.NotFoundException for an unknown id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
