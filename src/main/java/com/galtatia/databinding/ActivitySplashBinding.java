/*
 * Wraps the splash layout's view tree and keeps typed references to its required children, so
 * callers use fields instead of repeated lookups. Either inflate overload builds the tree and
 * hands its root to bind, or bind is called directly on a tree that already exists. bind resolves
 * every child before the private constructor runs, so a built instance never holds a missing view;
 * on a failed lookup it throws instead of returning.
 */
package com.galtatia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fr.view.widget.KenBurnsImageView;
import com.galtatia.R;

import androidx.viewbinding.ViewBindings;

public final class ActivitySplashBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final NonetworkBinding layoutNonetwork;

  @NonNull
  public final KenBurnsImageView splashImage;

  private ActivitySplashBinding(@NonNull RelativeLayout rootView,
      @NonNull NonetworkBinding layoutNonetwork, @NonNull KenBurnsImageView splashImage) {
    this.rootView = rootView;
    this.layoutNonetwork = layoutNonetwork;
    this.splashImage = splashImage;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater build layout params matching the
    // parent's type, and attaching is then done separately; parent must be non-null whenever
    // attachToParent is true, or addView throws.
    View root = inflater.inflate(R.layout.activity_splash, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySplashBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its ID in id before searching, so breaking out of this block leaves id
    // naming the first view not found; if only splash_image is absent, the exception message ends
    // with "com.galtatia:id/splash_image".
    missingId: {
      id = R.id.layout_nonetwork;
      View layoutNonetwork = ViewBindings.findChildViewById(rootView, id);
      if (layoutNonetwork == null) {
        break missingId;
      }
      // The found include root is passed to the nested binding's bind, and the nested binding
      // object, not the raw view, is what layoutNonetwork stores.
      NonetworkBinding binding_layoutNonetwork = NonetworkBinding.bind(layoutNonetwork);

      id = R.id.splash_image;
      KenBurnsImageView splashImage = ViewBindings.findChildViewById(rootView, id);
      if (splashImage == null) {
        break missingId;
      }

      // The root is cast here, so binding a tree whose root is not a RelativeLayout fails with
      // ClassCastException after all children were found.
      return new ActivitySplashBinding((RelativeLayout) rootView, binding_layoutNonetwork,
          splashImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
