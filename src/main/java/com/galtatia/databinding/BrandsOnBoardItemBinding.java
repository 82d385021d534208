/*
 * Wraps the views of the brands_on_board_item layout. inflate builds the view tree from the layout
 * and passes its root to bind, which looks up the brand_logo child and stores it beside the root
 * FrameLayout.
 */
package com.galtatia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.facebook.drawee.view.SimpleDraweeView;
import com.galtatia.R;

import androidx.viewbinding.ViewBindings;

public final class BrandsOnBoardItemBinding {
  private final FrameLayout rootView;

  public final SimpleDraweeView brandLogo;

  private BrandsOnBoardItemBinding(FrameLayout rootView,
      SimpleDraweeView brandLogo) {
    this.rootView = rootView;
    this.brandLogo = brandLogo;
  }

  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the caller must attach the returned root itself.
   */
  public static BrandsOnBoardItemBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static BrandsOnBoardItemBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Passing false lets the parent supply layout params without attaching the view. Attaching
    // happens on the next line only when asked, and a null parent with attachToParent true fails
    // there.
    View root = inflater.inflate(R.layout.brands_on_board_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static BrandsOnBoardItemBinding bind(View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    missingId: {
      id = R.id.brand_logo;
      SimpleDraweeView brandLogo = (SimpleDraweeView) ViewBindings.findChildViewById(rootView, id);
      if (brandLogo == null) {
        break missingId;
      }

      return new BrandsOnBoardItemBinding((FrameLayout) rootView, brandLogo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
