/*
 * Declares typed handles to the views of the layout_feedback_v2 screen, plus static factories that
 * inflate or bind that layout through the data binding library. Every factory passes
 * R.layout.layout_feedback_v2 to the library, which returns a concrete subclass because this class
 * is abstract. The overloads without a component fetch DataBindingUtil.getDefaultComponent() and
 * forward it to the overloads that take one. The constructor only stores views that were already
 * located, so callers get instances from inflate or bind rather than building them directly.
 */
package com.galtatia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;
import androidx.recyclerview.widget.RecyclerView;

import com.galtatia.R;
import com.galtatia.ordertracking.SavingsStripView;
import com.galtatia.util.CustomTextView;

import androidx.databinding.DataBindingUtil;

/**
 * All fields are final and set once in the constructor, so the views they point to stay fixed for
 * the life of the binding even if the layout is later changed.
 */
public abstract class LayoutFeedbackV2Binding extends ViewDataBinding {
  public final RecyclerView attachedImagesRv;

  public final Button buttonSubmit;

  public final FragmentContainerView chatBubble;

  public final CustomTextView ctaButton;

  public final EditText editRemark;

  /**
   * A nested binding for an included layout; the subclass registers it as a contained binding, so
   * invalidation and rebinding are passed on to it.
   */
  public final LayoutChatSupportBinding layoutChatSupport;

  /**
   * The subclass builds this by calling bind on a plain view and may pass null when that view is
   * absent. It is not registered as a contained binding, so invalidateAll and executeBindings here
   * do not reach it.
   */
  public final LayoutOrderDeliveryConfirmationBinding layoutDeliveryConfirmationSection;

  public final LayoutDmSectionBinding layoutDmSection;

  public final LayoutPostDeliveryConfirmationTextBinding layoutPostDeliveryConfirmationView;

  public final RatingBar ratingDelivery;

  public final RatingBar ratingFood;

  public final RelativeLayout relativeProgress;

  public final ImageView rightArrowSolid;

  public final SavingsStripView savingStripLayout;

  public final ScrollView scrollView;

  public final View separatorBelowOrderDetails;

  public final CustomTextView textHeader;

  public final CustomTextView textOrderItems;

  public final CustomTextView textOrderPrice;

  public final CustomTextView textPleaseTellUs;

  public final CustomTextView textRateDeliveryExperience;

  public final CustomTextView textRateFoodExperience;

  public final CustomTextView textRateOrderHeader;

  public final LayoutToolbarForTrackingPageBinding toolBar;

  public final ImageView uploadImageIcon;

  /**
   * _localFieldCount sizes the base class's table of observed objects; the subclass passes 4, one
   * slot for each nested binding whose changes it reports in onFieldChange.
   */
  public LayoutFeedbackV2Binding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView attachedImagesRv, Button buttonSubmit, FragmentContainerView chatBubble,
      CustomTextView ctaButton, EditText editRemark, LayoutChatSupportBinding layoutChatSupport,
      LayoutOrderDeliveryConfirmationBinding layoutDeliveryConfirmationSection,
      LayoutDmSectionBinding layoutDmSection,
      LayoutPostDeliveryConfirmationTextBinding layoutPostDeliveryConfirmationView,
      RatingBar ratingDelivery, RatingBar ratingFood, RelativeLayout relativeProgress,
      ImageView rightArrowSolid, SavingsStripView savingStripLayout, ScrollView scrollView,
      View separatorBelowOrderDetails, CustomTextView textHeader, CustomTextView textOrderItems,
      CustomTextView textOrderPrice, CustomTextView textPleaseTellUs,
      CustomTextView textRateDeliveryExperience, CustomTextView textRateFoodExperience,
      CustomTextView textRateOrderHeader, LayoutToolbarForTrackingPageBinding toolBar,
      ImageView uploadImageIcon) {
    super(_bindingComponent, _root, _localFieldCount);
    this.attachedImagesRv = attachedImagesRv;
    this.buttonSubmit = buttonSubmit;
    this.chatBubble = chatBubble;
    this.ctaButton = ctaButton;
    this.editRemark = editRemark;
    this.layoutChatSupport = layoutChatSupport;
    this.layoutDeliveryConfirmationSection = layoutDeliveryConfirmationSection;
    this.layoutDmSection = layoutDmSection;
    this.layoutPostDeliveryConfirmationView = layoutPostDeliveryConfirmationView;
    this.ratingDelivery = ratingDelivery;
    this.ratingFood = ratingFood;
    this.relativeProgress = relativeProgress;
    this.rightArrowSolid = rightArrowSolid;
    this.savingStripLayout = savingStripLayout;
    this.scrollView = scrollView;
    this.separatorBelowOrderDetails = separatorBelowOrderDetails;
    this.textHeader = textHeader;
    this.textOrderItems = textOrderItems;
    this.textOrderPrice = textOrderPrice;
    this.textPleaseTellUs = textPleaseTellUs;
    this.textRateDeliveryExperience = textRateDeliveryExperience;
    this.textRateFoodExperience = textRateFoodExperience;
    this.textRateOrderHeader = textRateOrderHeader;
    this.toolBar = toolBar;
    this.uploadImageIcon = uploadImageIcon;
  }

  /**
   * Unlike the view-binding classes, this path lets the library handle attachToRoot rather than
   * calling addView itself.
   */
  public static LayoutFeedbackV2Binding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates with no parent and no attachment, so the root gets no layout params from a container
   * until the caller adds it somewhere.
   */
  public static LayoutFeedbackV2Binding inflate(LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutFeedbackV2Binding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object bindingComponent) {
    // The cast holds because the library maps this layout id to this binding's concrete subclass.
    return (LayoutFeedbackV2Binding) ViewDataBinding.inflateInternal(inflater, R.layout.layout_feedback_v2, root, attachToRoot, bindingComponent);
  }

  @Deprecated
  public static LayoutFeedbackV2Binding inflate(LayoutInflater inflater,
      Object bindingComponent) {
    return (LayoutFeedbackV2Binding) ViewDataBinding.inflateInternal(inflater, R.layout.layout_feedback_v2, null, false, bindingComponent);
  }

  /**
   * Binds to a view tree that was already inflated from layout_feedback_v2, for example one set
   * through setContentView.
   */
  public static LayoutFeedbackV2Binding bind(View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutFeedbackV2Binding bind(View view,
      Object bindingComponent) {
    // Goes through the base class's static bind, which checks the layout id against the view's
    // tag, so passing a view from another layout does not yield this binding.
    return (LayoutFeedbackV2Binding)bind(bindingComponent, view, R.layout.layout_feedback_v2);
  }
}
