/*
 * Keeps typed references to the views of layout_day_temp: three CustomTextViews and two
 * LinearLayout containers under a ConstraintLayout root. bind finds each view by id in declaration
 * order. It fails fast with a NullPointerException naming the first absent id. The inflate
 * overloads inflate the layout, optionally attach it to a parent, and then call bind.
 */
package com.galtatia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.galtatia.R;
import com.galtatia.util.CustomTextView;

import androidx.viewbinding.ViewBindings;

public final class LayoutDayTempBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CustomTextView currDay;

  @NonNull
  public final CustomTextView day;

  @NonNull
  public final LinearLayout dayBox;

  @NonNull
  public final LinearLayout tempBar;

  @NonNull
  public final CustomTextView temperature;

  private LayoutDayTempBinding(@NonNull ConstraintLayout rootView, @NonNull CustomTextView currDay,
      @NonNull CustomTextView day, @NonNull LinearLayout dayBox, @NonNull LinearLayout tempBar,
      @NonNull CustomTextView temperature) {
    this.rootView = rootView;
    this.currDay = currDay;
    this.day = day;
    this.dayBox = dayBox;
    this.tempBar = tempBar;
    this.temperature = temperature;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutDayTempBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutDayTempBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflated root is returned unattached; it is added to the parent only when attachToParent
    // is true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_day_temp, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutDayTempBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.currDay;
      CustomTextView currDay = (CustomTextView) ViewBindings.findChildViewById(rootView, id);
      if (currDay == null) {
        break missingId;
      }

      id = R.id.day;
      CustomTextView day = (CustomTextView) ViewBindings.findChildViewById(rootView, id);
      if (day == null) {
        break missingId;
      }

      id = R.id.dayBox;
      LinearLayout dayBox = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (dayBox == null) {
        break missingId;
      }

      // If only temp_bar is missing, currDay, day and dayBox are found, this step breaks out, and
      // the message names temp_bar; temperature is never searched.
      id = R.id.temp_bar;
      LinearLayout tempBar = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (tempBar == null) {
        break missingId;
      }

      id = R.id.temperature;
      CustomTextView temperature = (CustomTextView) ViewBindings.findChildViewById(rootView, id);
      if (temperature == null) {
        break missingId;
      }

      // The constructor is private, so this return is the only way an instance is made, and every
      // field is therefore non-null.
      return new LayoutDayTempBinding((ConstraintLayout) rootView, currDay, day, dayBox, tempBar,
          temperature);
    }
    // Only the break statements reach here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
