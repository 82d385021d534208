/*
 * Wraps the view tree of the fragment_help_support layout in one object whose public final fields
 * point at its named child views, so callers reach them without their own lookups. Either inflate
 * overload builds the tree from the layout and hands its root to bind, and bind can also be called
 * on a tree that already exists. bind looks up fifteen ids in a fixed order and turns three of the
 * found views into nested binding objects. Only then does it build the instance; if any id is
 * absent it throws instead of returning a partial binding.
 */
package com.galtatia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galtatia.R;
import com.galtatia.util.CustomTextView;

public final class FragmentHelpSupportBinding implements ViewBinding {
  /**
   * Exposed only through getRoot. bind casts the view it receives to ConstraintLayout after every
   * child id is found, so a layout whose top element is another class fails there with
   * ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout faqSection;

  @NonNull
  public final CustomTextView faqTermsAndConditionsHeader;

  @NonNull
  public final RecyclerView generalFaqsRecyclerview;

  @NonNull
  public final RelativeLayout helpDetailsSection;

  @NonNull
  public final ConstraintLayout helpSupportFragment;

  /**
   * Holds a binding object rather than a raw view. bind found the view with id
   * layout_circular_loader and passed it to that class's own bind, and the children of that
   * included layout are reached through this field; layoutNonetwork and toolBar work the same way.
   */
  @NonNull
  public final LayoutIndeterminateCircularLoaderBinding layoutCircularLoader;

  @NonNull
  public final NonetworkBinding layoutNonetwork;

  @NonNull
  public final CustomTextView msgOrderIssues;

  @NonNull
  public final RecyclerView recyclerOrders;

  @NonNull
  public final ScrollView scrollview;

  @NonNull
  public final CustomTextView textFaq;

  @NonNull
  public final CustomTextView textLoadmore;

  @NonNull
  public final CustomTextView textTNC;

  @NonNull
  public final ConstraintLayout tncSection;

  @NonNull
  public final ToolbarWithBackButtonBinding toolBar;

