/*
 * Binds the address form layout, whose root is a ScrollView holding a field list, home, work and
 * other tag views, a custom tag input with its heading and error text, location heading and
 * description, two separators and a save button. inflate builds the tree and passes the root to
 * bind; bind checks thirteen children in a fixed order and constructs the binding only after all
 * are found. A returned instance therefore has every public field non-null, and it holds view
 * references only, with no form state of its own.
 */
package com.galtatia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.galtatia.R;

import androidx.viewbinding.ViewBindings;

public final class AddressFormBinding {
  /**
   * The root is a ScrollView, so getRoot returns the scrolling container itself rather than its
   * content view.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final RecyclerView addressFields;

  @NonNull
  public final AppCompatEditText customTag;

  @NonNull
  public final AppCompatTextView customTagErrorMessage;

  @NonNull
  public final AppCompatTextView customTagHeading;

  @NonNull
  public final AppCompatTextView homeTag;

  @NonNull
  public final AppCompatTextView locationDescription;

  @NonNull
  public final AppCompatTextView locationHeading;

  @NonNull
  public final AppCompatTextView otherTag;

  @NonNull
  public final AppCompatTextView saveButton;

  @NonNull
  public final View separator1;

  @NonNull
  public final View separator2;

  @NonNull
  public final AppCompatTextView tagHeading;

  @NonNull
  public final AppCompatTextView workTag;

  private AddressFormBinding(@NonNull ScrollView rootView, @NonNull RecyclerView addressFields,
      @NonNull AppCompatEditText customTag, @NonNull AppCompatTextView customTagErrorMessage,
      @NonNull AppCompatTextView customTagHeading, @NonNull AppCompatTextView homeTag,
      @NonNull AppCompatTextView locationDescription, @NonNull AppCompatTextView locationHeading,
      @NonNull AppCompatTextView otherTag, @NonNull AppCompatTextView saveButton,
      @NonNull View separator1, @NonNull View separator2, @NonNull AppCompatTextView tagHeading,
      @NonNull AppCompatTextView workTag) {
    this.rootView = rootView;
    this.addressFields = addressFields;
    this.customTag = customTag;
    this.customTagErrorMessage = customTagErrorMessage;
    this.customTagHeading = customTagHeading;
    this.homeTag = homeTag;
    this.locationDescription = locationDescription;
    this.locationHeading = locationHeading;
    this.otherTag = otherTag;
    this.saveButton = saveButton;
    this.separator1 = separator1;
    this.separator2 = separator2;
    this.tagHeading = tagHeading;
    this.workTag = workTag;
  }

  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static AddressFormBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AddressFormBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is a separate addView step; with attachToParent true, parent must not be null.
    View root = inflater.inflate(R.layout.address_form, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AddressFormBinding bind(@NonNull View rootView) {
    int id;
    // Thirteen lookups run from address_fields through work_tag in the order below; id is set
    // before each so a break leaves it on the first missing view.
    missingId: {
      id = R.id.address_fields;
      // Only the RecyclerView object is captured; this class sets no adapter or layout manager on
      // it.
      RecyclerView addressFields = ViewBindings.findChildViewById(rootView, id);
      if (addressFields == null) {
        break missingId;
      }

      id = R.id.custom_tag;
      // customTag is an AppCompatEditText, while the home, work and other tag views are text
      // views, so only the custom tag accepts typed input.
      AppCompatEditText customTag = ViewBindings.findChildViewById(rootView, id);
      if (customTag == null) {
        break missingId;
      }

      id = R.id.custom_tag_error_message;
      AppCompatTextView customTagErrorMessage = ViewBindings.findChildViewById(rootView, id);
      if (customTagErrorMessage == null) {
        break missingId;
      }

      id = R.id.custom_tag_heading;
      AppCompatTextView customTagHeading = ViewBindings.findChildViewById(rootView, id);
      if (customTagHeading == null) {
        break missingId;
      }

      id = R.id.home_tag;
      AppCompatTextView homeTag = ViewBindings.findChildViewById(rootView, id);
      if (homeTag == null) {
        break missingId;
      }

      // location_description and location_heading are also used by AddressActivityBinding; each
      // lookup searches only under its own rootView, so the same ID yields the view belonging to
      // this form.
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

      id = R.id.other_tag;
      AppCompatTextView otherTag = ViewBindings.findChildViewById(rootView, id);
      if (otherTag == null) {
        break missingId;
      }

      id = R.id.save_button;
      AppCompatTextView saveButton = ViewBindings.findChildViewById(rootView, id);
      if (saveButton == null) {
        break missingId;
      }

      // Both separators are captured as plain View, since no type-specific access is needed.
      id = R.id.separator1;
      View separator1 = ViewBindings.findChildViewById(rootView, id);
      if (separator1 == null) {
        break missingId;
      }

      id = R.id.separator2;
      View separator2 = ViewBindings.findChildViewById(rootView, id);
      if (separator2 == null) {
        break missingId;
      }

      id = R.id.tag_heading;
      AppCompatTextView tagHeading = ViewBindings.findChildViewById(rootView, id);
      if (tagHeading == null) {
        break missingId;
      }

      // work_tag is the last lookup, so it is reported only when every earlier view exists.
      id = R.id.work_tag;
      AppCompatTextView workTag = ViewBindings.findChildViewById(rootView, id);
      if (workTag == null) {
        break missingId;
      }

      // The ScrollView cast on the root happens only after all thirteen children were found.
      return new AddressFormBinding((ScrollView) rootView, addressFields, customTag,
          customTagErrorMessage, customTagHeading, homeTag, locationDescription, locationHeading,
          otherTag, saveButton, separator1, separator2, tagHeading, workTag);
    }
    // The full resource name of the missing ID, e.g. "com.galtatia:id/save_button", becomes the
    // exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
