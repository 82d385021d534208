/*
 * Binds the cart address bottom sheet, whose root is a CardView, to its eleven children: texts,
 * images, a container and a separator. inflate builds the view tree, and bind resolves every child
 * by id in field order. bind builds the binding only when all children are found; otherwise it
 * throws, naming the first missing id.
 */
package com.galtatia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galtatia.R;
import com.galtatia.util.CustomTextView;

public final class LayoutCartAddressBottomSheetBinding implements ViewBinding {
  /**
   * A CardView rather than a layout class, so getRoot returns a CardView and bind's cast requires
   * that root type.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final LinearLayout addressTypeLogo;

  @NonNull
  public final CustomTextView buttonPayment;

  /**
   * Declared as a plain View, so any view type carrying this id satisfies the lookup.
   */
  @NonNull
  public final View cartAddressViewSeparator;

  @NonNull
  public final ImageView imageAddressType;

  @NonNull
  public final ImageView imageDelivery;

  /**
   * Typed as TextView, so the view found with this id must be a TextView or a subclass of it.
   */
  @NonNull
  public final TextView textAddress;

  @NonNull
  public final CustomTextView textAddressType;

  @NonNull
  public final CustomTextView textChangeAddress;

  @NonNull
  public final CustomTextView textDeliverNowOrLater;

  @NonNull
  public final TextView textDeliveryEta;

  @NonNull
  public final CustomTextView textTotalPayable;

  /**
   * Private: bind is the only caller and passes the views in field order, root first.
   */
  private LayoutCartAddressBottomSheetBinding(@NonNull CardView rootView,
      @NonNull LinearLayout addressTypeLogo, @NonNull CustomTextView buttonPayment,
      @NonNull View cartAddressViewSeparator, @NonNull ImageView imageAddressType,
      @NonNull ImageView imageDelivery, @NonNull TextView textAddress,
      @NonNull CustomTextView textAddressType, @NonNull CustomTextView textChangeAddress,
      @NonNull CustomTextView textDeliverNowOrLater, @NonNull TextView textDeliveryEta,
      @NonNull CustomTextView textTotalPayable) {
    this.rootView = rootView;
    this.addressTypeLogo = addressTypeLogo;
    this.buttonPayment = buttonPayment;
    this.cartAddressViewSeparator = cartAddressViewSeparator;
    this.imageAddressType = imageAddressType;
    this.imageDelivery = imageDelivery;
    this.textAddress = textAddress;
    this.textAddressType = textAddressType;
    this.textChangeAddress = textChangeAddress;
    this.textDeliverNowOrLater = textDeliverNowOrLater;
    this.textDeliveryEta = textDeliveryEta;
    this.textTotalPayable = textTotalPayable;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutCartAddressBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutCartAddressBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false and adds the root itself when asked. The returned binding
    // wraps the inflated CardView either way, never the parent.
    View root = inflater.inflate(R.layout.layout_cart_address_bottom_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutCartAddressBottomSheetBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.address_type_logo;
      // Each assignment casts the generic lookup result to the local's type. A view found with
      // this id that is not a LinearLayout throws ClassCastException instead of taking the
      // missing-id path.
      LinearLayout addressTypeLogo = ViewBindings.findChildViewById(rootView, id);
      if (addressTypeLogo == null) {
        break missingId;
      }

      id = R.id.button_payment;
      CustomTextView buttonPayment = ViewBindings.findChildViewById(rootView, id);
      if (buttonPayment == null) {
        break missingId;
      }

      id = R.id.cart_address_view_separator;
      // No type constraint beyond View, so this lookup fails only when the id is absent.
      View cartAddressViewSeparator = ViewBindings.findChildViewById(rootView, id);
      if (cartAddressViewSeparator == null) {
        break missingId;
      }

      id = R.id.image_address_type;
      ImageView imageAddressType = ViewBindings.findChildViewById(rootView, id);
      if (imageAddressType == null) {
        break missingId;
      }

      id = R.id.image_delivery;
      ImageView imageDelivery = ViewBindings.findChildViewById(rootView, id);
      if (imageDelivery == null) {
        break missingId;
      }

      id = R.id.text_address;
      TextView textAddress = ViewBindings.findChildViewById(rootView, id);
      if (textAddress == null) {
        break missingId;
      }

      id = R.id.text_address_type;
      CustomTextView textAddressType = ViewBindings.findChildViewById(rootView, id);
      if (textAddressType == null) {
        break missingId;
      }

      id = R.id.text_change_address;
      CustomTextView textChangeAddress = ViewBindings.findChildViewById(rootView, id);
      if (textChangeAddress == null) {
        break missingId;
      }

      id = R.id.text_deliver_now_or_later;
      CustomTextView textDeliverNowOrLater = ViewBindings.findChildViewById(rootView, id);
      if (textDeliverNowOrLater == null) {
        break missingId;
      }

      id = R.id.text_delivery_eta;
      TextView textDeliveryEta = ViewBindings.findChildViewById(rootView, id);
      if (textDeliveryEta == null) {
        break missingId;
      }

      // Last check: if only text_total_payable is absent, all ten earlier lookups succeed and the
      // message names text_total_payable.
      id = R.id.text_total_payable;
      CustomTextView textTotalPayable = ViewBindings.findChildViewById(rootView, id);
      if (textTotalPayable == null) {
        break missingId;
      }

      // The root cast comes after all lookups, so a root that is not a CardView still fails here
      // with ClassCastException even when every child is present.
      return new LayoutCartAddressBottomSheetBinding((CardView) rootView, addressTypeLogo,
          buttonPayment, cartAddressViewSeparator, imageAddressType, imageDelivery, textAddress,
          textAddressType, textChangeAddress, textDeliverNowOrLater, textDeliveryEta,
          textTotalPayable);
    }
    // As in the other bindings, failure surfaces as a NullPointerException carrying the resource
    // name, not as a null return.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
