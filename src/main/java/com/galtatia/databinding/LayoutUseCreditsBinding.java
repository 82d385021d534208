/*
 * Binds the use-credits layout: a credits checkbox and three text views under a ConstraintLayout
 * root. Both inflate overloads end in bind, which looks up each child by id. It builds the binding
 * only when all four are present, and otherwise throws a NullPointerException naming the first
 * missing id.
 */
package com.galtatia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.galtatia.R;
import com.galtatia.util.CustomTextView;

import androidx.viewbinding.ViewBindings;

/**
 * The fields are final and set only by the private constructor, so an instance comes only from
 * bind, after its null checks.
 */
public final class LayoutUseCreditsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CheckBox creditsCheckbox;

  @NonNull
  public final CustomTextView textAvailableCredits;

  @NonNull
  public final CustomTextView textCreditsUsed;

  @NonNull
  public final CustomTextView textUseCredits;

  private LayoutUseCreditsBinding(@NonNull ConstraintLayout rootView,
      @NonNull CheckBox creditsCheckbox, @NonNull CustomTextView textAvailableCredits,
      @NonNull CustomTextView textCreditsUsed, @NonNull CustomTextView textUseCredits) {
    this.rootView = rootView;
    this.creditsCheckbox = creditsCheckbox;
    this.textAvailableCredits = textAvailableCredits;
    this.textCreditsUsed = textCreditsUsed;
    this.textUseCredits = textUseCredits;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutUseCreditsBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so nothing is attached and the root gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutUseCreditsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so inflate returns the layout root for bind, while the parent still
    // supplies layout params. When attachToParent is true, parent must be non-null or addView
    // throws a NullPointerException.
    View root = inflater.inflate(R.layout.layout_use_credits, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutUseCreditsBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its id.
    int id;
    // Any break leaves the block with id set to the child that was not found; reaching the return
    // skips the throw below.
    missingId: {
      id = R.id.credits_checkbox;
      CheckBox creditsCheckbox = (CheckBox) ViewBindings.findChildViewById(rootView, R.id.credits_checkbox);
      if (creditsCheckbox == null) {
        break missingId;
      }

      id = R.id.text_available_credits;
      CustomTextView textAvailableCredits = (CustomTextView) ViewBindings.findChildViewById(rootView, R.id.text_available_credits);
      if (textAvailableCredits == null) {
        break missingId;
      }

      id = R.id.text_credits_used;
      CustomTextView textCreditsUsed = (CustomTextView) ViewBindings.findChildViewById(rootView, R.id.text_credits_used);
      if (textCreditsUsed == null) {
        break missingId;
      }

      id = R.id.text_use_credits;
      CustomTextView textUseCredits = (CustomTextView) ViewBindings.findChildViewById(rootView, R.id.text_use_credits);
      if (textUseCredits == null) {
        break missingId;
      }

      // The cast expects the root to be a ConstraintLayout and throws ClassCastException
      // otherwise.
      return new LayoutUseCreditsBinding((ConstraintLayout) rootView, creditsCheckbox,
          textAvailableCredits, textCreditsUsed, textUseCredits);
    }
    // Turns the numeric id into its full resource name, in package:type/entry form, for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
