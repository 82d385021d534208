/*
 * Binds the address picking screen: navigation, confirm and locate buttons, a search box, a
 * location heading and description inside a container, a marker image with its text, and an
 * included progress loader, all under a ConstraintLayout root. inflate creates the tree and passes
 * the root to bind, which looks up ten children in a fixed order, wraps the loader include in its
 * own binding, then calls the private constructor. Because the constructor is reached only when
 * every lookup succeeded, each public field of a returned binding refers to a real view.
 */
package com.galtatia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.galtatia.R;

import androidx.viewbinding.ViewBindings;

public final class AddressActivityBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView backButton;

  @NonNull
  public final AppCompatTextView confirmButton;

  @NonNull
  public final AppCompatTextView locateButton;

  @NonNull
  public final ConstraintLayout locationContainer;

  @NonNull
  public final AppCompatTextView locationDescription;

  @NonNull
  public final AppCompatTextView locationHeading;

  @NonNull
  public final AppCompatImageView locationMarker;

  @NonNull
  public final AppCompatTextView locationMarkerText;

  @NonNull
  public final LayoutIndeterminateCircularLoaderBinding progressLoader;

  @NonNull
  public final AppCompatTextView searchBox;

  private AddressActivityBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView backButton, @NonNull AppCompatTextView confirmButton,
      @NonNull AppCompatTextView locateButton, @NonNull ConstraintLayout locationContainer,
      @NonNull AppCompatTextView locationDescription, @NonNull AppCompatTextView locationHeading,
      @NonNull AppCompatImageView locationMarker, @NonNull AppCompatTextView locationMarkerText,
      @NonNull LayoutIndeterminateCircularLoaderBinding progressLoader,
      @NonNull AppCompatTextView searchBox) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.confirmButton = confirmButton;
    this.locateButton = locateButton;
    this.locationContainer = locationContainer;
    this.locationDescription = locationDescription;
    this.locationHeading = locationHeading;
    this.locationMarker = locationMarker;
    this.locationMarkerText = locationMarkerText;
    this.progressLoader = progressLoader;
    this.searchBox = searchBox;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AddressActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AddressActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is not delegated to the inflater; it is done by addView below, so attachToParent
    // true with a null parent throws there.
    View root = inflater.inflate(R.layout.address_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AddressActivityBinding bind(@NonNull View rootView) {
    int id;
    // Ten IDs are checked in order: back_button, confirm_button, locate_button,
    // location_container, location_description, location_heading, location_marker,
    // location_marker_text, progress_loader, search_box. Each sets id first, so after a break id
    // names the first absent view.
    missingId: {
      id = R.id.back_button;
      // Buttons here are AppCompatTextView instances; a layout that used another class for this ID
      // would fail with ClassCastException at the assignment.
      AppCompatTextView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.confirm_button;
      AppCompatTextView confirmButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      id = R.id.locate_button;
      AppCompatTextView locateButton = ViewBindings.findChildViewById(rootView, id);
      if (locateButton == null) {
        break missingId;
      }

      id = R.id.location_container;
      // locationContainer is searched like any other child; it is a nested ConstraintLayout, not
      // the root.
      ConstraintLayout locationContainer = ViewBindings.findChildViewById(rootView, id);
      if (locationContainer == null) {
        break missingId;
      }

      id = R.id.location_description;
      AppCompatTextView locationDescription = ViewBindings.findChildViewById(rootView, id);
      if (locationDescription == null) {
        break missingId;
      }

      id = R.id.location_heading;
      AppCompatTextView locationHeading = ViewBindings.findChildViewById(rootView, id);
      if (locationHeading == null) {
        break missingId;
      }

      id = R.id.location_marker;
      AppCompatImageView locationMarker = ViewBindings.findChildViewById(rootView, id);
      if (locationMarker == null) {
        break missingId;
      }

      id = R.id.location_marker_text;
      AppCompatTextView locationMarkerText = ViewBindings.findChildViewById(rootView, id);
      if (locationMarkerText == null) {
        break missingId;
      }

      id = R.id.progress_loader;
      // The include root is fetched as a plain View because only its nested binding is kept.
      View progressLoader = ViewBindings.findChildViewById(rootView, id);
      if (progressLoader == null) {
        break missingId;
      }
      // The raw loader view is dropped after this point; callers reach it through progressLoader's
      // own binding.
      LayoutIndeterminateCircularLoaderBinding binding_progressLoader = LayoutIndeterminateCircularLoaderBinding.bind(progressLoader);

      // search_box is checked after the loader, so if both are missing the message names
      // progress_loader.
      id = R.id.search_box;
      AppCompatTextView searchBox = ViewBindings.findChildViewById(rootView, id);
      if (searchBox == null) {
        break missingId;
      }

      // The cast to ConstraintLayout happens last, after all ten lookups passed.
      return new AddressActivityBinding((ConstraintLayout) rootView, backButton, confirmButton,
          locateButton, locationContainer, locationDescription, locationHeading, locationMarker,
          locationMarkerText, binding_progressLoader, searchBox);
    }
    // The message uses the full resource name, e.g. "com.galtatia:id/confirm_button" when that
    // view is the first missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
