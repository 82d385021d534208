/*
 * Gives typed, final-field access to the views of the fragment_home layout: a toolbar, scrolling
 * and refresh containers, carousel and category areas, food preference buttons, progress and
 * tutorial overlays, and three included state layouts. inflate builds the tree and hands its root
 * to bind, and bind can also wrap a tree that already exists. bind checks twenty-seven ids in the
 * same order as the fields are declared and stops at the first one that is missing. Four of the
 * found views (membership, no-location, no-network and toolbar) are wrapped in their own binding
 * classes before the instance is built.
 */
package com.galtatia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galtatia.R;
import com.galtatia.carouselrecyclerview.CarouselRecyclerView;
import com.galtatia.util.CustomTextView;

public final class FragmentHomeBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind casts its argument to RelativeLayout only when building the
   * instance, so a layout with a different root class passes every lookup and then fails with
   * ClassCastException.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout birthdayBalloonsView;

  /**
   * Typed as plain View because bind stores whatever view has this id without a cast, so any view
   * class is accepted here.
   */
  @NonNull
  public final View bottomWhiteView;

  @NonNull
  public final Button buttonCheckboxNonVeg;

  @NonNull
  public final Button buttonCheckboxVeg;

  @NonNull
  public final LinearLayout carouselIndicator;

  @NonNull
  public final CarouselRecyclerView carouselRecyclerView;

  @NonNull
  public final GridLayout categories;

  @NonNull
  public final CustomTextView categoryText;

  /**
   * Holds the binding of the included membership layout rather than the view itself. Its inner
   * views are reached through this object, and its root view is the one found under
   * layout_membership.
   */
  @NonNull
  public final LayoutMembershipBinding layoutMembership;

  /**
   * Wraps the view found under layout_nolocation; callers reach that layout's children through
   * this nested binding.
   */
  @NonNull
  public final NolocationenabledBinding layoutNolocation;

  @NonNull
  public final NonetworkBinding layoutNonetwork;

  @NonNull
  public final RelativeLayout layoutOutletStatusCurtain;

  @NonNull
  public final LinearLayout linearNonVeg;

  @NonNull
  public final LinearLayout linearVeg;

  @NonNull
  public final RelativeLayout navigationStripRv;

  @NonNull
  public final LinearLayout oldCategories;

  @NonNull
  public final RelativeLayout relativeBottomBannerContainer;

  @NonNull
  public final LinearLayout relativeFoodButtons;

  @NonNull
  public final RelativeLayout relativeFoodPref;

  @NonNull
  public final RelativeLayout relativeProgress;

  @NonNull
  public final RelativeLayout relativeProgressInner;

  @NonNull
  public final RelativeLayout relativeTutorial;

  @NonNull
  public final RecyclerView scrollingAnnouncements;

  @NonNull
  public final NestedScrollView scrollview1;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  @NonNull
  public final TextView textFoodPrefMsg;

  /**
   * Holds the toolbar as a ToolbarWithTwoTextAndImageBinding built from the view with id toolBar.
   * The help-support binding looks up the same id name but wraps it in a different binding class.
   */
  @NonNull
  public final ToolbarWithTwoTextAndImageBinding toolBar;

  /**
   * Private, so an instance exists only after bind has found all twenty-seven views. Argument
   * order must match the order bind passes them, since several neighbours share a type and a swap
   * would still compile.
   */
  private FragmentHomeBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout birthdayBalloonsView, @NonNull View bottomWhiteView,
      @NonNull Button buttonCheckboxNonVeg, @NonNull Button buttonCheckboxVeg,
      @NonNull LinearLayout carouselIndicator, @NonNull CarouselRecyclerView carouselRecyclerView,
      @NonNull GridLayout categories, @NonNull CustomTextView categoryText,
      @NonNull LayoutMembershipBinding layoutMembership,
      @NonNull NolocationenabledBinding layoutNolocation, @NonNull NonetworkBinding layoutNonetwork,
      @NonNull RelativeLayout layoutOutletStatusCurtain, @NonNull LinearLayout linearNonVeg,
      @NonNull LinearLayout linearVeg, @NonNull RelativeLayout navigationStripRv,
      @NonNull LinearLayout oldCategories,
      @NonNull RelativeLayout relativeBottomBannerContainer,
      @NonNull LinearLayout relativeFoodButtons, @NonNull RelativeLayout relativeFoodPref,
      @NonNull RelativeLayout relativeProgress, @NonNull RelativeLayout relativeProgressInner,
      @NonNull RelativeLayout relativeTutorial,
      @NonNull RecyclerView scrollingAnnouncements, @NonNull NestedScrollView scrollview1,
      @NonNull SwipeRefreshLayout swipeRefresh, @NonNull TextView textFoodPrefMsg,
      @NonNull ToolbarWithTwoTextAndImageBinding toolBar) {
    this.rootView = rootView;
    this.birthdayBalloonsView = birthdayBalloonsView;
    this.bottomWhiteView = bottomWhiteView;
    this.buttonCheckboxNonVeg = buttonCheckboxNonVeg;
    this.buttonCheckboxVeg = buttonCheckboxVeg;
    this.carouselIndicator = carouselIndicator;
    this.carouselRecyclerView = carouselRecyclerView;
    this.categories = categories;
    this.categoryText = categoryText;
    this.layoutMembership = layoutMembership;
    this.layoutNolocation = layoutNolocation;
    this.layoutNonetwork = layoutNonetwork;
    this.layoutOutletStatusCurtain = layoutOutletStatusCurtain;
    this.linearNonVeg = linearNonVeg;
    this.linearVeg = linearVeg;
    this.navigationStripRv = navigationStripRv;
    this.oldCategories = oldCategories;
    this.relativeBottomBannerContainer = relativeBottomBannerContainer;
    this.relativeFoodButtons = relativeFoodButtons;
    this.relativeFoodPref = relativeFoodPref;
    this.relativeProgress = relativeProgress;
    this.relativeProgressInner = relativeProgressInner;
    this.relativeTutorial = relativeTutorial;
    this.scrollingAnnouncements = scrollingAnnouncements;
    this.scrollview1 = scrollview1;
    this.swipeRefresh = swipeRefresh;
    this.textFoodPrefMsg = textFoodPrefMsg;
    this.toolBar = toolBar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no container, so the returned root has no layout parameters from a parent until
   * the caller adds it somewhere.
   */
  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only so it can supply layout parameters; passing false keeps the
    // returned value the layout root itself. The attach is done separately below, so
    // attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.fragment_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so a missing id throws only once the root has already been added
    // to parent.
    return bind(root);
  }

  @NonNull
  public static FragmentHomeBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // The labelled block is left early through break whenever a lookup returns null, and id keeps
    // the last id tried. Because lookups follow field order, only the first absent view is
    // reported: if both swipe_refresh and toolBar were missing, the message names swipe_refresh.
    missingId: {
      id = R.id.birthday_balloons_view;
      RelativeLayout birthdayBalloonsView = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (birthdayBalloonsView == null) {
        break missingId;
      }

      id = R.id.bottom_white_view;
      // No cast is applied, so this lookup succeeds for a view of any class with this id.
      View bottomWhiteView = ViewBindings.findChildViewById(rootView, id);
      if (bottomWhiteView == null) {
        break missingId;
      }

      id = R.id.button_checkbox_non_veg;
      Button buttonCheckboxNonVeg = (Button) ViewBindings.findChildViewById(rootView, id);
      if (buttonCheckboxNonVeg == null) {
        break missingId;
      }

      id = R.id.button_checkbox_veg;
      Button buttonCheckboxVeg = (Button) ViewBindings.findChildViewById(rootView, id);
      if (buttonCheckboxVeg == null) {
        break missingId;
      }

      id = R.id.carousel_indicator;
      LinearLayout carouselIndicator = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (carouselIndicator == null) {
        break missingId;
      }

      id = R.id.carousel_recycler_view;
      // A view with this id that is not a CarouselRecyclerView makes the cast throw
      // ClassCastException rather than take the missing-id path.
      CarouselRecyclerView carouselRecyclerView = (CarouselRecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (carouselRecyclerView == null) {
        break missingId;
      }

      id = R.id.categories;
      GridLayout categories = (GridLayout) ViewBindings.findChildViewById(rootView, id);
      if (categories == null) {
        break missingId;
      }

      id = R.id.category_text;
      CustomTextView categoryText = (CustomTextView) ViewBindings.findChildViewById(rootView, id);
      if (categoryText == null) {
        break missingId;
      }

      id = R.id.layout_membership;
      View layoutMembership = ViewBindings.findChildViewById(rootView, id);
      if (layoutMembership == null) {
        break missingId;
      }
      // Built straight after its view is found and before the later ids are checked, so an error
      // raised inside LayoutMembershipBinding.bind comes before any later missing id in this
      // layout is reported.
      LayoutMembershipBinding binding_layoutMembership = LayoutMembershipBinding.bind(layoutMembership);

      id = R.id.layout_nolocation;
      View layoutNolocation = ViewBindings.findChildViewById(rootView, id);
      if (layoutNolocation == null) {
        break missingId;
      }
      // The found view is handed to NolocationenabledBinding.bind, and the resulting binding, not
      // the view, is what the constructor receives.
      NolocationenabledBinding binding_layoutNolocation = NolocationenabledBinding.bind(layoutNolocation);

      id = R.id.layout_nonetwork;
      View layoutNonetwork = ViewBindings.findChildViewById(rootView, id);
      if (layoutNonetwork == null) {
        break missingId;
      }
      NonetworkBinding binding_layoutNonetwork = NonetworkBinding.bind(layoutNonetwork);

      id = R.id.layout_outlet_status_curtain;
      RelativeLayout layoutOutletStatusCurtain = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (layoutOutletStatusCurtain == null) {
        break missingId;
      }

      id = R.id.linear_non_veg;
      LinearLayout linearNonVeg = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (linearNonVeg == null) {
        break missingId;
      }

      id = R.id.linear_veg;
      LinearLayout linearVeg = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (linearVeg == null) {
        break missingId;
      }

      id = R.id.navigation_strip_rv;
      RelativeLayout navigationStripRv = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (navigationStripRv == null) {
        break missingId;
      }

      id = R.id.old_categories;
      LinearLayout oldCategories = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (oldCategories == null) {
        break missingId;
      }

      id = R.id.relative_bottom_banner_container;
      RelativeLayout relativeBottomBannerContainer = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (relativeBottomBannerContainer == null) {
        break missingId;
      }

      id = R.id.relative_food_buttons;
      LinearLayout relativeFoodButtons = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (relativeFoodButtons == null) {
        break missingId;
      }

      id = R.id.relative_food_pref;
      RelativeLayout relativeFoodPref = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (relativeFoodPref == null) {
        break missingId;
      }

      id = R.id.relative_progress;
      RelativeLayout relativeProgress = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (relativeProgress == null) {
        break missingId;
      }

      id = R.id.relative_progress_inner;
      RelativeLayout relativeProgressInner = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (relativeProgressInner == null) {
        break missingId;
      }

      id = R.id.relative_tutorial;
      RelativeLayout relativeTutorial = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (relativeTutorial == null) {
        break missingId;
      }

      id = R.id.scrolling_announcements;
      RecyclerView scrollingAnnouncements = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (scrollingAnnouncements == null) {
        break missingId;
      }

      id = R.id.scrollview1;
      NestedScrollView scrollview1 = (NestedScrollView) ViewBindings.findChildViewById(rootView, id);
      if (scrollview1 == null) {
        break missingId;
      }

      id = R.id.swipe_refresh;
      SwipeRefreshLayout swipeRefresh = (SwipeRefreshLayout) ViewBindings.findChildViewById(rootView, id);
      if (swipeRefresh == null) {
        break missingId;
      }

      id = R.id.text_food_pref_msg;
      TextView textFoodPrefMsg = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textFoodPrefMsg == null) {
        break missingId;
      }

      id = R.id.toolBar;
      View toolBar = ViewBindings.findChildViewById(rootView, id);
      if (toolBar == null) {
        break missingId;
      }
      // The last lookup. The toolbar view is converted to its binding here, so the constructor
      // receives binding objects for all four included layouts.
      ToolbarWithTwoTextAndImageBinding binding_toolBar = ToolbarWithTwoTextAndImageBinding.bind(toolBar);

      // Reached only when every lookup succeeded; this cast of rootView is the point where a
      // non-RelativeLayout root would fail.
      return new FragmentHomeBinding((RelativeLayout) rootView, birthdayBalloonsView, bottomWhiteView,
          buttonCheckboxNonVeg, buttonCheckboxVeg, carouselIndicator, carouselRecyclerView,
          categories, categoryText, binding_layoutMembership, binding_layoutNolocation,
          binding_layoutNonetwork, layoutOutletStatusCurtain, linearNonVeg, linearVeg,
          navigationStripRv, oldCategories, relativeBottomBannerContainer, relativeFoodButtons,
          relativeFoodPref, relativeProgress, relativeProgressInner, relativeTutorial,
          scrollingAnnouncements, scrollview1, swipeRefresh, textFoodPrefMsg, binding_toolBar);
    }
    // Runs only after a break, and turns the remaining id into its package:type/entry resource
    // name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
