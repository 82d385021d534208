/*
 * Binds the eatclub_savings_strip_for_user_with_pass layout, whose root is a ConstraintLayout, to
 * typed fields for an icon, a message text view and the root layout itself. inflate inflates the
 * layout and hands the root to bind. bind finds the two child views and throws, naming the first
 * id it could not find.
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
import com.galtatia.util.CustomTextView;

import androidx.viewbinding.ViewBindings;

public final class EatclubSavingsStripForUserWithPassBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView eatclubIcon;

  @NonNull
  public final ConstraintLayout layoutEatclubTopSavingsStripForUserWithPass;

  @NonNull
  public final CustomTextView textSavingsMessage;

  private EatclubSavingsStripForUserWithPassBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView eatclubIcon,
      @NonNull ConstraintLayout layoutEatclubTopSavingsStripForUserWithPass,
      @NonNull CustomTextView textSavingsMessage) {
    this.rootView = rootView;
    this.eatclubIcon = eatclubIcon;
    this.layoutEatclubTopSavingsStripForUserWithPass = layoutEatclubTopSavingsStripForUserWithPass;
    this.textSavingsMessage = textSavingsMessage;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EatclubSavingsStripForUserWithPassBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EatclubSavingsStripForUserWithPassBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so bind receives the root before it joins any parent. If
    // attachToParent is true and parent is null, addView throws.
    View root = inflater.inflate(R.layout.eatclub_savings_strip_for_user_with_pass, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EatclubSavingsStripForUserWithPassBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.eatclub_icon;
      ImageView eatclubIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (eatclubIcon == null) {
        break missingId;
      }

      // This field is the root view itself, so no lookup or null check runs and id keeps the value
      // from the icon lookup. This field and getRoot return the same object.
      ConstraintLayout layoutEatclubTopSavingsStripForUserWithPass = (ConstraintLayout) rootView;

      id = R.id.text_savings_message;
      // Cast to the app's CustomTextView, so the layout must declare that type under this id or
      // the cast throws ClassCastException.
      CustomTextView textSavingsMessage = (CustomTextView) ViewBindings.findChildViewById(rootView, id);
      if (textSavingsMessage == null) {
        break missingId;
      }

      return new EatclubSavingsStripForUserWithPassBinding((ConstraintLayout) rootView, eatclubIcon,
          layoutEatclubTopSavingsStripForUserWithPass, textSavingsMessage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
