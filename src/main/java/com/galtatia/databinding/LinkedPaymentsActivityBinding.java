/*
 * Binds the linked-payments screen, whose ConstraintLayout root holds seven included layouts. bind
 * finds each include by id and wraps it with that layout's own static bind, so the fields expose
 * nested bindings rather than raw views. A lookup that returns null ends the search and throws a
 * NullPointerException naming that id. The finished binding is built only after all seven have
 * been found and bound.
 */
package com.galtatia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.galtatia.R;

import androidx.viewbinding.ViewBindings;

/**
 * Each public field is a nested binding built over one included view found under this root.
 */
public final class LinkedPaymentsActivityBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LayoutIndeterminateCircularLoaderBinding apiLoaderViewGroup;

  @NonNull
  public final SavedCardsLayoutBinding cardsLayout;

  @NonNull
  public final LinkedPaymentsLayoutBinding linkedHomeLayout;

  @NonNull
  public final NonetworkBinding noNetworkViewGroup;

  @NonNull
  public final ToolbarWithBackButtonBinding toolbar;

  @NonNull
  public final SavedVpasLayoutBinding vpasLayout;

  @NonNull
  public final LinkedWalletsLayoutBinding walletsLayout;

  private LinkedPaymentsActivityBinding(@NonNull ConstraintLayout rootView,
      @NonNull LayoutIndeterminateCircularLoaderBinding apiLoaderViewGroup,
      @NonNull SavedCardsLayoutBinding cardsLayout,
      @NonNull LinkedPaymentsLayoutBinding linkedHomeLayout,
      @NonNull NonetworkBinding noNetworkViewGroup,
      @NonNull ToolbarWithBackButtonBinding toolbar, @NonNull SavedVpasLayoutBinding vpasLayout,
      @NonNull LinkedWalletsLayoutBinding walletsLayout) {
    this.rootView = rootView;
    this.apiLoaderViewGroup = apiLoaderViewGroup;
    this.cardsLayout = cardsLayout;
    this.linkedHomeLayout = linkedHomeLayout;
    this.noNetworkViewGroup = noNetworkViewGroup;
    this.toolbar = toolbar;
    this.vpasLayout = vpasLayout;
    this.walletsLayout = walletsLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LinkedPaymentsActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LinkedPaymentsActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached so the layout root is returned, then attaches it by hand; parent must be
    // non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.linked_payments_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LinkedPaymentsActivityBinding bind(@NonNull View rootView) {
    // Each included layout is looked up and bound in turn; the first missing one is reported by its id.
    int id;
    // The seven lookups run in field order; if cardsLayout and toolbar are both missing, the
    // message names cardsLayout.
    missingId: {
      id = R.id.apiLoaderViewGroup;
      View apiLoaderViewGroup = ViewBindings.findChildViewById(rootView, R.id.apiLoaderViewGroup);
      if (apiLoaderViewGroup == null) {
        break missingId;
      }
      // The include's view goes to that layout's own bind before the next lookup, so any exception
      // from it propagates unchanged and later ids are not checked.
      LayoutIndeterminateCircularLoaderBinding apiLoaderBinding = LayoutIndeterminateCircularLoaderBinding.bind(apiLoaderViewGroup);

      id = R.id.cardsLayout;
      View cardsLayout = ViewBindings.findChildViewById(rootView, R.id.cardsLayout);
      if (cardsLayout == null) {
        break missingId;
      }
      SavedCardsLayoutBinding cardsLayoutBinding = SavedCardsLayoutBinding.bind(cardsLayout);

      id = R.id.linkedHomeLayout;
      View linkedHomeLayout = ViewBindings.findChildViewById(rootView, R.id.linkedHomeLayout);
      if (linkedHomeLayout == null) {
        break missingId;
      }
      LinkedPaymentsLayoutBinding linkedHomeLayoutBinding = LinkedPaymentsLayoutBinding.bind(linkedHomeLayout);

      id = R.id.noNetworkViewGroup;
      View noNetworkViewGroup = ViewBindings.findChildViewById(rootView, R.id.noNetworkViewGroup);
      if (noNetworkViewGroup == null) {
        break missingId;
      }
      NonetworkBinding noNetworkBinding = NonetworkBinding.bind(noNetworkViewGroup);

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, R.id.toolbar);
      if (toolbar == null) {
        break missingId;
      }
      ToolbarWithBackButtonBinding toolbarBinding = ToolbarWithBackButtonBinding.bind(toolbar);

      id = R.id.vpasLayout;
      View vpasLayout = ViewBindings.findChildViewById(rootView, R.id.vpasLayout);
      if (vpasLayout == null) {
        break missingId;
      }
      SavedVpasLayoutBinding vpasLayoutBinding = SavedVpasLayoutBinding.bind(vpasLayout);

      id = R.id.walletsLayout;
      View walletsLayout = ViewBindings.findChildViewById(rootView, R.id.walletsLayout);
      if (walletsLayout == null) {
        break missingId;
      }
      LinkedWalletsLayoutBinding walletsLayoutBinding = LinkedWalletsLayoutBinding.bind(walletsLayout);

      // The root must be a ConstraintLayout for this cast; the nested bindings are passed in the
      // same order as the fields.
      return new LinkedPaymentsActivityBinding((ConstraintLayout) rootView, apiLoaderBinding,
          cardsLayoutBinding, linkedHomeLayoutBinding, noNetworkBinding, toolbarBinding,
          vpasLayoutBinding, walletsLayoutBinding);
    }
    // Reached only through a break, with id naming the include that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
