/*
 * Binds the category page header: a ConstraintLayout root holding a Fresco SimpleDraweeView for
 * the brand logo, a ChipGroup of brand tags, text views, an offer image and the Guideline and
 * Barrier helpers. bind resolves nine children by id and exposes the root twice, through getRoot()
 * and as categoryHeader. Construction succeeds only when all nine lookups succeed; otherwise the
 * first missing id is reported through a NullPointerException.
 */
package com.galtatia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.material.chip.ChipGroup;
import com.galtatia.R;
import com.galtatia.util.CustomTextView;

import androidx.viewbinding.ViewBindings;

public final class LayoutCategoryPageHeaderBinding {
  private final ConstraintLayout rootView;

  public final SimpleDraweeView brandLogo;

  public final CustomTextView brandTagLine;

  public final ChipGroup brandTagList;

  /**
   * Refers to the same object as rootView, set in bind without any lookup.
   */
  public final ConstraintLayout categoryHeader;

  public final View greySpacer;

  public final Guideline guideline;

  public final ImageView imageOffer;

  public final CustomTextView label;

  public final Barrier passBarrier;

  public final CustomTextView textCode;

  /**
   * Parameters follow bind's lookup order, with categoryHeader in the spot where the root cast
   * happens.
   */
  private LayoutCategoryPageHeaderBinding(ConstraintLayout rootView,
      SimpleDraweeView brandLogo, CustomTextView brandTagLine,
      ChipGroup brandTagList, ConstraintLayout categoryHeader,
      View greySpacer, Guideline guideline, ImageView imageOffer,
      CustomTextView label, Barrier passBarrier,
      CustomTextView textCode) {
    this.rootView = rootView;
    this.brandLogo = brandLogo;
    this.brandTagLine = brandTagLine;
    this.brandTagList = brandTagList;
    this.categoryHeader = categoryHeader;
    this.greySpacer = greySpacer;
    this.guideline = guideline;
    this.imageOffer = imageOffer;
    this.label = label;
    this.passBarrier = passBarrier;
    this.textCode = textCode;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static LayoutCategoryPageHeaderBinding inflate(LayoutInflater inflater) {
    // No parent: the root is inflated without container layout params.
    return inflate(inflater, null, false);
  }

  public static LayoutCategoryPageHeaderBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Kept unattached so the returned view is the header root that bind casts; the optional add
    // follows.
    View root = inflater.inflate(R.layout.layout_category_page_header, parent, false);
    if (attachToParent) {
      // A true attachToParent with a null parent throws here.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups stop at the first absent id; types are assumed through casts, so a view of the wrong
   * class under an id throws ClassCastException instead.
   */
  public static LayoutCategoryPageHeaderBinding bind(View rootView) {
    // id holds the last looked-up view id, reported if that view is missing.
    int id;
    missingId: {
      id = R.id.brand_logo;
      SimpleDraweeView brandLogo = (SimpleDraweeView) ViewBindings.findChildViewById(rootView, id);
      if (brandLogo == null) {
        break missingId;
      }

      id = R.id.brand_tagLine;
      CustomTextView brandTagLine = (CustomTextView) ViewBindings.findChildViewById(rootView, id);
      if (brandTagLine == null) {
        break missingId;
      }

      id = R.id.brand_tag_list;
      ChipGroup brandTagList = (ChipGroup) ViewBindings.findChildViewById(rootView, id);
      if (brandTagList == null) {
        break missingId;
      }

      // findChildViewById only searches the root's descendants and would not return the root, so a
      // plain cast is used and no id is tracked for it.
      ConstraintLayout categoryHeader = (ConstraintLayout) rootView;

      id = R.id.grey_spacer;
      View greySpacer = ViewBindings.findChildViewById(rootView, id);
      if (greySpacer == null) {
        break missingId;
      }

      id = R.id.guideline;
      Guideline guideline = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.image_offer;
      ImageView imageOffer = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageOffer == null) {
        break missingId;
      }

      id = R.id.label;
      CustomTextView label = (CustomTextView) ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      id = R.id.pass_barrier;
      Barrier passBarrier = (Barrier) ViewBindings.findChildViewById(rootView, id);
      if (passBarrier == null) {
        break missingId;
      }

      id = R.id.text_code;
      CustomTextView textCode = (CustomTextView) ViewBindings.findChildViewById(rootView, id);
      if (textCode == null) {
        break missingId;
      }

      // This cast and the one for categoryHeader act on the same object; both need a
      // ConstraintLayout at the top of the layout.
      return new LayoutCategoryPageHeaderBinding((ConstraintLayout) rootView, brandLogo,
          brandTagLine, brandTagList, categoryHeader, greySpacer, guideline, imageOffer, label,
          passBarrier, textCode);
    }
    // For instance, if the logo, tagline and tag list exist but grey_spacer does not, the message
    // names grey_spacer's resource entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
