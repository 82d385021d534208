/*
 * Wraps the activity_preorder layout. inflate builds the view tree, and bind looks up nineteen
 * required views below the root and keeps each in a public final field, so callers need not search
 * for them again. The layout_nonetwork and toolBar children are wrapped in their own binding
 * types; the rest are stored as the widget classes they are cast to. If any id is missing, bind
 * throws a NullPointerException naming it, so no binding is ever made with an unset field.
 */
package com.galtatia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.galtatia.R;

import androidx.viewbinding.ViewBindings;

/**
 * Instances come only from bind, because the constructor is private; every field is final and
 * assigned once there.
 */
public final class ActivityPreorderBinding {
  /**
   * Typed as RelativeLayout because bind casts the root to that class; a root of another type
   * makes bind throw ClassCastException.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatRadioButton buttonCheckbox;

  @NonNull
  public final Button buttonDeliver;

  @NonNull
  public final NestedScrollView cartScrollView;

  @NonNull
  public final ImageView imageEndArrow;

  @NonNull
  public final ImageView imageStartArrow;

  @NonNull
  public final LinearLayout layoutDateEnd;

  @NonNull
  public final LinearLayout layoutDateStart;

  @NonNull
  public final LinearLayout layoutDeliverNow;

  /**
   * Holds the binding returned by NonetworkBinding.bind for the layout_nonetwork view, not that
   * view itself.
   */
  @NonNull
  public final NonetworkBinding layoutNonetwork;

  @NonNull
  public final LinearLayout linearDateStart;

  @NonNull
  public final LinearLayout linearDeliverNow;

  @NonNull
  public final RecyclerView listViewsEnd;

  @NonNull
  public final RecyclerView listViewsStart;

  @NonNull
  public final TextView textDateEnd;

  @NonNull
  public final TextView textDateStart;

  @NonNull
  public final TextView textDeliverNow;

  @NonNull
  public final TextView textTitleDeliverNow;

  @NonNull
  public final ToolbarWithBackButtonBinding toolBar;

  /**
   * A plain View because bind stores it without a cast, so a widget of any class may carry this
   * id.
   */
  @NonNull
  public final View viewSeparatorStartTime;

