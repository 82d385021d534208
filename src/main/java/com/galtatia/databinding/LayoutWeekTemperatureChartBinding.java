/*
 * Binds the weekly temperature chart layout: a header, three radio buttons, a LinearLayout list
 * container and a note, all under a ConstraintLayout root. Both inflate overloads end in bind,
 * which finds the six children by id in a fixed order. It builds the binding only when all six
 * exist, and otherwise throws a NullPointerException naming the first absent id.
 */
package com.galtatia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.radiobutton.MaterialRadioButton;
import com.galtatia.R;
import com.galtatia.util.CustomTextView;

import androidx.viewbinding.ViewBindings;

/**
 * Only the private constructor sets the fields, and only bind calls it after checking each child
 * for null, so every field is non-null.
 */
public final class LayoutWeekTemperatureChartBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CustomTextView headerText;

  @NonNull
  public final MaterialRadioButton radioHigh;

  @NonNull
  public final MaterialRadioButton radioModerate;

  @NonNull
  public final MaterialRadioButton radioNormal;

  @NonNull
  public final LinearLayout tempList;

  @NonNull
  public final CustomTextView textNote;

  private LayoutWeekTemperatureChartBinding(@NonNull ConstraintLayout rootView,
      @NonNull CustomTextView headerText, @NonNull MaterialRadioButton radioHigh,
      @NonNull MaterialRadioButton radioModerate, @NonNull MaterialRadioButton radioNormal,
      @NonNull LinearLayout tempList, @NonNull CustomTextView textNote) {
    this.rootView = rootView;
    this.headerText = headerText;
    this.radioHigh = radioHigh;
    this.radioModerate = radioModerate;
    this.radioNormal = radioNormal;
    this.tempList = tempList;
    this.textNote = textNote;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutWeekTemperatureChartBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflation: the root has no parent and gets no layout params from one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutWeekTemperatureChartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument stays false so inflate returns the layout root; attaching happens below
    // through addView, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_week_temperature_chart, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutWeekTemperatureChartBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its id.
    int id;
    // The lookup order decides the message: if radio_moderate and text_note are both missing, id
    // still holds radio_moderate when the break is taken.
    missingId: {
      id = R.id.header_text;
      CustomTextView headerText = (CustomTextView) ViewBindings.findChildViewById(rootView, R.id.header_text);
      if (headerText == null) {
        break missingId;
      }

      id = R.id.radio_high;
      MaterialRadioButton radioHigh = (MaterialRadioButton) ViewBindings.findChildViewById(rootView, R.id.radio_high);
      if (radioHigh == null) {
        break missingId;
      }

      id = R.id.radio_moderate;
      MaterialRadioButton radioModerate = (MaterialRadioButton) ViewBindings.findChildViewById(rootView, R.id.radio_moderate);
      if (radioModerate == null) {
        break missingId;
      }

      id = R.id.radio_normal;
      MaterialRadioButton radioNormal = (MaterialRadioButton) ViewBindings.findChildViewById(rootView, R.id.radio_normal);
      if (radioNormal == null) {
        break missingId;
      }

      id = R.id.temp_list;
      LinearLayout tempList = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.temp_list);
      if (tempList == null) {
        break missingId;
      }

      id = R.id.text_note;
      CustomTextView textNote = (CustomTextView) ViewBindings.findChildViewById(rootView, R.id.text_note);
      if (textNote == null) {
        break missingId;
      }

      // Casting to ConstraintLayout throws ClassCastException for any other root type.
      return new LayoutWeekTemperatureChartBinding((ConstraintLayout) rootView, headerText,
          radioHigh, radioModerate, radioNormal, tempList, textNote);
    }
    // getResourceName gives the package:type/entry name of id for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