  private FragmentHelpSupportBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout faqSection, @NonNull CustomTextView faqTermsAndConditionsHeader,
      @NonNull RecyclerView generalFaqsRecyclerview, @NonNull RelativeLayout helpDetailsSection,
      @NonNull ConstraintLayout helpSupportFragment,
      @NonNull LayoutIndeterminateCircularLoaderBinding layoutCircularLoader,
      @NonNull NonetworkBinding layoutNonetwork, @NonNull CustomTextView msgOrderIssues,
      @NonNull RecyclerView recyclerOrders, @NonNull ScrollView scrollview,
      @NonNull CustomTextView textFaq, @NonNull CustomTextView textLoadmore,
      @NonNull CustomTextView textTNC, @NonNull ConstraintLayout tncSection,
      @NonNull ToolbarWithBackButtonBinding toolBar) {
    this.rootView = rootView;
    this.faqSection = faqSection;
    this.faqTermsAndConditionsHeader = faqTermsAndConditionsHeader;
    this.generalFaqsRecyclerview = generalFaqsRecyclerview;
    this.helpDetailsSection = helpDetailsSection;
    this.helpSupportFragment = helpSupportFragment;
    this.layoutCircularLoader = layoutCircularLoader;
    this.layoutNonetwork = layoutNonetwork;
    this.msgOrderIssues = msgOrderIssues;
    this.recyclerOrders = recyclerOrders;
    this.scrollview = scrollview;
    this.textFaq = textFaq;
    this.textLoadmore = textLoadmore;
    this.textTNC = textTNC;
    this.tncSection = tncSection;
    this.toolBar = toolBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout parameters from a container and is
   * attached to nothing.
   */
  @NonNull
  public static FragmentHelpSupportBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHelpSupportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed even when attachToParent is true, so parent only supplies layout parameters
    // for the root, and the call returns the root itself rather than the parent. The attach is
    // done by hand below, which means a true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_help_support, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHelpSupportBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // Each failed lookup breaks out of this labelled block with id still holding the id just
    // tried, which skips the return, so the code after the block runs only on failure. For
    // example, if faq_section is found but faq_terms_and_conditions_header is not, id equals
    // R.id.faq_terms_and_conditions_header when control leaves.
    missingId: {
      id = R.id.faq_section;
      // A view that has this id but is of another class makes the cast throw ClassCastException
      // before the null check is reached.
      ConstraintLayout faqSection = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (faqSection == null) {
        break missingId;
      }

      id = R.id.faq_terms_and_conditions_header;
      CustomTextView faqTermsAndConditionsHeader = (CustomTextView) ViewBindings.findChildViewById(rootView, id);
      if (faqTermsAndConditionsHeader == null) {
        break missingId;
      }

      id = R.id.general_faqs_recyclerview;
      RecyclerView generalFaqsRecyclerview = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (generalFaqsRecyclerview == null) {
        break missingId;
      }

      id = R.id.help_details_section;
      RelativeLayout helpDetailsSection = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (helpDetailsSection == null) {
        break missingId;
      }

      id = R.id.helpSupportFragment;
      ConstraintLayout helpSupportFragment = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (helpSupportFragment == null) {
        break missingId;
      }

      id = R.id.layout_circular_loader;
      View layoutCircularLoader = ViewBindings.findChildViewById(rootView, id);
      if (layoutCircularLoader == null) {
        break missingId;
      }
      // The nested binding is built as soon as its view is found, so a failure inside that bind
      // surfaces before any later id is even tried.
      LayoutIndeterminateCircularLoaderBinding binding_layoutCircularLoader = LayoutIndeterminateCircularLoaderBinding.bind(layoutCircularLoader);

      id = R.id.layout_nonetwork;
      View layoutNonetwork = ViewBindings.findChildViewById(rootView, id);
      if (layoutNonetwork == null) {
        break missingId;
      }
      NonetworkBinding binding_layoutNonetwork = NonetworkBinding.bind(layoutNonetwork);

      id = R.id.msg_order_issues;
      CustomTextView msgOrderIssues = (CustomTextView) ViewBindings.findChildViewById(rootView, id);
      if (msgOrderIssues == null) {
        break missingId;
      }

      id = R.id.recycler_orders;
      RecyclerView recyclerOrders = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (recyclerOrders == null) {
        break missingId;
      }

      id = R.id.scrollview;
      ScrollView scrollview = (ScrollView) ViewBindings.findChildViewById(rootView, id);
      if (scrollview == null) {
        break missingId;
      }

      id = R.id.text_faq;
      CustomTextView textFaq = (CustomTextView) ViewBindings.findChildViewById(rootView, id);
      if (textFaq == null) {
        break missingId;
      }

      id = R.id.text_loadmore;
      CustomTextView textLoadmore = (CustomTextView) ViewBindings.findChildViewById(rootView, id);
      if (textLoadmore == null) {
        break missingId;
      }

      id = R.id.text_t_n_c;
      CustomTextView textTNC = (CustomTextView) ViewBindings.findChildViewById(rootView, id);
      if (textTNC == null) {
        break missingId;
      }

      id = R.id.tnc_section;
      ConstraintLayout tncSection = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (tncSection == null) {
        break missingId;
      }

      id = R.id.toolBar;
      View toolBar = ViewBindings.findChildViewById(rootView, id);
      if (toolBar == null) {
        break missingId;
      }
      ToolbarWithBackButtonBinding binding_toolBar = ToolbarWithBackButtonBinding.bind(toolBar);

      return new FragmentHelpSupportBinding((ConstraintLayout) rootView, faqSection,
          faqTermsAndConditionsHeader, generalFaqsRecyclerview, helpDetailsSection,
          helpSupportFragment, binding_layoutCircularLoader, binding_layoutNonetwork,
          msgOrderIssues, recyclerOrders, scrollview, textFaq, textLoadmore, textTNC, tncSection,
          binding_toolBar);
    }
    // getResourceName turns the numeric id left by the break into a name of the form
    // package:type/entry, so the message names the layout id that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
