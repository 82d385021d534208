/*
 * Binds the linked_wallet_list_item layout: inflate builds the tree, and bind looks up five child
 * views by id in a fixed order, then passes them with the ConstraintLayout root to the private
 * constructor. A missing id throws a NullPointerException naming the first absent view, and a root
 * of another class fails on the cast.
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

public final class LinkedWalletListItemBinding {
  /**
   * Exposed through getRoot and getRootLayout, which both return this same object.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CustomTextView walletBalanceAmountView;

  @NonNull
  public final LinearLayout walletBalanceLayout;

  @NonNull
  public final SimpleDraweeView walletImageView;

  @NonNull
  public final CustomTextView walletLabelView;

  @NonNull
  public final CustomTextView walletLinkView;

  /**
   * Called only from bind, once all five lookups are non-null.
   */
  private LinkedWalletListItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull CustomTextView walletBalanceAmountView,
      @NonNull LinearLayout walletBalanceLayout, @NonNull SimpleDraweeView walletImageView,
      @NonNull CustomTextView walletLabelView, @NonNull CustomTextView walletLinkView) {
    this.rootView = rootView;
    this.walletBalanceAmountView = walletBalanceAmountView;
    this.walletBalanceLayout = walletBalanceLayout;
    this.walletImageView = walletImageView;
    this.walletLabelView = walletLabelView;
    this.walletLinkView = walletLinkView;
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
  public static LinkedWalletListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A true attachToParent needs a non-null parent; the inflater gets parent with attach set to
   * false only for layout parameters, and the add happens here.
   */
  @NonNull
  public static LinkedWalletListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.linked_wallet_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LinkedWalletListItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    // If walletImageView alone is missing, the first two lookups pass, id is left as
    // R.id.walletImageView, and the message names it.
    missingId: {
      id = R.id.walletBalanceAmountView;
      CustomTextView walletBalanceAmountView = ViewBindings.findChildViewById(rootView, id);
      if (walletBalanceAmountView == null) {
        break missingId;
      }

      id = R.id.walletBalanceLayout;
      LinearLayout walletBalanceLayout = ViewBindings.findChildViewById(rootView, id);
      if (walletBalanceLayout == null) {
        break missingId;
      }

      id = R.id.walletImageView;
      // SimpleDraweeView is the Fresco image view; a child with this id of another class fails the
      // implicit cast instead of breaking out.
      SimpleDraweeView walletImageView = ViewBindings.findChildViewById(rootView, id);
      if (walletImageView == null) {
        break missingId;
      }

      id = R.id.walletLabelView;
      CustomTextView walletLabelView = ViewBindings.findChildViewById(rootView, id);
      if (walletLabelView == null) {
        break missingId;
      }

      id = R.id.walletLinkView;
      CustomTextView walletLinkView = ViewBindings.findChildViewById(rootView, id);
      if (walletLinkView == null) {
        break missingId;
      }

      // Reached only if none of the breaks fired.
      return new LinkedWalletListItemBinding((ConstraintLayout) rootView, walletBalanceAmountView,
          walletBalanceLayout, walletImageView, walletLabelView, walletLinkView);
    }
    // Only the first missing id reaches the message; later ones are not looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
