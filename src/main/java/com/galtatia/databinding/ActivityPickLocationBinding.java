/*
 * Gives typed access to the activity_pick_location layout, whose root is a RelativeLayout. The
 * fields cover a FragmentContainerView, two LinearLayouts, a RecyclerView and two RelativeLayouts,
 * plus a SearchBoxLayoutBinding wrapping the search_box include. Both inflate methods inflate the
 * layout and end in bind. bind looks up the 7 ids in a fixed order and throws a
 * NullPointerException naming the first one it cannot find.
 */
package com.galtatia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentContainerView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galtatia.R;

public final class ActivityPickLocationBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Only the container view is held; whatever fragment it hosts is not reachable through this
   * binding.
   */
  @NonNull
  public final FragmentContainerView chatBubble;

  @NonNull
  public final LinearLayout linearNoResults;

  @NonNull
  public final LinearLayout linearNotes;

  @NonNull
  public final RecyclerView listViews;

  @NonNull
  public final RelativeLayout relativeHeader;

  @NonNull
  public final RelativeLayout relativeProgress;

  /**
   * A nested binding built from the search_box include; its child views are reached through this
   * object.
   */
  @NonNull
  public final SearchBoxLayoutBinding searchBox;

  /**
   * Private, so instances come only from bind, and only after every lookup has succeeded.
   */
  private ActivityPickLocationBinding(@NonNull RelativeLayout rootView,
      @NonNull FragmentContainerView chatBubble, @NonNull LinearLayout linearNoResults,
      @NonNull LinearLayout linearNotes, @NonNull RecyclerView listViews,
      @NonNull RelativeLayout relativeHeader, @NonNull RelativeLayout relativeProgress,
      @NonNull SearchBoxLayoutBinding searchBox) {
    this.rootView = rootView;
    this.chatBubble = chatBubble;
    this.linearNoResults = linearNoResults;
    this.linearNotes = linearNotes;
    this.listViews = listViews;
    this.relativeHeader = relativeHeader;
    this.relativeProgress = relativeProgress;
    this.searchBox = searchBox;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPickLocationBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the root is attached nowhere until the caller places getRoot().
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPickLocationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is always passed so the inflater returns the layout root; a non-null parent only
    // supplies layout parameters.
    View root = inflater.inflate(R.layout.activity_pick_location, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true, or this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPickLocationBinding bind(@NonNull View rootView) {
    // On the first missing view, id keeps its resource id for the error below.
    int id;
    // A failed lookup breaks out of this block to the throw below, so only the first missing id is
    // reported. With chat_bubble present but linear_no_results absent, id ends as
    // R.id.linear_no_results.
    missingId: {
      id = R.id.chat_bubble;
      // The result is cast to the declared type on assignment, so a view with this id but another
      // class throws ClassCastException rather than the missing-view error.
      FragmentContainerView chatBubble = ViewBindings.findChildViewById(rootView, id);
      if (chatBubble == null) {
        break missingId;
      }

      id = R.id.linear_no_results;
      LinearLayout linearNoResults = ViewBindings.findChildViewById(rootView, id);
      if (linearNoResults == null) {
        break missingId;
      }

      id = R.id.linear_notes;
      LinearLayout linearNotes = ViewBindings.findChildViewById(rootView, id);
      if (linearNotes == null) {
        break missingId;
      }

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
      // The include is found as a plain View, then bound by SearchBoxLayoutBinding.bind, which
      // does its own lookups inside that subtree.
      SearchBoxLayoutBinding binding_searchBox = SearchBoxLayoutBinding.bind(searchBox);

      // The root is cast only after all lookups pass, so a non-RelativeLayout root throws
      // ClassCastException even when every child exists.
      return new ActivityPickLocationBinding((RelativeLayout) rootView, chatBubble,
          linearNoResults, linearNotes, listViews, relativeHeader, relativeProgress,
          binding_searchBox);
    }
    // getResourceName turns the id into its package:type/entry name, and it throws
    // Resources.NotFoundException for an id that these Resources do not know.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
