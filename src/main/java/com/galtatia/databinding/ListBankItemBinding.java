/*
 * Binds list_bank_item: bind finds a LinearLayout field named imageView, a SimpleDraweeView icon
 * and a text view, then wraps them with the ConstraintLayout root; inflate builds the tree first.
 * Any missing id throws a NullPointerException naming the first absent one.
 */
package com.galtatia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.facebook.drawee.view.SimpleDraweeView;
import com.galtatia.R;
import com.galtatia.util.CustomTextView;

import androidx.viewbinding.ViewBindings;

public final class ListBankItemBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as LinearLayout; bind assigns the lookup to this type, so the view with this id must be
   * one.
   */
  @NonNull
  public final LinearLayout imageView;

  @NonNull
  public final SimpleDraweeView optionIcon;

  @NonNull
  public final CustomTextView optionName;

  private ListBankItemBinding(@NonNull ConstraintLayout rootView, @NonNull LinearLayout imageView,
      @NonNull SimpleDraweeView optionIcon, @NonNull CustomTextView optionName) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.optionIcon = optionIcon;
    this.optionName = optionName;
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
  public static ListBankItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent must be non-null when attachToParent is true; otherwise it serves only for layout
   * parameters.
   */
  @NonNull
  public static ListBankItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.list_bank_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListBankItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    // The order is imageView, optionIcon, optionName; if optionIcon and optionName are both
    // missing, id stops at R.id.optionIcon.
    missingId: {
      id = R.id.imageView;
      LinearLayout imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.optionIcon;
      SimpleDraweeView optionIcon = ViewBindings.findChildViewById(rootView, id);
      if (optionIcon == null) {
        break missingId;
      }

      id = R.id.optionName;
      CustomTextView optionName = ViewBindings.findChildViewById(rootView, id);
      if (optionName == null) {
        break missingId;
      }

      // The root cast requires a ConstraintLayout.
      return new ListBankItemBinding((ConstraintLayout) rootView, imageView, optionIcon,
          optionName);
    }
    // The message carries only the first missing resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
