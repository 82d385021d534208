/*
 * Binds the freebie strip layout, a ConstraintLayout holding a guideline, an icon and two text
 * views, into one object with a typed field for each. The inflate overloads build the view tree
 * and hand its root to bind. bind looks up the four children in field order and constructs the
 * binding only when all of them are present.
 */
package com.galtatia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galtatia.R;
import com.galtatia.util.CustomTextView;

public final class LayoutBottomFreebieStripBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Guideline guideline;

  @NonNull
  public final ImageView sparklesIcon;

  @NonNull
  public final CustomTextView tNCButton;

  @NonNull
  public final CustomTextView textSamplingBottomStrip;

  private LayoutBottomFreebieStripBinding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline guideline, @NonNull ImageView sparklesIcon,
      @NonNull CustomTextView tNCButton, @NonNull CustomTextView textSamplingBottomStrip) {
    this.rootView = rootView;
    this.guideline = guideline;
    this.sparklesIcon = sparklesIcon;
    this.tNCButton = tNCButton;
    this.textSamplingBottomStrip = textSamplingBottomStrip;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutBottomFreebieStripBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutBottomFreebieStripBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_bottom_freebie_strip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutBottomFreebieStripBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.guideline;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      // The sparkles_icon id is also used by the bogo strip binding. The search covers only this
      // root's descendants, so only this strip's icon is matched.
      id = R.id.sparkles_icon;
      ImageView sparklesIcon = ViewBindings.findChildViewById(rootView, id);
      if (sparklesIcon == null) {
        break missingId;
      }

      id = R.id.t_n_c_button;
      CustomTextView tNCButton = ViewBindings.findChildViewById(rootView, id);
      if (tNCButton == null) {
        break missingId;
      }

      id = R.id.text_sampling_bottom_strip;
      CustomTextView textSamplingBottomStrip = ViewBindings.findChildViewById(rootView, id);
      if (textSamplingBottomStrip == null) {
        break missingId;
      }

      // Lookups run in field order, so when several children are absent the message names the
      // first one. For example, a missing guideline is reported before a missing t_n_c_button.
      return new LayoutBottomFreebieStripBinding((ConstraintLayout) rootView, guideline,
          sparklesIcon, tNCButton, textSamplingBottomStrip);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
