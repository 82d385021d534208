/*
 * Binds the contact screen: its root, a button, a scroll container, a list, a progress area and
 * two included layouts, namely the no-network view and the toolbar. Both inflate overloads end in
 * bind, which resolves the children in order and throws, naming the first missing id, rather than
 * return a partial binding. One field is the root itself rather than a looked-up child, so the
 * binding exposes that root in two places.
 */
package com.galtatia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.galtatia.R;

public final class FragmentContactusBinding {
  private final RelativeLayout rootView;

  public final MaterialButton btnWhatsappGreen;

  /**
   * Points at the root view itself, so it is the same object that getRoot returns.
   */
  public final RelativeLayout contactUsFragment;

  public final ScrollView container;

  public final NonetworkBinding layoutNonetwork;

  public final RecyclerView recycleFaqCategory;

  public final RelativeLayout relativeProgress;

  public final ToolbarWithBackButtonBinding toolBar;

  private FragmentContactusBinding(@NonNull RelativeLayout rootView,
      @NonNull MaterialButton btnWhatsappGreen, @NonNull RelativeLayout contactUsFragment,
      @NonNull ScrollView container, @NonNull NonetworkBinding layoutNonetwork,
      @NonNull RecyclerView recycleFaqCategory, @NonNull RelativeLayout relativeProgress,
      @NonNull ToolbarWithBackButtonBinding toolBar) {
    this.rootView = rootView;
    this.btnWhatsappGreen = btnWhatsappGreen;
    this.contactUsFragment = contactUsFragment;
    this.container = container;
    this.layoutNonetwork = layoutNonetwork;
    this.recycleFaqCategory = recycleFaqCategory;
    this.relativeProgress = relativeProgress;
    this.toolBar = toolBar;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentContactusBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentContactusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used for layout parameters only. It is dereferenced just when attachToParent is
    // true, so a null parent is allowed only with false.
    View root = inflater.inflate(R.layout.fragment_contactus, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentContactusBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so the failure message can name the missing view.
    int id;
    // The first lookup to return null ends the block with id set to its identifier, and later
    // views are not checked.
    missingId: {
      id = R.id.btn_whatsapp_green;
      MaterialButton btnWhatsappGreen = ViewBindings.findChildViewById(rootView, id);
      if (btnWhatsappGreen == null) {
        break missingId;
      }

      // Taken straight from the root, with no lookup and so no failure path of its own. The cast
      // runs here, in the middle of the lookups: if the button lookup fails first, the
      // missing-view exception wins; otherwise a root that is not a RelativeLayout throws a
      // ClassCastException at this line.
      RelativeLayout contactUsFragment = (RelativeLayout) rootView;

      id = R.id.container;
      ScrollView container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.layout_nonetwork;
      View layoutNonetwork = ViewBindings.findChildViewById(rootView, id);
      if (layoutNonetwork == null) {
        break missingId;
      }
      // The no-network include is wrapped in its own binding before the remaining lookups run.
      NonetworkBinding binding_layoutNonetwork = NonetworkBinding.bind(layoutNonetwork);

      id = R.id.recycle_faq_category;
      RecyclerView recycleFaqCategory = ViewBindings.findChildViewById(rootView, id);
      if (recycleFaqCategory == null) {
        break missingId;
      }

      id = R.id.relative_progress;
      RelativeLayout relativeProgress = ViewBindings.findChildViewById(rootView, id);
      if (relativeProgress == null) {
        break missingId;
      }

      id = R.id.toolBar;
      View toolBar = ViewBindings.findChildViewById(rootView, id);
      if (toolBar == null) {
        break missingId;
      }
      // The toolbar include uses the same back-button binding type as other screens, so its inner
      // views are reached through that object.
      ToolbarWithBackButtonBinding binding_toolBar = ToolbarWithBackButtonBinding.bind(toolBar);

      // The root is cast again for rootView; by this point the cast above has already succeeded,
      // so this cast cannot fail.
      return new FragmentContactusBinding((RelativeLayout) rootView, btnWhatsappGreen,
          contactUsFragment, container, binding_layoutNonetwork, recycleFaqCategory,
          relativeProgress, binding_toolBar);
    }
    // Reached only after a break; the resource name of the id held at that moment goes into the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
