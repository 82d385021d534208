/*
 * Holds direct references to the 23 views of the sliding drawer layout and its RelativeLayout
 * root. inflate builds the tree and passes the root to bind. bind finds each view by id in
 * alphabetical id order and casts it to its declared type. It either returns the filled holder or
 * throws NullPointerException naming the first id it could not find. Most button_* ids are
 * RelativeLayout containers, while button_offers is a plain Button and text_home a CustomTextView.
 * Changing a view's type in the layout therefore means changing its field, constructor parameter
 * and cast together.
 */
package com.galtatia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.galtatia.R;
import com.galtatia.util.CustomTextView;

import androidx.viewbinding.ViewBindings;

public final class FragmentSlidingDrawerBinding {
  /**
   * Kept private; getRoot exposes it typed as RelativeLayout, the same type bind casts the root
   * to.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout buttonFavourite;

  @NonNull
  public final RelativeLayout buttonHelpSupport;

  @NonNull
  public final RelativeLayout buttonHome;

  @NonNull
  public final RelativeLayout buttonNotification;

  /**
   * Unlike every other button field here, this is a Button, so the layout must declare a Button or
   * subclass under button_offers.
   */
  @NonNull
  public final Button buttonOffers;

  @NonNull
  public final RelativeLayout buttonOrder;

  @NonNull
  public final RelativeLayout buttonPass;

  @NonNull
  public final RelativeLayout buttonProfile;

  @NonNull
  public final RelativeLayout buttonRateus;

  @NonNull
  public final RelativeLayout buttonShare;

  @NonNull
  public final RelativeLayout buttonTerms;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final TextView textFav;

  /**
   * The only CustomTextView field; the other labels need only be a TextView or a subclass.
   */
  @NonNull
  public final CustomTextView textHome;

  @NonNull
  public final TextView textNotificationCount;

  @NonNull
  public final TextView textNotify;

  @NonNull
  public final TextView textOrder;

  @NonNull
  public final TextView textPass;

  @NonNull
  public final TextView textProfile;

  @NonNull
  public final TextView textRate;

  @NonNull
  public final TextView textReferAmount;

  @NonNull
  public final TextView textReferAndEarn;

  @NonNull
  public final TextView textTerms;

