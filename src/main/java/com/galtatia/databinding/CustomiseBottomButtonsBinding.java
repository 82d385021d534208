/*
 * Binds customise_bottom_buttons, a ConstraintLayout with an add-to-cart Button, a Guideline and
 * an included block with id relative_buttons, into one object. The included block is exposed as a
 * nested LayoutAddRemoveButtonsBinding rather than as a view. inflate builds the tree and calls
 * bind. bind finds the three children in order and wraps the included view by passing it to
 * LayoutAddRemoveButtonsBinding.bind. A missing child stops binding with a NullPointerException
 * naming its id.
 */
package com.galtatia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galtatia.R;

public final class CustomiseBottomButtonsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button buttonAddToCart;

  @NonNull
  public final Guideline guideline;

  /**
   * Holds a nested binding instead of a view, built from the view found under relative_buttons, so
   * callers reach the included block's children through it.
   */
  @NonNull
  public final LayoutAddRemoveButtonsBinding relativeButtons;

  /**
   * Called only by bind, once the button, the guideline and the nested binding are all available.
   */
  private CustomiseBottomButtonsBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button buttonAddToCart, @NonNull Guideline guideline,
      @NonNull LayoutAddRemoveButtonsBinding relativeButtons) {
    this.rootView = rootView;
    this.buttonAddToCart = buttonAddToCart;
    this.guideline = guideline;
    this.relativeButtons = relativeButtons;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomiseBottomButtonsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomiseBottomButtonsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches. parent only provides layout parameters, and addView attaches
    // when asked, which needs a non-null parent.
    View root = inflater.inflate(R.layout.customise_bottom_buttons, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomiseBottomButtonsBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run button_add_to_cart, guideline, relative_buttons. If guideline is missing,
    // relative_buttons is never searched and guideline is named.
    missingId: {
      id = R.id.button_add_to_cart;
      Button buttonAddToCart = ViewBindings.findChildViewById(rootView, id);
      if (buttonAddToCart == null) {
        break missingId;
      }

      id = R.id.guideline;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.relative_buttons;
      // Fetched as a plain View, because only the nested binding needs its concrete type.
      View relativeButtons = ViewBindings.findChildViewById(rootView, id);
      if (relativeButtons == null) {
        break missingId;
      }
      // Runs only after the null check above, so the nested bind always receives a non-null view.
      LayoutAddRemoveButtonsBinding binding_relativeButtons = LayoutAddRemoveButtonsBinding.bind(relativeButtons);

      return new CustomiseBottomButtonsBinding((ConstraintLayout) rootView, buttonAddToCart,
          guideline, binding_relativeButtons);
    }
    // Converts the missing id into its full resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
