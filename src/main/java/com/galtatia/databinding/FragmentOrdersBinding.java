/*
 * Gives typed access to the orders screen: a RecyclerView, a SwipeRefreshLayout, progress views,
 * text views and two included layouts. The inflate overloads build the tree from the orders layout
 * and hand its root to bind. bind looks up eleven IDs in a fixed order and wraps the two included
 * layouts, the no-network view and the toolbar, in their own binding classes. A missing view makes
 * bind throw a NullPointerException naming its ID; otherwise every field of the returned binding
 * is set.
 */
package com.galtatia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pnikosis.materialishprogress.ProgressWheel;
import com.galtatia.R;
import com.galtatia.util.CustomTextView;

public final class FragmentOrdersBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * A binding for the included no-network layout, not the view itself, and its children are
   * reached through it.
   */
  @NonNull
  public final NonetworkBinding layoutNonetwork;

  @NonNull
  public final LinearLayout layoutOrdernow;

  @NonNull
  public final ProgressWheel progressSpinner;

  @NonNull
  public final RecyclerView recyclerOrders;

  @NonNull
  public final RelativeLayout relativeProgress;

  @NonNull
  public final RelativeLayout relativeProgressInner;

  @NonNull
  public final LinearLayout rlNoOrder;

  @NonNull
  public final CustomTextView subtext;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  /**
   * This toolbar uses a different binding class from the back-button toolbar bound by the
   * notification and offers screens.
   */
  @NonNull
  public final ToolbarFragmentWithRefreshBinding toolBar;

  @NonNull
  public final CustomTextView txt1;

  private FragmentOrdersBinding(@NonNull RelativeLayout rootView,
      @NonNull NonetworkBinding layoutNonetwork, @NonNull LinearLayout layoutOrdernow,
      @NonNull ProgressWheel progressSpinner, @NonNull RecyclerView recyclerOrders,
      @NonNull RelativeLayout relativeProgress, @NonNull RelativeLayout relativeProgressInner,
      @NonNull LinearLayout rlNoOrder, @NonNull CustomTextView subtext,
      @NonNull SwipeRefreshLayout swipeRefresh, @NonNull ToolbarFragmentWithRefreshBinding toolBar,
      @NonNull CustomTextView txt1) {
    this.rootView = rootView;
    this.layoutNonetwork = layoutNonetwork;
    this.layoutOrdernow = layoutOrdernow;
    this.progressSpinner = progressSpinner;
    this.recyclerOrders = recyclerOrders;
    this.relativeProgress = relativeProgress;
    this.relativeProgressInner = relativeProgressInner;
    this.rlNoOrder = rlNoOrder;
    this.subtext = subtext;
    this.swipeRefresh = swipeRefresh;
    this.toolBar = toolBar;
    this.txt1 = txt1;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOrdersBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOrdersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps attaching under the flag's control while still using
    // the parent for layout parameters.
    View root = inflater.inflate(R.layout.fragment_orders, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true fails at this addView call.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOrdersBinding bind(@NonNull View rootView) {
    // Any missing view leaves the block with its ID kept for the error message.
    int id;
    missingId: {
      // The no-network view is looked up and bound first, so a failure inside its bind surfaces
      // before any later view is checked.
      id = R.id.layout_nonetwork;
      View layoutNonetwork = ViewBindings.findChildViewById(rootView, id);
      if (layoutNonetwork == null) {
        break missingId;
      }
      NonetworkBinding binding_layoutNonetwork = NonetworkBinding.bind(layoutNonetwork);

      id = R.id.layout_ordernow;
      LinearLayout layoutOrdernow = ViewBindings.findChildViewById(rootView, id);
      if (layoutOrdernow == null) {
        break missingId;
      }

      id = R.id.progress_spinner;
      ProgressWheel progressSpinner = ViewBindings.findChildViewById(rootView, id);
      if (progressSpinner == null) {
        break missingId;
      }

      id = R.id.recycler_orders;
      RecyclerView recyclerOrders = ViewBindings.findChildViewById(rootView, id);
      if (recyclerOrders == null) {
        break missingId;
      }

      id = R.id.relative_progress;
      // Each lookup searches the whole tree under the root, so a view nested inside another bound
      // view is still found from the root.
      RelativeLayout relativeProgress = ViewBindings.findChildViewById(rootView, id);
      if (relativeProgress == null) {
        break missingId;
      }

      id = R.id.relative_progress_inner;
      RelativeLayout relativeProgressInner = ViewBindings.findChildViewById(rootView, id);
      if (relativeProgressInner == null) {
        break missingId;
      }

      id = R.id.rl_no_order;
      LinearLayout rlNoOrder = ViewBindings.findChildViewById(rootView, id);
      if (rlNoOrder == null) {
        break missingId;
      }

      id = R.id.subtext;
      CustomTextView subtext = ViewBindings.findChildViewById(rootView, id);
      if (subtext == null) {
        break missingId;
      }

      id = R.id.swipe_refresh;
      SwipeRefreshLayout swipeRefresh = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefresh == null) {
        break missingId;
      }

      id = R.id.toolBar;
      View toolBar = ViewBindings.findChildViewById(rootView, id);
      if (toolBar == null) {
        break missingId;
      }
      ToolbarFragmentWithRefreshBinding binding_toolBar = ToolbarFragmentWithRefreshBinding.bind(toolBar);

      id = R.id.txt1;
      CustomTextView txt1 = ViewBindings.findChildViewById(rootView, id);
      if (txt1 == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a RelativeLayout, and the two binding objects
      // are stored in place of their root views.
      return new FragmentOrdersBinding((RelativeLayout) rootView, binding_layoutNonetwork,
          layoutOrdernow, progressSpinner, recyclerOrders, relativeProgress, relativeProgressInner,
          rlNoOrder, subtext, swipeRefresh, binding_toolBar, txt1);
    }
    // Example: with the first eight views present and swipe_refresh absent, id holds swipe_refresh
    // here, and the exception message ends with that resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
