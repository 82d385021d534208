/*
 * Binds the sampling_popup_image_layout, a ConstraintLayout root holding an image and a number
 * label. inflate builds the tree and passes it to bind. bind checks sampling_image and then
 * text_image_number, and it takes samplingImagesLayout from the root itself. A missing child makes
 * bind throw a NullPointerException that names that id instead of returning.
 */
package com.galtatia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.imageview.ShapeableImageView;
import com.galtatia.R;
import com.galtatia.util.CustomTextView;

import androidx.viewbinding.ViewBindings;

public final class SamplingPopupImageLayoutBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ShapeableImageView samplingImage;

  /**
   * Not a child view: it is the root, so it equals what getRoot returns.
   */
  @NonNull
  public final ConstraintLayout samplingImagesLayout;

  @NonNull
  public final CustomTextView textImageNumber;

  private SamplingPopupImageLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ShapeableImageView samplingImage,
      @NonNull ConstraintLayout samplingImagesLayout, @NonNull CustomTextView textImageNumber) {
    this.rootView = rootView;
    this.samplingImage = samplingImage;
    this.samplingImagesLayout = samplingImagesLayout;
    this.textImageNumber = textImageNumber;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SamplingPopupImageLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SamplingPopupImageLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, and adds the view to the parent only if attachToParent is true;
    // in that case the parent must not be null.
    View root = inflater.inflate(R.layout.sampling_popup_image_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SamplingPopupImageLayoutBinding bind(@NonNull View rootView) {
    // Looks up every required child view; the id of the first missing one is reported.
    int id;
    missingId: {
      id = R.id.sampling_image;
      ShapeableImageView samplingImage = (ShapeableImageView) ViewBindings.findChildViewById(rootView, R.id.sampling_image);
      if (samplingImage != null) {
        // The root is cast here, before text_image_number is checked, so a root that is not a
        // ConstraintLayout throws a ClassCastException even when a child is also missing.
        ConstraintLayout samplingImagesLayout = (ConstraintLayout) rootView;
        id = R.id.text_image_number;
        CustomTextView textImageNumber = (CustomTextView) ViewBindings.findChildViewById(rootView, R.id.text_image_number);
        if (textImageNumber != null) {
          // Passes the root twice, once as rootView and once as samplingImagesLayout.
          return new SamplingPopupImageLayoutBinding((ConstraintLayout) rootView, samplingImage,
              samplingImagesLayout, textImageNumber);
        }
      }
      break missingId;
    }
    // id names sampling_image or text_image_number, depending on which lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
