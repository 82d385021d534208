/*
 * Binds list_attached_images_item, resolving a thumbnail ImageView and a remove-icon ImageView
 * under a ConstraintLayout root; inflate builds the tree, and bind looks both up before
 * constructing.
 */
package com.galtatia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.galtatia.R;

import androidx.viewbinding.ViewBindings;

public final class ListAttachedImagesItemBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView attachedImageThumbnail;

  @NonNull
  public final ImageView removeImageIcon;

  /**
   * Reached only through bind, with both image views found.
   */
  private ListAttachedImagesItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView attachedImageThumbnail, @NonNull ImageView removeImageIcon) {
    this.rootView = rootView;
    this.attachedImageThumbnail = attachedImageThumbnail;
    this.removeImageIcon = removeImageIcon;
  }

  @NonNull
  public View getRoot() {
    return getRootLayout();
  }

  @NonNull
  public ConstraintLayout getRootLayout() {
    return rootView;
  }

  @NonNull
  public static ListAttachedImagesItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A true attachToParent requires a non-null parent; otherwise parent only shapes layout
   * parameters.
   */
  @NonNull
  public static ListAttachedImagesItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.list_attached_images_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListAttachedImagesItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    // The thumbnail is checked first, so if both views are missing, id still names
    // attached_image_thumbnail.
    missingId: {
      id = R.id.attached_image_thumbnail;
      ImageView attachedImageThumbnail = ViewBindings.findChildViewById(rootView, id);
      if (attachedImageThumbnail == null) {
        break missingId;
      }

      id = R.id.remove_image_icon;
      ImageView removeImageIcon = ViewBindings.findChildViewById(rootView, id);
      if (removeImageIcon == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout or this cast throws ClassCastException.
      return new ListAttachedImagesItemBinding((ConstraintLayout) rootView,
          attachedImageThumbnail, removeImageIcon);
    }
    // Converts the stored id to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
