/*
 * Gives typed, non-null references to the views of the activity_category_navigator1 layout,
 * several of which are included layouts held as nested binding objects. inflate builds the tree
 * and passes its root to bind. bind looks up each required child by ID in a fixed order, calls the
 * matching nested binding's bind for each included layout, and builds the instance through the
 * private constructor. A missing child makes bind throw, so a returned instance has no null field.
 */
package com.galtatia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.FragmentContainerView;

import com.galtatia.R;
import com.galtatia.passviewpager.DiscreteScrollView;

import androidx.viewbinding.ViewBindings;

public final class ActivityCategoryNavigator1Binding {
  /**
   * Holds the view that bind received, cast to CoordinatorLayout, and it is reached through
   * getRoot.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final FragmentContainerView chatBubble;

  /**
   * This field and six more below, through toolBar, hold nested binding types rather than views,
   * each wrapping the root of an included layout and giving access to that layout's children.
   */
  @NonNull
  public final LayoutProceedCheckoutBinding continueToCart;

  /**
   * Refers to the same object as rootView, because bind assigns the root itself here instead of
   * searching for a child.
   */
  @NonNull
  public final CoordinatorLayout coordinateLayout;

  @NonNull
  public final FragmentContainerView fragmentTabs;

  @NonNull
  public final DiscreteScrollView itemPicker;

  @NonNull
  public final LayoutBottomFreebieStripBinding layoutBottomFreebieStrip;

  @NonNull
  public final LayoutNavigationStripBinding layoutCartStrip;

  @NonNull
  public final LayoutFilterBinding layoutFilterWindow;

  @NonNull
  public final LayoutFilterAndMenuButtonBinding layoutMenuFilter;

  @NonNull
  public final LayoutMenuListBinding layoutMenuWindow;

  @NonNull
  public final RelativeLayout relativeContainer;

  @NonNull
  public final RelativeLayout relativePassView;

  @NonNull
  public final CustomToolbarBinding toolBar;

