/*
 * Holds direct references to the five child views of the layout_choice_pwr layout and to its
 * ConstraintLayout root, so callers reach them without repeated lookups. Both inflate overloads
 * end in bind. bind looks each child up by id in a fixed order and builds the object only when all
 * of them are present. Otherwise it throws, naming the first id it could not find. Fields are
 * final, so an instance never changes after construction.
 */
package com.galtatia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import com.galtatia.R;

import androidx.viewbinding.ViewBindings;

public final class LayoutChoicePwrBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView firstChoice;

  @NonNull
  public final ImageView firstImg;

  @NonNull
  public final Guideline guideline;

  @NonNull
  public final TextView secondChoice;

  @NonNull
  public final ImageView secondImg;

  private LayoutChoicePwrBinding(@NonNull ConstraintLayout rootView, @NonNull TextView firstChoice,
      @NonNull ImageView firstImg, @NonNull Guideline guideline, @NonNull TextView secondChoice,
      @NonNull ImageView secondImg) {
    this.rootView = rootView;
    this.firstChoice = firstChoice;
    this.firstImg = firstImg;
    this.guideline = guideline;
    this.secondChoice = secondChoice;
    this.secondImg = secondImg;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutChoicePwrBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no LayoutParams from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutChoicePwrBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build LayoutParams for the root, and attaching
    // happens by hand below. With attachToParent true the parent must be non-null, because addView
    // is called on it.
    View root = inflater.inflate(R.layout.layout_choice_pwr, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutChoicePwrBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id before its lookup, so when a lookup returns null and breaks out, id still
    // holds that view's id for the message. For example, with guideline absent the search stops at
    // the third step, and secondChoice and secondImg are never looked up.
    missingId: {
      id = R.id.firstChoice;
      TextView firstChoice = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (firstChoice == null) {
        break missingId;
      }

      id = R.id.firstImg;
      ImageView firstImg = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (firstImg == null) {
        break missingId;
      }

      id = R.id.guideline;
      Guideline guideline = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.secondChoice;
      TextView secondChoice = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (secondChoice == null) {
        break missingId;
      }

      id = R.id.secondImg;
      ImageView secondImg = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (secondImg == null) {
        break missingId;
      }

      // The cast succeeds only if the view given to bind is a ConstraintLayout; any other root
      // type throws ClassCastException rather than the missing-view exception.
      return new LayoutChoicePwrBinding((ConstraintLayout) rootView, firstChoice, firstImg,
          guideline, secondChoice, secondImg);
    }
    // Reached only through a break, never after the return above.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
