/*
 * Inflates or binds the activity_product_customize layout, whose root is a CoordinatorLayout, and
 * collects seven required children in a fixed order. The bottom_buttons and collapsing_header
 * children are each wrapped in a nested binding made from the found view. The others, including a
 * SimpleDraweeView and a FragmentContainerView, are stored as the classes they are cast to. A
 * missing child makes bind throw before any binding object exists.
 */
package com.galtatia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.galtatia.R;

import androidx.viewbinding.ViewBindings;

public final class ActivityProductCustomizeBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * Holds the binding built from the bottom_buttons view, not the view itself.
   */
  @NonNull
  public final CustomiseBottomButtonsBinding bottomButtons;

  /**
   * Stored as the container view only; bind does not look up any fragment inside it.
   */
  @NonNull
  public final FragmentContainerView chatBubble;

  /**
   * Also a nested binding, built from the collapsing_header view.
   */
  @NonNull
  public final CustomisationCollapsingHeaderBinding collapsingHeader;

  @NonNull
  public final ConstraintLayout customisationBottomSheet;

  @NonNull
  public final RecyclerView customisations;

  @NonNull
  public final ImageView imageBack;

  @NonNull
  public final SimpleDraweeView productImage;

  private ActivityProductCustomizeBinding(@NonNull CoordinatorLayout rootView,
      @NonNull CustomiseBottomButtonsBinding bottomButtons,
      @NonNull FragmentContainerView chatBubble,
      @NonNull CustomisationCollapsingHeaderBinding collapsingHeader,
      @NonNull ConstraintLayout customisationBottomSheet,
      @NonNull RecyclerView customisations, @NonNull ImageView imageBack,
      @NonNull SimpleDraweeView productImage) {
    this.rootView = rootView;
    this.bottomButtons = bottomButtons;
    this.chatBubble = chatBubble;
    this.collapsingHeader = collapsingHeader;
    this.customisationBottomSheet = customisationBottomSheet;
    this.customisations = customisations;
    this.imageBack = imageBack;
    this.productImage = productImage;
  }

  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityProductCustomizeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityProductCustomizeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, inflate returns this layout's root, which bind casts to
    // CoordinatorLayout; the parent only provides layout params.
    View root = inflater.inflate(R.layout.activity_product_customize, parent, false);
    // If the flag is true and parent is null, addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks bottom_buttons first and product_image last. If, say, chat_bubble is missing, the
   * bottom_buttons binding has already been built when bind throws for chat_bubble.
   */
  @NonNull
  public static ActivityProductCustomizeBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.bottom_buttons;
      View bottomButtons = ViewBindings.findChildViewById(rootView, id);
      if (bottomButtons == null) {
        break missingId;
      }
      CustomiseBottomButtonsBinding binding_bottomButtons = CustomiseBottomButtonsBinding.bind(bottomButtons);

      id = R.id.chat_bubble;
      // If a view of another class carries this id, the cast throws ClassCastException, not the
      // missing-view error.
      FragmentContainerView chatBubble = (FragmentContainerView) ViewBindings.findChildViewById(rootView, id);
      if (chatBubble == null) {
        break missingId;
      }

      id = R.id.collapsing_header;
      View collapsingHeader = ViewBindings.findChildViewById(rootView, id);
      if (collapsingHeader == null) {
        break missingId;
      }
      CustomisationCollapsingHeaderBinding binding_collapsingHeader = CustomisationCollapsingHeaderBinding.bind(collapsingHeader);

      id = R.id.customisation_bottom_sheet;
      ConstraintLayout customisationBottomSheet = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (customisationBottomSheet == null) {
        break missingId;
      }

      id = R.id.customisations;
      RecyclerView customisations = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (customisations == null) {
        break missingId;
      }

      id = R.id.image_back;
      ImageView imageBack = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageBack == null) {
        break missingId;
      }

      id = R.id.product_image;
      SimpleDraweeView productImage = (SimpleDraweeView) ViewBindings.findChildViewById(rootView, id);
      if (productImage == null) {
        break missingId;
      }

      // Every lookup succeeded. The root cast comes last, so a wrong root type is reported only
      // after all children were found.
      return new ActivityProductCustomizeBinding((CoordinatorLayout) rootView,
          binding_bottomButtons, chatBubble, binding_collapsingHeader, customisationBottomSheet,
          customisations, imageBack, productImage);
    }
    // id still holds the lookup that failed; getResourceName gives its full name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
