/*
 * Binds a bottom-sheet layout on a ConstraintLayout root. It holds title and description text,
 * continue and use-another-card text views, and a close image. The three-argument inflate inflates
 * without attaching, adds the root to parent only if asked, then calls bind. bind finds the five
 * children in turn and throws a NullPointerException naming the first id it cannot find.
 */
package com.galtatia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.galtatia.R;
import com.galtatia.util.CustomTextView;

import androidx.viewbinding.ViewBindings;

public final class LayoutNonTokenizableCardsBottomsheetBinding {
  private final ConstraintLayout rootView;

  public final CustomTextView continueButton;

  public final ImageView nonTokenizableCloseButton;

  public final CustomTextView textDescription;

  public final CustomTextView textTitle;

  public final CustomTextView useAnotherCardButton;

  private LayoutNonTokenizableCardsBottomsheetBinding(ConstraintLayout rootView,
      CustomTextView continueButton, ImageView nonTokenizableCloseButton,
      CustomTextView textDescription, CustomTextView textTitle,
      CustomTextView useAnotherCardButton) {
    this.rootView = rootView;
    this.continueButton = continueButton;
    this.nonTokenizableCloseButton = nonTokenizableCloseButton;
    this.textDescription = textDescription;
    this.textTitle = textTitle;
    this.useAnotherCardButton = useAnotherCardButton;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static LayoutNonTokenizableCardsBottomsheetBinding inflate(
      LayoutInflater inflater) {
    // Both inflate overloads end in bind. This form is inflate(inflater, null, false), so it never
    // attaches.
    return inflate(inflater, null, false);
  }

  public static LayoutNonTokenizableCardsBottomsheetBinding inflate(
      LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // The layout is inflated with attachToRoot false even when attachToParent is true. parent only
    // supplies layout params here, and the explicit addView below does the attaching. A null
    // parent with attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.layout_non_tokenizable_cards_bottomsheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static LayoutNonTokenizableCardsBottomsheetBinding bind(View rootView) {
    // Breaking out of missingId reports the id of the view that was not found.
    int id;
    missingId: {
      id = R.id.continue_button;
      CustomTextView continueButton = ViewBindings.findChildViewById(rootView, id);
      if (continueButton == null) {
        break missingId;
      }

      id = R.id.non_tokenizable_close_button;
      ImageView nonTokenizableCloseButton = ViewBindings.findChildViewById(rootView, id);
      if (nonTokenizableCloseButton == null) {
        break missingId;
      }

      id = R.id.text_description;
      CustomTextView textDescription = ViewBindings.findChildViewById(rootView, id);
      if (textDescription == null) {
        break missingId;
      }

      id = R.id.text_title;
      CustomTextView textTitle = ViewBindings.findChildViewById(rootView, id);
      if (textTitle == null) {
        break missingId;
      }

      id = R.id.use_another_card_button;
      CustomTextView useAnotherCardButton = ViewBindings.findChildViewById(rootView, id);
      if (useAnotherCardButton == null) {
        break missingId;
      }

      // Every lookup has succeeded by this point, so the constructor receives five non-null views.
      // The root is cast to ConstraintLayout without a check.
      return new LayoutNonTokenizableCardsBottomsheetBinding((ConstraintLayout) rootView,
          continueButton, nonTokenizableCloseButton, textDescription, textTitle,
          useAnotherCardButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
