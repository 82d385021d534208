/*
 * Binds the saved-VPA layout, whose ConstraintLayout root holds one required RecyclerView,
 * savedVpaList. inflate builds R.layout.saved_vpas_layout and passes it to bind. bind returns a
 * binding only when that list is found, and otherwise throws with the missing id's name.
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

public final class SavedVpasLayoutBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView savedVpaList;

  private SavedVpasLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView savedVpaList) {
    this.rootView = rootView;
    this.savedVpaList = savedVpaList;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SavedVpasLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SavedVpasLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the returned view is the layout root, then adds it to parent
    // by hand when asked. A null parent with attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.saved_vpas_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SavedVpasLayoutBinding bind(@NonNull View rootView) {
    // Looks up the required child view; if it is missing, it is reported by its resource name.
    int id;
    missingId: {
      id = R.id.savedVpaList;
      // The lookup searches below rootView. A view with this id but another type fails at the
      // cast, not at the null check.
      RecyclerView savedVpaList = (RecyclerView) ViewBindings.findChildViewById(rootView, R.id.savedVpaList);
      if (savedVpaList == null) {
        break missingId;
      }

      // Casting the root assumes the layout's top view is a ConstraintLayout.
      return new SavedVpasLayoutBinding((ConstraintLayout) rootView, savedVpaList);
    }
    // With only one lookup, id here is always R.id.savedVpaList.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
