/*
 * Gives typed access to the fragment_profile layout. Besides single views, it holds two nested
 * binding objects for included layouts. inflate creates the views and passes the root to bind.
 * bind looks up seventeen ids in order, casts plain views to their field types, and hands the
 * views under layout_nonetwork and toolBar to NonetworkBinding.bind and
 * ToolbarWithBackButtonBinding.bind. The new instance is built only when every id is found.
 * Otherwise bind throws a NullPointerException naming the first missing id, and the root must be a
 * RelativeLayout.
 */
package com.galtatia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.galtatia.R;
import com.galtatia.util.CustomTextView;

import androidx.viewbinding.ViewBindings;

public final class FragmentProfileBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Holds a binding object, not a view. NonetworkBinding.bind builds it from the view found under
   * layout_nonetwork, so its views are reached through this object.
   */
  @NonNull
  public final NonetworkBinding layoutNonetwork;

  @NonNull
  public final ConstraintLayout relativeAddressList;

  @NonNull
  public final ConstraintLayout relativePassword;

  @NonNull
  public final ConstraintLayout relativePersonalInfo;

  @NonNull
  public final RelativeLayout relativeProfile;

  @NonNull
  public final ConstraintLayout relativeSubscribe;

  @NonNull
  public final ImageView rightArrowAddress;

  @NonNull
  public final LinearLayout signout;

  @NonNull
  public final CustomTextView textAddressList;

  @NonNull
  public final CustomTextView textAddresslistDescription;

  @NonNull
  public final CustomTextView textPassword;

  @NonNull
  public final CustomTextView textPasswordDescription;

  @NonNull
  public final CustomTextView textPersonalInfo;

  @NonNull
  public final CustomTextView textPersonalInfoDescription;

  @NonNull
  public final CustomTextView textSubscribe;

  @NonNull
  public final CustomTextView textSubscribeDescription;

  /**
   * Like layoutNonetwork, this is a binding object, built by ToolbarWithBackButtonBinding.bind
   * from the view with id toolBar.
   */
  @NonNull
  public final ToolbarWithBackButtonBinding toolBar;

  /**
   * Private, so instances come only from bind, which supplies the two nested bindings already
   * built.
   */
  private FragmentProfileBinding(@NonNull RelativeLayout rootView,
      @NonNull NonetworkBinding layoutNonetwork,
      @NonNull ConstraintLayout relativeAddressList,
      @NonNull ConstraintLayout relativePassword,
      @NonNull ConstraintLayout relativePersonalInfo, @NonNull RelativeLayout relativeProfile,
      @NonNull ConstraintLayout relativeSubscribe, @NonNull ImageView rightArrowAddress,
      @NonNull LinearLayout signout, @NonNull CustomTextView textAddressList,
      @NonNull CustomTextView textAddresslistDescription, @NonNull CustomTextView textPassword,
      @NonNull CustomTextView textPasswordDescription,
      @NonNull CustomTextView textPersonalInfo,
      @NonNull CustomTextView textPersonalInfoDescription,
      @NonNull CustomTextView textSubscribe,
      @NonNull CustomTextView textSubscribeDescription,
      @NonNull ToolbarWithBackButtonBinding toolBar) {
    this.rootView = rootView;
    this.layoutNonetwork = layoutNonetwork;
    this.relativeAddressList = relativeAddressList;
    this.relativePassword = relativePassword;
    this.relativePersonalInfo = relativePersonalInfo;
    this.relativeProfile = relativeProfile;
    this.relativeSubscribe = relativeSubscribe;
    this.rightArrowAddress = rightArrowAddress;
    this.signout = signout;
    this.textAddressList = textAddressList;
    this.textAddresslistDescription = textAddresslistDescription;
    this.textPassword = textPassword;
    this.textPasswordDescription = textPasswordDescription;
    this.textPersonalInfo = textPersonalInfo;
    this.textPersonalInfoDescription = textPersonalInfoDescription;
    this.textSubscribe = textSubscribe;
    this.textSubscribeDescription = textSubscribeDescription;
    this.toolBar = toolBar;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentProfileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the inflated root itself is returned, and parent only supplies
    // layout params.
    View root = inflater.inflate(R.layout.fragment_profile, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true, or this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks ids in a fixed order and stops at the first one that is absent. Example: if signout is
   * missing, the six earlier ids are found and layoutNonetwork is already bound; id then holds
   * R.id.signout, so that name is reported, and text_address_list and the later ids are never
   * looked up.
   */
  @NonNull
  public static FragmentProfileBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.layout_nonetwork;
      // Kept as an uncast View because it is passed straight to NonetworkBinding.bind.
      View layoutNonetwork = ViewBindings.findChildViewById(rootView, id);
      if (layoutNonetwork == null) {
        break missingId;
      }
      // The included layout is bound right after it is found and before any later lookup, so its
      // binding exists before the remaining views are checked.
      NonetworkBinding binding_layoutNonetwork = NonetworkBinding.bind(layoutNonetwork);

      id = R.id.relative_address_list;
      ConstraintLayout relativeAddressList = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (relativeAddressList == null) {
        break missingId;
      }

      id = R.id.relative_password;
      ConstraintLayout relativePassword = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (relativePassword == null) {
        break missingId;
      }

      id = R.id.relative_personal_info;
      ConstraintLayout relativePersonalInfo = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (relativePersonalInfo == null) {
        break missingId;
      }

      id = R.id.relative_profile;
      RelativeLayout relativeProfile = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (relativeProfile == null) {
        break missingId;
      }

      id = R.id.relative_subscribe;
      ConstraintLayout relativeSubscribe = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (relativeSubscribe == null) {
        break missingId;
      }

      id = R.id.right_arrow_address;
      ImageView rightArrowAddress = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (rightArrowAddress == null) {
        break missingId;
      }

      id = R.id.signout;
      LinearLayout signout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (signout == null) {
        break missingId;
      }

      id = R.id.text_address_list;
      CustomTextView textAddressList = (CustomTextView) ViewBindings.findChildViewById(rootView, id);
      if (textAddressList == null) {
        break missingId;
      }

      id = R.id.text_addresslist_description;
      CustomTextView textAddresslistDescription = (CustomTextView) ViewBindings.findChildViewById(rootView, id);
      if (textAddresslistDescription == null) {
        break missingId;
      }

      id = R.id.text_password;
      CustomTextView textPassword = (CustomTextView) ViewBindings.findChildViewById(rootView, id);
      if (textPassword == null) {
        break missingId;
      }

      id = R.id.text_password_description;
      CustomTextView textPasswordDescription = (CustomTextView) ViewBindings.findChildViewById(rootView, id);
      if (textPasswordDescription == null) {
        break missingId;
      }

      id = R.id.text_personal_info;
      CustomTextView textPersonalInfo = (CustomTextView) ViewBindings.findChildViewById(rootView, id);
      if (textPersonalInfo == null) {
        break missingId;
      }

      id = R.id.text_personal_info_description;
      CustomTextView textPersonalInfoDescription = (CustomTextView) ViewBindings.findChildViewById(rootView, id);
      if (textPersonalInfoDescription == null) {
        break missingId;
      }

      id = R.id.text_subscribe;
      CustomTextView textSubscribe = (CustomTextView) ViewBindings.findChildViewById(rootView, id);
      if (textSubscribe == null) {
        break missingId;
      }

      id = R.id.text_subscribe_description;
      CustomTextView textSubscribeDescription = (CustomTextView) ViewBindings.findChildViewById(rootView, id);
      if (textSubscribeDescription == null) {
        break missingId;
      }

      id = R.id.toolBar;
      // Uncast like layoutNonetwork, because only the nested binding is stored.
      View toolBar = ViewBindings.findChildViewById(rootView, id);
      if (toolBar == null) {
        break missingId;
      }
      // The last lookup; the toolbar binding is built only after all other ids have been found.
      ToolbarWithBackButtonBinding binding_toolBar = ToolbarWithBackButtonBinding.bind(toolBar);

      // rootView is cast only after all seventeen lookups succeed, so a root that is not a
      // RelativeLayout throws ClassCastException here.
      return new FragmentProfileBinding((RelativeLayout) rootView, binding_layoutNonetwork,
          relativeAddressList, relativePassword, relativePersonalInfo, relativeProfile,
          relativeSubscribe, rightArrowAddress, signout, textAddressList, textAddresslistDescription,
          textPassword, textPasswordDescription, textPersonalInfo, textPersonalInfoDescription,
          textSubscribe, textSubscribeDescription, binding_toolBar);
    }
    // Resolves the failing id to its full resource name for the message; for layout_nonetwork or
    // toolBar this names the include's id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
