/*
 * Binds the nonetwork layout, whose root is a LinearLayout, and exposes subtext,
 * taptoretryconnection and txt1. The inflate overloads create the view and delegate to bind, which
 * finds each child by id and throws a NullPointerException naming the first id it cannot find.
 */
package com.galtatia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galtatia.R;
import com.galtatia.util.CustomTextView;

public final class NonetworkBinding implements ViewBinding {
  /**
   * Typed as LinearLayout so that getRoot can return that type and callers need no cast.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CustomTextView subtext;

  @NonNull
  public final TextView taptoretryconnection;

  @NonNull
  public final CustomTextView txt1;

  private NonetworkBinding(@NonNull LinearLayout rootView, @NonNull CustomTextView subtext,
      @NonNull TextView taptoretryconnection, @NonNull CustomTextView txt1) {
    this.rootView = rootView;
    this.subtext = subtext;
    this.taptoretryconnection = taptoretryconnection;
    this.txt1 = txt1;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NonetworkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NonetworkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; the view is added just below, and only when
    // attachToParent is true, which requires a non-null parent.
    View root = inflater.inflate(R.layout.nonetwork, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NonetworkBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups run in the order subtext, taptoretryconnection, txt1. If subtext and txt1 were
      // both absent, the message would name subtext alone.
      id = R.id.subtext;
      CustomTextView subtext = ViewBindings.findChildViewById(rootView, id);
      if (subtext == null) {
        break missingId;
      }

      id = R.id.taptoretryconnection;
      TextView taptoretryconnection = ViewBindings.findChildViewById(rootView, id);
      if (taptoretryconnection == null) {
        break missingId;
      }

      id = R.id.txt1;
      CustomTextView txt1 = ViewBindings.findChildViewById(rootView, id);
      if (txt1 == null) {
        break missingId;
      }

      // The cast needs the layout root to be a LinearLayout; any other root class throws a
      // ClassCastException here.
      return new NonetworkBinding((LinearLayout) rootView, subtext, taptoretryconnection, txt1);
    }
    // The message ends with the full resource name of whichever id was assigned last before the
    // break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