  /**
   * Argument order must match the call at the end of bind. Many neighbouring parameters share a
   * type, such as the five LinearLayouts and four TextViews, so a swap would still compile.
   */
  private ActivityPreorderBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatRadioButton buttonCheckbox, @NonNull Button buttonDeliver,
      @NonNull NestedScrollView cartScrollView, @NonNull ImageView imageEndArrow,
      @NonNull ImageView imageStartArrow, @NonNull LinearLayout layoutDateEnd,
      @NonNull LinearLayout layoutDateStart, @NonNull LinearLayout layoutDeliverNow,
      @NonNull NonetworkBinding layoutNonetwork, @NonNull LinearLayout linearDateStart,
      @NonNull LinearLayout linearDeliverNow, @NonNull RecyclerView listViewsEnd,
      @NonNull RecyclerView listViewsStart, @NonNull TextView textDateEnd,
      @NonNull TextView textDateStart, @NonNull TextView textDeliverNow,
      @NonNull TextView textTitleDeliverNow, @NonNull ToolbarWithBackButtonBinding toolBar,
      @NonNull View viewSeparatorStartTime) {
    this.rootView = rootView;
    this.buttonCheckbox = buttonCheckbox;
    this.buttonDeliver = buttonDeliver;
    this.cartScrollView = cartScrollView;
    this.imageEndArrow = imageEndArrow;
    this.imageStartArrow = imageStartArrow;
    this.layoutDateEnd = layoutDateEnd;
    this.layoutDateStart = layoutDateStart;
    this.layoutDeliverNow = layoutDeliverNow;
    this.layoutNonetwork = layoutNonetwork;
    this.linearDateStart = linearDateStart;
    this.linearDeliverNow = linearDeliverNow;
    this.listViewsEnd = listViewsEnd;
    this.listViewsStart = listViewsStart;
    this.textDateEnd = textDateEnd;
    this.textDateStart = textDateStart;
    this.textDeliverNow = textDeliverNow;
    this.textTitleDeliverNow = textTitleDeliverNow;
    this.toolBar = toolBar;
    this.viewSeparatorStartTime = viewSeparatorStartTime;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPreorderBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPreorderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false for attachToRoot returns the layout's root instead of the parent, which bind
    // requires; a non-null parent still shapes the root's layout params.
    View root = inflater.inflate(R.layout.activity_preorder, parent, false);
    // Attaching happens only after inflation; with attachToParent true, parent must be non-null or
    // addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks ids in a fixed order and stops at the first absent one, so only that id is reported
   * even if several are missing. For example, with text_date_end absent, thirteen lookups succeed,
   * id holds R.id.text_date_end, and the message ends with that view's resource name.
   */
  @NonNull
  public static ActivityPreorderBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // id is set before each lookup, so at any break it names the view just searched for.
      id = R.id.button_checkbox;
      // A view found under this id but of another class throws ClassCastException here, not the
      // missing-view error.
      AppCompatRadioButton buttonCheckbox = (AppCompatRadioButton) ViewBindings.findChildViewById(rootView, id);
      if (buttonCheckbox == null) {
        break missingId;
      }

      id = R.id.button_deliver;
      Button buttonDeliver = (Button) ViewBindings.findChildViewById(rootView, id);
      if (buttonDeliver == null) {
        break missingId;
      }

      id = R.id.cart_scroll_view;
      NestedScrollView cartScrollView = (NestedScrollView) ViewBindings.findChildViewById(rootView, id);
      if (cartScrollView == null) {
        break missingId;
      }

      id = R.id.image_end_arrow;
      ImageView imageEndArrow = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageEndArrow == null) {
        break missingId;
      }

      id = R.id.image_start_arrow;
      ImageView imageStartArrow = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageStartArrow == null) {
        break missingId;
      }

      id = R.id.layout_date_end;
      LinearLayout layoutDateEnd = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (layoutDateEnd == null) {
        break missingId;
      }

      id = R.id.layout_date_start;
      LinearLayout layoutDateStart = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (layoutDateStart == null) {
        break missingId;
      }

      id = R.id.layout_deliver_now;
      LinearLayout layoutDeliverNow = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (layoutDeliverNow == null) {
        break missingId;
      }

      id = R.id.layout_nonetwork;
      // Found as a plain View because it is handed straight to NonetworkBinding.bind rather than
      // stored.
      View layoutNonetwork = ViewBindings.findChildViewById(rootView, id);
      if (layoutNonetwork == null) {
        break missingId;
      }
      // The nested binding is built as soon as its view is found, before any later id is checked.
      NonetworkBinding binding_layoutNonetwork = NonetworkBinding.bind(layoutNonetwork);

      id = R.id.linear_date_start;
      LinearLayout linearDateStart = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (linearDateStart == null) {
        break missingId;
      }

      id = R.id.linear_deliver_now;
      LinearLayout linearDeliverNow = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (linearDeliverNow == null) {
        break missingId;
      }

      id = R.id.list_views_end;
      RecyclerView listViewsEnd = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (listViewsEnd == null) {
        break missingId;
      }

      id = R.id.list_views_start;
      RecyclerView listViewsStart = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (listViewsStart == null) {
        break missingId;
      }

      id = R.id.text_date_end;
      TextView textDateEnd = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textDateEnd == null) {
        break missingId;
      }

      id = R.id.text_date_start;
      TextView textDateStart = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textDateStart == null) {
        break missingId;
      }

      id = R.id.text_deliver_now;
      TextView textDeliverNow = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textDeliverNow == null) {
        break missingId;
      }

      id = R.id.text_title_deliver_now;
      TextView textTitleDeliverNow = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textTitleDeliverNow == null) {
        break missingId;
      }

      id = R.id.toolBar;
      View toolBar = ViewBindings.findChildViewById(rootView, id);
      if (toolBar == null) {
        break missingId;
      }
      ToolbarWithBackButtonBinding binding_toolBar = ToolbarWithBackButtonBinding.bind(toolBar);

      id = R.id.view_separator_start_time;
      View viewSeparatorStartTime = ViewBindings.findChildViewById(rootView, id);
      if (viewSeparatorStartTime == null) {
        break missingId;
      }

      // Reached only when all nineteen lookups succeeded; the root is cast to RelativeLayout only
      // at this point.
      return new ActivityPreorderBinding((RelativeLayout) rootView, buttonCheckbox, buttonDeliver,
          cartScrollView, imageEndArrow, imageStartArrow, layoutDateEnd, layoutDateStart,
          layoutDeliverNow, binding_layoutNonetwork, linearDateStart, linearDeliverNow,
          listViewsEnd, listViewsStart, textDateEnd, textDateStart, textDeliverNow,
          textTitleDeliverNow, binding_toolBar, viewSeparatorStartTime);
    }
    // Reached only through a break; getResourceName turns the failed id into its full resource
    // name, such as one ending in id/toolBar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
