/*
 * Binds linked_wallets_layout, whose only looked-up child is the RecyclerView walletList; inflate
 * creates the tree, and bind resolves that view and wraps it together with the ConstraintLayout
 * root.
 */
package com.galtatia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.galtatia.R;

import androidx.viewbinding.ViewBindings;

public final class LinkedWalletsLayoutBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView walletList;

  private LinkedWalletsLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView walletList) {
    this.rootView = rootView;
    this.walletList = walletList;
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
  public static LinkedWalletsLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LinkedWalletsLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is used only for layout parameters here; the add, when requested, needs parent to be
    // non-null.
    View root = inflater.inflate(R.layout.linked_wallets_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LinkedWalletsLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    // With a single lookup, any break means walletList is absent and id is R.id.walletList.
    missingId: {
      id = R.id.walletList;
      RecyclerView walletList = ViewBindings.findChildViewById(rootView, id);
      if (walletList == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ConstraintLayout, otherwise ClassCastException
      // is thrown.
      return new LinkedWalletsLayoutBinding((ConstraintLayout) rootView, walletList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
