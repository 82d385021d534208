/*
 * Exposes the bank-list layout as typed fields: a search box, two RecyclerViews with their
 * headings, a scroll container and a toolbar. inflate creates activity_bank_list without attaching
 * it and hands the root to bind. bind requires every listed child to exist and otherwise throws
 * NullPointerException naming the first missing id. A root that is not a ConstraintLayout fails at
 * the cast when the binding is built.
 */
package com.galtatia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.galtatia.R;
import com.galtatia.util.CustomTextView;

import androidx.viewbinding.ViewBindings;

public final class ActivityBankListBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CustomTextView headingTextView;

  @NonNull
  public final RecyclerView listView;

  @NonNull
  public final CustomTextView otherUpiOptionsTextView;

  @NonNull
  public final NestedScrollView scrollView;

  /**
   * This is the appcompat SearchView, not the framework one, so the view in the layout must be of
   * this class for the lookup's cast to hold.
   */
  @NonNull
  public final SearchView searchBank;

  /**
   * Nested binding of the included toolbar; its views are reached through this object.
   */
  @NonNull
  public final ToolbarWithBackButtonBinding toolBar;

  @NonNull
  public final RecyclerView upiOptionsListView;

  private ActivityBankListBinding(@NonNull ConstraintLayout rootView,
      @NonNull CustomTextView headingTextView, @NonNull RecyclerView listView,
      @NonNull CustomTextView otherUpiOptionsTextView, @NonNull NestedScrollView scrollView,
      @NonNull SearchView searchBank, @NonNull ToolbarWithBackButtonBinding toolBar,
      @NonNull RecyclerView upiOptionsListView) {
    this.rootView = rootView;
    this.headingTextView = headingTextView;
    this.listView = listView;
    this.otherUpiOptionsTextView = otherUpiOptionsTextView;
    this.scrollView = scrollView;
    this.searchBank = searchBank;
    this.toolBar = toolBar;
    this.upiOptionsListView = upiOptionsListView;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBankListBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form: no parent, and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBankListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never passed to the inflater. The root is added by hand afterwards so bind
    // always receives this layout's root, and a true flag with a null parent throws.
    View root = inflater.inflate(R.layout.activity_bank_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBankListBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup under way; leaving the labeled block keeps it for the error
    // message.
    int id;
    missingId: {
      id = R.id.headingTextView;
      CustomTextView headingTextView = ViewBindings.findChildViewById(rootView, R.id.headingTextView);
      if (headingTextView == null) {
        break missingId;
      }

      id = R.id.list_view;
      RecyclerView listView = ViewBindings.findChildViewById(rootView, R.id.list_view);
      if (listView == null) {
        break missingId;
      }

      id = R.id.otherUpiOptionsTextView;
      CustomTextView otherUpiOptionsTextView = ViewBindings.findChildViewById(rootView, R.id.otherUpiOptionsTextView);
      if (otherUpiOptionsTextView == null) {
        break missingId;
      }

      id = R.id.scrollView;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, R.id.scrollView);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.search_bank;
      SearchView searchBank = ViewBindings.findChildViewById(rootView, R.id.search_bank);
      if (searchBank == null) {
        break missingId;
      }

      id = R.id.toolBar;
      // Only the existence of the toolbar's root is checked here;
      // ToolbarWithBackButtonBinding.bind then resolves what is inside it.
      View toolBar = ViewBindings.findChildViewById(rootView, R.id.toolBar);
      if (toolBar == null) {
        break missingId;
      }
      ToolbarWithBackButtonBinding toolBinding = ToolbarWithBackButtonBinding.bind(toolBar);

      id = R.id.upiOptionsListView;
      RecyclerView upiOptionsListView = ViewBindings.findChildViewById(rootView, R.id.upiOptionsListView);
      if (upiOptionsListView == null) {
        break missingId;
      }

      // Built only once all seven children have been found.
      return new ActivityBankListBinding((ConstraintLayout) rootView, headingTextView, listView,
          otherUpiOptionsTextView, scrollView, searchBank, toolBinding, upiOptionsListView);
    }
    // For example, with search_bank absent, id is R.id.search_bank here, unless a child checked
    // earlier was already missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