  /**
   * Private, so only bind can create an instance, and only after all 23 lookups succeed; all 24
   * parameters are therefore non-null.
   */
  private FragmentSlidingDrawerBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout buttonFavourite, @NonNull RelativeLayout buttonHelpSupport,
      @NonNull RelativeLayout buttonHome, @NonNull RelativeLayout buttonNotification,
      @NonNull Button buttonOffers, @NonNull RelativeLayout buttonOrder,
      @NonNull RelativeLayout buttonPass, @NonNull RelativeLayout buttonProfile,
      @NonNull RelativeLayout buttonRateus, @NonNull RelativeLayout buttonShare,
      @NonNull RelativeLayout buttonTerms, @NonNull LinearLayout linearLayout,
      @NonNull TextView textFav, @NonNull CustomTextView textHome,
      @NonNull TextView textNotificationCount, @NonNull TextView textNotify,
      @NonNull TextView textOrder, @NonNull TextView textPass, @NonNull TextView textProfile,
      @NonNull TextView textRate, @NonNull TextView textReferAmount,
      @NonNull TextView textReferAndEarn, @NonNull TextView textTerms) {
    this.rootView = rootView;
    this.buttonFavourite = buttonFavourite;
    this.buttonHelpSupport = buttonHelpSupport;
    this.buttonHome = buttonHome;
    this.buttonNotification = buttonNotification;
    this.buttonOffers = buttonOffers;
    this.buttonOrder = buttonOrder;
    this.buttonPass = buttonPass;
    this.buttonProfile = buttonProfile;
    this.buttonRateus = buttonRateus;
    this.buttonShare = buttonShare;
    this.buttonTerms = buttonTerms;
    this.linearLayout = linearLayout;
    this.textFav = textFav;
    this.textHome = textHome;
    this.textNotificationCount = textNotificationCount;
    this.textNotify = textNotify;
    this.textOrder = textOrder;
    this.textPass = textPass;
    this.textProfile = textProfile;
    this.textRate = textRate;
    this.textReferAmount = textReferAmount;
    this.textReferAndEarn = textReferAndEarn;
    this.textTerms = textTerms;
  }

  /**
   * Returns the root this holder was bound from, typed as RelativeLayout.
   */
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSlidingDrawerBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form that inflates detached with no parent, so the root gets no parent layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSlidingDrawerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is fixed at false and attaching happens by hand below. A null parent is
    // therefore allowed only when attachToParent is false; otherwise addView throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.fragment_sliding_drawer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // The root reaches bind whether attached or not, so the missing-view check is the same either
    // way.
    return bind(root);
  }

  @NonNull
  public static FragmentSlidingDrawerBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first view that is missing.
    int id;
    // Lookups stop at the first failure, so a layout missing several of these views reports only
    // the earliest one in this order.
    missingId: {
      id = R.id.button_favourite;
      // findChildViewById searches the views inside rootView. A match of the wrong class throws
      // ClassCastException here instead of reaching the missing-view path.
      RelativeLayout buttonFavourite = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (buttonFavourite == null) {
        break missingId;
      }

      id = R.id.button_help_support;
      RelativeLayout buttonHelpSupport = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (buttonHelpSupport == null) {
        break missingId;
      }

      id = R.id.button_home;
      RelativeLayout buttonHome = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (buttonHome == null) {
        break missingId;
      }

      id = R.id.button_notification;
      RelativeLayout buttonNotification = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (buttonNotification == null) {
        break missingId;
      }

      id = R.id.button_offers;
      // Cast to Button although the neighbouring button_* ids are cast to RelativeLayout. Changing
      // this view's type in the layout without editing this line fails at bind time.
      Button buttonOffers = (Button) ViewBindings.findChildViewById(rootView, id);
      if (buttonOffers == null) {
        break missingId;
      }

      id = R.id.button_order;
      RelativeLayout buttonOrder = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (buttonOrder == null) {
        break missingId;
      }

      id = R.id.button_pass;
      RelativeLayout buttonPass = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (buttonPass == null) {
        break missingId;
      }

      id = R.id.button_profile;
      RelativeLayout buttonProfile = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (buttonProfile == null) {
        break missingId;
      }

      id = R.id.button_rateus;
      RelativeLayout buttonRateus = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (buttonRateus == null) {
        break missingId;
      }

      id = R.id.button_share;
      RelativeLayout buttonShare = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (buttonShare == null) {
        break missingId;
      }

      id = R.id.button_terms;
      RelativeLayout buttonTerms = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (buttonTerms == null) {
        break missingId;
      }

      id = R.id.linear_layout;
      LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      id = R.id.text_fav;
      TextView textFav = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textFav == null) {
        break missingId;
      }

      id = R.id.text_home;
      CustomTextView textHome = (CustomTextView) ViewBindings.findChildViewById(rootView, id);
      if (textHome == null) {
        break missingId;
      }

      id = R.id.text_notification_count;
      TextView textNotificationCount = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textNotificationCount == null) {
        break missingId;
      }

      id = R.id.text_notify;
      TextView textNotify = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textNotify == null) {
        break missingId;
      }

      id = R.id.text_order;
      TextView textOrder = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textOrder == null) {
        break missingId;
      }

      id = R.id.text_pass;
      TextView textPass = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textPass == null) {
        break missingId;
      }

      id = R.id.text_profile;
      TextView textProfile = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textProfile == null) {
        break missingId;
      }

      id = R.id.text_rate;
      TextView textRate = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textRate == null) {
        break missingId;
      }

      id = R.id.text_refer_amount;
      TextView textReferAmount = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textReferAmount == null) {
        break missingId;
      }

      id = R.id.text_refer_and_earn;
      TextView textReferAndEarn = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textReferAndEarn == null) {
        break missingId;
      }

      id = R.id.text_terms;
      TextView textTerms = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textTerms == null) {
        break missingId;
      }

      // Argument order follows the constructor exactly. Most parameters share the RelativeLayout
      // or TextView type, so a swapped pair would compile and bind the wrong view to a field.
      return new FragmentSlidingDrawerBinding((RelativeLayout) rootView, buttonFavourite,
          buttonHelpSupport, buttonHome, buttonNotification, buttonOffers, buttonOrder, buttonPass,
          buttonProfile, buttonRateus, buttonShare, buttonTerms, linearLayout, textFav, textHome,
          textNotificationCount, textNotify, textOrder, textPass, textProfile, textRate,
          textReferAmount, textReferAndEarn, textTerms);
    }
    // For example, if every lookup through text_rate succeeds and text_refer_amount is absent, id
    // still holds text_refer_amount and the message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
