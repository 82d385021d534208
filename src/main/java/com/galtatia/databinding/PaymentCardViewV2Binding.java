/*
 * Binds the children of the payment_card_view_v2 layout to typed final fields, and wraps one child
 * in a nested binding of its own. inflate inflates the layout and then passes the root to bind,
 * and bind can also be called directly on a view that is already inflated. bind looks up
 * twenty-eight children in declaration order, and builds the object through the private
 * constructor only when every lookup succeeds. The first child it cannot find stops binding and is
 * reported by its resource name. The child with id progress_loader is not stored as a raw view:
 * bind hands it to LayoutIndeterminateCircularLoaderBinding.bind and keeps the resulting binding.
 */
package com.galtatia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galtatia.R;
import com.galtatia.util.CustomTextView;

public final class PaymentCardViewV2Binding implements ViewBinding {
  /**
   * Private and returned by getRoot as a ConstraintLayout; it is the view that was handed to bind,
   * cast once all of its children have been found.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView alertIcon;

  @NonNull
  public final ImageButton buttonDone;

  @NonNull
  public final RelativeLayout buttonView;

  @NonNull
  public final CustomTextView cardTokenizationMessage;

  @NonNull
  public final CheckBox checkSaveCard;

  @NonNull
  public final ImageView dummyImage1;

  @NonNull
  public final ImageView dummyImage2;

  @NonNull
  public final ImageView dummyImage3;

  @NonNull
  public final ImageView dummyImage4;

  @NonNull
  public final EditText editCardNo;

  @NonNull
  public final EditText editCvv;

  @NonNull
  public final EditText editMonthYear;

  @NonNull
  public final ImageView imageCancel;

  @NonNull
  public final ImageView imageCardType;

  @NonNull
  public final ConstraintLayout nonSecureCardLayout;

  @NonNull
  public final ImageView nonSupportedCardIcon;

  @NonNull
  public final CustomTextView nonSupportedCardMessage;

  @NonNull
  public final ConstraintLayout nonSupportedCardMessageLayout;

  /**
   * Holds a nested binding created over the child with id progress_loader, not the view itself, so
   * the loader's own views are reached through this object.
   */
  @NonNull
  public final LayoutIndeterminateCircularLoaderBinding progressLoader;

  @NonNull
  public final ConstraintLayout secureCardLayout;

  @NonNull
  public final View separator;

  @NonNull
  public final CustomTextView textCardNumber;

  @NonNull
  public final CustomTextView textCvv;

  @NonNull
  public final CustomTextView textExpiration;

  @NonNull
  public final CustomTextView textNonSecureKnowMore;

  @NonNull
  public final CustomTextView textSecureCard;

