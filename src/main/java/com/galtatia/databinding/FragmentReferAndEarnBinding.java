/*
 * Builds a typed holder for the refer-and-earn screen. inflate creates the view tree from the
 * layout and passes its root to bind. bind looks up four required children by id and throws as
 * soon as one is absent. Two of those children are wrapped in binding objects of their own
 * layouts, and the share sheet goes through the data-binding path of
 * FragmentShareAndReferBottomSheetBinding. The holder keeps only final view references, so it can
 * be built from any inflated root of this layout whose top view is a CoordinatorLayout.
 */
package com.galtatia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.galtatia.R;

import androidx.viewbinding.ViewBindings;

public final class FragmentReferAndEarnBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final View bgDim;

  @NonNull
  public final NonetworkBinding noNetworkViewGroup;

  @NonNull
  public final FrameLayout rncontainer;

  @NonNull
  public final FragmentShareAndReferBottomSheetBinding shareAndReferBottomSheet;

  private FragmentReferAndEarnBinding(@NonNull CoordinatorLayout rootView, @NonNull View bgDim,
      @NonNull NonetworkBinding noNetworkViewGroup, @NonNull FrameLayout rncontainer,
      @NonNull FragmentShareAndReferBottomSheetBinding shareAndReferBottomSheet) {
    this.rootView = rootView;
    this.bgDim = bgDim;
    this.noNetworkViewGroup = noNetworkViewGroup;
    this.rncontainer = rncontainer;
    this.shareAndReferBottomSheet = shareAndReferBottomSheet;
  }

  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentReferAndEarnBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentReferAndEarnBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false and attaches by hand afterwards, so parent may be null only
    // when attachToParent is false; otherwise addView throws NullPointerException. A non-null
    // parent still supplies layout params to the root.
    View root = inflater.inflate(com.galtatia.R.layout.fragment_refer_and_earn, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentReferAndEarnBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.bg_dim;
      View bgDim = ViewBindings.findChildViewById(rootView, id);
      if (bgDim == null) {
        break missingId;
      }

      id = com.galtatia.R.id.noNetworkViewGroup;
      View noNetworkViewGroup = ViewBindings.findChildViewById(rootView, id);
      if (noNetworkViewGroup == null) {
        break missingId;
      }
      // The found view is wrapped in its own binding right away, before the remaining ids are
      // checked.
      NonetworkBinding binding_noNetworkViewGroup = NonetworkBinding.bind(noNetworkViewGroup);

      id = com.galtatia.R.id.rncontainer;
      FrameLayout rncontainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (rncontainer == null) {
        break missingId;
      }

      id = R.id.share_and_refer_bottom_sheet;
      View shareAndReferBottomSheet = ViewBindings.findChildViewById(rootView, id);
      if (shareAndReferBottomSheet == null) {
        break missingId;
      }
      FragmentShareAndReferBottomSheetBinding binding_shareAndReferBottomSheet = FragmentShareAndReferBottomSheetBinding.bind(shareAndReferBottomSheet);

      // The cast requires the layout's top view to be a CoordinatorLayout; any other root type
      // throws ClassCastException here.
      return new FragmentReferAndEarnBinding((CoordinatorLayout) rootView, bgDim,
          binding_noNetworkViewGroup, rncontainer, binding_shareAndReferBottomSheet);
    }
    // id still holds the value assigned just before the failed lookup. For example, when bg_dim
    // and noNetworkViewGroup are found but rncontainer is not, the message names rncontainer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
