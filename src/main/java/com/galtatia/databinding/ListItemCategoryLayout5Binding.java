/*
 * Binds the fifth category list item layout, whose ConstraintLayout root is exposed twice: through
 * getRoot and as the layoutCategory1 field. bind resolves one SimpleDraweeView and two
 * RelativeLayout selectors beneath the root and either returns a complete binding with final
 * fields or throws, naming the first absent view. Both inflate overloads end in bind.
 */
package com.galtatia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.facebook.drawee.view.SimpleDraweeView;
import com.galtatia.R;

import androidx.viewbinding.ViewBindings;

/**
 * A view binding class for the layout ListItemCategoryLayout5.
 *
 * <p>To get an instance of this class, call {@link #inflate(LayoutInflater)} or {@link #inflate(LayoutInflater, ViewGroup, boolean)}.
 * The root view of this binding is {@link #getRoot()}.
 */
@SuppressWarnings("all")
public final class ListItemCategoryLayout5Binding {
  /**
   * The root view of the inflated layout.
   */
  private final ConstraintLayout rootView;

  public final SimpleDraweeView id3;

  public final ConstraintLayout layoutCategory1;

  public final RelativeLayout relativeSelector2;

  public final RelativeLayout relativeSelector3;

  /**
   * Reached only from bind after all three lookups succeed, so every field is non-null.
   */
  private ListItemCategoryLayout5Binding(@NonNull ConstraintLayout rootView,
      @NonNull SimpleDraweeView id3, @NonNull ConstraintLayout layoutCategory1,
      @NonNull RelativeLayout relativeSelector2, @NonNull RelativeLayout relativeSelector3) {
    this.rootView = rootView;
    this.id3 = id3;
    this.layoutCategory1 = layoutCategory1;
    this.relativeSelector2 = relativeSelector2;
    this.relativeSelector3 = relativeSelector3;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemCategoryLayout5Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemCategoryLayout5Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A true attachToParent with a null parent makes addView throw NullPointerException; false
    // returns a detached root that the caller must place itself.
    View root = inflater.inflate(R.layout.list_item_category_layout_5, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemCategoryLayout5Binding bind(@NonNull View rootView) {
    // The root view itself serves as layoutCategory1; the other views are looked up as children.
    int id;
    // id is reassigned before each lookup so that on break it names the view just found missing;
    // with id3 present and relative_selector_2 absent, the error names relative_selector_2 even if
    // relative_selector_3 is absent too.
    missingId: {
      id = R.id.id3;
      SimpleDraweeView id3 = (SimpleDraweeView) ViewBindings.findChildViewById(rootView, R.id.id3);
      if (id3 == null) {
        break missingId;
      }

      // No null check is needed here; the cast succeeds only if the root is a ConstraintLayout,
      // and otherwise throws ClassCastException before relative_selector_2 is checked.
      ConstraintLayout layoutCategory1 = (ConstraintLayout) rootView;

      id = R.id.relative_selector_2;
      RelativeLayout relativeSelector2 = (RelativeLayout) ViewBindings.findChildViewById(rootView, R.id.relative_selector_2);
      if (relativeSelector2 == null) {
        break missingId;
      }

      id = R.id.relative_selector_3;
      RelativeLayout relativeSelector3 = (RelativeLayout) ViewBindings.findChildViewById(rootView, R.id.relative_selector_3);
      if (relativeSelector3 == null) {
        break missingId;
      }

      // layoutCategory1 and rootView are the same object, so changes made through either field
      // reach the same view.
      return new ListItemCategoryLayout5Binding((ConstraintLayout) rootView, id3, layoutCategory1,
          relativeSelector2, relativeSelector3);
    }
    // The numeric ID is turned into its resource name so the exception message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