  @NonNull
  public final CustomTextView textTitle;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Private, so instances come only from bind, after every lookup has passed; all twenty-eight
   * fields are therefore non-null once construction finishes.
   */
  private PaymentCardViewV2Binding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView alertIcon, @NonNull ImageButton buttonDone,
      @NonNull RelativeLayout buttonView, @NonNull CustomTextView cardTokenizationMessage,
      @NonNull CheckBox checkSaveCard, @NonNull ImageView dummyImage1, @NonNull ImageView dummyImage2,
      @NonNull ImageView dummyImage3, @NonNull ImageView dummyImage4, @NonNull EditText editCardNo,
      @NonNull EditText editCvv, @NonNull EditText editMonthYear, @NonNull ImageView imageCancel,
      @NonNull ImageView imageCardType, @NonNull ConstraintLayout nonSecureCardLayout,
      @NonNull ImageView nonSupportedCardIcon, @NonNull CustomTextView nonSupportedCardMessage,
      @NonNull ConstraintLayout nonSupportedCardMessageLayout,
      @NonNull LayoutIndeterminateCircularLoaderBinding progressLoader,
      @NonNull ConstraintLayout secureCardLayout, @NonNull View separator,
      @NonNull CustomTextView textCardNumber, @NonNull CustomTextView textCvv,
      @NonNull CustomTextView textExpiration, @NonNull CustomTextView textNonSecureKnowMore,
      @NonNull CustomTextView textSecureCard, @NonNull CustomTextView textTitle,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.alertIcon = alertIcon;
    this.buttonDone = buttonDone;
    this.buttonView = buttonView;
    this.cardTokenizationMessage = cardTokenizationMessage;
    this.checkSaveCard = checkSaveCard;
    this.dummyImage1 = dummyImage1;
    this.dummyImage2 = dummyImage2;
    this.dummyImage3 = dummyImage3;
    this.dummyImage4 = dummyImage4;
    this.editCardNo = editCardNo;
    this.editCvv = editCvv;
    this.editMonthYear = editMonthYear;
    this.imageCancel = imageCancel;
    this.imageCardType = imageCardType;
    this.nonSecureCardLayout = nonSecureCardLayout;
    this.nonSupportedCardIcon = nonSupportedCardIcon;
    this.nonSupportedCardMessage = nonSupportedCardMessage;
    this.nonSupportedCardMessageLayout = nonSupportedCardMessageLayout;
    this.progressLoader = progressLoader;
    this.secureCardLayout = secureCardLayout;
    this.separator = separator;
    this.textCardNumber = textCardNumber;
    this.textCvv = textCvv;
    this.textExpiration = textExpiration;
    this.textNonSecureKnowMore = textNonSecureKnowMore;
    this.textSecureCard = textSecureCard;
    this.textTitle = textTitle;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PaymentCardViewV2Binding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root gets no parent layout params and is never attached; use the
    // three-argument form when the root has to size itself against a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PaymentCardViewV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.payment_card_view_v2, parent, false);
    // The layout is inflated against parent but not attached, so its layout params come from
    // parent, and it is added here only on request. With attachToParent true and a null parent,
    // parent.addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PaymentCardViewV2Binding bind(@NonNull View rootView) {
    // Looks up every required child view; the first missing one is reported by its resource name.
    int id;
    // Each step sets id before it searches, so when a lookup returns null and leaves this block,
    // id names the child that failed. Children after the failing one are never looked up, so only
    // one missing id is reported even if several are absent.
    missingId: {
      id = R.id.alert_icon;
      // The generic result is cast to the declared type at this assignment, so a child with this
      // id but of another class throws ClassCastException instead of being reported as missing;
      // the same holds for each typed lookup below.
      ImageView alertIcon = ViewBindings.findChildViewById(rootView, id);
      if (alertIcon == null) {
        break missingId;
      }

      id = R.id.button_done;
      ImageButton buttonDone = ViewBindings.findChildViewById(rootView, id);
      if (buttonDone == null) {
        break missingId;
      }

      id = R.id.button_view;
      RelativeLayout buttonView = ViewBindings.findChildViewById(rootView, id);
      if (buttonView == null) {
        break missingId;
      }

      id = R.id.card_tokenization_message;
      CustomTextView cardTokenizationMessage = ViewBindings.findChildViewById(rootView, id);
      if (cardTokenizationMessage == null) {
        break missingId;
      }

      id = R.id.check_save_card;
      CheckBox checkSaveCard = ViewBindings.findChildViewById(rootView, id);
      if (checkSaveCard == null) {
        break missingId;
      }

      // The four dummy_image children are each required separately; losing any one of them stops
      // binding, even if the other three are present.
      id = R.id.dummy_image1;
      ImageView dummyImage1 = ViewBindings.findChildViewById(rootView, id);
      if (dummyImage1 == null) {
        break missingId;
      }

      id = R.id.dummy_image2;
      ImageView dummyImage2 = ViewBindings.findChildViewById(rootView, id);
      if (dummyImage2 == null) {
        break missingId;
      }

      id = R.id.dummy_image3;
      ImageView dummyImage3 = ViewBindings.findChildViewById(rootView, id);
      if (dummyImage3 == null) {
        break missingId;
      }

      id = R.id.dummy_image4;
      ImageView dummyImage4 = ViewBindings.findChildViewById(rootView, id);
      if (dummyImage4 == null) {
        break missingId;
      }

      id = R.id.edit_card_no;
      // The three edit fields are bound in the order card number, cvv, then month and year,
      // matching the field order; a missing earlier one hides whether later ones exist.
      EditText editCardNo = ViewBindings.findChildViewById(rootView, id);
      if (editCardNo == null) {
        break missingId;
      }

      id = R.id.edit_cvv;
      EditText editCvv = ViewBindings.findChildViewById(rootView, id);
      if (editCvv == null) {
        break missingId;
      }

      id = R.id.edit_month_year;
      EditText editMonthYear = ViewBindings.findChildViewById(rootView, id);
      if (editMonthYear == null) {
        break missingId;
      }

      id = R.id.image_cancel;
      ImageView imageCancel = ViewBindings.findChildViewById(rootView, id);
      if (imageCancel == null) {
        break missingId;
      }

      id = R.id.image_card_type;
      ImageView imageCardType = ViewBindings.findChildViewById(rootView, id);
      if (imageCardType == null) {
        break missingId;
      }

      id = R.id.non_secure_card_layout;
      ConstraintLayout nonSecureCardLayout = ViewBindings.findChildViewById(rootView, id);
      if (nonSecureCardLayout == null) {
        break missingId;
      }

      id = R.id.non_supported_card_icon;
      ImageView nonSupportedCardIcon = ViewBindings.findChildViewById(rootView, id);
      if (nonSupportedCardIcon == null) {
        break missingId;
      }

      id = R.id.non_supported_card_message;
      CustomTextView nonSupportedCardMessage = ViewBindings.findChildViewById(rootView, id);
      if (nonSupportedCardMessage == null) {
        break missingId;
      }

      id = R.id.non_supported_card_message_layout;
      ConstraintLayout nonSupportedCardMessageLayout = ViewBindings.findChildViewById(rootView, id);
      if (nonSupportedCardMessageLayout == null) {
        break missingId;
      }

      id = R.id.progress_loader;
      // Looked up as a plain View, so this null check covers only the id itself; the loader's own
      // children are checked on the next line.
      View progressLoader = ViewBindings.findChildViewById(rootView, id);
      if (progressLoader == null) {
        break missingId;
      }
      // The nested bind runs here, before secure_card_layout and the ids after it are checked, so
      // any error it raises about the loader's children surfaces ahead of errors for those later
      // ids. The local name with the binding_ prefix keeps the nested binding apart from the raw
      // view above.
      LayoutIndeterminateCircularLoaderBinding binding_progressLoader = LayoutIndeterminateCircularLoaderBinding.bind(progressLoader);

      id = R.id.secure_card_layout;
      ConstraintLayout secureCardLayout = ViewBindings.findChildViewById(rootView, id);
      if (secureCardLayout == null) {
        break missingId;
      }

      id = R.id.separator;
      // Typed as View, so any widget carrying this id passes; only its absence stops binding.
      View separator = ViewBindings.findChildViewById(rootView, id);
      if (separator == null) {
        break missingId;
      }

      id = R.id.text_card_number;
      CustomTextView textCardNumber = ViewBindings.findChildViewById(rootView, id);
      if (textCardNumber == null) {
        break missingId;
      }

      id = R.id.text_cvv;
      CustomTextView textCvv = ViewBindings.findChildViewById(rootView, id);
      if (textCvv == null) {
        break missingId;
      }

      id = R.id.text_expiration;
      CustomTextView textExpiration = ViewBindings.findChildViewById(rootView, id);
      if (textExpiration == null) {
        break missingId;
      }

      id = R.id.text_non_secure_know_more;
      CustomTextView textNonSecureKnowMore = ViewBindings.findChildViewById(rootView, id);
      if (textNonSecureKnowMore == null) {
        break missingId;
      }

      id = R.id.text_secure_card;
      CustomTextView textSecureCard = ViewBindings.findChildViewById(rootView, id);
      if (textSecureCard == null) {
        break missingId;
      }

      id = R.id.text_title;
      CustomTextView textTitle = ViewBindings.findChildViewById(rootView, id);
      if (textTitle == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // Toolbar is the last lookup, so reaching the constructor call below means all twenty-eight
      // children, including the nested loader binding, were resolved.
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The cast of rootView happens only after every child has been found, so a root that is not
      // a ConstraintLayout fails here with ClassCastException. binding_progressLoader is passed in
      // place of the raw loader view.
      return new PaymentCardViewV2Binding((ConstraintLayout) rootView, alertIcon, buttonDone,
          buttonView, cardTokenizationMessage, checkSaveCard, dummyImage1, dummyImage2, dummyImage3,
          dummyImage4, editCardNo, editCvv, editMonthYear, imageCancel, imageCardType,
          nonSecureCardLayout, nonSupportedCardIcon, nonSupportedCardMessage,
          nonSupportedCardMessageLayout, binding_progressLoader, secureCardLayout, separator,
          textCardNumber, textCvv, textExpiration, textNonSecureKnowMore, textSecureCard, textTitle,
          toolbar);
    }
    // For example, if edit_cvv is absent, id still equals R.id.edit_cvv, and getResourceName
    // yields a name of the form package:id/edit_cvv for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
