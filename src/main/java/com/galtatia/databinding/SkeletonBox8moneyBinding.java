/*
 * Binds a skeleton money layout: a LinearLayout root with six required child views held as plain
 * View fields. inflate creates R.layout.skeleton_box8money and passes it to bind. bind looks up
 * the six ids in a fixed order and constructs the binding only if all are found. Otherwise it
 * throws, naming the first id it could not find.
 */
package com.galtatia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.galtatia.R;

import androidx.viewbinding.ViewBindings;

public final class SkeletonBox8moneyBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * All six children are typed as plain View, so the only failure each lookup can cause is a
   * missing id.
   */
  @NonNull
  public final View view1;

  @NonNull
  public final View view13;

  @NonNull
  public final View view14;

  @NonNull
  public final View view15;

  @NonNull
  public final View view16;

  @NonNull
  public final View view2;

  /**
   * Private; bind supplies the six views in the same order as this parameter list.
   */
  private SkeletonBox8moneyBinding(@NonNull LinearLayout rootView, @NonNull View view1,
      @NonNull View view13, @NonNull View view14, @NonNull View view15, @NonNull View view16,
      @NonNull View view2) {
    this.rootView = rootView;
    this.view1 = view1;
    this.view13 = view13;
    this.view14 = view14;
    this.view15 = view15;
    this.view16 = view16;
    this.view2 = view2;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SkeletonBox8moneyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SkeletonBox8moneyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater returns the layout's own root because attach is false; attachToParent then adds
    // it to parent by hand.
    View root = inflater.inflate(R.layout.skeleton_box8money, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SkeletonBox8moneyBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one is reported by its resource name.
    int id;
    missingId: {
      // Lookups run view1, view13, view14, view15, view16, view2. If view13 and view2 were both
      // absent, the message would name view13.
      id = R.id.view1;
      View view1 = ViewBindings.findChildViewById(rootView, R.id.view1);
      if (view1 == null) {
        break missingId;
      }

      id = R.id.view13;
      View view13 = ViewBindings.findChildViewById(rootView, R.id.view13);
      if (view13 == null) {
        break missingId;
      }

      id = R.id.view14;
      View view14 = ViewBindings.findChildViewById(rootView, R.id.view14);
      if (view14 == null) {
        break missingId;
      }

      id = R.id.view15;
      View view15 = ViewBindings.findChildViewById(rootView, R.id.view15);
      if (view15 == null) {
        break missingId;
      }

      id = R.id.view16;
      View view16 = ViewBindings.findChildViewById(rootView, R.id.view16);
      if (view16 == null) {
        break missingId;
      }

      id = R.id.view2;
      View view2 = ViewBindings.findChildViewById(rootView, R.id.view2);
      if (view2 == null) {
        break missingId;
      }

      // Casting the root requires the layout's top view to be a LinearLayout.
      return new SkeletonBox8moneyBinding((LinearLayout) rootView, view1, view13, view14, view15,
          view16, view2);
    }
    // Converts the int id left by the failed lookup into its resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
