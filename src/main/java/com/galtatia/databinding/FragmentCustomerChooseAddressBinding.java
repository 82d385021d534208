/*
 * Binds the address-picker screen, which holds two address lists, each with its own container and
 * title, plus an add-address area, a separator and an included no-network layout. Both inflate
 * overloads pass the root to bind, which looks up the eleven required children in field order and
 * wraps the include in its own binding. If any lookup returns null, bind stops there and throws an
 * exception naming that id. Otherwise it builds an object that does not change and whose fields
 * all point into the tree returned by getRoot.
 */
package com.galtatia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.galtatia.R;
import com.galtatia.util.CustomTextView;

public final class FragmentCustomerChooseAddressBinding {
  private final RelativeLayout rootView;

  /**
   * The first view bind looks up, so a layout missing it fails before any other child is examined.
   */
  public final LinearLayout layoutAddaddress;

  /**
   * Held as a nested binding, so the widgets inside the no-network include are reached through
   * this object's own fields.
   */
  public final NonetworkBinding layoutNonetwork;

  /**
   * The two lists are separate required views; each has its own container and title field, and
   * both must exist even if only one holds items.
   */
  public final RecyclerView recyclerInside;

  public final RecyclerView recyclerOutside;

  public final RelativeLayout relativeAddressInside;

  public final RelativeLayout relativeAddressOutside;

  public final RelativeLayout relativeViewAddAddress;

  public final CustomTextView textAdd;

  public final TextView textTitleAddressInside;

  public final TextView textTitleAddressOutside;

  /**
   * Typed as a plain View, so the lookup accepts a view of any class with this id.
   */
  public final View viewAddressSeparartor;

  /**
   * Assigns references only. bind has already checked every value for null, so no check is
   * repeated here.
   */
  private FragmentCustomerChooseAddressBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout layoutAddaddress, @NonNull NonetworkBinding layoutNonetwork,
      @NonNull RecyclerView recyclerInside, @NonNull RecyclerView recyclerOutside,
      @NonNull RelativeLayout relativeAddressInside,
      @NonNull RelativeLayout relativeAddressOutside,
      @NonNull RelativeLayout relativeViewAddAddress, @NonNull CustomTextView textAdd,
      @NonNull TextView textTitleAddressInside, @NonNull TextView textTitleAddressOutside,
      @NonNull View viewAddressSeparartor) {
    this.rootView = rootView;
    this.layoutAddaddress = layoutAddaddress;
    this.layoutNonetwork = layoutNonetwork;
    this.recyclerInside = recyclerInside;
    this.recyclerOutside = recyclerOutside;
    this.relativeAddressInside = relativeAddressInside;
    this.relativeAddressOutside = relativeAddressOutside;
    this.relativeViewAddAddress = relativeViewAddAddress;
    this.textAdd = textAdd;
    this.textTitleAddressInside = textTitleAddressInside;
    this.textTitleAddressOutside = textTitleAddressOutside;
    this.viewAddressSeparartor = viewAddressSeparartor;
  }

  /**
   * Returns the RelativeLayout given to bind, the tree that must be shown for the other fields to
   * be on screen.
   */
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCustomerChooseAddressBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching; the caller must add getRoot to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCustomerChooseAddressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed for layout parameters only, and the false flag stops the inflater from
    // attaching, which leaves at most one addView, the one below.
    View root = inflater.inflate(R.layout.fragment_customer_choose_address, parent, false);
    // parent is dereferenced only in this branch, so a null parent is valid only when
    // attachToParent is false.
    if (attachToParent) {
      parent.addView(root);
    }
    // An inflated tree gets the same checks as one supplied from outside, so a layout that lacks a
    // required id fails in the same way on both paths.
    return bind(root);
  }

  @NonNull
  public static FragmentCustomerChooseAddressBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so the failure message can name the missing view.
    int id;
    // Lookups follow field order and stop at the first null. Example: if recycler_outside is
    // absent, the first three lookups succeed (layout_addaddress, layout_nonetwork,
    // recycler_inside), id is left as R.id.recycler_outside, and the exception names it; the seven
    // lookups after it never run.
    missingId: {
      id = R.id.layout_addaddress;
      LinearLayout layoutAddaddress = ViewBindings.findChildViewById(rootView, id);
      if (layoutAddaddress == null) {
        break missingId;
      }

      id = R.id.layout_nonetwork;
      View layoutNonetwork = ViewBindings.findChildViewById(rootView, id);
      if (layoutNonetwork == null) {
        break missingId;
      }
      // The include is bound right after it is found, before the lookups that follow.
      NonetworkBinding binding_layoutNonetwork = NonetworkBinding.bind(layoutNonetwork);

      id = R.id.recycler_inside;
      RecyclerView recyclerInside = ViewBindings.findChildViewById(rootView, id);
      if (recyclerInside == null) {
        break missingId;
      }

      id = R.id.recycler_outside;
      RecyclerView recyclerOutside = ViewBindings.findChildViewById(rootView, id);
      if (recyclerOutside == null) {
        break missingId;
      }

      id = R.id.relative_address_inside;
      RelativeLayout relativeAddressInside = ViewBindings.findChildViewById(rootView, id);
      if (relativeAddressInside == null) {
        break missingId;
      }

      id = R.id.relative_address_outside;
      RelativeLayout relativeAddressOutside = ViewBindings.findChildViewById(rootView, id);
      if (relativeAddressOutside == null) {
        break missingId;
      }

      id = R.id.relative_view_add_address;
      RelativeLayout relativeViewAddAddress = ViewBindings.findChildViewById(rootView, id);
      if (relativeViewAddAddress == null) {
        break missingId;
      }

      id = R.id.text_add;
      CustomTextView textAdd = ViewBindings.findChildViewById(rootView, id);
      if (textAdd == null) {
        break missingId;
      }

      id = R.id.text_title_address_inside;
      TextView textTitleAddressInside = ViewBindings.findChildViewById(rootView, id);
      if (textTitleAddressInside == null) {
        break missingId;
      }

      id = R.id.text_title_address_outside;
      TextView textTitleAddressOutside = ViewBindings.findChildViewById(rootView, id);
      if (textTitleAddressOutside == null) {
        break missingId;
      }

      id = R.id.view_address_separartor;
      // The last lookup. Only when it succeeds does control reach the return, so every field
      // passed to the constructor is non-null.
      View viewAddressSeparartor = ViewBindings.findChildViewById(rootView, id);
      if (viewAddressSeparartor == null) {
        break missingId;
      }

      // The root is cast only after all lookups succeed. A root that is not a RelativeLayout
      // throws a ClassCastException here, not the missing-view exception.
      return new FragmentCustomerChooseAddressBinding((RelativeLayout) rootView, layoutAddaddress,
          binding_layoutNonetwork, recyclerInside, recyclerOutside, relativeAddressInside,
          relativeAddressOutside, relativeViewAddAddress, textAdd, textTitleAddressInside,
          textTitleAddressOutside, viewAddressSeparartor);
    }
    // Reached only through a break; id holds the identifier that failed, and getResourceName gives
    // its readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Any required view missing from the layout shows up as this exception at bind time, never as
    // a null field later on.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