  private ActivityCategoryNavigator1Binding(@NonNull CoordinatorLayout rootView,
      @NonNull FragmentContainerView chatBubble,
      @NonNull LayoutProceedCheckoutBinding continueToCart,
      @NonNull CoordinatorLayout coordinateLayout, @NonNull FragmentContainerView fragmentTabs,
      @NonNull DiscreteScrollView itemPicker,
      @NonNull LayoutBottomFreebieStripBinding layoutBottomFreebieStrip,
      @NonNull LayoutNavigationStripBinding layoutCartStrip,
      @NonNull LayoutFilterBinding layoutFilterWindow,
      @NonNull LayoutFilterAndMenuButtonBinding layoutMenuFilter,
      @NonNull LayoutMenuListBinding layoutMenuWindow, @NonNull RelativeLayout relativeContainer,
      @NonNull RelativeLayout relativePassView, @NonNull CustomToolbarBinding toolBar) {
    this.rootView = rootView;
    this.chatBubble = chatBubble;
    this.continueToCart = continueToCart;
    this.coordinateLayout = coordinateLayout;
    this.fragmentTabs = fragmentTabs;
    this.itemPicker = itemPicker;
    this.layoutBottomFreebieStrip = layoutBottomFreebieStrip;
    this.layoutCartStrip = layoutCartStrip;
    this.layoutFilterWindow = layoutFilterWindow;
    this.layoutMenuFilter = layoutMenuFilter;
    this.layoutMenuWindow = layoutMenuWindow;
    this.relativeContainer = relativeContainer;
    this.relativePassView = relativePassView;
    this.toolBar = toolBar;
  }

  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCategoryNavigator1Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCategoryNavigator1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is forced off so the inflater returns the layout root rather than parent, while still
    // using parent for layout params. Attaching follows by hand and needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_category_navigator1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCategoryNavigator1Binding bind(@NonNull View rootView) {
    // Set before each lookup so that, after a break, it holds the ID of the view that was not
    // found.
    int id;
    // Any failed lookup leaves this labeled block by break and reaches the throw below, so only a
    // complete run returns.
    missingId: {
      id = R.id.chat_bubble;
      FragmentContainerView chatBubble = (FragmentContainerView) ViewBindings.findChildViewById(rootView, id);
      if (chatBubble == null) {
        break missingId;
      }

      id = R.id.continue_to_cart;
      // Included layouts are found as plain Views and then passed to the matching nested binding's
      // bind.
      View continueToCart = ViewBindings.findChildViewById(rootView, id);
      if (continueToCart == null) {
        break missingId;
      }
      LayoutProceedCheckoutBinding binding_continueToCart = LayoutProceedCheckoutBinding.bind(continueToCart);

      // No lookup or null check is needed here, because this is the root itself and id is left
      // unchanged. The cast throws ClassCastException before the remaining lookups run if the
      // layout root is not a CoordinatorLayout.
      CoordinatorLayout coordinateLayout = (CoordinatorLayout) rootView;

      // Lookups continue in field order and the first missing ID wins, so if item_picker and
      // toolBar are both absent, the error names item_picker.
      id = R.id.fragment_tabs;
      FragmentContainerView fragmentTabs = (FragmentContainerView) ViewBindings.findChildViewById(rootView, id);
      if (fragmentTabs == null) {
        break missingId;
      }

      id = R.id.item_picker;
      DiscreteScrollView itemPicker = (DiscreteScrollView) ViewBindings.findChildViewById(rootView, id);
      if (itemPicker == null) {
        break missingId;
      }

      id = R.id.layout_bottom_freebie_strip;
      View layoutBottomFreebieStrip = ViewBindings.findChildViewById(rootView, id);
      if (layoutBottomFreebieStrip == null) {
        break missingId;
      }
      LayoutBottomFreebieStripBinding binding_layoutBottomFreebieStrip = LayoutBottomFreebieStripBinding.bind(layoutBottomFreebieStrip);

      id = R.id.layout_cart_strip;
      View layoutCartStrip = ViewBindings.findChildViewById(rootView, id);
      if (layoutCartStrip == null) {
        break missingId;
      }
      LayoutNavigationStripBinding binding_layoutCartStrip = LayoutNavigationStripBinding.bind(layoutCartStrip);

      id = R.id.layout_filter_window;
      View layoutFilterWindow = ViewBindings.findChildViewById(rootView, id);
      if (layoutFilterWindow == null) {
        break missingId;
      }
      LayoutFilterBinding binding_layoutFilterWindow = LayoutFilterBinding.bind(layoutFilterWindow);

      id = R.id.layout_menu_filter;
      View layoutMenuFilter = ViewBindings.findChildViewById(rootView, id);
      if (layoutMenuFilter == null) {
        break missingId;
      }
      LayoutFilterAndMenuButtonBinding binding_layoutMenuFilter = LayoutFilterAndMenuButtonBinding.bind(layoutMenuFilter);

      id = R.id.layout_menu_window;
      View layoutMenuWindow = ViewBindings.findChildViewById(rootView, id);
      if (layoutMenuWindow == null) {
        break missingId;
      }
      LayoutMenuListBinding binding_layoutMenuWindow = LayoutMenuListBinding.bind(layoutMenuWindow);

      id = R.id.relative_container;
      RelativeLayout relativeContainer = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (relativeContainer == null) {
        break missingId;
      }

      id = R.id.relative_pass_view;
      RelativeLayout relativePassView = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (relativePassView == null) {
        break missingId;
      }

      id = R.id.toolBar;
      View toolBar = ViewBindings.findChildViewById(rootView, id);
      if (toolBar == null) {
        break missingId;
      }
      CustomToolbarBinding binding_toolBar = CustomToolbarBinding.bind(toolBar);

      // The root is cast a second time here, and it is the same object already stored as
      // coordinateLayout.
      return new ActivityCategoryNavigator1Binding((CoordinatorLayout) rootView, chatBubble,
          binding_continueToCart, coordinateLayout, fragmentTabs, itemPicker,
          binding_layoutBottomFreebieStrip, binding_layoutCartStrip, binding_layoutFilterWindow,
          binding_layoutMenuFilter, binding_layoutMenuWindow, relativeContainer, relativePassView,
          binding_toolBar);
    }
    // getResourceName gives the package:type/entry form of the failed ID, so the message names the
    // view directly.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
