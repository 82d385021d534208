/*
 * Binds the category_fragment layout. inflate builds the view tree, and bind resolves seven
 * children by id, from bottom_white_view through swipe_refresh, into final fields next to the
 * ConstraintLayout root. The lookups run one after another inside a labeled block, so the first
 * null ends the block and the exception names exactly that id. Only when all seven are found is
 * the binding constructed, so no field is ever null.
 */
package com.galtatia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.galtatia.R;
import com.galtatia.carouselrecyclerview.CarouselRecyclerView;

import androidx.viewbinding.ViewBindings;

public final class CategoryFragmentBinding {
  private final ConstraintLayout rootView;

  public final View bottomWhiteView;

  public final LinearLayout carouselIndicator;

  /**
   * This is the project's own CarouselRecyclerView type; the cast in bind requires the layout to
   * declare that class for this id.
   */
  public final CarouselRecyclerView carouselRecyclerView;

  public final LinearLayout categories3tile;

  public final GridLayout categoriesGridLayout;

  public final NestedScrollView scrollview;

  public final SwipeRefreshLayout swipeRefresh;

  private CategoryFragmentBinding(ConstraintLayout rootView,
      View bottomWhiteView, LinearLayout carouselIndicator,
      CarouselRecyclerView carouselRecyclerView,
      LinearLayout categories3tile, GridLayout categoriesGridLayout,
      NestedScrollView scrollview, SwipeRefreshLayout swipeRefresh) {
    this.rootView = rootView;
    this.bottomWhiteView = bottomWhiteView;
    this.carouselIndicator = carouselIndicator;
    this.carouselRecyclerView = carouselRecyclerView;
    this.categories3tile = categories3tile;
    this.categoriesGridLayout = categoriesGridLayout;
    this.scrollview = scrollview;
    this.swipeRefresh = swipeRefresh;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand for inflating without a parent; the root is neither attached nor given parent layout
   * params.
   */
  public static CategoryFragmentBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static CategoryFragmentBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the call returns the inflated root itself; with true it would
    // return parent, and bind would then cast the wrong view.
    View root = inflater.inflate(R.layout.category_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static CategoryFragmentBinding bind(View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    missingId: {
      id = R.id.bottom_white_view;
      View bottomWhiteView = ViewBindings.findChildViewById(rootView, id);
      if (bottomWhiteView == null) {
        break missingId;
      }

      id = R.id.carousel_indicator;
      LinearLayout carouselIndicator = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (carouselIndicator == null) {
        break missingId;
      }

      id = R.id.carousel_recycler_view;
      // Each cast assumes the layout declares that view type for the id; a mismatch throws
      // ClassCastException here rather than the missing-view error.
      CarouselRecyclerView carouselRecyclerView = (CarouselRecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (carouselRecyclerView == null) {
        break missingId;
      }

      id = R.id.categories_3tile;
      LinearLayout categories3tile = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (categories3tile == null) {
        break missingId;
      }

      id = R.id.categories_gridLayout;
      GridLayout categoriesGridLayout = (GridLayout) ViewBindings.findChildViewById(rootView, id);
      if (categoriesGridLayout == null) {
        break missingId;
      }

      id = R.id.scrollview;
      NestedScrollView scrollview = (NestedScrollView) ViewBindings.findChildViewById(rootView, id);
      if (scrollview == null) {
        break missingId;
      }

      id = R.id.swipe_refresh;
      SwipeRefreshLayout swipeRefresh = (SwipeRefreshLayout) ViewBindings.findChildViewById(rootView, id);
      if (swipeRefresh == null) {
        break missingId;
      }

      // All seven lookups succeeded; rootView is cast to ConstraintLayout, so binding any other
      // root type fails here.
      return new CategoryFragmentBinding((ConstraintLayout) rootView, bottomWhiteView,
          carouselIndicator, carouselRecyclerView, categories3tile, categoriesGridLayout,
          scrollview, swipeRefresh);
    }
    // Reached only after a break. For example, if the first five views were found and scrollview
    // was not, id holds R.id.scrollview and the message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
