/*
 * Binds the nolocationenabled layout and exposes eleven of its views as final fields next to the
 * root. The inflate overloads create the view and pass it to bind. bind checks ten required
 * children in a fixed order and throws at the first one it cannot find. The remaining field,
 * layoutNolocation, is not searched for: it is the root view itself.
 */
package com.galtatia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galtatia.R;
import com.galtatia.util.CustomTextView;

public final class NolocationenabledBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout fetchingloc;

  /**
   * A ConstraintLayout Group draws nothing itself; a visibility set on it is applied to the views
   * it references.
   */
  @NonNull
  public final Group groupLocationNotFound;

  @NonNull
  public final ImageView imglocIcon;

  /**
   * This is the same object as rootView, because bind assigns the root here instead of searching
   * for a child.
   */
  @NonNull
  public final ConstraintLayout layoutNolocation;

  @NonNull
  public final LinearLayout layoutRetryloc;

  @NonNull
  public final LinearLayout layoutTypelocation;

  @NonNull
  public final RelativeLayout relativeEnterManually;

  @NonNull
  public final CustomTextView subtext;

  @NonNull
  public final TextView textEnterManually;

  @NonNull
  public final CustomTextView txt1;

  @NonNull
  public final TextView typelocation;

  private NolocationenabledBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout fetchingloc, @NonNull Group groupLocationNotFound,
      @NonNull ImageView imglocIcon, @NonNull ConstraintLayout layoutNolocation,
      @NonNull LinearLayout layoutRetryloc, @NonNull LinearLayout layoutTypelocation,
      @NonNull RelativeLayout relativeEnterManually, @NonNull CustomTextView subtext,
      @NonNull TextView textEnterManually, @NonNull CustomTextView txt1,
      @NonNull TextView typelocation) {
    this.rootView = rootView;
    this.fetchingloc = fetchingloc;
    this.groupLocationNotFound = groupLocationNotFound;
    this.imglocIcon = imglocIcon;
    this.layoutNolocation = layoutNolocation;
    this.layoutRetryloc = layoutRetryloc;
    this.layoutTypelocation = layoutTypelocation;
    this.relativeEnterManually = relativeEnterManually;
    this.subtext = subtext;
    this.textEnterManually = textEnterManually;
    this.txt1 = txt1;
    this.typelocation = typelocation;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NolocationenabledBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NolocationenabledBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root gets layout params from parent but is only added when attachToParent is true. In
    // that case parent must be non-null, or addView fails.
    View root = inflater.inflate(R.layout.nolocationenabled, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NolocationenabledBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this labelled block. A complete pass returns from inside
    // the block, so the code after it runs only on failure.
    missingId: {
      id = R.id.fetchingloc;
      LinearLayout fetchingloc = ViewBindings.findChildViewById(rootView, id);
      if (fetchingloc == null) {
        break missingId;
      }

      id = R.id.group_location_not_found;
      Group groupLocationNotFound = ViewBindings.findChildViewById(rootView, id);
      if (groupLocationNotFound == null) {
        break missingId;
      }

      id = R.id.imgloc_icon;
      ImageView imglocIcon = ViewBindings.findChildViewById(rootView, id);
      if (imglocIcon == null) {
        break missingId;
      }

      // The root fills this slot directly, with no lookup and no null check. id stays
      // R.id.imgloc_icon here, but every later break follows a fresh assignment, so the message is
      // never wrong.
      ConstraintLayout layoutNolocation = (ConstraintLayout) rootView;

      id = R.id.layout_retryloc;
      LinearLayout layoutRetryloc = ViewBindings.findChildViewById(rootView, id);
      if (layoutRetryloc == null) {
        break missingId;
      }

      id = R.id.layout_typelocation;
      LinearLayout layoutTypelocation = ViewBindings.findChildViewById(rootView, id);
      if (layoutTypelocation == null) {
        break missingId;
      }

      id = R.id.relative_enter_manually;
      RelativeLayout relativeEnterManually = ViewBindings.findChildViewById(rootView, id);
      if (relativeEnterManually == null) {
        break missingId;
      }

      id = R.id.subtext;
      CustomTextView subtext = ViewBindings.findChildViewById(rootView, id);
      if (subtext == null) {
        break missingId;
      }

      id = R.id.text_enter_manually;
      TextView textEnterManually = ViewBindings.findChildViewById(rootView, id);
      if (textEnterManually == null) {
        break missingId;
      }

      id = R.id.txt1;
      CustomTextView txt1 = ViewBindings.findChildViewById(rootView, id);
      if (txt1 == null) {
        break missingId;
      }

      id = R.id.typelocation;
      TextView typelocation = ViewBindings.findChildViewById(rootView, id);
      if (typelocation == null) {
        break missingId;
      }

      // The root appears twice, as rootView and as layoutNolocation. Several neighbouring
      // parameters share a type (three LinearLayouts, two CustomTextViews, two TextViews), so a
      // swapped argument would still compile and would bind the wrong view.
      return new NolocationenabledBinding((ConstraintLayout) rootView, fetchingloc,
          groupLocationNotFound, imglocIcon, layoutNolocation, layoutRetryloc, layoutTypelocation,
          relativeEnterManually, subtext, textEnterManually, txt1, typelocation);
    }
    // For example, if subtext and txt1 were both missing, the break at subtext fires first, so
    // only subtext's resource name appears in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
