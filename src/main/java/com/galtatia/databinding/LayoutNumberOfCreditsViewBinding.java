/*
 * Binds the credits count layout: a CardView root with a coin icon and two text views. bind looks
 * the children up in order and also exposes the root card itself as layoutNumberOfCredits. inflate
 * inflates detached and adds the root to the parent only on request before calling bind.
 */
package com.galtatia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;

import com.galtatia.R;
import com.galtatia.util.CustomTextView;

import androidx.viewbinding.ViewBindings;

public final class LayoutNumberOfCreditsViewBinding {
  private final CardView rootView;

  public final ImageView iconCreditsCoin;

  public final CardView layoutNumberOfCredits;

  public final CustomTextView textCredits;

  public final CustomTextView textNumberOfCredits;

  private LayoutNumberOfCreditsViewBinding(CardView rootView,
      ImageView iconCreditsCoin, CardView layoutNumberOfCredits,
      CustomTextView textCredits, CustomTextView textNumberOfCredits) {
    this.rootView = rootView;
    this.iconCreditsCoin = iconCreditsCoin;
    this.layoutNumberOfCredits = layoutNumberOfCredits;
    this.textCredits = textCredits;
    this.textNumberOfCredits = textNumberOfCredits;
  }

  public CardView getRoot() {
    return rootView;
  }

  public static LayoutNumberOfCreditsViewBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static LayoutNumberOfCreditsViewBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_number_of_credits_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static LayoutNumberOfCreditsViewBinding bind(View rootView) {
    // Breaking out of missingId reports the id of the view that was not found.
    int id;
    missingId: {
      id = R.id.icon_credits_coin;
      ImageView iconCreditsCoin = ViewBindings.findChildViewById(rootView, id);
      if (iconCreditsCoin == null) {
        break missingId;
      }

      // The root is cast here, after icon_credits_coin is found but before the text views are
      // looked up. With a non-CardView root, a missing icon is reported as a missing id, while a
      // present icon leads to ClassCastException.
      CardView layoutNumberOfCredits = (CardView) rootView;

      // text_credits and text_number_of_credits are separate views. text_credits is checked first,
      // so it is the one named if both are absent.
      id = R.id.text_credits;
      CustomTextView textCredits = ViewBindings.findChildViewById(rootView, id);
      if (textCredits == null) {
        break missingId;
      }

      id = R.id.text_number_of_credits;
      CustomTextView textNumberOfCredits = ViewBindings.findChildViewById(rootView, id);
      if (textNumberOfCredits == null) {
        break missingId;
      }

      return new LayoutNumberOfCreditsViewBinding((CardView) rootView, iconCreditsCoin,
          layoutNumberOfCredits, textCredits, textNumberOfCredits);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
